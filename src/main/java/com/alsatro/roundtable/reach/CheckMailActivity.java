/*
 * Checks an email and table number before a password reset and, on success, loads the user's
 * profile. onCreate reads stored values from DBHelper and wires the form, and a valid submit
 * starts ShowDialogAsyncTask. That task sends both fields to the server and scans the text reply
 * for marker strings, passing result codes to the shared handler, which shows toasts or opens
 * MainActivity or ForgetpassActivity. A success marker starts Loadprofile, which fetches the
 * profile JSON for the email and then calls calevent to open TabMainActivity. The form fields,
 * progressDialog and handler are shared between the main thread and these background tasks.
 */
package com.alsatro.roundtable.reach;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.reach.dbhelper.DBHelper;
import com.alsatro.table.help.AppStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CheckMailActivity extends ActionBarActivity {
	
	private DBHelper mHelper;
	String UserName, table_No;
	ProgressDialog progressDialog;

	private TextView userName;
	private TextView passWord;
	private TextView alertView;
	private Button loginButton;
	private String TAG;
	String regId = "";
	public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern
			.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}"
					+ "\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"
					+ "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");
	String regIdget;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpassword_chekmail);
		
		// The offline check only warns, and the screen still loads.
		if (!AppStatus.getInstance(this).isOnline()) {
			Toast.makeText(this, "network not available!!!!", 8000).show();
			Log.v("Home",
					"############################You are not online!!!!");

		}
		getSupportActionBar().hide();
		
		// Relaxes StrictMode for this thread, so disk or network work on the main thread is not
		// flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);


		mHelper = new DBHelper(this);
		   

		 
		// These are the stored user name and table number for the record keyed "12". The code
		// treats "NOT EXIST" as the value for a missing table.
		UserName = mHelper.checkUsername("12");
		table_No = mHelper.checkTableNo("12");
		 if(table_No.equals("NOT EXIST"))
		 {
			 UserName.equals("NOT EXIST");
			 
		 }

		userName = (EditText) findViewById(R.id.edtxt_email);
		// Despite its name, this field holds the table number, as the validation messages below
		// show.
		passWord = (EditText) findViewById(R.id.edtxt_password);

		alertView = (TextView) findViewById(R.id.edtxt_alert);

		loginButton = (Button) findViewById(R.id.buttonlogin);

		TextView forgetpwd = (TextView) findViewById(R.id.textView3);
		// The link starts a new copy of this same activity on top of the current one.
		forgetpwd.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						CheckMailActivity.class);
				startActivity(i);

			}
		});

		// Button login
		loginButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				
				
				// Hides the keyboard from both fields so the alert text and toasts are visible.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(userName.getWindowToken(), 0);
			    imm.hideSoftInputFromWindow(passWord.getWindowToken(), 0);
			    
			    
				// Checks run in order and only the first failure is reported: both fields empty,
				// email empty, email format, then table number empty. For example, an empty email
				// with a filled table number hits the second branch.
				if (userName.getText().toString().trim().length() == 0
						&& passWord.getText().toString().trim().length() == 0) {
					userName.requestFocus();
					alertView.setText("Please fill out all the fields");
					alertView.setVisibility(View.VISIBLE);
				} 
				else if (userName.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "Enter Email",Toast.LENGTH_LONG).show();
					userName.requestFocus();
					alertView.setText("Please fill the Email field");
					alertView.setVisibility(View.VISIBLE);
				}
				
				//to check email formate
				else if (!checkEmail(userName.getText().toString().trim())) {

					Toast.makeText(getApplicationContext(), "Enter Valid Email",Toast.LENGTH_LONG).show();
					alertView.setText("Please fill the valid Email");
					alertView.setVisibility(View.VISIBLE);
					userName.requestFocus();
				} 
				else if (passWord.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "Enter Table No",Toast.LENGTH_LONG).show();
					alertView.setText("Please fill the Table No field");
					alertView.setVisibility(View.VISIBLE);
					passWord.requestFocus();
				} 
				
				
				else {
					
						// Connectivity is checked again at submit time because it may have changed
						// since onCreate.
						if( AppStatus.getInstance(getBaseContext()).isOnline()){
				
							 ShowDialogAsyncTask sk=new  ShowDialogAsyncTask();
							 sk.execute();
							  
                        	}
						else {
							Toast.makeText(getBaseContext(), "network not available!!!!", 8000).show();
							Log.v("Home","############################You are not online!!!!");
							}
					

				}

				

			}

		});

	}

	private boolean checkEmail(String email) {
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}

	
	

	/**
	 * Runs one reset check per execute(), so each valid tap creates a new instance and replaces
	 * the activity's progressDialog.
	 */
	private class ShowDialogAsyncTask extends AsyncTask<Void, Integer, Void> {
		
		int progress_status;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			progressDialog = new ProgressDialog(CheckMailActivity.this,
					ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

			progressDialog.setTitle("Please wait");
			progressDialog.setMessage("Login your account..");
			progressDialog.show();
			progress_status = 0;

		}

		@Override
		protected Void doInBackground(Void... params) {

			String para;
			// Both inputs are URL-encoded into the query string, so all data travels in the URL
			// even though the method is POST.
			para = "http://server.example/roundtable/roundtable_api.php?"
					+"username=" + URLEncoder.encode(userName.getText().toString().trim())
					+"&tableno="+ URLEncoder.encode(passWord.getText().toString().trim())
					+"&methodname=isforgetpassword";

			System.out.println("urlllll-----"+para);
			URL u11;
			try {
				u11 = new URL(para);
				HttpURLConnection conn;

				conn = (HttpURLConnection) u11.openConnection();

				// Opening the output stream and closing it at once sends a POST with an empty
				// body.
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				conn.setRequestMethod("POST");

				OutputStreamWriter wr = new OutputStreamWriter(
						conn.getOutputStream());
				try {
					wr.flush();
					wr.close();

					InputStreamReader x1 = new InputStreamReader(
							conn.getInputStream());
					BufferedReader in = new BufferedReader(x1);
					StringBuilder sb = new StringBuilder();
					String line = null;
					// Collects the whole reply, with a newline after each line.
					while ((line = in.readLine()) != null) {
						sb.append(line + "\n");
					}
					String response = sb.toString();
					
					System.out.println("response---------"+response);
					// Each marker is tested on its own, so a reply holding several fires each
					// matching action. Because the test is indexOf > 0, a marker counts only when
					// it does not start at the first character.
					if (response.indexOf("Er1") > 0) {
						handler.sendEmptyMessage(0);
					}
					if (response.indexOf("no") > 0) {
						handler.sendEmptyMessage(1);
					}
					if (response.indexOf("yes") > 0) {
						handler.sendEmptyMessage(2);
					}
					if (response.indexOf("Sc1") > 0) {
						// The success path continues in Loadprofile, whose onPostExecute navigates
						// on.
						new Loadprofile().execute();
					}
			               
					 x1.close();
					 in.close();
				
					

				} catch (IOException e) {
					// Any I/O failure while reading, or while connecting in the outer catch, maps
					// to code 4, the network toast. The handler is used because this code runs off
					// the main thread.
					handler.sendEmptyMessage(4);
				}

			} catch (IOException e) {
				handler.sendEmptyMessage(4);
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			super.onProgressUpdate(values);
			
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Runs after doInBackground returns, whatever the outcome. Loadprofile may still be
			// running at this point.
			progressDialog.dismiss();

		}

	}

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * touch views. Codes: 0 is the Er1 marker, 1 is "no" (toast, then MainActivity), 2 is "yes"
	 * (ForgetpassActivity with the email), 4 is an I/O failure, and 3 does nothing.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				Toast.makeText(CheckMailActivity.this, "Email(Username) field is empty", Toast.LENGTH_LONG).show();
				}

			if (msg.what == 1) {
				Toast.makeText(CheckMailActivity.this, "User not in active", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(getApplicationContext(),MainActivity.class);
				startActivity(intent);
				}
			if (msg.what == 2) {
				Intent intent = new Intent(getApplicationContext(),ForgetpassActivity.class);
				intent.putExtra("email", userName.getText().toString().trim());
				startActivity(intent);
			}
			
			if (msg.what == 3) {
				

			}
			if (msg.what == 4) {
				Toast.makeText(CheckMailActivity.this, "network not available!!!!", Toast.LENGTH_LONG).show();
			}

		}
	};

	
	/**
	 * Opens the main tab screen and is called from Loadprofile once parsing finishes.
	 */
	public void calevent() {
		Intent i = new Intent(getApplicationContext(), TabMainActivity.class);
		startActivity(i);

	}


	/**
	 * Fetches the profile for the entered email into the string fields, then calls calevent. The
	 * fields start empty so that a failed parse leaves defined values.
	 */
	private class Loadprofile extends AsyncTask<Void, Void, Void> {
		ProgressDialog mProgressDialog;
		/*
		 * Capture JSON string values
		 */
		String name_get = "";
		String description_get = "";
		String skills_get = "";
		String country_get = "";
		String location_get = "";
		String website_get = "";
		String mobile_get =  "";
		String imgname_get = "" ;
		String tableno_get = "" ;		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		

		}

		@Override
		protected Void doInBackground(Void... params) {

			// execute() is called with no arguments, so params is empty and the loop body does not
			// run.
			String mTAG = null;

			Log.d(mTAG, "I got " + params.length + " arguments and they are: ");

			for (int i = 0; i < params.length; i++) {
				String s = params[i] + ",";

				Log.d(mTAG, (i + 1) + " => " + params[i]);
			}

			
			JSONParser jParser = new JSONParser();
			// Getting JSON from URL
			String url = "http://server.example/roundtable/roundtable_api.php?&methodname=getuserprofile&username="
					+ URLEncoder.encode(userName.getText().toString().trim());

			System.out.println("-----uirllll---" + url);

			JSONObject json = jParser.getJSONFromUrl(url);
			System.out.println("-----json---" + json);
			try {
				// Locate the array name in JSON

				JSONArray user = json.getJSONArray("getuserprofile");
				System.out.println("-----user---" + user);

				for (int i = 0; i < user.length(); i++) {
					JSONObject object = user.getJSONObject(i);
					System.out.println("--111111objectttttt11111--" + object);
					JSONArray user1 = object.getJSONArray("userprofile");
					System.out.println("--user1111111--" + user1);

					for (int j = 0; j < user1.length(); j++) {

						JSONObject object1 = user1.getJSONObject(j);

						 name_get = object1.getString("name");
						 description_get = object1.getString("description");
						 skills_get= object1.getString("skills");
						 country_get = object1.getString("country");
						 location_get= object1.getString("location");
						 website_get = object1.getString("website");
						 mobile_get = object1.getString("mobile");
						 imgname_get = object1.getString("imgname");
						 tableno_get = object1.getString("tableno");
	                   	                           
						
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			// The fields are only logged here, and calevent runs whether or not parsing succeeded.
			System.out.println(name_get);
			System.out.println(description_get);
			System.out.println(name_get);
			System.out.println(location_get);
			System.out.println(website_get);
			System.out.println(mobile_get);
			System.out.println(imgname_get);
				
			
				calevent();
			
		}
	}

	
	

}

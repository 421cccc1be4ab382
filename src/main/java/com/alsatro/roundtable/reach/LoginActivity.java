/*
 * Handles sign-in. On create it checks connectivity, gets or requests a GCM registration id
 * through GCMRegistrar and a direct REGISTER intent, and wires up the login and forgot-password
 * controls. The login button validates the email and password fields locally and, when the device
 * is online, runs ShowDialogAsyncTask, which POSTs the credentials and registration id to the web
 * service. Codes found in the response body become messages for the shared handler, which shows
 * toasts on the main thread. A success code also starts Loadprofile, which fetches the profile,
 * stores it through DBHelper with the password and registration id, and opens TabMainActivity.
 */
package com.alsatro.roundtable.reach;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.PendingIntent;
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

import com.crm.reach.dbhelper.DBAdapter;
import com.crm.reach.dbhelper.DBHelper;
import com.google.android.gcm.GCMRegistrar;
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
public class LoginActivity extends ActionBarActivity {

	/**
	 * Local database helper created in onCreate; Loadprofile later writes the fetched profile
	 * through it, so onCreate must run before any login completes.
	 */
	private DBHelper mHelper;
	String UserName, regIdget;
	/**
	 * regId holds the GCM registration id; it starts empty and is reread from GCMRegistrar in
	 * onCreate before being sent as the login apikey and stored with the user.
	 */
	String table_No, regId = "";

	private String TAG;

	private TextView userName, alertView;
	private TextView passWord;
	private Button loginButton;
	public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern
			.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@"
					+ "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "("
					+ "\\."
					+ "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}"
					+ ")+"
					);
	DBAdapter myDb;

	ProgressDialog progressDialog;

	/**
	 * Created on the main thread, so messages sent from doInBackground are handled there and the
	 * toasts are shown from the UI thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			// Codes: 0 empty username, 1 empty password, 2 invalid credentials, 3 success, 4
			// network failure; each code shows only its own toasts.
			if (msg.what == 0) {
				Toast.makeText(LoginActivity.this,
						"Email(Username) field is empty", Toast.LENGTH_LONG).show();

			}

			if (msg.what == 1) {

				Toast.makeText(LoginActivity.this,
						"Password is empty field is empty", Toast.LENGTH_LONG).show();

			}

			if (msg.what == 2) {
				Toast.makeText(LoginActivity.this,
						"Sorry Invalid Username! / Password", Toast.LENGTH_LONG).show();

			}

			if (msg.what == 3) {
				Toast.makeText(LoginActivity.this,
						"Succssfully Login !!!", Toast.LENGTH_LONG).show();
				Toast.makeText(LoginActivity.this,
						"Please wait", Toast.LENGTH_LONG).show();
			}if (msg.what == 4) {
				Toast.makeText(LoginActivity.this,
						"network not available!!!!", Toast.LENGTH_LONG).show();
			}

		}
	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		// Only warns; setup continues offline, and the login button repeats the check before any
		// request.
		if(!AppStatus.getInstance(this).isOnline()){
			Toast.makeText(this,"network not available!!!!", 8000).show();
			Log.v("Home", "############################You are not online!!!!");	
		}
		
		
		regIdget = getIntent().getStringExtra("regId");
		regIdget = regId;
		 System.out.println("regIdgetregIdgetregIdgetregIdget" + regIdget);
		 // Make sure the device has the proper dependencies.
        GCMRegistrar.checkDevice(this);

        // Make sure the manifest was properly set.
        GCMRegistrar.checkManifest(this);
        
        
        // An empty string from getRegistrationId means the device is not registered yet, which
        // triggers a registration request.
        regId = GCMRegistrar.getRegistrationId(this);
        System.out.println("regIdregIdregId1111===="+regId);
        if (regId.equals("")) {
            // Not registered yet, so register with GCM now.
            GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
            System.out.println("regIdregIdregId222222====");
        }
        // The id is read again after each registration attempt and once more below; the last read
        // is the value the login request sends.
        regId = GCMRegistrar.getRegistrationId(this);
        
        // Sends a REGISTER request directly to the Google services package, with a broadcast
        // PendingIntent under "app" identifying this application and the sender id under "sender".
        Intent registrationIntent = new Intent();
        
        registrationIntent.setAction("com.google.android.c2dm.intent.REGISTER");
        registrationIntent.setPackage("com.google.android.gsf");
        
        registrationIntent.putExtra("app",PendingIntent.getBroadcast(this, 0,new Intent(), 0));
        
        registrationIntent.putExtra("sender", "YOUR_GCM_SENDER_ID");
        
        startService(registrationIntent);
     
        Log.i(TAG, "[checkNotifRegistration] checkDevice");
        GCMRegistrar.checkDevice(this);
        Log.i(TAG, "[checkNotifRegistration] checkManifest");
        GCMRegistrar.checkManifest(this);
        
        if (GCMRegistrar.isRegistered(this)) {
            Log.i(TAG, "[checkNotifRegistration] reg id : " + GCMRegistrar.getRegistrationId(this));
        }

        regId = GCMRegistrar.getRegistrationId(this);

        if (regId.equals("")) {
            GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
                Log.i(TAG, "[checkNotifRegistration] reg id : " + GCMRegistrar.getRegistrationId(this));
        } else {
            Log.i(TAG, "[checkNotifRegistration] already registered as : " + regId);
        }
		// Hides the action bar and relaxes StrictMode for this thread, so operations such as disk
		// or network access that the default policy can flag are allowed here.
		getSupportActionBar().hide();
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		mHelper = new DBHelper(LoginActivity.this);

		// Both lookups use the key "12", the same value Loadprofile passes to insertUser; "NOT
		// EXIST" is the result the code compares against.
		UserName = mHelper.checkUsername("12");
		table_No = mHelper.checkTableNo("12");

		if (table_No.equals("NOT EXIST")) {
			if (UserName.equals("NOT EXIST")) {

			}
		}

		userName = (EditText) findViewById(R.id.edtxt_email);
		passWord = (EditText) findViewById(R.id.edtxt_password);
		alertView = (TextView) findViewById(R.id.edtxt_alert);
		
		loginButton = (Button) findViewById(R.id.buttonlogin);

		TextView forgetpwd = (TextView) findViewById(R.id.textView3);
		forgetpwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),CheckMailActivity.class);
				startActivity(i);
			}
		});
		
	// Validation runs in order and stops at the first failure: both fields empty, empty email,
	// malformed email, empty password. Each failure shows a message in alertView and moves focus;
	// only when all checks pass is the network checked and the login task started.
	loginButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				
				final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(userName.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(passWord.getWindowToken(), 0);
				
			
				
			if (userName.getText().toString().trim().length() == 0
							&& passWord.getText().toString().trim().length() == 0) {
						userName.requestFocus();
					alertView.setText("Please fill out all the fields");
						alertView.setVisibility(View.VISIBLE);
					}

				else if (userName.getText().toString().trim().length() == 0) {
					Toast.makeText(getApplicationContext(), "Enter Email", Toast.LENGTH_LONG)
							.show();
					userName.requestFocus();
					alertView.setText("Please fill the Email field");
					alertView.setVisibility(View.VISIBLE);
					
 				}

				else if (!checkEmail(userName.getText().toString().trim())) {
					Toast.makeText(getApplicationContext(), "Enter Valid Email",
							Toast.LENGTH_LONG).show();
					alertView.setText("Please fill the valid Email");
					alertView.setVisibility(View.VISIBLE);
					userName.requestFocus();
				}
				
				else if (passWord.getText().toString().trim().length() == 0) {

					Toast.makeText(getApplicationContext(), "Enter Password", Toast.LENGTH_LONG)
					.show();
					alertView.setText("Please fill the Password field");
					alertView.setVisibility(View.VISIBLE);

					passWord.requestFocus();
				}

				
				else {

					if(AppStatus.getInstance(getBaseContext()).isOnline()){
					ShowDialogAsyncTask sk = new ShowDialogAsyncTask();
					sk.execute();
					}else{
						Toast.makeText(getBaseContext(),"network not available!!!!", 8000).show();
						Log.v("Home", "############################You are not online!!!!");	
						
					}
			

				}
			}
		});

	}

	/**
	 * True only when the whole trimmed input matches EMAIL_ADDRESS_PATTERN, because matches()
	 * anchors both ends rather than finding a substring.
	 */
	private boolean checkEmail(String email) {
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();

	}

	/**
	 * Opens TabMainActivity with the slide-left animation; called from Loadprofile.onPostExecute
	 * once the profile is stored.
	 */
	public void calevent() {

		Intent i = new Intent(getApplicationContext(),
				TabMainActivity.class);

		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		startActivity(i);

	}

	/**
	 * Fetches the user's profile by email, saves it locally, then continues to the main tabs.
	 */
	private class Loadprofile extends AsyncTask<Void, Void, Void> {
		ProgressDialog mProgressDialog;

		/**
		 * These fields default to empty strings, so insertUser still receives non-null values if
		 * the response has no profile entries or parsing stops early.
		 */
		String name_get = "";
		String description_get = "";
		String skills_get = "";
		String country_get = "";
		String location_get = "";
		String website_get = "";
		String mobile_get = "";
		String imgname_get = "";
		String tableno_get = "";
		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			String mTAG = null;
			Log.d(mTAG, "I got " + params.length + " arguments and they are: ");
			JSONObject json = null;
			for (int i = 0; i < params.length; i++) {
				String s = params[i] + ",";
				Log.d(mTAG, (i + 1) + " => " + params[i]);
			}

			JSONParser jParser = new JSONParser();

			// The username is encoded with the single-argument URLEncoder.encode, which uses the
			// platform default charset.
			String url = "http://service.example/api/api.php?&methodname=getuserprofile" + "&username="
					+ URLEncoder.encode(userName.getText().toString().trim());
			
			System.out.println("-----uirllll---" + url);
			 json = jParser.getJSONFromUrl(url);
			
			System.out.println("-----json---" + json);
			
			try {
				// Expected shape: getuserprofile is an array of objects, each holding a
				// userprofile array; the fields are overwritten for each entry, so the last entry
				// wins.
				JSONArray user = json.getJSONArray("getuserprofile");
				System.out.println("-----user---" + user);
				for (int i = 0; i < user.length(); i++) {

					JSONObject objectttttt = user.getJSONObject(i);

					System.out.println("--111111objectttttt11111--"
							+ objectttttt);

					JSONArray user1 = objectttttt.getJSONArray("userprofile");
 
					System.out.println("--user1111111--" + user1);
					
					for (int j = 0; j < user1.length(); j++) {

						JSONObject object = user1.getJSONObject(j);
						
						name_get =	object.getString("name");
						description_get = object.getString("description");
						skills_get = object.getString("skills");
						country_get = object.getString("country");
						location_get =	object.getString("location");
						website_get  = object.getString("website");
						mobile_get = object.getString("mobile");
						imgname_get = object.getString("imgname");
						tableno_get = object.getString("tableno");
						
					}

				}
			} catch (JSONException e) {
				// A JSON error keeps whatever fields were already read; onPostExecute still stores
				// the user and navigates.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			System.out.println(name_get);
			System.out.println(description_get);
			System.out.println(name_get);
			System.out.println(location_get);
			System.out.println(website_get);
			System.out.println(mobile_get);
			System.out.println(imgname_get);
			
		
			
					
				 
			// Runs on the main thread after doInBackground. The typed email and password are
			// stored with the fetched fields, the current regId and fixed values, including "12",
			// which the onCreate lookups use as their key.
			long newId = mHelper.insertUser(
						
						
					userName.getText().toString().trim(),
					name_get,
					passWord.getText().toString().trim(),
					description_get,
					skills_get,
					"Country",
					"City",
					location_get,
					website_get,
					mobile_get,
					"pic",
					"0",
					"12",
					regId,
					"no");
				System.out.println("newId===" + newId);
			
		 
			calevent();

		}
	}

	/**
	 * Shows a progress dialog, posts the login form, maps the response to handler codes, and
	 * dismisses the dialog when finished.
	 */
	private class ShowDialogAsyncTask extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(LoginActivity.this ,ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
			progressDialog.setTitle("Please wait");
			progressDialog.setMessage("Logging into Your Account..");
			progressDialog.show();
			progress_status = 0;

		}

		int progress_status;

		@Override
		protected Void doInBackground(Void... params) {

				// Try to invoke web-service

				final StringBuilder response = new StringBuilder();
				try {
					// Builds the form body username=…&password=…&methodname=login&apikey=…, with
					// each user value and the regId URL-encoded.
					String s = "";
					s += "username="
							+ URLEncoder.encode(userName.getText().toString().trim());
					s += "&password="
							+ URLEncoder.encode(passWord.getText().toString().trim());
					s += "&methodname=login";
					s += "&apikey="
							+ URLEncoder.encode(regId);
					
					String UrlStr = "http://service.example/api/api.php";

					URL url = new URL(UrlStr);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					// setDoOutput with POST sends the form as the request body, which is written
					// and closed before the response is read.
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					conn.setRequestMethod("POST");
					OutputStreamWriter wr = new OutputStreamWriter(
							conn.getOutputStream());
					wr.write(s);
					wr.flush();
					wr.close();

					final InputStreamReader in = new InputStreamReader(
							conn.getInputStream());
					final BufferedReader rd = new BufferedReader(in);

					// Each line is appended with a newline, so the whole body is searched as one
					// string.
					for (String line; (line = rd.readLine()) != null;) {

						response.append(line + "\n");
					}

					String rsp = response.toString();
					System.out.println("response---------" + rsp);
					// The codes are checked independently, so a body containing several codes
					// sends several messages; Sc1 also starts Loadprofile.
					if (rsp.indexOf("Er1") > 0){
						handler.sendEmptyMessage(0);
					}
					if (rsp.indexOf("Er2") > 0)
						handler.sendEmptyMessage(1);
					if (rsp.indexOf("Er3") > 0) {
						 handler.sendEmptyMessage(2);
					}
					if (rsp.indexOf("Sc1") > 0) {
						
						new Loadprofile().execute();
						
						
						handler.sendEmptyMessage(3);
					

					}
					in.close();
					rd.close();

					return null;

				} catch (IOException e) {
					// Any I/O failure, including an unreachable server or an HttpURLConnection
					// error status raised when the input stream is opened, is reported as code 4.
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
			// Dismissed after the request finishes, whatever its outcome; Loadprofile runs on its
			// own.
			progressDialog.dismiss();

		
		}
	}

}

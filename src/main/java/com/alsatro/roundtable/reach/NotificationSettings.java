/*
 * Shows four notification switches for the stored user and keeps them in step with a remote
 * settings API and a local profile row. onCreate reads the user name and vibrate flag from
 * DBHelper for key "12", sets the vibrate switch, starts Loadprofilepush to fetch the three push
 * flags, and then attaches the switch listeners. Each shout, event and member listener rebuilds
 * all three flags as "1"/"0" strings from the current switch states and starts
 * notioficationsettings. That task sends the flags as query parameters in a POST and turns
 * response codes into toasts through handler. The vibrate switch only writes "yes"/"no" to the
 * local profile table.
 */
package com.alsatro.roundtable.reach;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.crm.reach.dbhelper.DBHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSettings extends Activity{

	private Switch shout_toggleButton1;
	private Switch event_toggleButton2;
	private Switch toggleButton_member;
	private Switch toggleButton_vibrate;
	private DBHelper mHelper;
	private SQLiteDatabase dataBase;
	String pushOption,UserName,table_No,checkvibarete;
	ProgressDialog progressDialog;
	 /**
	  * These three fields are shared between the listeners on the main thread and
	  * notioficationsettings.doInBackground. Each holds "1" or "0" once a listener has run, and
	  * null before that.
	  */
	 String shout;
	 String event;
	 String member;
	ProgressDialog mProgressDialog ;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification);
		shout_toggleButton1 = (Switch) findViewById(R.id.shout_toggleButton1);
		event_toggleButton2 = (Switch) findViewById(R.id.event_toggleButton2);
		toggleButton_member = (Switch) findViewById(R.id.toggleButton_member);
		toggleButton_vibrate = (Switch) findViewById(R.id.toggleButton_vibrate);
		mHelper = new DBHelper(this);
		UserName=mHelper.checkUsername("12");
		table_No=mHelper.checkTableNo("12");
		checkvibarete=mHelper.checkvibarete("12");
		mHelper.checkname("12");
		
		// Only "yes" turns vibrate on; "no" or any other stored value leaves it off.
		if (checkvibarete.equals("yes")) {
			toggleButton_vibrate.setChecked(true);
		} 
				else if (checkvibarete.equals("no")) {
					toggleButton_vibrate.setChecked(false);
				} else {

					toggleButton_vibrate.setChecked(false);
				}
		

		// The fetch finishes on a later main-thread pass, so by the time its onPostExecute sets
		// the switches, the listeners attached on the next line are already in place.
		new Loadprofilepush().execute();
		// Listeners are attached after the vibrate switch has been set from the database, so
		// restoring that state does not write it back.
		addListenerOnButton();
		
	}
	  public void addListenerOnButton(){

			 
			  shout_toggleButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				   /**
			        * Called when the checked state of a compound button has changed.
			        *
			        * @param buttonView The compound button view whose state has changed.
			        * @param isChecked  The new checked state of buttonView.
			        */
				@Override
			       public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
			    	    pushOption = "SHOUT";
			            // The toggled switch takes its value from isChecked, and the other two are
			            // read from their views so every request carries all three flags. For
			            // example, shout on, event off and member on gives shout=1, event=0,
			            // member=1.
			            if(isChecked){
			            	shout = "1";
			            }else{
			            	shout = "0";
			            }
			            boolean evechk = ((Switch) findViewById(R.id.event_toggleButton2)).isChecked();
						boolean memchk = ((Switch) findViewById(R.id.toggleButton_member)).isChecked();
			            
						if(evechk){
			            	event = "1";
			            }else{
			            	event = "0";
			            }
			            if(memchk){
			            	member = "1";
			            }else{
			            	member = "0";
			            }
			            
			            // A new task is created for each change, since an AsyncTask instance can
			            // be executed only once.
			            notioficationsettings sk=new notioficationsettings();
						sk.execute();
			       }    
			  });
			  
			  
			  
			  event_toggleButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				   /**
			        * Called when the checked state of a compound button has changed.
			        *
			        * @param buttonView The compound button view whose state has changed.
			        * @param isChecked  The new checked state of buttonView.
			        */
				@Override
			       public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
			    	    // Same rebuild as the shout listener, except that event comes from
			    	    // isChecked and the other two flags come from their views.
			    	    pushOption = "EVENT";
			            if(isChecked){
			            	event = "1";
			            }else{
			            	event = "0";
			            }
			            boolean shochk = ((Switch) findViewById(R.id.shout_toggleButton1)).isChecked();
			            boolean memchk = ((Switch) findViewById(R.id.toggleButton_member)).isChecked();
			            
			            if(shochk){
			            	shout = "1";
			            }else{
			            	shout = "0";
			            }
			            if(memchk){
			            	member = "1";
			            }else{
			            	member = "0";
			            }
			            
			            notioficationsettings sk=new notioficationsettings();
						sk.execute();
			            
			       }

			    
			  });
			  
			  toggleButton_member.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				   /**
			        * Called when the checked state of a compound button has changed.
			        *
			        * @param buttonView The compound button view whose state has changed.
			        * @param isChecked  The new checked state of buttonView.
			        */
				@Override
			       public void onCheckedChanged(CompoundButton buttonView,boolean isChecked){
			    	    // Same rebuild again, with member taken from isChecked.
			    	    pushOption = "MEMBER";
			            if(isChecked){
			            	member = "1";
			            }else{
			            	member = "0";
			            }
			          
			            boolean shochk = ((Switch) findViewById(R.id.shout_toggleButton1)).isChecked();
			            boolean evechk = ((Switch) findViewById(R.id.event_toggleButton2)).isChecked();
			            
			            if(shochk){
			            	shout = "1";
			            }else{
			            	shout = "0";
			            }
			            if(evechk){
			            	event = "1";
			            }else{
			            	event = "0";
			            }
			            
			            notioficationsettings sk=new notioficationsettings();
						sk.execute();
			            
			       }

			    
			  });
			  
			  toggleButton_vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				/**
				 * Called when the checked state of a compound button has changed.
				 * 
				 * @param buttonView
				 *            The compound button view whose state has changed.
				 * @param isChecked
				 *            The new checked state of buttonView.
				 */
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					pushOption = "VIBARTE";
					String chckvib;
					if (isChecked) {
						chckvib="yes";
					} else {
						chckvib="no";
					}
					// Shows the raw "yes"/"no" before saving; unlike the other switches, this one
					// never contacts the server.
					Toast.makeText(NotificationSettings.this, chckvib, Toast.LENGTH_SHORT).show();
					updateData(chckvib);
				}
			 });
			  

		}
	  /**
	   * Created while the activity is constructed, so its messages run on the main thread. It maps
	   * what codes 0 to 3, sent from notioficationsettings' background thread, to toasts; any
	   * other code shows nothing.
	   */
	  Handler handler= new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				if(msg.what==0)
				{
					Toast.makeText(NotificationSettings.this, "Email(Username) field is empty", Toast.LENGTH_LONG).show();
				}
				if(msg.what==1)
				{
					Toast.makeText(NotificationSettings.this, "Password is empty field is empty", Toast.LENGTH_LONG).show();
				}
				if(msg.what==2)
				{
					Toast.makeText(NotificationSettings.this, "Sorry Invalid Username! / Password", Toast.LENGTH_LONG).show();
				}
				if(msg.what==3)
				{
					Toast.makeText(NotificationSettings.this, "Succssfully yor setting is Notification  !!!", Toast.LENGTH_LONG).show();
				}
			}
		};

    /**
     * Posts the current shout, event and member flags for UserName and shows a progress dialog
     * while the request runs.
     */
    private class notioficationsettings extends AsyncTask<Void,Integer,Void>
    {
    	int progress_status;
		@Override
        protected void onPreExecute() 
		{
             super.onPreExecute();
      	 progressDialog = new ProgressDialog(NotificationSettings.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
    	   progressDialog.setTitle("Please wait");
    	    progressDialog.setMessage("Please wait");
    	    progressDialog.show();
    	    progress_status = 0;
      
        }
		@Override
		protected Void doInBackground(Void... params) 
		{
			// Every value travels in the query string, push_newuser_project is always "1", and the
			// request body stays empty.
			String para="http://api.example/roundtable/roundtable_api.php?"
	     			+"username="+URLEncoder.encode(UserName)+"&push_newuser="+URLEncoder.encode(member)+"&push_shout="+URLEncoder.encode(shout)+""
	     					+ "&push_event="+URLEncoder.encode(event)+""
	     							+ "&push_newuser_project="+URLEncoder.encode("1")+"&methodname=pushsetting";
	     	System.out.println("urlllll-----"+para);
	      URL url;
      	    String response = "";
      	    try 
      	    {
      			url = new URL(para);
      			HttpURLConnection conn;

      			conn = (HttpURLConnection) url.openConnection();
      			conn.setDoOutput(true);
      			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      			conn.setRequestMethod("POST");

      			// The writer is opened and closed with nothing written, which sends the empty POST
      			// body before the response is read.
      			OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
      			wr.flush();
      			wr.close();
      			InputStreamReader isr = new InputStreamReader(conn.getInputStream());
      			BufferedReader reader = new BufferedReader(isr);
      		        StringBuilder sb = new StringBuilder();
      			String line;
      			while ((line = reader.readLine()) != null) 
      			{
      				sb.append(line + "\n");
      			}
      			response = sb.toString();
      			System.out.println("response---------"+response);
      			// Each code is searched for separately, so a response holding both "Er1" and
      			// "Sc11" queues two toasts.
      			if(response.indexOf("Er1")>0)
      				handler.sendEmptyMessage(0);
      			   if(response.indexOf("Er2")>0)
      				handler.sendEmptyMessage(1);
      			   if(response.indexOf("Er3")>0)
      				handler.sendEmptyMessage(2);
      			   if(response.indexOf("Sc11")>0)
   				handler.sendEmptyMessage(3);
      			  			
      			isr.close();
      			reader.close(); 

      		} 
      	    catch (IOException e)
      	    {

      		}
	    
		return null;
		}
		
		
		 @Override
         protected void onProgressUpdate(Integer... values) 
		 {
            super.onProgressUpdate(values);
         }
		 @Override
         protected void onPostExecute(Void result)
         {
             super.onPostExecute(result);
             // Runs on the main thread after doInBackground whether or not the request succeeded,
             // because IO errors are caught inside it.
             progressDialog.dismiss();
         }
	}
    /**
     * Fetches the stored push flags for UserName and applies them to the three switches. The
     * fields start as empty strings, so a failed or empty fetch turns every switch off.
     */
    private class Loadprofilepush extends AsyncTask<Void, Void, Void> {
		String push_newuser = "",push_shout="",push_event="",push_project="";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Create a progressdialog
			mProgressDialog = new ProgressDialog(NotificationSettings.this);
			// Set progressdialog title
			mProgressDialog.setTitle("Please Wait");
			// Set progressdialog message
			mProgressDialog.setMessage("Please wait...");
			// Show progressdialog
			mProgressDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// execute() is called with no arguments, so params is empty and only the count line is
			// logged.
			String mTAG = null;
			  Log.d(mTAG, "I got "+params.length+" arguments and they are: ");
			    for(int i = 0; i < params.length; i++){
			        String s = params[i]+",";
			        Log.d(mTAG, (i+1)+" => "+params[i]);
			    }

			    
			    
		String TAG_USER = "getpushsetting";
		String TAG_NODE = "pushsetting";
		String TAG_PUSH_NEWUSER ="push_newuser";
		String TAG_PUSH_SHOUT = "push_shout";
		String TAG_PUSH_EVENT="push_event";
		String TAG_PUSH_PROJECT="push_project";
		JSONParser jParser = new JSONParser();

		// Getting JSON string from URL

		String url = "http://api.example/roundtable/roundtable_api.php?&methodname=getpushsetting&username="+UserName;
		System.out.println("-----uirllll---"+url);
		// The expected shape is an object whose "getpushsetting" array holds objects, each with a
		// "pushsetting" array of flag objects.
		JSONObject json = jParser.getJSONFromUrl(url);
		System.out.println("-----json---"+json);
		try {
		JSONArray user = json.getJSONArray(TAG_USER);
						System.out.println(
								"-----user---"
										+ user);
		for (int i = 0; i < user.length(); i++) {
			JSONObject object = user.getJSONObject(i);
			System.out.println("--111111objectttttt11111--" + object);
			JSONArray user1 = object.getJSONArray(TAG_NODE);
			System.out.println("--user1111111--" + user1);
			// Every entry read overwrites the four fields, so the last one wins.
			for (int j = 0; j < user1.length(); j++) {
			JSONObject object1 = user1.getJSONObject(j);

			
				 push_newuser=object1.getString(TAG_PUSH_NEWUSER);
				 push_shout = object1.getString(TAG_PUSH_SHOUT);
				 push_event= object1.getString(TAG_PUSH_EVENT);
				 push_project= object1.getString(TAG_PUSH_PROJECT);
				
			}
		}
		
		} catch (JSONException e) {
		// A missing key or array stops parsing here. Fields already read keep their values and the
		// rest stay empty.
		e.printStackTrace();
		}
		
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Close the progressdialog
			mProgressDialog.dismiss();
			
			// Only "1" turns a switch on; "0", an empty string or any other value turns it off.
			// Because the listeners are attached by now, any switch whose state changes here also
			// starts a notioficationsettings upload.
			if (push_newuser.equals("1")) {
				toggleButton_member.setChecked(true);
			} else if (push_newuser.equals("0")) {
				toggleButton_member.setChecked(false);
			} else {
				
				toggleButton_member.setChecked(false);
			}
			
			if (push_shout.equals("1")) {
				shout_toggleButton1.setChecked(true);
			} else if (push_shout.equals("0")) {
				shout_toggleButton1.setChecked(false);
			} else {
				
			shout_toggleButton1.setChecked(false);
			}
			
			if (push_event.equals("1")) {
				event_toggleButton2.setChecked(true);
			} else if (push_event.equals("0")) {
				event_toggleButton2.setChecked(false);
			} else {
				
				event_toggleButton2.setChecked(false);
			}
}

	}
   
    /**
     * Saves the vibrate choice to the profile row whose favcolour column is 12 and closes the
     * database straight after.
     */
    private void updateData(String chckvib) {
		dataBase = mHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		String whereCondition = "favcolour=12";

		values.put("vibarete", chckvib);
		
		dataBase.update("profile", values, whereCondition, null);
		dataBase.close();
	}
}

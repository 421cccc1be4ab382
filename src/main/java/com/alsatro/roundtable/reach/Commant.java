/*
 * Shows and posts comments for a post or an event, chosen by the eventorComment intent extra.
 * onCreate reads the intent extras and the stored user name and picks the server method names to
 * read and write with. It then starts a background fetch that turns each comment into a map keyed
 * by the KEY_ constants for CommandLazyAdapter. The send button runs ConmmentAsyncTask, which
 * posts the typed text with the post id, user name and user id. On the success marker that task
 * returns to TabMainActivity; otherwise it signals the handler to show a toast. The back text and
 * the back button both finish the activity.
 */
package com.alsatro.roundtable.reach;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.reach.dbhelper.DBHelper;
import com.evlarex.adaptor.CommandLazyAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Commant extends ActionBarActivity {

		static final String URL = "http://api.androidhive.info/music/music.xml";
		// JSON keys
		public static final String KEY_CMDID = "cpostid";
		public static final String KEY_ccomment = "ccomment";
		public static final String KEY_cimage = "cimage";
		public static final String KEY_cname="cname";
		public final String  KEY_cuser_id = "cuser_id";

		String post_id;
		CommandLazyAdapter adapter;
	    ListView list;
		TextView cmdtext;

		Button cmdbutton;

		String user_id, table_No, UserName,ownEmail,eventorComment,getMethodName,setMethodName ;
		private DBHelper mHelper;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.command_main);
			
			mHelper = new DBHelper(this);
			// This stored user name is sent when posting, while the list fetch uses the ownEmail
			// extra.
			UserName = mHelper.checkUsername("12");
			table_No = mHelper.checkTableNo("12");
			
			

			TextView back = (TextView) findViewById(R.id.txt_cmd_back);
			getSupportActionBar().hide();
			
			back.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					finish();

				}

			});

			// Declared final so the anonymous task can fill it in the background. onPostExecute
			// reads it only after doInBackground has completed.
			final ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();

			XMLParser parser = new XMLParser();
			final JSONParser jParser = new JSONParser();
			String getemail = getIntent().getStringExtra("email");
			post_id = getIntent().getStringExtra("postid");
			user_id = getIntent().getStringExtra("userid");
			ownEmail = getIntent().getStringExtra("ownEmail");
			eventorComment = getIntent().getStringExtra("eventorComment");

			// The extra must be exactly "comment" or "Evnet", as spelled here. Any other value
			// leaves both method names null, and they are then concatenated into the URLs as
			// "null".
			if (eventorComment.equals("comment")) {
				getMethodName = "getpostcomments";
				setMethodName = "setcomment";
			} else if (eventorComment.equals("Evnet")) {

				getMethodName = "geteventcomments";
				setMethodName = "seteventcomment";
			}

			System.out.println("post_id====" + post_id);
			System.out.println("post_id  user_id====" + user_id);

			cmdbutton = (Button) findViewById(R.id.cmd_button);
			cmdtext = (TextView) findViewById(R.id.cmd_text);

			
			cmdbutton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
					
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

					imm.hideSoftInputFromWindow(cmdtext.getWindowToken(), 0);
					try{
						new ConmmentAsyncTask().execute();   
					    }
					    catch(Exception e)
					    {
					        Log.e(e.getClass().getName(),e.getMessage());
					    }
					
					

				}

			});

			// The reply's top-level array is keyed by the same method name that was requested.
			new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {

			// Getting JSONObject from URL
			String url = "http://server.example/roundtable/roundtable_api.php?&methodname=" + getMethodName + "&username="
					+ URLEncoder.encode(ownEmail)
					+ "&post_id="
					+ URLEncoder.encode(post_id);

			System.out.println("url"+url);

			JSONObject json = jParser.getJSONFromUrl(url);

			try {
				// Locate the array name in JSON

				JSONArray user = json.getJSONArray(getMethodName);

				for (int i = 0; i < user.length(); i++) {

					JSONObject object = user.getJSONObject(i);
					System.out.println("--111111objectttttt11111--" + object);
					JSONArray user1 = object.getJSONArray("comments");

					System.out.println("--user1111111--" + user1);

					for (int j = 0; j < user1.length(); j++) {
						HashMap<String, String> map = new HashMap<String, String>();

						JSONObject object1 = user1.getJSONObject(j);

						String name_get = object1.getString("cpostid");
						String name_get1 = object1.getString("cuser_id");
						String name_get2 = object1.getString("cpostid");
						String dis = object1.getString("ccomment");
						String imgadd = object1.getString("cimage");

						map.put(KEY_CMDID, object1.getString(KEY_CMDID));
						map.put(KEY_cuser_id, object1.getString(KEY_cuser_id));
						map.put(KEY_cname, object1.getString(KEY_cname));
						
						String imgpath = object1.getString(KEY_cimage);
						// cimage holds a file name, turned into a full uploads URL for the
						// adapter; for example, "a.jpg" becomes ".../uploads/a.jpg".
						String imaedit = "http://server.example/roundtable/uploads/" +imgpath;

						map.put(KEY_ccomment, object1.getString(KEY_ccomment));
						map.put(KEY_cimage, imaedit);
						
						songsList.add(map);

					}
				}

			} catch (Exception e) {

			}

			return null;
			}

			@Override
			protected void onPostExecute(Void result) {
			System.out.println("songsList=======" + songsList);

			adapter = new CommandLazyAdapter(Commant.this, songsList);

			// list is assigned after execute() below. This works because onPostExecute runs on the
			// main thread only after onCreate has returned.
			list.setAdapter(adapter);
			}
			}.execute();

			list = (ListView) findViewById(R.id.listView);

			// Click event for single list row
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// Row clicks are accepted but do nothing.
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

				}
			});

		}

		@Override
		public void onBackPressed() {
			finish();
		}

		/**
		 * The dialog is built when the task is constructed in the click handler, so on the main
		 * thread.
		 */
		private class ConmmentAsyncTask extends AsyncTask<Void, Integer, Void> {
			int progress_status;
			ProgressDialog progressDialog = new ProgressDialog(Commant.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				

				progressDialog.setTitle("Please wait");
				progressDialog.setMessage("Please wait..");
				progressDialog.show();
				progress_status = 0;

			}

			@Override
			protected Void doInBackground(Void... params) {

				String para;

				// The text, post id, user name and user id are all URL-encoded into the query
				// string; the POST body stays empty.
				para = "http://server.example/roundtable/roundtable_api.php?" + "methodname=" + setMethodName
						+ "&comment=" + URLEncoder.encode(cmdtext.getText().toString().trim())
						+ "&post_id=" + URLEncoder.encode(post_id)
						+ "&username=" + URLEncoder.encode(UserName)
						+ "&user_id=" + URLEncoder.encode(user_id);

				System.out.println("urlllll-----" + para);
				URL u11;
				try {
					u11 = new URL(para);
					HttpURLConnection conn;

					conn = (HttpURLConnection) u11.openConnection();

					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					conn.setRequestMethod("POST");

					OutputStreamWriter wr = new OutputStreamWriter(
							conn.getOutputStream());
					try {
						System.out.println("request---------" + wr);
						wr.flush();
						wr.close();

						InputStreamReader x1 = new InputStreamReader(conn.getInputStream());
						System.out.println("isr---------"+x1);
						BufferedReader in = new BufferedReader(x1);
						System.out.println("reader---------"+in);

						StringBuilder sb = new StringBuilder();
						System.out.println("sb---------"+sb);
						String line = null;

						while ((line = in.readLine()) != null) {
							sb.append(line + "\n");
							System.out.println("line---------"+line);

						}

						String response = sb.toString();

						System.out.println("response---------" + response);

						// On the Sc6 marker, found past the first character, the task opens
						// TabMainActivity. CLEAR_TOP removes the activities above an existing
						// instance, and NO_ANIMATION skips the transition.
						if (response.indexOf("Sc6") > 0) {
                           
							Intent i = new Intent(getApplicationContext(), TabMainActivity.class);
							
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NO_ANIMATION);
							startActivity(i);

						} else {

							// Any reply without the marker counts as a failed upload, code 0.
							handler.sendEmptyMessage(0);
						}

						x1.close();
						in.close();

					} catch (IOException e) {
						// I/O failures here, and in the outer catch, map to code 1, the connection
						// toast.
						handler.sendEmptyMessage(1);
					}

				} catch (IOException e) {
					handler.sendEmptyMessage(1);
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

				progressDialog.dismiss();

			}

		}

		/**
		 * Bound to the main thread at construction, so the toasts are shown there. Only codes 0
		 * and 1 have an action.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				if (msg.what == 0) {
					Toast.makeText(Commant.this,
							"Comment not uploaded try again.", Toast.LENGTH_LONG).show();
				}
				if (msg.what == 1) {
					Toast.makeText(Commant.this,
							"Not able to Comment right now please check the not connection", Toast.LENGTH_LONG).show();

				}
				if (msg.what == 2) {

				}
				if (msg.what == 3) {

				}
				if (msg.what == 4) {

				}

			}
		};

	}

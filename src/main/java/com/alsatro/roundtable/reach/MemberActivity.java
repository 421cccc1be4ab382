/*
 * Shows the signed-in user's table members in a grid, loading them from a remote JSON API in
 * chained background tasks. onCreate reads the username and display name from DBHelper, wires the
 * profile, invite, refresh and load-more clicks, and, if online, starts Loadprofile. Loadprofile
 * fetches the profile image name and then starts LoadMoremembers, which only reads the member
 * count and then starts refreshAsyncTask to fill memberList from page 0. LoadMore appends the page
 * numbered by scrollcount. memberList, scrollcount and KEY_MEM_USERCOUNT are shared:
 * doInBackground writes them off the UI thread, and onPostExecute reads them on it.
 */
package com.alsatro.roundtable.reach;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.reach.dbhelper.DBHelper;
import com.alsatro.table.help.AppStatus;
import com.alsatro.table.help.ExpandableHeightGridView;
import com.alsatro.table.help.MemberAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberActivity extends Activity {

	/**
	 * Despite the KEY_ prefix this is a mutable static holding the member count as text. It starts
	 * at "0" and each task overwrites it with the length of the last "tablemembers" array it
	 * parsed.
	 */
	public static String KEY_MEM_USERCOUNT = "0";
	public static final String KEY_MEM_NAME = "name";
	/**
	 * The value stored under this key is the full uploads URL, not the raw imgname from the
	 * server.
	 */
	public static final String KEY_MEM_THUMB_URL = "imgname";
	public static final String KEY_MEM_EMAILID = "email";

	static final String URL = "http://api.androidhive.info/music/music.xml";
	static final String KEY_POSTID = "postid";

	private LinearLayout footerLayout;
	private DBHelper mHelper;

	/**
	 * Backs every MemberAdapter built here. LoadMore and refreshAsyncTask append to it, and only
	 * the refresh click clears it.
	 */
	ArrayList<HashMap<String, String>> memberList;
	/**
	 * Page number sent as pageno. It is 0 at start and after refresh, and each load-more tap
	 * raises it before LoadMore reads it, so the first tap requests pageno=1.
	 */
	int scrollcount = 0;
	ProgressDialog progressDialog;
	MemberAdapter adapter;
	ExpandableHeightGridView list;
	String UserName;
	String table_No;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_member);
		mHelper = new DBHelper(this);
		// The same "12" argument is passed to all three lookups. UserName becomes the username
		// parameter of every request below.
		UserName = mHelper.checkUsername("12");
		table_No = mHelper.checkTableNo("12");
		String checkname = mHelper.checkname("12");
		TextView ed = (TextView) findViewById(R.id.txtviewusername);
		ed.setText(checkname);

		memberList = new ArrayList<HashMap<String, String>>();
		TextView addmember = (TextView) findViewById(R.id.addshout);
		list = (ExpandableHeightGridView) findViewById(R.id.listView);
		list.setExpanded(true);
		list.setVerticalScrollBarEnabled(false);
		// The online branch is empty. This check only reports being offline; loading is gated
		// separately further down.
		if (AppStatus.getInstance(this).isOnline()) {

		} else {
			Toast.makeText(this, "network not available!!!!", 8000).show();
			Log.v("Home", "############################You are not online!!!!");
		}

		ImageView viewImage = (ImageView) findViewById(R.id.imageView1);
		viewImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(),
						ProfileActivity.class);
				startActivity(i);

			}
		});
		addmember.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String to = "";
				String subject = "Invitation from Round Table";
				String modd = "I just downloaded our Round Table App.\nI wanted to invite you to join.\nClick here to download https://play.google.com/store/apps/details?id=com.alsatro.roundtable.reach&hl=en \n \nCheers!\n"
						+checkname;
				String message = "\n\n" + modd;

				Intent email = new Intent(Intent.ACTION_SEND);
				// EXTRA_EMAIL carries a single empty address, so the recipient field holds no
				// address.
				email.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
				email.putExtra(Intent.EXTRA_SUBJECT, subject);
				email.putExtra(Intent.EXTRA_TEXT, message);

				email.setType("text/plain");
				startActivity(Intent
						.createChooser(email, "Choose an Email client :"));
			}
		});

		TextView refresh = (TextView) findViewById(R.id.txt_mem_refersh);
		
		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Clearing first matters because refreshAsyncTask appends page 0 to this same
				// list; without it the rows would appear twice.
				memberList.clear();
				MemoryCache memoryCache;
				memoryCache = new MemoryCache();
				FileCache fileCache;

				fileCache = new FileCache(getParent());
				memoryCache.clear();
				fileCache.clear();
				// Resetting the page means a later load-more tap requests page 1 again.
				scrollcount = 0;
				TextView count = (TextView) findViewById(R.id.texttablemember);
				count.setText("Please Wait loading.... ");
				// LoadMoremembers chains into refreshAsyncTask, which rebuilds the grid. Its
				// onPostExecute also replaces the "Please Wait" text with the count.
				new LoadMoremembers().execute();
				Log.v("Home",
						"############################You are not online!!!!");
				

			}
		});
		// Loadprofile starts the whole load chain. When offline, nothing is fetched until the user
		// taps refresh.
		if (AppStatus.getInstance(this).isOnline()) {
			new Loadprofile().execute();
		} else {
			Toast.makeText(this, "network not available!!!!", 8000).show();
			Log.v("Home", "############################You are not online!!!!");
		}
		TextView btnLoadMore = (TextView) findViewById(R.id.footer);
		btnLoadMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Incremented before execute, so doInBackground builds its URL with the new page.
				scrollcount=scrollcount+1;
				new LoadMore().execute();
				Log.v("Home",
						"############################You are not online!!!!");
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter only exists once a member list has been loaded
		if (adapter != null) {
			adapter.cleanup();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * URL-encodes a query value. For example, "a b&c" becomes "a+b%26c". String.valueOf turns a
	 * null username into the text "null". UTF-8 is always supported, so the checked exception is
	 * rethrown unchecked.
	 */
	private static String queryValue(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Fetches one further page from the test endpoint and appends its members to memberList. It
	 * then rebuilds the adapter while trying to keep the scroll position.
	 */
	private class LoadMore extends AsyncTask<Void, Integer, Void> {
		int progress_status;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress_status = 0;

		}

		@Override
		protected Void doInBackground(Void... params) {

			// creating new JSON Parser
			JSONParser jParser = new JSONParser();

			// Base URL
			String BaseURL = "http://api.example/roundtable/";

			// Query String
			String QueryString = "roundtable_api_test.php?";

			// Method Name
			String methodname = "&methodname=gettablemembers&username="+queryValue(UserName)+"&";

			// pageno Number
			String pageno = "pageno="+scrollcount;

			// String Building for MethodName URL
			String url = BaseURL + QueryString + methodname + pageno;
			// Because QueryString ends in "?" and methodname starts with "&", the URL contains
			// "?&". With username "ann" on page 1 it ends
			// "roundtable_api_test.php?&methodname=gettablemembers&username=ann&pageno=1".
			System.out.println("url=======" + url);

			// getting JSON object from URL
			JSONObject json = jParser.getJSONFromUrl(url);

			// Every exception is swallowed. Rows added before a failure stay in memberList, and
			// onPostExecute still rebuilds the grid.
			try {
				// Getting Array of table members
				JSONArray getTableMembers = json.getJSONArray("gettablemembers");

				for (int i = 0; i < getTableMembers.length(); i++) {
					JSONObject o = getTableMembers.getJSONObject(i);
					JSONArray users = o.getJSONArray("tablemembers");
					System.out.println("uuuuuuuuuuuuuuuserrrrrrrrrrr" + users);
					System.out.println("uuuuuuuuuuuuuuuserrrrrrrrrrr============="
							+users.length());

					// Set once per outer element, so with several "gettablemembers" entries the
					// last array's size wins.
					KEY_MEM_USERCOUNT = String.valueOf(users.length());
					for (int m = 0; m < users.length(); m++) {
						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();
						JSONObject obj = users.getJSONObject(m);

						final String imageStr = obj.getString("imgname");
						final String imaedit = "http://api.example/roundtable/uploads/"
								+ imageStr;

						System.out.println("imaedit====="
								+ imaedit);
						
						System.out.println("imaedit====="
								+ obj.getString("name"));

						
						System.out.println("imaedit====="
								+ obj.getString("email"));

						String nm = obj.getString("name");
						obj.getString("email");

						map.put(KEY_MEM_NAME, nm);
						map.put(KEY_MEM_THUMB_URL, imaedit);
						map.put(KEY_MEM_EMAILID, obj.getString("email"));

						// adding HashList to ArrayList
						memberList.add(map);

					}

				}

			} catch (Exception e) {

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

			// Storing first visible item of listview in integer variable
			int currentPosition = list.getFirstVisiblePosition();

			System.out.println("memberList======="+memberList);

			/** Updating the ListView with latest data */
			adapter = new MemberAdapter(getParent(), memberList);
			list.setAdapter(adapter);
			System.out.println("currentPosition==="+currentPosition);
			list.setSelection(currentPosition);
			list.setAdapter(adapter);
			/** Scroll to the particular scrolled position */
			list.scrollTo(currentPosition, currentPosition);
			list.smoothScrollToPosition(currentPosition);

			// Runs after the grid lays out its rows. With 12 rows it selects row 7; with fewer
			// than five rows the index passed is negative.
			list.post(new Runnable() {
				public void run() {
					// Select a row near the end so it will scroll into view...
					list.setSelection(list.getCount() - 5);
				}
			});
		}
	}

	/**
	 * Calls roundtable_api.php, not the test endpoint, with the current page, only to update
	 * KEY_MEM_USERCOUNT. It adds no rows and then hands off to refreshAsyncTask.
	 */
	private class LoadMoremembers extends AsyncTask<Void, Integer, Void> {
		int progress_status;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress_status = 0;

		}

		@Override
		protected Void doInBackground(Void... params) {

			// creating new JSON Parser
			JSONParser jParser = new JSONParser();

			// Base URL
			String BaseURL = "http://api.example/roundtable/";

			// Query String
			String QueryString = "roundtable_api.php?";

			// Method Name
			String methodname = "&methodname=gettablemembers&username="+queryValue(UserName)+"&";

			// pageno Number
			String pageno = "pageno="+scrollcount;

			// String Building for MethodName URL
			String url = BaseURL + QueryString + methodname + pageno;
			System.out.println("url=======" + url);

			// getting JSON object from URL
			JSONObject json = jParser.getJSONFromUrl(url);

			try {
				// Getting Array of table members
				JSONArray getTableMembers = json.getJSONArray("gettablemembers");

				for (int i = 0; i < getTableMembers.length(); i++) {
					JSONObject o = getTableMembers.getJSONObject(i);
					JSONArray users = o.getJSONArray("tablemembers");
					System.out.println("uuuuuuuuuuuuuuuserrrrrrrrrrr" + users);
					System.out.println("uuuuuuuuuuuuuuuserrrrrrrrrrr============="
							+users.length());

					// If several entries arrive, the last array's length is kept.
					KEY_MEM_USERCOUNT = String.valueOf(users.length());
				}

			} catch (Exception e) {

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
			// The count label below uses the value this task's doInBackground wrote, since
			// onPostExecute runs after it finishes.
			new refreshAsyncTask().execute();

			TextView count = (TextView) findViewById(R.id.texttablemember);
			count.setText("Active Members " + KEY_MEM_USERCOUNT);

		}
	}

	/**
	 * Fetches the user profile and keeps only the image name, used for the header image.
	 */
	private class Loadprofile extends AsyncTask<Void, Void, Void> {

		ProgressDialog mProgressDialog;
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
		protected Void doInBackground(Void... args) {
			// execute() is called here with no arguments, so args is empty and the logging loop
			// body doesn't run.
			String mTAG = null;
			Log.d(mTAG,
					"I got " + args.length + " arguments and they are: ");
			StringBuilder sb = new StringBuilder();
			for (int idx = 0; idx < args.length; ++idx) {
				sb.append(args[idx] + ",");
				Log.d(mTAG,
						(idx + 1) + " => " + args[idx]);
			}

			// creating new JSON Parser
			JSONParser jParser = new JSONParser();

			// Base URL
			String BaseURL = "http://api.example/roundtable/";

			// Query String
			String QueryString = "roundtable_api.php?";

			// Method Name
			String methodname = "&methodname=getuserprofile&username="+queryValue(UserName);

			// String Building for MethodName URL
			String url = BaseURL + QueryString + methodname;
			System.out.println("-----uirllll---" + url);

			// getting JSON object from URL
			JSONObject json = jParser.getJSONFromUrl(url);

			// Only JSONException is caught. On failure imgname_get stays at its initial empty
			// value.
			try {
				// Getting Array of user profiles
				JSONArray getOrderHistory = json
						.getJSONArray("getuserprofile");

				for (int i = 0; i < getOrderHistory.length(); i++) {
					JSONObject c = getOrderHistory.getJSONObject(i);
					JSONArray users = c
							.getJSONArray("userprofile");

					for (int m = 0; m < users.length(); m++) {
						JSONObject obj = users.getJSONObject(m);

						// Overwritten for each profile entry, so the last one's image is shown.
						imgname_get = obj
								.getString("imgname");

					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void args) {
			
			// Member loading starts only after the profile request completes, so the two requests
			// never run at once.
			new LoadMoremembers().execute();

			ImageLoader imageLoader = new ImageLoader(getApplicationContext());
			ImageView viewImage = (ImageView) findViewById(R.id.imageView1);
			imageLoader.DisplayImage("http://api.example/roundtable/uploads/"
					+ imgname_get, viewImage);

		}

	}

	/**
	 * Reloads page 0 from the test endpoint into memberList and rebuilds the grid. LoadMoremembers
	 * triggers it after a count fetch.
	 */
	private class refreshAsyncTask extends AsyncTask<Void, Integer, Void> {
		int progress_status;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress_status = 0;

		}

		@Override
		protected Void doInBackground(Void... params) {

			// creating new JSON Parser
			JSONParser jParser = new JSONParser();

			// Base URL
			String BaseURL = "http://api.example/roundtable/";

			// Query String
			String QueryString = "roundtable_api_test.php?";

			// Method Name
			String methodname = "&methodname=gettablemembers&username="+queryValue(UserName)+"&";

			// pageno Number
			String pageno = "pageno=0";

			// String Building for MethodName URL
			String url = BaseURL + QueryString + methodname + pageno;
			System.out.println("url=======" + url);

			// getting JSON object from URL
			JSONObject json = jParser.getJSONFromUrl(url);

			try {
				// Getting Array of table members
				JSONArray getTableMembers = json.getJSONArray("gettablemembers");

				for (int i = 0; i < getTableMembers.length(); i++) {
					JSONObject o = getTableMembers.getJSONObject(i);
					JSONArray users = o.getJSONArray("tablemembers");
					System.out.println("uuuuuuuuuuuuuuuserrrrrrrrrrr" + users);
					System.out.println("uuuuuuuuuuuuuuuserrrrrrrrrrr============="
							+users.length());

					
					// As in LoadMore, the count reflects the last array parsed.
					KEY_MEM_USERCOUNT = String.valueOf(users.length());
					for (int m = 0; m < users.length(); m++) {
						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();
						JSONObject obj = users.getJSONObject(m);

						final String imageStr = obj.getString("imgname");
						final String imaedit = "http://api.example/roundtable/uploads/"
								+ imageStr;

						System.out.println("imaedit====="
								+ imaedit);
						
						System.out.println("imaedit====="
								+ obj.getString("name"));

						
						System.out.println("imaedit====="
								+ obj.getString("email"));
						
						String nm = obj.getString("name");
						obj.getString("email");

						map.put(KEY_MEM_NAME, nm);
						map.put(KEY_MEM_THUMB_URL, imaedit);
						map.put(KEY_MEM_EMAILID, obj.getString("email"));

						// adding HashList to ArrayList
						memberList.add(map);

					}

				}

			} catch (Exception e) {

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

			Integer.parseInt(KEY_MEM_USERCOUNT);

			System.out.println("memberList======="+memberList);

			/** Updating the ListView with latest data */
			adapter = new MemberAdapter(getParent(),
					memberList);
			list.setAdapter(adapter);
		}
	}

}

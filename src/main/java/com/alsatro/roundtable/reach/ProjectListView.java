/*
 * Shows a paged list of projects fetched as JSON from the roundtable server, with pull-to-refresh,
 * a tap-to-refresh label and a footer "Load More" button. onCreate reads the stored user from
 * DBHelper and sends the user to MainActivity if none is stored; otherwise it wires the listeners
 * and, when online, starts a first refreshAsyncTask. refreshAsyncTask always asks for page 0, and
 * LoadMore asks for page scrollcount; both flatten the "getprojects" → "projects" arrays into
 * string maps on the worker thread. On the UI thread, each task appends those maps to the shared
 * songsList and installs a new ProjectLazyAdapter over it. Because the loaders only append, every
 * refresh path must clear songsList and reset scrollcount before it starts a task.
 */
package com.alsatro.roundtable.reach;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.reach.dbhelper.DBHelper;
import com.alsatro.table.help.AppStatus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectListView extends Activity implements
		AbsListView.OnScrollListener {
	// JSON keys
	static final String KEY_TABLENO = "tblno";
	/**
	 * The same constants read each field from a server project object and key it in the row map,
	 * so a row's key normally equals the server field name.
	 */
	static final String KEY_TABLERNAME = "usertabler";
	static final String KEY_USERCMDS_COUNTS = "cpostcommentcount";
	static final String KEY_USERLIKES_OR_NOT = "cuserlikecount";
	static final String KEY_USERID = "user_id";
	static final String KEY_POSTID = "postid";
	static final String KEY_project_name = "project_name";
	static final String KEY_project_description = "project_description";
	static final String KEY_co_name = "co_name";
	static final String KEY_co_email = "co_email";
	static final String KEY_co_mobile = "co_mobile";
	static final String KEY_cost = "cost";
	static final String KEY_venue = "venue";
	static final String KEY_beneficiary = "beneficiary";
	static final String KEY_starttime = "starttime";
	static final String KEY_monthdate = "monthdate";
	static final String KEY_imgname = "imgname";
	static final String KEY_username = "username";
	static final String KEY_useremail = "useremail";
	static final String KEY_CONTRY = "usercountry";
	static final String KEY_CITY = "usercity";
	static final String KEY_EMAILID = "postuseremail";
	/**
	 * Used only as a row-map key: the loaders store the uploads URL built from the "userpostimage"
	 * field under it, and no server field is read with it.
	 */
	static final String KEY_USERIMAGE = "userimage";
	static final String KEY_POSTIMAGE = "userpostimage";
	static final String KEY_description = "description";
	static final String KEY_POSTLIKE_COUNTS = "cpostlike";

	static final String URL = "http://api.androidhive.info/music/music.xml";
	private static int refreshCnt = 0;
	/**
	 * Rows currently shown; created in onCreate and changed only on the UI thread (refresh
	 * handlers and each task's onPostExecute), while worker threads fill their own rows lists.
	 */
	ArrayList<HashMap<String, String>> songsList;
	SwipeRefreshLayout swipeLayout;
	/**
	 * Null until the first load finishes, hence the null checks before notifyDataSetChanged; each
	 * load replaces it with a new adapter over the whole songsList.
	 */
	ProjectLazyAdapter adapter;
	/**
	 * Most recent LoadMore started from the footer button; refresh paths cancel it so its page is
	 * not appended after the list is reset.
	 */
	LoadMore loadMore;

	ListView list;
	/**
	 * UserName comes from DBHelper and is sent URL-encoded as the username parameter, given to
	 * each adapter and passed to Commant as ownEmail.
	 */
	String table_No, UserName;
	private DBHelper mHelper;
	ProgressDialog mDialog;
	SwipeRefreshLayout swipeLayout1;
	private Handler mHandler;

	private ArrayAdapter<String> mAdapter;
	private View mFooterView;
private ListView listView;
private int start = 0;


   
    private final int AUTOLOAD_THRESHOLD = 4;

    private final int MAXIMUM_ITEMS = 52;

    private boolean mIsLoading = false;
    private boolean mMoreDataAvailable = true;
    private boolean mWasLoading= false;
    Boolean chkLoad=false;
	ProgressDialog progressDialog;
	/**
	 * Page number for LoadMore: each Load More click increments it before the task runs, so the
	 * first click asks for page 1, because page 0 comes from refreshAsyncTask; every refresh path
	 * sets it back to 0.
	 */
	int scrollcount=0;
	private boolean loading = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.project_main_activity);

		mDialog = new ProgressDialog(ProjectListView.this);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setMessage("Loading...");
		mDialog.setCancelable(false);
		mDialog.setIndeterminate(false);

		mHelper = new DBHelper(ProjectListView.this);
		mIsLoading = false;
		// Look up the stored user; "NOT EXIST" means nobody is logged in
		UserName = mHelper.checkUsername("12");
		table_No = mHelper.checkTableNo("12");

		// Nobody is logged in: MainActivity opens the login screen, and nothing more is set up here.
		if (UserName.equals("NOT EXIST")) {
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(i);
			// Returning here leaves the swipe layout, list listeners and songsList unset, and no
			// load is started.
			return;
		} else {
			// Being offline only shows a warning; setup continues, and the initial load below is
			// skipped.
			if (AppStatus.getInstance(ProjectListView.this).isOnline()) {
			} else {
				Toast.makeText(ProjectListView.this,
						"Network not available",
						8000).show();
				Log.v("Home",
						"############################You are not online!!!!");
			}
		}

		// permitAll lifts every StrictMode thread-policy check for the calling thread, here the
		// main thread, so disk or network work done on it is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// Pull to Refresh swipelayout
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.thirdheader);
		// Pull-down refresh: empties the list, stops a pending LoadMore, resets paging and reloads
		// page 0; the spinner is stopped by refreshAsyncTask.onPostExecute through
		// setRefreshing(false).
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				ProgressBar visprogress = (ProgressBar) findViewById(R.id.visprogress_shout);
				songsList.clear();
				// Notifies the adapter right away so the ListView doesn't keep drawing rows that
				// were just removed from songsList while page 0 loads.
				if (adapter != null) adapter.notifyDataSetChanged();
				// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so a LoadMore
				// still running will not append its old page to the fresh list.
				if (loadMore != null) loadMore.cancel(false);
				scrollcount = 0;
				// Creating fileCache and memory cache objects to clear
				MemoryCache memoryCache = new MemoryCache();
				// The file cache is built with the parent activity as its context, the same
				// context the adapters receive.
				FileCache fileCache = new FileCache(ProjectListView.this
						.getParent());
				memoryCache.clear();
				fileCache.clear();
				// updating and refreshing the listview
				new refreshAsyncTask().execute();
			}
		});
		swipeLayout.setColorScheme(android.R.color.holo_blue_dark,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// Declaring listview
		
		listView = (ListView) findViewById(R.id.listView);
		  // Footer button that pages forward; each click starts its own task, and loadMore keeps
		  // only the latest one, which is the one the refresh paths cancel.
		  Button btnLoadMore = new Button(this);
          btnLoadMore.setText("Load More");
          btnLoadMore.setBackgroundResource(R.anim.loginedittextstyle);
          btnLoadMore.setTextSize(12);
          btnLoadMore.setTextColor(Color.parseColor("#FFFFFF"));
          btnLoadMore.setHeight(100);
          btnLoadMore.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
            	// Update data on load more button click 
      				scrollcount++;
      				// Calling async class
      				loadMore = new LoadMore();
      				loadMore.execute();
              }
      });
      // Added before any adapter is set; the ListView wraps each adapter set later so this button
      // stays after the last row on every reload.
      listView.addFooterView(btnLoadMore);

	// Enables pull-to-refresh only while the first row's top edge is at or below the list's top,
	// so a downward drag in the middle of the list scrolls it instead of starting a refresh.
	listView.setOnScrollListener(new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}
	
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
				int topRowVerticalPosition = 0;
				boolean status = false;

				// With no child views the position counts as 0, so an empty list can always be
				// pulled; for example, getTop() of -40 means the first visible row is 40 px above
				// the edge, and swiping is turned off.
				if (listView == null || listView.getChildCount() == 0)
					topRowVerticalPosition = 0;
				else
					topRowVerticalPosition = listView.getChildAt(0).getTop();

				// Pull to refresh only when the list is scrolled to the top
				status = topRowVerticalPosition >= 0;

				swipeLayout.setEnabled(status);

				swipeLayout.setColorScheme(android.R.color.holo_blue_dark,
						android.R.color.holo_green_light,
						android.R.color.holo_orange_light,
						android.R.color.holo_red_light);
			
			}
		});

		// Declaring array list
		songsList = new ArrayList<HashMap<String, String>>();
		TextView addproject = (TextView) findViewById(R.id.addprject);

		// Opens the add-project screen with CLEAR_TOP and NO_ANIMATION flags.
		addproject.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				Intent i = new Intent(getApplicationContext(),
						ProjectActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_ANIMATION);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_out);
				startActivity(i);
			}
		});

		TextView refresh = (TextView) findViewById(R.id.txt_shout_refersh);
		// Tap refresh: the same reset-and-reload as pull-down, but only when online, and it also
		// shows the visprogress bar that refreshAsyncTask hides again.
		refresh.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				if (AppStatus.getInstance(ProjectListView.this).isOnline()) {
					// Also sets this listener as the swipe layout's click handler, so later taps
					// on that layout run this refresh too.
					swipeLayout.setOnClickListener(this);
					swipeLayout.setColorScheme(android.R.color.holo_blue_dark,
							android.R.color.holo_green_light,
							android.R.color.holo_orange_light,
							android.R.color.holo_red_light);

					ProgressBar visprogress = (ProgressBar) findViewById(R.id.visprogress_shout);
					visprogress.setVisibility(View.VISIBLE);
					songsList.clear();
					if (adapter != null) adapter.notifyDataSetChanged();
					if (loadMore != null) loadMore.cancel(false);
					scrollcount=0;
					// Creating fileCache and memory cache objects to clear
					MemoryCache memoryCache = new MemoryCache();
					FileCache fileCache = new FileCache(ProjectListView.this
							.getParent());
					memoryCache.clear();
					fileCache.clear();
					// updating and refreshing the listview
					new refreshAsyncTask().execute();
				} else {
					Toast.makeText(ProjectListView.this,
							"Network not available", 8000).show();
					Log.v("Home",
							"############################You are not online!!!!");
				}
			}
		});

		if (UserName.equals("NOT EXIST")) {
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(i);
		} else {
			// The initial load runs only when online; otherwise the list stays empty until a
			// refresh succeeds.
			if (AppStatus.getInstance(ProjectListView.this).isOnline()) {
				scrollcount=0;
				songsList.clear();
				// Creating fileCache and memory cache objects to clear
				MemoryCache memoryCache = new MemoryCache();
				FileCache fileCache = new FileCache(ProjectListView.this
						.getParent());
				memoryCache.clear();
				fileCache.clear();
				// updating and refreshing the listview
				new refreshAsyncTask().execute();
			
			} else {
				Toast.makeText(ProjectListView.this, "Network not available",
						8000).show();
				Log.v("Home",
						"############################You are not online!!!!");
			}
		}

		// When listview items clicked
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				Intent intent = new Intent(ProjectListView.this,
						Commant.class);
				overridePendingTransition(0, 0);
				intent.putExtra("email", songsList.get(arg2).get(KEY_EMAILID));
				intent.putExtra("postid", songsList.get(arg2).get(KEY_POSTID));
				intent.putExtra("userid", songsList.get(arg2).get(KEY_USERID));
				intent.putExtra("ownEmail", UserName);
				intent.putExtra("eventorComment", "comment");
				startActivity(intent);
			}
		});
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Boolean loadMore=true;
		int lastInScreen = firstVisibleItem + visibleItemCount;
		if(lastInScreen == totalItemCount){
			loadMore=false;
		}
	}
	
	/**
	 * Loads one further page and appends it; scrollcount is read when doInBackground runs, so the
	 * page requested is whatever value it holds at that moment.
	 */
	private class LoadMore extends AsyncTask<Void, Integer, Void> {
		int progress_status;
		/**
		 * Filled only on the worker thread and handed over in onPostExecute, so songsList itself
		 * is never touched off the UI thread.
		 */
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			progress_status = 0;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			XMLParser parser = new XMLParser();
			System.out.println("count"+scrollcount);
			JSONParser jParser = new JSONParser();

			// Page selection is by query parameter, e.g. scrollcount 2 gives "&pageno=2"; the user
			// name is URL-encoded first.
			String url = "http://app-server.example/roundtable/roundtable_api_test.php?&methodname=getprojects&username="
					+ URLEncoder.encode(UserName)+"&pageno="+ scrollcount;

			System.out.println("url=======" + url);
			// If json is null or any expected key is missing, the resulting exception goes to the
			// catch below, and rows keeps every project added before the failure.
			JSONObject json = jParser.getJSONFromUrl(url);

			JSONArray query = null;
			try {
				// The response holds an array of groups, each with its own "projects" array; rows
				// are flattened in group order, then project order.
				query = json.getJSONArray("getprojects");
				for (int i = 0; i < query.length(); i++) {
					JSONObject c = query.getJSONObject(i);
					JSONArray queryTrap = c.getJSONArray("projects");
					for (int j = 0; j < queryTrap.length(); j++) {
						HashMap<String, String> map = new HashMap<String, String>();
						JSONObject d = queryTrap.getJSONObject(j);
						// Storing each json item in variable
						String post_id = d.getString(KEY_POSTID);
						String postuseremail = d.getString(KEY_EMAILID);
						String userid = d.getString(KEY_USERID);
						String tableno = d.getString(KEY_TABLENO);
						String userterbler = d.getString(KEY_TABLERNAME);
						String project_name = d.getString(KEY_project_name);
						String project_description = d.getString(KEY_project_description);
						String co_name = d.getString(KEY_co_name);
						String co_email = d.getString(KEY_co_email);
						String co_mobile = d.getString(KEY_co_mobile);
						String cost = d.getString(KEY_cost);
						String venue = d.getString(KEY_venue);
						String beneficiary = d.getString(KEY_beneficiary);
						String starttime = d.getString(KEY_starttime);
						String montdate = d.getString(KEY_monthdate);
						String img = d.getString("imgname");
						// Image fields hold bare file names; the row stores the uploads base URL
						// plus the name, e.g. "a.jpg" becomes the uploads path ending in "/a.jpg".
						String imgname_String = "http://app-server.example/roundtable/uploads/"
								+ img;
						String userpostimg = d.getString("userpostimage");
						String userpostimg_String = "http://app-server.example/roundtable/uploads/"
								+ userpostimg;
						String username = d.getString("username");
						String useremail = d.getString("useremail");
						String usercountry = d.getString("usercountry");
						String usercity = d.getString("usercity");
						String description = d.getString("description");
						String userlike = d.getString("cuserlikecount");
						String usercmd_count = d
								.getString("cpostcommentcount");
						String post_level = d.getString("cpostcommentcount");
						String post_likecount = d.getString("cpostlike");

						// Adding each child node to HashMap key => value
						map.put(KEY_POSTID, post_id);
						map.put(KEY_EMAILID, postuseremail);
						map.put(KEY_USERID, userid);
						map.put(KEY_TABLENO, tableno);
						map.put(KEY_TABLERNAME, userterbler);
						map.put(KEY_project_name, project_name);
						map.put(KEY_project_description, project_description);
						map.put(KEY_co_name, co_name);
						map.put(KEY_co_email, co_email);
						map.put(KEY_co_mobile, co_mobile);
						map.put(KEY_cost, cost);
						map.put(KEY_venue, venue);
						map.put(KEY_beneficiary, beneficiary);
						map.put(KEY_starttime, starttime);
						map.put(KEY_monthdate, montdate);
						map.put(KEY_imgname, imgname_String);
						map.put(KEY_USERIMAGE, userpostimg_String);
						map.put(KEY_username, username);
						map.put(KEY_useremail, useremail);
						map.put(KEY_CONTRY, usercountry);
						map.put(KEY_CITY, usercity);
						map.put(KEY_useremail, useremail);
						// The same "userpostimage" file name is stored as a full URL under both
						// "userpostimage" and KEY_USERIMAGE.
						String postimage = d.getString("userpostimage");
						String postimage_URL = "http://app-server.example/roundtable/uploads/"
								+ postimage;
						map.put("userpostimage", postimage_URL);
						map.put(KEY_description, description);
						map.put(KEY_USERLIKES_OR_NOT, userlike);
						map.put(KEY_USERCMDS_COUNTS, usercmd_count);
						map.put(KEY_USERCMDS_COUNTS, post_level);
						map.put(KEY_POSTLIKE_COUNTS, post_likecount);

						// adding HashList to ArrayList
						rows.add(map);
						}

				}

				return null;

			} catch (Exception e) {

			}

			// Success and failure both return null, so onPostExecute always adds the rows read
			// to songsList and rebinds the adapter.
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Appends after anything already shown, so page N follows pages 0 to N-1 from earlier
			// loads.
			songsList.addAll(rows);

			// Adding items to listview
			adapter = new ProjectLazyAdapter(
					getParent(), songsList, UserName);
			
			  //Get the current position of the ListView
	        final int currentPosition = listView.getFirstVisiblePosition();
	        System.out.println("currentPosition==="+currentPosition);
			listView.setAdapter(adapter);

			// Restore the scroll position after the adapter is replaced
			listView.post(new Runnable() {
				@Override
				public void run() {
					listView.setSelection(currentPosition);
				}
			});
		}

	}

	// Inner AsyncTask that reloads the first page of projects
	private class refreshAsyncTask extends AsyncTask<Void, Integer, Void> {
		int progress_status;
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progress_status = 0;

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			XMLParser parser = new XMLParser();
			System.out.println("count"+scrollcount);
			JSONParser jParser = new JSONParser();

			String url = "http://app-server.example/roundtable/roundtable_api_test.php?&methodname=getprojects&username="
					+ URLEncoder.encode(UserName)+"&pageno="+0;

		
			System.out.println("url=======" + url);
			JSONObject json = jParser.getJSONFromUrl(url);

			JSONArray query = null;
			try {
				query = json.getJSONArray("getprojects");
				for (int i = 0; i < query.length(); i++) {
					JSONObject c = query.getJSONObject(i);
					JSONArray queryTrap = c.getJSONArray("projects");
					for (int j = 0; j < queryTrap.length(); j++) {
						HashMap<String, String> map = new HashMap<String, String>();
						JSONObject d = queryTrap.getJSONObject(j);
						System.out.println("object1======="+queryTrap);
						// Storing each json item in variable
						String post_id = d.getString(KEY_POSTID);
						String postuseremail = d.getString(KEY_EMAILID);
						String userid = d.getString(KEY_USERID);
						String tableno = d.getString(KEY_TABLENO);
						String userterbler = d.getString(KEY_TABLERNAME);
						String project_name = d.getString(KEY_project_name);
						String project_description = d.getString(KEY_project_description);
						String co_name = d.getString(KEY_co_name);
						String co_email = d.getString(KEY_co_email);
						String co_mobile = d.getString(KEY_co_mobile);
						String cost = d.getString(KEY_cost);
						String venue = d.getString(KEY_venue);
						String beneficiary = d.getString(KEY_beneficiary);
						String starttime = d.getString(KEY_starttime);
						String montdate = d.getString(KEY_monthdate);
						String img = d.getString("imgname");
						String imgname_String = "http://app-server.example/roundtable/uploads/"
								+ img;
						String userpostimg = d.getString("userpostimage");
						String userpostimg_String = "http://app-server.example/roundtable/uploads/"
								+ userpostimg;
						String username = d.getString("username");
						String useremail = d.getString("useremail");
						String usercountry = d.getString("usercountry");
						String usercity = d.getString("usercity");
						String description = d.getString("description");
						String userlike = d.getString("cuserlikecount");
						String usercmd_count = d
								.getString("cpostcommentcount");
						String post_level = d.getString("cpostcommentcount");
						String post_likecount = d.getString("cpostlike");

						// Adding each child node to HashMap key => value
						map.put(KEY_POSTID, post_id);
						map.put(KEY_EMAILID, postuseremail);
						map.put(KEY_USERID, userid);
						map.put(KEY_TABLENO, tableno);
						map.put(KEY_TABLERNAME, userterbler);
						map.put(KEY_project_name, project_name);
						map.put(KEY_project_description, project_description);
						map.put(KEY_co_name, co_name);
						map.put(KEY_co_email, co_email);
						map.put(KEY_co_mobile, co_mobile);
						map.put(KEY_cost, cost);
						map.put(KEY_venue, venue);
						map.put(KEY_beneficiary, beneficiary);
						map.put(KEY_starttime, starttime);
						map.put(KEY_monthdate, montdate);
						map.put(KEY_imgname, imgname_String);
						map.put(KEY_USERIMAGE, userpostimg_String);
						map.put(KEY_username, username);
						map.put(KEY_useremail, useremail);
						map.put(KEY_CONTRY, usercountry);
						map.put(KEY_CITY, usercity);
						map.put(KEY_useremail, useremail);
						String postimage = d.getString("userpostimage");
						String postimage_URL = "http://app-server.example/roundtable/uploads/"
								+ postimage;
						map.put("userpostimage", postimage_URL);
						map.put(KEY_description, description);
						map.put(KEY_USERLIKES_OR_NOT, userlike);
						map.put(KEY_USERCMDS_COUNTS, usercmd_count);
						map.put(KEY_USERCMDS_COUNTS, post_level);
						map.put(KEY_POSTLIKE_COUNTS, post_likecount);

						// adding HashList to ArrayList
						rows.add(map);
						System.out.println("songsList===="+songsList);
						
					}

				}

				return null;

			} catch (Exception e) {

			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			songsList.addAll(rows);

			// Adding items to listview
			adapter = new ProjectLazyAdapter(
					getParent(), songsList, UserName);

			// No position is restored here, so a refreshed list starts at its first row.
			listView.setAdapter(adapter);

			ProgressBar visprogress = (ProgressBar) findViewById(R.id.visprogress_shout);
			// Hidden and stopped after every run, whether parsing succeeded or failed, so neither
			// indicator stays on after an error.
			visprogress.setVisibility(View.GONE);

			swipeLayout.setRefreshing(false);

		}

	}

	@Override
	public void onBackPressed() {

		// Exit confirmation built on the parent activity's context; onBackPressed doesn't call
		// super, so Back only opens this dialog.
		final Dialog dialog = new Dialog(ProjectListView.this.getParent());
		dialog.setContentView(R.layout.approval_alert);
		dialog.setTitle("Exit");

		// set the custom dialog components - text, image and button
		Window window = dialog.getWindow();
		dialog.setCancelable(true);
		// The transparent window background lets the approval_alert layout draw its own shape.
		window.setBackgroundDrawableResource(android.R.color.transparent);
		Button dialogButton = (Button) dialog.findViewById(R.id.altbtn_yes);
		Button dialogButton1 = (Button) dialog.findViewById(R.id.altbtn_no);

		TextView txt_header = (TextView) dialog.findViewById(R.id.txt_header);
		txt_header.setText("Do you want to exit this application ?");

		// go to the home screen and exit the application
		dialogButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Yes: opens the home screen, then System.exit ends the process.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				System.exit(0);
				ProjectListView.this.overridePendingTransition(
						R.anim.slide_in, R.anim.slide_out);
			}
		});
		// if button is clicked, close the custom dialog
		dialogButton1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// No: closes the dialog and leaves the activity as it was.
				dialog.dismiss();
			}
		});
		// Cancelable, so Back or a tap outside also dismisses it without exiting.
		dialog.show();
	}

}

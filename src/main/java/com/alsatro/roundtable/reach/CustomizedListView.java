/*
 * An Android activity that shows a paged feed of shouts (posts) for the user stored in the local
 * database, with a side drawer for account actions. On create it reads the user from DBHelper. If
 * none is stored it opens MainActivity; otherwise it starts refreshAsyncTask for page 0. That task
 * and LoadMore each fetch one JSON page on a background thread, flatten every post into a row map
 * and append the rows to songsList on the UI thread. scrollcount carries the page number: the Load
 * More footer increments it, and every refresh path clears songsList and resets it to 0.
 */
package com.alsatro.roundtable.reach;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.reach.dbhelper.DBHelper;
import com.alsatro.table.help.AppStatus;
import com.alsatro.table.help.RiverFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity implements AbsListView.OnScrollListener itself, but the list registers a separate
 * anonymous listener in onCreate, and only that listener drives the swipe layout.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class CustomizedListView extends Activity implements AbsListView.OnScrollListener{

	/**
	 * Read from DBHelper in onCreate and sent to other screens as the "email" extra; the value
	 * "NOT EXIST" means no user is stored.
	 */
	String UserName;
	LazyAdapter adapter;
	ListView list;
	private ArrayAdapter<String> mAdapter;
	ProgressDialog progressDialog,mDialog;
	String table_No;
	private DBHelper mHelper;
	private static int refreshCnt             = 0;
    private LinearLayout footerLayout;
    private ListView listView;
	/**
	 * The single source of list rows; list positions from item clicks index straight into it, so
	 * it must only change on the UI thread.
	 */
	ArrayList<HashMap<String, String>> songsList;
	private int start = 0;
	private final int AUTOLOAD_THRESHOLD = 4;
	private final int MAXIMUM_ITEMS = 52;
	private boolean mIsLoading = false;
	private View mFooterView;
	private boolean mMoreDataAvailable = true;
	private boolean mWasLoading = false;
	private Handler mHandler;
	SwipeRefreshLayout swipeLayout;
	SwipeRefreshLayout swipeLayout1;
	private boolean loading = true;
	Boolean chkLoad = false;
	/**
	 * Page number for the next LoadMore request; it is 0 after any refresh, and the first Load
	 * More click sends page 1.
	 */
	int scrollcount = 0;
	
	// JSON node keys
	static final String KEY_POSTID = "postid";
	/**
	 * Each KEY_ value is both the JSON field name read from a post object and the key of that
	 * field in the row map handed to LazyAdapter.
	 */
	static final String KEY_EMAILID = "postuseremail";
	static final String KEY_DESCRIPTION = "description";
	static final String KEY_TABLERNAME = "usertabler";
	static final String KEY_NAME = "name";
	static final String KEY_USERIMAGE="userpostimage";
	static final String KEY_DATETIME="datetime";
	static final String KEY_LIKE_UNLIKE="likeandunlike";
	static final String KEY_POSTLIKE_COUNTS="cpostlike";
	static final String KEY_USERLIKES_OR_NOT="cuserlikecount";
	static final String KEY_USERCMDS_COUNTS="cpostcommentcount";
	static final String KEY_CONTRY="usercountry";
	static final String KEY_CITY="usercity";
	static final String KEY_TABLENO="tblno";
	/**
	 * The row stores this field and KEY_USERIMAGE as full upload URLs, built from the raw names in
	 * the JSON.
	 */
	static final String KEY_THUMB_URL = "imgname";
	static final String KEY_USERID="user_id";	
	static final String URL = "http://api.androidhive.info/music/music.xml";
	
	/*****navigation drawer**********/
	ListView mDrawerList;
	DrawerLayout mDrawerLayout;
	ActionBarDrawerToggle mDrawerToggle;
	@SuppressLint("NewApi")
	@Override
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shouts);
		mDialog = new ProgressDialog(this);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setMessage("Loading...");
		mDialog.setCancelable(false);
		mDialog.setIndeterminate(false);
		mHelper = new DBHelper(this);

		mIsLoading = false;
		// Both lookups pass the same argument; UserName decides below whether the feed loads at
		// all.
		UserName = mHelper.checkUsername("12");
		table_No = mHelper.checkTableNo("12");
		
		// The return stops onCreate here, so no views, listeners or tasks are set up when no user
		// is stored.
		if(UserName.equals(("NOT EXIST"))){
			// no user stored, go to the login screen
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(i);
			return;
		} else {

			if(AppStatus.getInstance(this).isOnline()){

			} 
			else {
				Toast.makeText(this, "Network not available", 8000).show();
				Log.v("Home", "############################You are not online!!!!");
			}
		}
		// Permits every operation on the main thread, so StrictMode imposes no penalty on disk or
		// network work done there.
		StrictMode.ThreadPolicy policy = 
				new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.thirdheader);
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				ProgressBar bar = (ProgressBar) findViewById(R.id.visprogress_shout);
				// Empties the rows and tells the old adapter before the reload, so the list never
				// shows rows the new page will replace.
				songsList.clear();
				if (adapter != null) adapter.notifyDataSetChanged();
				// Resets paging so the reload and later Load More clicks start again from page 0.
				scrollcount = 0;
				MemoryCache memoryCache = new MemoryCache();
				FileCache fileCache = new FileCache(getParent());
				memoryCache.clear();
				fileCache.clear();
				new refreshAsyncTask().execute();

			}
		});
		
		swipeLayout.setColorScheme(android.R.color.holo_blue_dark,
				android.R.color.holo_green_light, 
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);		
		
		listView=(ListView)findViewById( R.id.listView );
		Button btnLoadMore= new Button(this); 
		btnLoadMore.setText("Load More");
		btnLoadMore.setBackgroundResource(R.anim.loginedittextstyle);
		btnLoadMore.setTextSize(12);
		btnLoadMore.setTextColor(Color.parseColor("#FFFFFF"));
		btnLoadMore.setHeight(100);

		// Adding Load More button to footer
		btnLoadMore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Incremented before the task starts, because LoadMore reads scrollcount as the
				// page to request: after two clicks it asks for page 2.
				scrollcount++;
				// Starting a new async task
				new LoadMore().execute();
			}
		});
		// The button is a footer view, so the list's item-click listener never receives its
		// clicks; its own listener handles them.
		listView.addFooterView(btnLoadMore);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {    
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// pull-to-refresh is only enabled while the list is at its top
				int topRowVerticalPosition = 
						(listView == null || listView.getChildCount() == 0) ?
								0 :listView.getChildAt(0).getTop();
										// The first child's top is 0 or more when its row is fully
										// shown, and 0 when the list has no children, so the swipe
										// gesture is enabled; a top of, say, -12 disables it while
										// that row is partly scrolled off.
										swipeLayout.setEnabled(topRowVerticalPosition >= 0);
										swipeLayout.setColorScheme(android.R.color.holo_blue_dark,
												android.R.color.holo_green_light, 
												android.R.color.holo_orange_light, 
												android.R.color.holo_red_light);
			}
                       
		});
		
		songsList = new ArrayList<HashMap<String, String>>();
		TextView registerScreen = (TextView) findViewById(R.id.addshout);
		// Opens the screen for adding a new shout
		registerScreen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// CLEAR_TOP reuses an AddShoutActivity already in the task instead of stacking a
				// new one; the user is passed as "email".
				Intent i = new Intent(getApplicationContext(), AddShoutActivity.class);
				i.putExtra("email", UserName); 
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NO_ANIMATION);			              
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_out);
				startActivity(i);
			}
		});
		
		TextView refresh = (TextView) findViewById(R.id.txt_shout_refersh);
		refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This is the only refresh path that checks the network first and shows
				// visprogress_shout; refreshAsyncTask hides it again when it finishes.
				if(AppStatus.getInstance(CustomizedListView.this).isOnline()){
					swipeLayout.setOnClickListener(this) ;
					swipeLayout.setColorScheme(android.R.color.holo_blue_dark,
							android.R.color.holo_green_light, 
							android.R.color.holo_orange_light, 
							android.R.color.holo_red_light);
					ProgressBar visprogress = (ProgressBar) findViewById(R.id.visprogress_shout);
						visprogress.setVisibility(View.VISIBLE);
						songsList.clear();
						if (adapter != null) adapter.notifyDataSetChanged();
						scrollcount = 0;
						MemoryCache memoryCache = new MemoryCache();
						FileCache fileCache = new FileCache(getParent());
						memoryCache.clear();
						fileCache.clear();
						new refreshAsyncTask().execute();

					}  
				 else {
					Toast.makeText(CustomizedListView.this, "Network not available", 8000).show();
					Log.v("Home", "############################You are not online!!!!");
				}
			}
		});
		if(UserName.equals(("NOT EXIST"))){
			// no user stored, go to the login screen
			Intent i = new Intent(getApplicationContext(), MainActivity.class);
			startActivity(i);
		} else {

			// The initial page 0 load runs only when online; offline, the list stays empty until a
			// manual refresh.
			if(AppStatus.getInstance(this).isOnline()){
				scrollcount = 0;
				songsList.clear();
				MemoryCache memoryCache = new MemoryCache();
				FileCache fileCache = new FileCache(getParent());
				memoryCache.clear();
				fileCache.clear();
				new refreshAsyncTask().execute();

			} 
			else {
				Toast.makeText(this, "Network not available", 8000).show();
				Log.v("Home", "############################You are not online!!!!");
			}
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
				Intent intent = new Intent(CustomizedListView.this, Commant.class);
				overridePendingTransition(0,0);
				// Each extra is read from the row map at the clicked position, so songsList must
				// still match what the adapter shows.
				intent.putExtra("email", songsList.get(position).get(KEY_EMAILID));
				intent.putExtra("postid", songsList.get(position).get(KEY_POSTID));
				intent.putExtra("userid", songsList.get(position).get(KEY_USERID));
				intent.putExtra("ownEmail", UserName);
				intent.putExtra("eventorComment", "comment");
				startActivity(intent);	
			}
		});

		mDrawerLayout = (DrawerLayout) findViewById(R.id.swipe_container);
		mDrawerList = (ListView) findViewById(R.id.drawer_list);
		mDrawerList.setBackgroundColor(Color.parseColor("#0F0C07"));
		TextView headerText = new TextView(this.getBaseContext());
		headerText.setTextColor(Color.parseColor("#96760F"));
		headerText.setTextSize(20);
		headerText.setPadding(20,30,20,30);
		headerText.setGravity(Gravity.CENTER);
		View header = getLayoutInflater().inflate(R.layout.headerlayoutfordrawer, null);
		// Adding a header shifts the drawer positions by one: position 0 is the header, and
		// positions 1 to 6 are the six labels in arrvalueeven.
		mDrawerList.addHeaderView(header);

		TextView headerr = (TextView)findViewById(R.id.hed_text1);
		TextView headerr_email = (TextView)findViewById(R.id.hed_textView1);
		// The drawer header shows the stored user in one text view and the name from DBHelper in
		// the other.
		headerr_email.setText(UserName);
		String nm = mHelper.checkname("12");
		headerr.setText(nm);
		// The toggle refreshes the options menu each time the drawer opens or closes.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_drawer, 
				R.string.drawer_open, 
				R.string.drawer_close){
			public void onDrawerClosed(View view){
				invalidateOptionsMenu();
			}
			public void onDrawerOpened(View drawerView){

				invalidateOptionsMenu();
			}
		};
		Bundle extras = getIntent().getExtras();
		String[] arrvalueeven={"Change Password", "Notification Settings", "View your Profile", "Give feedback", "Help", "Logout"};

		mDrawerLayout.setDrawerListener(mDrawerToggle);
		ArrayAdapter<String> setadapter=new ArrayAdapter<String>(this.getBaseContext(), R.layout.drawer_list_item,arrvalueeven);
		mDrawerList.setAdapter(setadapter);
		// Besides starting its screen, every position, the header included, falls through to the
		// fragment replacement and drawer close at the end of this method.
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressLint("NewApi")
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header click: it is not part of the else-if chain below, so it opens
				// TabMainActivity and then also reaches the fragment code.
				if(position == 0) {

					Intent intent = new Intent(getApplicationContext(), TabMainActivity.class);
					startActivity(intent);				

				}
				// Position 1 is "Change Password"; the user is passed as "email".
				if(position == 1) {

					Intent intent = new Intent(getApplicationContext(),ForgetpassActivity.class);
					intent.putExtra("email", UserName);
					startActivity(intent);

				} 
				else if(position == 4){
					String recipient = "feedback@support.example";
					String subject = "Feedback for Reach CRM for Android";
					String message = null;
					String manufacturer = Build.MANUFACTURER;
					String model = Build.MODEL;
					if (!model.startsWith(manufacturer)) {
						message =  manufacturer + " " + model;
					}
					String modd ="MODEL: "+Build.MODEL +"\nDEVICE: "+ Build.DEVICE+ "\nBRAND: "+Build.BRAND+"\nDISPLAY: "+ Build.DISPLAY+"\nBOARD: "+
							Build.BOARD+"\nHOST: "+ Build.HOST+"\nMANUFACTURER: "+Build.MANUFACTURER+"\nPRODUCT: "+ Build.PRODUCT;
					// The text sent is two blank lines followed by the device fields listed in
					// modd.
					message = "\n\n" +  modd;
					Intent email = new Intent(Intent.ACTION_SEND);
					email.putExtra(Intent.EXTRA_EMAIL, new String[]{ recipient });
					email.putExtra(Intent.EXTRA_SUBJECT, subject);
					email.putExtra(Intent.EXTRA_TEXT, message);

					//need this to prompts email client only
					email.setType("message/rfc822");

					// The chooser lists the apps that can handle message/rfc822, and the user
					// picks one.
					startActivity(Intent.createChooser(email, "Choose an Email client :"));

				} 
				else if(position == 5){

					// Position 5 ("Help") sends the same feedback email as position 4.
					String recipient = "feedback@support.example";
					String subject = "Feedback for Reach CRM for Android";
					String message = null;
					String manufacturer = Build.MANUFACTURER;
					String model = Build.MODEL;
					if (!model.startsWith(manufacturer)) {
						message =  manufacturer + " " + model;
					}
					String modd ="MODEL: "+Build.MODEL +"\nDEVICE: "+ Build.DEVICE+ "\nBRAND: "+Build.BRAND+"\nDISPLAY: "+ Build.DISPLAY+"\nBOARD: "+
							Build.BOARD+"\nHOST: "+ Build.HOST+"\nMANUFACTURER: "+Build.MANUFACTURER+"\nPRODUCT: "+ Build.PRODUCT;
					message = "\n\n" +  modd;
					Intent email = new Intent(Intent.ACTION_SEND);
					email.putExtra(Intent.EXTRA_EMAIL, new String[]{ recipient });
					email.putExtra(Intent.EXTRA_SUBJECT, subject);
					email.putExtra(Intent.EXTRA_TEXT, message);

					//need this to prompts email client only
					email.setType("message/rfc822");

					startActivity(Intent.createChooser(email, "Choose an Email client :"));
				} 
				else if(position == 6){

					// Logout: deleting every row of the profile table makes the next DBHelper
					// lookup report no user, so onCreate sends the user to MainActivity.
					DBHelper dbHelper = new DBHelper(getBaseContext());
					SQLiteDatabase db = dbHelper.getWritableDatabase();

					try{
						
						db.delete("profile", null, null);
					
				} finally {
					// Runs in finally so the database closes even if the delete throws.
					db.close();
				}
					
					Intent intent = new Intent(getApplicationContext(), MainActivity.class);
					startActivity(intent);


				} else if(position == 2) {


					Intent intent = new Intent(getApplicationContext(), NotificationSettings.class);
					startActivity(intent);				
				} else if(position ==3) {

					Intent intent = new Intent(getApplicationContext(),ProfileActivity.class);
					startActivity(intent);   
				}

				// set the fragment for the selected row
				// and close the side bar list
				RiverFragment rFragment = new RiverFragment();
				// The clicked drawer position goes to RiverFragment through its arguments bundle.
				Bundle data = new Bundle();
				data.putInt("position",position);
				rFragment.setArguments(data);

				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.replace(R.id.content_frame, rFragment);
				// Replaces whatever fragment is in content_frame; the drawer then closes for every
				// click.
				ft.commit();					
				mDrawerLayout.closeDrawer(mDrawerList);	

			}


		});

		// The menu text view opens the drawer from the left edge.
		findViewById(R.id.txt_shout_menu).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mDrawerLayout.openDrawer(Gravity.LEFT);
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// The dialog's context is the parent activity returned by getParent(), not this activity.
		final Dialog dialog = new Dialog( this.getParent());
		dialog.setContentView(R.layout.approval_alert);
		dialog.setTitle("Exit");
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		Button dialogButton = (Button) dialog.findViewById(R.id.altbtn_yes);
		Button dialogButton1 = (Button) dialog.findViewById(R.id.altbtn_no);
		TextView text = (TextView) dialog.findViewById(R.id.txt_header);
		text.setText("Do you want to exit this application? ");
		dialogButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves to the home screen before ending the process, so the user lands on the
				// launcher.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// Ends the whole process at once, including any task still running.
				System.exit(0);
				overridePendingTransition(R.anim.slide_nothing, R.anim.slide_out);
			}
		});
		dialogButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();  
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	
	/**
	 * Computes whether the last row is on screen, but the result is not used outside this method.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		Boolean loadMore = true;
		int lastInScreen = firstVisibleItem + visibleItemCount;
		if(lastInScreen == totalItemCount) {
			loadMore = false;
		}
	}
	
	
	/**
	 * Loads page 0 of the feed and appends it to songsList. All refresh paths run this task after
	 * they have cleared the list.
	 */
	private class refreshAsyncTask extends AsyncTask<Void, Integer, Void>{

		int progress_status;
		/**
		 * Holds the parsed rows off the UI thread; they reach songsList only in onPostExecute,
		 * because the adapter reads that list on the UI thread.
		 */
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();               
			progress_status = 0;
		}
		@Override
		protected Void doInBackground(Void... params) {						

			XMLParser parser = new XMLParser();
			JSONParser jParser = new JSONParser();
			JSONObject json = null;
			// The user is URL-encoded into the query string; the page number is always 0 here.
			String url = "http://backend.example/roundtable/roundtable_api_test.php?&methodname=getposts&username="+URLEncoder.encode(UserName)+"&pageno="+0;
			System.out.println("url======="+url);
			json = jParser.getJSONFromUrl(url);
			System.out.println("json======="+json);
			// Any exception, such as a null json or a post missing a field, ends parsing; rows
			// added before the failure are still shown.
			try {
				JSONArray album = json.getJSONArray("getposts");

				// The response holds a "getposts" array whose elements each hold a "posts" array;
				// the two loops flatten these into one row per post, in response order.
				for(int i=0; i<album.length(); i++){
					JSONObject object = album.getJSONObject(i);

					System.out.println("--111111objectttttt11111--"+object);
					JSONArray user=object.getJSONArray("posts");
					System.out.println("--user1111111--"+user);

					for(int j=0; j<user.length(); j++)
					{
						HashMap<String, String> map = new HashMap<String, String>();
						JSONObject OBJECT1 = user.getJSONObject(j);

						System.out.println("--OBJECT1111111111111--"+OBJECT1);
						String postidStr=OBJECT1.getString("postid");
						String emailStr=OBJECT1.getString("postuseremail");
						System.out.println("emailStr====="+emailStr);
						String useridStr=OBJECT1.getString("user_id");
						String tablenoStr=OBJECT1.getString("tblno");
						String nameStr=OBJECT1.getString("name");
						String datetimeStr=OBJECT1.getString("datetime");
						String imageStr=OBJECT1.getString("imgname");
						// Only the image name comes from the server; the uploads prefix is added
						// here.
						String imaedit="http://backend.example/roundtable/uploads/"+imageStr;
						System.out.println("imaedit 11111111111====="+imaedit);
						String descriptionStr=OBJECT1.getString("description");
						String userimage=OBJECT1.getString("userpostimage");
						System.out.println("imaedit 22222222222==="+userimage);
						String userimageStr="http://backend.example/roundtable/uploads/"+userimage;

						// Every field is read with getString, which throws when the key is absent,
						// so one incomplete post stops the whole page.
						map.put(KEY_POSTID, OBJECT1.getString(KEY_POSTID));
						map.put(KEY_EMAILID, OBJECT1.getString(KEY_EMAILID));
						System.out.println("keyimageeeeeeeeeeee====="+userimageStr);
						map.put(KEY_USERID, OBJECT1.getString(KEY_USERID));

						map.put(KEY_DESCRIPTION, OBJECT1.getString(KEY_DESCRIPTION));

						map.put(KEY_TABLENO, tablenoStr);
						map.put(KEY_NAME, OBJECT1.getString(KEY_NAME));
						map.put(KEY_DATETIME, OBJECT1.getString(KEY_DATETIME));
						map.put(KEY_THUMB_URL, imaedit);
						map.put(KEY_USERIMAGE, userimageStr);
						map.put(KEY_USERLIKES_OR_NOT, OBJECT1.getString(KEY_USERLIKES_OR_NOT));

						map.put(KEY_USERCMDS_COUNTS, OBJECT1.getString(KEY_USERCMDS_COUNTS));
						map.put(KEY_POSTLIKE_COUNTS, OBJECT1.getString(KEY_POSTLIKE_COUNTS));

						map.put(KEY_TABLERNAME, OBJECT1.getString(KEY_TABLERNAME));
						map.put(KEY_CONTRY, OBJECT1.getString(KEY_CONTRY));
						map.put(KEY_CITY, OBJECT1.getString(KEY_CITY));

						rows.add(map);

					}

				}


			}catch(Exception z){

			}

			// The result travels through the rows field, not through the return value.
			return null;
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

		} 



		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Appending, not replacing, keeps any rows a LoadMore task added in the meantime.
			songsList.addAll(rows);

			// A new adapter over the same list is built on the parent activity's context, and
			// setting it moves the list back to its top.
			adapter = new LazyAdapter(CustomizedListView.this.getParent(),songsList, UserName);
			listView.setAdapter(adapter); 
			ProgressBar visprogress = (ProgressBar) findViewById(R.id.visprogress_shout);
			visprogress.setVisibility(View.GONE);
			// Stops the swipe spinner, whether the refresh started from a swipe or from the
			// refresh text.
			swipeLayout.setRefreshing(false);

		}

	}
	
	/**
	 * Fetches the page given by scrollcount and appends it below the rows already shown, keeping
	 * the scroll position. Each footer click runs a new instance, after first incrementing
	 * scrollcount.
	 */
	private class LoadMore extends AsyncTask<Void, Integer, Void>{

		int progress_status;
		/**
		 * Rows parsed off the UI thread, merged into songsList only in onPostExecute.
		 */
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();               
			progress_status = 0;
		}
		@Override
		protected Void doInBackground(Void... params) {						
			System.out.println("count"+scrollcount);

			XMLParser parser = new XMLParser();
			JSONParser jParser = new JSONParser();
			JSONObject json = null;
			// Same request as refreshAsyncTask, except that the page number is scrollcount as read
			// when this background work runs.
			String url = "http://backend.example/roundtable/roundtable_api_test.php?&methodname=getposts&username="+URLEncoder.encode(UserName)+"&pageno="+scrollcount;
			System.out.println("url======="+url);
			json = jParser.getJSONFromUrl(url);
			System.out.println("json======="+json);

try {
			// Same parsing and failure rule as refreshAsyncTask: an exception stops the page, and
			// rows already built are kept.
			JSONArray album = json.getJSONArray("getposts");

			for(int i=0; i<album.length(); i++){
				JSONObject object = album.getJSONObject(i);

				System.out.println("--111111objectttttt11111--"+object);
				JSONArray user=object.getJSONArray("posts");
				System.out.println("--user1111111--"+user);

				for(int j=0; j<user.length(); j++)
				{
					HashMap<String, String> map = new HashMap<String, String>();
					JSONObject OBJECT1 = user.getJSONObject(j);

					System.out.println("--OBJECT1111111111111--"+OBJECT1);
					String postidStr=OBJECT1.getString("postid");
					String emailStr=OBJECT1.getString("postuseremail");
					System.out.println("emailStr====="+emailStr);
					String useridStr=OBJECT1.getString("user_id");
					String tablenoStr=OBJECT1.getString("tblno");
					String nameStr=OBJECT1.getString("name");
					String datetimeStr=OBJECT1.getString("datetime");
					String imageStr=OBJECT1.getString("imgname");
					String imaedit="http://backend.example/roundtable/uploads/"+imageStr;
					System.out.println("imaedit 11111111111====="+imaedit);
					String descriptionStr=OBJECT1.getString("description");
					String userimage=OBJECT1.getString("userpostimage");
					System.out.println("imaedit 22222222222==="+userimage);
					String userimageStr="http://backend.example/roundtable/uploads/"+userimage;

					map.put(KEY_POSTID, OBJECT1.getString(KEY_POSTID));
					map.put(KEY_EMAILID, OBJECT1.getString(KEY_EMAILID));
					System.out.println("keyimageeeeeeeeeeee====="+userimageStr);
					map.put(KEY_USERID, OBJECT1.getString(KEY_USERID));

					map.put(KEY_DESCRIPTION, OBJECT1.getString(KEY_DESCRIPTION));

					map.put(KEY_TABLENO, tablenoStr);
					map.put(KEY_NAME, OBJECT1.getString(KEY_NAME));
					map.put(KEY_DATETIME, OBJECT1.getString(KEY_DATETIME));
					map.put(KEY_THUMB_URL, imaedit);
					map.put(KEY_USERIMAGE, userimageStr);
					map.put(KEY_USERLIKES_OR_NOT, OBJECT1.getString(KEY_USERLIKES_OR_NOT));

					map.put(KEY_USERCMDS_COUNTS, OBJECT1.getString(KEY_USERCMDS_COUNTS));
					map.put(KEY_POSTLIKE_COUNTS, OBJECT1.getString(KEY_POSTLIKE_COUNTS));

					map.put(KEY_TABLERNAME, OBJECT1.getString(KEY_TABLERNAME));
					map.put(KEY_CONTRY, OBJECT1.getString(KEY_CONTRY));
					map.put(KEY_CITY, OBJECT1.getString(KEY_CITY));

					rows.add(map);

				}

			}


		}catch(Exception z){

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
			// New rows go after the existing ones, so page 2 follows pages 0 and 1.
			songsList.addAll(rows);

			// A new adapter is built over the grown list; setting it resets the list to its first
			// row, so the position is captured first.
			adapter = new LazyAdapter(CustomizedListView.this.getParent(),songsList, UserName);

			// keep the scroll position after the adapter is replaced
			int currentPosition = listView.getFirstVisiblePosition();
			System.out.println("currentPosition==="+currentPosition);
			listView.setAdapter(adapter);
			// Posted so setSelection runs after the list has laid out the new adapter's rows,
			// returning the user to the captured row.
			listView.post(new Runnable() {
			    @Override
			    public void run() {
			        listView.setSelection(currentPosition);
			    }
			});
			

		}

	}
}

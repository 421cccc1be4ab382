/*
 * Shows a scrolling list of posts fetched as JSON for the stored user name. Tapping a post opens a
 * detail dialog, and a text button opens AddShoutActivity. onCreate reads the user name and table
 * number from DBHelper, sets up the list with a footer view and starts getshouts; scrolling to the
 * end while idle starts LoadMoreDataTask. Both tasks refill the static parallel lists on a
 * background thread, then setarray on the UI thread turns them into ShoutsName rows behind a new
 * ShoutArrayAdapter. The loadingMore flag is set in each task's onPreExecute and cleared in
 * setarray, so a scroll cannot start a fetch while one is pending.
 */
package com.alsatro.roundtable.reach;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.crm.reach.dbhelper.DBHelper;
import com.crm.reach.dbhelper.MyConstants;
import com.evlarex.adaptor.ShoutArrayAdapter;
import com.evlarex.adaptor.ShoutsName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ShoutsActivity lists all shouts of the table and provides the ability to
 * submit a shout to the table.
 */
public class ShoutsActivity extends ActionBarActivity {

	private DBHelper mHelper;
	/**
	 * Both values are read from DBHelper in onCreate; UserName is appended as the username query
	 * parameter by both fetch tasks.
	 */
	String UserName, table_No;
	private static final String TAG_USER = "getreminder";
	ShoutArrayAdapter approvalArrayAdapter;

	MyConstants cons;
	ProgressDialog progressDialog;
	public ArrayList<String> items;
	List<String> li;


	/**
	 * Parallel lists: entry i of arr_namee, arr_description, arr_tableNo and arr_dateTime all come
	 * from the same post. Being static, they are shared by every instance of this activity rather
	 * than owned by one.
	 */
	public static ArrayList<String> arr_iddd = new ArrayList<String>();
	public static ArrayList<String> arr_namee = new ArrayList<String>();
	public static ArrayList<String> arr_description = new ArrayList<String>();
	public static ArrayList<String> arr_tableNo = new ArrayList<String>();
	public static ArrayList<String> arr_dateTime = new ArrayList<String>();

	public static ArrayList<String> lead_datee = new ArrayList<String>();
	public static ArrayList<String> apptimee = new ArrayList<String>();
	public static ArrayList<String> formatstart = new ArrayList<String>();
	public static ArrayList<String> formatend = new ArrayList<String>();
	public static ArrayList<String> apptype = new ArrayList<String>();
	public static ArrayList<String> appaddress = new ArrayList<String>();
	public static ArrayList<String> appoin_type_no = new ArrayList<String>();

	ListView listview;
	View loadMoreView;
	ArrayAdapter<String> myadapter;
	ArrayList<ShoutsName> approvalArray = new ArrayList<ShoutsName>();
	boolean loadingMore = false;
	int start = 0;
	int limit = 10;
	String send_Data = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new DBHelper(this);
		UserName = mHelper.checkUsername("12");
		table_No = mHelper.checkTableNo("12");
		setContentView(R.layout.activity_shouts);

		
		cons = new MyConstants();

		listview = (ListView) findViewById(R.id.listView);
		listview.setItemsCanFocus(true);
		listview.setClickable(true);
		listview.setEnabled(true);

		ListView view = (ListView) findViewById(R.id.listView);
		registerForContextMenu(listview);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The footer is attached before any adapter is set; setarray removes it after each refill
		// and LoadMoreDataTask adds it back while fetching.
		loadMoreView = inflater.inflate(R.layout.footer_repeat, null, false);
		listview.addFooterView(loadMoreView);

		getshouts ss = new getshouts();
		ss.execute();
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int threshold = 1;
				int count = listview.getCount();
				// Checking only on SCROLL_STATE_IDLE means a fetch starts once scrolling stops,
				// not on every frame of a fling.
				if (scrollState == SCROLL_STATE_IDLE) {
					// With threshold 1, a fetch starts when the final position is visible; count
					// includes the footer while attached, so with 10 rows plus footer (count 11)
					// the last visible position must be at least 10.
					if (listview.getLastVisiblePosition() >= count - threshold && !loadingMore) {
						new LoadMoreDataTask().execute();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		TextView registerScreen = (TextView) findViewById(R.id.addshout);
		registerScreen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switching to the add-shout screen
				Intent i = new Intent(getApplicationContext(),
						AddShoutActivity.class);
				startActivity(i);
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		      // Values are read back from the TextViews of the tapped row rather than from
		      // approvalArray, so the dialog shows exactly what that row displays; show uses only
		      // the name, description and date-time.
		      public void onItemClick(AdapterView<?> parent, View v,final int position, long id) {
		          TextView soutid = (TextView) v.findViewById(R.id.textshoutid);
		          TextView  soutname = (TextView) v.findViewById(R.id.textshoutname);
		          TextView  soutdes = (TextView) v.findViewById(R.id.textshoutdes);
		          TextView  soutlike = (TextView) v.findViewById(R.id.textlikecount);
		          TextView  soutcmd = (TextView) v.findViewById(R.id.textCmdcount);
		          TextView  soutlikeid = (TextView) v.findViewById(R.id.textshoutlikeid);
		          TextView  soutcmdid = (TextView) v.findViewById(R.id.textshoutcmdid);
		          TextView  soutdatetime = (TextView) v.findViewById(R.id.textdatetime);
		          String soutidStr = soutid.getText().toString();
		          String soutnameStr = soutname.getText().toString();
		          String soutdesStr = soutdes.getText().toString();
		          String soutlikeStr = soutlike.getText().toString();
		          String soutcmdStr = soutcmd.getText().toString();
		          String soutlikeidStr = soutlikeid.getText().toString();
		          String soutcmdidStr = soutcmdid.getText().toString();
		          String soutdatetimeStr = soutdatetime.getText().toString();
		         show(soutidStr, soutnameStr, soutdesStr, soutlikeStr, soutcmdStr, soutlikeidStr, soutcmdidStr, soutdatetimeStr);
		      }
		});

	}

	/**
	 * The title is the post name and the message is the description, a blank line, then the
	 * date-time; the OK button has no listener, so it only dismisses the dialog.
	 */
	public void show(String soutId,String soutName,String soutDes,String soutLike,String soutCmd,String soutLikeId,String soutCmdId,String soutDateTime){
		new AlertDialog.Builder(this)
				.setTitle(soutName)
				.setMessage(soutDes + "\n\n" + soutDateTime)
				.setPositiveButton("OK", null)
				.show();
	}	
	/**
	 * Rebuilds approvalArray from the parallel lists, using arr_namee's size as the row count, so
	 * the other lists must hold at least as many entries. Each call sets a new adapter rather than
	 * updating the previous one.
	 */
	public void setarray() {
		approvalArray.clear();

		for (int i = 0; i < arr_namee.size(); i++) {
			
			// Id, like and comment counts and their ids, and the profile value are the same
			// literals for every row; only name, description and date-time vary per post.
			String soutid = "1";
			String soutname = arr_namee.get(i);
			String soutdes = arr_description.get(i);
			  String soutlike = "12";
			  String soutcmd = "22";
			  String soutlikeid= "15";
			  String soutcmdid= "1982";
			  String soudat = arr_dateTime.get(i);
			 
			approvalArray.add(new ShoutsName(soutid, soutname, soutdes,soutlike,soutcmd,soutlikeid,soutcmdid,soudat,"profileurl"));

			myadapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1);

		}
		approvalArrayAdapter = new ShoutArrayAdapter(this, R.layout.shout_new,approvalArray, "Sam");
		listview = (ListView) findViewById(R.id.listView);
		registerForContextMenu(listview);
		listview.setItemsCanFocus(true);
		listview.setClickable(true);
		listview.setEnabled(true);
		listview.setAdapter(approvalArrayAdapter);
		loadingMore = false;
		// Hides the footer once rows are shown, after loadingMore is cleared so the next scroll to
		// the end can fetch again.
		listview.removeFooterView(loadMoreView);
		
	}

	/**
	 * Runs when the user scrolls to the end. It requests the same URL as getshouts, with no
	 * offset, so the lists are replaced rather than appended before the view is repositioned.
	 */
	private class LoadMoreDataTask extends AsyncTask<Void, Void, Void> {
		ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingMore = true;
			listview.addFooterView(loadMoreView);

		}

		@Override
		protected Void doInBackground(Void... params) {
			String mTAG = null;
			Log.d(mTAG,
					"I got " + params.length + " arguments and they are: ");
			String toPrint = "";

			// execute() is called with no arguments, so params is empty and this loop does not
			// run.
			for (int i = 0; i < params.length; i++) {
				toPrint += params[i] + ",";
				Log.d(mTAG, (i + 1) + " => " + params[i]);
			}
			// Emptied first so the lists hold only this response. Each post is added to all four
			// lists only after its four fields are read, so a missing field throws before any add
			// and the lists stay the same length.
			arr_iddd.clear();
			arr_namee.clear();
			arr_description.clear();
			arr_tableNo.clear();
			arr_dateTime.clear();
			JSONParser jParser = new JSONParser();

			String url = "http://server.example/roundtable/roundtable_api.php?&methodname=getposts&username="
					+ UserName;
			JSONObject jsonFromUrl = jParser.getJSONFromUrl(url);

			try {
				// Expected shape: an object whose getposts array holds objects, each with a posts
				// array of objects having tblno, name, description and datetime. Posts from every
				// group are flattened in order: getposts [{posts:[a,b]},{posts:[c]}] gives rows a,
				// b, c.
				JSONArray user = jsonFromUrl.getJSONArray("getposts");
				for (int i = 0; i < user.length(); i++) {
					JSONObject object = user.getJSONObject(i);
					System.out.println("--111111objectttttt11111--" + object);
					JSONArray user1 = object.getJSONArray("posts");
					System.out.println("--user1111111--" + user1);

					for (int j = 0; j < user1.length(); j++) {
						JSONObject object1 = user1.getJSONObject(j);
						String tblno = object1.getString("tblno");
						String name = object1.getString("name");
						String description = object1.getString("description");
						String datetime = object1.getString("datetime");

						arr_namee.add(name);
						arr_tableNo.add(tblno);
						arr_description.add(description);
						arr_dateTime.add(datetime);

					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(Void result) {
			setarray();
			// Read after setarray installs the new adapter; that row is then placed 200 pixels
			// below the list's top edge.
			int position = listview.getLastVisiblePosition();
			listview.setSelectionFromTop(position, 200);

		}
	}

	/**
	 * Initial load started from onCreate. It parses the same response as LoadMoreDataTask but does
	 * not touch the footer or reposition the list.
	 */
	private class getshouts extends
			AsyncTask<String, Void, String> {
	
		private String content = null;
		private boolean error = false;
		String url;
		String mTAG = "myAsyncTask";
		int progress_status;
		private static final int REGISTRATION_TIMEOUT = 3 * 1000;
		private static final int WAIT_TIMEOUT = 30 * 1000;
		
		@Override
		protected void onPreExecute() {
			loadingMore = true;
		}

		@Override
		protected String doInBackground(String... params) {
			Log.d(mTAG, "I got " + params.length + " arguments and they are: ");
			String toPrint = "";

			for (int i = 0; i < params.length; i++) {
				toPrint += params[i] + ",";

				// Only the first argument would be taken as the url, but the assignment below
				// always replaces it, and onCreate passes no arguments.
				if (i == 0) {
					url = params[i];
				}
				Log.d(mTAG, (i + 1) + " => " + params[i]);
			}

			arr_iddd.clear();
			arr_namee.clear();
			arr_description.clear();
			arr_tableNo.clear();
			arr_dateTime.clear();
			JSONParser jParser = new JSONParser();

			url = "http://server.example/roundtable/roundtable_api.php?&methodname=getposts&username="
					+ UserName;
		    System.out.println("-----uirllll---" + url);

			JSONObject jsonFromUrl = jParser.getJSONFromUrl(url);

			try {
				JSONArray user = jsonFromUrl.getJSONArray("getposts");
				for (int i = 0; i < user.length(); i++) {
					JSONObject object = user.getJSONObject(i);
					System.out.println("--111111objectttttt11111--" + object);
					JSONArray user1 = object.getJSONArray("posts");
					System.out.println("--user1111111--" + user1);

					for (int j = 0; j < user1.length(); j++) {
						JSONObject object1 = user1.getJSONObject(j);
						String tblno = object1.getString("tblno");
						String name = object1.getString("name");
						String description =object1.getString("description");
						String datetime = object1.getString("datetime");

						arr_namee.add(name);
						arr_tableNo.add(tblno);
						arr_description.add(description);
						arr_dateTime.add(datetime);

					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The returned string is not read; onPostExecute only rebuilds the list.
			return "Exe";

		}

		@Override
		protected void onPostExecute(String result) {
			setarray();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
		}

	}

}

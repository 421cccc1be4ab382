/*
 * Shows the signed-in user's events in a pull-to-refresh list, loaded from a remote JSON service.
 * Each load runs the nested getevents task: it clears the static parallel lists, fills them from
 * the response off the UI thread, and then onPostExecute calls setarray to turn them into
 * EventName rows for an EventArrayAdapter. The swipe gesture and the refresh text both clear the
 * current rows before starting a new task, so setarray never appends to old rows. Tapping a row
 * reads its text views back into show(), and both that dialog and the exit dialog are built on the
 * parent activity.
 */
package com.alsatro.roundtable.reach;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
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
import com.evlarex.adaptor.EventArrayAdapter;
import com.evlarex.adaptor.EventName;
import com.alsatro.table.help.AppStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventActivity extends  ActionBarActivity
{
	private static final String TAG_USER = "getreminder";
	/**
	 * These static lists are parallel: index i in every eve_arr_* list that doInBackground fills
	 * describes the same event, so they must always grow and shrink together.
	 */
	public static ArrayList<String> eve_arr_iddd = new ArrayList<String>();
	ListView listview;
	SwipeRefreshLayout swipeLayout;
	private DBHelper mHelper;
	public static ArrayList<String> eve_arr_name = new ArrayList<String>();
	public static ArrayList<String> eve_arr_eventname = new ArrayList<String>();
	public static ArrayList<String> eve_arr_startdate = new ArrayList<String>();
	public static ArrayList<String> eve_arr_enddate = new ArrayList<String>();
	public static ArrayList<String> eve_arr_eventtime = new ArrayList<String>();
	public static ArrayList<String> eve_arr_monthdate = new ArrayList<String>();
	public static ArrayList<String> eve_arr_description = new ArrayList<String>();
	public static ArrayList<String> eve_arr_email = new ArrayList<String>();
	public static ArrayList<String> eve_arr_tableno = new ArrayList<String>();
	public static ArrayList<String> eve_arr_location = new ArrayList<String>();

	public ArrayList<String> items;
	List<String> li;
	ProgressDialog progressDialog;
	String UserName,table_No;
	ArrayAdapter<String> myadapter;
	ProgressBar visprogress;
	EventArrayAdapter approvalArrayAdapter;
	/**
	 * Holds the rows currently bound to the list; setarray only appends, so callers clear it
	 * before each reload.
	 */
	ArrayList<EventName> approvalArray =   new ArrayList<EventName>();
	String send_Data = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);
		mHelper = new DBHelper(this);
		// Both lookups pass the same key "12"; UserName is later sent in the request URL and
		// table_No is read here only.
		UserName = mHelper.checkUsername("12");
		table_No = mHelper.checkTableNo("12");
		listview=(ListView)findViewById(R.id.listView);
		listview.setItemsCanFocus(true);
		listview.setClickable(true);
		listview.setEnabled(true);
		final ListView view1 = (ListView) findViewById(R.id.listView);
		visprogress = (ProgressBar) findViewById(R.id.visprogress);
		registerForContextMenu(listview);  
		// The first load runs only when online; offline, the list stays empty until a refresh
		// succeeds.
		if (AppStatus.getInstance(this).isOnline()) 
		{
			getevents ss=new getevents();
			ss.execute();
		}
		else
		{
			Toast.makeText(this, "network not available!!!!", 8000).show();
			Log.v("Home", "############################You are not online!!!!");      
		}
		Button but=new Button(this);
		// initiate a SwipeRefreshLayout
		swipeLayout=(SwipeRefreshLayout)findViewById(R.id.thirdheader);
		// Pull-to-refresh empties the backing rows and both adapters first, so setarray rebuilds
		// from the fresh lists rather than adding duplicates after the old ones.
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				visprogress.setVisibility(View.VISIBLE);
				if (AppStatus.getInstance(EventActivity.this).isOnline()) 
				{
					approvalArray.clear();
					if (approvalArrayAdapter != null)
						approvalArrayAdapter.clear();
					listview.refreshDrawableState();
					if (myadapter != null)
					{
						myadapter.clear() ;
						myadapter.notifyDataSetChanged();
					}
					getevents ss=new getevents();
					ss.execute();
				}
				else
				{
					Toast.makeText(getApplicationContext(), "network not available!!!!", 8000).show();
					Log.v("Home", "############################You are not online!!!!");      
				}

			}
		});

		swipeLayout.setColorScheme(android.R.color.holo_blue_dark, 
				android.R.color.holo_green_light, 
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);

		TextView registerScreen = (TextView) findViewById(R.id.addshout);
		registerScreen.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				// Switching to the add event screen
				Intent i = new Intent(getApplicationContext(),AddEventActivity.class);
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_out);
				startActivity(i);
			}
		});	





		TextView txt_event_refersh = (TextView) findViewById(R.id.txt_event_refersh);
		// Same reset-and-reload as the swipe listener, except the rows are cleared before the
		// online check, so an offline tap leaves an empty list behind.
		txt_event_refersh.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				swipeLayout.setOnClickListener(this);

				/**
				 * Setup color schemes for loader
				 */
				swipeLayout.setColorScheme(android.R.color.holo_blue_dark, 
						android.R.color.holo_green_light, 
						android.R.color.holo_orange_light, 
						android.R.color.holo_red_light);


				// clear the existing data before reloading
				System.out.println("insodeeeeeeeeeeeeee");
				visprogress.setVisibility(View.VISIBLE);
				approvalArray.clear();
				if (approvalArrayAdapter != null)
					approvalArrayAdapter.clear();
				listview.refreshDrawableState();
				if (myadapter != null)
				{
					myadapter.clear() ;
					myadapter.notifyDataSetChanged();
				}

				// reload the events in a background task
				if (AppStatus.getInstance(EventActivity.this).isOnline()) {
					getevents ss=new getevents();
					ss.execute();
				}
				else
				{
					Toast.makeText(EventActivity.this, "Network not available", 8000).show();
					Log.v("Home", "############################You are not online!!!!");      
				}


				Log.i("Debug", "Running on UI Thread");

			}
		});	

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				// Row data comes back from the bound row views, so each id here must exist in the
				// event_view layout the adapter inflates.
				TextView eventid = (TextView) v.findViewById(R.id.textvent_id);
				TextView eventtitle  = (TextView) v.findViewById(R.id.text_title);
				TextView eventstdate  = (TextView) v.findViewById(R.id.text_stdate);
				TextView eventsttime  = (TextView) v.findViewById(R.id.textsttime);
				TextView eventenddate  = (TextView) v.findViewById(R.id.text_enddate);
				TextView eventendtime  = (TextView) v.findViewById(R.id.textdatetime);
				TextView eventlocation  = (TextView) v.findViewById(R.id.texteventlocation);
				TextView eventdes  = (TextView) v.findViewById(R.id.texteventdes);
				TextView eventproid  = (TextView) v.findViewById(R.id.textprofile_id);
				TextView eventprodes  = (TextView) v.findViewById(R.id.textprofile_name);
				TextView texttableno  = (TextView) v.findViewById(R.id.texttableno);

				String eventidStr = eventid.getText().toString();
				String eventtitleStr  = eventtitle.getText().toString();
				String eventstdateStr  = eventstdate.getText().toString();
				String eventsttimeStr  = eventsttime.getText().toString();
				String eventenddateStr  = eventenddate.getText().toString();
				String eventendtimeStr  = eventendtime.getText().toString();
				String eventlocationStr  = eventlocation.getText().toString();
				String eventdesStr  = eventdes.getText().toString();
				String eventprodesdStr  = eventproid.getText().toString();
				String eventprodesStr  = eventprodes.getText().toString();
				String texttablenoStr  = texttableno.getText().toString();


				// Argument order matters: the row's table number arrives as userextension, and the
				// message ends with "profile name, table number".
				show(eventidStr,eventtitleStr,eventstdateStr,eventsttimeStr,eventenddateStr,eventendtimeStr,eventlocationStr,eventdesStr,eventprodesdStr,eventprodesStr,texttablenoStr);
			}

		});


		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				int firstVisibleRow = 0;   

				// The top edge of the first visible child is negative once the list is scrolled
				// down even partly; an empty list counts as 0, so refreshing stays enabled.
				if(listview==null || listview.getChildCount() == 0)
					firstVisibleRow = 0;

				else    
					firstVisibleRow = listview.getChildAt(0).getTop();
				// only allow pull-to-refresh when the list is scrolled to the top
				swipeLayout.setEnabled(firstVisibleRow >= 0);
			}
		});

	}



	/**
	 * The message uses the title, both dates, endtime, location, description, profile name and the
	 * last argument; eventidd, sttime and eventprodesdStr are accepted but not shown.
	 */
	public void show(String eventidd,String exitTitle, String stdate,
			String sttime,String enddate, String endtime,String locat,String des ,String eventprodesdStr , String eventprodesStr ,String userextension)
	{
		// a dialog needs the hosting tab activity's window
		new AlertDialog.Builder(getParent())
				.setTitle(exitTitle)
				.setMessage(stdate + " - " + enddate + "\n" + endtime + "\n" + locat
						+ "\n\n" + des + "\n\n" + eventprodesStr + ", " + userextension)
				.setPositiveButton("OK", null)
				.show();
	}



	/**
	 * Called from onPostExecute on the UI thread, after doInBackground has filled the static
	 * lists, so all of them have the same size when this loop reads index i.
	 */
	public void setarray()
	{

		String eventname,loc,startdate,stardate_time,enddate,endtime,des,monthdate,eventid,employeename,date,mon,tblno;

		for(int i=0;i<eve_arr_name.size();i++)
		{

			// The id given to EventName is taken from eve_arr_email, which doInBackground fills
			// from each event's "username" field.
			eventid = eve_arr_email.get(i);
			eventname = eve_arr_eventname.get(i);
			startdate=eve_arr_startdate.get(i);
			stardate_time=eve_arr_eventtime.get(i);
			enddate=eve_arr_enddate.get(i);
			// endtime joins start date and time, so startdate "Mon" and eventtime "10:00" give
			// "Mon at 10:00".
			endtime=eve_arr_startdate.get(i) +" at "+eve_arr_eventtime.get(i);
			loc= eve_arr_location.get(i);
			des=eve_arr_description.get(i);
			employeename=eve_arr_name.get(i);
			monthdate=eve_arr_monthdate.get(i);
			tblno =eve_arr_tableno.get(i);

			// monthdate has the form "<month>@<day>"
			mon = monthdate.substring(0, monthdate.indexOf("@"));
			System.out.println("mon==="+mon);
			// The month ends at the first '@' and the day starts after the last one, so "Mar@14"
			// gives "Mar" and "14"; with no '@' at all, indexOf returns -1 and the month substring
			// throws.
			date = monthdate.substring(monthdate.lastIndexOf("@")+1);
			System.out.println("day==="+date);

			// The user field is passed as the fixed "12".
			approvalArray.add(new EventName(eventid, eventname, startdate, stardate_time, enddate,endtime,des,"12",employeename,tblno,mon,date,loc));
			myadapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1) ;
		}

		// A new adapter is built over the whole approvalArray on every load and then set on the
		// list, replacing the previous one.
		approvalArrayAdapter = new EventArrayAdapter(this, R.layout.event_view, approvalArray,"Arun");
		listview=(ListView)findViewById(R.id.listView);
		registerForContextMenu(listview);  
		listview.setItemsCanFocus(true);
		listview.setClickable(true);
		listview.setEnabled(true);
		listview.setAdapter(approvalArrayAdapter);
	}

	@Override  
	public void onResume()
	{         
		super.onResume();  
	}  


	/**
	 * Background Async Task to load all events by making HTTP Request
	 * */
	private class getevents extends AsyncTask<String, Void, String>
	{
		String mTAG = "myAsyncTask";
		int progress_status;
		String url ;

		@Override
		protected String doInBackground(String... params) {

			Log.d(mTAG, "I got " + params.length + " arguments and they are: ");



			// Only the first parameter is kept in url, and execute() is called with none, so url
			// is then set below in any case.
			for(int i = 0; i < params.length; i++){
				if(i == 0)
					url = params[i];
				Log.d(mTAG, (i+1) + " => " + params[i]);
			}



			// Clearing every list before parsing keeps the indexes aligned across repeated loads,
			// since the lists are static and outlive this task.
			eve_arr_iddd.clear();

			eve_arr_name.clear();
			eve_arr_eventname.clear();
			eve_arr_startdate.clear();
			eve_arr_enddate.clear();
			eve_arr_eventtime.clear();
			eve_arr_monthdate.clear();
			eve_arr_description.clear();
			eve_arr_email.clear();
			eve_arr_tableno.clear();
			eve_arr_location.clear();
			JSONParser jParser = new JSONParser();

			String encodedUser;
			try
			{
				// UTF-8 is a charset every Java platform must support, so the fallback branch is
				// not expected to run; String.valueOf turns a null name into "null".
				encodedUser = URLEncoder.encode(String.valueOf(UserName), "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				encodedUser = String.valueOf(UserName);
			}
			url = "http://events.example/roundtable/roundtable_api.php?&methodname=getevents&username="+encodedUser;
			System.out.println("-----uirllll---"+url);
			// The network request runs here on the background thread; the lists are read only
			// after onPostExecute.
			JSONObject json = jParser.getJSONFromUrl(url);

			// looping through all events
			try 
			{
				// The response nests events twice: a "getevents" array of groups, each with its
				// own "events" array, flattened here into one list per field.
				JSONArray user = json.getJSONArray("getevents");

				for(int  i=0;i<user.length();i++)
				{
					JSONObject object = user.getJSONObject(i);
					System.out.println("--111111objectttttt11111--"+object);
					JSONArray user1 = object.getJSONArray("events");

					System.out.println("--user1111111--"+user1);
					for(int  j=0;j<user1.length();j++)
					{
						JSONObject object1 = user1.getJSONObject(j);
						// Every field is read before any list is appended, so a missing key throws
						// before anything is added and the lists stay equal in length; parsing
						// then stops for all remaining events.
						String name = object1.getString("name") ;
						String eventname = object1.getString("eventname") ;
						String location = object1.getString("location") ;
						String startdate= object1.getString("startdate") ;
						String enddate= object1.getString("enddate") ;
						String eventtime = object1.getString("eventtime") ;
						String monthdate = object1.getString("monthdate") ;
						String description = object1.getString("description") ;
						String email = object1.getString("username") ;
						String tableno = object1.getString("tblno") ;

						eve_arr_name.add(name);
						eve_arr_eventname.add(eventname);
						eve_arr_startdate.add(startdate);
						eve_arr_enddate.add(enddate);
						eve_arr_eventtime.add(eventtime);
						eve_arr_location.add(location);
						eve_arr_monthdate.add(monthdate);
						eve_arr_description.add(description);
						eve_arr_email.add(email);
						eve_arr_tableno.add(tableno);

					}
				}
			}

			catch (JSONException e) 
			{
				// After a JSON error, the events parsed so far are kept and the task still
				// completes normally.
				e.printStackTrace();
			}

			// The return value is not used by onPostExecute, which always rebuilds from the static
			// lists.
			return "Exe";
		}


		@Override
		protected void onProgressUpdate(Void... values) {
		}

		@Override
		protected void onPostExecute(String obj_json) {
			// Runs on the UI thread once doInBackground returns, whether or not parsing succeeded.
			visprogress.setVisibility(View.GONE);

			setarray();

			// Stops the swipe spinner that onRefresh left running.
			swipeLayout.setRefreshing(false);

		}

		@Override
		protected void onPreExecute() {
			// visible progress bar here
			visprogress.setVisibility(View.VISIBLE);
			progress_status = 0;
		}
	}




	@Override
	public void onBackPressed() 
	{
		// Built on the parent activity's context, like the event dialog, so it appears in the
		// hosting window.
		final Dialog dialog = new Dialog(this.getParent());
		dialog.setContentView(R.layout.approval_alert);
		dialog.setTitle("Exit");

		Window window = dialog.getWindow();
		dialog.setCancelable(true);
		window.setBackgroundDrawableResource(android.R.color.transparent);

		Button dialogButton = (Button) dialog.findViewById(R.id.altbtn_yes);
		Button dialogButton1 = (Button) dialog.findViewById(R.id.altbtn_no);

		TextView textvie =  (TextView) dialog.findViewById(R.id.txt_header);
		textvie.setText("Do you want to exit this application ?");

		dialogButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Yes opens the home screen, then ends the whole process with System.exit(0); No
				// only dismisses the dialog.
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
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

}

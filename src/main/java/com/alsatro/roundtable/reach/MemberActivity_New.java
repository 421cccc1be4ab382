/*
 * Shows a member directory: when online at start, it downloads page 0 of table members into
 * memberList and binds them to a grid through MemberAdapter, and a footer button appends later
 * pages. Three tab labels set a search mode stored in textviewdetails, and the search button
 * clears the list and starts either a profile search or a business search task. A side drawer with
 * a header row offers navigation, refresh, a feedback email and logout. All four background tasks
 * append parsed rows to the shared memberList, rebuild the adapter in onPostExecute and overwrite
 * the static KEY_MEM_USERCOUNT, which three of them then show in the list header.
 */
package com.alsatro.roundtable.reach;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.reach.dbhelper.DBHelper;
import com.alsatro.table.help.AppStatus;
import com.alsatro.table.help.ExpandableHeightGridView;
import com.alsatro.table.help.MemberAdapter;
import com.alsatro.table.help.RiverFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The scroll listener callbacks required by the interface are left empty, so paging in this screen
 * is driven only by the footer button.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MemberActivity_New extends ActionBarActivity implements AbsListView.OnScrollListener {

		/**
		 * Written only by refreshAsyncTask; the other tasks declare locals with the same names, so
		 * these fields keep whatever the last refresh parsed.
		 */
		JSONArray user = null;
		JSONArray user1 = null;
		/**
		 * Keys of each row map handed to MemberAdapter; the business search stores different
		 * values under the same three keys.
		 */
		public static final String KEY_MEM_NAME = "name";
		public static final String KEY_MEM_EMAILID = "email";
		public static final String KEY_MEM_THUMB_URL = "imgname";
		static final String KEY_POSTID = "postid";

		/**
		 * Static and mutable: every task overwrites it with a count string, and the last task to
		 * finish decides the number shown in the header.
		 */
		public static String KEY_MEM_USERCOUNT="count";
		
		DrawerLayout mDrawerLayout;
		ListView mDrawerList;
		ActionBarDrawerToggle mDrawerToggle;
		ProgressDialog progressDialog;
		SwipeRefreshLayout swipeLayout;
		/**
		 * Shared row store for all tasks; tasks only append, so the search button and the drawer's
		 * Refresh clear it first to avoid mixing old and new results.
		 */
		ArrayList<HashMap<String, String>> memberList;
		ExpandableHeightGridView list;
		MemberAdapter adapter;
		String table_No;
		/**
		 * Account name looked up in the local database; it goes, URL-encoded, into every request
		 * and into the drawer header and the change-password extra.
		 */
		String UserName;
		
		private DBHelper mHelper;
		/**
		 * Both start as an encoded space and are reset to that value in business mode when the
		 * matching field is blank.
		 */
		String locsrch= "%20";
		String namesrch= "%20";
		/**
		 * Page number for the member request: 0 on refresh, bumped before each Load More, reset to
		 * 0 by search and refresh.
		 */
		int scrollcount=0;
		
	private TextView texttable,textname,textbusiness;
	EditText editlocation,edittextname;
	private TextView textviewdetails;
	private LinearLayout footerLayout ;
	

		@SuppressLint("NewApi")
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.member_activity_new);

			
			 // The helper must exist before the lookups below and before the drawer header is
			 // filled in from the same data.
			 mHelper = new DBHelper(this);
			 
				UserName = mHelper.checkUsername("12");
				mHelper.checkname("12");
				
			textbusiness = (TextView) findViewById(R.id.textbusiness);
			
			texttable = (TextView) findViewById(R.id.texttable);
			textname = (TextView) findViewById(R.id.textname);
			textviewdetails = (TextView) findViewById(R.id.textviewdetails);
			editlocation = (EditText) findViewById(R.id.editlocation);
			edittextname = (EditText) findViewById(R.id.edittextname);
			memberList = new ArrayList<HashMap<String, String>>();
			 list = (ExpandableHeightGridView) findViewById(R.id.member_listView);
			 
			 list.setExpanded(true);
			 list.setVerticalScrollBarEnabled(false);
			 
			 // Each of the three tab labels highlights itself, resets the other two, and writes
			 // "Business", "Table" or "Name" into textviewdetails; the search button later
			 // compares that text to choose which task to run.
			 findViewById(R.id.textbusiness).setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
				 	
					 texttable.setBackgroundColor(Color.parseColor("#000000"));
					 textname.setBackgroundColor(Color.parseColor("#000000"));
					 textbusiness.setBackgroundDrawable(getResources().getDrawable(R.drawable.newbutton));
					 textbusiness.setTextColor(Color.parseColor("#222222"));
					 textname.setTextColor(Color.parseColor("#927301"));
					 texttable.setTextColor(Color.parseColor("#927301"));
					 textviewdetails.setText("Business");
					 edittextname.setHint("eg : Builder, Doctor,Textile ");
				 
				 }}); 
			 
			 // Selecting Table keeps the same search task as Name; only the label and hint change.
			 findViewById(R.id.texttable).setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 textbusiness.setBackgroundColor(Color.parseColor("#000000"));
					 textname.setBackgroundColor(Color.parseColor("#000000"));
					 texttable.setBackgroundDrawable(getResources().getDrawable(R.drawable.newbutton));
					 texttable.setTextColor(Color.parseColor("#222222"));
					 textname.setTextColor(Color.parseColor("#927301"));
					 textbusiness.setTextColor(Color.parseColor("#927301"));
					 textviewdetails.setText("Table");
					 edittextname.setHint("Table No");
				 
				 }}); 
			 // Name mode is also the mode the search handler uses if textviewdetails still holds
			 // its layout text, since none of the three branches matches then.
			 findViewById(R.id.textname).setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 texttable.setBackgroundColor(Color.parseColor("#000000"));
					 textbusiness.setBackgroundColor(Color.parseColor("#000000"));
					 textname.setBackgroundDrawable(getResources().getDrawable(R.drawable.newbutton));
					 textname.setTextColor(Color.parseColor("#222222")); 
					 texttable.setTextColor(Color.parseColor("#927301")); 
					 textbusiness.setTextColor(Color.parseColor("#927301")); 
					 textviewdetails.setText("Name");
					 edittextname.setHint("eg : Robin,John");
				 
				 }}); 
			 
			 
			 // Opens the business entry screen; no result is read back here.
			 findViewById(R.id.addnewmember).setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
						Intent i = new Intent(getApplicationContext(),BusinessDetails.class);
						startActivity(i);
				 }}); 

			
	        // The first page is fetched only when online; otherwise the grid stays empty until the
	        // user searches, refreshes or loads more.
	        if (AppStatus.getInstance(this).isOnline()) {
	        	  new refreshAsyncTask().execute();
				
	        }
	        else{	
				Toast.makeText(this, "network not available!!!!", 8000).show();
				Log.v("Home", "############################You are not online!!!!");
			}
			
	      //listener to load more items
	      final TextView btnLoadMore = (TextView) findViewById(R.id.footer);
	      // Load More appends the next page to the current list rather than replacing it.
	      btnLoadMore.setOnClickListener(new View.OnClickListener() {
	 
	            public void onClick(View arg0) {
	                
	             // Incremented before the task starts, so the first press after a refresh requests
	             // page 1, the next page 2, and so on.
	             scrollcount++;
	             new LoadMore().execute();
	                
         Log.v("Home", "############################You are not online!!!!");
	            }
	        });
	      findViewById(R.id.textsearch).setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // Clearing the list and page counter first means the search results replace,
				 // rather than follow, the rows already shown.
				 memberList.clear();
				 scrollcount = 0;
					
					MemoryCache memoryCache = new MemoryCache();
					FileCache fileCache = new FileCache(getParent());
					memoryCache.clear();
					fileCache.clear();
				 // The mode text set by the tab labels picks the branch; Name and Table both run
				 // Membersearch, Business runs Membersearch1.
				 String busname = textviewdetails.getText().toString();
				 if(busname.equals("Name")){
					 // Validation fails only when both fields are blank after trimming; one filled
					 // field is enough to search, and the error is always placed on the location
					 // field.
					 if (editlocation.getText().toString().trim().length() == 0 && edittextname.getText().toString().trim().length() == 0) {
		                  
						 editlocation.requestFocus();     
						 editlocation.setError("Please enter Table no");
		              
		              } else {
			    
		            	  namesrch= edittextname.getText().toString();   

		              	new Membersearch().execute();
		           
		              }
				 }else if(busname.equals("Table")){
					 if (editlocation.getText().toString().trim().length() == 0 && edittextname.getText().toString().trim().length() == 0) {
	                  
						 editlocation.requestFocus();     
						 editlocation.setError("Please enter Table no");
	              
	              } else {
		    
	            	  namesrch= edittextname.getText().toString();      
	              	new Membersearch().execute();
	           
	              }
				 }else if(busname.equals("Business")){
					 if (editlocation.getText().toString().trim().length() == 0 && edittextname.getText().toString().trim().length() == 0) {
		                  
							 editlocation.requestFocus();     
							 editlocation.setError("Please enter Business Name");
					              
			             } else {
				    
			            	 // In business mode a blank field is replaced by an encoded space,
			            	 // e.g. an empty location with name "Doctor" gives locsrch "%20" and
			            	 // namesrch "Doctor".
			            	 if(editlocation.getText().toString().trim().length() == 0){
								 
									 locsrch= "%20";
			        		  }else{
			        			 
									locsrch= editlocation.getText().toString();   
			        		  }
			            	 if(edittextname.getText().toString().trim().length() == 0){
								 
									 namesrch= "%20";
			        		  }else{
			        			 
				            	  namesrch= edittextname.getText().toString();   
			        		  }

					         	// Business search fills the same grid, but its rows carry business
					         	// data under the member keys.
					         	new Membersearch1().execute();
					           
					      }
				 }
			
			 }	
	      });
			
			
				mDrawerLayout = (DrawerLayout) findViewById(R.id.member_container);
				mDrawerList = (ListView) findViewById(R.id.drawer_list);
				mDrawerList.setBackgroundColor(Color.parseColor("#0F0C07"));
				TextView headerText = new TextView(getBaseContext());
				headerText.setTextColor(Color.parseColor("#96760F"));;
				headerText.setTextSize(20);
				headerText.setPadding(20, 30, 20, 30);
				headerText.setGravity(Gravity.CENTER);

				// Adding this header makes it row 0 of the drawer list, so the seven menu strings
				// sit at positions 1 to 7 in the click handler below.
				View header = getLayoutInflater().inflate(R.layout.headerlayoutfordrawer, null);
				mDrawerList.addHeaderView(header);
				
				TextView headerr = (TextView) findViewById(R.id.hed_text1);
				TextView headerr_email = (TextView) findViewById(R.id.hed_textView1);
				headerr_email.setText(UserName);
				String nm= mHelper.checkname("12"); 
				headerr.setText(nm);
				
				// Opening or closing the drawer invalidates the options menu so it is rebuilt for
				// the new drawer state.
				mDrawerToggle = new ActionBarDrawerToggle(this,
						mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open,
						R.string.drawer_close) {
					public void onDrawerClosed(View view) {
						invalidateOptionsMenu();
					}

					public void onDrawerOpened(View drawerView) {
						invalidateOptionsMenu();
					}
				};
				getIntent().getExtras();
				//storing string resources into Array
				String[] arrvalueeven = { 
						"Change Password", "Notification Settings",
						"View your Profile", "Refresh", "Give feedback",
						"Help", "Logout"};
				
				// Setting event Drawer Toggle
				mDrawerLayout.setDrawerListener(mDrawerToggle);
				
				ArrayAdapter<String> setadapter = new ArrayAdapter<String>(
						getBaseContext(), R.layout.drawer_list_item,arrvalueeven);
				mDrawerList.setAdapter(setadapter);
				// Positions are offset by the header: 1 Change Password, 2 Notification Settings,
				// 3 View your Profile, 4 Refresh, 5 Give feedback, 6 Help, 7 Logout; position 0 is
				// the header itself.
				mDrawerList
						.setOnItemClickListener(new ListView.OnItemClickListener() {
							@SuppressLint("NewApi")
							@TargetApi(Build.VERSION_CODES.HONEYCOMB)
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								
								// A tap on the header row opens the tab screen; the separate if
								// below means it then skips every other branch.
								if (position == 0) {
									Intent intent = new Intent(getApplicationContext(),TabMainActivity.class);
									startActivity(intent);
									
								}
								// "Change Password" opens the password screen with the account
								// name passed as the "email" extra.
								if (position == 1) {
									
									Intent intent = new Intent(getApplicationContext(),
											ForgetpassActivity.class);
									intent.putExtra("email", UserName);
									startActivity(intent);
									
								} else if (position == 2) {
									
									Intent intent = new Intent(getApplicationContext(),
											NotificationSettings.class);
									startActivity(intent);
									
									
								} else if (position == 3) {
									
									Intent intent = new Intent(getApplicationContext(),
											ProfileActivity.class);
									startActivity(intent);
									
								}else if (position == 4) {
									// Refresh resets the list and page counter exactly as the
									// search button does, then reloads page 0.
									memberList.clear();
									scrollcount = 0;
									
									MemoryCache memoryCache = new MemoryCache();
									FileCache fileCache = new FileCache(getParent());
									memoryCache.clear();
									fileCache.clear();
								
									new refreshAsyncTask().execute();				
								} else if (position == 5) {
									// "Give feedback" composes an email whose body starts with two
									// blank lines followed by device build fields, leaving room
									// for the user's text above them.
									String to = "feedback@crm.example";
									String subject = "Feedback for Reach CRM for Android";

									// prepare body email with device specification
									String manufacturer = Build.MANUFACTURER;
									String model = Build.MODEL;
									if (!model.startsWith(manufacturer)) {
										manufacturer = manufacturer + " "
												+ model;
									}
									// Each Build field is written on its own labelled line, e.g.
									// "MODEL: ..." then "DEVICE: ...", ending with PRODUCT without
									// a trailing newline.
									String modd = "MODEL: " + android.os.Build.MODEL
											+ "\n" + "DEVICE: "
											+ android.os.Build.DEVICE + "\n" + "BRAND: "
											+ android.os.Build.BRAND + "\n" + "DISPLAY: "
											+ android.os.Build.DISPLAY + "\n" + "BOARD: "
											+ android.os.Build.BOARD + "\n" + "HOST: "
											+ android.os.Build.HOST + "\n"
											+ "MANUFACTURER: "
											+ android.os.Build.MANUFACTURER + "\n"
											+ "PRODUCT: " + android.os.Build.PRODUCT;
									String message = "\n\n" + modd;

									Intent email = new Intent(Intent.ACTION_SEND);
									email.putExtra(Intent.EXTRA_EMAIL,
											new String[] { to });
									email.putExtra(Intent.EXTRA_SUBJECT, subject);
									email.putExtra(Intent.EXTRA_TEXT, message);
									// need this to prompts email client only
									email.setType("message/rfc822");
									startActivity(Intent.createChooser(email,
											"Choose an Email client :"));
								}

								else if (position == 6) {
									// "Help" builds and sends the same feedback email as the
									// previous entry.
									String to = "feedback@crm.example";
									String subject = "Feedback for Reach CRM for Android";

									// prepare body email with device specification
									String manufacturer = Build.MANUFACTURER;
									String model = Build.MODEL;
									if (!model.startsWith(manufacturer)) {
										manufacturer = manufacturer + " "
												+ model;
									}
									String modd = "MODEL: " + android.os.Build.MODEL
											+ "\n" + "DEVICE: "
											+ android.os.Build.DEVICE + "\n" + "BRAND: "
											+ android.os.Build.BRAND + "\n" + "DISPLAY: "
											+ android.os.Build.DISPLAY + "\n" + "BOARD: "
											+ android.os.Build.BOARD + "\n" + "HOST: "
											+ android.os.Build.HOST + "\n"
											+ "MANUFACTURER: "
											+ android.os.Build.MANUFACTURER + "\n"
											+ "PRODUCT: " + android.os.Build.PRODUCT;
									String message = "\n\n" + modd;

									Intent email = new Intent(Intent.ACTION_SEND);
									email.putExtra(Intent.EXTRA_EMAIL,
											new String[] { to });
									email.putExtra(Intent.EXTRA_SUBJECT, subject);
									email.putExtra(Intent.EXTRA_TEXT, message);
									// need this to prompts email client only
									email.setType("message/rfc822");
									startActivity(Intent.createChooser(email,
											"Choose an Email client :"));
								
								
								} else if (position == 7) {
									
									
									// Logout removes every row of the "profile" table; the finally
									// block closes the database even if the delete throws, and
									// then the start screen is opened.
									SQLiteOpenHelper helper = new DBHelper(getBaseContext());
									SQLiteDatabase db = helper.getWritableDatabase();

									try{
									    db.delete("profile", null, null);
									}finally{
									    db.close();
									}
				


								
								Intent intent = new Intent(getApplicationContext(),
										MainActivity.class);
								startActivity(intent);
								
								  	
								}  
								
								// This runs after whichever branch matched, including the header
								// tap, so every drawer click also places a RiverFragment carrying
								// the clicked position into content_frame and closes the drawer.
								RiverFragment rFragment = new RiverFragment();
								// Creating a Bundle object
								Bundle data = new Bundle();
								// Setting the index of the currently selected item of mDrawerList
								data.putInt("position", position);
								// Setting the position to the fragment
								rFragment.setArguments(data);
								// Getting reference to the FragmentManager
								FragmentManager fragmentManager = getFragmentManager();
								// Creating a fragment transaction
								FragmentTransaction ft = fragmentManager.beginTransaction();
								// Adding a fragment to the fragment transaction
								ft.replace(R.id.content_frame, rFragment);
								// Committing the transaction
								ft.commit();
								// Closing the drawer
								mDrawerLayout.closeDrawer(mDrawerList);
								 
							}
							
						});
				
				
				// This control opens the drawer from the left rather than refreshing.
				findViewById(R.id.txt_mem_refersh).setOnClickListener(new View.OnClickListener() {
					 @Override
					 public void onClick(View v) {
				
						 mDrawerLayout.openDrawer(Gravity.LEFT);
					 }});
						
				
				
		}
		
			
			/**
			 * Loads page 0 of table members off the UI thread and binds the result in
			 * onPostExecute, which runs back on the UI thread.
			 */
			private class refreshAsyncTask extends AsyncTask<Void, Integer, Void>{
				int progress_status;
				
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					progress_status = 0;
				}
				
				@Override
				protected Void doInBackground(Void... params) {
					// Creating service handler class instance
					JSONParser jParser = new JSONParser();

					// URLEncoder escapes the account name, e.g. a space becomes "+", so the query
					// string stays well formed.
					String url ="http://members.example/roundtable/roundtable_api_test.php?&methodname=gettablemembers&username="+URLEncoder.encode(UserName)+"&pageno=0";
					
					System.out.println("url======="+url);
					// Making a request to url and getting response
					JSONObject json = jParser.getJSONFromUrl(url);
					
					
				
						
						// The response nests rows two deep: "gettablemembers" is an array of
						// objects, each holding a "tablemembers" array whose entries become one
						// map each.
						try {
							user = json.getJSONArray("gettablemembers");
							
							for (int i = 0; i < user.length(); i++) {
								
								JSONObject c = user.getJSONObject(i);
								
								 user1 = c.getJSONArray("tablemembers");
							

								for (int j = 0; j < user1.length(); j++) {
									// Adding each child node to HashMap key => value
								
									HashMap<String, String> map = new HashMap<String, String>();

									

									JSONObject c1 = user1.getJSONObject(j);
								
									String imageStr= c1.getString("imgname");
									
									 // Thumbnails are addressed by appending the record's imgname
									 // to the upload folder path.
									 String imaedit = "http://members.example/roundtable/uploads/"+imageStr;
											 System.out.println("imaedit====="+imaedit);
										System.out.println("imaedit====="+c1.getString("name"));	
										System.out.println("imaedit====="+c1.getString("email"));	
									String count= c1.getString("count");
									// Every record carries a count and each one overwrites the
									// static value, so the header shows the count from the last
									// record parsed.
									KEY_MEM_USERCOUNT=count;
									
									 String nm= c1.getString("name");
									String em= c1.getString("email");
									map.put(KEY_MEM_NAME, nm);
									map.put(KEY_MEM_THUMB_URL, imaedit);
									map.put(KEY_MEM_EMAILID, c1.getString("email"));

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
				

					 System.out.println("memberList======="+memberList);
			         // A fresh adapter over the same list is built on each completion, using the
			         // parent activity as its context.
			         adapter = new MemberAdapter(MemberActivity_New.this.getParent(), memberList);
			         list.setAdapter(adapter);
			         

 TextView headerlist = (TextView) findViewById(R.id.headerlist);
// The header reads "Active Members" followed by a non-breaking space and the count, so the number
// stays on the same line as the words.
headerlist.setText("Active Members \u00A0"+KEY_MEM_USERCOUNT);

				}
		}
			
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		
		}
	/**
	 * Back does not close the screen directly; it shows a confirmation dialog, owned by the parent
	 * activity, whose Yes and No buttons come from the approval_alert layout.
	 */
	@Override
	public void onBackPressed()
	{
		
		
		final Dialog dialog = new Dialog(MemberActivity_New.this.getParent());
		dialog.setContentView(R.layout.approval_alert);
		dialog.setTitle("Exit");
		
		
		Window window = dialog.getWindow();
		
		dialog.setCancelable(true);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		
		Button dialogButton = (Button) dialog.findViewById(R.id.altbtn_yes);
		Button dialogButton1 = (Button) dialog.findViewById(R.id.altbtn_no);
		
		TextView txt_header = (TextView) dialog.findViewById(R.id.txt_header);
		txt_header.setText("Do you want to exit this application ?");
		dialogButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Yes first brings up the home screen in a new task and then ends the process with
				// System.exit(0).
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
		
		
		// No only dismisses the dialog and leaves the screen as it was.
		dialogButton1.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
		
		dialog.show();
		
				
	}
	
	/**
	 * Appends the page named by scrollcount to memberList and rebinds the grid while trying to
	 * keep the user near the rows they were viewing.
	 */
	private class LoadMore extends AsyncTask<Void, Integer, Void> {
		int progress_status;
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progress_status = 0;
		}
		@Override
		protected Void doInBackground(Void... params) {
			JSONParser jParser = new JSONParser();
			// The request is identical to the refresh request except that the page number comes
			// from scrollcount.
			String url ="http://members.example/roundtable/roundtable_api_test.php?&methodname=gettablemembers&username="+URLEncoder.encode(UserName)+"&pageno="+scrollcount;			
			System.out.println("url======="+url);
			JSONObject json = jParser.getJSONFromUrl(url);
				try {
					JSONArray user = json.getJSONArray("gettablemembers");
					for (int i = 0; i < user.length(); i++) {
						JSONObject c = user.getJSONObject(i);
						JSONArray user1 = c.getJSONArray("tablemembers");
						System.out.println("uuuuuuuuuuuuuuuserrrrrrrrrrr"+user1);
						System.out.println("uuuuuuuuuuuuuuuserrrrrrrrrrr============="+user1.length());
 // Here the count is the size of the inner array of the last outer element, not a server field;
 // this task never writes it into the header, but a later task that shows the header will use it.
 String count = String.valueOf(user1.length());
 KEY_MEM_USERCOUNT=count;
						for (int j = 0; j < user1.length(); j++) {
							JSONObject c1 = user1.getJSONObject(j);
							HashMap<String, String> map = new HashMap<String, String>();
							String imageStr= c1.getString("imgname");
								 String imaedit = "http://members.example/roundtable/uploads/"+imageStr;
								 System.out.println("imaedit====="+imaedit);
								System.out.println("imaedit====="+c1.getString("name"));	
								System.out.println("imaedit====="+c1.getString("email"));	
							 String nm= c1.getString("name");
							String em= c1.getString("email");
							map.put(KEY_MEM_NAME, nm);
							map.put(KEY_MEM_THUMB_URL, imaedit);
							map.put(KEY_MEM_EMAILID, c1.getString("email"));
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
			
			// The first visible row is read before the adapter is replaced, because setting a new
			// adapter resets the grid position.
			int currentPosition = list.getFirstVisiblePosition();
			
			
			 System.out.println("memberList======="+memberList);
	         adapter = new MemberAdapter(MemberActivity_New.this.getParent(), memberList);
	         list.setAdapter(adapter);
	         System.out.println("currentPosition==="+currentPosition);
	         list.setSelection(currentPosition);
	         list.setAdapter(adapter);
	         list.scrollTo(currentPosition, currentPosition);
	         list.smoothScrollToPosition(currentPosition);

	         // The posted runnable runs after the new layout pass and jumps to five rows from the
	         // end, e.g. with 25 rows it selects row 20, so the newly appended page comes into
	         // view.
	         list.post(new Runnable() {
	             @Override
	             public void run() {
	                 list.setSelection(list.getCount()-5);
	             }
	         });
		}
	}
	
	
	
	/**
	 * Profile search used by both Name and Table modes; results are appended to the list the click
	 * handler has just cleared.
	 */
	private class Membersearch extends AsyncTask<Void, Integer, Void> {
		int progress_status;
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progress_status = 0;
		}
		@Override
		protected Void doInBackground(Void... params) {
			JSONParser jParser = new JSONParser();
			
			// Both search terms are read straight from the two edit fields and URL-encoded, so
			// blank fields are sent as empty parameters.
			String url ="http://members.example/roundtable/roundtable_api_test.php?&methodname=searchprofile&username="+URLEncoder.encode(UserName)+"&searchname="+URLEncoder.encode(edittextname.getText().toString())+"&searchlocation="+URLEncoder.encode(editlocation.getText().toString());			

			System.out.println("url======="+url);
			JSONObject json = jParser.getJSONFromUrl(url);
				try {
					// Same nesting as the member list but under "searchprofile", with the rows
					// again held in a "tablemembers" array.
					JSONArray user = json.getJSONArray("searchprofile");
					for (int i = 0; i < user.length(); i++) {
						JSONObject c = user.getJSONObject(i);
						JSONArray user1 = c.getJSONArray("tablemembers");
						System.out.println("uuuuuuuuuuuuuuuserrrrrrrrrrr"+user1);
						System.out.println("uuuuuuuuuuuuuuuserrrrrrrrrrr============="+user1.length());
 // The header count becomes the number of profiles in the last result group, e.g. 3 matches show
 // "Active Members 3".
 String count = String.valueOf(user1.length());
 KEY_MEM_USERCOUNT=count;
						for (int j = 0; j < user1.length(); j++) {
							JSONObject c1 = user1.getJSONObject(j);
							HashMap<String, String> map = new HashMap<String, String>();
							String imageStr= c1.getString("imgname");
								 String imaedit = "http://members.example/roundtable/uploads/"+imageStr;
								 System.out.println("imaedit====="+imaedit);
								System.out.println("imaedit====="+c1.getString("name"));	
								System.out.println("imaedit====="+c1.getString("email"));	
							 String nm= c1.getString("name");
							String em= c1.getString("email");
							map.put(KEY_MEM_NAME, nm);
							map.put(KEY_MEM_THUMB_URL, imaedit);
							map.put(KEY_MEM_EMAILID, c1.getString("email"));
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
			
			// Captured before rebinding so the selection and scroll calls below can restore it,
			// before the posted jump five rows from the end runs.
			int currentPosition = list.getFirstVisiblePosition();
			
			
			 System.out.println("memberList======="+memberList);
	         adapter = new MemberAdapter(MemberActivity_New.this.getParent(), memberList);
	         list.setAdapter(adapter);
	         System.out.println("currentPosition==="+currentPosition);
// Unlike Load More, both search tasks update the header immediately with the count they have just
// computed.
TextView headerlist = (TextView) findViewById(R.id.headerlist);
headerlist.setText("Active Members \u00A0"+KEY_MEM_USERCOUNT);

	         list.setSelection(currentPosition);
	         list.setAdapter(adapter);
	         list.scrollTo(currentPosition, currentPosition);
	         list.smoothScrollToPosition(currentPosition);

	         list.post(new Runnable() {
	             @Override
	             public void run() {
	                 list.setSelection(list.getCount()-5);
	             }
	         });
		}
	}
	
	
	/**
	 * Business search: same request pattern as the profile search but with the searchbusiness
	 * method, and rows are read from a "businesses" array.
	 */
	private class Membersearch1 extends AsyncTask<Void, Integer, Void> {
		int progress_status;
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progress_status = 0;
		}
		@Override
		protected Void doInBackground(Void... params) {
			JSONParser jParser = new JSONParser();
			
			String url ="http://members.example/roundtable/roundtable_api_test.php?&methodname=searchbusiness&username="+URLEncoder.encode(UserName)+"&searchname="+URLEncoder.encode(edittextname.getText().toString())+"&searchlocation="+URLEncoder.encode(editlocation.getText().toString());			
			
			System.out.println("url======="+url);
			JSONObject json = jParser.getJSONFromUrl(url);
				try {
					JSONArray user = json.getJSONArray("searchbusiness");
					for (int i = 0; i < user.length(); i++) {
						JSONObject c = user.getJSONObject(i);
						// Each business row has name, count and bid fields rather than the member
						// fields used by the other three tasks.
						JSONArray user1 = c.getJSONArray("businesses");
						
 String count = String.valueOf(user1.length());
 KEY_MEM_USERCOUNT=count;
						for (int j = 0; j < user1.length(); j++) {
							JSONObject c1 = user1.getJSONObject(j);
							HashMap<String, String> map = new HashMap<String, String>();
								
							 String nm= c1.getString("name");
							String em= c1.getString("count");
							String em1= c1.getString("bid");
							// The member keys are reused so the shared adapter receives the usual
							// three keys: the name under name, the business count under the
							// thumbnail key and the bid under the email key.
							map.put(KEY_MEM_NAME, nm);
							map.put(KEY_MEM_THUMB_URL, em);
							map.put(KEY_MEM_EMAILID, em1);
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
			
			// Rebinding follows the same order as the profile search: build the adapter, update
			// the header, restore the position, then post the jump near the end.
			int currentPosition = list.getFirstVisiblePosition();
			
			
			 System.out.println("memberList======="+memberList);
	         adapter = new MemberAdapter(MemberActivity_New.this.getParent(), memberList);
	         list.setAdapter(adapter);
	         System.out.println("currentPosition==="+currentPosition);
	         TextView headerlist = (TextView) findViewById(R.id.headerlist);
	         headerlist.setText("Active Members \u00A0"+KEY_MEM_USERCOUNT);

	         list.setSelection(currentPosition);
	         list.setAdapter(adapter);
	         list.scrollTo(currentPosition, currentPosition);
	         list.smoothScrollToPosition(currentPosition);

	         list.post(new Runnable() {
	             @Override
	             public void run() {
	                 list.setSelection(list.getCount()-5);
	             }
	         });
		}
	}
}

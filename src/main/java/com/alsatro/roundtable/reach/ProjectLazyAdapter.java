/*
 * Binds each map in a list of project rows into a project_list view showing the name, table, start
 * date, description, beneficiary count, cost and donor or like count, plus two images. Taps on a
 * row open the likes view, the project detail or the image view, passing row fields as extras. A
 * tap on the like text toggles cuserlikecount and cpostlike inside the shared list, refreshes the
 * list and starts LikeSync. The owner's rows also get a delete control that confirms and then
 * starts deletePost. Both tasks send an HTTP POST and report their result through the handler,
 * which shows toasts and, after a successful delete, reopens TabMainActivity.
 */
package com.alsatro.roundtable.reach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crm.reach.dbhelper.DBHelper;
import com.alsatro.roundtable.dopdown.ActionItem;
import com.alsatro.roundtable.dopdown.QuickAction;
import com.alsatro.table.help.ImageLoaderPost;
import com.alsatro.table.help.MyImageLoaderPost;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class ProjectLazyAdapter extends BaseAdapter  {

	private Activity activity;
	/**
	 * This is the caller's list, held by reference. The like handler writes cuserlikecount and
	 * cpostlike back into these maps, so the caller sees the toggled values. Every row map must
	 * carry the keys that getView calls equals or substring on (cuserlikecount, cpostlike,
	 * postuseremail, monthdate), or those calls throw.
	 */
	private ArrayList<HashMap<String, String>> data;
	/**
	 * Static, so all adapter instances share one inflater, and each constructor call replaces it.
	 */
	private static LayoutInflater inflater=null;
	public ImageLoaderSqure imageLoader; 
	public ImageLoaderPost imageLoaderPost; 
	public MyImageLoaderPost myimageLoaderPost; 
	/**
	 * Reassigned on each getView call, so these hold the views of the row bound most recently, not
	 * of the row whose listener fires. The like listener works on its View argument instead.
	 */
	TextView textemail,textlike;
	HashMap<String, String> song;



	/**
	 * UserName is read once from DBHelper here. It decides which rows show the delete control, and
	 * it is sent as the username parameter of both server requests.
	 */
	private DBHelper mHelper;String 	UserName	,ownEmail;
	Context cont;
	public ProjectLazyAdapter(Activity a, ArrayList<HashMap<String, String>> d , String ownemail) {
		activity = a;
		data=d;
		inflater = (LayoutInflater)activity.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader=new ImageLoaderSqure(activity.getApplicationContext());
		imageLoaderPost=new ImageLoaderPost(activity.getApplicationContext());
		myimageLoaderPost=new MyImageLoaderPost(activity.getApplicationContext());
		mHelper = new DBHelper(activity.getApplicationContext());
		UserName = mHelper.checkUsername("12");
		ownEmail = ownemail;
		
		// Edit and Delete are built once and reused by every popup; their ids are what onItemClick
		// compares against.
		Edit		= new ActionItem(ID_EDIT, " Edit", activity.getResources().getDrawable(R.drawable.edit));
		Delete		= new ActionItem(ID_DELETE, " Delete", activity.getResources().getDrawable(R.drawable.trash));


	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		// Returns the position itself, not the row map; the delete click stores this boxed index
		// as the view's tag.
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * When the list passes a recycled convertView, that view is reused, so every text and listener
	 * is set again here for the new position. Listeners capture position and read
	 * data.get(position) at click time, so they see later changes to that row's map.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi=convertView;
		if(convertView==null)
			vi = inflater.inflate(R.layout.project_list, null,true);

		inflater.inflate(R.layout.shout_new, null);
		TextView textcitycon=(TextView)vi.findViewById(R.id.textcitycon); 
		TextView text_edit_delete=(TextView)vi.findViewById(R.id.text_edit_delete); 

		TextView title = (TextView)vi.findViewById(R.id.textshoutname); 
		TextView duration = (TextView)vi.findViewById(R.id.textdatetime); 
		TextView table_no = (TextView)vi.findViewById(R.id.table_no); 


		TextView describtion = (TextView)vi.findViewById(R.id.textshoutdes); 

		// Web addresses in the description become tappable links.
		describtion.setAutoLinkMask(Linkify.WEB_URLS);
		TextView postid= (TextView)vi.findViewById(R.id.textshoutid); 
		textemail= (TextView)vi.findViewById(R.id.textemail); 
		TextView textuserid= (TextView)vi.findViewById(R.id.textuserid); 


		TextView textCmdcount = (TextView)vi.findViewById(R.id.textCmdcount); 

		TextView textlikeviews = (TextView)vi.findViewById(R.id.textlikeviews); 
		textlike = (TextView)vi.findViewById(R.id.textlike); 

		ImageView psot_image=(ImageView)vi.findViewById(R.id.psotimage);
		ImageView imageuser=(ImageView)vi.findViewById(R.id.imageuser);

		song = data.get(position);

		LayoutInflater inflater = (LayoutInflater)activity.getApplicationContext()
				.getSystemService(activity.getApplicationContext().LAYOUT_INFLATER_SERVICE);

	

		// This control is visible only on the owner's rows, as set further down. The popup it
		// opens holds just the Delete item, and a confirmation dialog comes before any request is
		// sent.
		text_edit_delete.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				text_edit_delete.setTag(getItem(position));
				final QuickAction quickAction=new QuickAction(activity,LinearLayout.VERTICAL);
				quickAction.addActionItem(Delete);
				quickAction.show(v);
				quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {			

					public void onItemClick(QuickAction source, int pos, int actionId) {
						quickAction.getActionItem(pos);


						// Only Delete was added to this popup, so this is the one action id
						// handled.
						if (actionId == ID_DELETE) {

							new AlertDialog.Builder(activity)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle("Delete")
							.setMessage("Are you sure?")
							.setPositiveButton("Yes", new DialogInterface.OnClickListener() {


								public void onClick(DialogInterface dialog, int which) {

									String email = data.get(position).get("postuseremail");
									String name = data.get(position).get("username");
									String postid = data.get(position).get("postid");
									String userid = data.get(position).get("user_id");

									System.out.println("email==="+email);
									System.out.println("name==="+name);
									System.out.println("postid==="+postid);
									System.out.println("userid==="+userid);

									// The task reads index 0 as the user id and index 1 as the
									// project id; the two trailing "2" values fill slots the
									// delete URL does not use.
									new deletePost().execute(userid,postid, "2" , "2");

									// Shown at once, before the server answers; the handler shows
									// the outcome toast later.
									Toast.makeText(activity.getApplicationContext(),
											"Once refresh your data will deleted", Toast.LENGTH_SHORT)
											.show();
								}

							})



							.setNegativeButton("No",null)
							.show();

						}
					}
				});

			}
		});





		final QuickAction quickAction =new QuickAction(activity,LinearLayout.VERTICAL);
		quickAction.addActionItem(Edit);
		quickAction.addActionItem(Delete);
		
		
		
		
		


		textlikeviews.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(activity.getApplicationContext() ,LikesViewActivity.class);
				// Starting an activity from the application context rather than from the Activity
				// requires FLAG_ACTIVITY_NEW_TASK.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				String email = data.get(position).get("postuseremail");
				String name = data.get(position).get("username");
				String postid = data.get(position).get("postid");
				String userid = data.get(position).get("user_id");

				System.out.println("emeilll==="+email);
				System.out.println("namename==="+name);
				System.out.println("postid==="+postid);

				intent.putExtra("email", email);
				intent.putExtra("name", name);
				intent.putExtra("postid", postid);
				intent.putExtra("userid", userid);
				intent.putExtra("ownEmail", ownEmail);
				intent.putExtra("postorprojects", "projects");


				activity.getApplicationContext().startActivity(intent);		}
		});



		textCmdcount.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Copies ten row fields into KEY_-prefixed extras for the detail screen.
				Intent intent = new Intent(activity.getApplicationContext() ,ProjectDisplay.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				String postprojectname = data.get(position).get("project_name");
				String postprojectbenificiary = data.get(position).get("beneficiary");

				String postprojectcost = data.get(position).get("cost");
				String postprojectdesc = data.get(position).get("description");
				String postprojectdate = data.get(position).get("starttime");
				String postprojectvenue = data.get(position).get("venue");
				String postprojectconame = data.get(position).get("co_name");
				String postprojectcomobile = data.get(position).get("co_mobile");
				String postprojectcoemail = data.get(position).get("co_email");

				String postprojectimage = data.get(position).get("imgname");

				intent.putExtra("KEY_project_name",postprojectname);
				intent.putExtra("KEY_beneficiary",postprojectbenificiary);
				intent.putExtra("KEY_cost",postprojectcost);
				intent.putExtra("KEY_description",postprojectdesc);
				intent.putExtra("KEY_starttime",postprojectdate);



				intent.putExtra("KEY_venue",postprojectvenue);
				intent.putExtra("KEY_co_name",postprojectconame);
				intent.putExtra("KEY_co_mobile",postprojectcomobile);
				intent.putExtra("KEY_co_email",postprojectcoemail);
				intent.putExtra("KEY_imgname",postprojectimage);



				activity.getApplicationContext().startActivity(intent);
				// The slide_up transition is applied through the Activity, although the start
				// itself went through the application context.
				activity.overridePendingTransition(R.anim.slide_up, R.anim.slide_up);

			}
		});


		psot_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Passes the row's imgname as path, together with the owner email, project name
				// and both ids.
				Intent  intent = new Intent(activity.getApplicationContext() ,ViewImageActivity.class);

				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				textemail.getText().toString();
				String emailiddd = data.get(position).get("postuseremail");

				String name = data.get(position).get("project_name");
				String postid = data.get(position).get("postid");
				String userid = data.get(position).get("user_id");
				String path = data.get(position).get("imgname");


				System.out.println("emeilll==="+emailiddd);
				System.out.println("namename==="+name);
				System.out.println("path==="+path);

				intent.putExtra("email", emailiddd);
				intent.putExtra("name", name);
				intent.putExtra("postid", postid);
				intent.putExtra("userid", userid);

				intent.putExtra("path", path);

				activity.getApplicationContext().startActivity(intent);

			}
		});




		textlike.setClickable(true);
		textlike.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Re-reads the row at click time, so repeated taps see the toggled values written
				// below.
				song = data.get(position);
				textemail.getText().toString();
				String postUserEmail = data.get(position).get("postuseremail");
				String userName = data.get(position).get("username");
				String postid = data.get(position).get("postid");
				String userid = data.get(position).get("user_id");
				String likecount = data.get(position).get("cpostlike");

				// v is the tapped textlike view, and findViewById on a view returns the view
				// itself when its id matches, so viewliked is v.
				TextView viewliked = (TextView)v.findViewById(R.id.textlike); 

				TextView likorunlikecount = (TextView)v.findViewById(R.id.textlikecount); 

				System.out.println(likorunlikecount);

				// cpostlike must hold a decimal integer string, otherwise parseInt throws
				// NumberFormatException on the UI thread.
				int      convert=Integer.parseInt(likecount);
				int newLikeCount = convert + 1 ;

				String userLike = data.get(position).get("cuserlikecount");
				String postLike = data.get(position).get("cpostlike");
				System.out.println("aaaaaaaaaaaaaaa====="+userLike);
				// Toggle the user's donation interest locally and sync it with the server
				if(userLike.equals("0"))
				{
					System.out.println("ifffffffffffffff====="+userLike);

					// Example: cuserlikecount "0" and cpostlike "4" become "1" and "5". LikeSync
					// gets status "1" and the old count "4", and notifyDataSetChanged rebinds the
					// row to show 5 donors.
					String status = "1";
					data.get(position).put("cuserlikecount", "1");

					int cnt =Integer.parseInt(postLike);
					int cntplus = cnt+1;
					System.out.println("countttttttttttttttttt iffffffffff======="+cntplus);
					viewliked.setText("Thank You. The tabler will get in touch with you soon");
					data.get(position).put("cpostlike", String.valueOf(cntplus));

					new LikeSync().execute(userid , postid  ,likecount , status);


					Drawable img = activity.getApplicationContext().getResources().getDrawable( R.drawable.new_like);
					viewliked.setCompoundDrawablesWithIntrinsicBounds( img, null, null, null);

					// Rebinding rewrites the text set just above from the updated map, so the map,
					// not viewliked, decides what stays on screen.
					notifyDataSetChanged();  
				}else if(userLike.equals("1")){
					String status = "0";
					data.get(position).put("cuserlikecount", "0");
					System.out.println("elseeeeeifffffffffffffff====="+userLike);

					int cnt =Integer.parseInt(postLike);
					// Decrements the shared count, for example "5" to "4", and the task is sent
					// status "0".
					int cntplus = cnt-1;
					System.out.println("countttttttttttttttttt elseee======="+cntplus);
					data.get(position).put("cpostlike", String.valueOf(cntplus));
					viewliked.setText("Click if  you like to Donate");

					new LikeSync().execute(userid , postid  ,likecount , status);

					Drawable img = activity.getApplicationContext().getResources().getDrawable( R.drawable.like_1);
					viewliked.setCompoundDrawablesWithIntrinsicBounds( img, null, null, null);
					notifyDataSetChanged();  
				}



			}
		});






		// Everything from here on reads from song, the map for this position.
		title.setText(song.get("project_name"));
		// For usertabler "A" and tblno "7" this shows A, then a comma, a space, two non-breaking
		// spaces and 7.
		table_no.setText(song.get("usertabler")+", \u00A0\u00A0" + song.get("tblno"));
		duration.setText("Start Date"+ "\u00A0 : \u00A0"+song.get("starttime"));
		describtion.setText(song.get("description"));
		postid.setText(song.get("postid"));

		textemail.setText(song.get("postuseremail"));
		textuserid.setText(song.get("user_id"));

		String userLike = song.get("cuserlikecount");

		// A liked row gets the thank-you text, the new_like icon and donor wording; any other
		// value gets the donate prompt, the donate icon and like wording. For cpostlike "1" that
		// is "1 donor" or "1 like"; for "3", "3 donors" or "3 likes".
		if(userLike.equals("1"))
		{



			if(song.get("cuserlikecount").equals("1")){
				textlike.setText("\u00A0\u00A0 Thank You. The tabler will get in touch with you soon" );

			}else{
				textlike.setText("\u00A0\u00A0Click if  you like to Donate");
			}

			if(song.get("cpostlike").equals("0")){
				textlikeviews.setText("\u00A0 Be the first donor to this" );

			}else if (song.get("cpostlike").equals("1")){

				textlikeviews.setText("\u00A0" +song.get("cpostlike")+"\u00A0donor");
				textlikeviews.setTextSize(12);


			} else{
				textlikeviews.setText("\u00A0"+song.get("cpostlike")+"\u00A0donors");
				textlikeviews.setTextSize(12);

			}

			Drawable img = activity.getApplicationContext().getResources().getDrawable( R.drawable.new_like);
			textlike.setCompoundDrawablesWithIntrinsicBounds( img, null, null, null);

			Drawable img1 = activity.getApplicationContext().getResources().getDrawable( R.drawable.user_likes);
			textlikeviews.setCompoundDrawablesWithIntrinsicBounds( img1, null, null, null);

		}
		else
		{




			if(song.get("cuserlikecount").equals("0")){
				textlike.setText("\u00A0\u00A0Click if  you like to Donate ");

			}else{
				textlike.setText("\u00A0\u00A0 Thank You. The tabler will get in touch with you soon ");
			}
			Drawable img = activity.getApplicationContext().getResources().getDrawable( R.drawable.donate);	
			textlike.setCompoundDrawablesWithIntrinsicBounds( img, null, null, null);

			if(song.get("cpostlike").equals("0")){
				textlikeviews.setText("\u00A0 Be the first Donate to this");

			}
			else if (song.get("cpostlike").equals("1")){

				textlikeviews.setText("\u00A0" +song.get("cpostlike")+"\u00A0like");
				textlikeviews.setTextSize(12);

			}
			else{
				textlikeviews.setText("\u00A0"+song.get("cpostlike")+"\u00A0likes");
				textlikeviews.setTextSize(12);

			}
			Drawable img1 = activity.getApplicationContext().getResources().getDrawable( R.drawable.user_likes);
			textlikeviews.setCompoundDrawablesWithIntrinsicBounds( img1, null, null, null);

		}

		// Only the owner of the project may delete it
		String usrmail = song.get("postuseremail");
		// Compares the row owner's email with UserName; equals throws if postuseremail is missing
		// from the map.
		if(usrmail.equals(UserName)){
			text_edit_delete.setVisibility(View.VISIBLE);
		}else{
			text_edit_delete.setVisibility(View.GONE);
		}

		String userImage = song.get("userimage");


		textcitycon.setText("No of Beneficiary \u00A0 : \u00A0"+song.get("beneficiary")+"\nExpected Cost \u00A0 :\u00A0"+song.get("cost"));

		String mondate = song.get("monthdate");


		// monthdate must contain "@". For "ab@cd", t1 is "ab" and t2 is "cd"; with several, t1
		// ends at the first and t2 starts after the last. A value without "@" makes substring(0,
		// -1) throw.
		String t1 = mondate.substring(0, mondate.indexOf("@")); 
		String t2 = mondate.substring(mondate.lastIndexOf("@") + 1); 

		System.out.println("iiiiiiiiiiiiiiiiiiiiiiiiiiii"+song.get("imgname"));


		// The project image goes through MyImageLoaderPost and the poster's picture through
		// ImageLoaderSqure, each given the row's image name and its target ImageView.
		myimageLoaderPost.DisplayImage(song.get("imgname"), psot_image);

		imageLoader.DisplayImage(song.get("userpostimage"), imageuser);

		return vi;
	}


	private void doPopup()
	{
	}
	ActionItem Edit, Delete;
	/**
	 * Action ids given to the ActionItems and matched in onItemClick.
	 */
	private static final int ID_EDIT      = 1;
	private static final int ID_DELETE    = 2;





	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that
	 * constructs the adapter. The background tasks post to it, so toasts and the activity start
	 * run on that thread. Codes: 0 liked, 2 like failure, 3 delete success, 4 delete failure.
	 */
	Handler handler=new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{


			if(msg.what==0)
			{
				Toast.makeText(activity.getApplicationContext(), "Liked!", Toast.LENGTH_LONG).show();
			}

			if(msg.what==2)
			{
				Toast.makeText(activity.getApplicationContext(), "Unable to like!", Toast.LENGTH_LONG).show();

			}

			if(msg.what==4)
			{
				Toast.makeText(activity.getApplicationContext(), "Unable to delete!", Toast.LENGTH_LONG).show();
			}

			if(msg.what==3)
			{
				Toast.makeText(activity.getApplicationContext(), "The project deleted successfully!", Toast.LENGTH_LONG).show();


				// With CLEAR_TOP, an existing TabMainActivity in the task is brought back and the
				// screens above it are removed; otherwise a new one starts.
				Intent intent = new Intent(activity , TabMainActivity.class);


				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
						Intent.FLAG_ACTIVITY_NO_ANIMATION);
				
				activity.startActivity(intent);

			}


		}

	};



	int progress_status;
	/**
	 * Syncs one like toggle in the background. It takes the user id, project id, previous count
	 * and status, in that order.
	 */
	private class LikeSync extends AsyncTask<String, Void, String> {
		/**
		 * Stays "0" unless a fourth argument is passed.
		 */
		String status ="0" ;
		public LikeSync() {
		}
		@Override
		protected void onPreExecute() {
			progress_status=0;

		}
		@Override
		protected void onPostExecute(String result) {


		}
		@Override
		protected String doInBackground(String...para) {

			String mTAG = null;
			String params="";

			String UserPost ="0";
			String Userid ="0";
			String LikeCount ="0";


			// Maps arguments by index: 0 user id, 1 project id, 2 count, 3 status. Any missing
			// ones keep their "0" defaults.
			for (int i = 0; i < para.length; i++) {
				params +=  para[i] +",";
				if( i == 1 ){
					UserPost = para[i];
				}	
				if( i == 0 ){
					Userid = para[i];
				}
				if( i == 2 ){
					LikeCount = para[i];
					
				}
				if( i == 3 ){
					status = para[i];
					
				}
				mTAG = "like paramet`";
				Log.d(mTAG, (i+1)+" para=> "+para[i]);
			}


		
				System.out.println("likeeeeeeeeeeee  user"+UserPost);
				System.out.println("likeeeeeeeeeeee  user"+Userid);

// All values travel in the query string, each URL-encoded; the count argument is not part of the
// request.
String temp = "http://api.example/roundtable/roundtable_api_test.php?methodname=setprojectlike&like="+URLEncoder.encode(status)+"&pid="+URLEncoder.encode(UserPost)+"&username="+URLEncoder.encode(UserName)+"&user_id="+URLEncoder.encode(Userid);

String para2 =temp;
			URL url;
			String para1 = null;
			System.out.println("paraparaparapara-----"+para2);
			try {
				url = new URL(para2);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// The request is a POST with an empty body. The writer is opened and closed
				// without writing anything, and the response is read afterwards.
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
				conn.setRequestMethod("POST");
				conn.setUseCaches(false);
				// Ten seconds each for connecting and for reading; a timeout raises an
				// IOException, which lands in the catch.
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);


				System.out.println("url:"+url);
				System.out.println("para:"+para2);

				OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
				wr.flush();
				wr.close();


				InputStreamReader in = new InputStreamReader(conn.getInputStream());

				BufferedReader reader = new BufferedReader(in);
				StringBuilder sb = new StringBuilder();  

				
				// Reads the whole response, appending a newline after each line.
				while((para1 = reader.readLine()) != null)  
				{  
					sb.append(para1 + "\n");  
				}  
				para1 = sb.toString(); 

				System.out.println("response---------"+para1);


				// A response containing "Sc6" after its first character posts code 0, and one
				// containing "Error" there posts 2. Any other response posts nothing.
				if(para1.indexOf("Sc6") > 0){
					handler.sendEmptyMessage(0);
				}

				else if(para1.indexOf("Error") > 0){
					handler.sendEmptyMessage(2);

				}
				

				in.close();
				reader.close();
			}
			catch (IOException e) {
				// A network or stream failure posts code 2, the like failure toast.
				handler.sendEmptyMessage(2);
			}
			// The result is fixed and onPostExecute ignores it; outcomes reach the user only
			// through the handler.
			return "Executed";
		}
		@Override
		protected void onProgressUpdate(Void... values) {


		}



	}

	
	
	
	
	
	
	
	
	

	/**
	 * Sends one project delete in the background, with the same argument order and HTTP steps as
	 * LikeSync.
	 */
	private class deletePost extends AsyncTask<String, Void, String> {
		String status ="0" ;
		public deletePost() {
		}
		@Override
		protected void onPreExecute() {
			progress_status=0;

		}
		@Override
		protected void onPostExecute(String result) {


		}
		@Override
		protected String doInBackground(String...para) {

			String mTAG = null;
			String params="";

			String UserPost ="0";
			String Userid ="0";
			String LikeCount ="0";


			for (int i = 0; i < para.length; i++) {
				params +=  para[i] +",";
				if( i == 1 ){
					UserPost = para[i];
				}	
				if( i == 0 ){
					Userid = para[i];
				}
				if( i == 2 ){
					LikeCount = para[i];
					
				}
				if( i == 3 ){
					status = para[i];
					
				}
				mTAG = "like paramet`";
				Log.d(mTAG, (i+1)+" para=> "+para[i]);
			}


		
				System.out.println("likeeeeeeeeeeee  user"+UserPost);
				System.out.println("likeeeeeeeeeeee  user"+Userid);

// Unlike the like request, only the project id, user name and user id are sent.
String temp = "http://api.example/roundtable/roundtable_api_test.php?methodname=projectdelete&pid="+URLEncoder.encode(UserPost)+"&username="+URLEncoder.encode(UserName)+"&user_id="+URLEncoder.encode(Userid);

String para2 =temp;
			URL url;
			String para1 = null;
			System.out.println("paraparaparapara-----"+para2);
			try {
				url = new URL(para2);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
				conn.setRequestMethod("POST");
				conn.setUseCaches(false);
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);


				System.out.println("url:"+url);
				System.out.println("para:"+para2);

				OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
				wr.flush();
				wr.close();


				InputStreamReader in = new InputStreamReader(conn.getInputStream());

				BufferedReader reader = new BufferedReader(in);
				StringBuilder sb = new StringBuilder();  

				
				while((para1 = reader.readLine()) != null)  
				{  
					sb.append(para1 + "\n");  
				}  
				para1 = sb.toString(); 

				System.out.println("response---------"+para1);


				// Code 3 shows the success toast and returns to TabMainActivity. An "Error"
				// response posts code 2, the same code a failed like uses.
				if(para1.indexOf("Sc10") > 0){
					handler.sendEmptyMessage(3);
				}

				else if(para1.indexOf("Error") > 0){
					handler.sendEmptyMessage(2);

				}
				

				in.close();
				reader.close();
			}
			catch (IOException e) {
				// A connection or stream failure posts code 4, the delete failure toast.
				handler.sendEmptyMessage(4);
			}
			return "Executed";
		}
		@Override
		protected void onProgressUpdate(Void... values) {


		}



	}	



}

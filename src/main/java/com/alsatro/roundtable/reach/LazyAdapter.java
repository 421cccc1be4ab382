/*
 * Binds a list of posts, each a map of string fields, to rows of the shout_new layout and wires up
 * each row's taps. getView fills in the labels, like and comment counts and images for one row.
 * Its listeners open other screens with the row's fields as Intent extras, toggle the like state
 * in the row map, or confirm and delete a post. Likes and deletes go to a remote API on AsyncTask
 * worker threads, which report back by message code through the shared handler; the handler shows
 * Toasts or returns to the main tab screen. The constructor must run before any binding, since it
 * sets up the inflater, the image loaders, the name compared against post emails, and the Edit and
 * Delete menu items.
 */
package com.alsatro.roundtable.reach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

/**
 * Rows are identified only by position: getItem and getItemId both return the index, and every
 * listener reads data.get(position) when it fires, not when it was attached.
 */
public class LazyAdapter extends BaseAdapter {

	int progress_status;

	private Activity activity;
	/**
	 * Backing rows, held by reference, so the like handler's writes to cuserlikecount and
	 * cpostlike land in the caller's list. getView calls equals on the values of postuseremail,
	 * cuserlikecount, cpostlike and cpostcommentcount, so each map must hold non-null values for
	 * those keys.
	 */
	private ArrayList<HashMap<String, String>> data;
	/**
	 * Static, so constructing another adapter replaces the inflater used by all instances.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	public ImageLoaderPost imageLoaderPost;
	public MyImageLoaderPost myimageLoaderPost;
	private DBHelper mHelper;
	TextView textemail, textlike, textlikecount;
	/**
	 * Name read from mHelper in the constructor. getView shows the edit/delete control only on
	 * rows whose postuseremail equals it, and both tasks send it as the username parameter.
	 */
	String UserName;
	String ownEmail;
	Context cont;
	/**
	 * Map of the row most recently bound or liked; getView reads all display fields from it after
	 * the listeners are wired.
	 */
	HashMap<String, String> song;

	/**
	 * Sets up everything getView and the tasks rely on: the shared inflater, three image loaders
	 * on the application context, UserName, and the Edit and Delete action items that are added to
	 * each row's popup.
	 */
	public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d,
			String ownemail) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
		imageLoaderPost = new ImageLoaderPost(activity.getApplicationContext());
		myimageLoaderPost = new MyImageLoaderPost(
				activity.getApplicationContext());
		mHelper = new DBHelper(activity.getApplicationContext());
		UserName = mHelper.checkUsername("12");
		ownEmail = ownemail;

		Edit = new ActionItem(ID_EDIT, " Edit", activity.getResources()
				.getDrawable(R.drawable.edit));
		Delete = new ActionItem(ID_DELETE, " Delete", activity.getResources()
				.getDrawable(R.drawable.trash));

	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the boxed index rather than the row map; the edit/delete listener stores this value
	 * as the label's tag.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/******** Create a holder Class to contain inflated xml file elements ********/
	static class ViewHolder {

		TextView soutname;
		TextView soutlike;
		TextView soutdes;
		TextView soutdatetime;
		TextView soutprofileimage;
		TextView soutlikeid;
		TextView soutcmd;
		TextView soutcmdid;
		TextView textlikeBut;
	}

	/**
	 * Reuses convertView when one is given and otherwise inflates shout_new. It then looks up
	 * every child by id, attaches listeners that capture position, and finally writes the row's
	 * fields. Because the listeners read data at click time, they see any changes made to the map
	 * after binding.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;

		if (convertView == null) {
			vi = inflater.inflate(R.layout.shout_new, null, true);

		}

		ViewHolder holder1 = new ViewHolder();
		View view = inflater.inflate(R.layout.shout_new, null);
		holder1.textlikeBut = (TextView) view.findViewById(R.id.textlike);
		view.setTag(holder1);

		TextView textcitycon = (TextView) vi.findViewById(R.id.textcitycon);

		final TextView text_edit_delete = (TextView) vi
				.findViewById(R.id.text_edit_delete);
		TextView title = (TextView) vi.findViewById(R.id.textshoutname); // title
		ImageView thumb_image = (ImageView) vi.findViewById(R.id.imageuser); // thumb image
		TextView duration = (TextView) vi.findViewById(R.id.textdatetime);
		TextView table_no = (TextView) vi.findViewById(R.id.table_no);
		TextView describtion = (TextView) vi.findViewById(R.id.textshoutdes);
		// Turns web URLs in the description into tappable links; the mask is set before setText so
		// it applies when the text is assigned.
		describtion.setAutoLinkMask(Linkify.WEB_URLS);
		TextView postid = (TextView) vi.findViewById(R.id.textshoutid);
		textemail = (TextView) vi.findViewById(R.id.textemail);
		TextView textuserid = (TextView) vi.findViewById(R.id.textuserid);
		textlikecount = (TextView) vi.findViewById(R.id.textlikecount);
		TextView textCmdcount = (TextView) vi.findViewById(R.id.textCmdcount);
		TextView view2 = (TextView) vi.findViewById(R.id.textCmd);
		TextView textlikeviews = (TextView) vi.findViewById(R.id.textlikeviews);
		textlike = (TextView) vi.findViewById(R.id.textlike);

		song = data.get(position);

		final LayoutInflater inflater = (LayoutInflater) activity
				.getApplicationContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);

		// Opens a vertical popup holding Edit and Delete, anchored at the tapped label; the chosen
		// actionId is matched against ID_EDIT and ID_DELETE.
		text_edit_delete.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				text_edit_delete.setTag(getItem(position));
				((TextView) v).setTextColor(Color.BLACK);
				((TextView) v).setTextSize(18f);
				final QuickAction quickAction = new QuickAction(activity, LinearLayout.VERTICAL);
				quickAction.addActionItem(Edit);
				quickAction.addActionItem(Delete);
				quickAction.show(v);
				quickAction
						.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
							public void onItemClick(QuickAction source,
									int pos, int actionId) {
								quickAction.getActionItem(pos);

								// Edit passes the row's email, name, post id, user id and
								// description, plus ownEmail, to UpdateShoutActivity.
								if (actionId == ID_EDIT) {

									String email = data.get(position)
											.get("postuseremail");
									String name = data.get(position)
											.get("name");
									String postid = data.get(position)
											.get("postid");
									String userid = data.get(position)
											.get("user_id");
									String postdetails = data.get(position)
											.get("description");

									Intent i = new Intent(
											activity
													.getApplicationContext(),
											UpdateShoutActivity.class);
									// Starting an activity from the application context rather
									// than an Activity requires FLAG_ACTIVITY_NEW_TASK; the other
									// screen launches below set it for the same reason.
									i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									System.out.println("emeilll===" + email);
									System.out.println("namename===" + name);
									System.out.println("postid===" + postid);
									i.putExtra("email", email);
									i.putExtra("name", name);
									i.putExtra("postid", postid);
									i.putExtra("userid", userid);
									i.putExtra("ownEmail", ownEmail);
									i.putExtra("postdes", postdetails);
									activity.getApplicationContext()
											.startActivity(i);

								} else if (actionId == ID_DELETE) {
									// Delete asks for confirmation first; "No" has a null
									// listener, so it only dismisses the dialog.
									new AlertDialog.Builder(activity)
											.setIcon(
													android.R.drawable.ic_dialog_alert)
											.setTitle("Delete")
											.setMessage("Are you sure?")
											.setPositiveButton(
													"Yes",
													new DialogInterface.OnClickListener() {

														@Override
														public void onClick(
																DialogInterface dialog,
																int which) {
															String email = data
																	.get(position)
																	.get("postuseremail");
															String name = data
																	.get(position)
																	.get("name");
															String postid = data
																	.get(position)
																	.get("postid");
															String userid = data
																	.get(position)
																	.get("user_id");
															System.out
																	.println("email==="
																			+ email);
															System.out
																	.println("name==="
																			+ name);
															System.out
																	.println("postid==="
																			+ postid);
															System.out
																	.println("userid==="
																			+ userid);
															// deletePost takes positional arguments: user id,
															// post id, then two values for its count and status
															// slots. The delete URL is built only from the user
															// and post ids.
															new deletePost()
																	.execute(
																			userid,
																			postid,
																			"2",
																			"2");
															// The toast appears at once, before the request
															// finishes; the real result arrives later as handler
															// code 3, 2 or 4.
															Toast.makeText(
																	activity
																			.getApplicationContext(),
																	"Once refresh your data will deleted",
																	Toast.LENGTH_SHORT)
																	.show();
														}

													})
											.setNegativeButton("No", null)
											.show();
								}
							}

						});
			}
		});

		final QuickAction quickAction = new QuickAction(activity, LinearLayout.VERTICAL);

		quickAction.addActionItem(Edit);
		quickAction.addActionItem(Delete);

		// The likes summary opens LikesViewActivity with the row's identifiers and postorprojects
		// set to "posts".
		textlikeviews.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg2) {
				Intent i = new Intent(activity.getApplicationContext(),
						LikesViewActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

				String email = data.get(position).get("postuseremail");
				String name = data.get(position).get("name");
				String postid = data.get(position).get("postid");
				String userid = data.get(position).get("user_id");
				System.out.println("emeilll===" + email);
				System.out.println("namename===" + name);
				System.out.println("postid===" + postid);
				i.putExtra("email", email);
				i.putExtra("name", name);
				i.putExtra("postid", postid);
				i.putExtra("userid", userid);
				i.putExtra("ownEmail", ownEmail);
				i.putExtra("postorprojects", "posts");
				activity.getApplicationContext().startActivity(i);

			}
		});

		// The comment count opens Commant with eventorComment set to "comment", then asks the
		// activity for the slide transition.
		textCmdcount.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				Intent i = new Intent(activity.getApplicationContext(),
						Commant.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

				String email = data.get(position).get("postuseremail");
				String name = data.get(position).get("name");
				String postid = data.get(position).get("postid");
				String userid = data.get(position).get("user_id");
				System.out.println("emeilll===" + email);
				System.out.println("namename===" + name);
				System.out.println("postid===" + postid);

				i.putExtra("email", email);
				i.putExtra("name", name);
				i.putExtra("postid", postid);
				i.putExtra("userid", userid);
				i.putExtra("ownEmail", ownEmail);
				i.putExtra("eventorComment", "comment");
				activity.getApplicationContext().startActivity(i);
				activity.overridePendingTransition(R.anim.slide_up,
						R.anim.slide_down);
			}
		});

		// Tapping the post image opens ViewImageActivity, passing the row's imgname as path.
		ImageView psot_image = (ImageView) vi.findViewById(R.id.psotimage);
		psot_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				Intent i = new Intent(activity.getApplicationContext(),
						ViewImageActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				String emailStr = textemail.getText().toString();
				String emailiddd = data.get(position).get(
						"postuseremail");
				String name = data.get(position).get("name");
				String postid = data.get(position).get("postid");
				String userid = data.get(position).get("user_id");
				String path = data.get(position).get("imgname");
				System.out.println("emeilll===" + emailiddd);
				System.out.println("namename===" + name);
				System.out.println("path===" + path);
				i.putExtra("email", emailiddd);
				i.putExtra("name", name);
				i.putExtra("postid", postid);
				i.putExtra("userid", userid);
				i.putExtra("path", path);
				activity.getApplicationContext().startActivity(i);
			}
		});
		// This is the same view as thumb_image, since both are R.id.imageuser; tapping the avatar
		// opens ProfileActivityView with the row's fields.
		ImageView prof_image = (ImageView) vi.findViewById(R.id.imageuser);
		prof_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v1) {
				Intent i = new Intent(activity.getApplicationContext(),
						ProfileActivityView.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				String emailid = data.get(position).get("postuseremail");
				String name = data.get(position).get("name");
				String postid = data.get(position).get("postid");
				String userid = data.get(position).get("user_id");
				String path = data.get(position).get("imgname");
				System.out.println("emeilll===" + emailid);
				System.out.println("namename===" + name);
				System.out.println("path===" + path);
				i.putExtra("email", emailid);
				i.putExtra("name", name);
				i.putExtra("postid", postid);
				i.putExtra("userid", userid);
				i.putExtra("path", path);
				activity.getApplicationContext().startActivity(i);
			}
		});

		// Toggles this row's like state in the map and on screen at once, then sends the new state
		// with LikeSync. In cuserlikecount, "0" means not yet liked and "1" means liked.
		textlike.setClickable(true);
		textlike.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				song = data.get(position);
				String emailStr = textemail.getText().toString();
				String email = data.get(position).get("postuseremail");
				String name = data.get(position).get("name");
				String postid = data.get(position).get("postid");
				String userid = data.get(position).get("user_id");
				String path = data.get(position).get("imgname");
				String likecount = data.get(position)
						.get("cpostlike");
				System.out.println("emeilll===" + email);
				System.out.println("namename===" + name);
				System.out.println("path===" + path);

				// v is the tapped textlike itself, and findViewById matches a view's own id, so
				// viewliked is v.
				final TextView viewliked = (TextView) v
						.findViewById(R.id.textlike);
				TextView likorunlikecount = (TextView) v
						.findViewById(R.id.textlikecount);
				System.out.println(likorunlikecount);
				// parseInt throws NumberFormatException if cpostlike is not a plain integer,
				// before any map state changes.
				int like = Integer.parseInt(likecount);
				like = like + 1;
				textlikecount.setText(String.valueOf(like));

				String userLikeCount = data.get(position).get(
						"cuserlikecount");

				final String cntnos = data.get(position)
						.get("cpostlike");

				System.out.println("aaaaaaaaaaaaaaa=====" + userLikeCount);
				// Example: with cpostlike "4" and cuserlikecount "0", the map becomes "1" and "5",
				// the label reads 5 followed by two no-break spaces, and LikeSync sends like=1.
				if (userLikeCount.equals("0")) {
					viewliked.setTextColor(Color.parseColor("#303030"));

					System.out.println("ifffffffffffffff=====" + userLikeCount);
					String status = "1";
					data.get(position).put("cuserlikecount", "1");
					int cntplus = Integer.parseInt(cntnos) + 1;

					// cntplus can only be zero here if the stored count was -1.
					if (cntplus == 0) {
						textlikecount.setText("");

					} else {
						textlikecount.setText(String.valueOf(cntplus));
					}

					System.out.println("countttttttttttttttttt iffffffffff======="
							+ cntplus);
					viewliked.setText("" + cntplus + "" + "\u00A0" + "\u00A0");
					data.get(position).put("cpostlike", String.valueOf(cntplus));
					// likecount is the count before this tap; it fills LikeSync's count slot,
					// while the request itself carries only status, post id, username and user id.
					new LikeSync().execute(userid, postid, likecount, status);

					Drawable img = activity.getApplicationContext()
							.getResources().getDrawable(R.drawable.new_like);
					viewliked.setCompoundDrawablesWithIntrinsicBounds(img,
							null, null, null);
					// Rebinding through getView redraws the row from the updated map, including
					// the likes summary line.
					notifyDataSetChanged();
				}// end of if
				else if (userLikeCount.equals("1")) {
					// Example: with cpostlike "1" and cuserlikecount "1", both become "0", the
					// label shows only two no-break spaces, and LikeSync sends like=0. A value
					// other than "0" or "1" runs neither branch, so the map stays unchanged.
					viewliked.setTextColor(Color.parseColor("#000000"));

					String status = "0";
					data.get(position).put("cuserlikecount", "0");
					System.out
							.println("elseeeeeifffffffffffffff=====" + userLikeCount);
					int cntplus = Integer.parseInt(cntnos) - 1;
					System.out
							.println("countttttttttttttttttt elseee======="
									+ cntplus);
					data.get(position).put("cpostlike", String.valueOf(cntplus));
					if (cntplus == 0) {

						viewliked.setText("" + "\u00A0" + "\u00A0");
					} else {
						viewliked.setText("" + cntplus + "" + "\u00A0"
								+ "\u00A0");
					}
					new LikeSync().execute(userid, postid, likecount, status);
					Drawable img = activity.getApplicationContext()
							.getResources().getDrawable(R.drawable.like_1);
					viewliked.setCompoundDrawablesWithIntrinsicBounds(img,
							null, null, null);
					notifyDataSetChanged();
				}// end of elseif
			}
		});

		// Display fields are written after all the listeners, from song, which was set to
		// data.get(position) above.
		title.setText(song.get("name"));

		duration.setText(song.get("datetime"));
		// Shows usertabler and tblno separated by a comma and two no-break spaces.
		table_no.setText(song.get("usertabler") + ", " + "" + "\u00A0"
				+ "\u00A0" + song.get("tblno") + "");
		describtion.setText(song.get("description"));
		postid.setText(song.get("postid"));
		textemail.setText(song.get("postuseremail"));
		System.out.println("emailStr 3333333333=====" + song.get("postuseremail"));
		textuserid.setText(song.get("user_id"));

		// like part
		String userLikeCount1 = song.get("cuserlikecount");

		// Both branches produce the same likes summary; they differ only in the textlike icon,
		// which is new_like when cuserlikecount is "1" and like_1 otherwise. A count of "0" shows
		// no number on textlike.
		if (userLikeCount1.equals("1")) {
			if (song.get("cpostlike").equals("0")) {
				textlike.setText("" + "\u00A0" + "\u00A0");
			} else {
				textlike.setText(song.get("cpostlike") + "" + "\u00A0" + "\u00A0");
			}
			// The wording follows the count string: "0" gives the invitation, "1" gives "1 like",
			// and any other string, such as "7", gives "7 likes" at 12sp.
			if (song.get("cpostlike").equals("0")) {
				textlikeviews.setText("" + "\u00A0" + " " + "Be the first like to this");
			} else if (song.get("cpostlike").equals("1")) {
				textlikeviews.setText("" + "\u00A0" + "" + song.get("cpostlike")
						+ "" + "\u00A0" + "like");
				textlikeviews.setTextSize(12f);
			} else {
				textlikeviews.setText("" + "\u00A0" + "" + song.get("cpostlike")
						+ "" + "\u00A0" + "" + "likes");
				textlikeviews.setTextSize(12f);
			}
			Drawable img = activity.getApplicationContext().getResources()
					.getDrawable(R.drawable.new_like);
			textlike.setCompoundDrawablesWithIntrinsicBounds(img, null, null,
					null);

			Drawable img1 = activity.getApplicationContext().getResources()
					.getDrawable(R.drawable.user_likes);
			textlikeviews.setCompoundDrawablesWithIntrinsicBounds(img1, null,
					null, null);

		} else {
			if (song.get("cpostlike").equals("0")) {
				textlike.setText("" + "\u00A0" + "\u00A0");
			} else {
				textlike.setText(song.get("cpostlike") + "" + "\u00A0" + "\u00A0");
			}
			Drawable img = activity.getApplicationContext().getResources()
					.getDrawable(R.drawable.like_1);
			textlike.setCompoundDrawablesWithIntrinsicBounds(img, null, null,
					null);

			if (song.get("cpostlike").equals("0")) {
				textlikeviews.setText("" + "\u00A0" + " " + "Be the first like to this");
			} else if (song.get("cpostlike").equals("1")) {
				textlikeviews.setText("" + "\u00A0" + "" + song.get("cpostlike")
						+ "" + "\u00A0" + "like");
				textlikeviews.setTextSize(12f);
			} else {
				textlikeviews.setText("" + "\u00A0" + "" + song.get("cpostlike")
						+ "" + "\u00A0" + "" + "likes");
				textlikeviews.setTextSize(12f);
			}
			Drawable img1 = activity.getApplicationContext().getResources()
					.getDrawable(R.drawable.user_likes);
			textlikeviews.setCompoundDrawablesWithIntrinsicBounds(img1, null,
					null, null);
		}

		String usrmail = song.get("postuseremail");
		// Only rows whose postuseremail equals UserName get the edit/delete control; other rows
		// use GONE so the control takes no space.
		if (usrmail.equals(UserName)) {
			text_edit_delete.setVisibility(View.VISIBLE);
		} else {
			text_edit_delete.setVisibility(View.GONE);
		}
		// Cmd part
		textlikecount.setText(song.get("cpostlike") + "" + "\u00A0");
		// textlikecount is filled but hidden; the visible count is on textlike.
		textlikecount.setVisibility(View.GONE);
		// A comment count of "0" shows an invitation; any other value shows the number followed by
		// two no-break spaces.
		if (song.get("cpostcommentcount").equals("0")) {
			textCmdcount.setText("" + "\u00A0" + " "
					+ "Be the first comment to this ");
		} else {
			textCmdcount.setText(song.get("cpostcommentcount") + "" + "\u00A0"
					+ "\u00A0");
		}

		Drawable cmdimg = activity.getApplicationContext().getResources()
				.getDrawable(R.drawable.comment);
		textCmdcount.setCompoundDrawablesWithIntrinsicBounds(cmdimg, null,
				null, null);

		System.out.println("iiiiiiiiiiiiiiiiiiiiiiiiiiii"
				+ song.get("userpostimage"));
		// The avatar is loaded from userpostimage with imageLoader, and the post picture from
		// imgname with myimageLoaderPost.
		imageLoader.DisplayImage(song.get("userpostimage"), thumb_image);
		String imgName = song.get("imgname");
		textcitycon.setText(song.get("usercity") + "," + "\u00A0"
				+ song.get("usercountry"));

		myimageLoaderPost.DisplayImage(song.get("imgname"), psot_image);
		return vi;

	}

	private void doPopup() {

	}

	/**
	 * Sends one like or unlike to the API on a worker thread and reports through handler. It sends
	 * code 0 when the response has the Sc6 marker past its first character, and code 2 on an Error
	 * marker or an IOException; a response with neither marker sends nothing.
	 */
	private class LikeSync extends AsyncTask<String, Void, String> {
		/**
		 * Like value used if fewer than four arguments are passed; the fourth argument overwrites
		 * it.
		 */
		String status = "0";

		@Override
		protected void onPreExecute() {
			progress_status = 0;
		}

		@Override
		protected String doInBackground(String... event) {

			String user = "0", post = "0", count = "0";
			// Arguments are positional: 0 is the user id, 1 the post id, 2 the count, and 3 the
			// like status. Any that are missing keep their defaults.
			for (int i = 0; i < event.length; i++) {
				String p = event[i] + ",";
				if (i == 1) {
					post = event[i];
				}
				if (i == 0) {
					user = event[i];
				}
				if (i == 2) {
					count = event[i];
				}
				if (i == 3) {
					status = event[i];
				}
				String mTAG = "like paramet`";
				Log.d(mTAG, (i + 1) + " para=> " + event[i]);
			}
			System.out.println("likeeeeeeeeeeee  user" + post);
			System.out.println("likeeeeeeeeeeee  user" + user);

			// Every parameter rides in the query string, each value URL-encoded with the platform
			// default charset by the one-argument encode.
			String para = "http://api.example/roundtable/roundtable_api.php?methodname=setlike"
					+ "&like="
					+ URLEncoder.encode(status)
					+ "&post_id="
					+ URLEncoder.encode(post)
					+ "&username="
					+ URLEncoder.encode(UserName)
					+ "&user_id=" + URLEncoder.encode(user);
			System.out.println("paraparaparapara-----" + para.toString());

			OutputStreamWriter wr = null;
			InputStreamReader isr;
			BufferedReader rd;
			URL url;
			try {
				url = new URL(para);
				HttpURLConnection urlconnect = null;

				urlconnect = (HttpURLConnection) url.openConnection();

				// The request is a POST with an empty body: the writer is opened and closed
				// without writing, and the response is read afterward.
				urlconnect.setDoOutput(true);
				urlconnect.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded;charset=utf-8");
				urlconnect.setRequestMethod("POST");
				urlconnect.setUseCaches(false);

				// A connect or read timeout raises an IOException subclass, which ends in handler
				// code 2.
				urlconnect.setConnectTimeout(10000); // 10 seconds
				urlconnect.setReadTimeout(10000); // 10 seconds
				// Create the request
				System.out.println("url:" + url);
				System.out.println("para:" + para);
				wr = new OutputStreamWriter(urlconnect.getOutputStream());

				wr.flush();
				wr.close();
				StringBuilder sb = new StringBuilder();
				isr = new InputStreamReader(urlconnect.getInputStream());
				rd = new BufferedReader(isr);
				String line = "";
				// Each line is rejoined with a newline, so the response keeps its line breaks.
				while ((line = rd.readLine()) != null) {
					sb.append(line + "\n");
				}
				String response = sb.toString();
				System.out.println("response---------" + response);

				// indexOf > 0 needs the marker after the first character, so a response that
				// starts with it, or lacks it, matches neither test. For example, "OK Sc6" matches
				// at index 3.
				if (response.indexOf("Sc6") > 0) {
					handler.sendEmptyMessage(0);
				} else if (response.indexOf("Error") > 0) {
					handler.sendEmptyMessage(2);
				}

				isr.close();
				rd.close();

			} catch (IOException e) {
				handler.sendEmptyMessage(2);
			}
			// The return value is never read, since onPostExecute is empty; all feedback goes
			// through handler.
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {

		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}

	/**
	 * Uses the same positional parsing and empty-body POST as LikeSync, but calls the postdelete
	 * method. It maps the result to handler code 3 on the Sc10 marker, 2 on Error and 4 on an
	 * IOException.
	 */
	private class deletePost extends AsyncTask<String, Void, String> {
		String status = "0";

		@Override
		protected void onPreExecute() {
			progress_status = 0;
		}

		@Override
		protected String doInBackground(String... event) {

			String user = "0", post = "0", count = "0";
			for (int i = 0; i < event.length; i++) {
				String p = event[i] + ",";
				if (i == 1) {
					post = event[i];
				}
				if (i == 0) {
					user = event[i];
				}
				if (i == 2) {
					count = event[i];
				}
				if (i == 3) {
					status = event[i];
				}
				String mTAG = "like paramet`";
				Log.d(mTAG, (i + 1) + " para=> " + event[i]);
			}
			System.out.println("likeeeeeeeeeeee  user" + post);
			System.out.println("likeeeeeeeeeeee  user" + user);

			String para = "http://api.example/roundtable/roundtable_api.php?methodname=postdelete"
					+ "&post_id="
					+ URLEncoder.encode(post)
					+ "&username="
					+ URLEncoder.encode(UserName)
					+ "&user_id=" + URLEncoder.encode(user);
			System.out.println("paraparaparapara-----" + para.toString());

			OutputStreamWriter wr = null;
			InputStreamReader isr;
			BufferedReader rd;
			URL url;
			try {
				url = new URL(para);
				HttpURLConnection urlconnect = null;

				urlconnect = (HttpURLConnection) url.openConnection();

				urlconnect.setDoOutput(true);
				urlconnect.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded;charset=utf-8");
				urlconnect.setRequestMethod("POST");
				urlconnect.setUseCaches(false);

				urlconnect.setConnectTimeout(10000); // 10 seconds
				urlconnect.setReadTimeout(10000); // 10 seconds
				// Create the request
				System.out.println("url:" + url);
				System.out.println("para:" + para);
				wr = new OutputStreamWriter(urlconnect.getOutputStream());

				wr.flush();
				wr.close();
				StringBuilder sb = new StringBuilder();
				isr = new InputStreamReader(urlconnect.getInputStream());
				rd = new BufferedReader(isr);
				String line = "";
				while ((line = rd.readLine()) != null) {
					sb.append(line + "\n");
				}
				String response = sb.toString();
				System.out.println("response---------" + response);

				if (response.indexOf("Sc10") > 0) {
					handler.sendEmptyMessage(3);
				} else if (response.indexOf("Error") > 0) {
					handler.sendEmptyMessage(2);
				}

				isr.close();
				rd.close();

			} catch (IOException e) {
				// A network or timeout failure gives code 4, which shows "Unable to delete!".
				handler.sendEmptyMessage(4);
			}
			return "Executed";
		}

		@Override
		protected void onPostExecute(String result) {

		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}
	}

	/**
	 * Created with the no-argument constructor, so it binds to the Looper of the thread that
	 * constructs the adapter. Messages sent from doInBackground are handled there, where Toasts
	 * and activities can be started. Code 2 is sent by both tasks, and codes other than 0, 2, 3
	 * and 4 do nothing.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			if (msg.what == 0) {
				Toast.makeText(activity.getApplicationContext(), "Liked!",
						Toast.LENGTH_LONG).show();
			}

			if (msg.what == 2) {
				Toast.makeText(activity.getApplicationContext(),
						"Unable to like!", Toast.LENGTH_LONG).show();
			}
			if (msg.what == 3) {
				Toast.makeText(activity.getApplicationContext(),
						"The post deleted successfully!", Toast.LENGTH_LONG)
						.show();

				// Code 3 returns to TabMainActivity. CLEAR_TOP finishes any activities above an
				// existing instance of it in the task, and because this start goes through the
				// activity, no NEW_TASK flag is needed.
				Intent i = new Intent(activity, TabMainActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_ANIMATION);
				activity.startActivity(i);

			}
			if (msg.what == 4) {
				Toast.makeText(activity.getApplicationContext(),
						"Unable to delete!", Toast.LENGTH_LONG).show();
			}

		};

	};

	// Quick action menu items for edit and delete
	private static final int ID_EDIT = 1;
	/**
	 * Built once in the constructor and added to every popup; ID_EDIT and ID_DELETE are the action
	 * ids matched in onItemClick.
	 */
	ActionItem Edit;
	private static final int ID_DELETE = 2;
	ActionItem Delete;

}

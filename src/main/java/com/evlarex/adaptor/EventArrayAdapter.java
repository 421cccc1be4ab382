/*
 * Binds a list of EventName objects to rows of the given layout, using a holder kept in each row's
 * tag so that findViewById runs only when a row is first inflated. Each row shows the event's
 * fields. Tapping the comment count opens the Commant activity for that event. Tapping either
 * location view opens a map search for the location text: it first tries one named maps activity,
 * then any ACTION_VIEW handler, and shows a toast if neither exists.
 */
package com.evlarex.adaptor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alsatro.roundtable.reach.Commant;
import com.alsatro.roundtable.reach.R;

import java.util.ArrayList;
import java.util.Locale;

public class EventArrayAdapter extends ArrayAdapter<EventName> {
	/**
	 * Holds the same list passed to super, so get(position) indexes the same rows the adapter
	 * counts.
	 */
	ArrayList<EventName> accdetails1 = new ArrayList<EventName>();
	int layoutResourceId;
	Context context;
	Dialog dialog;
	String app_id_sent;
	String username;

	public EventArrayAdapter(Context context, int layoutResourceId,
			ArrayList<EventName> actatil, String username) {
		super(context, layoutResourceId, actatil);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.accdetails1 = actatil;
		this.username = username;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ApprovalWrapper holder = null;

		if (row == null) {
			// The context must be an Activity; any other Context type throws ClassCastException
			// here.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(layoutResourceId, parent, false);

			holder = new ApprovalWrapper();
			holder.eventid = (TextView) row.findViewById(R.id.textvent_id);
			holder.eventtitle = (TextView) row.findViewById(R.id.text_title);
			holder.eventstdate = (TextView) row.findViewById(R.id.text_stdate);
			holder.eventsttime = (TextView) row.findViewById(R.id.textsttime);
			holder.eventenddate = (TextView) row
					.findViewById(R.id.text_enddate);
			holder.eventendtime = (TextView) row
					.findViewById(R.id.textdatetime);
			holder.eventlocation = (TextView) row
					.findViewById(R.id.texteventlocation);
			holder.eventdes = (TextView) row.findViewById(R.id.texteventdes);
			holder.eventproid = (TextView) row
					.findViewById(R.id.textprofile_id);
			holder.eventprodes = (TextView) row
					.findViewById(R.id.textprofile_name);
			holder.eventtableno = (TextView) row
					.findViewById(R.id.texttableno);

			holder.eventday = (TextView) row.findViewById(R.id.text_date);
			holder.eventmonth = (TextView) row.findViewById(R.id.text_mon);

			holder.textlike_location=(TextView) row.findViewById(R.id.textlike_location);
			
			holder.comment_event = (TextView) row
					.findViewById(R.id.textevntcount);


			// The holder stays with the row, so a recycled convertView reuses its looked-up
			// TextViews.
			row.setTag(holder);
		} else {
			holder = (ApprovalWrapper) row.getTag();
		}

		// Final so the listeners can capture it. The listeners are set again on every bind, so a
		// recycled row's taps act on the event it currently shows.
		final EventName appro = accdetails1.get(position);

		holder.eventid.setText(appro.getEventid());
		holder.eventtitle.setText(appro.getEventtitle());
		holder.eventstdate.setText(appro.getEventstdate());
		holder.eventsttime.setText(appro.getEventsttime());
		holder.eventenddate.setText(appro.getEventenddate());
		holder.eventendtime.setText(appro.getEventendtime());
		holder.eventdes.setText(appro.getEventdes());
		holder.eventprodes.setText(appro.getEventprodes());
		holder.eventdes.setText(appro.getEventdes());
		holder.eventtableno.setText(appro.getEventtableno());
		holder.eventday.setText(appro.getEventday());
		holder.eventmonth.setText(appro.getEventmonth());
		holder.eventlocation.setText(appro.getEventlocation());
		// The same location text fills both views, and both open the same map search.
		holder.textlike_location.setText(appro.getEventlocation());

		holder.comment_event.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, Commant.class);
				// The event id is sent under three keys: email, postid and userid. ownEmail
				// carries the username given to the constructor.
				intent.putExtra("email", appro.getEventid());
				intent.putExtra("postid", appro.getEventid());
				intent.putExtra("userid", appro.getEventid());
				intent.putExtra("ownEmail", username);
				intent.putExtra("eventorComment", "Evnet");
				context.startActivity(intent);
			}
		});
		
		holder.textlike_location.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// v is the tapped TextView. Because its id matches, findViewById returns v itself,
				// so add holds the text that was tapped.
				TextView add = (TextView) v
						.findViewById(R.id.textlike_location);
				// Locale.ENGLISH keeps the formatting independent of the device language. The
				// location text becomes the q query parameter of the map URI.
				String uri = String.format(Locale.ENGLISH, "http://maps.google.co.in/maps?q=%s",
						add.getText().toString());

				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,

				Uri.parse(uri));

				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// Naming an explicit component makes startActivity throw ActivityNotFoundException
				// when that maps app isn't installed, which leads to the fallback below.
				intent.setClassName("com.google.android.apps.maps",
						"com.google.android.maps.MapsActivity");

				try {

					context.startActivity(intent);

				} catch (ActivityNotFoundException ex) {

					try {

						// The retry has no explicit component, so any installed app that handles
						// this URI can open it.
						Intent unrestrictedIntent = new Intent(
								android.content.Intent.ACTION_VIEW, Uri
										.parse(uri));

						unrestrictedIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NO_ANIMATION);

						context.startActivity(unrestrictedIntent);

					} catch (ActivityNotFoundException innerEx) {

						// Reached only when no app can view the URI at all.
						Toast.makeText(context,
								"Please install a maps application",
								Toast.LENGTH_LONG).show();

					}

				}

			}
		});
		

		// Same map-search behaviour as the listener above, for the other location view.
		holder.eventlocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				TextView add = (TextView) v
						.findViewById(R.id.texteventlocation);
				String uri = String.format(Locale.ENGLISH, "http://maps.google.co.in/maps?q=%s",
						add.getText().toString());

				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,

				Uri.parse(uri));

				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_ANIMATION);
				intent.setClassName("com.google.android.apps.maps",
						"com.google.android.maps.MapsActivity");

				try {

					context.startActivity(intent);

				} catch (ActivityNotFoundException ex) {

					try {

						Intent unrestrictedIntent = new Intent(
								android.content.Intent.ACTION_VIEW, Uri
										.parse(uri));

						unrestrictedIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_NO_ANIMATION);

						context.startActivity(unrestrictedIntent);

					} catch (ActivityNotFoundException innerEx) {

						Toast.makeText(context,
								"Please install a maps application",
								Toast.LENGTH_LONG).show();

					}

				}

			}
		});
		return row;
	}

	/**
	 * View holder: caches one row's TextViews after the first findViewById pass.
	 */
	static class ApprovalWrapper {
		TextView eventid, eventtitle, eventstdate, eventsttime, eventenddate,
				eventendtime, eventlocation, eventdes, eventprodes,
				comment_event, eventtableno, eventday, eventmonth,textlike_location;
		TextView eventproid;

	}

}

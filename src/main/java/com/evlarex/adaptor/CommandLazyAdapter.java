/*
 * Feeds a list view with comment rows. getView reuses or inflates a row, fills its two texts from
 * the comment map, and asks the adapter's ImageLoader to show the commenter's picture.
 */
package com.evlarex.adaptor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatro.roundtable.reach.ImageLoader;
import com.alsatro.roundtable.reach.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists comments, each a map with the keys "cname", "ccomment" and "cimage" (the picture's URL).
 */
public class CommandLazyAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private ImageLoader imageLoader;

	public CommandLazyAdapter(Activity a, ArrayList<HashMap<String, String>> d) {
		activity = a;
		data = d;
		// Given the application context rather than the activity itself.
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused as is; only a null one is inflated, without attaching it to the
		// parent, since the list adds the row itself.
		if (vi == null)
			vi = activity.getLayoutInflater().inflate(R.layout.command_row, parent, false);

		HashMap<String, String> comment = data.get(position);
		((TextView) vi.findViewById(R.id.txtname)).setText(comment.get("cname"));
		((TextView) vi.findViewById(R.id.textshoutdes)).setText(comment.get("ccomment"));
		// The loader remembers the newest URL for each view, so a late download for an earlier row
		// is not shown in a recycled one.
		imageLoader.DisplayImage(comment.get("cimage"), (ImageView) vi.findViewById(R.id.imageuser));
		return vi;
	}
}

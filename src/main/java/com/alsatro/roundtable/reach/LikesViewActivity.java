/*
 * Lists who liked a shout or donated to a project. onCreate sets the header from the "name" extra
 * and starts LoadLikes. That task builds the request from the extras and turns each returned row
 * into a map off the UI thread, then binds likesList to a LikeMemberAdapter on the UI thread.
 */
package com.alsatro.roundtable.reach;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.alsatro.table.help.LikeMemberAdapter;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the members who like a shout or donate to a project (getlikes); the item comes in the
 * extras "postid" and "postorprojects".
 */
public class LikesViewActivity extends ActionBarActivity {

	ArrayList<HashMap<String, String>> likesList = new ArrayList<HashMap<String, String>>();
	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_list);
		getSupportActionBar().hide();
		((TextView) findViewById(R.id.txt_header)).setText(getIntent().getStringExtra("name"));
		list = (ListView) findViewById(R.id.listView);
		new LoadLikes().execute();
	}

	private class LoadLikes extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// The post id is encoded, but "postorprojects" is appended as given, so it must
			// already be URL-safe.
			String url = AddShoutActivity.API + "?methodname=getlikes&post_id="
					+ URLEncoder.encode(getIntent().getStringExtra("postid"))
					+ "&postorprojects=" + getIntent().getStringExtra("postorprojects");
			// Fewer rows, even none, come back when the request or parsing fails; the list then
			// shows only the rows that were read.
			for (JSONObject like : new JSONParser().getRows(url, "getlikes", "likes")) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", like.optString("name"));
				map.put("email", like.optString("email"));
				// Picture names become full URLs under the uploads folder and are stored under the
				// key "image".
				map.put("image", "http://api.example/roundtable/uploads/" + like.optString("imgname"));
				likesList.add(map);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			list.setAdapter(new LikeMemberAdapter(LikesViewActivity.this, likesList));
		}
	}
}

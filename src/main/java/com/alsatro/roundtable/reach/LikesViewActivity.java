package com.alsatro.roundtable.reach;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.alsatro.table.help.LikeMemberAdapter;

import org.json.JSONArray;
import org.json.JSONException;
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
			String url = AddShoutActivity.API + "?methodname=getlikes&post_id="
					+ URLEncoder.encode(getIntent().getStringExtra("postid"))
					+ "&postorprojects=" + getIntent().getStringExtra("postorprojects");
			JSONObject json = new JSONParser().getJSONFromUrl(url);
			try {
				JSONArray getlikes = json.getJSONArray("getlikes");
				for (int i = 0; i < getlikes.length(); i++) {
					JSONArray likes = getlikes.getJSONObject(i).getJSONArray("likes");
					for (int j = 0; j < likes.length(); j++) {
						JSONObject like = likes.getJSONObject(j);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("name", like.getString("name"));
						map.put("email", like.getString("email"));
						map.put("image", "http://api.example/roundtable/uploads/"
								+ like.getString("imgname"));
						likesList.add(map);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			list.setAdapter(new LikeMemberAdapter(LikesViewActivity.this, likesList));
		}
	}
}

/*
 * Shows a business's member list. onCreate reads the business id and the title from the extras and
 * starts LoadBusiness. That task fetches the rows off the UI thread into memberList, then hands
 * the list to a MemberAdapter on the UI thread.
 */
package com.alsatro.roundtable.reach;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.alsatro.table.help.MemberAdapter;
import com.crm.reach.dbhelper.DBHelper;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the members of the business whose id is in the "email" extra (getbusiness); without one,
 * the signed-in member's own business.
 */
public class BusinessDetails extends ActionBarActivity {

	ArrayList<HashMap<String, String>> memberList = new ArrayList<HashMap<String, String>>();
	ListView list;
	String UserName, bid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_list);
		getSupportActionBar().hide();
		UserName = new DBHelper(this).checkUsername("12");
		// May be null, in which case the request sends an empty bid.
		bid = getIntent().getStringExtra("email");
		String name = getIntent().getStringExtra("name");
		((TextView) findViewById(R.id.txt_header)).setText(name == null ? "My Business" : name);
		list = (ListView) findViewById(R.id.listView);
		new LoadBusiness().execute();
	}

	private class LoadBusiness extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			String url = AddShoutActivity.API + "?methodname=getbusiness&username="
					+ URLEncoder.encode(UserName) + "&bid=" + (bid == null ? "" : URLEncoder.encode(bid));
			// getRows yields fewer rows, or none, when the request or parsing fails, so the list
			// then shows only what was read instead of failing.
			for (JSONObject member : new JSONParser().getRows(url, "getbusiness", "tablemembers")) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", member.optString("name"));
				map.put("email", member.optString("email"));
				// The stored picture name is appended to the uploads folder URL, so the adapter
				// gets a full address for each member.
				map.put("imgname", "http://api.example/roundtable/uploads/" + member.optString("imgname"));
				memberList.add(map);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			list.setAdapter(new MemberAdapter(BusinessDetails.this, memberList));
		}
	}
}

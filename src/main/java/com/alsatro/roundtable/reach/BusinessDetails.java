package com.alsatro.roundtable.reach;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.alsatro.table.help.MemberAdapter;
import com.crm.reach.dbhelper.DBHelper;

import org.json.JSONArray;
import org.json.JSONException;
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
			JSONObject json = new JSONParser().getJSONFromUrl(url);
			try {
				JSONArray business = json.getJSONArray("getbusiness");
				for (int i = 0; i < business.length(); i++) {
					JSONArray members = business.getJSONObject(i).getJSONArray("tablemembers");
					for (int j = 0; j < members.length(); j++) {
						JSONObject member = members.getJSONObject(j);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("name", member.getString("name"));
						map.put("email", member.getString("email"));
						map.put("imgname", "http://api.example/roundtable/uploads/"
								+ member.getString("imgname"));
						memberList.add(map);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			list.setAdapter(new MemberAdapter(BusinessDetails.this, memberList));
		}
	}
}

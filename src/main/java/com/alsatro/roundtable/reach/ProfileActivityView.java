package com.alsatro.roundtable.reach;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.crm.reach.dbhelper.DBHelper;
import com.evlarex.adaptor.MemberArrayAdapter;
import com.evlarex.adaptor.MemberName;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Shows the profile of the member in the "email" extra (getuserprofile).
 */
public class ProfileActivityView extends ActionBarActivity {

	ArrayList<MemberName> profile = new ArrayList<MemberName>();
	ListView list;
	String UserName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_list);
		getSupportActionBar().hide();
		UserName = new DBHelper(this).checkUsername("12");
		((TextView) findViewById(R.id.txt_header)).setText("Profile");
		list = (ListView) findViewById(R.id.listView);
		new Loadprofile().execute(profileEmail());
	}

	/** The member whose profile is shown. */
	protected String profileEmail() {
		return getIntent().getStringExtra("email");
	}

	private class Loadprofile extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... email) {
			String url = AddShoutActivity.API + "?methodname=getuserprofile&username="
					+ URLEncoder.encode(email[0]);
			JSONObject json = new JSONParser().getJSONFromUrl(url);
			try {
				JSONArray user = json.getJSONArray("getuserprofile");
				for (int i = 0; i < user.length(); i++) {
					JSONArray user1 = user.getJSONObject(i).getJSONArray("userprofile");
					for (int j = 0; j < user1.length(); j++) {
						JSONObject object = user1.getJSONObject(j);
						profile.add(new MemberName(object.getString("tableno"),
								object.getString("name"), object.getString("description"),
								object.getString("skills"), object.getString("location") + ", "
										+ object.getString("country"),
								object.getString("website"), object.getString("mobile"), email[0]));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			list.setAdapter(new MemberArrayAdapter(ProfileActivityView.this,
					R.layout.profile_view, profile, UserName));
		}
	}
}

/*
 * Shows one member's profile. onCreate reads the stored member name, then starts Loadprofile with
 * the address from profileEmail, which subclasses may override. The task turns each row of the
 * reply into a MemberName off the UI thread. It then binds the list to a MemberArrayAdapter, which
 * also gets the stored name.
 */
package com.alsatro.roundtable.reach;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.crm.reach.dbhelper.DBHelper;
import com.evlarex.adaptor.MemberArrayAdapter;
import com.evlarex.adaptor.MemberName;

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
		// Set before the task starts, so an override of profileEmail, such as ProfileActivity's,
		// can return it.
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
			// Each row becomes a MemberName. Location and country are joined with a comma, e.g.
			// "Pune" and "India" give "Pune, India"; a missing field reads as empty and leaves
			// just the comma. The requested address is stored as the last field.
			for (JSONObject object : new JSONParser().getRows(url, "getuserprofile", "userprofile"))
				profile.add(new MemberName(object.optString("tableno"), object.optString("name"),
						object.optString("description"), object.optString("skills"),
						object.optString("location") + ", " + object.optString("country"),
						object.optString("website"), object.optString("mobile"), email[0]));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			list.setAdapter(new MemberArrayAdapter(ProfileActivityView.this,
					R.layout.profile_view, profile, UserName));
		}
	}
}

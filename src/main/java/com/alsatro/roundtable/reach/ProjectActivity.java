/*
 * Collects a new project's details from nine text fields and sends them in one GET request on a
 * background task. Only the name is required, and every value is trimmed and encoded. A reply
 * containing the code closes the screen with a toast; any other reply leaves the form filled for
 * another try.
 */
package com.alsatro.roundtable.reach;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.crm.reach.dbhelper.DBHelper;

import java.net.URLEncoder;

/**
 * Adds a project with the details that ProjectDisplay shows (setproject); closes on success.
 */
public class ProjectActivity extends ActionBarActivity {

	/**
	 * Paired by index with PARAMS, so both arrays must keep the same length and order; the first
	 * entry is the required name.
	 */
	private static final int[] FIELDS = { R.id.edtxt_projectname, R.id.edtxt_beneficiary,
			R.id.edtxt_description, R.id.edtxt_expected_cost, R.id.pro_start_dob, R.id.edtxt_venue,
			R.id.edtxt_cordinate_name, R.id.edtxt_cordinate_phone, R.id.edtxt_cordinate_email };
	private static final String[] PARAMS = { "project_name", "beneficiary", "description",
			"cost", "starttime", "venue", "co_name", "co_mobile", "co_email" };

	String UserName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_project);
		getSupportActionBar().hide();
		UserName = new DBHelper(this).checkUsername("12");

		findViewById(R.id.txt_shout_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_saveevent).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (field(0).length() == 0) {
					findViewById(FIELDS[0]).requestFocus();
					Toast.makeText(ProjectActivity.this, "Your project needs Name",
							Toast.LENGTH_LONG).show();
					return;
				}
				String url = AddShoutActivity.API + "?methodname=setproject&username="
						+ URLEncoder.encode(UserName);
				// Appends each field as a parameter, e.g. a name of "Clean Well" adds
				// "&project_name=Clean+Well".
				for (int i = 0; i < FIELDS.length; i++)
					url += "&" + PARAMS[i] + "=" + URLEncoder.encode(field(i));
				new postAsyncTask().execute(url);
			}
		});
	}

	private String field(int i) {
		// Reads the view on every call, so the values sent are the ones on screen at the click.
		return ((EditText) findViewById(FIELDS[i])).getText().toString().trim();
	}

	private class postAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... url) {
			return String.valueOf(new JSONParser().getJSONFromUrl(url[0]));
		}

		@Override
		protected void onPostExecute(String response) {
			// The code must occur after the first character; a failed request yields "null" and
			// counts as failure.
			if (response.indexOf("Sc7") > 0) {
				Toast.makeText(ProjectActivity.this, "Your project is added",
						Toast.LENGTH_LONG).show();
				finish();
			} else {
				Toast.makeText(ProjectActivity.this, "Project not added try again.",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}

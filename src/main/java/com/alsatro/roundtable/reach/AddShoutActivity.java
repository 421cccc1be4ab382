/*
 * Posts the text of a shout for the stored member. The post button trims the text and refuses an
 * empty one with a toast; otherwise it sends a GET request, built by postUrl, on a background
 * task. The reply is checked for successCode: a match shows a toast and closes the screen, and
 * anything else keeps the screen open. UpdateShoutActivity reuses this flow by overriding postUrl
 * and successCode.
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
 * Posts a new shout of the signed-in member (setpost); closes on success.
 */
public class AddShoutActivity extends ActionBarActivity {

	static final String API = "http://api.example/roundtable/roundtable_api.php";

	EditText shoutText;
	String UserName;
	private DBHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_shout);
		getSupportActionBar().hide();
		mHelper = new DBHelper(this);
		// The member name read from the local database helper; postUrl encodes it into every
		// request.
		UserName = mHelper.checkUsername("12");
		shoutText = (EditText) findViewById(R.id.edtxt_shout);

		findViewById(R.id.txt_shout_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_post).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String description = shoutText.getText().toString().trim();
				if (description.length() == 0) {
					shoutText.requestFocus();
					Toast.makeText(AddShoutActivity.this, "Your shout is empty",
							Toast.LENGTH_LONG).show();
				} else {
					// The text is encoded here, once, so postUrl and its overrides append it as
					// is.
					new postAsyncTask().execute(postUrl(URLEncoder.encode(description)));
				}
			}
		});
	}

	/** The request that sends the shout, its text already encoded. */
	protected String postUrl(String description) {
		return API + "?methodname=setpost&username=" + URLEncoder.encode(UserName)
				+ "&description=" + description;
	}

	protected String successCode() {
		return "Sc3";
	}

	private class postAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... url) {
			// String.valueOf turns a failed request, where the parser gives null, into the text
			// "null", which contains no success code.
			return String.valueOf(new JSONParser().getJSONFromUrl(url[0]));
		}

		@Override
		protected void onPostExecute(String response) {
			// Counts as success only when the code occurs after the first character of the reply
			// text.
			if (response.indexOf(successCode()) > 0) {
				Toast.makeText(AddShoutActivity.this, "Your shout is posted",
						Toast.LENGTH_LONG).show();
				finish();
			} else {
				Toast.makeText(AddShoutActivity.this, "Shout not posted try again.",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}

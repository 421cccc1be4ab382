/*
 * Changes the password of the member named by the "email" extra. The button trims both fields,
 * checks that the first is filled and that the two match, and shows any problem in alertView. Only
 * then does it send the request on a background task. A reply containing the code closes the
 * screen with a toast; any other reply, including a failed request, leaves the screen open with a
 * message.
 */
package com.alsatro.roundtable.reach;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

/**
 * Sets a new password, typed twice, for the member in the "email" extra (changepassword); closes
 * on success.
 */
public class ForgetpassActivity extends ActionBarActivity {

	private EditText passWord, confirm;
	private TextView alertView;
	String email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		getSupportActionBar().hide();
		email = getIntent().getStringExtra("email");
		passWord = (EditText) findViewById(R.id.edtxt_password);
		confirm = (EditText) findViewById(R.id.edtxt_confirm);
		alertView = (TextView) findViewById(R.id.edtxt_alert);

		findViewById(R.id.buttonlogin).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String password = passWord.getText().toString().trim();
				if (password.length() == 0) {
					passWord.requestFocus();
					alertView.setText("Please fill the Password field");
				} else if (!password.equals(confirm.getText().toString().trim())) {
					confirm.requestFocus();
					alertView.setText("The passwords do not match");
				} else {
					new changeAsyncTask().execute(AddShoutActivity.API
							+ "?methodname=changepassword&username=" + URLEncoder.encode(email)
							+ "&password=" + URLEncoder.encode(password));
				}
			}
		});
	}

	private class changeAsyncTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... url) {
			return String.valueOf(new JSONParser().getJSONFromUrl(url[0]));
		}

		@Override
		protected void onPostExecute(String response) {
			// The code must occur after the first character; a null parse result becomes "null"
			// and fails this test.
			if (response.indexOf("Sc2") > 0) {
				Toast.makeText(ForgetpassActivity.this, "Your password is changed",
						Toast.LENGTH_LONG).show();
				finish();
			} else {
				alertView.setText("Password not changed try again.");
			}
		}
	}
}

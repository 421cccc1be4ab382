package com.alsatro.roundtable.reach;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.crm.reach.dbhelper.DBHelper;

/**
 * The launcher: opens the login screen when no member is stored, else the tabs.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DBHelper mHelper = new DBHelper(this);
		if (mHelper.checkUsername("12").equals("NOT EXIST")) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			startActivity(new Intent(this, TabMainActivity.class));
		}
		finish();
	}
}

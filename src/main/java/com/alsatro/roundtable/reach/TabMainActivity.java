/*
 * Builds the home screen's tab bar. addTab adds one tab per screen, labelled and tagged with the
 * same text, and each tab's content is an activity started by intent.
 */
package com.alsatro.roundtable.reach;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * The signed-in member's home: one tab per screen, each embedded with this activity as its
 * parent.
 */
public class TabMainActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		// Tabs appear in call order; the first added, Shouts, is the one open at start.
		addTab(tabHost, "Shouts", CustomizedListView.class);
		addTab(tabHost, "Events", EventActivity.class);
		addTab(tabHost, "Members", MemberActivity_New.class);
		addTab(tabHost, "Projects", ProjectListView.class);
		addTab(tabHost, "My Table", MemberActivity.class);
	}

	private void addTab(TabHost tabHost, String label, Class<?> screen) {
		tabHost.addTab(tabHost.newTabSpec(label).setIndicator(label)
				.setContent(new Intent(this, screen)));
	}
}

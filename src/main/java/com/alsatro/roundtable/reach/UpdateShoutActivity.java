package com.alsatro.roundtable.reach;

import android.os.Bundle;

import java.net.URLEncoder;

/**
 * Edits the text of one's own shout (updatepost); the shout comes in the extras "postid" and
 * "postdes", the member in "ownEmail".
 */
public class UpdateShoutActivity extends AddShoutActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		shoutText.setText(getIntent().getStringExtra("postdes"));
	}

	@Override
	protected String postUrl(String description) {
		return API + "?methodname=updatepost&username="
				+ URLEncoder.encode(getIntent().getStringExtra("ownEmail"))
				+ "&description=" + description
				+ "&post_id=" + URLEncoder.encode(getIntent().getStringExtra("postid"));
	}

	@Override
	protected String successCode() {
		return "Sc5";
	}
}

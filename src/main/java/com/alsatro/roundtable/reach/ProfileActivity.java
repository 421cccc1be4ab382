package com.alsatro.roundtable.reach;

/**
 * The signed-in member's own profile.
 */
public class ProfileActivity extends ProfileActivityView {

	@Override
	protected String profileEmail() {
		return UserName;
	}
}

/*
 * Answers whether a network connection is active, through one shared instance.
 */
package com.alsatro.table.help;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class AppStatus {

	private static AppStatus instance = new AppStatus();
	private Context context;

	public static AppStatus getInstance(Context ctx) {
		// Each call swaps in the application context, so no activity is held. isOnline needs
		// getInstance to have been called first.
		instance.context = ctx.getApplicationContext();
		return instance;
	}

	public boolean isOnline() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// False when there is no active network or when it is not connected.
		return networkInfo != null && networkInfo.isConnected();
	}
}

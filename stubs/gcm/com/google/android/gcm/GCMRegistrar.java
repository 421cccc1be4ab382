/*
 * Stand-in for the push service's client library, which can't be had here. No push service
 * exists for it: the device never gets a registration id, so the app always finds itself
 * unregistered and sends an empty one.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static void register(Context context, String... senderIds) {
	}

	public static String getRegistrationId(Context context) {
		return "";
	}

	public static boolean isRegistered(Context context) {
		return false;
	}
}

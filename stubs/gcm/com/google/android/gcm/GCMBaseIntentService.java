/*
 * Stand-in for the push service's client library, which can't be had here. It is the service
 * that receives a push message: an intent whose "message" extra holds the text is handed to the
 * app's onMessage.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onMessage(Context context, Intent intent);

	@Override
	protected final void onHandleIntent(Intent intent) {
		onMessage(getApplicationContext(), intent);
	}
}

/*
 * Handles push messages. onMessage passes each message text to CommonUtilities.displayMessage,
 * then builds a notification whose tap opens NotificationDisplay with the text in the "msg" extra.
 */
package com.alsatro.roundtable.reach;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.crm.reach.dbhelper.DBHelper;
import com.google.android.gcm.GCMBaseIntentService;

/**
 * Receives push messages and posts each as a notification that opens NotificationDisplay. It
 * vibrates when the member turned vibration on in the notification settings.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		// Registers the base service with the sender id from CommonUtilities.
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		String message = intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE);
		CommonUtilities.displayMessage(context, message);
		generateNotification(context, message);
	}

	private static void generateNotification(Context context, String message) {
		Intent notificationIntent = new Intent(context, NotificationDisplay.class);
		notificationIntent.putExtra("msg", message);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 and FLAG_UPDATE_CURRENT reuse one pending intent and replace its extras
		// with the newest message.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification.Builder builder = new Notification.Builder(context)
				.setSmallIcon(R.drawable.comment)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		// Vibration is added only when the stored setting equals "yes".
		if (new DBHelper(context).checkvibarete("12").equals("yes")) {
			builder.setDefaults(Notification.DEFAULT_VIBRATE);
		}
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 0 makes each new message replace the previous notification rather than add
		// another one.
		notificationManager.notify(0, builder.build());
	}
}

/*
 * Covers the push settings screen and the handling of push messages after signIn.
 * NotificationSettings loads its switches from the server and sends each switch change as it
 * happens, except vibration, which is kept locally through DBHelper under key "12". push() feeds a
 * message to GCMIntentService as the platform would and returns the notification posted. That
 * notification's content intent opens NotificationDisplay, whose back link returns to the tabs.
 */
package com.alsatro.roundtable.reach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Switch;

import com.crm.reach.dbhelper.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Push settings and push messages, as Ravi (shouts and new members on, events off). */
public class PushTest extends AppTestCase {

	/**
	 * Made after signIn in each test, so it reads the member stored for that test.
	 */
	private DBHelper db;

	@Before
	public void signInRavi() {
		signIn("ravi@harbour.example", "Ravi Kumar");
		db = new DBHelper(RuntimeEnvironment.getApplication());
	}

	private static Switch toggle(NotificationSettings settings, int id) {
		return (Switch) settings.findViewById(id);
	}

	@Test
	public void settingsLoadAndEachChangeIsSent() throws Exception {
		NotificationSettings settings = launch(NotificationSettings.class);
		// The starting states come from the server: shouts and new members on, events off.
		assertTrue(toggle(settings, R.id.shout_toggleButton1).isChecked());
		assertFalse(toggle(settings, R.id.event_toggleButton2).isChecked());
		assertTrue(toggle(settings, R.id.toggleButton_member).isChecked());

		// Idling delivers the send's result, which is shown as a toast.
		toggle(settings, R.id.event_toggleButton2).performClick();
		idle();
		assertEquals("Succssfully yor setting is Notification  !!!", ShadowToast.getTextOfLatestToast());
		toggle(settings, R.id.shout_toggleButton1).performClick();
		idle();
		// Vibration is stored locally with no request, so no idle is needed before checking.
		toggle(settings, R.id.toggleButton_vibrate).performClick();
		assertEquals("yes", db.checkvibarete("12"));

		// Relaunching reloads every switch, showing that the server kept both changes.
		settings = launch(NotificationSettings.class);
		assertFalse(toggle(settings, R.id.shout_toggleButton1).isChecked());
		assertTrue(toggle(settings, R.id.event_toggleButton2).isChecked());
		assertTrue(toggle(settings, R.id.toggleButton_member).isChecked());
		assertTrue(toggle(settings, R.id.toggleButton_vibrate).isChecked());
		toggle(settings, R.id.toggleButton_vibrate).performClick();
		assertEquals("no", db.checkvibarete("12"));
	}

	/** Delivers a push message as the push service does; answers the notification posted. */
	private static Notification push(String message) {
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message);
		// handleIntent runs the service's message handling directly on the test thread.
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getAllNotifications().get(0);
	}

	@Test
	public void pushMessageOpensItsDisplayAndThenTheTabs() throws Exception {
		Notification notification = push("Table meeting moved to 8 pm");
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		NotificationDisplay display = launch(open);
		assertEquals("Table meeting moved to 8 pm", text(display, R.id.edtxt_viewdetail));
		display.findViewById(R.id.txt_msg_back).performClick();
		assertEquals(TabMainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void pushVibratesOnlyWhenTheMemberChoseSo() throws Exception {
		// Masks defaults with DEFAULT_VIBRATE: the result is 0 while vibration is off and the flag
		// itself once it is on.
		assertEquals(0, push("quiet").defaults & Notification.DEFAULT_VIBRATE);
		NotificationSettings settings = launch(NotificationSettings.class);
		toggle(settings, R.id.toggleButton_vibrate).performClick();
		assertEquals(Notification.DEFAULT_VIBRATE, push("loud").defaults & Notification.DEFAULT_VIBRATE);
	}
}

package com.alsatro.roundtable.reach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.crm.reach.dbhelper.DBHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import backend.BackEnd;

/**
 * Runs the app against the back end's stand-in, seeded anew for each test. AsyncTasks run their
 * background part at once, on the test's thread; idle() delivers their results.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	@Before
	public void startBackEnd() throws Exception {
		BackEnd.start();
		BackEnd.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Stores the member the way LoginActivity does. */
	static void signIn(String email, String name) {
		new DBHelper(RuntimeEnvironment.getApplication()).insertUser(email, name, "pw", "", "",
				"Country", "City", "", "", "", "pic", "0", "12", "", "no");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The activity that the app asked Android to start last, or null. */
	static Intent next() {
		Intent last = null;
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			last = i;
		return last;
	}

	/** Starts the activity that the intent names, as Android does. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	static <T extends Activity> T launch(Class<T> screen) throws ClassNotFoundException {
		return launch(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** The tabs, showing the tab with that label. */
	static Activity tab(String label) throws ClassNotFoundException {
		TabMainActivity tabs = launch(TabMainActivity.class);
		tabs.getTabHost().setCurrentTabByTag(label);
		idle();
		return tabs.getLocalActivityManager().getCurrentActivity();
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.findViewById(id));
	}
}

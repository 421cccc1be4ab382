package com.alsatro.roundtable.reach;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.crm.reach.dbhelper.DBHelper;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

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

	/** Stores the member the way LoginActivity does, in place of any member stored before. */
	static void signIn(String email, String name) {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		db.getWritableDatabase().delete("profile", null, null);
		db.insertUser(email, name, "pw", "", "",
				"Country", "City", "", "", "", "pic", "0", "12", "", "no");
	}

	/** Points the app's HTTP at a closed port of this machine, as when the server can't be reached. */
	static void serverDown() throws IOException {
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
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

	/** The tab's screen and its list, once openList has run. */
	Activity screen;
	ListView list;

	void openList(String tab) throws ClassNotFoundException {
		screen = tab(tab);
		list = (ListView) screen.findViewById(R.id.listView);
	}

	/** Rows, without the "Load More" footer. */
	int rows() {
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** The row at that position, as the list draws it. */
	View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	String rowText(int position, int id) {
		return text(row(position).findViewById(id));
	}

	void click(int position, int id) {
		row(position).findViewById(id).performClick();
		idle();
	}

	void click(int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	void loadMore() {
		ListAdapter adapter = list.getAdapter();
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		idle();
	}

	void pullToRefresh() {
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.thirdheader);
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
		idle();
	}

	/** Picks an entry of the QuickAction menu that the row's edit/delete text opens. */
	void quickAction(int position, int item) {
		click(position, R.id.text_edit_delete);
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView();
		menu.getChildAt(item).performClick();
		idle();
	}

	/** Picks the entry of the row's QuickAction menu that asks first, and answers yes. */
	void confirmedQuickAction(int position, int item) {
		quickAction(position, item);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(activity.findViewById(id));
	}
}

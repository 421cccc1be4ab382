/*
 * Robolectric tests of the launcher: with nobody signed in it asks for the login screen and
 * finishes, and with a member signed in it opens the tab host, whose current child is the shouts
 * list.
 */
package com.alsatro.roundtable.reach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;

/** The launcher routes to the login screen or to the tabs. */
public class StartTest extends AppTestCase {

	@Test
	public void withoutMemberOpensLogin() throws Exception {
		Activity main = launch(MainActivity.class);
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		assertEquals(true, main.isFinishing());
	}

	@Test
	public void withMemberOpensTabsWithTheirScreens() throws Exception {
		signIn("ravi@harbour.example", "Ravi Kumar");
		launch(MainActivity.class);
		TabMainActivity tabs = launch(next());
		Activity shouts = tabs.getLocalActivityManager().getCurrentActivity();
		assertEquals(CustomizedListView.class, shouts.getClass());
		assertEquals(tabs, shouts.getParent());
		// The shouts list runs inside the tab host as its child activity, so no further intent is
		// requested.
		assertNull(next());
		assertNotNull(((android.widget.ListView) shouts.findViewById(R.id.listView)).getAdapter());
	}
}

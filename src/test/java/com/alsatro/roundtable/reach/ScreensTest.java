/*
 * Robolectric tests that sign one member in before each test, then check what the navigation
 * drawers, the create-new chooser, a standalone shouts list and the back key on the tab host lead
 * to: a screen, a web link, a mail chooser or a dialog. Drawer checks go through drawer(), which
 * clicks a row of the drawer list, calls idle() and takes the next requested intent. opened()
 * reads the target class from that intent, and mailSubject() reads the subject of the mail intent
 * wrapped inside it. Sign-in, launching, tab lookup and the intent queue are inherited from
 * AppTestCase.
 */
package com.alsatro.roundtable.reach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.BackEnd;

/** The drawers, the create-new chooser, the plain shouts list, the exit dialog. */
public class ScreensTest extends AppTestCase {

	/**
	 * Runs before every test, so each screen opens with this member signed in; the drawer header
	 * asserts expect exactly this name and address.
	 */
	@Before
	public void signInRavi() {
		signIn("ravi@harbour.example", "Ravi Kumar");
	}

	/** Taps the drawer's row and answers the screen that it asks Android for. */
	private static Intent drawer(Activity screen, int position) {
		((ListView) screen.findViewById(R.id.drawer_list)).performItemClick(null, position, position);
		idle();
		return next();
	}

	/**
	 * Only fits rows that name a screen class, because getComponent() is null on the chooser
	 * intent the feedback rows produce; those go through mailSubject instead.
	 */
	private static String opened(Activity screen, int position) {
		return drawer(screen, position).getComponent().getClassName();
	}

	/**
	 * Feedback rows answer an ACTION_CHOOSER intent that carries the real mail intent under
	 * EXTRA_INTENT, so the subject is read from that inner intent.
	 */
	private static String mailSubject(Activity screen, int position) {
		Intent chooser = drawer(screen, position);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT);
	}

	@Test
	public void feedAndMembersDrawersOpenTheirScreens() throws Exception {
		Activity feed = tab("Shouts");
		assertEquals("Ravi Kumar", text(feed, R.id.hed_text1));
		assertEquals("ravi@harbour.example", text(feed, R.id.hed_textView1));
		assertEquals(TabMainActivity.class.getName(), opened(feed, 0));
		assertEquals(NotificationSettings.class.getName(), opened(feed, 2));
		assertEquals(ProfileActivity.class.getName(), opened(feed, 3));
		assertEquals("Feedback for Reach CRM for Android", mailSubject(feed, 4));
		assertEquals("Feedback for Reach CRM for Android", mailSubject(feed, 5));

		Activity members = tab("Members");
		assertEquals("Ravi Kumar", text(members, R.id.hed_text1));
		// In the members drawer, position 1 opens the password screen and the feedback rows sit at
		// 5 and 6 rather than 4 and 5, so positions can't be shared between the two drawers.
		assertEquals(TabMainActivity.class.getName(), opened(members, 0));
		assertEquals(ForgetpassActivity.class.getName(), opened(members, 1));
		assertEquals(NotificationSettings.class.getName(), opened(members, 2));
		assertEquals(ProfileActivity.class.getName(), opened(members, 3));
		assertEquals("Feedback for Reach CRM for Android", mailSubject(members, 5));
		assertEquals("Feedback for Reach CRM for Android", mailSubject(members, 6));
	}

	@Test
	public void createNewChooserOffersItsChoices() throws Exception {
		// Both of these choices must open the same add-shout screen and close the chooser, so a
		// fresh chooser is launched on each pass.
		int[] adds = { R.id.txt_bankAccounts, R.id.txt_Expenses };
		for (int choice : adds) {
			AddCreateNewActivity chooser = launch(AddCreateNewActivity.class);
			chooser.findViewById(choice).performClick();
			assertEquals(AddShoutActivity.class.getName(), next().getComponent().getClassName());
			assertTrue(chooser.isFinishing());
		}
		AddCreateNewActivity chooser = launch(AddCreateNewActivity.class);
		chooser.findViewById(R.id.txt_Subscribe_text_2).performClick();
		// Subscribe opens a web link rather than a screen, so only the data URI of the intent is
		// checked.
		assertEquals("http://vendor.example/pricing.php", next().getData().toString());
		chooser.findViewById(R.id.txt_Rules).performClick();
		assertTrue(chooser.isFinishing());
		// Rules ran on the same chooser and left it finishing, so a new one is launched before
		// account heads is tried.
		chooser = launch(AddCreateNewActivity.class);
		chooser.findViewById(R.id.txt_accountHeads).performClick();
		assertTrue(chooser.isFinishing());
	}

	/** Lays every row out, then stops scrolling, as a user does at the end of the list. */
	private static void scrolledToTheEnd(ListView list) {
		// An exact height of 20000 pixels is tall enough for every row to be laid out at once, so
		// the list's last visible position is its last row, as after a real scroll to the bottom.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 20000);
		// mOnScrollListener is AbsListView's private field holding the listener the activity
		// installed; ListView has no getter for it, so reflection fetches it and SCROLL_STATE_IDLE
		// imitates the scroll coming to rest.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void plainShoutsListAddsAndShowsAShout() throws Exception {
		ShoutsActivity shouts = launch(ShoutsActivity.class);
		ListView list = (ListView) shouts.findViewById(R.id.listView);
		assertEquals(10, list.getAdapter().getCount());
		// Tapping the first row shows an alert whose title is the poster's name and whose message
		// includes the post number.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ShadowAlertDialog shout = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Sanjay Gupta", shout.getTitle().toString());
		assertTrue(shout.getMessage().toString().contains("(#23)"));

		// Emptied first, so that the size checked below counts only the requests caused by the two
		// scroll stops.
		BackEnd.QUERIES.clear();
		scrolledToTheEnd(list);
		scrolledToTheEnd(list);
		idle();
		// Stopping at the end twice must still produce exactly one back-end request.
		assertEquals(1, BackEnd.QUERIES.size());
		assertEquals(10, list.getAdapter().getCount());
		shouts.findViewById(R.id.addshout).performClick();
		assertEquals(AddShoutActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void backInATabAsksBeforeExit() throws Exception {
		TabMainActivity tabs = launch(TabMainActivity.class);
		// A down and an up event are both sent, as a real key press does; the tab host answers
		// with the exit question instead of finishing.
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals("Do you want to exit this application? ", text(exit.findViewById(R.id.txt_header)));
		// Answering no must dismiss the dialog and leave the tabs screen running.
		exit.findViewById(R.id.altbtn_no).performClick();
		assertFalse(exit.isShowing());
		assertFalse(tabs.isFinishing());
	}
}

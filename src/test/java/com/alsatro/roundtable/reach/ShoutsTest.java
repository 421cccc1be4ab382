/*
 * Robolectric tests of the shouts feed, opened from the Shouts tab by a signed-in member. They
 * cover paging and refreshing, adding, editing and deleting the member's own shout, likes and the
 * list of likers, comments, pictures and the poster's profile, and the toasts shown when requests
 * fail. Before each test the member signs in and the Shouts list opens. The row readers, row
 * clicks, paging and intent queue are inherited from AppTestCase. Most changes are checked a
 * second time after refresh(), so the asserts see what the back end kept and not only what the row
 * drew at once.
 */
package com.alsatro.roundtable.reach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The shouts feed, from the Shouts tab, as Ravi (table 12), who wrote post 18. */
public class ShoutsTest extends AppTestCase {

	/**
	 * Runs before every test; a test that needs another member signs in again and reopens the list
	 * itself.
	 */
	@Before
	public void openFeed() throws Exception {
		signIn("ravi@harbour.example", "Ravi Kumar");
		openList("Shouts");
	}

	private void refresh() {
		// Taps the feed's refresh control; the later asserts expect this to drop any loaded pages
		// and show only the first ten rows again.
		click(R.id.txt_shout_refersh);
	}

	@Test
	public void feedShowsPagesAndStartsAgainOnRefresh() {
		// Pages hold ten shouts, newest first: row 0 is post 23, so the first page runs from 23
		// down to 14.
		assertEquals(10, rows());
		assertEquals("Sanjay Gupta", rowText(0, R.id.textshoutname));
		assertTrue(rowText(0, R.id.textshoutdes).endsWith("(#23)"));
		// Counts are followed by two non-breaking spaces, so a count of 2 reads as "2" plus those
		// two spaces.
		assertEquals("2\u00A0\u00A0", rowText(0, R.id.textlike));
		assertEquals("2\u00A0\u00A0", rowText(0, R.id.textCmdcount));
		assertEquals("Ooty,\u00A0India", rowText(0, R.id.textcitycon));
		loadMore();
		assertEquals(20, rows());
		// With a second page loaded there are 20 rows, and row 19 is post 4, since 23 - 19 = 4.
		assertTrue(rowText(19, R.id.textshoutdes).endsWith("(#4)"));
		refresh();
		assertEquals(10, rows());

		// Pull-to-refresh must reset paging as the refresh control does: after it, loading more
		// again gives rows 10 to 19, with row 10 being post 13 (23 - 10).
		loadMore();
		pullToRefresh();
		assertEquals(10, rows());
		loadMore();
		assertEquals(20, rows());
		assertTrue(rowText(10, R.id.textshoutdes).endsWith("(#13)"));
	}

	@Test
	public void addedShoutIsFirstAfterRefresh() throws Exception {
		screen.findViewById(R.id.addshout).performClick();
		AddShoutActivity add = launch(next());
		// Posting while the text box is still empty is refused with a toast, and the screen stays
		// open for the second try.
		add.findViewById(R.id.btn_post).performClick();
		assertEquals("Your shout is empty", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.edtxt_shout)).setText("Food drive on Sunday");
		add.findViewById(R.id.btn_post).performClick();
		idle();
		assertTrue(add.isFinishing());
		// Newest shouts come first, so after a refresh the new one is row 0 and carries the
		// signed-in member's name.
		refresh();
		assertEquals("Food drive on Sunday", rowText(0, R.id.textshoutdes));
		assertEquals("Ravi Kumar", rowText(0, R.id.textshoutname));
	}

	@Test
	public void ownShoutCanBeEditedAndDeleted() throws Exception {
		// Only the member's own shouts show the edit/delete control: row 5 is post 18 (23 - 5),
		// written by this member, while row 0 belongs to someone else.
		assertEquals(View.GONE, row(0).findViewById(R.id.text_edit_delete).getVisibility());
		assertEquals(View.VISIBLE, row(5).findViewById(R.id.text_edit_delete).getVisibility());

		// Quick action 0 is edit, and the edit screen opens already filled with the row's current
		// text.
		quickAction(5, 0);
		UpdateShoutActivity edit = launch(next());
		EditText text = (EditText) edit.findViewById(R.id.edtxt_shout);
		assertEquals(rowText(5, R.id.textshoutdes), text.getText().toString());
		text.setText("Meeting moved to Saturday");
		edit.findViewById(R.id.btn_post).performClick();
		idle();
		assertTrue(edit.isFinishing());
		refresh();
		assertEquals("Meeting moved to Saturday", rowText(5, R.id.textshoutdes));

		// Quick action 1 is delete and needs a confirmation. Afterwards the app returns to the tab
		// screen, and with post 18 gone a refresh moves post 17 into row 5.
		confirmedQuickAction(5, 1);
		assertEquals(TabMainActivity.class.getName(), next().getComponent().getClassName());
		refresh();
		assertTrue(rowText(5, R.id.textshoutdes).endsWith("(#17)"));
	}

	@Test
	public void likeTogglesAndLikersAreListed() throws Exception {
		// Liking the first shout, which has 2 likes, shows 3 at once, and the refresh confirms
		// that the like was stored.
		click(0, R.id.textlike);
		assertEquals("3\u00A0\u00A0", rowText(0, R.id.textlike));
		refresh();
		assertEquals("3\u00A0\u00A0", rowText(0, R.id.textlike));
		assertEquals("\u00A03\u00A0likes", rowText(0, R.id.textlikeviews));

		click(0, R.id.textlikeviews);
		Intent likers = next();
		// The likers screen learns from the postorprojects extra whether the id belongs to a post
		// or a project.
		assertEquals("posts", likers.getStringExtra("postorprojects"));
		LikesViewActivity likes = launch(likers);
		ListView names = (ListView) likes.findViewById(R.id.listView);
		// Three likers: the two already there plus the new like just added.
		assertEquals(3, names.getAdapter().getCount());
		View first = names.getAdapter().getView(0, null, names);
		assertEquals("Anita Rao", text(first.findViewById(R.id.txtname)));
		// Tapping a liker's picture requests a screen with that liker's address in the email
		// extra.
		first.findViewById(R.id.imageuser).performClick();
		assertEquals("anita@harbour.example", next().getStringExtra("email"));
	}

	@Test
	public void likeIsSavedForAnEmailWithAPlus() throws Exception {
		// In URL form encoding a raw "+" decodes as a space, so this like is saved, and "Liked!"
		// shown, only if the app percent-encodes the address.
		signIn("kavya+reach@hill.example", "Kavya Reddy");
		openList("Shouts");
		click(0, R.id.textlike);
		assertEquals("Liked!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void likeAndDeleteSayWhenTheServerCantBeReached() throws Exception {
		// After serverDown(), liking and a confirmed delete of the member's own shout in row 5
		// must each end in a failure toast.
		serverDown();
		click(0, R.id.textlike);
		assertEquals("Unable to like!", ShadowToast.getTextOfLatestToast());
		confirmedQuickAction(5, 1);
		assertEquals("Unable to delete!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void likeCountGoesBothWays() {
		// The second click undoes the first, so the count returns to 2.
		click(0, R.id.textlike);
		click(0, R.id.textlike);
		assertEquals("2\u00A0\u00A0", rowText(0, R.id.textlike));
		click(1, R.id.textlike);
		// Each click toggles the member's own like, moving the count up or down by one.
		assertEquals("1\u00A0\u00A0", rowText(1, R.id.textlike));
		click(2, R.id.textlike);
		// A count of zero shows only the two spaces, with no digit.
		assertEquals("\u00A0\u00A0", rowText(2, R.id.textlike));
		// The refresh shows the same three counts, so each toggle was stored and not only drawn.
		refresh();
		assertEquals("2\u00A0\u00A0", rowText(0, R.id.textlike));
		assertEquals("1\u00A0\u00A0", rowText(1, R.id.textlike));
		assertEquals("\u00A0\u00A0", rowText(2, R.id.textlike));
	}

	@Test
	public void commentsAreListedAndPosted() throws Exception {
		click(0, R.id.textCmdcount);
		Intent intent = next();
		// The comments screen gets the post id as a string extra; row 0 is post 23.
		assertEquals("23", intent.getStringExtra("postid"));
		Commant comments = launch(intent);
		ListView said = (ListView) comments.findViewById(R.id.listView);
		assertEquals(2, said.getAdapter().getCount());
		assertEquals("Count me in", text(said.getAdapter().getView(0, null, said)
				.findViewById(R.id.textshoutdes)));
		((EditText) comments.findViewById(R.id.cmd_text)).setText("I will bring snacks");
		comments.findViewById(R.id.cmd_button).performClick();
		idle();
		// Sending a comment returns to the tab screen instead of staying on the comment list.
		assertEquals(TabMainActivity.class.getName(), next().getComponent().getClassName());

		// Tapping the whole row opens the comments again; the new comment comes last, at index 2,
		// after the two that were already there.
		list.performItemClick(row(0), 0, 0);
		ListView again = (ListView) launch(next()).findViewById(R.id.listView);
		assertEquals(3, again.getAdapter().getCount());
		assertEquals("Ravi Kumar", text(again.getAdapter().getView(2, null, again).findViewById(R.id.txtname)));
	}

	@Test
	public void picturesOpenTheImageAndTheProfile() throws Exception {
		click(0, R.id.psotimage);
		Intent picture = next();
		// The picture extra carries the full upload URL of the post's image, not just its file
		// name.
		assertEquals("http://backend.example/roundtable/uploads/post23.png", picture.getStringExtra("path"));
		ViewImageActivity image = launch(picture);
		ImageView shown = (ImageView) ((ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0);
		// The view starts out showing the no_image placeholder while the picture loads, so this
		// polls up to 100 times, 50 ms apart (at most 5 seconds), calling idle() each time.
		for (int i = 0; i < 100 && shadowOf(shown.getDrawable()).getCreatedFromResId() == R.drawable.no_image; i++) {
			Thread.sleep(50);
			idle();
		}
		// A value of -1 means the drawable was not made from a resource, so a loaded bitmap has
		// replaced the placeholder.
		assertEquals(-1, shadowOf(shown.getDrawable()).getCreatedFromResId());

		// Tapping the poster's picture opens that member's profile, whose first card shows the
		// poster's name and address.
		click(0, R.id.imageuser);
		ProfileActivityView profile = launch(next());
		ListView cards = (ListView) profile.findViewById(R.id.listView);
		View card = cards.getAdapter().getView(0, null, cards);
		assertEquals("Sanjay Gupta", text(card.findViewById(R.id.txtname)));
		assertEquals("sanjay@hill.example", text(card.findViewById(R.id.textemail)));
	}
}

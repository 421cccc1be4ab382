package com.alsatro.roundtable.reach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 6-11, from the Shouts tab, as Ravi (table 12), who wrote post 18. */
public class ShoutsTest extends AppTestCase {

	private Activity feed;
	private ListView list;

	@Before
	public void openFeed() throws Exception {
		signIn("ravi@harbour.example", "Ravi Kumar");
		feed = tab("Shouts");
		list = (ListView) feed.findViewById(R.id.listView);
	}

	/** Rows, without the "Load More" footer. */
	private int rows() {
		return list.getAdapter().getCount() - 1;
	}

	/** The row at that position, as the feed draws it. */
	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private String rowText(int position, int id) {
		return text(row(position).findViewById(id));
	}

	private void click(int position, int id) {
		row(position).findViewById(id).performClick();
		idle();
	}

	private void loadMore() {
		ListAdapter adapter = list.getAdapter();
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		idle();
	}

	private void refresh() {
		feed.findViewById(R.id.txt_shout_refersh).performClick();
		idle();
	}

	@Test
	public void feedShowsPagesAndStartsAgainOnRefresh() {
		assertEquals(10, rows());
		assertEquals("Sanjay Gupta", rowText(0, R.id.textshoutname));
		assertTrue(rowText(0, R.id.textshoutdes).endsWith("(#23)"));
		assertEquals("2\u00A0\u00A0", rowText(0, R.id.textlike));
		assertEquals("2\u00A0\u00A0", rowText(0, R.id.textCmdcount));
		assertEquals("Ooty,\u00A0India", rowText(0, R.id.textcitycon));
		loadMore();
		assertEquals(20, rows());
		assertTrue(rowText(19, R.id.textshoutdes).endsWith("(#4)"));
		refresh();
		assertEquals(10, rows());

		loadMore();
		SwipeRefreshLayout swipe = (SwipeRefreshLayout) feed.findViewById(R.id.thirdheader);
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
		idle();
		assertEquals(10, rows());
		loadMore();
		assertEquals(20, rows());
		assertTrue(rowText(10, R.id.textshoutdes).endsWith("(#13)"));
	}

	@Test
	public void addedShoutIsFirstAfterRefresh() throws Exception {
		feed.findViewById(R.id.addshout).performClick();
		AddShoutActivity add = launch(next());
		add.findViewById(R.id.btn_post).performClick();
		assertEquals("Your shout is empty", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.edtxt_shout)).setText("Food drive on Sunday");
		add.findViewById(R.id.btn_post).performClick();
		idle();
		assertTrue(add.isFinishing());
		refresh();
		assertEquals("Food drive on Sunday", rowText(0, R.id.textshoutdes));
		assertEquals("Ravi Kumar", rowText(0, R.id.textshoutname));
	}

	/** Picks an entry of the QuickAction menu that the row's edit/delete text opens. */
	private void quickAction(int position, int item) {
		click(position, R.id.text_edit_delete);
		ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView();
		menu.getChildAt(item).performClick();
		idle();
	}

	@Test
	public void ownShoutCanBeEditedAndDeleted() throws Exception {
		assertEquals(View.GONE, row(0).findViewById(R.id.text_edit_delete).getVisibility());
		assertEquals(View.VISIBLE, row(5).findViewById(R.id.text_edit_delete).getVisibility());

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

		quickAction(5, 1);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(TabMainActivity.class.getName(), next().getComponent().getClassName());
		refresh();
		assertTrue(rowText(5, R.id.textshoutdes).endsWith("(#17)"));
	}

	@Test
	public void likeTogglesAndLikersAreListed() throws Exception {
		click(0, R.id.textlike);
		assertEquals("3\u00A0\u00A0", rowText(0, R.id.textlike));
		refresh();
		assertEquals("3\u00A0\u00A0", rowText(0, R.id.textlike));
		assertEquals("\u00A03\u00A0likes", rowText(0, R.id.textlikeviews));

		click(0, R.id.textlikeviews);
		Intent likers = next();
		assertEquals("posts", likers.getStringExtra("postorprojects"));
		LikesViewActivity likes = launch(likers);
		ListView names = (ListView) likes.findViewById(R.id.listView);
		assertEquals(3, names.getAdapter().getCount());
		View first = names.getAdapter().getView(0, null, names);
		assertEquals("Anita Rao", text(first.findViewById(R.id.txtname)));
		first.findViewById(R.id.imageuser).performClick();
		assertEquals("anita@harbour.example", next().getStringExtra("email"));
	}

	@Test
	public void likeCountGoesBothWays() {
		click(0, R.id.textlike);
		click(0, R.id.textlike);
		assertEquals("2\u00A0\u00A0", rowText(0, R.id.textlike));
		click(1, R.id.textlike);
		assertEquals("1\u00A0\u00A0", rowText(1, R.id.textlike));
		click(2, R.id.textlike);
		assertEquals("\u00A0\u00A0", rowText(2, R.id.textlike));
		refresh();
		assertEquals("2\u00A0\u00A0", rowText(0, R.id.textlike));
		assertEquals("1\u00A0\u00A0", rowText(1, R.id.textlike));
		assertEquals("\u00A0\u00A0", rowText(2, R.id.textlike));
	}

	@Test
	public void commentsAreListedAndPosted() throws Exception {
		click(0, R.id.textCmdcount);
		Intent intent = next();
		assertEquals("23", intent.getStringExtra("postid"));
		Commant comments = launch(intent);
		ListView list = (ListView) comments.findViewById(R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Count me in", text(list.getAdapter().getView(0, null, list)
				.findViewById(R.id.textshoutdes)));
		((EditText) comments.findViewById(R.id.cmd_text)).setText("I will bring snacks");
		comments.findViewById(R.id.cmd_button).performClick();
		idle();
		assertEquals(TabMainActivity.class.getName(), next().getComponent().getClassName());

		this.list.performItemClick(row(0), 0, 0);
		Commant again = launch(next());
		list = (ListView) again.findViewById(R.id.listView);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Ravi Kumar", text(list.getAdapter().getView(2, null, list).findViewById(R.id.txtname)));
	}

	@Test
	public void picturesOpenTheImageAndTheProfile() throws Exception {
		click(0, R.id.psotimage);
		Intent picture = next();
		assertEquals("http://backend.example/roundtable/uploads/post23.png", picture.getStringExtra("path"));
		ViewImageActivity image = launch(picture);
		ImageView shown = (ImageView) ((ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < 100 && shadowOf(shown.getDrawable()).getCreatedFromResId() == R.drawable.no_image; i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals(-1, shadowOf(shown.getDrawable()).getCreatedFromResId());

		click(0, R.id.imageuser);
		ProfileActivityView profile = launch(next());
		ListView list = (ListView) profile.findViewById(R.id.listView);
		View card = list.getAdapter().getView(0, null, list);
		assertEquals("Sanjay Gupta", text(card.findViewById(R.id.txtname)));
		assertEquals("sanjay@hill.example", text(card.findViewById(R.id.textemail)));
	}
}

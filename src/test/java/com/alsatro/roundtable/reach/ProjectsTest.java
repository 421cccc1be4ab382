/*
 * Tests the Projects tab after signIn: paging, row text, the project display, comments, adding,
 * donating and deleting, plus failures when the server cannot be reached. The @Before method
 * points screen and list at the tab, and rows() leaves out the Load More footer. Row text is
 * compared exactly, non-breaking spaces included. Changes made through other screens show in the
 * list only after refresh() or a pull.
 */
package com.alsatro.roundtable.reach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Projects, from the Projects tab, as Ravi, who runs projects 101 and 108 and donates to 112. */
public class ProjectsTest extends AppTestCase {

	@Before
	public void openProjects() throws Exception {
		signIn("ravi@harbour.example", "Ravi Kumar");
		openList("Projects");
	}

	private void refresh() {
		click(R.id.txt_shout_refersh);
	}

	@Test
	public void projectsArePagedShownAndAdded() throws Exception {
		// The first page has ten projects; loadMore brings the total to 12, and a pull resets it
		// to 10.
		assertEquals(10, rows());
		assertEquals("Blood bank freezer", rowText(0, R.id.textshoutname));
		assertEquals("Harbour Round Table, \u00A0\u00A012", rowText(0, R.id.table_no));
		assertEquals("Start Date\u00A0 : \u00A012/03/2027", rowText(0, R.id.textdatetime));
		assertEquals("No of Beneficiary \u00A0 : \u00A0160\nExpected Cost \u00A0 :\u00A075000",
				rowText(0, R.id.textcitycon));
		assertEquals("\u00A01\u00A0donor", rowText(0, R.id.textlikeviews));
		loadMore();
		assertEquals(12, rows());
		pullToRefresh();
		assertEquals(10, rows());

		// The comment count opens ProjectDisplay. The coordinator email wraps a mail intent inside
		// a chooser, and the phone starts a dial intent.
		click(0, R.id.textCmdcount);
		ProjectDisplay display = launch(next());
		assertEquals("Blood bank freezer", text(display, R.id.edtxt_projectname));
		display.findViewById(R.id.edtxt_cordinate_email).performClick();
		Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("suresh@harbour.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		display.findViewById(R.id.edtxt_cordinate_phone).performClick();
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:9840000009", dial.getData().toString());

		click(0, R.id.psotimage);
		// Tapping the image passes the full upload URL as "path".
		assertEquals("http://app-server.example/roundtable/uploads/project112.png", next().getStringExtra("path"));
		// A row click opens comments for that row's project, which is 112 for row 0.
		list.performItemClick(row(0), 0, 0);
		Intent comments = next();
		assertEquals(Commant.class.getName(), comments.getComponent().getClassName());
		assertEquals("112", comments.getStringExtra("postid"));

		screen.findViewById(R.id.addprject).performClick();
		ProjectActivity add = launch(next());
		((EditText) add.findViewById(R.id.edtxt_projectname)).setText("Bus shelter");
		((EditText) add.findViewById(R.id.edtxt_expected_cost)).setText("40000");
		// A name and an expected cost are enough to save a project.
		add.findViewById(R.id.btn_saveevent).performClick();
		idle();
		assertTrue(add.isFinishing());
		refresh();
		// After refresh the new project is first, with its cost at the end of the cost text.
		assertEquals("Bus shelter", rowText(0, R.id.textshoutname));
		assertTrue(rowText(0, R.id.textcitycon).endsWith("40000"));
	}

	@Test
	public void donateTogglesAndDonorsAreListed() throws Exception {
		// Tapping donate on a project not yet donated to shows thanks and one donor. Tapping it on
		// row 0, already donated to, undoes the donation. The refresh shows the server kept both
		// changes.
		click(1, R.id.textlike);
		assertEquals("\u00A0\u00A0 Thank You. The tabler will get in touch with you soon", rowText(1, R.id.textlike));
		assertEquals("\u00A01\u00A0donor", rowText(1, R.id.textlikeviews));
		click(0, R.id.textlike);
		assertEquals("\u00A0\u00A0Click if  you like to Donate ", rowText(0, R.id.textlike));
		assertEquals("\u00A0 Be the first Donate to this", rowText(0, R.id.textlikeviews));
		refresh();
		assertEquals("\u00A01\u00A0donor", rowText(1, R.id.textlikeviews));
		assertEquals("\u00A0 Be the first Donate to this", rowText(0, R.id.textlikeviews));

		// The donor list is told its kind through "projects" and lists the one donor.
		click(1, R.id.textlikeviews);
		Intent donors = next();
		assertEquals("projects", donors.getStringExtra("postorprojects"));
		ListView names = (ListView) launch(donors).findViewById(R.id.listView);
		assertEquals(1, names.getAdapter().getCount());
		assertEquals("Ravi Kumar", text(names.getAdapter().getView(0, null, names).findViewById(R.id.txtname)));
	}

	@Test
	public void donationIsSavedForAnEmailWithAPlus() throws Exception {
		// Replaces the stored member; the list is reopened because @Before built it under the
		// previous member. An email containing a plus sign must still save the donation.
		signIn("kavya+reach@hill.example", "Kavya Reddy");
		openList("Projects");
		click(1, R.id.textlike);
		assertEquals("Liked!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void donateAndDeleteSayWhenTheServerCantBeReached() throws Exception {
		serverDown();
		click(1, R.id.textlike);
		assertEquals("Unable to like!", ShadowToast.getTextOfLatestToast());
		// Menu item 0, once confirmed, is delete; with the server down it only toasts.
		confirmedQuickAction(4, 0);
		assertEquals("Unable to delete!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlyTheOwnerDeletesAProject() throws Exception {
		// The edit/delete view shows only on the signed-in member's projects, here row 4 and not
		// row 3.
		assertEquals(View.GONE, row(3).findViewById(R.id.text_edit_delete).getVisibility());
		assertEquals(View.VISIBLE, row(4).findViewById(R.id.text_edit_delete).getVisibility());
		assertEquals("Flood relief kits", rowText(5, R.id.textshoutname));

		// Deleting row 4 returns to the tabs, and after refresh the project formerly at row 5
		// moves up to row 4.
		confirmedQuickAction(4, 0);
		assertEquals(TabMainActivity.class.getName(), next().getComponent().getClassName());
		refresh();
		assertEquals("Flood relief kits", rowText(4, R.id.textshoutname));
	}
}

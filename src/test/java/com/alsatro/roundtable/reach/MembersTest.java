/*
 * Covers the Members tab grid with its paging footer, searches by name, table and business, and
 * the My Table tab with its invite and own-profile screens. Cells are built through the grid
 * adapter's getView, exactly as the grid draws them. Pages hold 10 members, and one footer click
 * brings in the remaining four, for 14.
 */
package com.alsatro.roundtable.reach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;

/** Members, from the Members and My Table tabs, as Ravi (table 12, 14 active members). */
public class MembersTest extends AppTestCase {

	@Before
	public void signInRavi() {
		signIn("ravi@harbour.example", "Ravi Kumar");
	}

	private static View cell(GridView grid, int position) {
		// A null convertView makes the adapter inflate a new cell each time.
		return grid.getAdapter().getView(position, null, grid);
	}

	private static String name(GridView grid, int position) {
		return text(cell(grid, position).findViewById(R.id.txtname));
	}

	@Test
	public void membersGridPagesAndOpensBusinessesAndProfiles() throws Exception {
		Activity members = tab("Members");
		GridView grid = (GridView) members.findViewById(R.id.member_listView);
		assertEquals(10, grid.getAdapter().getCount());
		// The header shows the total of 14 active members even though only the first page of 10 is
		// loaded.
		assertEquals("Active Members \u00A014", text(members, R.id.headerlist));
		// One footer click appends the next page, so the last member sits at index 13.
		members.findViewById(R.id.footer).performClick();
		idle();
		assertEquals(14, grid.getAdapter().getCount());
		assertEquals("Farah Khan", name(grid, 13));

		// A member's image opens ProfileActivityView, carrying that member's email.
		cell(grid, 1).findViewById(R.id.imageuser).performClick();
		Intent profile = next();
		assertEquals(ProfileActivityView.class.getName(), profile.getComponent().getClassName());
		assertEquals("anita@harbour.example", profile.getStringExtra("email"));

		// addnewmember opens BusinessDetails, whose staff list has two people.
		members.findViewById(R.id.addnewmember).performClick();
		BusinessDetails own = launch(next());
		ListView staff = (ListView) own.findViewById(R.id.listView);
		assertEquals(2, staff.getAdapter().getCount());
		assertEquals("Arjun Shah", text(staff.getAdapter().getView(1, null, staff).findViewById(R.id.txtname)));

		ListView drawer = (ListView) members.findViewById(R.id.drawer_list);
		// Drawer position 4 reloads the grid from the first page, and the footer then loads the
		// rest again.
		drawer.performItemClick(null, 4, 4);
		idle();
		assertEquals(10, grid.getAdapter().getCount());
		members.findViewById(R.id.footer).performClick();
		idle();
		assertEquals(14, grid.getAdapter().getCount());
	}

	private static void search(Activity members, int mode, String name) {
		// The mode view picks the kind of search before the text is typed; textsearch then runs
		// it.
		members.findViewById(mode).performClick();
		((EditText) members.findViewById(R.id.edittextname)).setText(name);
		members.findViewById(R.id.textsearch).performClick();
		idle();
	}

	@Test
	public void searchByNameTableAndBusiness() throws Exception {
		Activity members = tab("Members");
		GridView grid = (GridView) members.findViewById(R.id.member_listView);
		// Both empty-search errors are set on editlocation, not on the typed field.
		EditText location = (EditText) members.findViewById(R.id.editlocation);

		search(members, R.id.textname, "robin");
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Robin George", name(grid, 0));

		// A table search replaces the grid with that table's four members and updates the header
		// count.
		search(members, R.id.texttable, "7");
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals("Active Members \u00A04", text(members, R.id.headerlist));

		search(members, R.id.textbusiness, "");
		assertEquals("Please enter Business Name", location.getError().toString());
		// The lowercase fragment "builder" matches a business name, and the cell shows the
		// business rather than a person.
		search(members, R.id.textbusiness, "builder");
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("Harbour Builders", name(grid, 0));
		// In business results the image opens BusinessDetails, not a profile.
		cell(grid, 0).findViewById(R.id.imageuser).performClick();
		Intent business = next();
		assertEquals(BusinessDetails.class.getName(), business.getComponent().getClassName());
		ListView staff = (ListView) launch(business).findViewById(R.id.listView);
		assertEquals("Ravi Kumar", text(staff.getAdapter().getView(0, null, staff).findViewById(R.id.txtname)));

		// Clears the earlier error so the next assertion can only pass on a newly set one.
		location.setError(null);
		search(members, R.id.textname, "");
		assertEquals("Please enter Table no", location.getError().toString());
	}

	@Test
	public void myTableShowsMemberGridInviteAndOwnProfile() throws Exception {
		Activity table = tab("My Table");
		assertEquals("Ravi Kumar", text(table, R.id.txtviewusername));
		// This header counts the 10 members loaded so far and has no non-breaking space.
		assertEquals("Active Members 10", text(table, R.id.texttablemember));
		GridView grid = (GridView) table.findViewById(R.id.listView);
		assertEquals(10, grid.getAdapter().getCount());
		table.findViewById(R.id.footer).performClick();
		idle();
		assertEquals(14, grid.getAdapter().getCount());
		// Refresh drops back to the first page of 10.
		table.findViewById(R.id.txt_mem_refersh).performClick();
		idle();
		assertEquals(10, grid.getAdapter().getCount());

		// Here addshout opens a share chooser wrapping an invitation, which ends with a sign-off
		// and the member's name.
		table.findViewById(R.id.addshout).performClick();
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent invite = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Invitation from Round Table", invite.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(invite.getStringExtra(Intent.EXTRA_TEXT).endsWith("Cheers!\nRavi Kumar"));

		table.findViewById(R.id.imageView1).performClick();
		ProfileActivity own = launch(next());
		ListView card = (ListView) own.findViewById(R.id.listView);
		View row = card.getAdapter().getView(0, null, card);
		assertEquals("Ravi Kumar", text(row.findViewById(R.id.txtname)));
		assertEquals("ravi@harbour.example", text(row.findViewById(R.id.textemail)));
		// Opening one's own profile starts nothing further.
		assertNull(next());
	}
}

/*
 * Exercises the Events tab after signIn: the row layout, the detail dialog, the map and comment
 * intents, and the add-event form with its date and time dialogs and its checks. The @Before
 * method leaves screen and list on the Events tab through openList; row, click and pullToRefresh
 * all read those fields. The form is reached through the tab's add button. A saved event appears
 * only after the list is reloaded, so the tests refresh before counting.
 */
package com.alsatro.roundtable.reach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Events and adding one, from the Events tab, as Ravi. */
public class EventsTest extends AppTestCase {

	@Before
	public void openEvents() throws Exception {
		signIn("ravi@harbour.example", "Ravi Kumar");
		openList("Events");
	}

	@Test
	public void eventsAreListedShownAndCommented() throws Exception {
		// getCount is read directly rather than through rows(), so any footer view would count
		// too.
		assertEquals(3, list.getAdapter().getCount());
		View row = row(1);
		// The start date is split into day and short month name, while the end date is shown whole
		// as dd/MM/yyyy.
		assertEquals("24", text(row.findViewById(R.id.text_date)));
		assertEquals("Jan", text(row.findViewById(R.id.text_mon)));
		assertEquals("Charity cricket match", text(row.findViewById(R.id.text_title)));
		assertEquals("25/01/2027", text(row.findViewById(R.id.text_enddate)));
		assertEquals("Anita Rao", text(row.findViewById(R.id.textprofile_name)));

		// A row click opens an AlertDialog titled with the event name, whose message includes the
		// location.
		list.performItemClick(row, 1, 1);
		ShadowAlertDialog details = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Charity cricket match", details.getTitle().toString());
		assertTrue(details.getMessage().toString().contains("Marina Ground, Chennai"));

		row.findViewById(R.id.texteventlocation).performClick();
		Intent map = next();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		// The expected URI holds the location exactly as typed, spaces included.
		assertEquals("http://maps.google.co.in/maps?q=Marina Ground, Chennai", map.getData().toString());

		row.findViewById(R.id.textevntcount).performClick();
		Intent intent = next();
		// The comments screen receives this exact string as its kind.
		assertEquals("Evnet", intent.getStringExtra("eventorComment"));
		Commant comments = launch(intent);
		ListView said = (ListView) comments.findViewById(R.id.listView);
		assertEquals(1, said.getAdapter().getCount());
		((EditText) comments.findViewById(R.id.cmd_text)).setText("I can umpire");
		comments.findViewById(R.id.cmd_button).performClick();
		idle();
		// Posting a comment returns to the tabs. The comment list is therefore checked by
		// launching the same intent again, which now shows two entries.
		assertEquals(TabMainActivity.class.getName(), next().getComponent().getClassName());
		said = (ListView) launch(intent).findViewById(R.id.listView);
		assertEquals(2, said.getAdapter().getCount());
	}

	/** Fills the add-event screen; a date is day, month, year, picked in its dialog. */
	private AddEventActivity addEvent(String name, int[] start, int[] end) throws Exception {
		// On the Events tab the addshout button opens AddEventActivity.
		screen.findViewById(R.id.addshout).performClick();
		AddEventActivity add = launch(next());
		((EditText) add.findViewById(R.id.edtxt_eventname)).setText(name);
		((EditText) add.findViewById(R.id.edtxt_eventlocation)).setText("Club house");
		pick(add, R.id.start_ediV, start);
		pick(add, R.id.end_ediV, end);
		return add;
	}

	private static void pick(AddEventActivity add, int button, int[] date) {
		// A null date leaves that field unpicked, which the validation test relies on.
		if (date == null)
			return;
		add.findViewById(button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(date[2], date[1] - 1, date[0]);
		// Pressing done copies the picked date into the button's text.
		dialog.findViewById(R.id.btn_done).performClick();
	}

	private static void save(AddEventActivity add) {
		// Idling delivers the save result, so isFinishing reflects the outcome of the save.
		add.findViewById(R.id.btn_saveevent).performClick();
		idle();
	}

	@Test
	public void addedEventIsListedAfterRefresh() throws Exception {
		AddEventActivity add = addEvent("Quiz night", new int[] { 5, 3, 2030 }, new int[] { 6, 3, 2030 });
		assertEquals("05/03/2030", text(add, R.id.start_ediV));
		// Opening the start-time dialog without confirming it is already enough to pass the time
		// check, as the validation test also shows.
		add.findViewById(R.id.timeButton).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
		add.findViewById(R.id.timeButton1).performClick();
		TimePickerDialog endTime = (TimePickerDialog) ShadowDialog.getLatestDialog();
		endTime.updateTime(22, 30);
		endTime.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		// The end time is shown as HH:mm.
		assertEquals("22:30", text(add, R.id.timeButton1));
		((EditText) add.findViewById(R.id.edtxt_eventlocation)).setText("Hall 2, 50%off");
		save(add);
		assertTrue(add.isFinishing());

		click(R.id.txt_event_refersh);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Quiz night", text(row(3).findViewById(R.id.text_title)));
		assertEquals("Mar", text(row(3).findViewById(R.id.text_mon)));
		row(3).findViewById(R.id.texteventlocation).performClick();
		assertEquals("http://maps.google.co.in/maps?q=Hall 2, 50%off", next().getData().toString());

		// Pull-to-refresh reloads the list rather than appending to it, so the count stays 4.
		pullToRefresh();
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test
	public void eventNeedsNameDateTimeAndStartBeforeEnd() throws Exception {
		// Each save leaves out or breaks one thing, and the checks follow this order: name, start
		// date, end date, time, then start before end.
		AddEventActivity add = addEvent("", new int[] { 5, 3, 2030 }, new int[] { 6, 3, 2030 });
		save(add);
		assertEquals("Your event needs Name", ShadowToast.getTextOfLatestToast());

		add = addEvent("Quiz night", null, new int[] { 6, 3, 2030 });
		save(add);
		assertEquals("Your event needs Date", ShadowToast.getTextOfLatestToast());

		add = addEvent("Quiz night", new int[] { 5, 3, 2030 }, null);
		save(add);
		assertEquals("Your event needs Date", ShadowToast.getTextOfLatestToast());

		add = addEvent("Quiz night", new int[] { 5, 3, 2030 }, new int[] { 6, 3, 2030 });
		save(add);
		assertEquals("Your event needs Time", ShadowToast.getTextOfLatestToast());

		// A start on 7 March after an end on 6 March must be refused even with a time set.
		add = addEvent("Quiz night", new int[] { 7, 3, 2030 }, new int[] { 6, 3, 2030 });
		add.findViewById(R.id.timeButton).performClick();
		save(add);
		assertEquals("Event Start Date should be lesser than End Date", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());

		// Still three events after refresh, so none of the refused saves reached the server.
		click(R.id.txt_event_refersh);
		assertEquals(3, list.getAdapter().getCount());
	}
}

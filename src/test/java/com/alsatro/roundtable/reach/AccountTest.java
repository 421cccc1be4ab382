/*
 * Drives the login, forgot-password, change-password and log-out screens and checks two things:
 * what each screen shows, and what ends up in the local profile table read through DBHelper. Each
 * test either types into a fresh LoginActivity through login or seeds a member with signIn. It
 * then follows the screens the app starts by passing next() to launch. Lookups through DBHelper
 * use the key "12", the same value signIn passes to insertUser. BackEnd.QUERIES shows what the app
 * sent, and it starts empty because AppTestCase resets the back end before every test.
 */
package com.alsatro.roundtable.reach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.ListView;

import com.crm.reach.dbhelper.DBHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.BackEnd;

/** Log in, forgot password, change password, log out. */
public class AccountTest extends AppTestCase {

	/**
	 * Answers the email stored under key "12". The tests expect "NOT EXIST" whenever a login
	 * failed, the table was cleared or the member logged out.
	 */
	private static String storedMember() {
		return new DBHelper(RuntimeEnvironment.getApplication()).checkUsername("12");
	}

	/**
	 * The cast is unchecked, so the id must name an EditText on that screen or the test ends with
	 * a ClassCastException.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Fills the login screen, presses login, and answers what the screen shows. */
	private static String login(String email, String password) throws Exception {
		// Each call starts a new LoginActivity, so a second login in the same test never sees text
		// typed in the first.
		LoginActivity login = launch(LoginActivity.class);
		type(login, R.id.edtxt_email, email);
		type(login, R.id.edtxt_password, password);
		login.findViewById(R.id.buttonlogin).performClick();
		// The login request's background part has already run inline on the test thread, but its
		// result only reaches the screen once the main looper is idled.
		idle();
		// Only field-validation messages appear in this alert view; the server's answers arrive as
		// toasts, which callers read from ShadowToast.
		return text(login, R.id.edtxt_alert);
	}

	@Test
	public void logInStoresTheProfileAndOpensTheTabs() throws Exception {
		// The returned alert text is ignored here; success is judged by the stored profile and by
		// the screen started next.
		login("ravi@harbour.example", "ravi123");
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		assertEquals("Ravi Kumar", db.checkname("12"));
		assertEquals("ravi@harbour.example", storedMember());
		// next() drains every started intent and keeps the last, so this checks that the tabs were
		// the final screen started.
		assertEquals(TabMainActivity.class.getName(), next().getComponent().getClassName());
		// No recorded query text may contain the typed password in plain form.
		for (String query : BackEnd.QUERIES)
			assertFalse(query, query.contains("ravi123"));
		// Reads the column with raw SQL rather than a DBHelper getter, so the check sees exactly
		// what was written to the table.
		Cursor stored = db.getReadableDatabase().rawQuery("SELECT password FROM profile", null);
		stored.moveToFirst();
		assertFalse(stored.getString(0).contains("ravi123"));
	}

	@Test
	public void storedMemberIsReadAndUpdatedInTheProfileTable() throws Exception {
		signIn("ravi@harbour.example", "Ravi Kumar");
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		Cursor all = db.selalrows();
		assertEquals("Ravi Kumar", all.getString(all.getColumnIndex("name")));
		// Only the name differs from what signIn stored; checkname under "12" must then answer the
		// new name.
		db.updatetUser("1", "Ravi K", "ravi@harbour.example", "", "", "", "", "", "");
		assertEquals("Ravi K", db.checkname("12"));
	}

	@Test
	public void databaseOfAnOlderVersionIsMadeAnew() throws Exception {
		// Plants a database under the name DBHelper opens, with a bare profile table and version
		// 2. Opening it must upgrade it into a usable schema before the login can store the
		// member.
		File path = RuntimeEnvironment.getApplication().getDatabasePath("membersdb");
		// A fresh Robolectric app may not have its databases directory yet, and
		// openOrCreateDatabase needs it to exist.
		path.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
		old.execSQL("CREATE TABLE profile (id integer primary key, email TEXT)");
		old.setVersion(2);
		old.close();
		login("ravi@harbour.example", "ravi123");
		assertEquals("ravi@harbour.example", storedMember());
	}

	@Test
	public void loginWithoutTheServerSaysSo() throws Exception {
		// The closed port refuses connections, so the login request fails instead of reaching the
		// back end.
		serverDown();
		login("ravi@harbour.example", "ravi123");
		assertEquals("network not available!!!!", ShadowToast.getTextOfLatestToast());
		// Null means no screen was started, so the app stays on login.
		assertEquals(null, next());
	}

	@Test
	public void loginChecksItsFieldsAndTheAnswer() throws Exception {
		// The checks run in this order: both fields empty, email empty, email malformed (no dot
		// after the @ part), then password empty.
		assertEquals("Please fill out all the fields", login("", ""));
		assertEquals("Please fill the Email field", login("", "ravi123"));
		assertEquals("Please fill the valid Email", login("ravi@harbour", "ravi123"));
		assertEquals("Please fill the Password field", login("ravi@harbour.example", ""));
		// A wrong password and an unknown account give the same toast, and neither stores a member
		// or starts a screen.
		login("ravi@harbour.example", "wrong");
		assertEquals("Sorry Invalid Username! / Password", ShadowToast.getTextOfLatestToast());
		login("old@hill.example", "old123");
		assertEquals("Sorry Invalid Username! / Password", ShadowToast.getTextOfLatestToast());
		assertEquals("NOT EXIST", storedMember());
		assertEquals(null, next());
	}

	@Test
	public void forgotPasswordChecksEmailAndTableNo() throws Exception {
		LoginActivity login = launch(LoginActivity.class);
		// textView3 is the forgot-password link; tapping it starts CheckMailActivity.
		login.findViewById(R.id.textView3).performClick();
		CheckMailActivity check = launch(next());
		type(check, R.id.edtxt_email, "robin@hill.example");
		// This screen's password field takes a table number. Email plus table "7" is accepted and
		// leads to ForgetpassActivity, carrying the email.
		type(check, R.id.edtxt_password, "7");
		check.findViewById(R.id.buttonlogin).performClick();
		idle();
		Intent change = next();
		assertEquals(ForgetpassActivity.class.getName(), change.getComponent().getClassName());
		assertEquals("robin@hill.example", change.getStringExtra("email"));

		// The same email with table "12" must be refused with the inactive-user toast.
		type(check, R.id.edtxt_password, "12");
		check.findViewById(R.id.buttonlogin).performClick();
		idle();
		assertEquals("User not in active", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changedPasswordIsTheOneThatLogsIn() throws Exception {
		signIn("ravi@harbour.example", "Ravi Kumar");
		ListView drawer = (ListView) tab("Shouts").findViewById(R.id.drawer_list);
		// Drawer position 1 starts the change-password screen for the stored member's email.
		drawer.performItemClick(null, 1, 1);
		Intent intent = next();
		assertEquals("ravi@harbour.example", intent.getStringExtra("email"));
		ForgetpassActivity change = launch(intent);
		type(change, R.id.edtxt_password, "harbour9");
		type(change, R.id.edtxt_confirm, "harbour8");
		change.findViewById(R.id.buttonlogin).performClick();
		// No idle is needed because the mismatch is caught on the screen before any request is
		// made.
		assertEquals("The passwords do not match", text(change, R.id.edtxt_alert));
		type(change, R.id.edtxt_confirm, "harbour9");
		change.findViewById(R.id.buttonlogin).performClick();
		idle();
		assertEquals(true, change.isFinishing());

		// Clearing the profile means only the logins below can make storedMember answer an email
		// again.
		new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("profile", null, null);
		login("ravi@harbour.example", "ravi123");
		assertEquals("NOT EXIST", storedMember());
		login("ravi@harbour.example", "harbour9");
		assertEquals("ravi@harbour.example", storedMember());
	}

	@Test
	public void logOutForgetsTheMemberAndShowsLogin() throws Exception {
		signIn("ravi@harbour.example", "Ravi Kumar");
		ListView drawer = (ListView) tab("Shouts").findViewById(R.id.drawer_list);
		// Drains the intents started while opening the tabs, so the next() below sees only what
		// log-out started.
		next();
		// Drawer position 6 is log out.
		drawer.performItemClick(null, 6, 6);
		idle();
		assertEquals("NOT EXIST", storedMember());
		// Log-out starts an intermediate screen, and that screen in turn starts LoginActivity, so
		// the final destination is only visible after launching it.
		launch(next());
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
	}
}

/*
 * Opens the local SQLite database "membersdb" through a nested SQLiteOpenHelper subclass and
 * exposes the profile table's column names as public constants. Callers build it with a Context,
 * call open() to obtain the writable handle kept in db, and call close() when finished. Its schema
 * and its drop-and-recreate upgrade match DBHelper's, which opens the same file at the same
 * version.
 */
package com.crm.reach.dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBAdapter {

	private static final String DATABASE_NAME = "membersdb";

	private static final String DATABASE_CREATE = "reachtable";

	/**
	 * Must stay equal to DBHelper's version: SQLiteOpenHelper compares it with the version stored
	 * in the file, and a higher value here would run onUpgrade and drop every profile row.
	 */
	private static final int DATABASE_VERSION = 3;

	private DatabaseHelper myDBHelper;

	private final Context context;

	/**
	 * Writable handle set by open(); it stays null until open() is called.
	 */
	private SQLiteDatabase db;

	public DBAdapter(Context ctx) {

		this.context = ctx;
		this.myDBHelper = new DatabaseHelper(context);
	}

	// --------------------open the database----------------------

	public DBAdapter open() {
		System.out.println("db adaptorrrrrrrrrrrrrrrr");
		// On first use this creates the file through onCreate, or runs onUpgrade when the stored
		// version is lower. Returning this allows chaining, as in new DBAdapter(ctx).open().
		this.db = this.myDBHelper.getWritableDatabase();
		return this;
	}

	// ---------------------close the database-------------------------

	public void close() {

		// Closes whatever database the helper opened, so the handle held in db can no longer be
		// used afterwards.
		this.myDBHelper.close();

	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {

			// A null cursor factory makes queries return the platform's default cursors.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			System.out.println("db updateeeeeeeeeeeeee");
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// These column names are the same strings as the KEY_ constants declared at the end of
			// the class.
			String CREATE_TABLE = "CREATE TABLE profile (id integer primary key autoincrement, email TEXT, password TEXT , name TEXT , favcolour TEXT , description TEXT , skils TEXT , country TEXT , city TEXT , location TEXT , website TEXT , mobile TEXT , regid TEXT , profilepic TEXT , vibarete TEXT , tableno TEXT)";
			db.execSQL(CREATE_TABLE);

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w("insideeeeeee", "Upgrading application's database from version "
					+ oldVersion + " to " + newVersion
					+ ", which will destroy all old data!");
			// Rows are discarded, not migrated: a file at version 2 opened at version 3 ends up
			// with an empty profile table.
			db.execSQL("DROP TABLE IF EXISTS " + "profile");
			onCreate(db);
		}
	}

	/**
	 * The column-name constants below are the same strings as DBHelper's KEY_ constants, with a
	 * trailing 1 added to each name.
	 */
	public static final String KEY_ID1 = "id";

	public static final String KEY_EMAIL1 = "email";

	public static final String KEY_PASSWORD1 = "password";

	public static final String KEY_NAME1 = "name";

	public static final String KEY_FAVCOLOUR1 = "favcolour";

	public static final String KEY_DESCRIPTION1 = "description";

	public static final String KEY_SKILS1 = "skils";

	public static final String KEY_WEBSITE1 = "website";
	public static final String KEY_LOCATION1 = "location";

	public static final String KEY_MOBILE1 = "mobile";

	public static final String KEY_REGID1 = "regid";

	public static final String KEY_COUNTRY1 = "country";

	public static final String KEY_CITY1 = "city";

	public static final String KEY_PROFILEPIC1 = "profilepic";
	public static final String KEY_TABLENO1 = "tableno";

	public static final String KEY_VIBARATE1 = "vibarete";

	public static final String TABLE_NAME = "profile";


}

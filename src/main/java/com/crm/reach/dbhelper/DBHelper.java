/*
 * Stores and queries member profiles in the "profile" table of the same SQLite file that DBAdapter
 * opens. insertUser writes a whole row, with the password replaced by the salted PBKDF2 string
 * from hash, and updatetUser rewrites some columns of the row with a given id. The check methods
 * each return one column from the first row whose favcolour equals the argument, or "NOT EXIST"
 * when the argument is null or no row matches. selalrows returns a cursor over email, table number
 * and name for every row.
 */
package com.crm.reach.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class DBHelper extends SQLiteOpenHelper {

	public static final String KEY_ID = "id";

	public static final String KEY_EMAIL = "email";

	public static final String KEY_PASSWORD = "password";

	public static final String KEY_NAME = "name";

	public static final String KEY_FAVCOLOUR = "favcolour";

	public static final String KEY_DESCRIPTION = "description";

	public static final String KEY_SKILS = "skils";

	public static final String KEY_COUNTRY = "country";

	public static final String KEY_CITY = "city";
	
	public static final String KEY_LOCATION = "location";

	public static final String KEY_WEBSITE = "website";

	public static final String KEY_MOBILE = "mobile";

	public static final String KEY_REGID = "regid";

	public static final String KEY_PROFILEPIC = "profilepic";
	public static final String KEY_TABLENO = "tableno";

	public static final String KEY_VIBARATE = "vibarete";

	public static final String TABLE_NAME = "profile";

	private static final String DATABASE_NAME = "membersdb";

	private static final String DATABASE_CREATE = new StringBuilder("reach")
			.append("table")
			.append(DATABASE_NAME)
			.append("  (_id integer primary key autoincrement,")
			.append("username").append(" text not null,")
			.append("password").append(" text not null);").toString();

	/**
	 * Kept equal to DBAdapter's version so that neither helper triggers the other's
	 * drop-and-recreate upgrade on the shared file.
	 */
	private static final int DATABASE_VERSION = 3;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// The column list is identical to DBAdapter's, so either helper can create the table the
		// other one reads.
		String CREATE_TABLE = "CREATE TABLE "
				+ TABLE_NAME
				+ " (id integer primary key autoincrement, email TEXT, password TEXT , name TEXT , favcolour TEXT , description TEXT , skils TEXT , country TEXT , city TEXT , location TEXT , website TEXT , mobile TEXT , regid TEXT , profilepic TEXT , vibarete TEXT , tableno TEXT)";

		db.execSQL(CREATE_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading drops the table and every row in it, then rebuilds the empty schema.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	public long insertUser(String email, String name, String password,
			String description, String skills, String country, String city,String location,
			String website, String mobile, String profilepic, String tableno,
			String favColour, String regid, String vib) {
		SQLiteDatabase database = this.getWritableDatabase();

		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_EMAIL, email);

		// Only the salted hash is written, so the stored value can't be turned back into the
		// password typed in.
		initialValues.put(KEY_PASSWORD, hash(password));
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_DESCRIPTION, description);
		initialValues.put(KEY_SKILS, skills);
		initialValues.put(KEY_COUNTRY, country);
		initialValues.put(KEY_CITY, city);
		initialValues.put(KEY_LOCATION, location);
		initialValues.put(KEY_WEBSITE, website);
		initialValues.put(KEY_MOBILE, mobile);
		initialValues.put(KEY_PROFILEPIC, profilepic);
		initialValues.put(KEY_TABLENO, tableno);
		initialValues.put(KEY_REGID, regid);
		initialValues.put(KEY_FAVCOLOUR, favColour);
		initialValues.put(KEY_VIBARATE, vib);

		// insert returns the new row id, or -1 on failure. The database is closed before
		// returning, so the caller gets only that id.
		long result = database.insert(TABLE_NAME, null, initialValues);
		database.close();
		return result;

	}

	/** The password as a random salt and its PBKDF2 key, both Base64, so no plain password is stored. */
	private static String hash(String password) {
		// A fresh 16-byte salt on each call means the same password stored twice yields two
		// different strings.
		byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		try {
			// The key is derived with 10000 iterations and a 256-bit (32-byte) length. A null
			// password throws NullPointerException at toCharArray.
			byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
			// The result has the form salt:key. 16 bytes encode to 24 Base64 characters and 32
			// bytes to 44, so every stored value is 69 characters long.
			return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(key, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// Wraps the checked exception, so callers of insertUser see an unchecked failure.
			throw new IllegalStateException(e);
		}
	}

	public void updatetUser(String id, String name, String email, String mob,
			String add1, String add2, String add3, String city, String comp) {

		SQLiteDatabase database = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_ID, id);
		values.put(KEY_NAME, name);
		values.put(KEY_EMAIL, email);
		values.put(KEY_MOBILE, mob);
		// The three address parts are joined with ", ": "12 Main St", "Block B", "North" becomes
		// "12 Main St, Block B, North". A null part appears as the text "null".
		values.put(KEY_LOCATION, add1 + ", " + add2 + ", " + add3);
		values.put(KEY_CITY, city);
		values.put(KEY_DESCRIPTION, comp);
		// The row is matched by id. The id also sits in values, so it is rewritten with the same
		// value, and the count of updated rows is not returned.
		database.update(TABLE_NAME, values, KEY_ID + "=?", new String[] { String.valueOf(id) });

	}

	public String checkUsername(String stID) {
		this.getWritableDatabase();
		SQLiteDatabase sqdb = this.getReadableDatabase();
		// a null value never matches in the query
		if (stID == null) {
			return "NOT EXIST";
		}
		String strCountQuery = "SELECT "+KEY_EMAIL+","+KEY_TABLENO+" FROM " + TABLE_NAME + " where "
				+ KEY_FAVCOLOUR + "=?";
		Cursor cursor = sqdb.rawQuery(strCountQuery, new String[] { stID });
		// A caller can't tell this sentinel apart from a stored value that is literally "NOT
		// EXIST".
		if (cursor.getCount() < 1) {
			cursor.close();
			return "NOT EXIST";

		}
		// When several rows share one favcolour, only the first cursor row is read. The query has
		// no ORDER BY, so SQL doesn't fix which row that is.
		cursor.moveToFirst();
		String user = cursor.getString(cursor.getColumnIndex(KEY_EMAIL));
		cursor.close();
		return user;
	}

	public String checkvibarete(String stID) {
		this.getWritableDatabase();
		SQLiteDatabase sqdb = this.getReadableDatabase();
		// a null value never matches in the query
		if (stID == null) {
			return "NOT EXIST";
		}
		String strCountQuery = "SELECT "+KEY_VIBARATE+","+KEY_TABLENO+" FROM " + TABLE_NAME + " where "
				+ KEY_FAVCOLOUR + "=?";
		Cursor cursor = sqdb.rawQuery(strCountQuery, new String[] { stID });
		if (cursor.getCount() < 1) {
			cursor.close();
			return "NOT EXIST";

		}
		cursor.moveToFirst();
		// Same lookup as checkUsername, but it returns the vibarete column.
		String vib = cursor.getString(cursor.getColumnIndex(KEY_VIBARATE));
		cursor.close();
		return vib;
	}

	public String checkTableNo(String stID) {
		this.getWritableDatabase();
		SQLiteDatabase sqdb = this.getReadableDatabase();
		// a null value never matches in the query
		if (stID == null) {
			return "NOT EXIST";
		}
		String strCountQuery = "SELECT "+KEY_EMAIL+","+KEY_TABLENO+" FROM " + TABLE_NAME + " where "
				+ KEY_FAVCOLOUR + "=?";
		Cursor cursor = sqdb.rawQuery(strCountQuery, new String[] { stID });
		if (cursor.getCount() < 1) {
			cursor.close();
			return "NOT EXIST";

		}
		cursor.moveToFirst();
		// Same query as checkUsername, but it reads tableno instead of email.
		String user = cursor.getString(cursor.getColumnIndex(KEY_TABLENO));
		cursor.close();
		return user;
	}

	public String checkRegID(String stID) {
		this.getWritableDatabase();
		SQLiteDatabase sqdb = this.getReadableDatabase();
		// a null value never matches in the query
		if (stID == null) {
			return "NOT EXIST";
		}
		String strCountQuery = "SELECT "+KEY_REGID+","+KEY_NAME+" FROM " + TABLE_NAME + " where "
				+ KEY_FAVCOLOUR + "=?";
		Cursor cursor = sqdb.rawQuery(strCountQuery, new String[] { stID });
		if (cursor.getCount() < 1) {
			cursor.close();
			return "NOT EXIST";

		}

		cursor.moveToFirst();
		// Reads regid from the first matching row.
		String regid = cursor.getString(cursor.getColumnIndex(KEY_REGID));
		cursor.close();
		return regid;

	}

	public String checkname(String stID) {
		this.getWritableDatabase();
		SQLiteDatabase sqdb = this.getReadableDatabase();
		// a null value never matches in the query
		if (stID == null) {
			return "NOT EXIST";
		}
		String strCountQuery = "SELECT "+KEY_NAME+","+KEY_NAME+" FROM " + TABLE_NAME + " where "
				+ KEY_FAVCOLOUR + "=?";
		Cursor cursor = sqdb.rawQuery(strCountQuery, new String[] { stID });
		if (cursor.getCount() < 1) {
			cursor.close();
			return "NOT EXIST";

		}

		cursor.moveToFirst();
		// Reads name from the first matching row.
		String name = cursor.getString(cursor.getColumnIndex(KEY_NAME));
		cursor.close();
		return name;

	}
	public Cursor selalrows() {
		this.getWritableDatabase();
		SQLiteDatabase sqdb = this.getReadableDatabase();
		String strCountQuery = "SELECT "+KEY_EMAIL+","+KEY_TABLENO+","+KEY_NAME+" FROM " + TABLE_NAME + "";
				
		// The returned cursor is left open, so the caller must close it. An empty table yields a
		// cursor with zero rows.
		Cursor cursor = sqdb.rawQuery(strCountQuery, null);
		if (cursor.getCount() < 1) {
			return cursor;
			
		}
		// A non-empty cursor comes back already on its first row, so reading starts there and not
		// after a moveToNext.
		cursor.moveToFirst();
		cursor.getString(cursor.getColumnIndex(KEY_NAME));
		return cursor;

	}

}

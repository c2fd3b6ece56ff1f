/*
 * Opens the signed-in IM id's own SQLite database, named after that id plus "_im.db", and keeps
 * one shared instance of it. getInstance swaps the instance when the id changes, and closeDB drops
 * it. At version 1, onCreate builds the users table from UserDao's column names.
 */
package com.galvovex.imc.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvovex.imc.applib.controller.HXSDKHelper;

/**
 * The signed-in IM user's database (named after the user): the table of contacts.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

	private static final int DATABASE_VERSION = 1;

	private static DbOpenHelper instance;

	private DbOpenHelper(Context context, String name) {
		super(context, name, null, DATABASE_VERSION);
	}

	/** The signed-in user's database; another user's is closed first. */
	public static synchronized DbOpenHelper getInstance(Context context) {
		String name = HXSDKHelper.getInstance().getHXId() + "_im.db";
		// Switching from id a to id b closes a_im.db and opens b_im.db, so no caller keeps reading
		// the previous user's contacts.
		if (instance != null && !name.equals(instance.getDatabaseName())) {
			instance.close();
			instance = null;
		}
		if (instance == null) {
			// The application context is stored so the static instance does not hold on to an
			// activity.
			instance = new DbOpenHelper(context.getApplicationContext(), name);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + UserDao.TABLE_NAME + " (" + UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
				+ UserDao.COLUMN_NAME_NICK + " TEXT, " + UserDao.COLUMN_NAME_HEADER + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static synchronized void closeDB() {
		if (instance != null) {
			instance.close();
			instance = null;
		}
	}
}

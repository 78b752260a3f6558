/*
 * Opens the scan-history database, version 1, through one shared helper per application context.
 * onCreate makes the table and onUpgrade does nothing. Each query, insert or delete first calls
 * getWritableDatabase and keeps the handle in db, so db always refers to the handle of the latest
 * call.
 */
package com.telnotix.hamster.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The scan history in the app's SQLite database: table sweep_record (id, content, title, time),
 * read newest first. db is the database the last call opened; callers close it when done.
 */
public class SweepRecordDbHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "sweep_record.db";
	public static final String TABLE = "sweep_record";

	private static SweepRecordDbHelper instance;

	public SQLiteDatabase db;

	private final Context appContext;

	private SweepRecordDbHelper(Context appContext) {
		super(appContext, DB_NAME, null, 1);
		this.appContext = appContext;
	}

	public static synchronized SweepRecordDbHelper getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// A new helper is made when none exists yet or when the application context differs from
		// the one held.
		if (instance == null || instance.appContext != appContext) {
			instance = new SweepRecordDbHelper(appContext);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// id autoincrements, so later inserts get larger ids; queryRecords uses that to order
		// records with equal times.
		database.execSQL("CREATE TABLE " + TABLE
				+ " (id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, title TEXT, time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

	/** Columns 0 id, 1 content, 2 title, 3 time; the newest scan first. */
	public Cursor queryRecords() {
		db = getWritableDatabase();
		// time is TEXT, so it sorts as text. Ties fall back to id. Example: two records with the
		// same time and ids 3 and 5 come back 5, then 3.
		return db.rawQuery("SELECT id, content, title, time FROM " + TABLE + " ORDER BY time DESC, id DESC", null);
	}

	public void addRecord(String content, String title, String time) {
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("title", title);
		values.put("time", time);
		db = getWritableDatabase();
		db.insert(TABLE, null, values);
	}

	public void deleteRecord(String content, String time) {
		db = getWritableDatabase();
		// Values are bound as arguments, so content with quotes in it still matches exactly.
		db.delete(TABLE, "content = ? AND time = ?", new String[]{content, time});
	}

	public void clearRecords() {
		db = getWritableDatabase();
		// A null where clause deletes every row in the table.
		db.delete(TABLE, null, null);
	}
}

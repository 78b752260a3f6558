/*
 * Stores each push message as one row of a single table. getInstance hands out one helper bound to
 * the application context. save inserts a new row marked unread with the device time in
 * milliseconds, and updateStatus changes the status of the rows that match a msg_id. Both methods
 * synchronize on that one instance and open the writable database when called.
 */
package com.telnotix.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnotix.hamster.model.PushMessage;

/**
 * Keeps the push messages that arrived on this device in a local SQLite table, with a read status:
 * STATUS_UNREAD when saved, STATUS_READ once the user opened it. All values go to SQLite as
 * parameters.
 */
public class MessageStore extends SQLiteOpenHelper {

	/**
	 * These values are stored in the status column: read is 0 and unread is 1.
	 */
	public static final int STATUS_READ = 0;
	public static final int STATUS_UNREAD = 1;

	static final String DATABASE = "push_messages.db";
	static final String TABLE = "push_message";

	private static MessageStore instance;

	private MessageStore(Context context) {
		// Version 1 is passed here; raising it makes onUpgrade run, which drops every stored
		// message.
		super(context, DATABASE, null, 1);
	}

	public static synchronized MessageStore getInstance(Context context) {
		if (instance == null) {
			// Using the application context keeps the singleton from holding an activity. Later
			// calls ignore the context they pass.
			instance = new MessageStore(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is the local row key. msg_id has no unique constraint, so a message saved twice
		// becomes two rows.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT, type TEXT,"
				+ " title TEXT, content TEXT, custom TEXT, after_open TEXT, url TEXT, activity TEXT, open_type TEXT,"
				+ " link_url TEXT, category_id TEXT, comment_goods_id TEXT, goods_id TEXT, order_id TEXT, keyword TEXT,"
				+ " status INTEGER, received INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading keeps no data: the table is recreated empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/** Stores a message that just arrived, as unread. */
	public synchronized void save(PushMessage message) {
		ContentValues values = new ContentValues();
		values.put("msg_id", message.getMsgId());
		values.put("type", message.getType());
		values.put("title", message.getTitle());
		values.put("content", message.getContent());
		values.put("custom", message.getCustom());
		values.put("after_open", message.getAfterOpen());
		values.put("url", message.getUrl());
		values.put("activity", message.getActivity());
		values.put("open_type", message.getOpenType());
		values.put("link_url", message.getLinkUrl());
		values.put("category_id", message.getCategoryId());
		values.put("comment_goods_id", message.getCommentGoodsId());
		values.put("goods_id", message.getGoodsId());
		values.put("order_id", message.getOrderId());
		values.put("keyword", message.getKeyword());
		values.put("status", STATUS_UNREAD);
		values.put("received", System.currentTimeMillis());
		// insert reports a failure by returning -1 instead of throwing.
		getWritableDatabase().insert(TABLE, null, values);
	}

	/** Sets the read status of the message with this Umeng message id. */
	public synchronized void updateStatus(String msgId, int status) {
		// A null id changes nothing.
		if (msgId == null) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put("status", status);
		// Every row with this msg_id gets the new status, and msgId is bound as a parameter.
		getWritableDatabase().update(TABLE, values, "msg_id = ?", new String[] { msgId });
	}
}

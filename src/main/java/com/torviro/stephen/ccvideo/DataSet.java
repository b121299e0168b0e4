/*
 * Static cache of one user's downloadinfo rows, shared by the whole process. init reads every row
 * for the stored user id, ordered by id, into ContentValues. saveData writes them back by
 * replacing that user's rows inside one transaction. Both methods use the helper and user id that
 * init stored.
 */
package com.torviro.stephen.ccvideo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.torviro.stephen.helper.DataBaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名称：DataSet
 * 类描述：登录用户的视频下载记录(downloadinfo表),登录时读入内存,退出程序时写回数据库
 */
public class DataSet {
	private static DataBaseHelper dbHelper = null;
	private static List<ContentValues> downloadInfos;
	private static String userId;

	public static void init(Context context, DataBaseHelper helper) {
		dbHelper = helper;
		// The user id comes from shared preferences, with 72 used when no loginUserId is stored.
		userId = String.valueOf(context.getSharedPreferences("QiShuEnglishPref", Context.MODE_PRIVATE).getInt("loginUserId", 72));
		// Each call creates a new list, so calling init again drops entries that were not saved.
		downloadInfos = new ArrayList<ContentValues>();
		Cursor cursor = helper.getReadableDatabase().query("downloadinfo", null, "userId = ?",
				new String[] { userId }, null, null, "id");
		while (cursor.moveToNext()) {
			ContentValues values = new ContentValues();
			// All columns are copied, including id, so the rows saveData reinserts keep their
			// original ids.
			DatabaseUtils.cursorRowToContentValues(cursor, values);
			downloadInfos.add(values);
		}
		cursor.close();
	}

	/**
	 * 没有初始化过(未登录)时不做任何操作
	 */
	public static void saveData(Context context) {
		if (dbHelper == null) {
			return;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			// Delete and reinsert run in one transaction; if an exception escapes before
			// setTransactionSuccessful, endTransaction rolls everything back and the old rows
			// stay.
			db.delete("downloadinfo", "userId = ?", new String[] { userId });
			for (ContentValues values : downloadInfos) {
				db.insert("downloadinfo", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}

/*
 * Creates and maintains a local SQLite schema of four tables: file download records, cart items,
 * video download progress and video upload progress, each row tagged with a userId.
 * SQLiteOpenHelper calls onCreate on a new database and onUpgrade when the requested version
 * differs. onUpgrade uses tabIsExist to drop whichever of the four tables exist and then reruns
 * onCreate, so an upgrade discards all stored rows.
 */
package com.torviro.stephen.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

// 数据库操作帮助类
public class DataBaseHelper extends SQLiteOpenHelper {
	
	private static final String TAG = "DataBaseHelper";
	private Context context;
	// 数据库级别
	private static final int VERSION = 1;
	private static SQLiteDatabase db;
	
	/**
	 * The shorter constructors delegate here; the two-argument form fixes the version at VERSION
	 * (1), and the null factory gives the default cursor.
	 */
	public DataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
	}
	
	public DataBaseHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}
	
	public DataBaseHelper(Context context, String name) {
		this(context, name, VERSION);
	}

	// 这个方法只在数据库第一次创建或版本更新的时候才被调用
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 下载缓存数据库表，下载进度等信息
		Log.d(TAG, "---------------------------------------------------------->create a Database");
		// The first two tables are created without IF NOT EXISTS, so rerunning onCreate relies on
		// onUpgrade having dropped them first.
		db.execSQL("create table download_info(_id INTEGER PRIMARY KEY,fileName varchar(500),fileUrl varchar(1000),filePath varchar(1000),fileType varcher(250),fileLength integer," +
				"downloadSize integer,userId integer)");
		
		// 用户商城信息操作表
		db.execSQL("create table shop_car(_id INTEGER PRIMARY KEY,goodsId INTEGER,goodsName varchar(500),goodsPrice float,insertDate varchar(1000),isBuy integer," +
				"userId integer)");
				
		// 视屏的下载
		String sql = "CREATE TABLE IF NOT EXISTS downloadinfo(id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "videoId VERCHAR, progress INTEGER, progressText VERCHAR, status INTEGER, createTime "
			+ "DATETIME,videoName VERCHAR,userId integer)";
		/**
		 * 视频上传
		 */
		String videoSql = "CREATE TABLE IF NOT EXISTS uploadinfo(id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "uploadId VERCHAR, status INTEGER, progress INTEGER, progressText VERCHAR, "
				+ "videoId VERCHAR, title VERCHAR, tags VERCHAR, description VERCHAR, filePath VERCHAR, "
				+ "fileName VERCHAR, fileByteSize VERCHAR, md5 VERCHAR, uploadServer VERCHAR, serviceType VERCHAR, "
				+ "priority VERCHAR, encodeType VERCHAR, uploadOrResume VERCHAR, createTime DATETIME,userId integer)";
		db.execSQL(sql);
		db.execSQL(videoSql);
	}

	// 数据库更新的时候操作
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 采用的是更新的时候删除当前表
		Log.d(TAG, "---------------------------------------------------->update a Database");
		if(tabIsExist(db,"download_info")) {
			db.execSQL("drop table download_info");
		}
		if(tabIsExist(db,"shop_car")) {
			db.execSQL("drop table shop_car");
		}
		if(tabIsExist(db,"downloadinfo")) {
			db.execSQL("drop table downloadinfo");
		}
		if(tabIsExist(db,"uploadinfo")) {
			db.execSQL("drop table uploadinfo");
		}
		onCreate(db);
	}
	
	/**
	 * Builds a separate helper for the given name and version and opens it; opening is what makes
	 * SQLiteOpenHelper run onCreate or onUpgrade when the stored version differs.
	 */
	public SQLiteDatabase UpdataDB(Context context,String DBname,int version) {
		DataBaseHelper dbHelper = new DataBaseHelper(context, DBname, version);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		return db;
	}
	
	// 判断表是否存在
	public boolean tabIsExist(SQLiteDatabase db , String tabName){
    	// Starts false, so a null name, an empty result or a failed query all report the table as
    	// absent.
    	boolean result = false;
    	if(tabName == null){
    		return false;
    	}
    	
        Cursor cursor = null;
        try{
        	// check if database and table exists
        	String sql = "select count(*) as c from sqlite_master where type ='table' and name = ?";
			// Counts sqlite_master entries of type table with the trimmed name, so " shop_car "
			// matches shop_car; any exception from the query is swallowed and the result stays
			// false.
			cursor = db.rawQuery(sql, new String[]{tabName.trim()});
			if(cursor.moveToNext()){
			      int count = cursor.getInt(0);
			      if(count>0){
			    	  result = true;
			      }
			}
        }catch (Exception e) {
		}
        // Closed whenever rawQuery returned a cursor, whether or not reading it succeeded.
        if(cursor != null){
        	cursor.close();
        }
        return result;
    }
}

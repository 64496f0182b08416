/*
 * SQLite storage for download resume records in app_update.db, one row per thread and URL holding
 * the byte range start, end and bytes finished. Callers insert a row when a thread first starts,
 * update finished as bytes arrive, and delete it when done; queryByUrl rebuilds the records for a
 * URL. Each public method is synchronized on the helper instance, so calls through one instance
 * never overlap, and opens the database lazily through getWritableDatabase or getReadableDatabase.
 */
package com.xg.appupdate.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xg.appupdate.bean.DownloadThreadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载线程断点信息的数据库
 */
public class DownThreadHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "app_update.db";
    private static final int VERSION = 1;
    private static final String TABLE = "thread_info";

    /**
     * There is no unique constraint on thread_id and url, so duplicates are avoided only when
     * callers check exists before insert.
     */
    private static final String SQL_CREATE = "create table " + TABLE + "(_id integer primary key autoincrement,"
            + "thread_id integer, url text, start integer, end integer, finished integer)";
    private static final String SQL_DROP = "drop table if exists " + TABLE;

    public DownThreadHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE);
    }

    /**
     * Any version change drops the table and recreates it, discarding all saved resume progress.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(SQL_DROP);
        db.execSQL(SQL_CREATE);
    }

    /**
     * 插入一条线程信息
     */
    public synchronized void insert(DownloadThreadInfo info) {
        ContentValues values = new ContentValues();
        values.put("thread_id", info.getThreadId());
        values.put("url", info.getUrl());
        values.put("start", info.getStart());
        values.put("end", info.getEnd());
        values.put("finished", info.getFinished());
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 删除一条线程信息
     */
    public synchronized void delete(int threadId, String url) {
        // Removes every row matching the pair, duplicates included.
        getWritableDatabase().delete(TABLE, "thread_id = ? and url = ?",
                new String[]{String.valueOf(threadId), url});
    }

    /**
     * 删除所有线程信息
     */
    public synchronized void deleteAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * 更新线程已完成的长度
     */
    public synchronized void updateFinished(int threadId, String url, int finished) {
        ContentValues values = new ContentValues();
        values.put("finished", finished);
        getWritableDatabase().update(TABLE, values, "thread_id = ? and url = ?",
                new String[]{String.valueOf(threadId), url});
    }

    /**
     * 查询一个下载地址的所有线程信息
     */
    public synchronized List<DownloadThreadInfo> queryByUrl(String url) {
        // An unknown URL yields an empty list, never null; row order is whatever SQLite returns,
        // since no ordering is given.
        List<DownloadThreadInfo> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE,
                new String[]{"thread_id", "url", "start", "end", "finished"},
                "url = ?", new String[]{url}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Column indexes follow the projection order above: 0 thread_id, 1 url, 2 start, 3
                // end, 4 finished.
                list.add(new DownloadThreadInfo(cursor.getInt(0), cursor.getString(1),
                        cursor.getInt(2), cursor.getInt(3), cursor.getInt(4)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 线程信息是否存在
     */
    public synchronized boolean exists(int threadId, String url) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"thread_id"},
                "thread_id = ? and url = ?", new String[]{String.valueOf(threadId), url},
                null, null, null);
        try {
            // True when at least one row matches the thread id and URL.
            return cursor.moveToNext();
        } finally {
            cursor.close();
        }
    }
}

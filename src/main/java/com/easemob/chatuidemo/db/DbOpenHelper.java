/*
 * Owns the SQLite database file shared by the chat DAOs and creates its four tables when a new
 * file is first opened. Every DAO reaches the database through getInstance, which lazily builds
 * one helper on the application context. Most table definitions reuse the DAOs' column-name
 * constants, so names live in one place. closeDB closes the helper and clears the singleton, so
 * the next getInstance call builds a fresh one.
 */
package com.easemob.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.chatuidemo.DemoApplication;
import com.obratro.im.db.HxToNimDao;

/**
 * 聊天本地库：聊天对象、申请消息、邀请消息、环信与云信账号对应
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this value with the version stored in the file to decide whether
     * onUpgrade runs.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "im_demo.db";

    /**
     * Built on first use by getInstance, which is synchronized on the class, and set back to null
     * by closeDB.
     */
    private static DbOpenHelper instance;

    private static final String CHATER_TABLE_CREATE = "CREATE TABLE " + ChaterDao.TABLE_NAME + " ("
            + ChaterDao.COLUMN_HX_ID + " TEXT PRIMARY KEY, "
            + ChaterDao.COLUMN_NAME + " TEXT, "
            + ChaterDao.COLUMN_PIC + " TEXT, "
            + ChaterDao.COLUMN_KID + " TEXT, "
            + ChaterDao.COLUMN_BUILDING_NAME + " TEXT, "
            + ChaterDao.COLUMN_TYPE + " INTEGER, "
            + ChaterDao.COLUMN_ACCESS_TOKEN + " TEXT);";

    /**
     * Column names here are literals rather than DAO constants, and ChatApplyInfoDao reads them by
     * these exact strings, including bulidingName.
     */
    private static final String CHAT_APPLY_TABLE_CREATE = "CREATE TABLE " + ChatApplyInfoDao.TABLE_NAME + " ("
            + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "applyKid TEXT DEFAULT '', "
            + "hxId TEXT DEFAULT '', "
            + "customerName TEXT DEFAULT '', "
            + "customerPhone TEXT DEFAULT '', "
            + "bulidingName TEXT, "
            + "messageIdentity INTEGER, "
            + "applyTime INTEGER, "
            + "applyType INTEGER, "
            + "applyState INTEGER);";

    private static final String INVITE_MESSAGE_TABLE_CREATE = "CREATE TABLE " + InviteMessgeDao.TABLE_NAME + " ("
            + InviteMessgeDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + InviteMessgeDao.COLUMN_NAME_FROM + " TEXT, "
            + InviteMessgeDao.COLUMN_NAME_GROUP_ID + " TEXT, "
            + InviteMessgeDao.COLUMN_NAME_GROUP_Name + " TEXT, "
            + InviteMessgeDao.COLUMN_NAME_REASON + " TEXT, "
            + InviteMessgeDao.COLUMN_NAME_STATUS + " INTEGER, "
            + InviteMessgeDao.COLUMN_NAME_TIME + " TEXT);";

    private static final String HX_TO_NIM_TABLE_CREATE = "CREATE TABLE " + HxToNimDao.TABLE_NAME + " ("
            + HxToNimDao.COLUMN_NIM_UID + " TEXT PRIMARY KEY, "
            + HxToNimDao.COLUMN_HX_UID + " TEXT, "
            + HxToNimDao.COLUMN_ACTIVE + " INTEGER);";

    private DbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DbOpenHelper getInstance() {
        if (instance == null) {
            // Uses the application context, which lives as long as the process, so the singleton
            // does not keep an activity alive.
            instance = new DbOpenHelper(DemoApplication.getInstance().getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only for a database that does not exist yet. A table added here reaches
        // existing installs only through a version change handled in onUpgrade.
        db.execSQL(CHATER_TABLE_CREATE);
        db.execSQL(CHAT_APPLY_TABLE_CREATE);
        db.execSQL(INVITE_MESSAGE_TABLE_CREATE);
        db.execSQL(HX_TO_NIM_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * After this the static instance is null, so the next getInstance opens a new helper and
     * connection.
     */
    public synchronized void closeDB() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }
}

/*
 * Stores emoticon sets and their emoticons in a local SQLite database with two tables, emoticonset
 * and emoticons. The two tables are linked only by the set name copied into each emoticon row.
 * insertEmoticonSet writes a set and its emoticons in one transaction. queryAllEmoticonSet reads
 * every set in insertion order and fills each one with a second query on its name, and
 * getEmotionUrls lists the distinct image addresses. The public query and insert methods are
 * synchronized on the instance, so calls through one DBHelper run one at a time.
 */
package com.easemob.imui.control.emotion.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.imui.control.emotion.bean.EmoticonBean;
import com.easemob.imui.control.emotion.bean.EmoticonSetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情库：表情组（emoticonset）与其中的表情（emoticons）。用完调用cleanup关闭
 */
public class DBHelper {
    /**
     * Version passed to SQLiteOpenHelper. Raising it calls onUpgrade, which is empty, so the
     * existing tables stay as they are.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "emoticons.db";

    private static final String TABLE_EMOTICONS = "emoticons";
    private static final String TABLE_EMOTICONSET = "emoticonset";

    private static final String COL_ID = "_id";
    private static final String COL_EVENTTYPE = "eventtype";
    private static final String COL_CONTENT = "content";
    private static final String COL_ICONURI = "iconuri";
    private static final String COL_LANG = "lang";
    /**
     * Column in emoticons holding the owning set's name. It is the only link between the two
     * tables, so two sets saved under the same name both read back every emoticon carrying that
     * name.
     */
    private static final String COL_SET_NAME = "emoticonset_name";

    private static final String COL_NAME = "name";
    private static final String COL_FOLDER = "folder";
    private static final String COL_LINE = "line";
    private static final String COL_ROW = "row";
    private static final String COL_ITEMPADDING = "itempadding";
    private static final String COL_HORIZONTALSPACING = "horizontalspacing";
    private static final String COL_VERTICALSPACING = "verticalspacing";
    private static final String COL_ISSHOWDELBTN = "isshowdelbtn";

    private final DatabaseHelper mOpenDbHelper;

    public DBHelper(Context context) {
        // Uses the application context, so holding this object does not hold the caller's
        // activity.
        mOpenDbHelper = new DatabaseHelper(context.getApplicationContext());
    }

    /**
     * 保存一组表情及其中全部表情；表情列表可为null
     */
    public synchronized long insertEmoticonSet(EmoticonSetBean bean) {
        // Nothing is committed unless setTransactionSuccessful is reached, so an exception partway
        // through rolls back the set and every emoticon already written.
        SQLiteDatabase db = mOpenDbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(COL_NAME, bean.getName());
            values.put(COL_FOLDER, bean.getFolderName());
            values.put(COL_LINE, bean.getLine());
            values.put(COL_ROW, bean.getRow());
            values.put(COL_ICONURI, bean.getIconUri());
            values.put(COL_ITEMPADDING, bean.getItemPadding());
            values.put(COL_HORIZONTALSPACING, bean.getHorizontalSpacing());
            values.put(COL_VERTICALSPACING, bean.getVerticalSpacing());
            // Booleans are stored as 1 or 0. queryAllEmoticonSet reads back true only for exactly
            // 1.
            values.put(COL_ISSHOWDELBTN, bean.isShowDelBtn() ? 1 : 0);
            // The new set's row id, or -1 if SQLite rejected the row. This is what the method
            // returns; the emoticon row ids are not returned.
            long result = db.insert(TABLE_EMOTICONSET, null, values);
            if (bean.getEmoticonList() != null) {
                for (EmoticonBean emoticon : bean.getEmoticonList()) {
                    ContentValues emoticonValues = new ContentValues();
                    emoticonValues.put(COL_EVENTTYPE, emoticon.getEventType());
                    emoticonValues.put(COL_CONTENT, emoticon.getContent());
                    emoticonValues.put(COL_ICONURI, emoticon.getIconUri());
                    emoticonValues.put(COL_LANG, emoticon.getLang());
                    // Tags each emoticon with the set's name, which is the value
                    // queryEmoticonBeans(setName) filters on.
                    emoticonValues.put(COL_SET_NAME, bean.getName());
                    db.insert(TABLE_EMOTICONS, null, emoticonValues);
                }
            }
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public synchronized ArrayList<EmoticonBean> queryAllEmoticonBeans() {
        return queryEmoticonBeans(null, null);
    }

    public synchronized ArrayList<EmoticonBean> queryEmoticonBeans(String setName) {
        return queryEmoticonBeans(COL_SET_NAME + " = ?", new String[]{setName});
    }

    private ArrayList<EmoticonBean> queryEmoticonBeans(String selection, String[] args) {
        ArrayList<EmoticonBean> list = new ArrayList<EmoticonBean>();
        SQLiteDatabase db = mOpenDbHelper.getReadableDatabase();
        // Ordered by _id, so emoticons come back in the order of the list that was saved.
        Cursor cursor = db.query(TABLE_EMOTICONS, null, selection, args, null, null, COL_ID);
        try {
            while (cursor.moveToNext()) {
                // Columns are found by name, so their order in the table does not matter.
                list.add(new EmoticonBean(cursor.getLong(cursor.getColumnIndex(COL_EVENTTYPE)),
                        cursor.getString(cursor.getColumnIndex(COL_ICONURI)),
                        cursor.getString(cursor.getColumnIndex(COL_CONTENT)),
                        cursor.getString(cursor.getColumnIndex(COL_LANG))));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 全部表情组，各自带着组内的表情
     */
    public synchronized ArrayList<EmoticonSetBean> queryAllEmoticonSet() {
        ArrayList<EmoticonSetBean> list = new ArrayList<EmoticonSetBean>();
        SQLiteDatabase db = mOpenDbHelper.getReadableDatabase();
        // Sets come back in insertion order, by _id.
        Cursor cursor = db.query(TABLE_EMOTICONSET, null, null, null, null, null, COL_ID);
        try {
            while (cursor.moveToNext()) {
                EmoticonSetBean bean = new EmoticonSetBean(cursor.getString(cursor.getColumnIndex(COL_NAME)),
                        cursor.getString(cursor.getColumnIndex(COL_FOLDER)),
                        cursor.getInt(cursor.getColumnIndex(COL_LINE)),
                        cursor.getInt(cursor.getColumnIndex(COL_ROW)));
                bean.setIconUri(cursor.getString(cursor.getColumnIndex(COL_ICONURI)));
                bean.setItemPadding(cursor.getInt(cursor.getColumnIndex(COL_ITEMPADDING)));
                bean.setHorizontalSpacing(cursor.getInt(cursor.getColumnIndex(COL_HORIZONTALSPACING)));
                bean.setVerticalSpacing(cursor.getInt(cursor.getColumnIndex(COL_VERTICALSPACING)));
                bean.setShowDelBtn(cursor.getInt(cursor.getColumnIndex(COL_ISSHOWDELBTN)) == 1);
                // Runs one extra query per set. Each set gets its own new list, which is empty
                // when no emoticon row carries its name.
                bean.setEmoticonList(queryEmoticonBeans(bean.getName()));
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 全部表情的图标地址（不重复）
     */
    public synchronized List<String> getEmotionUrls() {
        List<String> list = new ArrayList<String>();
        SQLiteDatabase db = mOpenDbHelper.getReadableDatabase();
        // The leading true requests DISTINCT, so an address used by several emoticons appears
        // once. No ordering is requested.
        Cursor cursor = db.query(true, TABLE_EMOTICONS, new String[]{COL_ICONURI}, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void cleanup() {
        mOpenDbHelper.close();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when emoticons.db is first created. The autoincrement _id columns drive
            // the read order used by the queries.
            db.execSQL("CREATE TABLE " + TABLE_EMOTICONS + " ("
                    + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COL_EVENTTYPE + " INTEGER, "
                    + COL_CONTENT + " TEXT, "
                    + COL_ICONURI + " TEXT, "
                    + COL_LANG + " TEXT, "
                    + COL_SET_NAME + " TEXT);");
            db.execSQL("CREATE TABLE " + TABLE_EMOTICONSET + " ("
                    + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COL_NAME + " TEXT, "
                    + COL_FOLDER + " TEXT, "
                    + COL_LINE + " INTEGER, "
                    + COL_ROW + " INTEGER, "
                    + COL_ICONURI + " TEXT, "
                    + COL_ITEMPADDING + " INTEGER, "
                    + COL_HORIZONTALSPACING + " INTEGER, "
                    + COL_VERTICALSPACING + " INTEGER, "
                    + COL_ISSHOWDELBTN + " INTEGER);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

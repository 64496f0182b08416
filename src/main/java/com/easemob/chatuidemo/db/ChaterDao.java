/*
 * Stores and loads local profiles of chat partners in the chater table, keyed by the chat account
 * id. getChater maps at most one row back into a Chater, and updateAndSave writes all seven
 * columns from the object at once. Both methods are static synchronized on the class and reach the
 * database through the shared DbOpenHelper instance.
 */
package com.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.chatuidemo.domain.Chater;

/**
 * 聊天对象的本地资料，以环信账号为主键
 */
public class ChaterDao {
    /**
     * These column names are also used by DbOpenHelper to build the table, so renaming one changes
     * the schema.
     */
    public static final String TABLE_NAME = "chater";
    public static final String COLUMN_HX_ID = "hx_id";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_PIC = "pic";
    public static final String COLUMN_KID = "kid";
    public static final String COLUMN_BUILDING_NAME = "building_name";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_ACCESS_TOKEN = "access_token";

    /**
     * Returns null for an empty id or an id never saved.
     */
    public static synchronized Chater getChater(String hxId) {
        if (TextUtils.isEmpty(hxId)) {
            return null;
        }
        SQLiteDatabase db = DbOpenHelper.getInstance().getReadableDatabase();
        // hx_id is the primary key, so at most one row can match.
        Cursor cursor = db.query(TABLE_NAME, null, COLUMN_HX_ID + " = ?", new String[]{hxId}, null, null, null);
        Chater chater = null;
        try {
            if (cursor.moveToFirst()) {
                chater = new Chater();
                chater.setHxId(cursor.getString(cursor.getColumnIndex(COLUMN_HX_ID)));
                chater.setName(cursor.getString(cursor.getColumnIndex(COLUMN_NAME)));
                chater.setPic(cursor.getString(cursor.getColumnIndex(COLUMN_PIC)));
                chater.setKid(cursor.getString(cursor.getColumnIndex(COLUMN_KID)));
                chater.setBuildingName(cursor.getString(cursor.getColumnIndex(COLUMN_BUILDING_NAME)));
                chater.setType(cursor.getInt(cursor.getColumnIndex(COLUMN_TYPE)));
                chater.setAccessToken(cursor.getString(cursor.getColumnIndex(COLUMN_ACCESS_TOKEN)));
            }
        } finally {
            cursor.close();
        }
        return chater;
    }

    /**
     * Inserts the chater or replaces the row with the same hxId. A chater without hxId is not
     * stored, since it is the key.
     */
    public static synchronized void updateAndSave(Chater chater) {
        if (chater == null || TextUtils.isEmpty(chater.getHxId())) {
            return;
        }
        SQLiteDatabase db = DbOpenHelper.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_HX_ID, chater.getHxId());
        values.put(COLUMN_NAME, chater.getName());
        values.put(COLUMN_PIC, chater.getPic());
        values.put(COLUMN_KID, chater.getKid());
        values.put(COLUMN_BUILDING_NAME, chater.getBuildingName());
        values.put(COLUMN_TYPE, chater.getType());
        values.put(COLUMN_ACCESS_TOKEN, chater.getAccessToken());
        // replace removes any existing row with the same hx_id and inserts this one. Fields left
        // null on the object therefore become NULL in the table instead of keeping their old
        // values.
        db.replace(TABLE_NAME, null, values);
    }
}

package com.obratro.im.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.chatuidemo.db.DbOpenHelper;

/**
 * 本地保存环信账号与云信账号的对应关系（表hx_to_nim，以云信账号为主键）
 */
public class HxToNimDao {
    public static final String TABLE_NAME = "hx_to_nim";
    public static final String COLUMN_NIM_UID = "nim_uid";
    public static final String COLUMN_HX_UID = "hx_uid";
    public static final String COLUMN_ACTIVE = "active_nim";

    /**
     * Inserts the pair or replaces the row of the same nim account. An empty nim account is not
     * stored, since it is the key.
     */
    public static synchronized void saveAndUpdate(String nimUid, String hxUid, boolean activeNim) {
        if (TextUtils.isEmpty(nimUid)) {
            return;
        }
        SQLiteDatabase db = DbOpenHelper.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_NIM_UID, nimUid);
        values.put(COLUMN_HX_UID, hxUid);
        values.put(COLUMN_ACTIVE, activeNim ? 1 : 0);
        db.replace(TABLE_NAME, null, values);
    }
}

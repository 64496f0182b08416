/*
 * Reads apply messages stored in the chatApplyInfo table, whose columns are created by
 * DbOpenHelper. Its one query finds the newest unhandled apply for one chat partner and maps that
 * row into a ChatApplyInfo. The method is static synchronized, so calls to it do not interleave.
 */
package com.easemob.chatuidemo.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.easemob.chatuidemo.domain.ChatApplyInfo;

/**
 * 申请类消息的本地记录（表chatApplyInfo，列名与ChatApplyInfo的注解一致）
 */
public class ChatApplyInfoDao {
    public static final String TABLE_NAME = "chatApplyInfo";
    /**
     * 未处理的申请状态
     */
    public static final int APPLY_STATE_UNACTIONED = 0;

    /**
     * 该聊天对象最近一条未处理的申请；没有时返回null
     */
    public static synchronized ChatApplyInfo getApplyUnActionedNear(String hxId) {
        if (TextUtils.isEmpty(hxId)) {
            return null;
        }
        SQLiteDatabase db = DbOpenHelper.getInstance().getReadableDatabase();
        // Filters on the partner and state 0, sorts by applyTime newest first and keeps one row,
        // so with matching rows at times 100 and 200 the row at 200 is returned.
        Cursor cursor = db.query(TABLE_NAME, null, "hxId = ? AND applyState = ?",
                new String[]{hxId, String.valueOf(APPLY_STATE_UNACTIONED)}, null, null, "applyTime DESC", "1");
        ChatApplyInfo info = null;
        // The cursor is closed in finally, so it is released even if reading a column throws.
        try {
            if (cursor.moveToFirst()) {
                info = new ChatApplyInfo();
                info.setApplyKid(cursor.getString(cursor.getColumnIndex("applyKid")));
                info.setHxId(cursor.getString(cursor.getColumnIndex("hxId")));
                info.setCustomerName(cursor.getString(cursor.getColumnIndex("customerName")));
                info.setCustomerPhone(cursor.getString(cursor.getColumnIndex("customerPhone")));
                // Columns are looked up by name, so this spelling must match the table definition
                // in DbOpenHelper exactly.
                info.setBulidingName(cursor.getString(cursor.getColumnIndex("bulidingName")));
                info.setMessageIdentity(cursor.getInt(cursor.getColumnIndex("messageIdentity")));
                info.setApplyTime(cursor.getLong(cursor.getColumnIndex("applyTime")));
                info.setApplyType(cursor.getInt(cursor.getColumnIndex("applyType")));
                info.setApplyState(cursor.getInt(cursor.getColumnIndex("applyState")));
            }
        } finally {
            cursor.close();
        }
        return info;
    }
}

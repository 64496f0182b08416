/*
 * Holds the column names of the invite message table, which DbOpenHelper uses to create it, and
 * deletes stored invites by sender. The constructor does not keep its context; the database comes
 * from the shared DbOpenHelper.
 */
package com.easemob.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 好友/群邀请消息的本地记录
 */
public class InviteMessgeDao {
    public static final String TABLE_NAME = "new_friends_msgs";
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_FROM = "username";
    public static final String COLUMN_NAME_GROUP_ID = "groupid";
    public static final String COLUMN_NAME_GROUP_Name = "groupname";
    public static final String COLUMN_NAME_TIME = "time";
    public static final String COLUMN_NAME_REASON = "reason";
    public static final String COLUMN_NAME_STATUS = "status";

    public InviteMessgeDao(Context context) {
    }

    /**
     * 删除该用户发来的全部邀请消息
     */
    public void deleteMessage(String from) {
        SQLiteDatabase db = DbOpenHelper.getInstance().getWritableDatabase();
        // Matches the username column exactly, so every row from that sender is removed. The
        // sender is passed as a bound argument rather than spliced into the SQL.
        db.delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[]{from});
    }
}

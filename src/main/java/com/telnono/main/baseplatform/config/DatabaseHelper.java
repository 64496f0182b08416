/*
 * Wraps SQLite calls so failures come back as return values instead of exceptions. A null database
 * or an SQLiteException gives false from isTableExist and execSql, and null from rawQuery. Only
 * execSql and rawQuery print the stack trace. isLocked lets a caller that caught an
 * SQLiteException tell a locked database apart from other failures.
 */
package com.telnono.main.baseplatform.config;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;

/**
 * SQLite 操作的小工具：出错时不抛出，执行返回 false、查询返回 null。
 */
public class DatabaseHelper {

    /**
     * No instances; every member is static.
     */
    private DatabaseHelper() {
    }

    /**
     * 表是否存在
     */
    public static boolean isTableExist(SQLiteDatabase db, String tableName) {
        if (db == null || tableName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            // The type and name are bound as arguments, so quotes in tableName cannot change the
            // query. sqlite_master lists each table name once, so the count is 0 or 1.
            cursor = db.rawQuery("select count(*) from sqlite_master where type = ? and name = ?",
                    new String[]{"table", tableName});
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (SQLiteException e) {
            return false;
        } finally {
            // Runs on every path, including the return inside try, so the cursor is closed even
            // when the count was read.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean execSql(SQLiteDatabase db, String sql) {
        return execSql(db, sql, null);
    }

    /**
     * 执行语句，bindArgs 为语句中 ? 对应的值
     */
    public static boolean execSql(SQLiteDatabase db, String sql, Object[] bindArgs) {
        if (db == null) {
            return false;
        }
        try {
            // Null means the statement has no placeholders, so it goes to the one-argument
            // execSQL, which takes no array.
            if (bindArgs == null) {
                db.execSQL(sql);
            } else {
                db.execSQL(sql, bindArgs);
            }
            return true;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static Cursor rawQuery(SQLiteDatabase db, String sql) {
        return rawQuery(db, sql, null);
    }

    /**
     * 查询，selectionArgs 为语句中 ? 对应的值
     */
    public static Cursor rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs) {
        if (db == null) {
            return null;
        }
        try {
            // On success the caller owns the cursor and must close it. On failure the caller gets
            // null and must check for it before use.
            return db.rawQuery(sql, selectionArgs);
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 是否为数据库被锁的错误
     */
    public static boolean isLocked(SQLiteException e) {
        if (e instanceof SQLiteDatabaseLockedException) {
            return true;
        }
        // A null e gives false, because instanceof is false for null and msg stays null. Otherwise
        // any message containing lock in any letter case counts, e.g. "database is locked" gives
        // true.
        String msg = e == null ? null : e.getMessage();
        return msg != null && msg.toLowerCase().contains("lock");
    }
}

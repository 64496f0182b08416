/*
 * Stand-in for LiteOrm (com.litesuits.orm.db.DataBaseConfig): which database a LiteOrm opens.
 */
package com.litesuits.orm.db;

import android.content.Context;

/**
 * Uses the application context when there is one, and liteorm.db for a null or blank name.
 */
public class DataBaseConfig {

    public static final String DEFAULT_DB_NAME = "liteorm.db";

    public Context context;
    public boolean debugged = false;
    public String dbName = DEFAULT_DB_NAME;

    public DataBaseConfig(Context context, String dbName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (dbName != null && dbName.trim().length() > 0) {
            this.dbName = dbName;
        }
    }
}

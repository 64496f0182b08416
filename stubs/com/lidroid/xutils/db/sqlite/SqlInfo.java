/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.db.sqlite.SqlInfo): an SQL text with its bound values.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SqlInfo {

    private String sql;
    private final List<Object> bindArgs = new ArrayList<Object>();

    public SqlInfo() {
    }

    public SqlInfo(String sql) {
        this.sql = sql;
    }

    public SqlInfo(String sql, Object... bindArgs) {
        this.sql = sql;
        if (bindArgs != null) {
            this.bindArgs.addAll(Arrays.asList(bindArgs));
        }
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public void addBindArg(Object arg) {
        bindArgs.add(arg);
    }

    public Object[] getBindArgs() {
        return bindArgs.toArray();
    }

    /** The bound values as text, for SQLiteDatabase.rawQuery; null when there are none. */
    public String[] getBindArgsAsStrArray() {
        if (bindArgs.isEmpty()) {
            return null;
        }
        String[] args = new String[bindArgs.size()];
        for (int i = 0; i < args.length; i++) {
            Object v = bindArgs.get(i);
            args[i] = v == null ? null : v.toString();
        }
        return args;
    }
}

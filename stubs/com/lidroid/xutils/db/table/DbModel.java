/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.db.table.DbModel): one row of a free query, column name to
 * its text.
 */
package com.lidroid.xutils.db.table;

import java.util.HashMap;

public class DbModel {

    private final HashMap<String, String> dataMap = new HashMap<String, String>();

    public String getString(String columnName) {
        return dataMap.get(columnName);
    }

    public int getInt(String columnName) {
        return Integer.valueOf(dataMap.get(columnName));
    }

    public long getLong(String columnName) {
        return Long.valueOf(dataMap.get(columnName));
    }

    public boolean isEmpty(String columnName) {
        String v = dataMap.get(columnName);
        return v == null || v.isEmpty();
    }

    public void add(String columnName, String valueStr) {
        dataMap.put(columnName, valueStr);
    }

    public HashMap<String, String> getDataMap() {
        return dataMap;
    }
}

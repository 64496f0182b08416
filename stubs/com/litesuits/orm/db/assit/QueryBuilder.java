/*
 * Stand-in for LiteOrm (com.litesuits.orm.db.assit.QueryBuilder): a SELECT over the table of one class,
 * its condition with ? for each value and the values bound as parameters.
 */
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {

    private final Class<T> claxx;
    private String where;
    private Object[] whereArgs;

    public QueryBuilder(Class<T> claxx) {
        this.claxx = claxx;
    }

    public QueryBuilder<T> where(String where, Object... whereArgs) {
        this.where = where;
        this.whereArgs = whereArgs;
        return this;
    }

    public Class<T> getQueryClass() {
        return claxx;
    }

    public String getWhere() {
        return where;
    }

    /** The values as text, for SQLiteDatabase.rawQuery; null when there are none. */
    public String[] getWhereArgs() {
        if (whereArgs == null || whereArgs.length == 0) {
            return null;
        }
        String[] args = new String[whereArgs.length];
        for (int i = 0; i < args.length; i++) {
            Object v = whereArgs[i];
            if (v instanceof Boolean) {
                v = ((Boolean) v) ? 1 : 0;
            }
            args[i] = v == null ? null : String.valueOf(v);
        }
        return args;
    }
}

/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.db.sqlite.WhereBuilder): the WHERE part of a DbUtils query,
 * with every value bound as a parameter. Operators: = != <> < <= > >= LIKE, "in" / "not in" (a
 * collection or an array), "between" (two values); = and != with null become IS NULL / IS NOT NULL.
 */
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableUtils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class WhereBuilder {

    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<Object>();
    private int itemCount;

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        WhereBuilder builder = new WhereBuilder();
        builder.append(null, columnName, op, value);
        return builder;
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        append(itemCount == 0 ? null : "AND", columnName, op, value);
        return this;
    }

    public WhereBuilder or(String columnName, String op, Object value) {
        append(itemCount == 0 ? null : "OR", columnName, op, value);
        return this;
    }

    public int getWhereItemSize() {
        return itemCount;
    }

    /** The condition text, with ? for each value; its values are added to args. */
    public String toSql(List<Object> outArgs) {
        outArgs.addAll(args);
        return where.toString();
    }

    /**
     * This returns the condition with a ? for each value, unlike xUtils 2, whose
     * WhereBuilder.toString writes the values themselves into the text.
     */
    @Override
    public String toString() {
        return where.toString();
    }

    private void append(String conj, String columnName, String op, Object value) {
        if (conj != null) {
            where.append(' ').append(conj).append(' ');
        }
        where.append('"').append(columnName).append('"');
        String o = op.trim().toUpperCase(Locale.US);
        if (value == null && ("=".equals(o) || "IS".equals(o))) {
            where.append(" IS NULL");
        } else if (value == null && ("!=".equals(o) || "<>".equals(o) || "IS NOT".equals(o))) {
            where.append(" IS NOT NULL");
        } else if ("IN".equals(o) || "NOT IN".equals(o)) {
            List<Object> values = toList(value);
            where.append(' ').append(o).append(" (");
            for (int i = 0; i < values.size(); i++) {
                where.append(i == 0 ? "?" : ",?");
                args.add(TableUtils.toSqlValue(values.get(i)));
            }
            where.append(')');
        } else if ("BETWEEN".equals(o)) {
            List<Object> values = toList(value);
            if (values.size() != 2) {
                throw new IllegalArgumentException("between needs two values");
            }
            where.append(" BETWEEN ? AND ?");
            args.add(TableUtils.toSqlValue(values.get(0)));
            args.add(TableUtils.toSqlValue(values.get(1)));
        } else {
            where.append(' ').append(o).append(" ?");
            args.add(TableUtils.toSqlValue(value));
        }
        itemCount++;
    }

    private static List<Object> toList(Object value) {
        List<Object> list = new ArrayList<Object>();
        if (value instanceof Collection) {
            list.addAll((Collection<?>) value);
        } else if (value != null && value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(Array.get(value, i));
            }
        } else if (value != null) {
            Collections.addAll(list, value);
        }
        return list;
    }
}

/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.db.sqlite.Selector): a SELECT over one entity's table for
 * DbUtils (where, order, limit, offset); values are bound as parameters.
 */
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

public class Selector {

    protected final Class<?> entityType;
    protected WhereBuilder whereBuilder;
    protected final List<String> orderBy = new ArrayList<String>();
    protected int limit = 0;
    protected int offset = 0;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Selector where(String columnName, String op, Object value) {
        this.whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            whereBuilder = WhereBuilder.b();
        }
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Selector or(String columnName, String op, Object value) {
        if (whereBuilder == null) {
            whereBuilder = WhereBuilder.b();
        }
        whereBuilder.or(columnName, op, value);
        return this;
    }

    public Selector orderBy(String columnName) {
        orderBy.add("\"" + columnName + "\"");
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        orderBy.add("\"" + columnName + "\"" + (desc ? " DESC" : ""));
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    /**
     * Unlike xUtils 2, whose Selector.toString returns the finished SELECT with the values written
     * into the text, this stub keeps Object's toString and returns the query only through SqlInfo,
     * with each value bound to a ? placeholder.
     */
    public SqlInfo toSqlInfo() {
        return toSqlInfo("*", null);
    }

    /** SELECT columns FROM table [WHERE] [GROUP BY groupBy] [ORDER BY] [LIMIT/OFFSET]. */
    SqlInfo toSqlInfo(String columns, String groupBy) {
        List<Object> args = new ArrayList<Object>();
        StringBuilder sql = new StringBuilder("SELECT ").append(columns)
                .append(" FROM \"").append(TableUtils.getTableName(entityType)).append('"');
        if (whereBuilder != null && whereBuilder.getWhereItemSize() > 0) {
            sql.append(" WHERE ").append(whereBuilder.toSql(args));
        }
        if (groupBy != null) {
            sql.append(" GROUP BY ").append(groupBy);
        }
        if (!orderBy.isEmpty()) {
            sql.append(" ORDER BY ");
            for (int i = 0; i < orderBy.size(); i++) {
                sql.append(i == 0 ? "" : ", ").append(orderBy.get(i));
            }
        }
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);
        }
        return new SqlInfo(sql.toString(), args.toArray());
    }
}

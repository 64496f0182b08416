/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.db.sqlite.DbModelSelector): a SELECT of chosen columns
 * (or expressions) of one entity's table, read by DbUtils into DbModel rows.
 */
package com.lidroid.xutils.db.sqlite;

public class DbModelSelector {

    private final Selector selector;
    private String[] columns;
    private String groupBy;

    private DbModelSelector(Class<?> entityType) {
        this.selector = Selector.from(entityType);
    }

    public static DbModelSelector from(Class<?> entityType) {
        return new DbModelSelector(entityType);
    }

    public Class<?> getEntityType() {
        return selector.getEntityType();
    }

    public DbModelSelector select(String... columnExpressions) {
        this.columns = columnExpressions;
        return this;
    }

    public DbModelSelector where(WhereBuilder whereBuilder) {
        selector.where(whereBuilder);
        return this;
    }

    public DbModelSelector groupBy(String columnName) {
        this.groupBy = "\"" + columnName + "\"";
        return this;
    }

    public SqlInfo toSqlInfo() {
        String cols = "*";
        if (columns != null && columns.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < columns.length; i++) {
                sb.append(i == 0 ? "" : ", ").append(columns[i]);
            }
            cols = sb.toString();
        }
        return selector.toSqlInfo(cols, groupBy);
    }
}

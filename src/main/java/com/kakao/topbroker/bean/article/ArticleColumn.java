/*
 * Read-only article column: integer id, integer type and a name; the ints default to 0 and the
 * name to null.
 */
package com.kakao.topbroker.bean.article;

import java.io.Serializable;

public class ArticleColumn implements Serializable {
    private int id;
    private int type;
    private String columnName;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getColumnName() {
        return columnName;
    }
}

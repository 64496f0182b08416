/*
 * An id and name pair fixed by the constructor and only read afterwards.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class GridItem implements Serializable {
    private int id;
    private String name;

    public GridItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

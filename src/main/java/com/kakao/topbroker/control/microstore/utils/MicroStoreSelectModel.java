/*
 * A Serializable id and type pair that MicroStoreSelectUtils holds as its list of already-selected
 * entries; matches compares both values at once.
 */
package com.kakao.topbroker.control.microstore.utils;

import java.io.Serializable;

public class MicroStoreSelectModel implements Serializable {
    private static final long serialVersionUID = 6844477123420029458L;

    private long id;
    private int type;

    public MicroStoreSelectModel(long id, int type) {
        this.id = id;
        this.type = type;
    }

    public boolean matches(long id, int type) {
        return this.id == id && this.type == type;
    }
}

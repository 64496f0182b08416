/*
 * Holds an int key and an int type, both 0 until set, and is Serializable so Java serialization
 * can write it.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;

public class HelperLookInfo implements Serializable {

    private int Key;
    private int Type;

    public int getKey() {
        return Key;
    }

    public void setKey(int key) {
        Key = key;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}

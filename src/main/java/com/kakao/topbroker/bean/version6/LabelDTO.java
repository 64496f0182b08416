/*
 * Serializable holder of a label's name, id and type. Only name has a setter; id and type are only
 * read here.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;

public class LabelDTO implements Serializable {
    private String name;
    private int id;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}

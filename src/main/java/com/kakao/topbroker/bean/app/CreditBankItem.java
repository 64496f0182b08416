/*
 * Mutable pair of a name and an id, both Strings; neither setter checks for null or empty input.
 */
package com.kakao.topbroker.bean.app;

import java.io.Serializable;

public class CreditBankItem implements Serializable {
    private String name;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}

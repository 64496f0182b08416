/*
 * Holds two read-only strings, a house name and a title, with no setters or constructor.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class KberChangeOrderStatus implements Serializable {
    private String houseName;
    private String title;

    public String getHouseName() {
        return houseName;
    }

    public String getTitle() {
        return title;
    }
}

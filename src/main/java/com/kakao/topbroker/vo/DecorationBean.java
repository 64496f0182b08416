/*
 * Carries a single int ID, readable through getID and never set here.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class DecorationBean implements Serializable {
    private int ID;

    public int getID() {
        return ID;
    }
}

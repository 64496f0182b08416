/*
 * Holds a boolean state and a content string, each read-only, with isState as the flag's getter.
 */
package com.kakao.topbroker.vo;

import java.io.Serializable;

public class DaiKanPrize implements Serializable {
    private boolean isState;
    private String content;

    public boolean isState() {
        return isState;
    }

    public String getContent() {
        return content;
    }
}

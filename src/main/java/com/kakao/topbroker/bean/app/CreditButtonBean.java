/*
 * Describes one button supplied as data: its label, whether to show it, whether to gray it out,
 * and a url, kept in a Serializable bean.
 */
package com.kakao.topbroker.bean.app;

import java.io.Serializable;

public class CreditButtonBean implements Serializable {
    private String buttonName;
    /**
     * These are boxed Booleans, so both flags are null until set; unboxing them straight into a
     * boolean then throws NullPointerException.
     */
    private Boolean showButton;
    private Boolean grayButton;
    private String url;

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public Boolean getShowButton() {
        return showButton;
    }

    public void setShowButton(Boolean showButton) {
        this.showButton = showButton;
    }

    public Boolean getGrayButton() {
        return grayButton;
    }

    public void setGrayButton(Boolean grayButton) {
        this.grayButton = grayButton;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Getter-only display settings for one button and its text: whether it shows, whether it is
 * grayed, its label, a description and a type code; the fields can be set only by reflection-based
 * deserialization.
 */
package com.kakao.topbroker.bean.app;

import java.io.Serializable;

/**
 * The boolean getters use the get prefix, not is, and name the fields directly.
 */
public class AppDetailShowDTO implements Serializable {
    private String buttonName;
    private boolean showButton;
    private boolean grayButton;
    private String description;
    private int type;

    public String getButtonName() {
        return buttonName;
    }

    public boolean getShowButton() {
        return showButton;
    }

    public boolean getGrayButton() {
        return grayButton;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }
}

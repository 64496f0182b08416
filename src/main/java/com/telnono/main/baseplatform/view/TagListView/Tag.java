/*
 * Holds the data for one tag: an integer id and title, optional resource ids for a background and
 * for left and right drawables, a checked flag and a text color. It is a plain bean with getters
 * and setters and no logic. Implementing Serializable lets a tag be written to an object stream or
 * put into a Bundle as a whole.
 */
package com.telnono.main.baseplatform.view.TagListView;

import java.io.Serializable;

public class Tag implements Serializable {
    /**
     * A fixed version id stops Java serialization from rejecting stored tags after the class is
     * recompiled with compatible changes.
     */
    private static final long serialVersionUID = 2684657309332033242L;

    private int id;
    private String title;
    private int backgroundResId;
    private int leftDrawableResId;
    private int rightDrawableResId;
    private boolean isChecked;
    private int textColor;

    /**
     * Leaves every field at its default: ids and colors are 0, the title is null and the tag is
     * unchecked.
     */
    public Tag() {
    }

    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public int getId() {
        return id;
    }

    public int getLeftDrawableResId() {
        return leftDrawableResId;
    }

    public int getRightDrawableResId() {
        return rightDrawableResId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeftDrawableResId(int leftDrawableResId) {
        this.leftDrawableResId = leftDrawableResId;
    }

    public void setRightDrawableResId(int rightDrawableResId) {
        this.rightDrawableResId = rightDrawableResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 文字颜色（颜色值），0 表示不设置
     */
    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}

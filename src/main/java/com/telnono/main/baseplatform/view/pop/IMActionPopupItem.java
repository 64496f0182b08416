/*
 * Plain data for one bottom-popup row. The fields are public and read directly by IMBottomPopup.
 * Each constructor sets only some of them and leaves the others at their defaults, with isEnable
 * true. The setters return the item so calls can be chained.
 */
package com.telnono.main.baseplatform.view.pop;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 弹出菜单的一项：文字（可为富文本）、图标、值（点击时据此区分）以及是否可点等状态。
 */
public class IMActionPopupItem {

    /** 显示的文字 */
    public CharSequence mTitle;
    /** 图标，可为 null */
    public Drawable mDrawable;
    /** 该项的值 */
    public int mItemValue;
    /** 是否为选中项 */
    public boolean mItemSelected;
    /** 是否可点 */
    public boolean isEnable = true;
    /** 是否为顶部的说明项（只显示，不可点） */
    public boolean isTopSpecial;

    public IMActionPopupItem(CharSequence title, boolean selected, int value, boolean topSpecial) {
        this.mTitle = title;
        this.mItemSelected = selected;
        this.mItemValue = value;
        this.isTopSpecial = topSpecial;
    }

    public IMActionPopupItem(Context context, CharSequence title, boolean selected) {
        this.mTitle = title;
        this.mItemSelected = selected;
    }

    public IMActionPopupItem(Context context, CharSequence title, int drawableId) {
        this.mTitle = title;
        // The drawable is only loaded when both a context and a non-zero resource id are given.
        if (context != null && drawableId != 0) {
            this.mDrawable = context.getResources().getDrawable(drawableId);
        }
    }

    public IMActionPopupItem(Drawable drawable, CharSequence title) {
        this.mDrawable = drawable;
        this.mTitle = title;
    }

    public IMActionPopupItem setEnable(boolean enable) {
        this.isEnable = enable;
        return this;
    }

    public IMActionPopupItem setSelected(boolean selected) {
        this.mItemSelected = selected;
        return this;
    }
}

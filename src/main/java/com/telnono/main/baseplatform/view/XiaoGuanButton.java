/*
 * Adds only the three standard view constructors on top of Intervalbutton, each passing its
 * arguments to the matching superclass constructor, so all behaviour comes from that class.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 主操作按钮，同 {@link Intervalbutton} 防止重复点击。
 */
public class XiaoGuanButton extends Intervalbutton {

    public XiaoGuanButton(Context context) {
        super(context);
    }

    public XiaoGuanButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XiaoGuanButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * A subclass of the support-package RoundImageView that adds nothing; both constructors forward
 * their arguments unchanged.
 */
package com.telnono.main.baseplatform.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角（默认为圆形）图片，同 {@link com.common.support.view.RoundImageView}
 */
public class RoundImageView extends com.common.support.view.RoundImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

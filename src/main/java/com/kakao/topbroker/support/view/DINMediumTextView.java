/*
 * TextView that applies the DINMedium.ttf typeface, loaded through FontCache, in each of its three
 * constructors, so views inflated from XML and views built in code get the same font.
 */
package com.kakao.topbroker.support.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.kakao.topbroker.support.utils.FontCache;

public class DINMediumTextView extends TextView {
    public DINMediumTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public DINMediumTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public DINMediumTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    /**
     * Runs after the superclass constructor, so this typeface replaces any typeface set by XML
     * attributes or styles.
     */
    private void applyFont(Context context) {
        Typeface typeface = FontCache.loadTypeface("DINMedium.ttf", context);
        setTypeface(typeface);
    }
}

/*
 * Typeface objects loaded from app assets are cached by asset path in one static map shared by all
 * callers.
 */
package com.kakao.topbroker.support.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Description: 字体缓存
 */

public class FontCache {
    private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();
    public static Typeface loadTypeface(String fontPath, Context context) {
        Typeface typeFace = typefaceCache.get(fontPath);
        if (typeFace == null) {
            try {
                // A path that fails to load returns null and is not cached, so the next call tries
                // to load it again.
                typeFace = Typeface.createFromAsset(context.getAssets(), fontPath);
            } catch (Exception e) {
                return null;
            }
            typefaceCache.put(fontPath, typeFace);
        }
        return typeFace;
    }
}

/*
 * Keeps one lazily built BitmapUtils for the whole process.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;
import com.telnono.main.baseplatform.Application.AppProfile;

public class BitmapHelp {

    private BitmapHelp() {}

    private static BitmapUtils bitmapUtils;

    public static BitmapUtils getBitmapUtils(Context appContext) {
        // It is built on the first call from AppProfile's context, and later calls return that
        // same instance.
        if (bitmapUtils == null) {
            bitmapUtils = new BitmapUtils(AppProfile.getContext());
        }
        return bitmapUtils;
    }

}

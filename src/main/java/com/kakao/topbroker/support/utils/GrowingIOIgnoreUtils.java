/*
 * An activity and one of its fragments are passed to the GrowingIO SDK's ignoreFragment, so the
 * SDK ignores that fragment.
 */
package com.kakao.topbroker.support.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.growingio.android.sdk.collection.GrowingIO;

/**
 * Description: GrowingIO配置
 */

public class GrowingIOIgnoreUtils {

    public static void ignoreFragment(Activity activity, Fragment fragment){
        GrowingIO.getInstance().ignoreFragment(activity, fragment);
    }
}

/*
 * Opens the system dialer with a trimmed phone number already filled in. When the number is blank,
 * or no app can handle the dial intent, it shows a toast instead.
 */
package com.telnono.main.baseplatform.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * 拨打电话：打开拨号界面并填入号码
 */
public class PhoneUtil {

    private PhoneUtil() {
    }

    public static void call(Activity activity, String phone) {
        if (activity == null) {
            return;
        }
        // The second check catches whitespace-only input such as "   ", which the first check lets
        // through.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(phone.trim())) {
            ToastUtils.show(activity, "电话号码为空");
            return;
        }
        // ACTION_DIAL only fills in the dialer, so the user still has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "无法拨打电话");
        }
    }
}

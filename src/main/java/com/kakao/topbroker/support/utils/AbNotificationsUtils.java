/*
 * Prompts the user to turn on notifications. The dialog appears only when notifications are off
 * and at least 30 days have passed since the last prompt, and it offers to open the system
 * notification settings. The prompt time is kept in shared preferences under the key
 * "AbNotificationsUtils".
 */
package com.kakao.topbroker.support.utils;

import android.app.Activity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.utils.CheckNotifyStateUtils;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;

public class AbNotificationsUtils {
    public static void showNotifyGuide(final Activity activity) {
        // Returns early when notifications are already on, so in that case the stored prompt time
        // is left untouched.
        if (CheckNotifyStateUtils.isNotificationEnabled(activity)) return;
        if (shouldShowNotifyGuide()) {
            final MaterialDialog dialog = new MaterialDialog(activity);
            dialog.setMessageResId(R.string.txt_notify_guide_title)
                    .setMessageResId(R.string.txt_notify_guide)
                    .setPositiveButton(R.string.tb_to_set, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            // VdsAgent.onClick reports the click to the GrowingIO analytics SDK
                            // before the button does its own work.
                            VdsAgent.onClick(this, v);
                            CheckNotifyStateUtils.openNotificationSetting(activity);
                            dialog.dismiss();
                        }
                    }).setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    dialog.dismiss();
                }
            }).show();
        }
    }

    // 距上次提示满30天才再次提示，并记录本次时间
    private static boolean shouldShowNotifyGuide() {
        // A missing entry defaults to 0, the epoch, which is far in the past, so the first call
        // shows the guide.
        long lastShowTime = AbSharedUtil.getLong("AbNotificationsUtils", 0L);
        int days = AbDateUtil.getDayDifference(System.currentTimeMillis(), lastShowTime);
        if (days >= 30) {
            // The time is saved as soon as the decision is made, before the dialog is shown or
            // answered, so dismissing the dialog still counts as a prompt.
            AbSharedUtil.putLong("AbNotificationsUtils", System.currentTimeMillis());
            return true;
        }
        return false;
    }
}

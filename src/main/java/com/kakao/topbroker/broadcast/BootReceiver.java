/*
 * Restores the daily scheduled task after a device restart. It works with ScheduleTaskReceiver
 * through the shared preference key SchedulerTaskAlarm, which has to be cleared before
 * scheduleTask is called.
 */
package com.kakao.topbroker.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;

/**
 * 开机广播：重启后闹钟已被清掉，重新排定每天的定时任务。
 * 由 {@link ScheduleTaskReceiver#scheduleTask} 第一次排定任务时启用。
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This call to the GrowingIO VdsAgent runs for every broadcast, before the action is
        // checked.
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // Any other action delivered to this receiver is ignored, so it never reschedules the
        // task.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // 清掉已排定的标记，scheduleTask 才会重新设置闹钟
            SharedPreferencesUtils.getInstance().putBoolValue("SchedulerTaskAlarm", false);
            ScheduleTaskReceiver.scheduleTask(context);
        }
    }
}

/*
 * Registers a once-only daily wake-up alarm around 02:00 whose broadcast comes back to this
 * receiver, which then starts the dwell-time report service. scheduleTask guards itself with a
 * stored flag, picks a minute and second per install from preferences, and enables the boot
 * receiver.
 */
package com.kakao.topbroker.broadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.club.service.DwellTimeReportService;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;

import java.util.Calendar;
import java.util.Random;

/**
 * 定时任务广播接收器
 */

public class ScheduleTaskReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        Intent service = new Intent(context, DwellTimeReportService.class);
        // startWakefulService acquires a wake lock for the intent before starting the service, so
        // the device can stay awake after onReceive returns.
        startWakefulService(context, service);
    }

    public static void scheduleTask(Context context) {
        // Once the flag is stored at the end of this method, later calls return here and never
        // register the alarm again.
        if (SharedPreferencesUtils.getInstance().getBoolValue("SchedulerTaskAlarm", false)) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ScheduleTaskReceiver.class);
        VdsAgent.onPendingIntentGetBroadcastBefore(context, 1000, intent, 0);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1000, intent, 0);
        VdsAgent.onPendingIntentGetBroadcastAfter(context, 1000, intent, 0, pendingIntent);
        Calendar calendar = Calendar.getInstance();
        Calendar currentCalendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 2);
        // Minute and second are persisted on first use, so every call on the same install targets
        // the same slot between 02:00:00 and 02:13:58.
        calendar.set(Calendar.MINUTE, getSchedulerMinute());
        calendar.set(Calendar.SECOND, getSchedulerSecond());
        // 判断是不是在凌晨两点之后了。如果超过了那么第二天开始执行吧
        if (currentCalendar.getTimeInMillis() > calendar.getTimeInMillis()) {
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
        }
        // 开启。
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                pendingIntent);
        // 开机自启动广播
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        context.getPackageManager().setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);

        SharedPreferencesUtils.getInstance().putBoolValue("SchedulerTaskAlarm", true);
    }

    private static int getSchedulerMinute() {
        int minute = SharedPreferencesUtils.getInstance().getIntValue("schedulerMinute", -1);
        // The -1 default means no value is stored yet; nextInt(14) yields 0 to 13, and nextInt(59)
        // below yields 0 to 58.
        if (minute < 0) {
            minute = new Random().nextInt(14);
            SharedPreferencesUtils.getInstance().putIntValue("schedulerMinute", minute);
        }
        return minute;
    }

    private static int getSchedulerSecond() {
        int second = SharedPreferencesUtils.getInstance().getIntValue("schedulerSecond", -1);
        if (second < 0) {
            second = new Random().nextInt(59);
            SharedPreferencesUtils.getInstance().putIntValue("schedulerSecond", second);
        }
        return second;
    }
}

/*
 * Runs an app update check through AppUpdate and shows download progress in one status-bar
 * notification. checkUpdate sets a close callback that finishes every activity tracked by
 * KJActivityManager, a progress callback that posts or cancels the notification, and a toast for
 * messages. It starts the check last, so every callback is in place before it runs. The "upload"
 * tag and notificationId together identify the notification, so each post replaces the previous
 * one and cancel removes it.
 */
package com.kakao.topbroker.support.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.xg.appupdate.callback.CloseApp;
import com.xg.appupdate.callback.MessageHint;
import com.xg.appupdate.callback.UpdateProcess;
import com.xg.appupdate.main.AppUpdate;

import java.io.File;
import android.content.Context;

/**
 * describe: 版本更新工具类
 */

public class UpdateUtils
{
    /**
     * isAuto is handed to AppUpdate unchanged; this method does not branch on it.
     */
    public static void checkUpdate(Activity activity, boolean isAuto){
        AppUpdate appUpdate=new AppUpdate(activity,isAuto);
        appUpdate.setCloseListener(new CloseApp()
        {
            @Override
            public void onCloseApp()
            {
                KJActivityManager.getInstance().finishAllActivities();
            }
        });
        appUpdate.setUpdateListener(new UpdateProcess()
        {
            @Override
            public void onProgress(int current, int max)
            {
                NotificationManager manager = (NotificationManager) BaseLibConfig.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager == null) return;
                // Posts only while the download is partway through and max is positive, which also
                // keeps the division below from dividing by zero; at completion, or with a max of
                // zero or less, the notification is removed instead.
                if (current < max && max > 0)
                {
                    // Widening to long keeps current*100 from overflowing int on large downloads;
                    // e.g. current 30,000,000 and max 60,000,000 give 3,000,000,000 / 60,000,000 =
                    // 50, where the int product would wrap.
                    int percent = (int) (((long) current) * 100 / ((long) max));
                    Notification notification = buildProgressNotification(manager, percent);
                    manager.notify("upload",notificationId, notification);
                    VdsAgent.onNotify(manager,"upload",notificationId, notification);
                } else
                    manager.cancel("upload",notificationId);
            }

            @Override
            public void onFinished(boolean success, File file)
            {
                // Removes the progress notification whether the download succeeded or not.
                NotificationManager manager = (NotificationManager) BaseLibConfig.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager != null)
                    manager.cancel("upload",notificationId);
            }

            @Override
            public void onDownloadStateChanged(boolean isStart, boolean downloadSuccess)
            {

            }
        });
        appUpdate.setMessageHint(new MessageHint()
        {
            @Override
            public void showMessage(String message)
            {
                AbToast.show(message);
            }
        });
        appUpdate.checkUpdate();
    }

    /**
     * The post and cancel calls share this id, and they must pair it with the same "upload" tag to
     * address the same notification.
     */
    private static int notificationId=36881;

    private static Notification buildProgressNotification(NotificationManager manager,int percent){
        Notification progressNotification = null;
        // From Android O a notification needs a channel, so the low-importance "channelUpdate"
        // channel is created before building; older versions use NotificationCompat with no
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationChannel channel = new NotificationChannel("channelUpdate",
                    "应用升级通知", android.app.NotificationManager.IMPORTANCE_LOW);
            channel.setImportance(android.app.NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
            // The bar is determinate with a maximum of 100, matching the percent/100 text, and
            // auto-cancel is off so a tap does not remove the notification mid-download.
            progressNotification = new Notification.Builder(BaseLibConfig.getContext(), "channelUpdate")
                    .setContentTitle("示例应用" + "正在更新")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(BaseLibConfig.getContext().getResources(), R.drawable.ic_launcher))
                    .setAutoCancel(false)
                    .setContentText("下载进度：" + percent + "/" + "100")
                    .setProgress(100, percent, false)
                    .build();
        } else
        {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(BaseLibConfig.getContext());
            builder.setContentTitle("示例应用" + "正在更新")
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(BaseLibConfig.getContext().getResources(), R.drawable.ic_launcher))
                    .setDefaults(4)
                    .setPriority(-1)
                    .setAutoCancel(false).setContentText("下载进度：" + percent + "/" + "100")
                    .setProgress(100, percent, false);
            progressNotification = builder.build();
        }
        return progressNotification;
    }
}

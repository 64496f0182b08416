/*
 * Reacts to incoming chat messages. init must run first; until then appContext is null and
 * onNewMsg does nothing. When the message switch is on, a background app gets one summary
 * notification that is rebuilt for each message. Every message, foreground or background, then
 * goes through viberateAndPlayTone, which is throttled to one alert per second and honours silent
 * mode and the sound and vibrate switches. reset clears the counters and removes the notification.
 */
package com.easemob.applib.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.app.PendingIntent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.kakao.topbroker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新消息提醒：应用在前台时只响铃振动，在后台时发通知栏通知
 */
public class HXNotifier {
    private static final String CHANNEL_ID = "hx_message";
    /**
     * A single id is used, so each notify replaces the previous notification. The same id serves
     * as the PendingIntent request code.
     */
    private static final int NOTIFY_ID = 341;
    /**
     * Tones closer together than this are dropped, so a burst of messages rings once.
     */
    private static final long TONE_INTERVAL_MS = 1000;

    protected Context appContext;
    protected NotificationManager notificationManager;
    protected AudioManager audioManager;
    protected Ringtone ringtone;
    protected long lastNotifiyTime;
    /**
     * fromUsers holds distinct senders and notificationNum counts messages since the last reset.
     * Both fill the summary text.
     */
    protected List<String> fromUsers = new ArrayList<String>();
    protected int notificationNum = 0;
    protected DefaultHXSDKModel model;

    public HXNotifier init(Context context, DefaultHXSDKModel model) {
        appContext = context.getApplicationContext();
        this.model = model;
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        return this;
    }

    public synchronized void reset() {
        notificationNum = 0;
        fromUsers.clear();
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFY_ID);
        }
    }

    /**
     * 处理新收到的消息：前台（有聊天页可见）只提示音，后台发通知
     */
    public synchronized void onNewMsg(EMMessage message) {
        // Turning the notification switch off silences both the notification and the tone.
        if (appContext == null || !model.getSettingMsgNotification()) {
            return;
        }
        if (isAppInBackground()) {
            sendNotification(message);
        }
        // This runs whether or not a notification was sent, so a foreground app still gets sound
        // and vibration.
        viberateAndPlayTone(message);
    }

    protected boolean isAppInBackground() {
        // Without a helper the app is treated as being in the background.
        return com.easemob.applib.controller.HXSDKHelper.getInstance() == null
                || !com.easemob.applib.controller.HXSDKHelper.getInstance().hasForegroundActivies();
    }

    protected void sendNotification(EMMessage message) {
        String username = message.getFrom();
        if (!fromUsers.contains(username)) {
            fromUsers.add(username);
        }
        // Example: three messages from A and one from B give fromUsers size 2 and notificationNum
        // 4, which are the two values formatted into the summary.
        notificationNum++;
        String content;
        // A TXT message whose body is not a TextMessageBody falls through to the generic text.
        if (message.getType() == EMMessage.Type.TXT && message.getBody() instanceof TextMessageBody) {
            content = ((TextMessageBody) message.getBody()).getMessage();
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            content = appContext.getString(R.string.hx_notify_picture);
        } else if (message.getType() == EMMessage.Type.VOICE) {
            content = appContext.getString(R.string.hx_notify_voice);
        } else {
            content = appContext.getString(R.string.hx_notify_new_message);
        }
        // Channels exist only from Android 8. Creating one with the same id again for each message
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    appContext.getString(R.string.hx_notify_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(appContext.getApplicationInfo().icon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setTicker(content)
                .setContentTitle(appContext.getString(R.string.hx_notify_title))
                .setContentText(appContext.getString(R.string.hx_notify_summary, fromUsers.size(), notificationNum));
        // The launch intent can be null. The notification is then shown with no tap action.
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    /**
     * 按设置振动并播放提示音；静音模式下不提示
     */
    public void viberateAndPlayTone(EMMessage message) {
        if (appContext == null) {
            return;
        }
        // Example: messages at 0, 400 and 1200 ms; the first alerts, the second is dropped, and
        // the third alerts because 1200 − 0 ≥ 1000.
        if (System.currentTimeMillis() - lastNotifiyTime < TONE_INTERVAL_MS) {
            return;
        }
        // The time is stored before the silent-mode check, so messages in silent mode still
        // restart the one-second window.
        lastNotifiyTime = System.currentTimeMillis();
        if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        if (model.getSettingMsgVibrate()) {
            Vibrator vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                // The pattern is: wait 0 ms, vibrate 180 ms, pause 80 ms, vibrate 120 ms. An index
                // of -1 means it does not repeat.
                vibrator.vibrate(new long[]{0, 180, 80, 120}, -1);
            }
        }
        if (model.getSettingMsgSound()) {
            // The ringtone is looked up once and reused. The isPlaying check keeps a tone from
            // restarting mid-play.
            if (ringtone == null) {
                Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                ringtone = RingtoneManager.getRingtone(appContext, notificationUri);
            }
            if (ringtone != null && !ringtone.isPlaying()) {
                ringtone.play();
            }
        }
    }
}

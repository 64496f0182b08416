/*
 * Turns server-sent campaign time windows into scheduled state broadcasts and forwards every state
 * change to in-app watchers. scheduleCampaignAlarms walks each campaign's windows. It sets an
 * alarm for each future transition through setCampaignAlarm and at once dispatches the state the
 * server time falls in. Each alarm later reaches onReceive on this receiver, which rebuilds a
 * CampaignInfo from the intent extras. Both paths end in dispatchCampaignInfo, so watchers get the
 * same message either way.
 */
package com.kakao.club.broadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.club.util.StringUtil;
import com.kakao.club.vo.campaign.CampaignConfig;
import com.kakao.club.vo.campaign.CampaignInfo;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.telnono.main.baseplatform.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// 本类用于处理来自BroadcastReceiver广播
public class CampaignReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        // A missing state extra reads as 0, the value sent when the entrance window ends.
        int state = intent.getIntExtra("state", 0);
        CampaignInfo campaignInfo = new CampaignInfo();
        campaignInfo.state = state;
        campaignInfo.campaignId = intent.getStringExtra("campaignId");
        campaignInfo.campaignType = intent.getStringExtra("campaignType");
        campaignInfo.secret = intent.getStringExtra("secret");

        dispatchCampaignInfo(campaignInfo);
    }

    /**
     * Nothing is scheduled when StringUtil.isNotEmpty rejects the list; null entries are skipped
     * one by one.
     */
    public static void scheduleCampaignAlarms(Context context, List<CampaignConfig> campaigns) {
        if (!StringUtil.isNotEmpty(campaigns)) {
            return;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < campaigns.size(); i++) {
            CampaignConfig config = campaigns.get(i);
            if (config == null)
                continue;

            // effectiveTimes is read without a null check, so each non-null config needs it.
            int effectiveSize = config.effectiveTimes.size();
            int index = 0;
            while (index < effectiveSize) {
                String serverTimeStr = config.effectiveTimes.get(index).serverTime;
                String enterStartTimeStr = config.effectiveTimes.get(index).entranceStartTime;
                String enterEndTimeStr = config.effectiveTimes.get(index).entranceEndTime;
                String flashStartTimeStr = config.effectiveTimes.get(index).flickerStartTime;
                String flashEndTimeStr = config.effectiveTimes.get(index).flickerEndTime;

                // Without a server time the device clock is used, so every delay below is measured
                // from now.
                Date serverTime = serverTimeStr == null ? new Date(System.currentTimeMillis()) : TimeUtils.parseDate(serverTimeStr, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
                Date enterStartTime = TimeUtils.parseDate(enterStartTimeStr, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
                Date enterEndTime = TimeUtils.parseDate(enterEndTimeStr, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
                Date flashStartTime = TimeUtils.parseDate(flashStartTimeStr, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));
                Date flashEndTime = TimeUtils.parseDate(flashEndTimeStr, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA));

                // A window whose entrance start or end parsed to null, or whose entrance end the
                // server time has already passed, gets neither alarms nor a dispatch.
                if (enterStartTime != null && enterEndTime != null && !serverTime.after(enterEndTime)) {
                    // Delays for past transitions come out negative and setCampaignAlarm drops
                    // them. Example: server 10:00 with entrance 10:30 to 11:00 gives 1,800,000 ms
                    // to state 1 and 3,600,000 ms to state 0.
                    long delta = enterStartTime.getTime() - serverTime.getTime();

                    // Each window gets request codes base+0, +2, +3 and +5. For example, campaign
                    // i=1, window index=2 gives 120, 122, 123 and 125. These codes stay distinct
                    // only while a campaign has fewer than 10 windows. With FLAG_UPDATE_CURRENT, an equal
                    // intent under a reused code updates the existing PendingIntent with the new
                    // extras, and set() replaces that alarm.
                    int baseRequestCode = ((i * 100) + (index) * 10);
                    CampaignReceiver.setCampaignAlarm(context, am, delta, config, 1, baseRequestCode);

                    // Flicker start sends state 2 and flicker end sends state 1, back to the
                    // entrance state until the entrance end sends 0.
                    if (flashStartTime != null && flashEndTime != null) {
                        long deltaFlicker = flashStartTime.getTime() - serverTime.getTime();
                        CampaignReceiver.setCampaignAlarm(context, am, deltaFlicker, config, 2, baseRequestCode + 2);
                        long deltaStop = flashEndTime.getTime() - serverTime.getTime();
                        CampaignReceiver.setCampaignAlarm(context, am, deltaStop, config, 1, baseRequestCode + 3);
                    }

                    long deltaEnd = enterEndTime.getTime() - serverTime.getTime();
                    CampaignReceiver.setCampaignAlarm(context, am, deltaEnd, config, 0, baseRequestCode + 5);

                    // The current state is sent now because alarms cover only future moments.
                    // Flicker is checked before entrance, and each range excludes its start and
                    // includes its end. Example: server 10:45 with flicker 10:40 to 10:50
                    // dispatches 2.
                    if (flashStartTime != null && flashEndTime != null && serverTime.compareTo(flashStartTime) > 0 && serverTime.compareTo(flashEndTime) <= 0) {
                        dispatchCampaignState(2, config);
                    } else if (serverTime.compareTo(enterStartTime) > 0 && serverTime.compareTo(enterEndTime) <= 0) {
                        dispatchCampaignState(1, config);
                    } else {
                        dispatchCampaignState(0, config);
                    }
                }
                index++;
            }
        }
    }

    // 在 delayMillis 毫秒后发送带有活动状态的广播，delayMillis 不为正时不设置
    private static void setCampaignAlarm(Context context, AlarmManager am, long delayMillis, CampaignConfig campaignConfig, int state, int requestCode) {
        if (delayMillis <= 0) {
            return;
        }

        // The boot-relative clock matches ELAPSED_REALTIME, so wall-clock changes do not move the
        // alarm; this alarm type does not wake a sleeping device.
        long tick = SystemClock.elapsedRealtime() + delayMillis;
        // The extras set here are exactly the ones onReceive reads back.
        Intent intent = new Intent(context, CampaignReceiver.class);
        intent.putExtra("campaignId", campaignConfig.campaignId);
        intent.putExtra("campaignType", campaignConfig.campaignType);
        intent.putExtra("secret", campaignConfig.secret);
        intent.putExtra("state", state);
        VdsAgent.onPendingIntentGetBroadcastBefore(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        VdsAgent.onPendingIntentGetBroadcastAfter(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT, sender);
        am.set(AlarmManager.ELAPSED_REALTIME, tick, sender);
    }

    /**
     * Wraps the info in a BaseResponse with type and what both 512 and hands it to the
     * TViewWatcher singleton to notify its watchers.
     */
    private static void dispatchCampaignInfo(CampaignInfo campaignInfo) {
        BaseResponse<CampaignInfo> response = new BaseResponse<>();
        response.setType(512);
        response.setWhat(512);
        response.setData(campaignInfo);
        TViewWatcher.getInstance().notifyWatchers(response);
    }

    /**
     * Copies id, type and secret from the config so an immediate dispatch matches what an alarm
     * would deliver.
     */
    private static void dispatchCampaignState(int state, CampaignConfig campaignConfig){
        CampaignInfo campaignInfo = new CampaignInfo();
        campaignInfo.campaignId = campaignConfig.campaignId;
        campaignInfo.campaignType = campaignConfig.campaignType;
        campaignInfo.secret = campaignConfig.secret;
        campaignInfo.state = state;
        dispatchCampaignInfo(campaignInfo);
    }
}

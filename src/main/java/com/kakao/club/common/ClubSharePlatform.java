/*
 * Reports a share of a topic to the server once the user picks a channel. share() maps the channel
 * name to a numeric code, logging a Umeng event for most channels. When a topic id is set, it then
 * posts the share type and topic id to the share-count URL. The request's reply comes back through
 * this object's Handler callback.
 */
package com.kakao.club.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.kakao.club.util.UrlPath;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:群组平台相关的分享操作
 */
public class ClubSharePlatform implements Handler.Callback{

    private Context context;
    private Handler handler;
    private String shareChannel;
    private String title;
    private int shareType;
    private String targetId;

    /**
     * topicId becomes the id posted to the server and shareType the posted type.
     */
    public ClubSharePlatform(Context context, String topicId, int shareType) {
        this.context = context;
        this.handler = new Handler(this);
        this.shareType = shareType;
        this.targetId = topicId;
    }

    /**
     * Leaves targetId null, so share() on an instance built this way only maps the channel and
     * never posts.
     */
    public ClubSharePlatform(Context context, String title, String content) {
        this.context = context;
        this.handler = new Handler(this);
        this.title = title;
    }

    public void share(String shareChannel) {
        this.shareChannel = channelCode(shareChannel);
        if (!StringUtil.isBlank(targetId)) {
            submitShareRecord();
        }
    }

    /**
     * 渠道名称转成渠道id
     */
    private String channelCode(String shareChannel) {
        // shareChannel must be non-null since equals is called on it, and unmatched names return
        // null. WechatFavorite is the one channel mapped without a Umeng event.
        if (shareChannel.equals("Wechat")) {
            MobclickAgent.onEvent(context, "A_TZ_HY");
            return "1";
        }

        if (shareChannel.equals("WechatMoments")) {
            MobclickAgent.onEvent(context, "A_TZ_PYQ");
            return "2";
        }

        if (shareChannel.equals("WechatFavorite")) {
            return "3";
        }

        if (shareChannel.equals("QQ")) {
            MobclickAgent.onEvent(context, "A_TZ_QQ");
            return "4";
        }

        if (shareChannel.equals("QZone")) {
            MobclickAgent.onEvent(context, "A_TZ_QQZ");
            return "5";
        }

        if (shareChannel.equals("SinaWeibo")) {
            MobclickAgent.onEvent(context, "A_TZ_WB");
            return "6";
        }

        return null;
    }

    private void submitShareRecord() {
        Map<String, String> params = new HashMap<>();
        params.put("type", shareType + "");
        params.put("id", targetId);
        HttpNewUtils httpNewUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().shareCountUrl, R.id.get_common_getsalehouse, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpNewUtils.setShowLoading(false);
        httpNewUtils.setParams(params);
        httpNewUtils.execute();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false hands each message on to the plain Handler's own handleMessage, which
        // does nothing, so the request result is not acted on.
        return false;
    }
}

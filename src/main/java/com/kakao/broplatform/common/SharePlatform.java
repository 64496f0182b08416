/*
 * Reports a successful share to the server for statistics. onShareSuccess maps the platform name
 * to a numeric id, logging an analytics event for most platforms, then posts either a topic share
 * or a house share depending on whether houseId was set. The constructor used decides the path:
 * the broker/topic one leaves houseId null, the house one sets it. Requests go through HttpProxy
 * with this object's Handler as the reply target.
 */
package com.kakao.broplatform.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareCallback;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.UrlPath;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SharePlatform implements ShareCallback, Handler.Callback{

    private Context context;
    private String houseId;
    private int type;
    /**
     * 经济代理人id
     */
    private String brokerId;
    private String topicId;
    private String platId;
    private Handler handler;

    public SharePlatform(Context context,  String brokerId,String topicId) {
        this.context = context;
        // Handler(Callback) binds to the Looper of the constructing thread, so the object must be
        // built on a thread that has one, such as the main thread.
        this.handler = new Handler(this);
        this.brokerId = brokerId;
        this.topicId = topicId;
    }

    public SharePlatform(Context context, String houseId,int type) {
        this.context = context;
        this.handler = new Handler(this);
        this.type = type;
        this.houseId = houseId;
    }

    @Override
    public void onShareSuccess(Platform platform) {
        String platName = platform.getName();

        // Kept in a field because the request builders read it; an unrecognised name leaves it
        // null, and getStatatics then sends null as towhere.
        platId = getPlatId(platName);

        if (StringUtil.isNull(houseId)) {
            getStatatics();
        } else {
            getHouseShareStatatics();
        }
    }

    /**
     * Maps names to ids "1" to "6"; WechatFavorite gets an id but no analytics event. Example:
     * "QZone" logs A_TZ_QQZ and returns "5".
     */
    private String getPlatId(String platName) {
        String platId = null;
        if (platName.equals("Wechat")) {
            platId = "1";
            MobclickAgent.onEvent(context, "A_TZ_HY");
        } else if (platName.equals("WechatMoments")) {
            platId = "2";
            MobclickAgent.onEvent(context, "A_TZ_PYQ");
        } else if (platName.equals("WechatFavorite")) {
            platId = "3";
        } else if (platName.equals("QQ")) {
            platId = "4";
            MobclickAgent.onEvent(context, "A_TZ_QQ");
        } else if (platName.equals("QZone")) {
            MobclickAgent.onEvent(context, "A_TZ_QQZ");
            platId = "5";
        } else if (platName.equals("SinaWeibo")) {
            MobclickAgent.onEvent(context, "A_TZ_WB");
            platId = "6";
        }
        return platId;
    }

    /**
     * Returning false means replies are not consumed here, so this class does nothing with the
     * statistics response.
     */
    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }

    private void getStatatics() {
        // Without a topicId nothing is sent, so an object built with the house constructor but a
        // null houseId posts no request at all.
        if (!StringUtil.isNull(topicId) ) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("topicId", topicId);
            params.put("towhere", platId);
            params.put("brokerId", brokerId);

            HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                    UrlPath.getInstance().HTTP_SHARE, R.id.get_share, handler,
                    new TypeToken<KResponseResult<String>>() {
                    }.getType());
            httpPostUtils.setLoading(false);
            HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
            httpProxy.httpRequest();
        }

    }

    /**
     * Runs only when StringUtil.isNull(houseId) is false; type is sent as text, so type 2 becomes
     * "2", with houseId as id.
     */
    private void getHouseShareStatatics() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "" + type);
        params.put("id", houseId);

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_COMMON_GETSALEHOUSE, R.id.get_common_getsalehouse, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

}

/*
 * Adds auth and client query parameters to page URLs. The signature is MD5 of ak + time +
 * SECURITY_KEY. The time here is in seconds, as a plain number, unlike the formatted time in
 * OauthSignUtils.
 */
package com.telnono.main.baseplatform.util;

import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.enums.Role;

/**
 * 静态页面url验证工具类
 * @remark 静态页面的请求地址添加验证参数以及客户端信息参数
 */

public class UrlSecurityUtil {
    //平台标识
    private final static String AGENT = "android";

    //验证秘钥与服务端页面保持一致
    private final static String SECURITY_KEY  = "YOUR_SECURITY_KEY";

    //url添加证验参数以及客户端信息参数
    public static String getSafeAkUrl(String url) {
        // A URL that already has accesstoken=, &time= and &sign= comes back unchanged, so calling
        // this again does not add the parameters twice. && binds tighter than ||, so all three
        // must be present.
        if (StringUtil.isNullOrEmpty(url)
                ||url.contains("accesstoken=") && url.contains("&time=") && url.contains("&sign=")) {
            return url;
        } else {
            //参数连接符
            String sConnect = "";
            // For example "a.html?x=1" gets "&", while "a.html" gets "?".
            if (url.contains("?") && url.contains("=")) {
                sConnect = "&";
            } else {
                sConnect = "?";
            }

            String ak = "";
            String uk = "";
            //登录状态下取ak和用户token
            if (PreferencesUtil.getInstance().getLoginTag()) {
                ak = PreferencesUtil.getInstance().getOAuthAK();
                uk = PreferencesUtil.getInstance().getKeyUserToken();
            }

            //请求时间
            String time = OauthSignUtils.getCorrectionTime();
            String sign = MD5Util.stringToMD5( ak + time + SECURITY_KEY );
            //app版本
            String appVersion = ApplicationUtils.getNowVersion();
            //app角色
            String source = getSourceString();
            //拼接参数
            url = url + sConnect
                    + "accesstoken=" + ak
                    + "&time=" + time
                    + "&sign=" + sign
                    + "&appversion=" + appVersion
                    + "&source=" + source
                    +"&_agent="+AGENT
                    + "&uk=" + uk;
        }

        return url;
    }

    /**
     * 获取当前的操作者
     *
     * @return 当前角色对应的app标识
     */
    public static String getSourceString(){
        // An identity that is neither ADMIN nor BROKER is returned as it is.
        String roleString = PreferencesUtil.getInstance().getIdentity();
        if(Role.ADMIN.getValue().equals(roleString))
        {
            roleString= Constant.App.ADMIN;
        }else if(Role.BROKER.getValue().equals(roleString))
        {
            roleString= Constant.App.BROKER;
        }
        return roleString;
    }

    public static String getCorrectionTime() {
        // Corrected milliseconds divided down to whole seconds. For example 10,500 ms with an
        // offset of -1,500 gives 9,000 ms, so "9".
        return String.valueOf((System.currentTimeMillis() + SharedPreferencesUtils.getInstance().getLongValue("TimeInterval", 0)) / 1000);
    }
}

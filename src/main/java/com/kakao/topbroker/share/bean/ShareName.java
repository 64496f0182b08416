/*
 * Lists share destinations, each constant carrying a fixed string returned by getValue. Names and
 * strings differ for some, for example WEBCHAT holds WechatMoments, so compare through getValue.
 */
package com.kakao.topbroker.share.bean;

public enum ShareName {
    RECENT_CONTACT("recent_contact"),
    WEBCHAT_FRIENDS("Wechat"),
    WEBCHAT("WechatMoments"),
    SINA_WEIBO("SinaWeibo"),
    QQ_FRIENDS("QQ"),
    QQ_ZONE("QZone"),
    XIAOGUAN_FRIENDS("xiaoguan_friends"),
    WX_FAVORITE("WechatFavorite"),
    KBER_FRIENDS("kber_friends"),
    XIAOGUAN_CLUB("xiaoguan_club"),
    COPY("copy");

    private String value;

    ShareName(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

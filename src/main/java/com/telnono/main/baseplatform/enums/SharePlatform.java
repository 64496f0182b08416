/*
 * Share targets, each holding the string key that getValue returns; for example WEBCHAT gives
 * "WechatMoments" and WEBCHAT_FRIENDS gives "Wechat".
 */
package com.telnono.main.baseplatform.enums;

public enum SharePlatform {
	RECENT_CONTACT("recent_contact"),


    WEBCHAT_FRIENDS ("Wechat"),

    WEBCHAT ("WechatMoments"),

    SINA_WEIBO ("SinaWeibo"),

    QQ_FRIENDS ("QQ"),

    QQ_ZONE("QZone"),

    XIAOGUAN_FRIENDS("xiaoguan_friends"),
	XIAOGUAN_CLUB("xiaoguan_club")
	;
	
	private String value;
	
	private SharePlatform(String value) {
        this.value = value;
    }

    public String getValue(){
		return this.value;
	}
}

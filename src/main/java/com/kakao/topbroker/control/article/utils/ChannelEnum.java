/*
 * Holds three fixed channel ids as strings of negative numbers, read through getChannelId.
 */
package com.kakao.topbroker.control.article.utils;

public enum ChannelEnum {
     TONG_HANG("-1"),//同行
     GUAN_ZHU("-2"),//关注
     XIAO_SHI_PIN("-3");//小视频

    ChannelEnum(String channelId) {
        this.channelId =channelId;
    }

    private String channelId;

    public String getChannelId() {
        return channelId;
    }
}

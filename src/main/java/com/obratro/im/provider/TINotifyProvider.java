package com.obratro.im.provider;

import com.obratro.im.msg.TIMessage;

import java.util.List;

/**
 * 提供给外部的一些可以定制的配置项。
 */
public interface TINotifyProvider {

    /**
     * 通知栏图标的资源id
     */
    int getNotifyIconResId();

    /**
     * 设置文案的格式
     */
    String getNotifyText(TIMessage message);

    /**
     * 处理消息，自定义展示方式
     */
    void handleMessages(List<TIMessage> imMessages);
}

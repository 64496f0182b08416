package com.obratro.uikit.session;

import java.io.Serializable;

/**
 * 聊天界面的定制项：左右气泡背景（drawable资源，0为默认）
 */
public class SessionCustomization implements Serializable {
    /**
     * 收到的消息的气泡背景
     */
    public int leftBackground;
    /**
     * 发出的消息的气泡背景
     */
    public int rightBackground;
}

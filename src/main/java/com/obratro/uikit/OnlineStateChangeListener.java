package com.obratro.uikit;

import java.util.Set;

/**
 * 联系人在线状态变化的通知
 */
public interface OnlineStateChangeListener {
    /**
     * @param accounts 在线状态变化了的账号
     */
    void onlineStateChange(Set<String> accounts);
}

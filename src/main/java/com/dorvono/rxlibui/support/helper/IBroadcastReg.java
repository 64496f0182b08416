package com.dorvono.rxlibui.support.helper;

/**
 * 广播接收器标记，页面是否需要注册接收器
 *
 */

public interface IBroadcastReg {
}

package com.obratro.im.observable;

import java.io.Serializable;

/**
 * 消息订阅接口
 */

public interface TIObservable<T> extends Serializable {
    /**
     * 接收消息
     * @param target 消息
     */
    public abstract void onReceive(T target);
}

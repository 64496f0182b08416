package com.obratro.im.msg;

/**
 * 消息基类
 */
public abstract class TIMsgBase {
}

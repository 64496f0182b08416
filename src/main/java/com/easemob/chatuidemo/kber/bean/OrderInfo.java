package com.easemob.chatuidemo.kber.bean;

/**
 * 环信会话中的同一种信息，内容与云信会话的 com.obratro.im.bean.OrderInfo 相同
 */
public class OrderInfo extends com.obratro.im.bean.OrderInfo {
}

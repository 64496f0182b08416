package com.easemob.chatuidemo.kber.bean;

/**
 * 环信会话中的同一种信息，内容与云信会话的 com.obratro.im.bean.HouseInfo 相同
 */
public class HouseInfo extends com.obratro.im.bean.HouseInfo {
}

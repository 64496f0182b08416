package com.easemob.chatuidemo.kber.bean;

/**
 * 客户与经纪人的委托状态，内容与 com.kakao.topbroker.bean.KberUserStatus 相同
 */
public class KberUserStatus extends com.kakao.topbroker.bean.KberUserStatus {
}

/*
 * Integer codes for topic and post types, grouped by comments into chat, system topics,
 * broker-circle posts, sale or rent listings and buy or rent requests. The codes are not ordered
 * by group: system types use 6, 8, 11, 12 and 20, and broker posts use 3 to 5. The value 2020
 * marks a special hot-topics type.
 */
package com.kakao.broplatform.enums;

public interface TopicType {
    //微聊天
    public static final int TYPE_COMMON_TALK = 21;
    //----------主题系统
    /**
     * 主题
     */
    public static final int TYPE_SYSTEM_MESSAGE = 8;

    /**
     * 进群申请
     */
    public static final int TYPE_SYSTEM_TALK = 20;
    /**
     * Notice(通告)
     */
    public static final int TYPE_SYSTEM_NOTICE = 6;
    /**
     * Activty（活动）
     */
    public static final int TYPE_SYSTEM_ACTIVTY = 12;
    /**
     * HotHouse（热门品报）
     */
    public static final int TYPE_SYSTEM_HOTHOUSE = 11;
    //----------主题系统结束

    //------------微品报,帖子类型
    /**
     * 仅仅文字（经纪人圈的帖子类型）
     */
    public static final int TYPE_BROKER_TEXT = 3;
    /**
     * 仅仅图片（经纪人圈的帖子类型）
     */
    public static final int TYPE_BROKER_PIC = 4;

    /**
     * 文字和图片
     */
    public static final int TYPE_BROKER_TEXT_PIC = 5;

    //-------租售方
    /**
     * 看房，自己发布
     */
    public static final int TYPE_HOUSE_SALEANDRENTOUT = 30;

    //-------买租方
    public static final int TYPE_HOUSE_BUYANDRENTINT = 40; //求购，求租 司单;


    //其它
    public static final int TYPE_SYSTEM_HOTTOPICS = 2020;//系统的热门主题,特殊类型

}

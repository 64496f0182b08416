/*
 * Catalogues tracked events. Each constant pairs a module id with a sub-module id and a
 * description; BuriedPointUtil sends the first two as event type and event id and uses the
 * description as the log tag.
 */
package com.kakao.topbroker.control.activity;

/**
 * 事件类型定义，一个模块对应一个大事件，模块下的子模块ID为小事件
 */
public enum EventTypeEnum {
    /**
     * Sub-module ids are the module number times 1000 plus a sequence within the module, e.g.
     * module 3 runs 3001 to 3006, and no two constants share one.
     */
    USER_VISIT_APP_EVENT(1, 1001, "用户访问APP事件"),
    HOUSE_DETAIL_XG_EVENT(2, 2001, "销冠新房详情访问事件"),
    HOUSE_DETAIL_QW_EVENT(2, 2002, "全网新房详情访问事件"),
    HOUSE_DETAIL_XG_SELL_EVENT(2, 2003, "销冠二手房详情访问事件"),
    HOUSE_DETAIL_QWES_EVENT(2, 2004, "全网二手房详情访问事件"),
    HOUSE_DETAIL_XG_SHARE_EVENT(2, 2005, "销冠新房分享详情页面访问事件"),
    HOUSE_DETAIL_QW_SHARE_EVENT(2, 2006, "全网新房分享详情页面访问事件"),
    HOUSE_DETAIL_XGES_SHARE_EVENT(2, 2007, "销冠二手房分享详情页面访问事件"),
    HOUSE_DETAIL_QWES_SHARE_EVENT(2, 2008, "全网二手房分享详情页面访问事件"),
    HOUSE_DETAIL_XG_RENT_EVENT(2, 2009, "销冠二手房(租房)详情访问事件"),

    HOUSE_SHARE_XG_EVENT(3, 3001, "销冠新房详情分享事件"),
    HOUSE_SHARE_QW_EVENT(3, 3002, "全网新房详情分享事件"),
    HOUSE_SHARE_XG_SELL_EVENT(3, 3003, "销冠二手房详情分享事件"),
    HOUSE_SHARE_XG_RENT_EVENT(3, 3004, "销冠二手房(租房)详情分享事件"),
    HOUSE_SHARE_QWES_EVENT(3, 3005, "全网二手房详情分享事件"),
    HOUSE_SHARE_QWES_RENT_EVENT(3, 3006, "全网二手房(出租房)详情分享事件"),

    WE_SHOP_XG_HOUSE_ADD_EVENT(4, 4001, "销冠新房添加微店事件"),
    WE_SHOP_QW_HOUSE_ADD_EVENT(4, 4002, "全网新房添加微店事件"),
    WE_SHOP_RENT_HOUSE_ADD_EVENT(4, 4003, "销冠二手房(租房)添加微店事件"),
    WE_SHOP_SELL_HOUSE_ADD_EVENT(4, 4004, "销冠二手房(售房)添加微店事件"),

    ARTICLE_SHARE(5, 5001, "文章分享");

    //模块ID
    private int moudleId;
    //子模块ID
    private int subMoudleId;
    //说明
    private String eventDescription;

    /**
     * In the code shown, the description is used only as a debug log tag.
     */
    EventTypeEnum(int moudleId, int subMoudleId, String eventDescription) {
        this.moudleId = moudleId;
        this.subMoudleId = subMoudleId;
        this.eventDescription = eventDescription;
    }

    public int getMoudleId() {
        return moudleId;
    }

    public int getSubMoudleId() {
        return subMoudleId;
    }

    public String getEventDescription() {
        return eventDescription;
    }


}

/*
 * Groups int codes for house list queries, house statuses and sort orders, with two helpers that
 * turn int flags into booleans.
 */
package com.kakao.second.bean;

public class HouseUtils {

    //房源类型
    public static final int QUERY_TYPE_LIST_MY = 1;//我的房源
    public static final int QUERY_TYPE_LIST = 2;   //全部房源
    //房源是否是合作
    public static boolean isCooperation(int cooperation) {
        // Only exactly 1 counts as true. Values such as 0 or 2 give false.
        return cooperation == 1;
    }

    // 房源是否开盘
    public static boolean isOpen(int isOpen) {
        return isOpen == 1;
    }

    //房源状态
    public static final int HOUSE_STATUS_VALID = 1;     //待售
    public static final int HOUSE_STATUS_DONE = 2;      //已售
    /**
     * The status codes are 1, 2 and 4, with no code 3 defined here.
     */
    public static final int HOUSE_STATUS_UNVALID = 4;   //无效

    // 排序
    public static final int HOUSE_SORT_DEFAULT = 4; // 默认
    public static final int HOUSE_SORT_PATTERN = 5;//户型
    public static final int HOUSE_SORT_ATTENTION = 6;//关注度
    public static final int HOUSE_SORT_PRICE_DESC = 7;//总价降序
    public static final int HOUSE_SORT_PRICE_ASC = 8;//总价升序
    public static final int HOUSE_SORT_PUBLISH_TIME = 4;//发布时间
}

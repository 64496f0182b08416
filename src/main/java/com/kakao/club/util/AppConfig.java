/*
 * Holds compile-time constants for house entry and posting limits. Every *_BASE value and every
 * camelCase field is defined from another constant here, so changing one MIN, MAX or count
 * constant also changes all of its aliases.
 */
package com.kakao.club.util;

/**
 * 发帖、房源录入用到的固定值：户型各项的可选范围、建成年份下限、图片张数、文字长度、分页大小。
 * 大写与小写的两套名字指同一组值。
 */
public class AppConfig {

    /** 室 */
    public static final int ROOM_MIN = 1;
    /**
     * Rooms run from 1 to 6 inclusive, which is six choices. The other parts start at 0, so hall
     * from 0 to 3 gives four choices.
     */
    public static final int ROOM_MAX = 6;
    /**
     * Each *_BASE equals its *_MAX, so code that reads the base gets the same number as the upper
     * bound.
     */
    public static final int ROOM_BASE = ROOM_MAX;
    /** 厅 */
    public static final int HALL_MIN = 0;
    public static final int HALL_MAX = 3;
    public static final int HALL_BASE = HALL_MAX;
    /** 厨 */
    public static final int KITCHEN_MIN = 0;
    public static final int KITCHEN_MAX = 2;
    public static final int KITCHEN_BASE = KITCHEN_MAX;
    /** 卫 */
    public static final int TOILET_MIN = 0;
    public static final int TOILET_MAX = 6;
    public static final int TOILET_BASE = TOILET_MAX;
    /** 阳台 */
    public static final int BALCONY_MIN = 0;
    public static final int BALCONY_MAX = 5;
    public static final int BALCONY_BASE = BALCONY_MAX;

    /** 建成年份的下限 */
    public static final int AGE_BASE = 1975;

    /** 一次最多的图片张数 */
    public static final int MAX_PIC_COUNT = 9;
    /** 图片格子的最多个数 */
    public static final int MAX_PIC_GRID_SIZE = MAX_PIC_COUNT;
    /** 正文最多字数 */
    public static final int MAX_TEXT_LENGTH = 500;
    /** 输入框最多字数 */
    public static final int MAX_INPUT_LENGTH = MAX_TEXT_LENGTH;
    /** 分页大小 */
    public static final int PAGE_SIZE = 30;

    public static final int roomMin = ROOM_MIN;
    public static final int roomMax = ROOM_MAX;
    public static final int hallMin = HALL_MIN;
    public static final int hallMax = HALL_MAX;
    public static final int kitchenMin = KITCHEN_MIN;
    public static final int kitchenMax = KITCHEN_MAX;
    public static final int toiletMin = TOILET_MIN;
    public static final int toiletMax = TOILET_MAX;
    public static final int balconyMin = BALCONY_MIN;
    public static final int balconyMax = BALCONY_MAX;
    /**
     * minYear takes its value from AGE_BASE, so the year floor is 1975 under either name.
     */
    public static final int minYear = AGE_BASE;
    public static final int maxPicCount = MAX_PIC_COUNT;
    /**
     * maxPickCount is a second spelling of maxPicCount, and both come from MAX_PIC_COUNT, which is
     * 9.
     */
    public static final int maxPickCount = MAX_PIC_COUNT;
    public static final int pageSize = PAGE_SIZE;
    public static final int defaultPageSize = PAGE_SIZE;
}

package com.kakao.topbroker.control.main.utils;

/**
 * 类描述：排序枚举
 */
public enum HouseSort {
    /**
     * The values run 0 to 10 in declaration order and currently equal the ordinals. Reordering
     * changes the ordinals but not getValue.
     */
    DEFAULT(0, "默认排序"),// 默认排序
    DISTANCE_UP(1, "距离从近到远"),// 距离从近到远

    // 二手房租房
    AVG_PRICE_UP(2, " 均价从低到高"),// 均价从低到高
    AVG_PRICE_DOWN(3, "均价从高到低"),// 均价从高到低
    ALL_PRICE_UP(4, " 总价从低到高"),// 总价从低到高
    ALL_PRICE_DOWN(5, "总价从高到低"),// 总价从高到低
    TIME_UP(6, " 时间从小到大"),// 时间从小到大
    TIME_DOWN(7, "时间从大到小"),// 时间从大到小
    // 租房
    RENT_PRICE_UP(8, " 租金从低到高"),// 租金从低到高
    RENT_PRICE_DOWN(9, "租金从高到低"),// 租金从高到低
    // 营销卷
    COMMISSION_PRICE_DOWN(10, "佣金从高到低");// 佣金从高到低

 HouseSort(int value, String name) {
  this.value = value;
  this.name = name;
 }

 /**
  * value is the numeric sort code; name is the display label.
  */
 private int value;
 private String name;

 public int getValue() {
  return value;
 }

 public String getName() {
  return name;
 }
}

/*
 * Holds the 34 provincial-level region names in short form as a shared constant; the class itself
 * cannot be instantiated.
 */
package com.telnono.main.baseplatform.util;

/**
 * 国内省级行政区的名称，用来判断地址是否在国内
 */
public class CityIdName {

    public static final String[] cityname = {"北京", "天津", "上海", "重庆", "河北", "山西", "辽宁", "吉林",
            "黑龙江", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "海南",
            "四川", "贵州", "云南", "陕西", "甘肃", "青海", "台湾", "内蒙古", "广西", "西藏", "宁夏", "新疆",
            "香港", "澳门"};

    private CityIdName() {
    }
}

package com.kakao.topbroker.utils;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 城市 id 与城市名的对照（行政区划代码）
 */
public class CityIdName {
    private static final Map<String, String> CITIES = new LinkedHashMap<>();

    static {
        CITIES.put("110100", "北京");
        CITIES.put("120100", "天津");
        CITIES.put("310100", "上海");
        CITIES.put("500100", "重庆");
        CITIES.put("440100", "广州");
        CITIES.put("440300", "深圳");
        CITIES.put("330100", "杭州");
        CITIES.put("330200", "宁波");
        CITIES.put("320100", "南京");
        CITIES.put("320500", "苏州");
        CITIES.put("320200", "无锡");
        CITIES.put("420100", "武汉");
        CITIES.put("510100", "成都");
        CITIES.put("610100", "西安");
        CITIES.put("430100", "长沙");
        CITIES.put("410100", "郑州");
        CITIES.put("340100", "合肥");
        CITIES.put("370100", "济南");
        CITIES.put("370200", "青岛");
        CITIES.put("350100", "福州");
        CITIES.put("350200", "厦门");
        CITIES.put("360100", "南昌");
        CITIES.put("210100", "沈阳");
        CITIES.put("210200", "大连");
        CITIES.put("220100", "长春");
        CITIES.put("230100", "哈尔滨");
        CITIES.put("130100", "石家庄");
        CITIES.put("140100", "太原");
        CITIES.put("530100", "昆明");
        CITIES.put("520100", "贵阳");
        CITIES.put("450100", "南宁");
        CITIES.put("460100", "海口");
    }

    /**
     * 城市名；没有对应的 id 时返回空串
     */
    public static String getCityNameWithId(String cityId) {
        String name = cityId == null ? null : CITIES.get(cityId);
        return name == null ? "" : name;
    }

    /**
     * 城市 id，城市名可以带“市”；没有对应的城市时返回空串
     */
    public static String getCityIdWithName(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return "";
        }
        String name = cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
        for (Map.Entry<String, String> entry : CITIES.entrySet()) {
            if (entry.getValue().equals(name)) {
                return entry.getKey();
            }
        }
        return "";
    }
}

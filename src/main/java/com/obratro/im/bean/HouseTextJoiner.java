/*
 * Joins two text parts with one space, and returns the other part alone when one is null or empty;
 * join(null, "徐汇") gives "徐汇".
 */
package com.obratro.im.bean;

import android.text.TextUtils;

/**
 * 拼接房源文字（区域与板块等），空白的一段不拼入
 */
final class HouseTextJoiner {

    private HouseTextJoiner() {
    }

    static String join(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second;
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return first + " " + second;
    }
}

/*
 * Wraps an inherited date-text helper in one eagerly created shared instance and gives its
 * second-difference method another name.
 */
package com.telnono.main.baseplatform.util;

/**
 * 日期文字，见 {@link com.kakao.topbroker.utils.DataString}
 */
public class DataString extends com.kakao.topbroker.utils.DataString {

    private static final DataString instance = new DataString();

    public static DataString getInstance() {
        return instance;
    }

    /**
     * bigTime 比 smallTime 晚的秒数（"yyyy-MM-dd HH:mm:ss"），解析失败为 0
     */
    public int getDisMiao(String bigTime, String smallTime) {
        // Forwards both strings unchanged to the inherited getSecond.
        return getSecond(bigTime, smallTime);
    }
}

/*
 * Ties a color type to a list of entries, each linking an int business type and a code string to a
 * color string. Both classes are read-only, and getColorList returns the stored list itself.
 */
package com.kakao.topbroker.bean.get.orderdetail;

import java.io.Serializable;
import java.util.List;

public class OrderItemColor implements Serializable {
    private String colorType;
    private List<ColorListBean> colorList;

    public String getColorType() {
        return colorType;
    }

    public List<ColorListBean> getColorList() {
        return colorList;
    }

    public static class ColorListBean implements Serializable {
        private int bizType;
        private String code;
        private String color;

        public int getBizType() {
            return bizType;
        }

        public String getCode() {
            return code;
        }

        public String getColor() {
            return color;
        }
    }
}

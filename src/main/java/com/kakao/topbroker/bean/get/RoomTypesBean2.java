/*
 * Parses a JSON list of room-type entries whose area and price arrive as text, and converts each
 * entry into a RoomTypesBean with numeric area and price. The string fields here are only the
 * parse target. getList reads them through the getters and copies them across, so the returned
 * list holds new RoomTypesBean objects rather than these entries.
 */
package com.kakao.topbroker.bean.get;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dorvono.dorvono.utils.AbJsonParseUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘户型
 */
public class RoomTypesBean2 implements Serializable {

    private String area;
    private String imageURL;
    private String type;
    private String price;
    private String houseClass;


    /**
     * Returns null when json is null or when fromJson yields null. Otherwise it returns a list
     * with the same length and order as the parsed entries, so an empty JSON array gives an empty
     * list. Example: an entry with area "89.5" and price "" becomes area 89.5f and price 0f.
     */
    public static List<RoomTypesBean> getList(String json) {
        List<RoomTypesBean> list = null;
        if (json != null) {
            // The anonymous TypeToken subclass carries the full generic type List<RoomTypesBean2>,
            // which erasure would otherwise reduce to a plain List.
            List<RoomTypesBean2> list2 = AbJsonParseUtils.fromJson(json, new TypeToken<List<RoomTypesBean2>>() {
            }.getType());
            if (list2 != null) {
                list = new ArrayList<>();
                for (RoomTypesBean2 bean : list2) {
                    RoomTypesBean b = new RoomTypesBean();
                    b.setPicUrl(bean.getImageURL());
                    b.setTypeName(bean.getType());
                    b.setTypeStructure(bean.getHouseClass());
                    try {
                        // An empty or null area or price becomes 0f. A NumberFormatException leaves
                        // only that value unset; the other fields are still filled.
                        b.setArea(TextUtils.isEmpty(bean.getArea()) ? 0f : Float.parseFloat(bean.getArea()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    try {
                        b.setPrice(TextUtils.isEmpty(bean.getPrice()) ? 0f : Float.parseFloat(bean.getPrice()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    list.add(b);
                }
            }
        }
        return list;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHouseClass() {
        return houseClass;
    }

    public void setHouseClass(String houseClass) {
        this.houseClass = houseClass;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}

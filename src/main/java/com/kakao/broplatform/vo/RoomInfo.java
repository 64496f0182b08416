/*
 * Describes one selectable parameter value, such as an amount, area or room type, with its display
 * unit, ordering, IDs and a cache key. It has only getters and setters and is Serializable without
 * a declared serialVersionUID.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;

public class RoomInfo implements Serializable {
    private String ParamValueType;//参数类型，如：Amount(金额)，Area(面积),ROOM(房型)
    /**
     * Every field is a String, even the numeric-looking ones, and nothing in this class parses
     * them.
     */
    private String ParamValue;//如：100
    private String ParamValueName;//如：万
    /**
     * Because OrderId is text, comparing it as a String puts "10" before "9"; parse it first if
     * numeric order is needed.
     */
    private String OrderId;//排序ID
    private String ParamValueId;//参数值ID
    private String ParamTypeId;//参数类型ID
    /**
     * Stored as given; this class never builds or checks the key.
     */
    private String RedisKey;//缓存Key

    public String getParamValueType() {
        return ParamValueType;
    }

    public void setParamValueType(String paramValueType) {
        ParamValueType = paramValueType;
    }

    public String getParamValue() {
        return ParamValue;
    }

    public void setParamValue(String paramValue) {
        ParamValue = paramValue;
    }

    public String getParamValueName() {
        return ParamValueName;
    }

    public void setParamValueName(String paramValueName) {
        ParamValueName = paramValueName;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getParamValueId() {
        return ParamValueId;
    }

    public void setParamValueId(String paramValueId) {
        ParamValueId = paramValueId;
    }

    public String getParamTypeId() {
        return ParamTypeId;
    }

    public void setParamTypeId(String paramTypeId) {
        ParamTypeId = paramTypeId;
    }

    public String getRedisKey() {
        return RedisKey;
    }

    public void setRedisKey(String redisKey) {
        RedisKey = redisKey;
    }
}

package com.common.bean.get;

/**
 * 本地键值对，按 key 存取（AbCommonCenter）
 */
public class DataBean {

    private String key;

    private String value;

    public DataBean() {
    }

    public DataBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

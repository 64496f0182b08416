package com.common.bean.get;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.enums.AssignType;

/**
 * 本地键值对，按 key 存取（AbCommonCenter）；key 为主键，同一 key 再保存时替换原值
 */
public class DataBean {

    /**
     * BY_MYSELF means the key is never generated, so the caller must set it before saving.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private String key;

    private String value;

    /**
     * The no-argument constructor lets the ORM create instances when it reads rows.
     */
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

/*
 * Mutable string key and value pair carrying a boolean selection flag.
 */
package com.kakao.topbroker.bean.app;

import java.io.Serializable;

public class IdStringBean implements Serializable {
    private String key;
    private String value;
    private boolean isSelect;

    /**
     * The no-argument form leaves key and value null; the two-argument form sets the pair, and
     * neither constructor touches isSelect, so it starts false.
     */
    public IdStringBean() {
    }

    public IdStringBean(String key, String value) {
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

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * JavaBeans introspection names this property select, while the field is isSelect.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}

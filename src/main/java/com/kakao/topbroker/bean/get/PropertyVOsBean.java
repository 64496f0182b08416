/*
 * Mutable pair of a property id and name with plain getters and setters; a new instance has id 0
 * and a null name.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class PropertyVOsBean implements Serializable {
    private int propertyId;
    private String propertyName;

    public int getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(int propertyId) {
        this.propertyId = propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
}

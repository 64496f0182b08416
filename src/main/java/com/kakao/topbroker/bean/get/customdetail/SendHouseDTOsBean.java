/*
 * Holds just a building name, readable through a getter and never set from outside.
 */
package com.kakao.topbroker.bean.get.customdetail;

import java.io.Serializable;

public class SendHouseDTOsBean implements Serializable {
    private String buildingName;

    public String getBuildingName() {
        return buildingName;
    }
}

/*
 * Read-only search result with an integer type, a name and two nested payloads, a NetworkListBean
 * and a BuildingBasicDTO.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class AllSourceSearchListBean implements Serializable {
    /**
     * Nothing here ties type to which payload is filled, so do not assume either payload is
     * non-null.
     */
    private int type;
    private NetworkListBean networkListBean;
    private String name;
    private BuildingBasicDTO buildingBasicDTO;

    public int getType() {
        return type;
    }

    public NetworkListBean getNetworkListBean() {
        return networkListBean;
    }

    public String getName() {
        return name;
    }

    public BuildingBasicDTO getBuildingBasicDTO() {
        return buildingBasicDTO;
    }
}

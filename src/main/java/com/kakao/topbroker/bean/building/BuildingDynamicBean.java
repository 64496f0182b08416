/*
 * Read-only list of building updates plus a total count; each update holds an id, integer type,
 * creation time string and text.
 */
package com.kakao.topbroker.bean.building;

import java.io.Serializable;
import java.util.List;

public class BuildingDynamicBean implements Serializable {
    private List<DynamicsBean> dynamics;
    /**
     * Delivered separately and never compared with dynamics.size() here, so the two may differ.
     */
    private int dynamicsCount;

    public List<DynamicsBean> getDynamics() {
        return dynamics;
    }

    public int getDynamicsCount() {
        return dynamicsCount;
    }

    public static class DynamicsBean implements Serializable {
        private int id;
        private int type;
        private String createTime;
        private String dynamic;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDynamic() {
            return dynamic;
        }
    }
}

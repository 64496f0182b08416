/*
 * Region models one node of a region tree: an id, a parent id, a name, a coordinate pair and an
 * optional child list. The static helpers scan a list of roots by calling search on each root in
 * turn, and search walks depth first. getSimulatedRegion changes the tree in place by prepending
 * placeholder nodes with id 0, so later searches for 0 find those placeholders.
 */
package com.kakao.topbroker.bean.version6;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Region implements Serializable {
    private static final long serialVersionUID = -7963190532770800632L;

    private Long regionId;
    private Long parentId;
    private String regionName;
    private double longitude;
    private double latitude;
    private List<Region> subRegions;

    /*
     * 从树形结构的区域信息中查找指定区域
     */
    public static Region findRegion(List<Region> totalRegions, Long regionId) {
        // A null list or id gives null. Roots are tried in list order and the first hit wins. For
        // example, with roots A(1) holding child B(2) and C(3), looking up 2 returns B from A's
        // subtree before C is ever tried.
        if (totalRegions == null || regionId == null) {
            return null;
        }
        Region result = null;
        for (Region region : totalRegions) {
            result = region.search(regionId);
            if (result != null) {
                return result;
            }
        }
        return result;
    }

    public static Long findParentId(List<Region> totalRegions, Long regionId) {
        // Uses the same scan as findRegion but returns the found node's parentId, so null means
        // either no match or a match whose parentId is null.
        if (totalRegions == null || regionId == null) {
            return null;
        }
        Region result = null;
        for (Region region : totalRegions) {
            result = region.search(regionId);
            if (result != null) {
                return result.getParentId();
            }
        }
        return null;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public Long getRegionId() {
        return regionId;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public List<Region> getSubRegions() {
        return subRegions;
    }

    public void setSubRegions(List<Region> subRegions) {
        this.subRegions = subRegions;
    }

    /*
     * 在树形结构中的区域信息中查找指定id的region
     * */
    public Region search(long regionId) {
        Region result = null;
        // A node with a null id never matches itself, but its children are still searched.
        if (this.regionId != null) {
            if (regionId == this.regionId) {
                return this;
            }
        }

        // The first child subtree that holds a match stops the loop, so a repeated id resolves to
        // its earliest pre-order occurrence.
        if (subRegions != null) {
            for (Region region : subRegions) {
                result = region.search(regionId);
                if (result != null) {
                    break;
                }
            }
        }
        return result;
    }

    /*
     * 为区域树的前 layers 层各加一个"全部"的模拟区域
     * */
    public void getSimulatedRegion(int layers) {
        //区域为树形结构，通过深度优先方式获取
        //每个region加一个全部的虚拟region数据
        if (layers <= 0) {
            return;
        }

        if (this.subRegions == null) {
            subRegions = new ArrayList<Region>();
        }
        Region region = new Region();
        region.setParentId(0L);
        region.setRegionId(0L);
        region.setRegionName("全部");

        // Index 0 puts the placeholder ahead of the real children. A second call adds another
        // placeholder, because nothing checks for an existing one.
        subRegions.add(0, region);


        // The loop also visits the placeholder just added. With layers 2 on a root that has no
        // children, the root gains a placeholder, that placeholder gains its own placeholder, and
        // the call at depth 0 stops.
        for (Region subRegion : this.subRegions) {
            subRegion.getSimulatedRegion(layers - 1);
        }
    }
}

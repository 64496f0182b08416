/*
 * Carries a summary of one saved listing: setters fill it, and the getters present read back the
 * id, type, project name, structure, price, area and open flag. Values are stored as given, with
 * no checks.
 */
package com.kakao.second.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 房源新增（或打开编辑）后传给成功页与编辑页的摘要：房源 id、类型和展示用的字段
 */
public class AddHouseSuccessBean implements Serializable {

    /**
     * A long, unlike the int ids in AddHouseBean; it reads 0 until setHouseId is called.
     */
    private long houseId;
    private int houseType;
    private String projectName;
    private String districtName;
    private String blockName;
    private String structure;
    /**
     * room and hall have setters but no getters in this class.
     */
    private int room;
    private int hall;
    private long price;
    private long buildArea;
    private String remark;
    /**
     * The setter keeps the caller's list rather than a copy.
     */
    private List<PicUrlAndDescObj> picUrlAndDescObjList;
    private boolean isOpen; // 是否开放合作（开放才显示匹配）

    public long getHouseId() {
        return houseId;
    }

    public void setHouseId(long houseId) {
        this.houseId = houseId;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getStructure() {
        return structure;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public void setHall(int hall) {
        this.hall = hall;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getBuildArea() {
        return buildArea;
    }

    public void setBuildArea(long buildArea) {
        this.buildArea = buildArea;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setPicUrlAndDescObjList(List<PicUrlAndDescObj> picUrlAndDescObjList) {
        this.picUrlAndDescObjList = picUrlAndDescObjList;
    }

    /**
     * JavaBeans naming reads isOpen and setOpen as a boolean property called open, not isOpen.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}

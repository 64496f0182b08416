/*
 * Holds one house share record: share and house ids, the house name, a numeric share type plus a
 * ShareType object, new and total view counts, a visitor count, a creation time kept as text, and
 * a list of HouseShareVisitorList entries. Two boolean flags hold the record's expanded and
 * click-expanded state. Every setter stores its argument as given and every getter returns the
 * stored value or reference, so nothing is validated, derived or copied.
 */
package com.kakao.topbroker.bean.app;

import com.kakao.topbroker.bean.version6.ShareType;

import java.util.List;

public class WechatShareRecordBean {
    private int houseShareId;
    private int houseId;
    private String houseName;
    private int shareType;
    private int newViewNum;
    private int totalViewNum;
    private String createTime;
    private int visitorCount;
    /*true:已经展开 false:未展开*/
    private boolean isOpen;
    /**
     * isClickOpen is not tied to isOpen by any code here; each flag changes only through its own
     * setter.
     */
    private boolean isClickOpen;
    private ShareType shareTypeDTO;

    public ShareType getShareTypeDTO() {
        return shareTypeDTO;
    }

    public void setShareTypeDTO(ShareType shareTypeDTO) {
        this.shareTypeDTO = shareTypeDTO;
    }

    /**
     * Under JavaBeans naming this accessor pair defines a property called open, not isOpen, so
     * tools that read accessors and tools that read fields see different names.
     */
    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isClickOpen() {
        return isClickOpen;
    }

    public void setClickOpen(boolean clickOpen) {
        isClickOpen = clickOpen;
    }

    /**
     * The getter hands back this same list object, so a caller's changes to it show up in the
     * bean; it stays null until the setter is called.
     */
    private List<HouseShareVisitorList> houseShareVisiterListDTO;

    public int getHouseShareId() {
        return houseShareId;
    }

    public void setHouseShareId(int houseShareId) {
        this.houseShareId = houseShareId;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getNewViewNum() {
        return newViewNum;
    }

    public void setNewViewNum(int newViewNum) {
        this.newViewNum = newViewNum;
    }

    public int getTotalViewNum() {
        return totalViewNum;
    }

    public void setTotalViewNum(int totalViewNum) {
        this.totalViewNum = totalViewNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getVisitorCount() {
        return visitorCount;
    }

    public void setVisitorCount(int visitorCount) {
        this.visitorCount = visitorCount;
    }

    public List<HouseShareVisitorList> getHouseShareVisiterListDTO() {
        return houseShareVisiterListDTO;
    }

    public void setHouseShareVisiterListDTO(List<HouseShareVisitorList> houseShareVisiterListDTO) {
        this.houseShareVisiterListDTO = houseShareVisiterListDTO;
    }
}

/*
 * Describes one shared house: its id, name and creation time, an open flag, a favor indicator, a
 * maximum visit time, and two lists of nested records, one of visiting users and one of visit
 * details. After construction, only the open flag and the visitor list can be replaced. Each
 * visitor record is fully settable, while each visit detail is read-only.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class CustomerHouseShare implements Serializable {
    private long houseId;
    private List<HouseShareVisitUser> houseShareVisitUserDTOList;
    private Date createTime;
    private String houseName;
    private boolean isOpen;
    /**
     * An int rather than a boolean, so it can carry more than two values. This class gives those
     * values no meaning.
     */
    private int isFavor;
    /**
     * A raw long; no unit or conversion is applied here.
     */
    private long maxVisitTime;
    private List<HouseShareVisitDetail> houseShareVisitDetailDTOList;

    public long getHouseId() {
        return houseId;
    }

    public List<HouseShareVisitUser> getHouseShareVisitUserDTOList() {
        return houseShareVisitUserDTOList;
    }

    /**
     * Stores the passed reference without copying it, so later changes to the caller's list show
     * through this object.
     */
    public void setHouseShareVisitUserDTOList(List<HouseShareVisitUser> houseShareVisitUserDTOList) {
        this.houseShareVisitUserDTOList = houseShareVisitUserDTOList;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getHouseName() {
        return houseName;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public int getIsFavor() {
        return isFavor;
    }

    public long getMaxVisitTime() {
        return maxVisitTime;
    }

    public List<HouseShareVisitDetail> getHouseShareVisitDetailDTOList() {
        return houseShareVisitDetailDTOList;
    }

    public static class HouseShareVisitDetail implements Serializable {
        private Date createTime;
        private long visitTime;

        public Date getCreateTime() {
            return createTime;
        }

        public long getVisitTime() {
            return visitTime;
        }
    }

    /**
     * Every field has a setter, so visitor entries can be built or edited in place, unlike
     * HouseShareVisitDetail.
     */
    public static class HouseShareVisitUser implements Serializable {
        private Date createTime;
        private String nickName;
        private String headImgUrl;
        private boolean isSelf;

        public Date getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Date createTime) {
            this.createTime = createTime;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public boolean isSelf() {
            return isSelf;
        }

        public void setSelf(boolean isSelf) {
            this.isSelf = isSelf;
        }
    }
}

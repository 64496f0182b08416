/*
 * Read-only summary of one shared house: URL, house name, integer share level, ShareType, share
 * time and a list of visitor entries. Each HouseShareVisitUserDTOSBean in that list is mutable,
 * unlike the outer bean, so entries can be adjusted after they arrive.
 */
package com.kakao.topbroker.bean.app;

import com.kakao.topbroker.bean.version6.ShareType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class VisitorVisitPathBean implements Serializable {
    private String url;
    private String houseName;
    private int shareLevel;
    private ShareType shareTypeDTO;
    /**
     * May be null or empty; the list is returned as stored, so callers that sort or filter the
     * returned list change this bean.
     */
    private List<HouseShareVisitUserDTOSBean> houseShareVisitUserDTOS;
    /**
     * java.util.Date is mutable and the getter returns the stored object, so changing the returned
     * Date changes this bean.
     */
    private Date shareTime;

    public String getUrl() {
        return url;
    }

    public String getHouseName() {
        return houseName;
    }

    public int getShareLevel() {
        return shareLevel;
    }

    public ShareType getShareTypeDTO() {
        return shareTypeDTO;
    }

    public List<HouseShareVisitUserDTOSBean> getHouseShareVisitUserDTOS() {
        return houseShareVisitUserDTOS;
    }

    public Date getShareTime() {
        return shareTime;
    }

    /**
     * Mutable visitor entry: creation time, nickname, avatar URL and an isSelf flag.
     */
    public static class HouseShareVisitUserDTOSBean implements Serializable {
        private Date createTime;
        private String nickName;
        private String headImgUrl;
        /**
         * The accessors are isSelf and setSelf, so JavaBeans introspection calls the property self
         * while the field is isSelf.
         */
        private boolean isSelf;

        public Date getCreateTime() {
            return createTime;
        }

        /**
         * Stores the given Date itself, so later changes to the caller's Date show up here.
         */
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

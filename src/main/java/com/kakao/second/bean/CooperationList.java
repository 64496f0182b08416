/*
 * Models one entry of a cooperation list as two nested parts. CooperationInfoBean carries the
 * cooperation's id, type, status code, status text and request time. CooperationBrokerInfoBean
 * carries a broker's id, name, phone and side type. The outer class only holds references to the
 * two parts, so a reader goes entry, then part, then field, and either part is null until set. The
 * Javadoc samples show the key names and nesting expected in incoming data.
 */
package com.kakao.second.bean;

public class CooperationList {

    /**
     * cooperationInfo : {"cooperationId":8776,"cooperationType":1,"cooperationStatus":1}
     * cooperationBrokerInfo : {"brokerId":10394,"brokerName":"...","brokerPhone":"...","cooperationSideType":2}
     */

    private CooperationInfoBean cooperationInfo;
    /**
     * Independent of cooperationInfo. Setting one part never fills or clears the other.
     */
    private CooperationBrokerInfoBean cooperationBrokerInfo;

    public CooperationInfoBean getCooperationInfo() {
        return cooperationInfo;
    }

    public void setCooperationInfo(CooperationInfoBean cooperationInfo) {
        this.cooperationInfo = cooperationInfo;
    }

    public CooperationBrokerInfoBean getCooperationBrokerInfo() {
        return cooperationBrokerInfo;
    }

    public void setCooperationBrokerInfo(CooperationBrokerInfoBean cooperationBrokerInfo) {
        this.cooperationBrokerInfo = cooperationBrokerInfo;
    }

    /**
     * Declared static, so it can be instantiated without an enclosing CooperationList.
     */
    public static class CooperationInfoBean {
        /**
         * cooperationId : 8776
         * cooperationType : 1
         * cooperationStatus : 1
         */

        private long cooperationId;
        private int cooperationType;
        /**
         * Only codes 1, 2 and 3 have meanings. An unset field reads 0, which matches none of them.
         */
        private int cooperationStatus;//  1: 等待对方确认 2: 已完成 3: 已终止
        /**
         * Kept as an unparsed String. Nothing here parses or formats the time, so its format is
         * whatever the supplier sends.
         */
        private String cooperationRequestTime;

        public String getCooperationStatusInfo() {
            return cooperationStatusInfo;
        }

        public void setCooperationStatusInfo(String cooperationStatusInfo) {
            this.cooperationStatusInfo = cooperationStatusInfo;
        }

        /**
         * A text companion to the numeric cooperationStatus. Nothing here keeps the text and the
         * code in agreement.
         */
        private String cooperationStatusInfo;
        public String getCooperationRequestTime() {
            return cooperationRequestTime;
        }

        public void setCooperationRequestTime(String cooperationRequestTime) {
            this.cooperationRequestTime = cooperationRequestTime;
        }

        public long getCooperationId() {
            return cooperationId;
        }

        public void setCooperationId(long cooperationId) {
            this.cooperationId = cooperationId;
        }

        public int getCooperationType() {
            return cooperationType;
        }

        public void setCooperationType(int cooperationType) {
            this.cooperationType = cooperationType;
        }

        public int getCooperationStatus() {
            return cooperationStatus;
        }

        public void setCooperationStatus(int cooperationStatus) {
            this.cooperationStatus = cooperationStatus;
        }
    }

    /**
     * Also static, so it can be built on its own. The sample shows brokerId 10394 and
     * cooperationSideType 2.
     */
    public static class CooperationBrokerInfoBean {
        /**
         * brokerId : 10394
         * cooperationSideType : 2
         */

        private long brokerId;
        private String brokerName;
        private String brokerPhone;
        /**
         * This class defines no codes for the side type. An unset value reads 0.
         */
        private int cooperationSideType;

        public int getCooperationSideType() {
            return cooperationSideType;
        }

        public void setCooperationSideType(int cooperationSideType) {
            this.cooperationSideType = cooperationSideType;
        }

        public long getBrokerId() {
            return brokerId;
        }

        public void setBrokerId(long brokerId) {
            this.brokerId = brokerId;
        }

        public String getBrokerName() {
            return brokerName;
        }

        public void setBrokerName(String brokerName) {
            this.brokerName = brokerName;
        }

        public String getBrokerPhone() {
            return brokerPhone;
        }

        public void setBrokerPhone(String brokerPhone) {
            this.brokerPhone = brokerPhone;
        }
    }
}

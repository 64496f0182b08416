/*
 * Models a list of orders grouped by client: the top level holds Count and a list of ItemsBean,
 * and each ItemsBean holds one client, that client's business entries as BusinessListBean and a
 * local expand flag. The nesting lets a client row carry its own orders beneath it. Count is
 * stored on its own and nothing here keeps it equal to Items.size().
 */
package com.kakao.topbroker.vo;

import java.util.List;

public class OrderItem {
    /**
     * Defaults to 0 and is not derived from Items; a list of three entries can carry any Count, so
     * use Items.size() when the loaded entries are what matters.
     */
    private int Count;
    /**
     * Items is null, not empty, until a list is set, so iterating it without a check throws
     * NullPointerException.
     */
    private List<ItemsBean> Items;

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public List<ItemsBean> getItems() {
        return Items;
    }

    public void setItems(List<ItemsBean> Items) {
        this.Items = Items;
    }

    /**
     * Static nested class, so an instance needs no enclosing OrderItem and can be built or
     * deserialized on its own.
     */
    public static class ItemsBean {


        private int TrustorGuid;
        private String TrustorName;
        private String TrustorPhone;
        private int TrustorSex;
        private String TrustorSexName;
        private String TrustorHeadUrl;
        /**
         * cnt is kept apart from BusinessList and Kinds, so its value is never checked against
         * either list's size.
         */
        private int cnt;//同行项目数
        /**
         * Kinds holds boxed Integer values, so a null element throws NullPointerException when
         * read into an int.
         */
        private List<Integer> Kinds;

        private List<BusinessListBean> BusinessList;
        /**
         * Starts false, so a newly created client row is collapsed; setExpanded changes only this
         * object, and a fresh instance starts false again.
         */
        private boolean isExpanded = false;//是否展开，默认不展开

        public int getTrustorGuid() {
            return TrustorGuid;
        }

        public void setTrustorGuid(int TrustorGuid) {
            this.TrustorGuid = TrustorGuid;
        }

        public String getTrustorName() {
            return TrustorName;
        }

        public void setTrustorName(String TrustorName) {
            this.TrustorName = TrustorName;
        }

        public String getTrustorPhone() {
            return TrustorPhone;
        }

        public void setTrustorPhone(String TrustorPhone) {
            this.TrustorPhone = TrustorPhone;
        }

        public int getTrustorSex() {
            return TrustorSex;
        }

        public void setTrustorSex(int TrustorSex) {
            this.TrustorSex = TrustorSex;
        }

        public String getTrustorSexName() {
            return TrustorSexName;
        }

        public void setTrustorSexName(String TrustorSexName) {
            this.TrustorSexName = TrustorSexName;
        }

        public String getTrustorHeadUrl() {
            return TrustorHeadUrl;
        }

        public void setTrustorHeadUrl(String TrustorHeadUrl) {
            this.TrustorHeadUrl = TrustorHeadUrl;
        }


        public List<Integer> getKinds() {
            return Kinds;
        }

        public void setKinds(List<Integer> kinds) {
            Kinds = kinds;
        }

        public int getCnt() {
            return cnt;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }

        public List<BusinessListBean> getBusinessList() {
            return BusinessList;
        }

        public void setBusinessList(List<BusinessListBean> BusinessList) {
            this.BusinessList = BusinessList;
        }


        /**
         * The getter and setter follow boolean naming for a property called expanded, which
         * differs from the field name isExpanded.
         */
        public boolean isExpanded() {
            return isExpanded;
        }

        public void setExpanded(boolean expanded) {
            isExpanded = expanded;
        }

        public static class BusinessListBean {
            /**
             * BusinessNumber : 225426
             * OrderId : 需要传给详情的订单的Key
             * Name : 本页面展示的名字
             * StatusCode : 状态Code
             * StatusName : 状态Name
             * BrokerPhone : 经纪人手机号，可能为空
             * Amount : xxx.xx元
             * Building : 楼盘名称
             * Reserved : 数据保留时长
             * CreateTime : 下单时间
             * UpdateTime:更新时间
             */

            private String BusinessNumber;
            /**
             * OrderId is a String key that this bean stores and returns unchanged, with no
             * trimming or formatting.
             */
            private String OrderId;
            private String Name;
            private int StatusCode;
            private String StatusName;
            private String BrokerPhone;
            /**
             * Amount is a double, so values such as 0.1 are held only approximately; round when
             * formatting money and compare with a tolerance.
             */
            private double Amount;
            private String Building;
            private String Reserved;
            private String CreateTime;
            private String UpdateTime;

            public String getBusinessNumber() {
                return BusinessNumber;
            }

            public void setBusinessNumber(String BusinessNumber) {
                this.BusinessNumber = BusinessNumber;
            }

            public String getOrderId() {
                return OrderId;
            }

            public void setOrderId(String orderId) {
                OrderId = orderId;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public int getStatusCode() {
                return StatusCode;
            }

            public void setStatusCode(int StatusCode) {
                this.StatusCode = StatusCode;
            }

            public String getStatusName() {
                return StatusName;
            }

            public void setStatusName(String StatusName) {
                this.StatusName = StatusName;
            }

            public String getBrokerPhone() {
                return BrokerPhone;
            }

            public void setBrokerPhone(String BrokerPhone) {
                this.BrokerPhone = BrokerPhone;
            }

            public double getAmount() {
                return Amount;
            }

            public void setAmount(double Amount) {
                this.Amount = Amount;
            }

            public String getBuilding() {
                return Building;
            }

            public void setBuilding(String Building) {
                this.Building = Building;
            }

            public String getReserved() {
                return Reserved;
            }

            public void setReserved(String Reserved) {
                this.Reserved = Reserved;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getUpdateTime() {
                return UpdateTime;
            }

            public void setUpdateTime(String updateTime) {
                UpdateTime = updateTime;
            }
        }
    }
}

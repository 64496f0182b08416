/*
 * Holds cancel reasons as a serializable tree. The outer object has Count and Items, each
 * ItemsEntity has a ReasonFrom and a list of ReasonLsEntity, and each ReasonLsEntity has its own
 * ReasonFrom, a ReasonName and an OrderId.
 */
package com.kakao.broplatform.vo;

import java.io.Serializable;
import java.util.List;

public class CancelReasonInfo implements Serializable {

    /**
     * Count is stored on its own and is not computed from Items, so setItems leaves it unchanged.
     */
    private int Count;

    public int getCount() { return Count; }
    public List<ItemsEntity> getItems() { return Items; }

    private List<ItemsEntity> Items;

    public void setCount(int Count) {
        this.Count = Count;
    }

    public void setItems(List<ItemsEntity> Items) {
        this.Items = Items;
    }

    public static class ItemsEntity implements Serializable {
        private String ReasonFrom;
        private List<ReasonLsEntity> ReasonLs;

        public void setReasonFrom(String ReasonFrom) {
            this.ReasonFrom = ReasonFrom;
        }

        public void setReasonLs(List<ReasonLsEntity> ReasonLs) {
            this.ReasonLs = ReasonLs;
        }

        public String getReasonFrom() { return ReasonFrom; }
        public List<ReasonLsEntity> getReasonLs() { return ReasonLs; }

        public static class ReasonLsEntity implements Serializable {
            /**
             * This ReasonFrom is separate from the enclosing group's ReasonFrom, and nothing keeps
             * the two equal.
             */
            private String ReasonFrom;
            private String ReasonName;
            /**
             * OrderId reads 0 until it is set.
             */
            private int OrderId;

            public void setReasonFrom(String ReasonFrom) {
                this.ReasonFrom = ReasonFrom;
            }

            public void setReasonName(String ReasonName) {
                this.ReasonName = ReasonName;
            }

            public void setOrderId(int OrderId) {
                this.OrderId = OrderId;
            }

            public String getReasonFrom() { return ReasonFrom; }
            public String getReasonName() { return ReasonName; }
            public int getOrderId() { return OrderId; }
        }
    }
}

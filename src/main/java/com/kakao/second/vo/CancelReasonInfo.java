/*
 * Serializable tree of cancel reasons. The top level holds a Count and a list of groups, and each
 * group pairs a ReasonFrom string with a list of reason entries. Each entry carries an OrderId,
 * its own ReasonFrom and a ReasonName. There is no logic; the lists are stored and returned as
 * they are.
 */
package com.kakao.second.vo;

import java.io.Serializable;
import java.util.List;

public class CancelReasonInfo implements Serializable {

    /**
     * Count : 2
     * Items : [{"ReasonFrom":"CancelCustomer","ReasonLs":[{"OrderId":0,"ReasonFrom":"CancelCustomer","ReasonName":"客源满意其他房源，我方流失"},{"OrderId":0,"ReasonFrom":"CancelCustomer","ReasonName":"客源不诚实、无需求"}]},{"ReasonFrom":"CancelBroker","ReasonLs":[{"OrderId":0,"ReasonFrom":"CancelBroker","ReasonName":"约看后5日后未有反馈"},{"OrderId":0,"ReasonFrom":"CancelBroker","ReasonName":"放弃合作"}]}]
     */

    private int Count;
    /**
     * ReasonFrom : CancelCustomer
     * ReasonLs : [{"OrderId":0,"ReasonFrom":"CancelCustomer","ReasonName":"客源满意其他房源，我方流失"},{"OrderId":0,"ReasonFrom":"CancelCustomer","ReasonName":"客源不诚实、无需求"}]
     */

    private List<ItemsEntity> Items;

    /**
     * Count is stored on its own, and nothing here keeps it equal to the size of Items.
     */
    public void setCount(int Count) {
        this.Count = Count;
    }

    public void setItems(List<ItemsEntity> Items) {
        this.Items = Items;
    }

    public int getCount() {
        return Count;
    }

    /**
     * Returns the stored list itself, which is null until setItems is called.
     */
    public List<ItemsEntity> getItems() {
        return Items;
    }

    /**
     * Static nested class, so it holds no reference to an outer instance. Every level implements
     * Serializable, which lets the whole tree serialize.
     */
    public static class ItemsEntity implements Serializable {
        private String ReasonFrom;
        /**
         * OrderId : 0
         * ReasonFrom : CancelCustomer
         * ReasonName : 客源满意其他房源，我方流失
         */

        private List<ReasonLsEntity> ReasonLs;

        public void setReasonFrom(String ReasonFrom) {
            this.ReasonFrom = ReasonFrom;
        }

        public void setReasonLs(List<ReasonLsEntity> ReasonLs) {
            this.ReasonLs = ReasonLs;
        }

        public String getReasonFrom() {
            return ReasonFrom;
        }

        public List<ReasonLsEntity> getReasonLs() {
            return ReasonLs;
        }

        /**
         * Each entry repeats ReasonFrom, and nothing checks that it matches its group's value.
         */
        public static class ReasonLsEntity implements Serializable {
            private int OrderId;
            private String ReasonFrom;
            private String ReasonName;

            public void setReasonFrom(String ReasonFrom) {
                this.ReasonFrom = ReasonFrom;
            }

            public void setReasonName(String ReasonName) {
                this.ReasonName = ReasonName;
            }

            public void setOrderId(int OrderId) {
                this.OrderId = OrderId;
            }

            public String getReasonFrom() {
                return ReasonFrom;
            }

            public String getReasonName() {
                return ReasonName;
            }

            public int getOrderId() {
                return OrderId;
            }
        }
    }
}

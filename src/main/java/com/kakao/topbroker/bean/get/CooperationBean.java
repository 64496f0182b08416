/*
 * Carries two separate lists: cooperation aggregates, and orders given as OrderListBean. No link
 * is kept between entries of the two lists.
 */
package com.kakao.topbroker.bean.get;

import com.kakao.topbroker.bean.get.customdetail.OrderListBean;

import java.io.Serializable;
import java.util.List;

public class CooperationBean implements Serializable {
    private List<CooperationAggregateListBean> cooperationAggregateList;
    private List<OrderListBean> orderList;

    public List<CooperationAggregateListBean> getCooperationAggregateList() {
        return cooperationAggregateList;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    /**
     * One aggregate row: an id and title, a stage code, a status code with its display name, and
     * an update time kept as a string.
     */
    public static class CooperationAggregateListBean implements Serializable {
        private int id;
        private String title;
        private int stageCode;
        private String statusName;
        /**
         * statusCode and statusName are separate fields, and nothing here keeps them consistent.
         */
        private int statusCode;
        private String updateTime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getStageCode() {
            return stageCode;
        }

        public String getStatusName() {
            return statusName;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}

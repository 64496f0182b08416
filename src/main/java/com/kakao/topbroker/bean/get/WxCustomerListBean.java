/*
 * Holds a list of WeixinCustomerDetailDTOListBean entries together with two view counters, one for
 * today and one for the total.
 */
package com.kakao.topbroker.bean.get;

import com.kakao.topbroker.bean.get.orderdetail.WeixinCustomerDetailDTOListBean;

import java.util.List;

public class WxCustomerListBean {
    /**
     * The setter stores the caller's list and the getter returns that same reference without
     * copying. Changes made through the returned list therefore show up here, and the field stays
     * null until it is set.
     */
    private List<WeixinCustomerDetailDTOListBean> weixinCustomerDetailDTOList;
    private int todayViewNum;
    private int totalViewNum;

    public int getTodayViewNum() {
        return todayViewNum;
    }

    public void setTodayViewNum(int todayViewNum) {
        this.todayViewNum = todayViewNum;
    }

    public int getTotalViewNum() {
        return totalViewNum;
    }

    public void setTotalViewNum(int totalViewNum) {
        this.totalViewNum = totalViewNum;
    }

    public List<WeixinCustomerDetailDTOListBean> getWeixinCustomerDetailDTOList() {
        return weixinCustomerDetailDTOList;
    }

    public void setWeixinCustomerDetailDTOList(List<WeixinCustomerDetailDTOListBean> weixinCustomerDetailDTOList) {
        this.weixinCustomerDetailDTOList = weixinCustomerDetailDTOList;
    }
}

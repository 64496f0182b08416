/*
 * Pairs a customer count with a list of WeixinCustomerDetailDTOListBean entries as two plain
 * fields. The count is stored apart from the list, so it can differ from the list's size, and the
 * list stays null until set.
 */
package com.kakao.topbroker.bean.get;

import com.kakao.topbroker.bean.get.orderdetail.WeixinCustomerDetailDTOListBean;

import java.util.List;

public class HomeWeChatHead {


    private int customerNum;
    private List<WeixinCustomerDetailDTOListBean> weixinCustomerDetailDTOList;

    public int getCustomerNum() {
        return customerNum;
    }

    public void setCustomerNum(int customerNum) {
        this.customerNum = customerNum;
    }

    public List<WeixinCustomerDetailDTOListBean> getWeixinCustomerDetailDTOList() {
        return weixinCustomerDetailDTOList;
    }

    public void setWeixinCustomerDetailDTOList(List<WeixinCustomerDetailDTOListBean> weixinCustomerDetailDTOList) {
        this.weixinCustomerDetailDTOList = weixinCustomerDetailDTOList;
    }

}

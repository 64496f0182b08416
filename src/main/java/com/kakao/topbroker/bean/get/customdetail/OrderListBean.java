/*
 * Order row with business code and name, title, status code and name, update and creation times, a
 * type, order number, customer phones, recommendation id, QR code, customer and building ids and
 * an int come-look flag. Some fields have setters and the rest are read-only; type can be set only
 * through the constructor.
 */
package com.kakao.topbroker.bean.get.customdetail;

import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.bean.get.QrCodeBean;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable {
    private int businessCode;
    private String title;
    private String businessName;
    private int statusCode;
    private String statusName;
    private String updateTime;
    private int type;
    private String createTime;
    /**
     * A String here, the same as OrderHistoryDetailBean, but not the long used in
     * OrderBean.OrderDTOListBean.
     */
    private String orderNo;
    private List<PhonesBean> customerPhoneList;
    private int recommendId;
    private QrCodeBean qrCode;
    private int customerId;
    private int buildingId;
    private int isComeLook;

    /**
     * Leaves type at 0, along with every other int field.
     */
    public OrderListBean() {
    }

    /**
     * Sets only type; every other field keeps its default until a setter runs, so a bean built
     * this way has a null title, status name and order number.
     */
    public OrderListBean(int type) {
        this.type = type;
    }

    public int getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(int businessCode) {
        this.businessCode = businessCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBusinessName() {
        return businessName;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<PhonesBean> getCustomerPhoneList() {
        return customerPhoneList;
    }

    public int getRecommendId() {
        return recommendId;
    }

    public QrCodeBean getQrCode() {
        return qrCode;
    }

    public int getCustomerId() {
        return customerId;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public int getIsComeLook() {
        return isComeLook;
    }
}

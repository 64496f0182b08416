/*
 * Read-only detail for one order history record: order number as text, last process code and text,
 * customer name, gender and phones, building name, update time, a QR code object and a
 * recommendation id. No setters exist, so unset fields stay null or 0.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;
import java.util.List;

public class OrderHistoryDetailBean implements Serializable {
    /**
     * Kept as a String here, while OrderBean.OrderDTOListBean stores its order number as a long.
     */
    private String orderNo;
    private String lastProcessText;
    private String customerName;
    private List<PhonesBean> brokerCustomerPhone;
    private String buildingName;
    private String updateTime;
    private int lastProcessCode;
    private QrCodeBean qrCode;
    private int customerGender;
    private int recommendId;

    public String getOrderNo() {
        return orderNo;
    }

    public String getLastProcessText() {
        return lastProcessText;
    }

    public String getCustomerName() {
        return customerName;
    }

    public List<PhonesBean> getBrokerCustomerPhone() {
        return brokerCustomerPhone;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getLastProcessCode() {
        return lastProcessCode;
    }

    public QrCodeBean getQrCode() {
        return qrCode;
    }

    public int getCustomerGender() {
        return customerGender;
    }

    public int getRecommendId() {
        return recommendId;
    }
}

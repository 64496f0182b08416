package com.kakao.topbroker.bean.version6;

public class GuideHouseInfoBean {
    public long houseId;
    public int houseType;    //1 小区 2新房 3二手房 4租房 5板块  6区域
    public String houseNameLabel;
    public String houseAddressLabel;
    public String houseInfoLabel;
    public String houseUrl;

    /**
     * A public field rather than a property, defaulting to false.
     */
    public boolean isSelected;
}

/*
 * Holds display strings for a buying preference, plus a list of district names.
 */
package com.kakao.topbroker.bean.version6;

import java.util.List;

public class BuyHousePrefBean {
    public String areaLabel;  //面积
    public String priceLabel;  //购房预算
    public List<String> districts;  //意向区域
    public String purposeLabel;  //购买目的
    /**
     * 类型
     */
    public String roomLabel;
    public String preference;//购房偏好
}

/*
 * Holds one matched customer's contact details and wanted price, area and room range. It turns
 * those ranges into display text, with units and words looked up through BaseLibConfig from string
 * resources. The price getters divide the stored amount by 10000, and getPriceStr works on those
 * scaled values, while getAreaStr reads the raw area fields. Each text method picks a format based
 * on which bounds are positive.
 */
package com.kakao.topbroker.bean.get;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;

import java.io.Serializable;

public class BuildingDetailPatternCustomerBean implements Serializable {
    private int customerId;
    private String customerName;
    private int gender;
    private String picUrl;
    private String phone;
    private float minPrice;
    private float maxPrice;
    private float minArea;
    private float maxArea;
    private int room;

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    private boolean isRecommend =false;//是否能多选

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public int getCustomerGender() {
        return gender;
    }

    public void setCustomerGender(int gender) {
        this.gender = gender;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Divides in float and widens to double, so a stored 1500000 returns 150.0; the setter takes
     * an int while setMaxPrice takes a float.
     */
    public double getMinPrice() {
        return minPrice/10000;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public float getMaxPrice() {
        return maxPrice/10000;
    }

    public void setMaxPrice(float maxPrice) {
        this.maxPrice = maxPrice;
    }

    public float getMinArea() {
        return minArea;
    }

    public void setMinArea(float minArea) {
        this.minArea = minArea;
    }

    public float getMaxArea() {
        return maxArea;
    }

    public void setMaxArea(float maxArea) {
        this.maxArea = maxArea;
    }

    public int getRoom() {
        return room;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public String getPriceStr() {
        // Example: stored 1000000 and 2000000 give 100-200 plus the unit; min -1 with max 2000000
        // gives 200.0 plus the unit and the below word; a positive min with max exactly 0 matches
        // no branch and yields the unlimited text.
        if(getMinPrice()>=0 && getMaxPrice()>0){
            return (int)getMinPrice()+"-"+(int)getMaxPrice()+BaseLibConfig.getString(R.string.sys_price_unit_w);
        } else if(getMinPrice()<0 && getMaxPrice()>0){
            return getMaxPrice()+BaseLibConfig.getString(R.string.sys_price_unit_w)+BaseLibConfig.getString(R.string.sys_below);
        } else if(getMinPrice()>0 && getMaxPrice()<0){
            return getMinPrice()+BaseLibConfig.getString(R.string.sys_price_unit_w)+BaseLibConfig.getString(R.string.sys_above);
        } else {
            return BaseLibConfig.getString(R.string.assistant_price_unlimited);
        }
    }

    public String getAreaStr() {
        // Works on raw values: 80 and 120 give 80-120 plus the unit, 0 and 90.5 give 90.5 plus the
        // unit and the below word, and two non-positive bounds give the unlimited text.
        if(minArea>0 && maxArea>0){
            return (int)minArea+"-"+(int)maxArea+BaseLibConfig.getString(R.string.sys_area_unit);
        } else if(minArea<=0 && maxArea>0){
            return maxArea+BaseLibConfig.getString(R.string.sys_area_unit)+BaseLibConfig.getString(R.string.sys_below);
        } else if(minArea>0 && maxArea<=0){
            return minArea+BaseLibConfig.getString(R.string.sys_area_unit)+BaseLibConfig.getString(R.string.sys_above);
        } else {
            return BaseLibConfig.getString(R.string.assistant_area_unlimited);
        }
    }

    public String getRoomStr() {
        // A zero or negative room count shows the unlimited text; 3 shows 3 followed by the room
        // word.
        if(room>0){
            return room+ BaseLibConfig.getString(R.string.room);
        } else {
            return BaseLibConfig.getString(R.string.assistant_room_unlimited);
        }
    }
}

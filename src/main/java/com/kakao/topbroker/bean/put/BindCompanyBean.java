/*
 * Holds the fields for binding a broker to a company as eleven plain String properties. Every
 * accessor reads or writes its field unchanged, with no parsing, trimming or validation. The
 * sample block in the class shows the expected shape of the values, but the class enforces none of
 * them.
 */
package com.kakao.topbroker.bean.put;

public class BindCompanyBean {
    /**
     * brokerType : businessBroker
     * cityId : 1
     * cityName : 北京
     * identity :
     * latitude : 39.910222
     * longitude : 116.337308
     * outletCode : 1 2
     */

    private String brokerName;
    private String brokerType;
    private String cardShopName;
    private String cardUrl;
    /**
     * The id is kept as a String, though the sample value is numeric. Any caller that needs a
     * number must parse it, and must handle a null or empty value.
     */
    private String cityId;
    private String cityName;
    /**
     * The sample shows this can be empty. No setter rejects an empty or null value.
     */
    private String identity;
    /**
     * Latitude and longitude are kept as text, such as "39.910222" in the sample. They are not
     * converted to numbers or range-checked here.
     */
    private String latitude;
    private String longitude;
    /**
     * The sample value "1 2" contains a space. The class keeps the string whole and does not split
     * it into separate codes.
     */
    private String outletCode;
    private String phone;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBrokerType() {
        return brokerType;
    }

    public void setBrokerType(String brokerType) {
        this.brokerType = brokerType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getOutletCode() {
        return outletCode;
    }

    public void setOutletCode(String outletCode) {
        this.outletCode = outletCode;
    }

    public String getCardShopName() {
        return cardShopName;
    }

    public void setCardShopName(String cardShopName) {
        this.cardShopName = cardShopName;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }
}

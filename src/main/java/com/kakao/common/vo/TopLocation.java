/*
 * Holds one device position plus an optional structured address and display string, and is saved
 * and restored as JSON through Gson. Coordinates come either from two doubles or from a location
 * SDK fix object. When a fix object is attached, the latitude and longitude getters read from it
 * and copy its values into the plain fields. The status enum records how much is known:
 * constructors set INVALID or HAS_LOCATION, and only setStatus can mark an address as present.
 * getFullAddr builds one string from the nested KKAddress record.
 */
package com.kakao.common.vo;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;

public class TopLocation {
    private BDLocation location;
    /**
     * Fallback coordinates returned when no fix object is set and no constructor supplied values;
     * the no-argument constructor keeps them while marking the status INVALID.
     */
    private double latitude = 30.220386;// 纬度
    private double longitude = 120.18506;// 经度
    private String type = "";
    public final static String Baidu_Location = "baidu_location";
    private static final double DEF_VALUE = -1000;
    private KKAddress kkAddress = new KKAddress();
    private String addrStr;
    private long updateTime;
    /**
     * Declared transient, so Gson neither writes it to JSON nor reads it back, and a restored
     * object always has false here.
     */
    private transient boolean fromLocation = false;

    /**
     * Gson writes this enum by constant name; getStatus below maps the numeric codes instead.
     */
    private Status status = Status.INVALID;   //表示定位的信息，用来判断位置有没有和对应的地址

    public enum Status {
        INVALID(0), HAS_LOCATION(1), HAS_LOCATION_ADDRESS(2);
        int _value;

        Status(int value) {
            this._value = value;
        }

        /**
         * Maps a numeric code back to a constant: 2 gives HAS_LOCATION_ADDRESS, 1 gives
         * HAS_LOCATION, and any other value, including negatives, falls back to INVALID.
         */
        public static Status getStatus(int i) {
            if (i == HAS_LOCATION_ADDRESS._value) {
                return HAS_LOCATION_ADDRESS;
            }
            if (i == HAS_LOCATION._value) {
                return HAS_LOCATION;
            }
            return INVALID;
        }
    }

    public boolean isFromLocation() {
        return fromLocation;
    }

    public void setFromLocation(boolean fromLocation) {
        this.fromLocation = fromLocation;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * True for both HAS_LOCATION and HAS_LOCATION_ADDRESS.
     */
    public boolean hasCoordinates() {
        return status != Status.INVALID;
    }

    public boolean hasAddress() {
        return status == Status.HAS_LOCATION_ADDRESS;
    }

    public TopLocation() {
        this.status = Status.INVALID;
    }

    public TopLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.status = Status.HAS_LOCATION;
    }

    public TopLocation(BDLocation location, String type) {
        this.location = location;
        this.type = type;
        this.status = Status.HAS_LOCATION;
    }

    /**
     * When a fix object is attached, its latitude wins and overwrites the stored field, so a later
     * JSON dump holds the fix's value; without one, the stored or default value is returned.
     */
    public double getLatitude() {
        if (location != null)
            latitude = location.getLatitude();
        return latitude;
    }

    public BDLocation getLocation() {
        return location;
    }

    /**
     * Same rule as getLatitude: the fix's longitude replaces the stored field whenever a fix is
     * present.
     */
    public double getLongitude() {
        if (location != null)
            longitude = location.getLongitude();
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getCountryName() {
        return kkAddress.countryName;
    }

    public void setCountryName(String countryName) {
        this.kkAddress.countryName = countryName;
    }

    public String getCountryCode() {
        return kkAddress.countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.kkAddress.countryCode = countryCode;
    }

    public String getProvinceName() {
        return kkAddress.provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.kkAddress.provinceName = provinceName;
    }

    public String getProvinceCode() {
        return kkAddress.provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.kkAddress.provinceCode = provinceCode;
    }

    public String getCityName() {
        return kkAddress.cityName;
    }

    public void setCityName(String cityName) {
        this.kkAddress.cityName = cityName;
    }

    public String getCityCode() {
        return kkAddress.cityCode;
    }

    public void setCityCode(String cityCode) {
        this.kkAddress.cityCode = cityCode;
    }

    public String getDistrictName() {
        return kkAddress.districtName;
    }

    public void setDistrictName(String districtName) {
        this.kkAddress.districtName = districtName;
    }

    public String getDistrictCode() {
        return kkAddress.districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.kkAddress.districtCode = districtCode;
    }

    public String getStreetName() {
        return kkAddress.streetName;
    }

    public void setStreetName(String streetName) {
        this.kkAddress.streetName = streetName;
    }

    public String getStreetCode() {
        return kkAddress.streetCode;
    }

    public void setStreetCode(String streetCode) {
        this.kkAddress.streetCode = streetCode;
    }

    public String getFeatureName() {
        return kkAddress.featureName;
    }

    public void setFeatureName(String featureName) {
        this.kkAddress.featureName = featureName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Non-static inner record of address names and codes. Each TopLocation creates its own
     * instance, every address accessor goes through it, and its fields start as null.
     */
    public class KKAddress {
        public String countryName;          //国家
        public String countryCode;          //国家code
        public String provinceName;         //省
        public String provinceCode;         //省code
        public String cityName;             //市
        public String cityCode;             //市code
        public String districtName;         //区县
        public String districtCode;         //区县code
        public String streetName;           //街道
        public String streetCode;           //街道code
        public String featureName;          //大厦
    }

    /**
     * Returns null for null or empty input, and also when Gson throws on malformed JSON after
     * printing the stack trace, so callers must null-check the result.
     */
    public static TopLocation createFromJSONString(String locationObjJson) {
        if (TextUtils.isEmpty(locationObjJson)) {
            return null;
        }
        TopLocation obj = null;
        try {
            Gson gson = new Gson();
            obj = gson.fromJson(locationObjJson, TopLocation.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * A non-empty addrStr is returned as is. Otherwise country, province, city, district and
     * street are joined with no separator, skipping null or empty parts, and featureName is left
     * out. For example, with no addrStr, province "A", city "B" and empty district and street, the
     * result is "AB"; with every part empty it is the empty string.
     */
    public String getFullAddr() {
        if (!TextUtils.isEmpty(addrStr))
            return addrStr;
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(kkAddress.countryName))
            builder.append(kkAddress.countryName);
        if (!TextUtils.isEmpty(kkAddress.provinceName))
            builder.append(kkAddress.provinceName);
        if (!TextUtils.isEmpty(kkAddress.cityName))
            builder.append(kkAddress.cityName);
        if (!TextUtils.isEmpty(kkAddress.districtName))
            builder.append(kkAddress.districtName);
        if (!TextUtils.isEmpty(kkAddress.streetName))
            builder.append(kkAddress.streetName);
        return builder.toString();
    }

}

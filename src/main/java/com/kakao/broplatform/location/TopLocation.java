/*
 * Holds one fix: coordinates either stored directly or read from a wrapped BDLocation, an address
 * record, a status, an update time and a fromLocation flag. Status alone drives hasCoordinates and
 * hasAddress, which LocationHelper checks before saving. toJSONString and createFromJSONString
 * give the string form that LocationHelper keeps in preferences. The round trip drops the wrapped
 * object and the fromLocation flag, so a restored object answers from its stored fields.
 */
package com.kakao.broplatform.location;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.telnono.main.baseplatform.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TopLocation {

    /**
     * Key names for the JSON form written by toJSONString and read by fromJSON. Renaming one makes
     * entries stored earlier either fail to parse or fall back to defaults.
     */
    private static class TAG {
        public static final String TAG_LATITUDE = "latitude";
        public static final String TAG_LONGITUDE = "longitude";
        public static final String TAG_TYPE = "type";
        public static final String TAG_STATUS = "status";
        public static final String TAG_ADDRSTR = "addrstr";
        public static final String TAG_UPDATETIME = "updatetime";
        public static final String TAG_KKADDRESS = "kknaddress";

        public static final String TAG_COUNTRYNAME = "countryname";
        public static final String TAG_COUNTRYCODE = "countrycode";
        public static final String TAG_PROVINCENAME = "provincename";
        public static final String TAG_PROVINCECODE = "provincecode";
        public static final String TAG_CITYNAME = "cityname";
        public static final String TAG_CITYCODE = "citycode";
        public static final String TAG_DISTRICTNAME = "districtname";
        public static final String TAG_DISTRICTCODE = "districtcode";



        public static final String TAG_STREETNAME = "streetname";
        public static final String TAG_STREETCODE = "streetcode";
        public static final String TAG_FEATURENAME = "featurename";
    }

    public  static final String Baidu_Location = "baidu_location";
    /**
     * -1000 lies outside any valid latitude or longitude, so it marks coordinates that were never
     * set; fromJSON falls back to it as well.
     */
    private static final double DEF_VALUE = -1000;
    private double latitude = DEF_VALUE;
    private double longitude = DEF_VALUE;

    /**
     * When set, this must be a BDLocation, because the coordinate getters cast it and read from it
     * on every call.
     */
    private Object location;
    private String type = "";
    private String addrStr;
    private long updateTime;
    private KKAddress kkAddress = new KKAddress();
    /**
     * The coordinate values are never checked, so a TopLocation with status HAS_LOCATION and
     * coordinates of -1000 still counts as having coordinates.
     */
    private Status status = Status.INVALID;
    /**
     * toJSONString does not write this flag, so every object from createFromJSONString has false
     * here.
     */
    private transient boolean fromLocation = false ;

    public TopLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.status = Status.HAS_LOCATION;
    }

    /**
     * The coordinate fields stay at -1000 until a getter copies them from the wrapped object.
     */
    public TopLocation(Object obj, String classType) {
        location = obj;
        type = classType;
        this.status = Status.HAS_LOCATION;
    }

    public TopLocation() {
        this.status = Status.INVALID;
    }

    public boolean isFromLocation() {
        return fromLocation;
    }

    public void setFromLocation(boolean fromLocation) {
        this.fromLocation = fromLocation;
    }

    public void setStatus(Status status) {
        this.status = status ;
    }

    public boolean hasCoordinates() {
        return status != Status.INVALID;
    }

    public boolean hasAddress() {
        return status == Status.HAS_LOCATION_ADDRESS;
    }

    public enum Status {

        INVALID(0),             //无地址,无经纬度
        HAS_LOCATION(1),        //无地址,有经纬度
        HAS_LOCATION_ADDRESS(2) //有地址，有经纬度

        ;

        /**
         * The integer that toJSONString stores for the status.
         */
        int _value ;
        Status(int value) {
            this._value = value ;
        }

        /**
         * Maps a stored int back to a status: 2 gives HAS_LOCATION_ADDRESS, 1 gives HAS_LOCATION,
         * and any other value, such as 0 or 7, gives INVALID.
         */
        public static Status getStatus(int value) {
            return value == HAS_LOCATION_ADDRESS._value ? HAS_LOCATION_ADDRESS :
                    value == HAS_LOCATION._value ? HAS_LOCATION : INVALID;
        }
    }

    /**
     * Refreshes the cached field from the wrapped BDLocation on each call, so toJSONString stores
     * the Baidu value. A restored object has no wrapped object and returns the stored field.
     */
    public double getLatitude() {
        if (location != null) {
            latitude = ((BDLocation) location).getLatitude();
        }
        return latitude;
    }

    public double getLongitude() {
        if (location != null) {
            longitude = ((BDLocation) location).getLongitude();
        }
        return longitude;
    }


    /**
     * 设置 addrStr
     *
     * @param addrStr
     */
    public void setAddrStr(String addrStr) {
        this.addrStr = addrStr;
    }

    /**
     * 从百度定位获取的详细地址信息：国家、省、市、区 等
     */
    public String getAddrStr() {
        return addrStr;
    }

    /** 国家 */
    public String getCountryName() {
        return kkAddress.countryName;
    }

    public void setCountryName(String mCountryName) {
        this.kkAddress.countryName = mCountryName;
    }

    public String getCountryCode() {
        return kkAddress.countryCode;
    }

    public void setCountryCode(String mCountryCode) {
        this.kkAddress.countryCode = mCountryCode;
    }

    /** 省份 */
    public String getProvinceName() {
        return kkAddress.provinceName;
    }

    public void setProvinceName(String mProvinceName) {
        this.kkAddress.provinceName = mProvinceName;
    }

    public String getProvinceCode() {
        return kkAddress.provinceCode;
    }

    public void setProvinceCode(String mProvinceCode) {
        this.kkAddress.provinceCode = mProvinceCode;
    }

    /** 城市 */
    public String getCityName() {
        return kkAddress.cityName;
    }

    public void setCityName(String mCityName) {
        this.kkAddress.cityName = mCityName;
    }

    public String getCityCode() {
        return kkAddress.cityCode;
    }

    public void setCityCode(String mCityCode) {
        this.kkAddress.cityCode = mCityCode;
    }

    /** 县、区 */
    public String getDistrictName() {
        return kkAddress.districtName;
    }

    public void setDistrictName(String mDistrictName) {
        this.kkAddress.districtName = mDistrictName;
    }

    public String getDistrictCode() {
        return kkAddress.districtCode;
    }

    public void setDistrictCode(String mDistrictCode) {
        this.kkAddress.districtCode = mDistrictCode;
    }


    /** 街道 */
    public String getStreetName() {
        return kkAddress.streetName;
    }

    public void setStreetName(String mStreetName) {
        this.kkAddress.streetName = mStreetName;
    }

    public String getStreetCode() {
        return kkAddress.streetCode;
    }

    public void setStreetCode(String mStreetCode) {
        this.kkAddress.streetCode = mStreetCode;
    }


    /** 位置描述 */
    public String getFeatureName() {
        return kkAddress.featureName;
    }

    public void setFeatureName(String mFeatureName) {
        this.kkAddress.featureName = mFeatureName;
    }


    /** 定位时间 */
    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long mUpdateTime) {
        this.updateTime = mUpdateTime;
    }

    /**
     * Uses the full address string when it is set. Otherwise it concatenates country, province,
     * city, district and street with no separator: only province "P" and city "C" give "PC". The
     * result is "" when nothing is set, never null.
     */
    public String getFullAddr() {
        String addrStr = "";
        if (!TextUtils.isEmpty(this.addrStr)) {
            addrStr = this.addrStr;
        }
        else {
            StringBuilder addr = new StringBuilder();
            if (!TextUtils.isEmpty(kkAddress.countryName)) addr.append(kkAddress.countryName);
            if (!TextUtils.isEmpty(kkAddress.provinceName)) addr.append(kkAddress.provinceName);
            if (!TextUtils.isEmpty(kkAddress.cityName)) addr.append(kkAddress.cityName);
            if (!TextUtils.isEmpty(kkAddress.districtName)) addr.append(kkAddress.districtName);
            if (!TextUtils.isEmpty(kkAddress.streetName)) addr.append(kkAddress.streetName);
            addrStr = addr.toString();
        }
        return addrStr;
    }

    @Override
    public String toString() {
        return "TopLocation{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", location=" + location +
                ", type='" + type + '\'' +
                ", addrStr='" + addrStr + '\'' +
                ", updateTime=" + updateTime +
                ", kkAddress=" + kkAddress +
                ", status=" + status +
                ", fromLocation=" + fromLocation +
                '}';
    }

    /**
     * An inner class, so each instance belongs to one TopLocation, whose getters and setters read
     * and write these public fields directly.
     */
    public class KKAddress {
        /** 国家 */
        public String countryName;
        public String countryCode;
        /** 省份 */
        public String provinceName;
        public String provinceCode;
        /** 城市 */
        public String cityName;
        public String cityCode;
        /** 区 */
        public String districtName;
        public String districtCode;

        /** 街道 */
        public String streetName;
        public String streetCode;
        /** 描述位置 */
        public String featureName;

        @Override
        public String toString() {
            return "KKAddress{" +
                    "countryName='" + countryName + '\'' +
                    ", countryCode='" + countryCode + '\'' +
                    ", provinceName='" + provinceName + '\'' +
                    ", provinceCode='" + provinceCode + '\'' +
                    ", cityName='" + cityName + '\'' +
                    ", cityCode='" + cityCode + '\'' +
                    ", districtName='" + districtName + '\'' +
                    ", districtCode='" + districtCode + '\'' +
                    ", streetName='" + streetName + '\'' +
                    ", streetCode='" + streetCode + '\'' +
                    ", featureName='" + featureName + '\'' +
                    '}';
        }

        /**
         * Reads every key with getString, which throws JSONException when a key is missing. A null
         * argument leaves all fields unchanged.
         */
        public void fromJSON(JSONObject jsonObj) throws JSONException {
            if (jsonObj != null) {
                countryName = jsonObj.getString(TAG.TAG_COUNTRYNAME);
                countryCode = jsonObj.getString(TAG.TAG_COUNTRYCODE);
                provinceName = jsonObj.getString(TAG.TAG_PROVINCENAME);
                provinceCode = jsonObj.getString(TAG.TAG_PROVINCECODE);
                cityName = jsonObj.getString(TAG.TAG_CITYNAME);
                cityCode = jsonObj.getString(TAG.TAG_CITYCODE);
                districtName = jsonObj.getString(TAG.TAG_DISTRICTNAME);
                districtCode = jsonObj.getString(TAG.TAG_DISTRICTCODE);
                streetName = jsonObj.getString(TAG.TAG_STREETNAME);
                streetCode = jsonObj.getString(TAG.TAG_STREETCODE);
                featureName = jsonObj.getString(TAG.TAG_FEATURENAME);
            }
        }

        /**
         * Every field goes through StringUtil.nullToEmpty rather than being put raw, because
         * org.json drops a key whose value is null and fromJSON would then throw on that key.
         */
        public JSONObject toJSONObject() throws JSONException {
            JSONObject kknadressJsonObj = new JSONObject();
            kknadressJsonObj.put(TAG.TAG_COUNTRYNAME, StringUtil.nullToEmpty(countryName));
            kknadressJsonObj.put(TAG.TAG_COUNTRYCODE, StringUtil.nullToEmpty(countryCode));
            kknadressJsonObj.put(TAG.TAG_PROVINCENAME, StringUtil.nullToEmpty(provinceName));
            kknadressJsonObj.put(TAG.TAG_PROVINCECODE, StringUtil.nullToEmpty(provinceCode));
            kknadressJsonObj.put(TAG.TAG_CITYNAME, StringUtil.nullToEmpty(cityName));
            kknadressJsonObj.put(TAG.TAG_CITYCODE, StringUtil.nullToEmpty(cityCode));
            kknadressJsonObj.put(TAG.TAG_DISTRICTNAME, StringUtil.nullToEmpty(districtName));
            kknadressJsonObj.put(TAG.TAG_DISTRICTCODE, StringUtil.nullToEmpty(districtCode));
            kknadressJsonObj.put(TAG.TAG_STREETNAME, StringUtil.nullToEmpty(streetName));
            kknadressJsonObj.put(TAG.TAG_STREETCODE, StringUtil.nullToEmpty(streetCode));
            kknadressJsonObj.put(TAG.TAG_FEATURENAME, StringUtil.nullToEmpty(featureName));
            return kknadressJsonObj;
        }
    }

    /**
     * Returns null for null or empty input and for any exception while parsing, including a
     * missing required key, so callers need only a null check.
     */
    public static TopLocation createFromJSONString(String content) {
        TopLocation topLocation = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject jsonObj = new JSONObject(content);
                topLocation = new TopLocation();
                topLocation.fromJSON(jsonObj);
            } catch (Exception e) {
                e.printStackTrace();
                topLocation = null;
            }
        }
        return topLocation;
    }


    /**
     * A missing or non-numeric key prints the stack trace and yields defValue instead of throwing.
     */
    public static double getDoubleValue(JSONObject obj, String tag, double defValue) {
        Double value = null;
        try {
            value = obj.getDouble(tag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value != null ? value : defValue;
    }

    /**
     * A missing key prints the stack trace and yields defValue instead of throwing.
     */
    public static String getStringValue(JSONObject obj, String tag, String defValue) {
        String value = null ;
        try {
            value = obj.getString(tag) ;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value != null ? value : defValue;
    }

    /**
     * Coordinates and type are read leniently with defaults. status, addrstr, updatetime and
     * kknaddress are required, and a missing one throws to createFromJSONString, which then
     * returns null. location stays null, so the getters return the stored coordinates.
     */
    private void fromJSON(JSONObject jsonObj) throws JSONException {
        latitude = getDoubleValue(jsonObj, TAG.TAG_LATITUDE, DEF_VALUE) ;
        longitude = getDoubleValue(jsonObj, TAG.TAG_LONGITUDE, DEF_VALUE) ;

        type = getStringValue(jsonObj, TAG.TAG_TYPE, "") ;

        int status_int = jsonObj.getInt(TAG.TAG_STATUS);
        status = Status.getStatus(status_int);

        addrStr = jsonObj.getString(TAG.TAG_ADDRSTR);
        updateTime = jsonObj.getLong(TAG.TAG_UPDATETIME);
        kkAddress.fromJSON(jsonObj.getJSONObject(TAG.TAG_KKADDRESS));
    }

    /**
     * Uses the getters rather than the fields so that the coordinates of a wrapped BDLocation are
     * captured. The status is stored as its int value; the wrapped object and fromLocation are
     * left out.
     */
    public String toJSONString() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put(TAG.TAG_LATITUDE, getLatitude());
        jsonObj.put(TAG.TAG_LONGITUDE, getLongitude());
        jsonObj.put(TAG.TAG_TYPE, type);
        jsonObj.put(TAG.TAG_STATUS, status._value);
        jsonObj.put(TAG.TAG_ADDRSTR, StringUtil.nullToEmpty(addrStr));
        jsonObj.put(TAG.TAG_UPDATETIME, updateTime);
        jsonObj.put(TAG.TAG_KKADDRESS, kkAddress.toJSONObject());
        return jsonObj.toString();
    }

}

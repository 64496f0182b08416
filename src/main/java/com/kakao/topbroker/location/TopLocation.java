/*
 * Holds one location fix: coordinates, a source type, a full address string, structured address
 * parts and an update time. A Status records whether coordinates and an address are present. A fix
 * built from the Baidu SDK keeps its BDLocation and reads coordinates from it live, while a fix
 * restored from JSON carries stored coordinates. toJSONString and createFromJSONString convert to
 * and from the JSON that LocationHelper stores, using the key names in TAG and the numeric Status
 * values, so both must stay stable for saved data to remain readable.
 */
package com.kakao.topbroker.location;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.telnono.main.baseplatform.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class TopLocation {

	public final static String Baidu_Location = "baidu_location";
	/**
	 * This is the latitude and longitude when none is set or parsed. It lies outside any valid
	 * coordinate range, and hasCoordinates ignores it because it checks status instead.
	 */
	private final static double DEF_VALUE = -1000.0;

	private double latitude = DEF_VALUE;
	private double longitude = DEF_VALUE;
	private String type = "";
	private KKAddress kkAddress = new KKAddress();
	private String addrStr;
	private long updateTime;// 定位的时间
	private TopLocation.Status status = TopLocation.Status.INVALID;
	/**
	 * Holds a BDLocation when the fix comes from the SDK, otherwise null. getLatitude and
	 * getLongitude cast it, so any other type would throw ClassCastException.
	 */
	private Object location;

	/**
	 * Not written to JSON, so every restored fix reads false and
	 * LocationHelper.saveLocationAddress will not store it again.
	 */
	private transient boolean fromLocation = false;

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
	 * These are the JSON key names. Renaming one makes previously saved entries unreadable,
	 * because fromJSON requires most of these keys.
	 */
	private static class TAG {
		public final static String TAG_LATITUDE = "latitude";
		public final static String TAG_LONGITUDE = "longitude";
		public final static String TAG_TYPE = "type";
		public final static String TAG_STATUS = "status";
		public final static String TAG_ADDRSTR = "addrstr";
		public final static String TAG_UPDATETIME = "updatetime";
		public final static String TAG_KKADDRESS = "kknaddress";

		public final static String TAG_COUNTRYNAME = "countryname";
		public final static String TAG_COUNTRYCODE = "countrycode";
		public final static String TAG_PROVINCENAME = "provincename";
		public final static String TAG_PROVINCECODE = "provincecode";
		public final static String TAG_CITYNAME = "cityname";
		public final static String TAG_CITYCODE = "citycode";
		public final static String TAG_DISTRICTNAME = "districtname";
		public final static String TAG_DISTRICTCODE = "districtcode";
		public final static String TAG_STREETNAME = "streetname";
		public final static String TAG_STREETCODE = "streetcode";
		public final static String TAG_FEATURENAME = "featurename";
	}

	/**
	 * Coordinates are read from the wrapped object later. updateTime stays 0 until setUpdateTime
	 * is called, which the LocationHelper save methods do.
	 */
	public TopLocation(Object location, String type) {
		this.location = location;
		this.type = type;
		status = Status.HAS_LOCATION;
	}

	public TopLocation() {
		status = Status.INVALID;
	}

	public TopLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.status = Status.HAS_LOCATION;
	}

	/**
	 * This depends only on status: a fix at HAS_LOCATION counts as having coordinates even if
	 * latitude is still DEF_VALUE.
	 */
	public boolean hasCoordinates() {
		return status != Status.INVALID;
	}

	public boolean hasAddress() {
		return status == Status.HAS_LOCATION_ADDRESS;
	}

	public double getLatitude() {
		// Copies the live value into the field, so toJSONString writes the SDK value and a
		// restored fix returns its stored value.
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

	public void setAddrStr(String addrStr) {
		this.addrStr = addrStr;
	}

	public String getAddrStr() {
		return this.addrStr;
	}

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

	public String getFeatureName() {
		return kkAddress.featureName;
	}

	public void setFeatureName(String mFeatureName) {
		this.kkAddress.featureName = mFeatureName;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * @function 获取完整的地址信息
	 * @return String
	 */
	public String getFullAddr() {
		// A non-empty addrStr is returned as is. Otherwise the non-empty parts are joined with no
		// separator, unlike LocationHelper.getWrapAddress: country "X" and city "Y" give "XY".
		if (!TextUtils.isEmpty(addrStr)) {
			return addrStr;
		}
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(kkAddress.countryName))
			sb.append(kkAddress.countryName);
		if (!TextUtils.isEmpty(kkAddress.provinceName))
			sb.append(kkAddress.provinceName);
		if (!TextUtils.isEmpty(kkAddress.cityName))
			sb.append(kkAddress.cityName);
		if (!TextUtils.isEmpty(kkAddress.districtName))
			sb.append(kkAddress.districtName);
		if (!TextUtils.isEmpty(kkAddress.streetName))
			sb.append(kkAddress.streetName);
		return sb.toString();
	}

	public static TopLocation createFromJSONString(String jsonString) {
		TopLocation location = null;
		// Returns null for a null or empty string, for invalid JSON and for a missing required
		// key, since fromJSON throws and the catch discards the half-filled object.
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject jsonObj = new JSONObject(jsonString);
				location = new TopLocation();
				location.fromJSON(jsonObj);
			} catch (Exception e) {
				e.printStackTrace();
				location = null;
			}
		}
		return location;
	}

	public static double getDoubleValue(JSONObject jsonObj, String tag,
			double defValue) {
		Double ret = null;
		try {
			// getDouble throws when the key is missing or not numeric, and both cases fall back to
			// defValue.
			ret = jsonObj.getDouble(tag);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (ret != null) {
			return ret.doubleValue();
		}
		return defValue;
	}

	public static String getStringValue(JSONObject jsonObj, String tag,
			String defValue) {
		String ret = null;
		try {
			// A missing key throws here and falls back to defValue.
			ret = jsonObj.getString(tag);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return ret == null ? defValue : ret;
	}

	private void fromJSON(JSONObject jsonObj) throws JSONException {
		// Latitude, longitude and type tolerate missing keys; status, addrstr, updatetime and the
		// nested address are required and throw when absent.
		latitude = getDoubleValue(jsonObj, TAG.TAG_LATITUDE, DEF_VALUE);
		longitude = getDoubleValue(jsonObj, TAG.TAG_LONGITUDE, DEF_VALUE);
		type = getStringValue(jsonObj, TAG.TAG_TYPE, "");
		int _status = jsonObj.getInt(TAG.TAG_STATUS);
		status = Status.getStatus(_status);
		addrStr = jsonObj.getString(TAG.TAG_ADDRSTR);
		updateTime = jsonObj.getLong(TAG.TAG_UPDATETIME);
		kkAddress.fromJSON(jsonObj.getJSONObject(TAG.TAG_KKADDRESS));
	}

	public String toJSONString() throws JSONException {
		JSONObject jsonObj = new JSONObject();
		// Uses the getters so that a Baidu-backed fix writes its current coordinates; neither the
		// BDLocation nor fromLocation is written.
		jsonObj.put(TAG.TAG_LATITUDE, getLatitude());
		jsonObj.put(TAG.TAG_LONGITUDE, getLongitude());
		jsonObj.put(TAG.TAG_TYPE, type);
		jsonObj.put(TAG.TAG_STATUS, status._value);
		jsonObj.put(TAG.TAG_ADDRSTR, StringUtil.nullToEmpty(addrStr));
		jsonObj.put(TAG.TAG_UPDATETIME, updateTime);
		jsonObj.put(TAG.TAG_KKADDRESS, kkAddress.toJSONObject());
		return jsonObj.toString();
	}

	public class KKAddress {
		public String countryName;
		public String countryCode;
		public String provinceName;
		public String provinceCode;
		public String cityName;
		public String cityCode;
		public String districtName;
		public String districtCode;
		public String streetName;
		public String streetCode;
		public String featureName;

		public KKAddress() {
		}

		/**
		 * All eleven keys are required, and a missing one throws, which createFromJSONString turns
		 * into a null result. A null object leaves the fields unchanged.
		 */
		public void fromJSON(JSONObject jsonObj) throws JSONException {
			if (jsonObj != null) {
				this.countryName = jsonObj.getString(TAG.TAG_COUNTRYNAME);
				this.countryCode = jsonObj.getString(TAG.TAG_COUNTRYCODE);
				this.provinceName = jsonObj.getString(TAG.TAG_PROVINCENAME);
				this.provinceCode = jsonObj.getString(TAG.TAG_PROVINCECODE);
				this.cityName = jsonObj.getString(TAG.TAG_CITYNAME);
				this.cityCode = jsonObj.getString(TAG.TAG_CITYCODE);
				this.districtName = jsonObj.getString(TAG.TAG_DISTRICTNAME);
				this.districtCode = jsonObj.getString(TAG.TAG_DISTRICTCODE);
				this.streetName = jsonObj.getString(TAG.TAG_STREETNAME);
				this.streetCode = jsonObj.getString(TAG.TAG_STREETCODE);
				this.featureName = jsonObj.getString(TAG.TAG_FEATURENAME);
			}
		}

		public JSONObject toJSONObject() throws JSONException {
			JSONObject jsonObj = new JSONObject();
			// JSONObject.put with a null value removes the key, and fromJSON needs every key
			// present when the data is read back.
			jsonObj.put(TAG.TAG_COUNTRYNAME, StringUtil.nullToEmpty(countryName));
			jsonObj.put(TAG.TAG_COUNTRYCODE, StringUtil.nullToEmpty(countryCode));
			jsonObj.put(TAG.TAG_PROVINCENAME, StringUtil.nullToEmpty(provinceName));
			jsonObj.put(TAG.TAG_PROVINCECODE, StringUtil.nullToEmpty(provinceCode));
			jsonObj.put(TAG.TAG_CITYNAME, StringUtil.nullToEmpty(cityName));
			jsonObj.put(TAG.TAG_CITYCODE, StringUtil.nullToEmpty(cityCode));
			jsonObj.put(TAG.TAG_DISTRICTNAME, StringUtil.nullToEmpty(districtName));
			jsonObj.put(TAG.TAG_DISTRICTCODE, StringUtil.nullToEmpty(districtCode));
			jsonObj.put(TAG.TAG_STREETNAME, StringUtil.nullToEmpty(streetName));
			jsonObj.put(TAG.TAG_STREETCODE, StringUtil.nullToEmpty(streetCode));
			jsonObj.put(TAG.TAG_FEATURENAME, StringUtil.nullToEmpty(featureName));
			return jsonObj;
		}
	}

	public enum Status {
		INVALID(0), HAS_LOCATION(1), HAS_LOCATION_ADDRESS(2);

		/**
		 * This is the number persisted under the status key, so changing a value changes how
		 * stored entries are read.
		 */
		int _value;

		Status(int value) {
			this._value = value;
		}

		public static Status getStatus(int value) {
			// 2 maps to HAS_LOCATION_ADDRESS and 1 to HAS_LOCATION; any other number, such as 0 or
			// 7, maps to INVALID.
			return value == HAS_LOCATION_ADDRESS._value ? HAS_LOCATION_ADDRESS
					: value == HAS_LOCATION._value ? HAS_LOCATION : INVALID;
		}
	}
}

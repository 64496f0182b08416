/*
 * Stores and reloads TopLocation fixes as JSON through PreferencesUtil, using one slot for fixes
 * with an address and one for coordinate-only fixes. saveLocationAddress routes a fix to the right
 * slot and stamps its update time. restoreLocation reads the address slot, or both slots, and
 * returns whichever fix was stamped later, so the save and restore paths share those timestamps.
 * getWrapAddress formats province, city and district as one space-separated line.
 */
package com.kakao.topbroker.location;

import android.text.TextUtils;

import com.telnono.main.baseplatform.Application.AppProfile;
import com.telnono.main.baseplatform.config.PreferencesUtil;

import org.json.JSONException;

public class LocationHelper {

	public static final String SEGMENT_SEPERATOR = " ";
	private static final String TAG = "LocationHelper";

	/**
	 * @function 功能:获取省市区
	 * @param location
	 * @return String
	 */
	public static String getWrapAddress(TopLocation location) {
		// location must not be null. Each non-empty part gets a trailing separator, and trim
		// removes the last one: province "A", city "B" and an empty district give "A B " and then
		// "A B".
		StringBuilder addr = new StringBuilder();
		if (!TextUtils.isEmpty(location.getProvinceName())) {
			addr.append(location.getProvinceName());
			addr.append(SEGMENT_SEPERATOR);
		}
		if (!TextUtils.isEmpty(location.getCityName())) {
			addr.append(location.getCityName());
			addr.append(SEGMENT_SEPERATOR);
		}
		if (!TextUtils.isEmpty(location.getDistrictName())) {
			addr.append(location.getDistrictName());
		}
		return addr.toString().trim();
	}

	/**
	 * @function 保存地址信息
	 * @param location
	 */
	public static void saveLocationAddress(TopLocation location) {
		// Only fixes whose status is not INVALID and that are marked fromLocation are stored, so a
		// fix restored from JSON is ignored here. A HAS_LOCATION fix goes to the coordinate-only
		// slot instead.
		if (location != null && location.hasCoordinates() && location.isFromLocation()) {
			if (!location.hasAddress()) {
				saveLocationNoAddress(location);
			} else {
				// restoreLocation compares this stamp, so it must be set before serializing.
				location.setUpdateTime(System.currentTimeMillis());
				try {
					PreferencesUtil.getInstance(AppProfile.getContext())
							.setAddressLocation(location.toJSONString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * @function 获取地址信息
	 */
	public static TopLocation restoreLocationAddress() {
		String line = PreferencesUtil.getInstance(AppProfile.getContext())
				.getAddressLocation();
		TopLocation location = null;
		// Returns null when nothing is stored or when the stored JSON fails to parse.
		if (line != null && line.length() >= 1) {
			location = TopLocation.createFromJSONString(line);
		}
		return location;
	}

	/**
	 * @function 保存定位信息
	 * @param location
	 */
	public static void saveLocationNoAddress(TopLocation location) {
		if (location != null && location.hasCoordinates()) {
			location.setUpdateTime(System.currentTimeMillis());
			try {
				PreferencesUtil.getInstance(AppProfile.getContext())
						.setNoAddressLocation(location.toJSONString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param addressOnly 是否只返回带地址的定位信息
	 * @function 获取定位信息
	 */
	public static TopLocation restoreLocation(boolean addressOnly) {
		TopLocation tl = restoreLocationAddress();
		if (addressOnly) {
			return tl;
		}
		String line = PreferencesUtil.getInstance(AppProfile.getContext())
				.getNoAddressLocation();
		TopLocation another = TopLocation.createFromJSONString(line);
		if (another != null) {
			if (tl == null) {
				tl = another;
			} else {
				// The newer stamp wins, and a tie keeps the address fix: an address fix stamped
				// 1000 and a coordinate-only fix stamped 2000 return the coordinate-only fix.
				tl = (another.getUpdateTime() > tl.getUpdateTime()) ? another
						: tl;
			}
		}
		return tl;
	}
}

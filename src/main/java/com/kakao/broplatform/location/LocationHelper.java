/*
 * Saves the latest fix into one of two preference entries and reads them back: one entry holds
 * fixes with an address, the other holds fixes with coordinates only. Each save stamps the current
 * time and stores the TopLocation JSON. restoreLocation parses both entries and returns the newer
 * one unless an address is required. getWrapAddress separately joins province, city and district
 * for display.
 */
package com.kakao.broplatform.location;

import android.text.TextUtils;

import com.telnono.main.baseplatform.Application.AppProfile;
import com.telnono.main.baseplatform.config.PreferencesUtil;

import org.json.JSONException;

public class LocationHelper {

    private static final String TAG = LocationHelper.class.getSimpleName();

    public static final String SEGMENT_SEPERATOR = " ";

    /**
     * Joins the non-empty province, city and district with single spaces. The trim removes a
     * separator left behind when later parts are empty: province "A", city "B" and no district
     * give "A B " and then "A B".
     */
    public static String getWrapAddress(TopLocation topLocation) {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(topLocation.getProvinceName())) {
            stringBuilder.append(topLocation.getProvinceName());
            stringBuilder.append(SEGMENT_SEPERATOR);
        }

        if (!TextUtils.isEmpty(topLocation.getCityName())) {
            stringBuilder.append(topLocation.getCityName());
            stringBuilder.append(SEGMENT_SEPERATOR);
        }

        if (!TextUtils.isEmpty(topLocation.getDistrictName())) {
            stringBuilder.append(topLocation.getDistrictName());
        }

        return stringBuilder.toString().trim();
    }

    /**
     * 保存包含地址信息和经纬度信息的位置；没有地址时按无地址位置保存。
     *
     * @param topLocation TopLocation
     */
    public static void saveLocationAddress(TopLocation topLocation) {
        if (null == topLocation) {
            return;
        }

        // Both a status other than INVALID and the fromLocation flag are needed. That flag is not
        // written to JSON, so an object from restoreLocationAddress passed back in here is
        // ignored.
        if (!topLocation.hasCoordinates() || !topLocation.isFromLocation()) {
            return;
        }
        // A fix without an address goes to the coordinate entry instead, so this method never
        // writes a coordinate-only fix to the address entry.
        if (!topLocation.hasAddress()) {
            LocationHelper.saveLocationNoAddress(topLocation);
        } else {
            topLocation.setUpdateTime(System.currentTimeMillis());
            try {
                // toJSONString runs before the preference write, so on a JSONException only the
                // trace is printed and the stored value stays as it was.
                PreferencesUtil.getInstance(AppProfile.getContext())
                        .setAddressLocation(topLocation.toJSONString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static TopLocation restoreLocationAddress() {
        String content = null;

        content = PreferencesUtil.getInstance(AppProfile.getContext())
                .getAddressLocation();

        // Null and empty both mean nothing was stored. Malformed JSON also ends as null, because
        // createFromJSONString catches parse errors.
        if (content == null) {
            return null;
        } else if (content.length() < 1) {
            return null;
        } else {
            return TopLocation.createFromJSONString(content);
        }
    }

    /**
     * 经纬度和address分开保存
     *
     * @param topLocation TopLocation
     */
    public static void saveLocationNoAddress(TopLocation topLocation) {
        if (null == topLocation) {
            return;
        }

        if (!topLocation.hasCoordinates()) {
            return;
        }

        // restoreLocation compares this timestamp with the one in the address entry.
        topLocation.setUpdateTime(System.currentTimeMillis());
        try {
            PreferencesUtil.getInstance(AppProfile.getContext())
                    .setNoAddressLocation(topLocation.toJSONString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 1. If forceAttachAddress, just return locationAddress.
     * 2. Else return the newer of locationAddress and locationCoordinates.
     *
     * @param forceAttachAddress boolean
     * @return TopLocation
     */
    public static TopLocation restoreLocation(boolean forceAttachAddress) {
        String content = null;
        TopLocation topLocationAddress = restoreLocationAddress();
        // Without forcing, the entry with the larger updateTime wins, and a missing entry parses
        // to null. The test is strict, so coordinate time 2000 against address time 1500 returns
        // the coordinate fix, while 1500 against 1500 returns the address fix.
        if (!forceAttachAddress) {
            content = PreferencesUtil
                    .getInstance(AppProfile.getContext())
                    .getNoAddressLocation();

            TopLocation topLocationCoordinates = TopLocation
                    .createFromJSONString(content);

            if (null != topLocationCoordinates) {
                if (null == topLocationAddress) {
                    return topLocationCoordinates;
                } else {
                    return (topLocationCoordinates.getUpdateTime() > topLocationAddress
                            .getUpdateTime()) ? topLocationCoordinates
                            : topLocationAddress;
                }
            } else {
                return topLocationAddress;
            }
        } else {
            return topLocationAddress;
        }
    }
}

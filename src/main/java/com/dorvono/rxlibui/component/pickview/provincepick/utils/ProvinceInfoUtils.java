/*
 * Looks up entries in a province and city list, either by id to build a display string or by
 * display text to get ids or a province. Each method walks the list in order and stops at the
 * first match.
 */
package com.dorvono.rxlibui.component.pickview.provincepick.utils;

import android.content.Context;

import com.dorvono.rxlibui.component.pickview.provincepick.CityModel;
import com.dorvono.rxlibui.component.pickview.provincepick.ProvinceModel;

import java.util.ArrayList;

public class ProvinceInfoUtils {
    /**
     * Finds the first province whose id equals province, then the first city in it whose id equals
     * city, and returns "provinceName/cityName". Either part that is not found keeps its fixed
     * fallback text. For example, a matching province id with an unknown city id gives that
     * province's name, then "/", then the city fallback.
     */
    public static String getAddressText(Context context, String province, String city, ArrayList<ProvinceModel> addressList) {
        // A null list counts as empty, so both fallbacks are returned.
        int provinceCount = addressList == null ? 0 : addressList.size();
        context.getResources();
        String provName = "\u5176\u4ed6\u5730\u533a";
        String cityName = "\u5176\u4ed6";
        StringBuffer sbBuffer = new StringBuffer();
        ProvinceModel provModel = null;
        CityModel cityModel = null;
        int i = 0;

        while (i < provinceCount) {
            provModel = addressList.get(i);
            if (provModel != null && provModel.id.equals(province)) {
                provName = provModel.name;
                int cityCount = provModel.cityCount();
                int j = 0;

                while (true) {
                    if (j >= cityCount) {
                        break;
                    }

                    cityModel = provModel.getCity(j);
                    if ((cityModel != null) && cityModel.id.equals(city)) {
                        cityName = cityModel.name;
                        break;
                    }

                    j++;
                }
                // The search ends after the first province with a matching id, whether or not a
                // city matched.
                break;
            }
            i++;
        }

        return sbBuffer.append(provName).append("/").append(cityName).toString();
    }

    /**
     * 根据名称查询 省份ID
     * @param provName
     * @return
     */
    public static String getProvinceId(String provName,ArrayList<ProvinceModel> addressList){
        // Returns the empty string when no province's text equals provName.
        String provId = "";
        for (ProvinceModel provinceModel:addressList){
            if (provinceModel.getText().equals(provName)){
                provId = provinceModel.getId();
                break;
            }
        }
        return provId;
    }

    /**
     * 根据名称查询城市ID
     * @param cityName
     * @return
     */
    public static String getCityId(String provName,String cityName,ArrayList<ProvinceModel> addressList){
        String cityId = "";
        // Every province whose text equals provName is searched, in order, until a city's text
        // matches; otherwise the empty string is returned.
        for (ProvinceModel provinceModel:addressList){
            if (provinceModel.getText().equals(provName)){
                for (CityModel cityModel:provinceModel.getCities()){
                    if (cityModel.getText().equals(cityName)){
                        return cityModel.getId();
                    }
                }
            }
        }
        return cityId;
    }

    /**
     * 根据名称 查询 省份
     * @param provName
     * @return
     */
    public static ProvinceModel findProvinceByName(String provName,ArrayList<ProvinceModel> addressList){
        // Returns null when no province's text equals provName.
        for (ProvinceModel model:addressList){
            if (model.getText().equals(provName)){
                return model;
            }
        }
        return null;
    }

}

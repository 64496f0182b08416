/*
 * Base class of empty callbacks that LocationCityHelper fires in groups: a loaded city list goes
 * to two methods, a located city to three and a failure to two, with every method in a group
 * getting the same arguments, so a subclass can override one per group.
 */
package com.kakao.common.location;

import com.kakao.topbroker.vo.CityItem;

import java.util.List;

/**
 * LocationCityHelper 的回调，覆写需要的方法即可：
 * 开放城市列表取到后 onCityListLoaded / onCityList，
 * 定位到城市后 onLocated / onLocationSuccess / onLocateSuccess（城市不在开放城市里时 id 为 0），
 * 定位失败时 onLocationFailed / onLocateFail。
 */
public class DefaultLocationCallBack {

    public void onCityListLoaded(List<CityItem> cityItems) {
    }

    public void onCityList(List<CityItem> cityItems) {
    }

    public void onLocated(String cityName, int cityId) {
    }

    public void onLocationSuccess(String cityName, int cityId) {
    }

    public void onLocateSuccess(String cityName, int cityId) {
    }

    public void onLocationFailed(String message) {
    }

    public void onLocateFail(String message) {
    }
}

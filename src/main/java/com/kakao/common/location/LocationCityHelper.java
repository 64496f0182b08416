/*
 * Turns a device location into a city name plus an open-city id. startLocation either reuses a
 * cached fix less than five minutes old or runs a one-shot LocationManager that asks for an
 * address. It then requests the open-city list from TestApi and matches the name, and results
 * reach the DefaultLocationCallBack through notifyLocated or notifyFailed. One instance runs one
 * request at a time: each start first releases the previous manager, subscription and callback.
 */
package com.kakao.common.location;

import android.content.Context;
import android.text.TextUtils;

import com.dorvono.dorvono.component.http.KKHttpResult;
import com.kakao.common.vo.TopLocation;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.vo.CityItem;

import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 定位所在城市：定位取得城市名，再在开放城市列表里找出它的 id。
 */
public class LocationCityHelper {

    /**
     * 不强制重新定位时，这么久以内的定位结果直接使用
     */
    private static final long CACHE_MILLIS = 5 * 60 * 1000;

    /**
     * The running request's manager, list subscription and receiver; release clears all three, and
     * the notify methods skip when callBack is null.
     */
    private LocationManager locationManager;
    private Subscription citySubscription;
    private DefaultLocationCallBack callBack;

    public void startLocation(Context context, DefaultLocationCallBack callBack) {
        startLocation(context, false, callBack);
    }

    /**
     * @param forceLocate 为 true 时总是重新定位，否则几分钟内的定位结果直接使用
     */
    public void startLocation(Context context, boolean forceLocate, DefaultLocationCallBack callBack) {
        // Stops any earlier request first so its late results cannot reach the new callback.
        release();
        this.callBack = callBack;
        TopLocation cached = LocationCache.getLastLocation();
        // Example: a cached fix with a city, stamped 240000 ms ago, is under the 300000 ms window
        // and is reused; at 300000 ms or more, or with forceLocate, a fresh fix is taken.
        if (!forceLocate && cached != null && !TextUtils.isEmpty(cached.getCityName())
                && System.currentTimeMillis() - cached.getUpdateTime() < CACHE_MILLIS) {
            loadCityId(cached.getCityName());
            return;
        }
        locationManager = new LocationManager(context, new LocationManager.KKLocationListener() {
            @Override
            public void onLocationChanged(TopLocation location) {
                // Address fields are filled only when the fix came with a city, so an empty name
                // is treated as a failure.
                if (TextUtils.isEmpty(location.getCityName())) {
                    notifyFailed("定位失败");
                } else {
                    loadCityId(location.getCityName());
                }
            }

            @Override
            public void onLocation(TopLocation location) {
                // LocationManager passes null here only on failure; successes also arrive here but
                // are handled by onLocationChanged.
                if (location == null) {
                    notifyFailed("定位失败");
                }
            }
        });
        // true asks for the address, which is where the city name comes from.
        locationManager.start(true);
    }

    public void locate(Context context, DefaultLocationCallBack callBack) {
        startLocation(context, callBack);
    }

    /**
     * 停止定位和城市列表请求，之后不再回调
     */
    public void release() {
        if (locationManager != null) {
            locationManager.stop();
            locationManager = null;
        }
        if (citySubscription != null) {
            citySubscription.unsubscribe();
            citySubscription = null;
        }
        callBack = null;
    }

    public void destroy() {
        release();
    }

    @SuppressWarnings("unchecked")
    private void loadCityId(final String cityName) {
        // Sends an empty parameter map; the subscription is kept so release can cancel it.
        citySubscription = TestApi.getInstance().getOpenCityList(new HashMap<String, String>())
                .subscribe(new Subscriber<KKHttpResult<List<CityItem>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Without the city list the name is still reported, with id 0.
                        notifyLocated(cityName, 0);
                    }

                    @Override
                    public void onNext(KKHttpResult<List<CityItem>> result) {
                        // A null result or null data skips the list callbacks but still reports
                        // the city, with id 0 from findCityId.
                        List<CityItem> cities = result == null ? null : result.getData();
                        if (callBack != null && cities != null) {
                            callBack.onCityListLoaded(cities);
                            callBack.onCityList(cities);
                        }
                        notifyLocated(cityName, findCityId(cities, cityName));
                    }
                });
    }

    /**
     * 开放城市里名字相同（可不带“市”）的城市 id，没有时为 0
     */
    private static int findCityId(List<CityItem> cities, String cityName) {
        // cityName must be non-null, and both callers pass a non-empty name. The first match in
        // list order wins.
        if (cities == null) {
            return 0;
        }
        String shortName = trimCity(cityName);
        for (CityItem city : cities) {
            // Null entries and entries without a name are skipped; trimming both sides lets a name
            // with the trailing 市 match one without it.
            if (city != null && !TextUtils.isEmpty(city.getCityName()) && trimCity(city.getCityName()).equals(shortName)) {
                return city.getCityId();
            }
        }
        return 0;
    }

    private static String trimCity(String name) {
        // Drops one trailing 市 only, so a name that is just 市 becomes empty.
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    private void notifyLocated(String cityName, int cityId) {
        // After release callBack is null, so late results are dropped.
        if (callBack == null) {
            return;
        }
        callBack.onLocated(cityName, cityId);
        callBack.onLocationSuccess(cityName, cityId);
        callBack.onLocateSuccess(cityName, cityId);
    }

    private void notifyFailed(String message) {
        if (callBack == null) {
            return;
        }
        callBack.onLocationFailed(message);
        callBack.onLocateFail(message);
    }
}

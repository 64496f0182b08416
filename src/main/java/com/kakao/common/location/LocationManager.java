/*
 * Wraps the Baidu LocationClient: start configures and starts it, the internal BDLocationListener
 * turns each result into a TopLocation, and the dispatch methods fan that out to every
 * KKLocationListener hook. Only GPS or network fixes count as success; they are written to
 * LocationCache before listeners run. Anything else becomes a failure carrying the location type.
 * In one-shot mode the client is stopped on the first result of either kind.
 */
package com.kakao.common.location;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.kakao.common.vo.TopLocation;

/**
 * 定位：两个参数的构造只定位一次，带 scanSpan 的构造每隔 scanSpan 毫秒定位一次，直到 stop。
 * 定位成功的位置记入 LocationCache。
 */
public class LocationManager {

    /**
     * 定位结果。成功时各方法都收到位置；失败时 onLocation 收到 null，
     * onLocationFail 收到失败原因。实现其中需要的即可。
     */
    public interface KKLocationListener {

        default void onLocationChanged(TopLocation location) {
        }

        default void onLocationResult(TopLocation location) {
        }

        default void onLocationSuccess(TopLocation location) {
        }

        default void onLocationReceived(TopLocation location) {
        }

        default void onLocation(TopLocation location) {
        }

        default void onReceiveLocation(TopLocation location) {
        }

        default void onLocationFail(BaseResponse baseResponse) {
        }
    }

    /**
     * 同 KKLocationListener
     */
    public interface OnLocationListener extends KKLocationListener {
    }

    private final Context context;
    private final KKLocationListener listener;
    private final boolean oneShot;
    private int scanSpan = 5000;
    /**
     * Read by the result listener, so the value from the latest start decides whether address
     * fields are copied.
     */
    private boolean needAddress;

    /**
     * Created on the first start and reused; stop leaves it in place for a later start.
     */
    private LocationClient locationClient;

    private final BDLocationListener bdLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Success requires a GPS or network result type; a null result or any other type falls
            // to the failure branch.
            if (bdLocation != null && (bdLocation.getLocType() == BDLocation.TypeGpsLocation
                    || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation)) {
                TopLocation location = new TopLocation(bdLocation, TopLocation.Baidu_Location);
                // Address fields are copied only when an address was asked for and a city came
                // back; otherwise none of these setters run.
                if (needAddress && !TextUtils.isEmpty(bdLocation.getCity())) {
                    location.setAddrStr(bdLocation.getAddrStr());
                    location.setProvinceName(bdLocation.getProvince());
                    location.setCityName(bdLocation.getCity());
                    location.setDistrictName(bdLocation.getDistrict());
                    location.setStreetName(bdLocation.getStreet());
                    location.setStreetCode(bdLocation.getStreetNumber());
                    location.setStatus(TopLocation.Status.HAS_LOCATION_ADDRESS);
                }
                location.setFromLocation(true);
                // Stopping before caching and dispatch ends the one-shot request even if a
                // listener throws.
                if (oneShot) {
                    stop();
                }
                LocationCache.setLastLocation(location);
                dispatchSuccess(location);
            } else {
                if (oneShot) {
                    stop();
                }
                // A null result is reported with TypeCriteriaException as its code.
                dispatchFail(bdLocation == null ? BDLocation.TypeCriteriaException : bdLocation.getLocType());
            }
        }
    };

    public LocationManager(Context context, KKLocationListener listener) {
        // The application context is kept, so the client does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.oneShot = true;
    }

    public LocationManager(Context context, KKLocationListener listener, int scanSpan) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.oneShot = false;
        this.scanSpan = scanSpan;
    }

    public void start() {
        start(false);
    }

    /**
     * @param needAddress 是否需要地址（省市区街道）
     */
    public void start(boolean needAddress) {
        this.needAddress = needAddress;
        if (locationClient == null) {
            locationClient = new LocationClient(context);
        }
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("gcj02");
        option.setAddrType(needAddress ? "all" : "");
        option.setIsNeedAddress(needAddress);
        // One-shot mode passes a span of 0; periodic mode passes scanSpan in milliseconds.
        option.setScanSpan(oneShot ? 0 : scanSpan);
        locationClient.setLocOption(option);
        // Registered on each start; stop unregisters it, so a start after a stop gets results
        // again.
        locationClient.registerLocationListener(bdLocationListener);
        locationClient.start();
        // requestLocation is sent only once the client reports that it has started.
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        }
    }

    public void startLocation() {
        start(false);
    }

    public void startLocation(boolean needAddress) {
        start(needAddress);
    }

    public void stop() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(bdLocationListener);
            locationClient.stop();
        }
    }

    public void stopLocation() {
        stop();
    }

    private void dispatchSuccess(TopLocation location) {
        if (listener == null) {
            return;
        }
        // Every hook gets the same object, in this fixed order.
        listener.onLocationChanged(location);
        listener.onLocationResult(location);
        listener.onLocationSuccess(location);
        listener.onLocationReceived(location);
        listener.onLocation(location);
        listener.onReceiveLocation(location);
    }

    private void dispatchFail(int locType) {
        if (listener == null) {
            return;
        }
        // The failure text carries the type code: for a type n the data is 定位失败(n).
        BaseResponse response = new BaseResponse();
        response.setData("定位失败(" + locType + ")");
        listener.onLocationFail(response);
        // onLocation also hears failures, as null after onLocationFail.
        listener.onLocation(null);
    }
}

/*
 * Wraps a Baidu LocationClient so that callers receive TopLocation updates on the thread that
 * built the instance, which needs a Looper for the inner Handler. activate configures and starts
 * the client. The Baidu callback turns each GPS or network fix into a TopLocation and posts it to
 * MsgHandler. MsgHandler sets the status, persists the fix through LocationHelper and calls the
 * listener. The first constructor makes a one-shot request that stops after the first accepted
 * fix; the second keeps scanning at the given interval until deactive stops it.
 */
package com.kakao.broplatform.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 使用百度地图来获取当前用户的地理位置信息，目前暂时没有维护single ton
 */
public class LocationManagerClub {

    /**
     * In one-shot mode Baidu gets a scan span of 0 and the client is stopped after the first
     * accepted fix. mScanSpan is only used when this is false.
     */
    private boolean mIsOneShot =true;
    private int mScanSpan = 5000;
    /**
     * Set by activate(boolean) and kept for later activate() calls. It switches both the Baidu
     * address options and which message the callback posts.
     */
    private boolean mNeedAddr = false;

    private Context mContext;
    private KKLocationListener mListener;
    private LocationClient mBaiduLocationMgr;

    /**
     * 消息内容为 TopLocation ， msg.obj, location包含了address的信息
     */
    private static final int MSG_LOCATION_WITH_ADDRESS_OK = 1;

    /**
     * 消息内容为 TopLocation， msg.obj， location包含了经纬度的信息.
     */
    private static final int MSG_LOCATION_POINT_OK = 2;

    /**
     * 拿不到地址的消息。
     */
    private static final int MSG_LOCATION_ERROR = 3;

    private MsgHandler mMsgHandler = new MsgHandler();

    /**
     * 像上层反馈的消息，上层可以选择处理 经纬度的有效性 <br/>
     * 预期UI 显示地址的时候，要确保地址的有效性
     *
     */
    public interface KKLocationListener {
        public void onLocationChanged(TopLocation topLocation);
    }

    /**
     * LocationManagerClub
     *
     * @param context
     *            Context
     * @param listener
     *            KKLocationListener
     */
    public LocationManagerClub(Context context,
                               KKLocationListener listener) {
        mContext = context;
        mListener = listener;
        mIsOneShot = true;
    }

    /**
     * LocationManagerClub
     *
     * @param context
     *            Context
     * @param listener
     *            KKLocationListener
     */
    public LocationManagerClub(Context context,
                               KKLocationListener listener, int scanSpan) {
        mContext = context;
        mListener = listener;
        mIsOneShot = false;
        mScanSpan = scanSpan;
    }

    /**
     * activate
     */
    public void activate() {
        requestBaiduLocation();
    }

    /**
     * activate( true 代表需要获取地址信息) <br/>
     * false 代表不需要使用地址信息
     *
     * @param needAddr
     *            是否需要地址
     */
    public void activate(boolean needAddr) {
        this.mNeedAddr = needAddr;
        activate();
    }

    public void deactive() {
        stopBaiduLocation();
    }

    /**
     * The client is created once and reused, but the options are rebuilt on every call, so a
     * changed mNeedAddr takes effect on the next activate. requestLocation is issued only once
     * start reports the client as running.
     */
    private void requestBaiduLocation() {
        if (mBaiduLocationMgr == null) {
            mBaiduLocationMgr = new LocationClient(mContext);
        }
        LocationClientOption option = null;
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setAddrType(mNeedAddr ? "all" : "");
        option.setScanSpan(mIsOneShot ? 0 : mScanSpan);
        if (mNeedAddr) {
            option.setIsNeedAddress(true);
        }

        mBaiduLocationMgr.setLocOption(option);
        mBaiduLocationMgr.registerLocationListener(mBaiduListener);

        mBaiduLocationMgr.start();

        if (mBaiduLocationMgr != null && mBaiduLocationMgr.isStarted()) {
            mBaiduLocationMgr.requestLocation();
        }
    }

    /**
     * Stopping and unregistering happen only while the client is started, so deactive on an
     * inactive instance does nothing.
     */
    private void stopBaiduLocation() {
        if (mBaiduLocationMgr != null && mBaiduLocationMgr.isStarted()) {
            mBaiduLocationMgr.stop();
            mBaiduLocationMgr.unRegisterLocationListener(mBaiduListener);
        }

    }

    private BDLocationListener mBaiduListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                // Only GPS and network fix types are delivered. Any other type, or a null result,
                // stops the client, in periodic mode as well.
                if (bdLocation.getLocType()==BDLocation.TypeGpsLocation || bdLocation.getLocType()==BDLocation.TypeNetWorkLocation) {
                    TopLocation topLocation = null;
                    topLocation = new TopLocation(bdLocation, TopLocation.Baidu_Location);

                    // getBDLocationAddress builds its own TopLocation. When the fix carries no
                    // address string, nothing reaches the listener for that fix.
                    if (mNeedAddr) {
                        getBDLocationAddress(bdLocation);
                    } else {
                        onLocation(topLocation, MSG_LOCATION_POINT_OK);
                    }

                    // A one-shot request stops after the first accepted fix, whether or not an
                    // address was found.
                    if (mIsOneShot) {
                        stopBaiduLocation();
                    }
                } else {
                    stopBaiduLocation();
                }
            } else {
                stopBaiduLocation();
            }
        }
    };

    /**
     * Copies the address parts from Baidu into the address record; the street number is stored as
     * the street code.
     */
    private void getBDLocationAddress(BDLocation bdLocation) {
        if(!TextUtils.isEmpty(bdLocation.getAddrStr())) {
            TopLocation topLocation = null;
            topLocation = new TopLocation(bdLocation, TopLocation.Baidu_Location);

            topLocation.setAddrStr(bdLocation.getAddrStr());
            topLocation.setProvinceName(bdLocation.getProvince());
            topLocation.setCityName(bdLocation.getCity());
            topLocation.setDistrictName(bdLocation.getDistrict());
            topLocation.setStreetName(bdLocation.getStreet());
            topLocation.setStreetCode(bdLocation.getStreetNumber());

            onLocation(topLocation, MSG_LOCATION_WITH_ADDRESS_OK);
        }
    }

    /**
     * Routing through the handler makes the listener calls and preference writes run on the
     * handler's Looper thread rather than inside the Baidu callback.
     */
    private void onLocation(TopLocation topLocation, int what) {
        Message msg = mMsgHandler.obtainMessage();
        msg.what = what;
        msg.obj = topLocation;
        mMsgHandler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    private class MsgHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A coordinate fix is reported first and then saved to the coordinate entry. A
                // null payload is reported as a new TopLocation whose status is INVALID.
                case MSG_LOCATION_POINT_OK:
                    if (mListener != null) {
                        if (msg.obj != null) {
                            TopLocation topLocation = (TopLocation) msg.obj;
                            topLocation.setStatus(TopLocation.Status.HAS_LOCATION);
                            mListener.onLocationChanged(topLocation);
                            LocationHelper.saveLocationNoAddress(topLocation);
                        } else {
                            TopLocation location = new TopLocation();
                            mListener.onLocationChanged(location);
                        }
                    }
                    break;
                case MSG_LOCATION_WITH_ADDRESS_OK:
                    if (mListener != null && msg.obj !=null) {
                        if (msg.obj != null) {
                            TopLocation topLocation = (TopLocation) msg.obj;
                            topLocation.setStatus(TopLocation.Status.HAS_LOCATION_ADDRESS);
                            // fromLocation must be set before saving, because saveLocationAddress
                            // skips objects without it. Saving before the listener runs means the
                            // listener already sees the update time stamped by the save.
                            topLocation.setFromLocation(true);
                            LocationHelper.saveLocationAddress(topLocation);
                            mListener.onLocationChanged(topLocation);
                        } else {
                            TopLocation location = new TopLocation();
                            mListener.onLocationChanged(location);
                        }
                    }
                    break;
                case MSG_LOCATION_ERROR:
                    if (mListener != null) {
                        // Reports a fresh TopLocation with status INVALID; nothing is saved on
                        // this path.
                        TopLocation location = new TopLocation();
                        mListener.onLocationChanged(location);
                    }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}

/*
 * Drives the Baidu LocationClient for one caller. activate builds the client options from the
 * one-shot or periodic mode and the address flag, then starts the client. Each accepted fix is
 * wrapped as a TopLocation, optionally filled with address fields, and posted to a Handler. The
 * Handler sets the fix's status, saves it through LocationHelper and passes it to the
 * KKLocationListener on the Handler's thread. In one-shot mode the client stops after the first
 * callback; in periodic mode it runs until deactive is called.
 */
package com.kakao.topbroker.location;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.kakao.topbroker.utils.CityIdName;
import com.telnono.main.baseplatform.Application.AppProfile;
import com.telnono.main.baseplatform.config.PreferencesUtil;

import org.json.JSONException;

public class LocationManager {

	public interface KKLocationListener {
		void onLocationChanged(TopLocation location);
	}

	private static final int MSG_LOCATION_WITH_ADDRESS_OK = 1;
	private static final int MSG_LOCATION_POINT_OK = 2;
	private static final int MSG_LOCATION_ERROR = 3;
	private KKLocationListener mListener;
	private LocationClient mBaiduLocationMgr;
	/**
	 * Sets the scan span passed to the SDK (0 for a single fix) and decides whether the callback
	 * stops the client after its first result.
	 */
	private boolean mIsOneShot = true;
	/** 定位的间隔时间，单位ms */
	private int mScanSpan = 5000;
	private boolean mNeedAddr = false;
	private Context mContext;
	/**
	 * Created without a Looper, so it binds to the thread that constructs this manager; that
	 * thread needs a Looper, and listener callbacks run on it.
	 */
	private MsgHandler mMsgHandler = new MsgHandler();

	public LocationManager(Context context, KKLocationListener listener) {
		// The context argument is not kept; the client is built from the application context
		// returned by AppProfile.
		mContext = AppProfile.getContext();
		mListener = listener;
		mIsOneShot = true;
	}

	public LocationManager(Context context, KKLocationListener listener,
			int scanSpan) {
		mContext = AppProfile.getContext();
		mListener = listener;
		mIsOneShot = false;
		mScanSpan = scanSpan;
	}

	public void activate() {
		requestBaiduLocation();
	}

	public void activate(boolean needAddress) {
		// Must be set before activate, because requestBaiduLocation reads it to build the options
		// and the callback reads it to choose the address path.
		mNeedAddr = needAddress;
		activate();
	}

	public void deactive() {
		stopBaiduLocation();
	}

	private BDLocationListener mBaiduListener = new BDLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// Only GPS and network fixes are accepted; a null result or any other location type
			// goes to the else branch.
			if (null != bdLocation
					&& (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation
							.getLocType() == BDLocation.TypeNetWorkLocation)) {
				TopLocation location = new TopLocation(bdLocation,
						TopLocation.Baidu_Location);
				if (mNeedAddr) {
					getBDLocationAddress(bdLocation);
				} else {
					onLocation(location, MSG_LOCATION_POINT_OK);
				}
				if (mIsOneShot)
					stopBaiduLocation();
			} else {
				// For a rejected result, a placeholder with INVALID status, blank fields and a
				// fixed city name is written to the address slot, and the listener is not called.
				TopLocation location = new TopLocation();
				location.setAddrStr("");
				location.setProvinceName("");
				location.setDistrictName("");
				location.setStreetName("");
				location.setStreetCode("");
				location.setCityName("杭州市");
				location.setCityCode("");
				try {
					PreferencesUtil.getInstance(AppProfile.getContext())
							.setAddressLocation(location.toJSONString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (mIsOneShot)
					stopBaiduLocation();
			}
		}
	};

	private void requestBaiduLocation() {
		if (mBaiduLocationMgr == null) {
			mBaiduLocationMgr = new LocationClient(mContext);
		}
		// The options are rebuilt on each call, so a new mode or address flag takes effect at the
		// next activate while the same client is reused.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("gcj02");
		option.setAddrType(mNeedAddr ? "all" : "");
		option.setScanSpan(mIsOneShot ? 0 : mScanSpan);
		if (mNeedAddr)
			option.setIsNeedAddress(true);
		mBaiduLocationMgr.setLocOption(option);
		mBaiduLocationMgr.registerLocationListener(mBaiduListener);
		mBaiduLocationMgr.start();
		if (mBaiduLocationMgr != null && mBaiduLocationMgr.isStarted()) {
			mBaiduLocationMgr.requestLocation();
		}
	}

	private void stopBaiduLocation() {
		// Stop and unregister are skipped when the client was never created or has already
		// stopped.
		if (mBaiduLocationMgr != null && mBaiduLocationMgr.isStarted()) {
			mBaiduLocationMgr.stop();
			mBaiduLocationMgr.unRegisterLocationListener(mBaiduListener);
		}
	}

	/**
	 * @function 获取百度定位地址信息
	 * @param loc
	 */
	private void getBDLocationAddress(BDLocation loc) {
		// With an address string, the Baidu address fields are copied and the city code is looked
		// up by city name. Without one, every field is blanked and a fixed city name is set. Both
		// cases post MSG_LOCATION_WITH_ADDRESS_OK.
		if (!TextUtils.isEmpty(loc.getAddrStr())) {
			TopLocation location = new TopLocation(loc, TopLocation.Baidu_Location);
			location.setAddrStr(loc.getAddrStr());
			location.setProvinceName(loc.getProvince());
			location.setCityName(loc.getCity());
			location.setCityCode(CityIdName.getCityIdWithName(loc.getCity()));
			location.setDistrictName(loc.getDistrict());
			location.setStreetName(loc.getStreet());
			location.setStreetCode(loc.getStreetNumber());
			onLocation(location, MSG_LOCATION_WITH_ADDRESS_OK);
		} else {
			TopLocation location = new TopLocation(loc, TopLocation.Baidu_Location);
			location.setAddrStr("");
			location.setProvinceName("");
			location.setDistrictName("");
			location.setStreetName("");
			location.setStreetCode("");
			location.setCityName("");
			location.setCityCode("");
			location.setCityName("杭州市");
			onLocation(location, MSG_LOCATION_WITH_ADDRESS_OK);
		}
	}

	/**
	 * @function 发送定位结果消息
	 * @param location
	 * @param what
	 */
	private void onLocation(TopLocation location, int what) {
		// Posting through the Handler moves delivery off the SDK callback thread and onto the
		// Handler's thread.
		Message msg = mMsgHandler.obtainMessage();
		msg.what = what;
		msg.obj = location;
		mMsgHandler.sendMessage(msg);
	}

	/**
	 * @function 定位信息Handler
	 */
	private class MsgHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_LOCATION_WITH_ADDRESS_OK: {
					if (mListener != null && msg.obj != null) {
						if (msg.obj != null) {
							TopLocation loc = ((TopLocation) msg.obj);
							// fromLocation must be set before saveLocationAddress, which ignores
							// fixes without it, and the HAS_LOCATION_ADDRESS status routes the fix
							// to the address slot.
							loc.setStatus(TopLocation.Status.HAS_LOCATION_ADDRESS);
							loc.setFromLocation(true);
							LocationHelper.saveLocationAddress(loc);
							mListener.onLocationChanged(loc);
						} else {
							TopLocation loc = new TopLocation();
							mListener.onLocationChanged(loc);
						}
					}
				}
				break;
				case MSG_LOCATION_POINT_OK: {
					if (mListener != null) {
						if (msg.obj != null) {
							TopLocation loc = ((TopLocation) msg.obj);
							loc.setStatus(TopLocation.Status.HAS_LOCATION);
							// The listener receives the fix before saveLocationNoAddress stamps
							// its update time.
							mListener.onLocationChanged(loc);
							LocationHelper.saveLocationNoAddress(loc);
						} else {
							TopLocation loc = new TopLocation();
							mListener.onLocationChanged(loc);
						}
					}
				}
				break;
				case MSG_LOCATION_ERROR: {
					if (mListener != null) {
						TopLocation loc = new TopLocation();
						mListener.onLocationChanged(loc);
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	}
}

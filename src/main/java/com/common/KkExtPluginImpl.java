/*
 * Supplies user tokens, login state and the current location to a plugin interface by forwarding
 * each call to the user center and the location helper. A nested callback class turns a permission
 * result into a success or failure call on an optional listener.
 */
package com.common;

import com.common.support.utils.AbUserCenter;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.rxlibui.component.rxpermission.RxImpCallBack;
import com.kakao.common.location.LocationHelper;
import com.kakao.common.vo.TopLocation;
import com.dorvono.dorvono.support.helper.ExtPluginImpl;

public class KkExtPluginImpl implements ExtPluginImpl {

    @Override
    public String getUserToken() {
        return AbUserCenter.getUserToken();
    }

    @Override
    public String getAccessToken() {
        return AbUserCenter.getAccessToken();
    }

    @Override
    public boolean isLoggedIn() {
        return AbUserCenter.isLoggedIn();
    }

    @Override
    public String getLocation() {
        TopLocation location = LocationHelper.getLocation();
        if (location != null) {
            // Longitude comes first. For example, 116.4 and 39.9 give "116.4,39.9". When no
            // location is known, the result is an empty string.
            return location.getLongitude() + "," + location.getLatitude();
        }
        return "";
    }

    /**
     * Runs the base class's handling first, then notifies callBack. When callBack is null, only
     * the base handling runs.
     */
    static class PermissionCallBack extends RxImpCallBack{

        /**
         * Must be assigned before a result arrives for anything to be notified.
         */
        ACallBack callBack;

        @Override
        public void onGranted() {
            super.onGranted();
            if (callBack != null) {
                callBack.onSuccess();
            }
        }

        @Override
        public void onDenied() {
            super.onDenied();
            if (callBack != null) {
                // The failure is reported with an empty message.
                callBack.onFailure("");
            }
        }
    }
}

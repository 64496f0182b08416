package com.common;

import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.rxlibui.component.rxpermission.RxImpCallBack;

/**
 * The super call runs before callBack is invoked. callBack may be null, in which case the result
 * is dropped.
 */
class KkExtPluginImpl$1 extends RxImpCallBack{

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
            // Denial is reported with an empty message.
            callBack.onFailure("");
        }
    }
}

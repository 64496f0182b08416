// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): billing. No payment is ever made. A
// page of Alipay's own (host alipay.com) is taken over as the SDK does, and answered a moment
// later on the main thread with result status "4000" (payment failed) and no return page; any
// other page is left to the web view.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    private static final String RESULT_PAY_FAILED = "4000";

    public PayTask(Activity activity) {
    }

    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, final H5PayCallback callback) {
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null || !(host.equals("alipay.com") || host.endsWith(".alipay.com"))) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                H5PayResultModel result = new H5PayResultModel();
                result.setResultCode(RESULT_PAY_FAILED);
                callback.onPayResult(result);
            }
        });
        return true;
    }
}

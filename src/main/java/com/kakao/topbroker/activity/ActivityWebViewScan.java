/*
 * Scans a QR code and returns the decoded text to the caller, which ActivityWebViewScan.start
 * launches for a result.
 */
package com.kakao.topbroker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.telnono.main.baseplatform.scan.ResultHandler;
import com.telnono.main.baseplatform.scan.activity.ActivityScanQrcode;

public class ActivityWebViewScan extends ActivityScanQrcode {

    public static void start(Activity activity,  int requestCode) {
        Intent intent = new Intent(activity, ActivityWebViewScan.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void handleDecode(Result rawResult, ResultHandler resultHandler,
                                       Bitmap barcode) {
        // A non-empty URI result goes back as the "FromWebView" extra with RESULT_OK. Any other
        // type returns RESULT_OK without data, and an empty URI sets no result.
        if ("URI".equals(resultHandler.getType().toString())) {
            String contents = rawResult.getText();
            if (!"".equals(contents)) {
                Intent intent = new Intent();
                intent.putExtra("FromWebView", contents);
                setResult(RESULT_OK, intent);
            }
        }else {
            setResult(RESULT_OK);
        }
        finish();
    }
}

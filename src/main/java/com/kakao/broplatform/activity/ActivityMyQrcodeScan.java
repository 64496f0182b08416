/*
 * Scans a QR code whose text should be JSON describing a helper order, checks that order id with
 * the server, and then either opens the cooperation screen in look mode or shows the scan-failure
 * screen. handleDecodeInternally parses the text into the info field and starts the check. The
 * reply comes back through localHandler to handleMessage, which reads info again, so the parse
 * must come before the request. A non-text code, a parse error or a zero key goes straight to
 * ActivityScanFail.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;
import com.kakao.broplatform.R;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.vo.HelperLookInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.scan.ResultHandler;
import com.telnono.main.baseplatform.scan.activity.ActivityScanQrcode;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.Map;

public class ActivityMyQrcodeScan extends ActivityScanQrcode {
    /**
     * One Gson instance, shared by every instance of this screen, parses the scan text.
     */
    private static Gson gson = new Gson();
    /**
     * True only when the reply's data is Boolean TRUE; a null reply or any other data counts as
     * false.
     */
    private boolean ifLeagle;
    private String orderId;
    private HelperLookInfo info = null;
    /**
     * Created with this activity as its callback, so the order-check reply lands in handleMessage.
     */
    public Handler localHandler = new Handler(this);
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child screen that returns RESULT_OK closes the scanner too.
        if (resultCode == RESULT_OK) finish();
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == R.id.get_check_orderid) {
            KResponseResult result = (KResponseResult) message.obj;
            ifLeagle = result != null && Boolean.TRUE.equals(result.getData());
            if (ifLeagle) {

                // The cooperation screen gets the parsed key as a string order id, its type, trade
                // state 10 and look mode; the scanner then finishes.
                Intent it = new Intent();
                it.setClass(this, ActivityHelperCooperation.class);
                it.putExtra("orderId", "" + info.getKey());
                it.putExtra("tradeType", info.getType());
                it.putExtra("tradeState", 10);
                it.putExtra("isLook", true);
                startActivityForResult(it, 220);
                finish();
            } else {
                // On a false or missing answer the scanner stays open behind the failure screen.
                Intent it = new Intent();
                it.setClass(this, ActivityScanFail.class);
                startActivity(it);
            }
        }
        return false;
    }

    @Override
    public void handleDecodeInternally(Result rawResult, ResultHandler resultHandler, Bitmap barcode) {
        String type = resultHandler.getType().toString();
        // Only codes the result handler classifies as TEXT are treated as order data; others get
        // the failure screen with the not-right-url message.
        if ("TEXT".equals(type)) {
            final CharSequence displayContents = resultHandler.getDisplayContents();
            Intent it;
            try {
                // Parses the whole text as HelperLookInfo JSON; malformed text throws and is
                // caught below.
                info = gson.fromJson(displayContents.toString(), HelperLookInfo.class);
                // A key of 0 is treated as no order.
                if (info != null && info.getKey() != 0) {
                    orderId = "" + info.getKey();
                    CheckOrderId(false);
                } else {
                    it = new Intent();
                    it.setClass(this, ActivityScanFail.class);
                    startActivity(it);
                }
            } catch (Exception e) {
                it = new Intent();
                it.setClass(this, ActivityScanFail.class);
                startActivity(it);
                e.printStackTrace();
            }
        } else {
            Intent it = new Intent();
            it.setClass(this, ActivityScanFail.class);
            it.putExtra("errorStr", getString(R.string.scan_not_right_url));
            startActivity(it);
        }
    }

    /**
     * Posts orderId to the check endpoint and routes the Boolean reply to localHandler under
     * get_check_orderid; isLoading goes to the loading setting, and the only call passes false.
     */
    private void CheckOrderId(boolean isLoading) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", "" + orderId);

        HttpNewUtils httpPostUtils = new HttpNewUtils(this, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_TRADE_CHECKORDERID, R.id.get_check_orderid, localHandler,
                new TypeToken<KResponseResult<Boolean>>() {
                }.getType());
        httpPostUtils.setLoading(isLoading);

        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, this);
        httpProxy.httpRequest();


    }
}

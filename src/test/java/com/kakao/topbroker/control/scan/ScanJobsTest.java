package com.kakao.topbroker.control.scan;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.telnono.main.baseplatform.scan.ResultHandlerFactory;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.control.ScreenTest;
import com.kakao.topbroker.control.myorder.activity.ActVisitQrcodeList;
import com.kakao.topbroker.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScanJobsTest extends ScreenTest {

    /** Scans {@code contents} as the camera's decoder hands it on, and returns the scanner. */
    private static ActivityScan scan(String contents) {
        ActivityScan activity = start(ActivityScan.class, intent(ActivityScan.class));
        Result result = new Result(contents, null, null, BarcodeFormat.QR_CODE);
        activity.handleDecode(result, ResultHandlerFactory.makeResultHandler(activity, result), null);
        idle();
        return activity;
    }

    /**
     * A scanned code goes by its kind: a broker's link code is reported with where it was scanned, a deal code
     * with the broker and the customer (a refused one shows the failure page), a web address opens in the web view,
     * anything unreadable shows the failure page.
     */
    @Test
    public void scannedCodesAreRouted() throws Exception {
        server.answer("link/v1/brokerScan", ok("{}")).answer("dealCouponQRCode", ok("false"));
        ActivityScan link = scan("{\"type\":3,\"value\":\"{\\\"id\\\":9}\"}");
        String body = sent("link/v1/brokerScan");
        assertTrue(body, body.contains("\"noteId\":9") && body.contains("\"scanAddress\"") && body.contains("\"scanLongitude\""));
        TestServer.waitUntil(link::isFinishing);
        assertEquals(link.getString(R.string.scan_link_success), toast());

        ActivityScan deal = scan("{\"type\":4,\"value\":\"{\\\"cid\\\":5,\\\"uid\\\":6}\"}");
        body = sent("dealCouponQRCode");
        assertTrue(body, body.contains("\"brokerId\":1001") && body.contains("\"customerId\":5") && body.contains("\"userCouponUseId\":6"));
        waitForStart(deal, ActivityScanFail.class);

        ActivityScan web = scan("http://localhost:8080/page.html");
        Intent page = waitForStart(web, ActivityWebView.class);
        assertTrue(page.toUri(0), page.toUri(0).contains("page.html"));

        ActivityScan bad = scan("not a code");
        waitForStart(bad, ActivityScanFail.class);
        assertTrue(bad.isFinishing());
    }

    /** A recommendation waiting for its visit shows its viewing QR code: the customer, the building and the code. */
    @Test
    public void viewingQrCodeIsShown() throws Exception {
        server.answer("recommendationList", ok("{\"count\":1,\"items\":[{\"recommendId\":5,\"orderNo\":\"5\",\"customerName\":\"王五\","
                + "\"buildingName\":\"保利天汇\",\"lastProcessCode\":11,\"lastProcessText\":\"待带看\",\"updateTime\":\"2024-01-02 10:00:00\","
                + "\"brokerCustomerPhone\":[{\"phone\":\"13800001111\",\"isPrimary\":1}],"
                + "\"qrCode\":{\"buildingId\":2004,\"weiXinBrokerId\":1001,\"kId\":5,\"type\":\"1\"}}]}"));
        ActVisitQrcodeList list = start(ActVisitQrcodeList.class, intent(ActVisitQrcodeList.class));
        waitForText(list, "王五");
        click(list.findViewById(R.id.ll_qrcode));

        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop != null && pop.isShowing());
        android.view.View code = pop.getContentView();
        assertTrue(findText(code, "王五") != null && findText(code, "保利天汇") != null && findText(code, "待带看") != null);
        assertTrue(((android.widget.ImageView) code.findViewById(R.id.iv_qrcode)).getDrawable() != null);
        click(code.findViewById(R.id.ll_qrcodeclose));
        assertTrue(!pop.isShowing());
    }
}

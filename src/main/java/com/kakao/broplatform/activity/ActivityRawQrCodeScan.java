/*
 * Scans a code and returns its raw text to the caller: a URI result with non-empty text goes back
 * in the rawResult extra with RESULT_OK, and any other type returns RESULT_OK with no data. The
 * scanner finishes after every decode.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.telnono.main.baseplatform.scan.ResultHandler;
import com.telnono.main.baseplatform.scan.activity.ActivityScanQrcode;

public class ActivityRawQrCodeScan extends ActivityScanQrcode {

	@Override
	public void handleDecodeInternally(Result rawResult, ResultHandler resultHandler, Bitmap barcode) {
		String type = resultHandler.getType().toString();
		if ("URI".equals(type)) {
			String content = rawResult.getText();
			// An empty URI text sets no result here before finishing.
			if (!"".equals(content)) {
				Intent intent = new Intent();
				intent.putExtra("rawResult", content);
				setResult(RESULT_OK, intent);
			}
		} else {
			setResult(RESULT_OK);
		}
		finish();
	}
}

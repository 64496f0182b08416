/*
 * Takes a decoded QR code and returns its raw text to the caller. A URI result with non-empty text
 * comes back as the rawResult extra with RESULT_OK. Other result types return RESULT_OK with no
 * data.
 */
package com.kakao.second.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.telnono.main.baseplatform.scan.ScanResult;
import com.telnono.main.baseplatform.scan.activity.ActivityScanQrcode;

/**
 * 扫描原始结果的二维码
 * 
 */
public class ActivityRawQrCodeScan extends ActivityScanQrcode
{

	@Override
	public void handleDecode(Result rawResult, ScanResult resultHandler, Bitmap barcode)
	{
		if ("URI".equals(resultHandler.getType().toString()))
		{
			String result = rawResult.getText();
			if (!"".equals(result))
			{
				Intent intent = new Intent();
				intent.putExtra("rawResult", result);
				setResult(RESULT_OK, intent);
			}
		}
		else
		{
			setResult(RESULT_OK);
		}
		// The scanner closes after every decode, whatever the outcome.
		finish();
	}

}

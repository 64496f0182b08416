/*
 * Handles a scanned QR code made for a viewing confirmation and opens the cooperation screen for
 * its order. handleDecode accepts only TEXT results, parses them with Gson into HelperLookInfo
 * and, for a non-zero key, asks the server whether that order exists. The reply arrives in
 * handleMessage through the handler field. An existing order launches ActivityHelperCooperation
 * with the key as orderId and the type as tradeType; every other outcome opens ActivityScanFail.
 */
package com.kakao.second.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.Result;
import com.kakao.club.config.ApiConfig;
import com.kakao.second.task.HouseRequestTask;
import com.kakao.second.vo.HelperLookInfo;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.scan.ScanResult;
import com.telnono.main.baseplatform.scan.activity.ActivityScanQrcode;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫描二维码带看
 * 
 */
public class ActivityMyQrcodeScan extends ActivityScanQrcode
{
	private String orderId;

	/**
	 * Set by handleDecode and read again in handleMessage, so it must still hold the scanned value
	 * when the check reply arrives.
	 */
	private HelperLookInfo lookInfo = null;

	private static Gson gson = new Gson();

	private boolean orderExists;

	/**
	 * This activity is the Handler's callback, so the order-check reply is delivered to
	 * handleMessage here.
	 */
	public Handler handler = new Handler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A RESULT_OK from a screen started here closes this scanner as well.
		if (resultCode == RESULT_OK)
		{
			finish();
		}
	}

	@Override
	public boolean handleMessage(Message arg0)
	{
		if (arg0.what == R.id.get_check_orderid)
		{
			KResponseResult result = (KResponseResult) arg0.obj;
			// A null result, or any data other than Boolean.TRUE, counts as a missing order.
			orderExists = result != null && Boolean.TRUE.equals(result.getData());
			if (orderExists)
			{
				Intent intent = new Intent();
				intent.setClass(this, ActivityHelperCooperation.class);
				intent.putExtra("orderId", lookInfo.getKey() + "");
				intent.putExtra("tradeType", lookInfo.getType());
				intent.putExtra("tradeState", 10);
				intent.putExtra("isLook", true);
				startActivityForResult(intent,220);
				finish();
			}
			else
			{
				Intent intent = new Intent();
				intent.setClass(this, ActivityScanFail.class);
				startActivity(intent);
			}
		}
		return false;
	}

	@Override
	public void handleDecode(Result rawResult, ScanResult resultHandler, Bitmap barcode)
	{
		// Non-text scans reach the failure screen with an explicit message. Text that fails to
		// parse, or has key 0, reaches it with the default hint.
		if ("TEXT".equals(resultHandler.getType().toString()))
		{
			CharSequence result = resultHandler.getDisplayContents();
			try
			{
				lookInfo = gson.fromJson(result.toString(), HelperLookInfo.class);
				if (lookInfo != null && lookInfo.getKey() != 0)
				{
					orderId = lookInfo.getKey() + "";
					loadOrderCheck(false);
				}
				else
				{
					Intent intent = new Intent();
					intent.setClass(this, ActivityScanFail.class);
					startActivity(intent);
				}
			}
			catch (Exception e)
			{
				Intent intent = new Intent();
				intent.setClass(this, ActivityScanFail.class);
				startActivity(intent);
				e.printStackTrace();
			}
		}
		else
		{
			Intent intent = new Intent();
			intent.setClass(this, ActivityScanFail.class);
			intent.putExtra("errorStr",getString(R.string.scan_not_right_url));
			startActivity(intent);
		}

	}
	
	/**
	 * 校验订单是否存在
	 */
	private void loadOrderCheck(boolean isShowProgressBar)
	{
		Map<String, String> param = new HashMap<String, String>();
		param.put("orderId", orderId + "");
		ApiRequest request = new ApiRequest(mContext, param, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().checkOrderUrl,
				 R.id.get_check_orderid, handler, new TypeToken<KResponseResult<Boolean>>()
				{
				}.getType());
		request.setShowProgressBar(isShowProgressBar);
		new HouseRequestTask(request, param, mContext).execute();
	}

}

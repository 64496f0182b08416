/*
 * Turns the qr_url string extra into a QR code bitmap and shows it in the image view. The other
 * lifecycle and click hooks do nothing beyond the base behaviour and the click tracking call.
 */
package com.kakao.second.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.QrCodeUtil;

public class ActivityQrMapCreate extends BaseNewActivity
{

	Bitmap qrBitmap ;
	
	ImageView qrImageView;
	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_activity_qr_map_create);
	}

	@Override
	protected void initView()
	{
		qrImageView = (ImageView)findViewById(R.id.iv_qr);
	}

	@Override
	protected void initData()
	{
		// The extra goes to the encoder unchanged, so the image holds exactly the string the
		// caller supplied.
		qrBitmap = QrCodeUtil.createQrCode(getIntent().getStringExtra("qr_url"));
		if(qrBitmap==null){
		}
		qrImageView.setImageBitmap(qrBitmap);
	}

	@Override
	protected void setListener()
	{

	}

	@Override
	protected void processLogic()
	{

	}

	@Override
	public void onReceive(BaseResponse response)
	{

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		return false;
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

	}

}

/*
 * Shows a QR code for a viewing confirmation. initData reads the int key and type from the
 * launching intent, puts them in a HelperLookInfo, serialises that to JSON with Gson and renders
 * the JSON as a bitmap in the image view. The house and customer names from the intent are shown
 * above it, each after a localized prefix. ActivityMyQrcodeScan parses the same HelperLookInfo
 * JSON back when this code is scanned. The bitmap is kept in a field so onDestroy can recycle it.
 */
package com.kakao.second.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.vo.HelperLookInfo;
import com.kakao.topbroker.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.QrCodeUtil;

/**带看确认页面
 * 
 */
public class ActivityHelpLookQrcode extends BaseNewActivity implements View.OnClickListener
{
	private TextView houseNameView;
	private TextView customNameView;
	private ImageView qrcodeView;

	private static Gson gson = new Gson();

	private Intent intent;
	private Bitmap qrBitmap;

	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_help_look_qrcode);
		houseNameView = (TextView) findViewById(R.id.house_name);
		customNameView = (TextView) findViewById(R.id.custom_name);
		qrcodeView = (ImageView) findViewById(R.id.qrcode);
	}

	@Override
	public void initView()
	{

	}

	@Override
	public void setListener()
	{

	}

	@Override
	protected void processLogic()
	{

	}

	@Override
	public void onBackPressed()
	{
		// Returns RESULT_OK with an empty intent, so the caller sees a normal finish rather than a
		// cancel.
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void initData()
	{
		intent = getIntent();
		// A missing extra gives 0 for both key and type.
		int key = intent.getIntExtra("strCode", 0);
		int type = intent.getIntExtra("type", 0);

		// remap type 3 to 1 and type 4 to 2
		if (type == 3)
		{
			type = 1;
		}
		if (type == 4)
		{
			type = 2;
		}
		houseNameView.setText(getString(R.string.helper_look_qrcode_house_hint) + intent.getStringExtra("house"));
		customNameView.setText(getString(R.string.helper_look_qrcode_custom_hint) + intent.getStringExtra("custom"));
		HelperLookInfo lookInfo = new HelperLookInfo();
		lookInfo.setKey(key);
		lookInfo.setType(type);
		// For example, key 57 with type 4 is encoded with type 2. When no bitmap comes back, the
		// image view is left unset.
		qrBitmap = QrCodeUtil.createQrCode(gson.toJson(lookInfo));
		if (null != qrBitmap)
			qrcodeView.setImageBitmap(qrBitmap);
	}

	@Override
	public void onReceive(BaseResponse response)
	{

	}

	@Override
	public boolean handleMessage(Message arg0)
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
	protected void onDestroy()
	{
		// Recycling frees the bitmap's pixel memory now, and clearing the field keeps the recycled
		// bitmap from being used again.
		if (qrBitmap != null)
		{
			qrBitmap.recycle();
			qrBitmap = null;
		}
		super.onDestroy();
	}

}

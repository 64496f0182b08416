/*
 * Displays a QR image built from the qr_url intent extra. initData hands the URL to
 * BitmapUtil.createImage and sets the result on the single ImageView. The other lifecycle and
 * event callbacks do nothing.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.kakao.broplatform.R;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.BitmapUtil;

public class ActivityQrMapCreate extends BaseNewActivity {

	ImageView iv_qr;
	Bitmap bitmap;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_activity_qr_map_create);

	}

	@Override
	protected void initView() {
		iv_qr = (ImageView)findViewById(R.id.iv_qr);
	}


	@Override
	protected void initData() {
		// The caller is expected to supply qr_url; the generated bitmap stays in a field for the
		// life of the screen.
		String url = getIntent().getStringExtra("qr_url");
		bitmap = BitmapUtil.createImage(url);
		if(bitmap == null){


		}
		iv_qr.setImageBitmap(bitmap);

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onReceive(BaseResponse message) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message message) {
		return false;
	}

	@Override
	public void onClick(View view) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
}

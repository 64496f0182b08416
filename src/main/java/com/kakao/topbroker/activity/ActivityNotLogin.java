/*
 * Shows the screen for users who are not signed in, with buttons for sign-in and registration over
 * two blurred background images that cross-fade in turn. initView decodes and blurs both images
 * and starts the timer. The runnable then swaps which image fades in every 7000 ms until onDestroy
 * removes it.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kakao.topbroker.R;
import com.kakao.topbroker.utils.FadeUitl;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.BitmapUtil;
import com.kakao.topbroker.activity.ActivityLogin;

public class ActivityNotLogin extends BaseNewActivity {
	private Bitmap bitmap;
	private Bitmap bitmap2;

	private ImageView iv;
	private ImageView iv2;
	private RelativeLayout gaussLayout;
	/**
	 * True when the next run fades in the first image (iv) and fades out the second (iv2).
	 */
	private boolean showFirstNext = true;


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_not_login);
	}

	@Override
	protected void initView() {
		gaussLayout = (RelativeLayout) findViewById(R.id.gauss_ly);
		iv = (ImageView) gaussLayout.findViewById(R.id.img_bg1);
		iv2 = (ImageView) gaussLayout.findViewById(R.id.img_bg2);

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A sample size of 4 decodes each image at a quarter of its width and height, so the
		// bitmaps stay small before blurring.
		opts.inSampleSize = 4;

		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_login_register01, opts);
		iv.setImageBitmap(BitmapUtil.doBlur(context, bitmap, 10));

		bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_login_register02, opts);
		iv2.setImageBitmap(BitmapUtil.doBlur(context, bitmap2, 10));

		startTimer();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		gaussLayout.findViewById(R.id.img_back).setOnClickListener(this);
		gaussLayout.findViewById(R.id.img_close).setOnClickListener(this);
		findViewById(R.id.btn_to_login).setOnClickListener(this);
		findViewById(R.id.btn_to_register).setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onReceive(BaseResponse message) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {
		// The back and close buttons both just finish this screen.
		if (R.id.img_back == v.getId() || R.id.img_close == v.getId()) {
			finish();
		} else if (v.getId() == R.id.btn_to_login) {
			ActivityManager.getManager().goTo(this, ActivityLogin.class);
		} else if (v.getId() == R.id.btn_to_register) {
			Intent intent = new Intent();
			intent.setClass(ActivityNotLogin.this, ActivityRegisterOrForgetPassword.class);
			intent.putExtra("Type", "1");
			ActivityManager.getManager().goTo(this, intent);
		}
	}

	public void startTimer() {
		// Removing any pending run first means a second call restarts the cycle instead of running
		// two cycles at once.
		handler.removeCallbacks(run);
		handler.postDelayed(run, 1000);
	}
	@Override
	protected void onDestroy() {
		// Removing the pending run stops the cycle from touching the image views after the
		// activity is destroyed.
		handler.removeCallbacks(run);
		super.onDestroy();
	}
	private Runnable run = new Runnable() {
		@Override
		public void run() {

			// showFirstNext flips on each run. The fade and the repost both last 7000 ms, so each fade
			// starts as the previous one ends. The first run is 1000 ms after startTimer.
			if (showFirstNext) {
				showFirstNext = false;
				FadeUitl.fadeOut(iv2, 7000);
				FadeUitl.fadeIn(iv, 7000, 0);
			} else {
				showFirstNext = true;
				FadeUitl.fadeOut(iv, 7000);
				FadeUitl.fadeIn(iv2, 7000, 0);
			}
			handler.postDelayed(run, 7000);
		}
	};
}

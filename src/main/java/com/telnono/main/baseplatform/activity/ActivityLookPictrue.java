/*
 * Previews the photos passed in the photos extra before the caller accepts them. initData passes
 * each path through PhotoUtil.creatTempFile, fills list with the results and shows them in a pager
 * starting at index. Tapping an image slides the header in or out, and the back area closes the
 * screen. The confirm button returns list with PICK_PHOTO_RESULT when the button is fully opaque
 * and list is not empty.
 */
package com.telnono.main.baseplatform.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.BitmapUtil;
import com.telnono.main.baseplatform.util.ConstantPlat;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ActivityLookPictrue extends BaseNewActivity {

	RelativeLayout rvHead;
	private ViewPager vp;
	int whichPhoto;
	private ArrayList<String> list = new ArrayList<String>();
	private RelativeLayout rvBack;
	private Button  btnSure;
	private long startTime = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	protected void loadViewLayout() {

		setContentView(R.layout.activity_look_picture);
		vp = (ViewPager) findViewById(R.id.viewPager);
		btnSure =  (Button) findViewById(R.id.btnSure);
		rvBack = (RelativeLayout) findViewById(R.id.rvBack);
		rvHead = (RelativeLayout) findViewById(R.id.rvHead);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {

		ArrayList<String> strlist=(ArrayList<String>) getIntent().getSerializableExtra(
				"photos");
		btnSureTxt=getIntent().getStringExtra("btnSureTxt");
		btnSure.setText(btnSureTxt);
		for (int i=0;i<strlist.size();i++){
			// Each path is passed to PhotoUtil.creatTempFile with an index-based name, such as
			// tempLook0.jpg for the first, and its return value, not the original path, goes into
			// list.
			String fileName=PhotoUtil.creatTempFile(this, strlist.get(i), "tempLook"+i+".jpg");
			list.add(fileName);
		}
		whichPhoto = getIntent().getExtras().getInt("index");
		vp.setAdapter(new MyAdapter());
		// 跳转到第N张图片
		vp.setCurrentItem(whichPhoto);
		
		rvBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});


		btnSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Acts only when the button's alpha is exactly 1.0; any other alpha makes a tap do
				// nothing.
				if (btnSure.getAlpha() == 1.0f){
					if (list !=null && list.size() >0){
						Intent intent = new Intent();
						intent.putStringArrayListExtra("list", list);
						 // The caller receives the names returned by creatTempFile under the key
						 // list.
						 setResult(ConstantPlat.PICK_PHOTO_RESULT, intent);
						finish();
					}else{
						Toast.makeText(ActivityLookPictrue.this, "请选择图片文件", Toast.LENGTH_SHORT).show();
					}
				}
			}

		});

		// 初始化动画
		initAnim();
	}


	@Override
	protected void setListener() {
		btnSure.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {

		// Handles btnSure only while the activity is its listener; it finishes with result code 10
		// and no data, unlike the listener set in initData.
		if (v.getId() == R.id.btnSure) {
			setResult(10);
			finish();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	private int downX;
	private int downY;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** 图片隐藏或显示 */
	boolean isDown = true;
	private Animation slideDownAn;
	private Animation slideUp;
	String btnSureTxt;

	/**
	 * isDown being true means the header is hidden, so the first tap shows it; each call flips the
	 * flag and plays a 500 ms slide before setting the final visibility.
	 */
	private void toogleMenu() {
		if (isDown) {
			// 显示
			slideDownAn.setDuration(500);
			rvHead.startAnimation(slideDownAn);
			isDown = false;
			rvHead.setVisibility(View.VISIBLE);
		} else {
			// 隐藏
			slideUp.setDuration(500);
			rvHead.startAnimation(slideUp);
			isDown = true;
			rvHead.setVisibility(View.GONE);
		}
	}

	/**
	 * 图片显示隐藏
	 */
	private void initAnim() {

		// Loaded at the end of initData; toogleMenu needs both animations set, which holds because
		// taps arrive only after initData returns.
		slideDownAn = AnimationUtils.loadAnimation(this, R.anim.layout_down_);
		slideUp = AnimationUtils.loadAnimation(this, R.anim.layout_up_);

	}

	/**
	 * 放大缩小图片
	 *
	 */
	public class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are returned as views, so identity comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(View container, int position) {
			final int pos = position;

			ViewHuImgae viewHuImgae = new ViewHuImgae();

			String url = list.get(pos);

			View itemView = LayoutInflater.from(getApplicationContext())
					.inflate(R.layout.item_index_body_big_pic, null);
			viewHuImgae.louimg = (PhotoView) itemView.findViewById(R.id.louimg);
			itemView.setTag(viewHuImgae);

			// Only existing files are decoded, and a missing file leaves the page empty; bitmaps
			// taller than twice the display height go through BitmapUtil.small, for example with a
			// limit of 3840 on a 1920-pixel display.
			File file = new File(url);
			if (file.exists()) {
				Bitmap bm = BitmapFactory.decodeFile(url);
				if (bm != null && bm.getHeight() > ScreenUtil.getDisplayHeight() * 2) {
					bm = BitmapUtil.small(bm, ScreenUtil.getDisplayHeight() * 2);
				}
				viewHuImgae.louimg.setImageBitmap(bm);

				if (bm != null && bm.isRecycled()) {
					bm.recycle();
					System.gc();
				}
			}

			// A tap on any page toggles the header.
			viewHuImgae.louimg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toogleMenu();
				}
			});

			((ViewPager) container).addView(itemView);
			return itemView;
		}

	}

	/**
	 * 记录放缩图片中的控件
	 *
	 */
	class ViewHuImgae {
		/** 图片控件 */
		PhotoView louimg;

	}

	@Override
	public void onReceive(BaseResponse message) {
		
	}

}

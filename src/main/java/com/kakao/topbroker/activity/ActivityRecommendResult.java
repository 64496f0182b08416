/*
 * Shows the outcome of a customer recommendation: the customer's name, phones, sex and head image
 * read from Intent extras, plus a list of per-building results fed to RecommendResultAdapter.
 * initView must run before initData, because initData uses the adapter that initView creates. When
 * results arrive, a one-second handler loop advances the adapter's seconds counter and redraws the
 * list. The adapter is given this activity's handler; handleMessage patches the matching entry in
 * recommendResult and pushes the list back to the adapter. Back presses and the title's back
 * button go to ActivityMyRecommend.
 */
package com.kakao.topbroker.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.RecommendResultAdapter;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.vo.CustomerInfo;
import com.kakao.topbroker.vo.RecommendCustomer;
import com.kakao.topbroker.widget.HeadTitle;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.RoundImageView;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.File;
import java.util.List;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;

/**
 * 
 * 推荐成功页面
 * 
 * 
 */
public class ActivityRecommendResult extends BaseNewActivity {
	private HeadTitle headTitle;
	private RecommendResultAdapter adapter;
	private TextView tvName, tvPhone1, tvPhone2, tvPhone3, tvSex;
	private RoundImageView imgHead;
	private LinearLayout lyOtherPhone;
	private ImageView imgShowAll;
	/**
	 * True while the extra-phone row is expanded; only the arrow image's click in onClick flips
	 * it.
	 */
	private boolean isShowAll;
	private ListView lvResult;
	/**
	 * Received through the "recommendresult" extra; handleMessage edits this list in place and
	 * hands it to the adapter again, so the rows follow this list.
	 */
	private List<RecommendCustomer> recommendResult;
	private String name, phone1, phone2, phone3, sex, url;
	private File sdcardTempFile;
	/**
	 * Read by the timer runnable on each tick; onDestroy sets it false so the loop stops posting
	 * itself again.
	 */
	boolean isrunning = true;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_recommend_result);
	}

	@Override
	protected void initView() {
		tvName = (TextView) findViewById(R.id.nameTv);
		tvPhone1 = (TextView) findViewById(R.id.phoneTv);
		tvPhone2 = (TextView) findViewById(R.id.phoneTwoTv);
		tvPhone3 = (TextView) findViewById(R.id.phoneThreeTv);
		headTitle = (HeadTitle) findViewById(R.id.common_title_head);
		lvResult = (ListView) findViewById(R.id.lv);
		imgShowAll = (ImageView) findViewById(R.id.img_show_all_phone);
		lyOtherPhone = (LinearLayout) findViewById(R.id.ly_other_phone);
		tvSex = (TextView) findViewById(R.id.multiSexTv);
		imgHead = (RoundImageView) findViewById(R.id.headImg);
		// Passing the handler lets requests the adapter starts be answered in handleMessage below.
		adapter = new RecommendResultAdapter(context, handler);
		lvResult.setAdapter(adapter);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		// With no extras every field stays null, StringUtil.nullOrString supplies the shown text,
		// and the timer is not started because recommendResult stays null.
		if (getIntent().getExtras() != null) {
			recommendResult = (List<RecommendCustomer>) getIntent()
					.getSerializableExtra("recommendresult");
			CustomerInfo customerInfo = (CustomerInfo) getIntent()
					.getSerializableExtra("customerInfo");
			sdcardTempFile = (File) getIntent().getSerializableExtra("file");
			if (customerInfo != null) {
				name = StringUtil.nullOrString(customerInfo.getF_Title());
				phone1 = StringUtil.nullOrString(customerInfo.getF_Phone());
				phone2 = StringUtil.nullOrString(customerInfo.getF_Phone2());
				phone3 = StringUtil.nullOrString(customerInfo.getF_Phone3());
				sex = StringUtil.nullOrString(customerInfo.getF_Sex());
				url = StringUtil.nullOrString(customerInfo.getF_PicUrl());
			}
		}
		adapter.setParams(name, phone1, phone2, phone3, sex);
		if (recommendResult != null) {
			adapter.clearTo(recommendResult);
			startTimer();
		}
		tvName.setText(StringUtil.nullOrString(name));
		tvPhone1.setText(StringUtil.nullOrString(phone1));
		// Either extra phone being present makes the expand arrow visible; the row holding them
		// still starts hidden further down until the arrow is tapped.
		if (StringUtil.isNull(phone2)) {
			tvPhone2.setVisibility(View.GONE);
		} else {
			tvPhone2.setVisibility(View.VISIBLE);
			tvPhone2.setText(StringUtil.nullOrString(phone2));
			imgShowAll.setVisibility(View.VISIBLE);
		}
		if (StringUtil.isNull(phone3)) {
			tvPhone3.setVisibility(View.GONE);
		} else {
			tvPhone3.setVisibility(View.VISIBLE);
			tvPhone3.setText(StringUtil.nullOrString(phone3));
			imgShowAll.setVisibility(View.VISIBLE);
		}
		tvSex.setText(StringUtil.nullOrString(sex));
		// A local image file passed as "file" wins over the picture URL; the URL is loaded only
		// when no file was given and the URL is not empty.
		if (sdcardTempFile != null) {
			Bitmap bmp = BitmapFactory.decodeFile(sdcardTempFile
					.getAbsolutePath());
			imgHead.setImageBitmap(bmp);
		} else {
			if (!StringUtil.isNull(url)) {
				ImageLoaderUtil.loadUserImage(url, imgHead);
			}
		}
		// Forcing the collapsed state here keeps isShowAll, the hidden row and the down arrow in
		// agreement at start.
		isShowAll = false;
		lyOtherPhone.setVisibility(View.GONE);
		headTitle.setTitleTvString(getResources().getString(
				R.string.tb_recommend_result));
	}

	@Override
	protected void setListener() {
		findViewById(R.id.toMainPage).setOnClickListener(this);
		imgShowAll.setOnClickListener(this);
		headTitle.setBackBtnBg(R.drawable.btn_back_bg,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ActivityManager.getManager().goTo(
								ActivityRecommendResult.this,
								ActivityMyRecommend.class);
						finish();
					}
				});
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onReceive(BaseResponse message) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		// A null reply object counts as a failed request, and only a toast is shown.
		KResponseResult result = (KResponseResult) msg.obj;
		if (result == null) {
			ToastUtil.showMessage(context, "请求出错");
		} else {
			// The building id the adapter last acted on decides which list entries the reply
			// applies to.
			String buildKid = adapter.getBuildKid();
			if (R.id.tb_recommend_InTime == msg.what) {
				if (result.getCode() == 0) {
					if (recommendResult == null) {
						ToastUtil.showMessage(context, "数据出错");
						return false;
					}
					@SuppressWarnings("unchecked")
					List<RecommendCustomer> recommendCustomers = (List<RecommendCustomer>) result
							.getData();
					// Each entry whose building id matches is replaced at the same index by the
					// reply's first item, so list order is kept; a null or empty reply leaves the
					// list as it was.
					if (recommendCustomers != null
							&& recommendCustomers.size() > 0) {
						for (int i = 0; i < recommendResult.size(); i++) {
							if (TextUtils.equals(recommendResult.get(i).getF_BuildingKid(), buildKid)) {
								recommendResult.remove(i);
								recommendResult.add(i,
										recommendCustomers.get(0));
							}
						}
					}
				}
			} else if (R.id.tb_recommend_cancel == msg.what) {
				if (result.getCode() == 0) {
					for (int i = 0; i < recommendResult.size(); i++) {
						if (TextUtils.equals(recommendResult.get(i).getF_BuildingKid(), buildKid)) {
							// A successful cancel sets status -5 on every matching entry rather
							// than removing it, so the row stays in the list.
							recommendResult.get(i).setF_Status(-5);
						}
					}
				}
			}
			// Runs for both message kinds, also when the code is not 0, so the list is redrawn
			// after every non-null reply.
			adapter.clearTo(recommendResult);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.toMainPage) {
			ActivityManager.getManager().goTo(this, HomeIndexActivity.class);
			finish();
		}
		if (v.getId() == R.id.img_show_all_phone) {
			// Each tap swaps between showing the extra phones with an up icon and hiding them with
			// a down icon.
			if (isShowAll) {
				isShowAll = false;
				lyOtherPhone.setVisibility(View.GONE);
				imgShowAll.setImageResource(R.drawable.ico_down);
			} else {
				isShowAll = true;
				lyOtherPhone.setVisibility(View.VISIBLE);
				imgShowAll.setImageResource(R.drawable.ico_up);
			}
		}
	}

	private Runnable run = new Runnable() {

		@Override
		public void run() {

			// While isrunning holds, the runnable queues itself again one second later, giving a
			// once-per-second tick; each tick advances the adapter's seconds and refreshes the
			// rows.
			if (isrunning) {
				handler.postDelayed(run, 1000);
			} else {
				handler.removeCallbacks(run); // 停止定时器
			}
			adapter.addSeconds();
			adapter.notifyDataSetChanged();

		}
	};

	public void startTimer() {

		// Dropping any queued run first means a repeated call restarts the one loop rather than
		// starting a second, parallel one.
		handler.removeCallbacks(run); // 停止定时器
		handler.postDelayed(run, 1000);

	}

	@Override
	protected void onDestroy() {
		// Both steps are needed: the removal drops the queued tick, and the flag keeps a tick
		// already running from queuing another.
		isrunning = false;
		handler.removeCallbacks(run); // 停止定时器
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to ActivityMyRecommend and closes this page, like the title's back button;
		// other keys get the default handling.
		boolean result = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			ActivityManager.getManager().goTo(this, ActivityMyRecommend.class);
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}

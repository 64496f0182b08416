/*
 * A second form step for a rental listing. It takes an AddHouseInfo from the launching intent,
 * fills in payment method, layout, contractor, description labels, commission, key flag and
 * photos, and then submits the listing. Each row opens a selection activity. onActivityResult
 * writes the answer both into the row's TextView and into addHouseInfo, then recomputes a
 * seven-star completeness indicator. The photos list is shared by the photo popup, the grid
 * adapter and the upload. On save, doAddRentHouse sends query parameters plus photo files, and
 * handleMessage reacts to the reply tagged R.id.get_renthouse_add.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.AddHousePicAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.PublicMethod;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.view.PhotoPopupWindow;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.activity.SelectImagesActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddSecondRentHouseActivity extends BaseNewActivity {

	/**
	 * Its second right button is the save action, routed to onClick as R.id.tbRightBtnTwo.
	 */
	HeadBar headBar;
	TextView tv_pay_method, tv_buliding_area, tv_commission, tv_signatory, tv_house_description_labels;
	CheckBox checkBox_key;
	ImageView iv_star1, iv_star2, iv_star3, iv_star4, iv_star5, iv_star6, iv_star7;
	MultiGridView addPicGridView;
	TextView tv_add_photos, tv_add_again;
	/**
	 * Holds the seven star views in order star1 to star7, because doStartImg lights the first
	 * count entries of this list.
	 */
	List<ImageView> startList = new ArrayList<ImageView>();
	/**
	 * Received from the intent in initData and updated by every result handler; doAddRentHouse
	 * reads all request fields from it.
	 */
	AddHouseInfo addHouseInfo;
	/**
	 * Local paths of temp copies made in onActivityResult. Its order sets the grid positions and
	 * the File-i upload keys.
	 */
	protected ArrayList<String> photos = new ArrayList<String>();
	AddHousePicAdapter addHousePicAdapter;
	PhotoPopupWindow menuWindow;// 自定义弹出窗口
	/** 网络请求的句柄 **/
	private HttpHandler<String> httpHandler;


	@Override
	protected void loadViewLayout() {
		this.setContentView(R.layout.activity_renthouse_add_second);
	}

	@Override
	protected void initView() {
		headBar = (HeadBar) findViewById(R.id.title_head);

		tv_pay_method = (TextView) findViewById(R.id.tv_pay_method);
		tv_buliding_area = (TextView) findViewById(R.id.tv_buliding_area);
		tv_commission = (TextView) findViewById(R.id.tv_commission);
		tv_signatory = (TextView) findViewById(R.id.tv_signatory);
		checkBox_key = (CheckBox) findViewById(R.id.checkBox_key);
		tv_house_description_labels = (TextView) findViewById(R.id.tv_house_description_labels);
		iv_star1 = (ImageView) findViewById(R.id.iv_star1);
		iv_star2 = (ImageView) findViewById(R.id.iv_star2);
		iv_star3 = (ImageView) findViewById(R.id.iv_star3);
		iv_star4 = (ImageView) findViewById(R.id.iv_star4);
		iv_star5 = (ImageView) findViewById(R.id.iv_star5);
		iv_star6 = (ImageView) findViewById(R.id.iv_star6);
		iv_star7 = (ImageView) findViewById(R.id.iv_star7);
		startList.add(iv_star1);
		startList.add(iv_star2);
		startList.add(iv_star3);
		startList.add(iv_star4);
		startList.add(iv_star5);
		startList.add(iv_star6);
		startList.add(iv_star7);
		tv_add_photos = (TextView) findViewById(R.id.tv_add_photos);
		tv_add_again = (TextView) findViewById(R.id.tv_add_again);
		addPicGridView = (MultiGridView) findViewById(R.id.addPicGridView);

	}

	@Override
	protected void initData() {
		headBar.setTitleTvString(getIntent().getStringExtra("title"));
		headBar.setRightBtnTwo(true);
		headBar.setRightBtnTwoString(context.getResources().getString(R.string.club_action_second_save));
		// When this extra is missing, the screen shows a toast and closes, so no listener or
		// adapter below is set up.
		addHouseInfo = (AddHouseInfo) getIntent().getSerializableExtra("addHouseInfo");
		if (addHouseInfo == null) {
			ToastUtils.showMessage(context, "数据有误，请重试", Toast.LENGTH_LONG);
			finish();
		} else {
			// Starts false to match the checkbox's initial unchecked state; the listener then
			// keeps the two in step.
			addHouseInfo.setHasKey(false);
			checkBox_key.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					addHouseInfo.setHasKey(isChecked);
					doStartImg();
				}
			});
			// 实例化弹出窗口
			menuWindow = new PhotoPopupWindow(AddSecondRentHouseActivity.this, itemsOnClick);

			// Each grid cell gets a third of the width value returned by PublicMethod.
			int screenWidth = PublicMethod.getWidthPixels(this, 10) / 3;
			addHousePicAdapter = new AddHousePicAdapter(this, handler, (screenWidth));
			addPicGridView.setAdapter(addHousePicAdapter);
			addHousePicAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {

				@Override
				public void onClickCallBack(int positionNew, int id) {
					if (id == R.id.delete_pic_iv) {
						// positionNew indexes photos directly, so the adapter list must stay built
						// from photos in the same order, as clearTo(picList(photos)) does.
						photos.remove(positionNew);
						addHousePicAdapter.clearTo(AddHousePicAdapter.picList(photos));
						addHousePicAdapter.notifyDataSetChanged();
						checkEmptyPhoto();
					} else if (id == R.id.add_pic_iv) {
						PublicUtils.KeyBoardHiddent(AddSecondRentHouseActivity.this);
						// Opens the full-size viewer at the tapped index with the whole path list.
						Intent viewPhotoIntent = new Intent(context, ActivityBigPic.class);
						viewPhotoIntent.putExtra("index", positionNew);
						viewPhotoIntent.putExtra("photos", photos);
						ActivityManager.getManager().goFoResult(AddSecondRentHouseActivity.this, viewPhotoIntent);
					}

				}
			});

		}

	}

	/*
	 * 检查照片
	 */
	private void checkEmptyPhoto() {
		// With no photos, only the first-add prompt shows. Once photos exist, the grid shows, and
		// the add-again prompt stays visible until the count reaches ConfigMe.maxAddHousePhotos.
		if (photos.size() == 0) {
			tv_add_photos.setVisibility(View.VISIBLE);
			addPicGridView.setVisibility(View.GONE);
			tv_add_again.setVisibility(View.GONE);
		} else {
			tv_add_photos.setVisibility(View.GONE);
			addPicGridView.setVisibility(View.VISIBLE);
			if (photos.size() >= ConfigMe.maxAddHousePhotos) {
				tv_add_again.setVisibility(View.GONE);
			} else {
				tv_add_again.setVisibility(View.VISIBLE);
			}
		}

		// Rebuilt on every call, so additions from onActivityResult reach the grid and the stars
		// through this one method.
		addHousePicAdapter.clearTo(AddHousePicAdapter.picList(photos));
		addHousePicAdapter.notifyDataSetChanged();
		doStartImg();
	}

	/**
	 * Counts the seven filled items: four label texts, the commission text, the key checkbox and
	 * whether any photo exists. It lights that many stars from the left. For example, a payment
	 * method, a checked key and two photos give count 3, so stars one to three light and four to
	 * seven stay dim.
	 */
	private void doStartImg() {
		int count = 0;
		if (!StringUtil.isNull(tv_pay_method.getText().toString())) {
			count++;
		}
		if (!StringUtil.isNull(tv_buliding_area.getText().toString())) {
			count++;
		}
		if (!StringUtil.isNull(tv_signatory.getText().toString())) {
			count++;
		}
		if (checkBox_key.isChecked()) {
			count++;
		}
		if (!StringUtil.isNull(tv_house_description_labels.getText().toString())) {
			count++;
		}
		if (!StringUtil.isNull(tv_commission.getText().toString())) {
			count++;
		}
		// Photos add at most one star, whatever their number.
		if (photos.size() > 0) {
			count++;
		}
		for (int i = 0; i < startList.size(); i++) {
			if (i < count) {
				startList.get(i).setBackgroundResource(R.drawable.zs_ico_star_light);
			} else {
				startList.get(i).setBackgroundResource(R.drawable.zs_ico_star);
			}
		}
	}

	@Override
	protected void setListener() {

		// The label rows register their container views, while the commission and description
		// labels register the TextViews themselves. onClick matches on those ids.
		this.findViewById(R.id.rvBack).setOnClickListener(this);
		this.findViewById(R.id.rv_pay_method).setOnClickListener(this);
		this.findViewById(R.id.rv_buliding_area).setOnClickListener(this);
		tv_commission.setOnClickListener(this);
		this.findViewById(R.id.rv_signatory).setOnClickListener(this);
		tv_house_description_labels.setOnClickListener(this);
		tv_add_photos.setOnClickListener(this);
		tv_add_again.setOnClickListener(this);
		headBar.setBtnTwoAction(this);

	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onReceive(BaseResponse message) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The cast assumes every message on this handler carries a KResponseResult<String>, which
		// is the type doAddRentHouse asks HttpNewUtils to parse.
		@SuppressWarnings("unchecked")
		KResponseResult<String> result = (KResponseResult<String>) msg.obj;
		// handleResult comes from the base activity; only when it accepts the result does the
		// success path run.
		if (handleResult(result)) {
			if (msg.what == R.id.get_renthouse_add) {
				BaseResponse response = new BaseResponse();
				response.setWhat(200);
				response.setCmd(503);
				// Broadcasts a BaseResponse with what 200 and cmd 503 to TViewWatcher observers
				// before this screen closes.
				TViewWatcher.newInstance().notifyAll(response);
				Intent intent = new Intent(this, HomeItemDetailActivity.class);
				// The reply's data string is passed on as the new listing's detail id.
				intent.putExtra("houseDetailId", result.getData());
				startActivity(intent);
				finish();
			}
		}
		return false;
	}

	/** 照相返回 **/
	private static final int RESPONSE_CAMERA = 2;
	/**
	 * Increases with each imported photo and never goes back on delete, so temp names stay unique.
	 * For example, two picked photos then a camera shot give temp1.jpg, temp2.jpg and temp3.jpg.
	 */
	private int tempnum = 0;
	private final static int RESPONSE_MUTI_IMAGE = 123;

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 多相册选取回调
		switch (resultCode) {
		// The multi-image picker is recognised here by its result code 123, not by the request
		// code 1 used when it is launched, and the match does not depend on RESULT_OK.
		case RESPONSE_MUTI_IMAGE:
			List<String> strlist = data.getStringArrayListExtra("list");
			for (int i = 0; i < strlist.size(); i++) {
				tempnum++;
				// Each chosen image is copied to a numbered temp file, and that copy's path is
				// what gets stored and later uploaded.
				String fileName = PhotoUtil.creatTempFile(this, strlist.get(i), "temp" + tempnum + ".jpg");
				photos.add(fileName);
			}
			checkEmptyPhoto();
			break;
		}
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case RESPONSE_CAMERA:
				// The camera path is read from PhotoUtil's static field; a null value means no
				// shot was recorded, and the toast shows instead.
				String cameraFilePath = PhotoUtil.fileName;
				if (cameraFilePath != null) {
					tempnum++;
					String fileName = PhotoUtil.creatTempFile(this, cameraFilePath, "temp" + tempnum + ".jpg");
					photos.add(fileName);
					checkEmptyPhoto();
				} else {
					Toast.makeText(AddSecondRentHouseActivity.this, "拍照失败！", Toast.LENGTH_SHORT).show();
				}
				break;
			// The label cases below match the request codes that onClick passes for each row. Each
			// reads markStr, shows it, copies the shown text into addHouseInfo and refreshes the
			// stars.
			case 206:// 付款方式
				tv_pay_method.setText(data.getStringExtra("markStr"));
				addHouseInfo.setPayType(tv_pay_method.getText().toString());
				doStartImg();
				break;
			case 202:// 户型标签
				tv_buliding_area.setText(data.getStringExtra("markStr"));
				addHouseInfo.setHouseType(tv_buliding_area.getText().toString());
				doStartImg();
				break;
			case 207:// 可签约人
				tv_signatory.setText(data.getStringExtra("markStr"));
				addHouseInfo.setContractor(tv_signatory.getText().toString());
				doStartImg();
				break;
			case 204:// 房源描述标签
				tv_house_description_labels.setText(data.getStringExtra("markStr"));
				addHouseInfo.setHouseLabels(tv_house_description_labels.getText().toString());
				doStartImg();
				break;
			case 205:// 佣金
				String totalCommission = data.getStringExtra("totalCommission");
				String commissionToOther = data.getStringExtra("commissionToOther");
				// For example, totalCommission "3" and commissionToOther "50" display as
				// 佣金不低于总价3%；50分成. The two raw strings are stored separately for the request.
				tv_commission.setText("佣金不低于总价" + totalCommission + "%；" + commissionToOther + "分成");
				addHouseInfo.setCommissionTotalPerc(totalCommission);
				addHouseInfo.setCommissionPerc(commissionToOther);
				doStartImg();
				break;
			}
		}

	}

	/** 为弹出窗口实现监听类 **/
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		// Dismisses the popup first, whichever button was tapped.
		public void onClick(View v) {
			menuWindow.dismiss();
			int id = v.getId();
			if (id == R.id.btn_take_photo) {
				PhotoUtil.camera(AddSecondRentHouseActivity.this);
			} else if (id == R.id.btn_pick_photo) {
				Intent intent = new Intent(AddSecondRentHouseActivity.this , SelectImagesActivity.class);
				// Asks the picker only for the remaining capacity, so with four photos already
				// chosen it may return the maximum minus four.
				intent.putExtra("maxPhoto",ConfigMe.maxAddHousePhotos-photos.size());
				startActivityForResult(intent,1);
			}
		}

	};

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.tbRightBtnTwo) {
			/* 保存 */
			if (doCheckEmpty()) {
				// Runs only when doCheckEmpty returns true, which it does unconditionally here.
				doAddRentHouse();
			}

		} else if (id == R.id.rv_pay_method) {
			/* 付款方式 */
			Intent intent = new Intent(this, MarkAddAndSelectActivity.class);
			intent.putExtra("title", "付款方式标签");
			// Payment method, layout and contractor open in single-select mode. Description labels
			// below pass false to allow several labels.
			intent.putExtra("isSingle", true);
			intent.putExtra("labelType", 1);
			// Trade and property type from the first step are forwarded so the label screen can
			// scope its choices.
			intent.putExtra("tradeType", addHouseInfo.getTradeType());
			intent.putExtra("propertyType", addHouseInfo.getPropertyType());
			startActivityForResult(intent, 206);
		} else if (id == R.id.rv_buliding_area) {
			/* 户型标签 */
			Intent intent = new Intent(this, MarkAddAndSelectActivity.class);

			intent.putExtra("title", "户型标签");
			intent.putExtra("isSingle", true);
			intent.putExtra("labelType", 4);
			intent.putExtra("tradeType", addHouseInfo.getTradeType());
			intent.putExtra("propertyType", addHouseInfo.getPropertyType());
			startActivityForResult(intent, 202);
		} else if (id == R.id.rv_signatory) {
			/* 可签约人标签 */
			Intent intent = new Intent(this, MarkAddAndSelectActivity.class);
			intent.putExtra("title", "可签约人标签");
			intent.putExtra("isSingle", true);
			intent.putExtra("labelType", 2);
			intent.putExtra("tradeType", addHouseInfo.getTradeType());
			intent.putExtra("propertyType", addHouseInfo.getPropertyType());
			startActivityForResult(intent, 207);
		} else if (id == R.id.tv_house_description_labels) {
			/* 房源描述标签 */
			Intent intent = new Intent(this, MarkAddAndSelectActivity.class);
			intent.putExtra("title", "房源描述标签");
			intent.putExtra("isSingle", false);
			intent.putExtra("labelType", 7);
			intent.putExtra("tradeType", addHouseInfo.getTradeType());
			intent.putExtra("propertyType", addHouseInfo.getPropertyType());
			startActivityForResult(intent, 204);
		} else if (id == R.id.tv_commission) {
			/* 佣金 */
			Intent intent = new Intent(this, CommissionSelectActivity.class);
			startActivityForResult(intent, 205);
		} else if (id == R.id.tv_add_photos || id == R.id.tv_add_again) {
			// Anchored at the bottom of the root view R.id.main; its buttons are handled by
			// itemsOnClick.
			menuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (id == R.id.rvBack) {
			finish();
		}

	}

	/**
	 * Gate for the save action; it currently returns true for any form state.
	 */
	public boolean doCheckEmpty() {
		return true;
	}

	/**
	 * 
	 * 添加出租
	 */
	private void doAddRentHouse() {
		// Builds the submit request. Fields from the first step are sent as they are, while the
		// optional fields from this screen fall back to defaults when empty.
		RequestParams requestParams = new RequestParams();
		Map<String, File> fileMap = new HashMap<String, File>();

		requestParams.addQueryStringParameter("PropertyType", "" + addHouseInfo.getPropertyType());
		requestParams.addQueryStringParameter("PropertyTypeName", addHouseInfo.getPropertyTypeName());
		requestParams.addQueryStringParameter("Address", addHouseInfo.getAddress());
		requestParams.addQueryStringParameter("VillageName", addHouseInfo.getVillageName());
		requestParams.addQueryStringParameter("Lat", "" + addHouseInfo.getLat());
		requestParams.addQueryStringParameter("Lng", "" + addHouseInfo.getLng());
		requestParams.addQueryStringParameter("Building", addHouseInfo.getBuilding());
		requestParams.addQueryStringParameter("Unit", addHouseInfo.getUnit());
		requestParams.addQueryStringParameter("Floor", addHouseInfo.getFloor());
		requestParams.addQueryStringParameter("Room", addHouseInfo.getRoom());
		requestParams.addQueryStringParameter("RoomFullName", addHouseInfo.getRoomFullName());
		requestParams.addQueryStringParameter("Currentfloor", addHouseInfo.getFloor()); // 目前写死的跟楼层一样
		requestParams.addQueryStringParameter("TotalFloor", addHouseInfo.getTotalFloor());// 总楼层
		requestParams.addQueryStringParameter("RentArea", ""+addHouseInfo.getUsingArea());// 面积
		requestParams.addQueryStringParameter("RentAmount", ""+addHouseInfo.getRentAmount());// 租金
		requestParams.addQueryStringParameter("S", "" + addHouseInfo.getS());
		requestParams.addQueryStringParameter("T", "" + addHouseInfo.getT());
		requestParams.addQueryStringParameter("C", "" + addHouseInfo.getC());
		requestParams.addQueryStringParameter("W", "" + addHouseInfo.getW());
		requestParams.addQueryStringParameter("Y", "" + addHouseInfo.getY());
		requestParams.addQueryStringParameter("STCWY", "" + addHouseInfo.getSTCWY());

		// Empty or null label fields are sent as an empty string, while the two commission fields
		// below default to "0".
		if (StringUtil.isNull(addHouseInfo.getPayType())) {
			requestParams.addQueryStringParameter("PayType", "");
		} else {
			requestParams.addQueryStringParameter("PayType", addHouseInfo.getPayType());
		}
		if (StringUtil.isNull(addHouseInfo.getHouseType())) {
			requestParams.addQueryStringParameter("HouseType", "");
		} else {
			requestParams.addQueryStringParameter("HouseType", addHouseInfo.getHouseType());
		}
		if (StringUtil.isNull(addHouseInfo.getHouseLabels())) {
			requestParams.addQueryStringParameter("HouseLabels", "");
		} else {
			requestParams.addQueryStringParameter("HouseLabels", addHouseInfo.getHouseLabels());
		}
		if (StringUtil.isNull(addHouseInfo.getCommissionPerc())) {
			requestParams.addQueryStringParameter("CommissionPerc", "0");
		} else {
			requestParams.addQueryStringParameter("CommissionPerc", addHouseInfo.getCommissionPerc());
		}
		if (StringUtil.isNull(addHouseInfo.getCommissionTotalPerc())) {
			requestParams.addQueryStringParameter("CommissionTotalPerc", "0");
		} else {
			requestParams.addQueryStringParameter("CommissionTotalPerc", addHouseInfo.getCommissionTotalPerc());
		}
		// Sent as the text "true" or "false".
		requestParams.addQueryStringParameter("HasKey", "" + addHouseInfo.isHasKey());
		if (StringUtil.isNull(addHouseInfo.getContractor())) {
			requestParams.addQueryStringParameter("Contractor", "");
		} else {
			requestParams.addQueryStringParameter("Contractor", addHouseInfo.getContractor());
		}

		// Keys use the photo's list index and skip empty paths, so the keys can have gaps, such as
		// File-0 and File-2.
		for (int i = 0; i < photos.size(); i++) {
			if (!StringUtil.isNull(photos.get(i))) {
				fileMap.put("File-" + i, new File(photos.get(i)));
			}
		}

		// R.id.get_renthouse_add tags the reply message, which is the id handleMessage checks; the
		// reply body is parsed as KResponseResult<String>.
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, null, UrlPath.getInstance().HTTP_RENTHOUSE_ADD,
				R.id.get_renthouse_add, handler, new TypeToken<KResponseResult<String>>() {
				}.getType());
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, requestParams, context);
		// Sends the query parameters together with the photo file map in one request.
		httpProxy.httpRequestHasFile(requestParams, fileMap);
	}

}

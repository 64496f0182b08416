/*
 * Runs one broker application form whose kind is set by the string dataType: "1" visit with a
 * consultant, "2" self visit with sales managers, "3" pledge, "4" subscription, "5" deal. initData
 * reads intent extras, or for a reverse apply fetches customer details from the server, then shows
 * the rows that kind needs and sets today as the default date. Clicks open a shared overlay
 * holding either a date picker or a consultant list, plus dialogs for presence and room and a
 * separate activity for property type. Each choice is stored in string fields. Submit checks
 * rights, the date range and the required fields for the kind, then posts a multipart request.
 * Replies from every request come back to handleMessage under their request id, and a
 * duplicate-apply reply offers a resubmit with isfirst set to "0".
 */
package com.kakao.topbroker.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.RightManagement.PageName;
import com.kakao.topbroker.RightManagement.RightDao;
import com.kakao.topbroker.RightManagement.Rights;
import com.kakao.topbroker.adapter.ConsultantListAdapter;
import com.kakao.topbroker.adapter.SaleManagerListAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.vo.ApplyDetail;
import com.kakao.topbroker.vo.Consultant;
import com.kakao.topbroker.vo.CustomerProcessList;
import com.kakao.topbroker.vo.PropertyTypeInfo;
import com.kakao.topbroker.vo.ReverseApplyCustomerInfo;
import com.kakao.topbroker.vo.SaleManager;
import com.kakao.topbroker.widget.HeadTitle;
import com.kakao.topbroker.widget.MyPopupUpLayout;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.kakao.topbroker.widget.RoomDialogNew;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.UpImgActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.DataDealTextWatcher;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.MessageCode;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ActivityApplicationForm extends UpImgActivity {

	private int passStatus;
	private TextView time, money, title;
	private EditText remarkEt, money_et, area_et;
	private String pushTime;
	private TextView consultantNameTv, timeTv;
	private HeadTitle headTitle;
	private LinearLayout shadow_bg, itemMid;
	private RelativeLayout rl_selfVisit, rl_noSelfVisit, rl_time, rl_visitImg, rl_isPresence, rl_consultant,
			rl_money, progress, shadow_bg1, outroomRelativeLayout, roomRelativeLayout, rl_propertytype, rl_area,rl_bottom;
	private ListView listView;
	private MyPopupUpLayout ll_saleManager;
	private LinearLayout ll_position;
	private TextView line, isArroundTv, greyGapTv, tv_typecontent, moneyTag, roomTextView,
			consultantOrSaleManagerTitleTv, moneyTv;
	private ImageView noSelfVisitImg, selfVisitImg, visitImg, ivArrowType;
	private TextView noSelfVisitTv, buildingName, selfVisitTv;
	TextView name, phone, state;
	private ConsultantListAdapter adapter;
	/**
	 * limitTime holds the date label of the current form kind and is placed in the date range
	 * error toast. buildingRoom is the raw room text from the intent that getRoomNum splits.
	 */
	private String nameStr, phoneStr, currentTime, buildingNameStr, moneyStr, timeStr, limitTime, buildingRoom;
	private String applyKid = "";
	private ImageView isPass;
	private TextView submit;
	private List<CustomerProcessList> listItem = new ArrayList<>();
	private DatePicker datePicker;
	private TimePicker timePicker;
	private List<Consultant> consultantList = new ArrayList<>();
	private List<SaleManager> saleManagerList = new ArrayList<>();
	TextView bulidngName;
	/**
	 * Selection flags kept in step with consultantList: 1 marks the chosen row, 0 the others. The
	 * adapter gets this same list, so a row click changes what it draws.
	 */
	private List<Integer> consultantTag = new ArrayList<>();
	/**
	 * dataType is one of "1" to "5" and picks both the layout and the submit branch. handelTime
	 * holds the picked date as yyyy-MM-dd.
	 */
	private String consultantKid = "", consultantName = "", consultantHxid = "", customerKid = "", buildingKid = "",
			dataType = "", handelTime = "";
	// 是否需要显示物业类型才是否已经显示出来了。
	private boolean isNeedPropertyType = false;

	/**
	 * ownKid starts from the intent and is replaced by consultantKid when the overlay is
	 * confirmed. isArround is "1" on site, "-1" left, or "" when unanswered. buildingNo,
	 * buildingUnit and room must not be null, because getRoomNum calls isEmpty on each of them.
	 */
	private String remark = "", moneyParam = "", ownKid = "0", isArround = "", picUrl = "", room = "", buildingNo = "",
			buildingUnit = "", submitType;

	/**
	 * Assigned only when the overlay's confirm button is pressed, and the submit date check then
	 * reuses it.
	 */
	private SimpleDateFormat format;
	TextView tvBusinessTime;
	/**
	 * Posted to the shared handler 500 ms after the room dialog opens.
	 */
	private static final int MSG_INPUT = 2222;

	// 物业类型
	private ApplyDetail applyDetail;
	private List<PropertyTypeInfo> propertyList;
	/**
	 * The request and result codes that onActivityResult must both match before it accepts a
	 * property type.
	 */
	private final int REQUEST_CODE_PROPERTY = 3001;
	private final int RESULT_CODE_PROPERTY = 3002;
	/**
	 * Sales manager kids as one string from the popup callback. Submit for kinds 2 to 5 requires
	 * it to be non-empty, and handleMessage checks it to preselect managers.
	 */
	private String multiSaleManager = "";
	/** 是否首次请求接口 0 不是，1 是 传给后台 */
	private String isfirst = "1";
	/**
	 * When true, the self-visit option is hidden for visit forms, so the form cannot switch to
	 * kind "2".
	 */
	private boolean f_weiXinIsComeLook;


	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_appplication_form_new);
	}

	@Override
	protected void initView() {
		headTitle = (HeadTitle) findViewById(R.id.common_title_head);
		shadow_bg = (LinearLayout) findViewById(R.id.shadow_bg);
		shadow_bg1 = (RelativeLayout) findViewById(R.id.item);
		//外部楼盘房间号
		outroomRelativeLayout = (RelativeLayout) findViewById(R.id.rl_myapplydata_outroom);
		roomRelativeLayout = (RelativeLayout) findViewById(R.id.rl_myapplydata_room);
		roomTextView = (TextView) findViewById(R.id.tx_myapplydata_room);
		submit = (TextView) findViewById(R.id.submit);
		rl_selfVisit = (RelativeLayout) findViewById(R.id.rl_selfVisit);
		selfVisitTv = (TextView) findViewById(R.id.selfVisitTv);
		selfVisitImg = (ImageView) findViewById(R.id.selfVisitImg);
		rl_noSelfVisit = (RelativeLayout) findViewById(R.id.rl_noSelfVisit);
		noSelfVisitTv = (TextView) findViewById(R.id.noSelfVisitTv);
		noSelfVisitImg = (ImageView) findViewById(R.id.noSelfVisitImg);
		rl_time = (RelativeLayout) findViewById(R.id.rl_time);
		rl_isPresence = (RelativeLayout) findViewById(R.id.rl_isPresence);
		rl_consultant = (RelativeLayout) findViewById(R.id.rl_consultant);
		rl_visitImg = (RelativeLayout) findViewById(R.id.rl_visitImg);
		visitImg = (ImageView) findViewById(R.id.visitImg);

		time = (TextView) findViewById(R.id.time);
		isArroundTv = (TextView) findViewById(R.id.isArroundTv);
		remarkEt = (EditText) findViewById(R.id.remark);
		consultantNameTv = (TextView) findViewById(R.id.consultantName);
		timeTv = (TextView) findViewById(R.id.timeTv);
		name = (TextView) findViewById(R.id.name);
		phone = (TextView) findViewById(R.id.phone);
		buildingName = (TextView) findViewById(R.id.bulidngName);
		ll_position = (LinearLayout) findViewById(R.id.ll_position);
		rl_money = (RelativeLayout) findViewById(R.id.rl_money);
		moneyTag = (TextView) findViewById(R.id.moneyTag);
		moneyTv = (TextView) findViewById(R.id.money);
		title = (TextView) findViewById(R.id.title);

		// The mask, cancel and confirm buttons all close the shared overlay through onClick;
		// confirm also stores the picked date and consultant.
		shadow_bg1.setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.sure).setOnClickListener(this);

		datePicker = (DatePicker) findViewById(R.id.datePicker1);
		timePicker = (TimePicker) findViewById(R.id.timePicker1);
		timePicker.setIs24HourView(true);
		listView = (ListView) findViewById(R.id.lv);
		ll_saleManager = (MyPopupUpLayout) findViewById(R.id.ll_saleManager);
		consultantOrSaleManagerTitleTv = (TextView) findViewById(R.id.consultantOrSaleManagerTitleTv);
		ll_saleManager.setClickCallBack(new MyPopupUpLayout.ClickCallBack() {// 多销售经理回调
					@Override
					public void onMyClick(String saleManagerKids, String saleManagerName) {
						multiSaleManager = saleManagerKids;
						// The stored kids keep the text the popup gives. Only the displayed names
						// are cut to 7 characters.
						consultantNameTv.setText(StringUtil.subMyString(saleManagerName, 7));
					}
				});

		rl_propertytype = (RelativeLayout) findViewById(R.id.rl_propertytype);
		rl_area = (RelativeLayout) findViewById(R.id.rl_area);

		// 面积和金额
		area_et = (EditText) findViewById(R.id.area_et);
		money_et = (EditText) findViewById(R.id.money_et);
		money_et.addTextChangedListener(new DataDealTextWatcher(money_et, 4));
		area_et.addTextChangedListener(new DataDealTextWatcher(area_et, 2));
		tv_typecontent = (TextView) findViewById(R.id.tv_typecontent);
		ivArrowType = (ImageView) findViewById(R.id.iv_arrow_type);
		/** 置业顾问列表 */
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the chosen row clears its flag and consultantKid, but consultantName and
				// consultantHxid keep their old values. Tapping another row selects it and the
				// loop clears every other flag, so at most one row is chosen; for example, flags
				// [0,1,0] become [0,0,1] after tapping row 2.
				if (consultantTag.get(position) == 1) {
					consultantTag.set(position, 0);
					consultantKid = "";
				} else {
					consultantTag.set(position, 1);
					consultantKid = consultantList.get(position).getKid();
					consultantName = consultantList.get(position).getF_Title();
					consultantHxid = consultantList.get(position).getHxid();
				}
				for (int i = 0; i < consultantList.size(); i++) {
					if (i != position) {
						consultantTag.set(i, 0);
					}
				}
				adapter.notifyDataSetChanged();
			}

		});
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData() {
		delay = true;
		Intent intent = getIntent();
		customerKid = intent.getStringExtra("customerKid");
		buildingKid = intent.getStringExtra("buildingKid");

		String reverseApply = intent.getStringExtra("ReverseApply");
		// For a reverse apply, the name picks kind 5 or 4, and the customer name, phone, building
		// and pushTime come later from the server; any other name leaves dataType "", which
		// matches none of the layout branches below. Otherwise these values come from extras, cut
		// to 5 and 11 characters for display.
		if (!TextUtils.isEmpty(reverseApply)) {
			if (reverseApply.equals("ReverseBusinessApply")) {
				dataType = "5";
			} else if (reverseApply.equals("ReversePreordainApply")) {
				dataType = "4";
			}
			getApplyInfomation();
		} else {
			dataType = intent.getStringExtra("dataType");
			nameStr = intent.getStringExtra("name");
			phoneStr = intent.getStringExtra("phone");
			buildingNameStr = intent.getStringExtra("buildingName");
			pushTime = intent.getStringExtra("pushTime");
			name.setText(StringUtil.subMyString(nameStr, 5));
			phone.setText(phoneStr);
			buildingName.setText(StringUtil.subMyString(buildingNameStr, 11));
		}
		area_et.setText(StringUtil.nullOrString(intent.getStringExtra("area")));
		f_weiXinIsComeLook = intent.getBooleanExtra("f_WeiXinIsComeLook", false);

		money_et.setText(StringUtil.nullOrString(intent.getStringExtra("money")));
		// May be null when the extra is absent; submit for an on-site visit treats null or "" as
		// no consultant chosen.
		ownKid = intent.getStringExtra("ownerKid");

		multiSaleManager = intent.getStringExtra("multiSaleManager");
		tv_typecontent.setText(StringUtil.nullOrString(intent.getStringExtra("buildingTypeTitle")));
		// Shows the sales manager names when present, and otherwise falls back to the consultant
		// name.
		if (!StringUtil.isNull(intent.getStringExtra("multiSaleManagerName"))) {
			consultantNameTv
			.setText(StringUtil.nullOrString(StringUtil.subMyString(intent.getStringExtra("multiSaleManagerName"), 7)));
		} else {

			Log.d("被GV恶鬼热歌仍然个热狗", intent.getStringExtra("consultantName") + " "
					+ (StringUtil.isNull(intent.getStringExtra("multiSaleManagerName")) ? false : true));
			consultantNameTv
			.setText(StringUtil.nullOrString(StringUtil.subMyString(intent.getStringExtra("consultantName"), 7)));
		}

		buildingRoom = intent.getStringExtra("buildingRoom");
		// Splits the room text into buildingNo, buildingUnit and room, and fills the room label.
		getRoomNum(buildingRoom);
		if (!StringUtil.isNull(intent.getStringExtra("lookImg"))) {
			ImageLoaderUtil.loadImageDefault(intent.getStringExtra("lookImg"), visitImg);
		}
		// After trimming, only the exact left-site text maps to "-1"; any other non-empty value
		// counts as on site.
		if (!StringUtil.isNull(intent.getStringExtra("isSite"))) {
			if (intent.getStringExtra("isSite").trim().equals("我已离开")) {
				isArroundTv.setText("我已离开");
				isArround = "-1";
			} else {// 判断不了就用我在现场
				isArroundTv.setText("我在现场");
				isArround = "1";
			}
		}

		// Kinds "1" and "2" both open as a non-self visit with the consultant, presence and image
		// rows shown, and dataType becomes "1"; the user can switch to "2" with the self-visit
		// button unless the WeChat flag hides it.
		if (dataType.equals("2") || dataType.equals("1")) {
			MobclickAgent.onEvent(context, "A_WDSQ_DFSQD");
			if(f_weiXinIsComeLook){
				rl_selfVisit.setVisibility(View.GONE);
			}
			rl_selfVisit.setBackgroundResource(R.drawable.application_form_shape1);
			selfVisitTv.setTextColor(getResources().getColor(R.color.gray_666));
			selfVisitImg.setVisibility(View.GONE);
			rl_noSelfVisit.setBackgroundResource(R.drawable.application_form_shape2);
			noSelfVisitTv.setTextColor(getResources().getColor(R.color.color_0091e8));
			noSelfVisitImg.setVisibility(View.VISIBLE);
			rl_isPresence.setVisibility(View.VISIBLE);
			rl_consultant.setVisibility(View.VISIBLE);
			rl_visitImg.setVisibility(View.VISIBLE);
			dataType = "1";
			consultantOrSaleManagerTitleTv.setText("置业顾问");
			rl_money.setVisibility(View.GONE);
			timeTv.setText("到访时间");
			headTitle.setTitleTvString("到访申请单");
			limitTime = "到访时间";
			findViewById(R.id.rl_visit).setVisibility(View.VISIBLE);

		} else if (dataType.equals("3")) {
			MobclickAgent.onEvent(context, "A_WDSQ_RCSQD");
			rl_money.setVisibility(View.GONE);
			timeTv.setText("认筹时间");
			headTitle.setTitleTvString("认筹申请单");
			limitTime = "认筹时间";
		} else if (dataType.equals("4")) {
			MobclickAgent.onEvent(context, "A_WDSQ_RGSQD");
			rl_money.setVisibility(View.VISIBLE);
			timeTv.setText("认购时间");
			moneyTag.setText("认购金额");
			headTitle.setTitleTvString("认购申请单");
			limitTime = "认购时间";
			outroomRelativeLayout.setVisibility(View.VISIBLE);
			roomRelativeLayout.setVisibility(View.VISIBLE);
		}else if ("5".equals(dataType) /* 成交申请 */) {
			MobclickAgent.onEvent(context, "A_WDSQ_CJSQD");
			rl_money.setVisibility(View.VISIBLE);
			timeTv.setText("成交时间");
			moneyTag.setText("成交金额");
			headTitle.setTitleTvString("成交申请单");
			limitTime = "成交时间";
			rl_area.setVisibility(View.VISIBLE);
			outroomRelativeLayout.setVisibility(View.VISIBLE);
			roomRelativeLayout.setVisibility(View.VISIBLE);
			rl_propertytype.setVisibility(View.VISIBLE);
			getPropertyTypeList();
		}
		// Today is the upper bound for the chosen date and is also the default sent when the user
		// never opens the picker.
		currentTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());// 获取系统当前时间
		handelTime = currentTime;
		time.setText(currentTime);
	}

	@Override
	protected void setListener() {
		rl_propertytype.setOnClickListener(this);
		rl_selfVisit.setOnClickListener(this);
		rl_noSelfVisit.setOnClickListener(this);
		submit.setOnClickListener(this);
		rl_visitImg.setOnClickListener(this);
		rl_time.setOnClickListener(this);
		rl_isPresence.setOnClickListener(this);
		rl_consultant.setOnClickListener(this);
		ll_position.setOnClickListener(this);
		roomRelativeLayout.setOnClickListener(this);
		remarkEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Removes the filtered symbols. setText fires this watcher again, but the second
				// pass finds no change, so it ends there; for example, "a#b" becomes "ab" with the
				// cursor at 2.
				String str = stringFilter(s.toString());
				if (!s.toString().equals(str)) {
					if (!s.toString().isEmpty()) {
						remarkEt.setText(str);
						remarkEt.setSelection(str.length());
					}
				}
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
		// msg.what carries the request id given to HttpNewUtils, and a message with no result
		// object is ignored. The method always returns false.
		KResponseResult result = (KResponseResult) msg.obj;
		if (result != null) {
			if (R.id.tb_submit_apply == msg.what) {
				// On success it toasts, sends a BaseResponse with what 200 and cmd 202 to the
				// TViewWatcher observers, and closes; the duplicate-apply code opens the resubmit
				// dialog instead of a plain error toast.
				if (result.getCode() == 0) {
					if (result.getCode() == 0) {
						ToastUtils.show(getApplicationContext(), "申请成功");
						BaseResponse response = new BaseResponse();
						response.setWhat(200);
						response.setCmd(202);
						TViewWatcher.newInstance().notifyAll(response);
						finish();
					}
				}else if(result.getCode()== MessageCode.ERR_TWO_APPLY){
					createResubmitDialog(result.getMessage());
				} else {
					ToastUtils.show(getApplicationContext(), "" + result.getMessage());
				}
			} else if (R.id.tb_get_consultant_list == msg.what) {
				if (result.getCode() == 0) {
					// One 0 flag is appended per consultant. The list then opens in the same
					// overlay as the date picker, with the picker hidden, so the overlay's confirm
					// button also commits the consultant.
					consultantList = (List<Consultant>) result.getData();
					if (consultantList != null && consultantList.size() > 0) {
						for (int i = 0; i < consultantList.size(); i++) {
							consultantTag.add(0);
						}
						adapter = new ConsultantListAdapter(context, handler, consultantTag);
						adapter.appendToList(consultantList);
						listView.setAdapter(adapter);
						datePicker.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						shadow_bg1.setVisibility(View.VISIBLE);
						Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
								R.anim.layout_animation_slide_up_close_);
						shadow_bg.setVisibility(View.VISIBLE);
						shadow_bg.startAnimation(animation);
					} else {
						ToastUtil.showMessage(getApplicationContext(), "该楼盘没有置业顾问");
					}
				}
			}else if (R.id.tb_get_salemanager_list == msg.what) { 
			 if (result.getCode() == 0) {
				 saleManagerList = (List<SaleManager>) result.getData();
				if (saleManagerList != null && saleManagerList.size() > 0) { 
				 final	SaleManagerListAdapter adapter = new SaleManagerListAdapter(context, handler);
					 
					 	 
					// Any manager whose kid occurs as text inside the stored kids string is marked
					// selected before the popup opens.
					for (int i = 0; i < saleManagerList.size(); i++) {
						if (multiSaleManager != null) {
							if (multiSaleManager.contains(saleManagerList.get(i).getKid())) {
								saleManagerList.get(i).setListSelected(true);
							}
						}
					}
					 
					adapter.clearTo(saleManagerList); 
					ll_saleManager.setAdapter(adapter); 
					ll_saleManager.toggle(); 
				} else {
					ToastUtil.showMessage(getApplicationContext(), "该楼盘没有销售经理");
				}
			}
			} else if (R.id.tb_get_apply_infomation == msg.what) {
				if (result.getCode() == 0) {
					// This reply sets pushTime, which both date range checks need; the values are
					// shown without the length cuts used on the intent path.
					ReverseApplyCustomerInfo reverseApplyCustomerInfo = (ReverseApplyCustomerInfo) result.getData();
					if (reverseApplyCustomerInfo == null) {
						ToastUtil.showMessage(getApplicationContext(), "数据请求错误");
					} else {
						nameStr = reverseApplyCustomerInfo.getCustomerName();
						phoneStr = reverseApplyCustomerInfo.getCustomerPhone();
						buildingNameStr = reverseApplyCustomerInfo.getBuildingName();
						pushTime = reverseApplyCustomerInfo.getPushTime();
						name.setText(nameStr);
						phone.setText(phoneStr);
						buildingName.setText(buildingNameStr);
					}
				}
			} else if (R.id.tb_get_propertytype_list == msg.what) {
				if (result.getCode() == 0) {
					// An empty or null list hides the property type row and stops requiring it at
					// submit.
					propertyList = (List<PropertyTypeInfo>) result.getData();
					if (propertyList != null && propertyList.size() > 0) {
						handlePropertyType(propertyList);
					}else{
						rl_propertytype.setVisibility(View.GONE);
						isNeedPropertyType = false;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 处理物业类型
	 * 
	 * @param propertyList
	 */
	private void handlePropertyType(List<PropertyTypeInfo> propertyList) {
		// No types hides the row. One type is shown fixed, with no arrow and no click. Several
		// types leave the row clickable. isNeedPropertyType is true exactly when the row stays
		// visible, and submit then requires a title.
		if (propertyList == null) {
			rl_propertytype.setVisibility(View.GONE);
			isNeedPropertyType = false;
		} else {
			int size = propertyList.size();
			if (size == 0) {
				rl_propertytype.setVisibility(View.GONE);
				isNeedPropertyType = false;

			} else if (size == 1) {
				rl_propertytype.setVisibility(View.VISIBLE);
				ivArrowType.setVisibility(View.GONE);
				rl_propertytype.setClickable(false);// 设置不可点击
				tv_typecontent.setText(propertyList.get(0).getF_Title());
				isNeedPropertyType = true;
			} else if (size > 1) {
				rl_propertytype.setVisibility(View.VISIBLE);
				isNeedPropertyType = true;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.item: // 遮罩层
			shadow_bg.setVisibility(View.GONE);
			shadow_bg1.setVisibility(View.GONE);
			break;

		// Opens the customer list for the current form kind.
		case R.id.ll_position: // 点击位置
			Intent data = new Intent(getApplicationContext(), ActivityApplyCustomerList.class);
			data.putExtra("dataType", dataType);
			startActivity(data);
			break;

		// Switches to kind "2" with sales managers. It hides the presence and image rows and
		// clears only the shown name; stored consultant and manager kids keep their values.
		case R.id.rl_selfVisit: // 自访
			rl_selfVisit.setBackgroundResource(R.drawable.application_form_shape2);
			selfVisitTv.setTextColor(getResources().getColor(R.color.color_0091e8));
			selfVisitImg.setVisibility(View.VISIBLE);
			rl_noSelfVisit.setBackgroundResource(R.drawable.application_form_shape1);
			noSelfVisitTv.setTextColor(getResources().getColor(R.color.gray_666));
			noSelfVisitImg.setVisibility(View.GONE);
			rl_isPresence.setVisibility(View.GONE);
			rl_consultant.setVisibility(View.VISIBLE);
			rl_visitImg.setVisibility(View.GONE);
			consultantOrSaleManagerTitleTv.setText("销售经理");
			consultantNameTv.setText("");
			dataType = "2";
			break;

		// Switches back to kind "1" with consultants, showing the presence and image rows again.
		case R.id.rl_noSelfVisit: // 非自访
			rl_selfVisit.setBackgroundResource(R.drawable.application_form_shape1);
			selfVisitTv.setTextColor(getResources().getColor(R.color.gray_666));
			selfVisitImg.setVisibility(View.GONE);
			rl_noSelfVisit.setBackgroundResource(R.drawable.application_form_shape2);
			noSelfVisitTv.setTextColor(getResources().getColor(R.color.color_0091e8));
			noSelfVisitImg.setVisibility(View.VISIBLE);
			rl_isPresence.setVisibility(View.VISIBLE);
			rl_consultant.setVisibility(View.VISIBLE);
			rl_visitImg.setVisibility(View.VISIBLE);
			consultantOrSaleManagerTitleTv.setText("置业顾问");
			consultantNameTv.setText("");
			dataType = "1";
			break;

		// Opens the shared overlay with the date picker in place of the consultant list.
		case R.id.rl_time: // 申请时间
			shadow_bg1.setVisibility(View.VISIBLE);
			datePicker.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
					R.anim.layout_animation_slide_up_close_);
			shadow_bg.setVisibility(View.VISIBLE);
			shadow_bg.startAnimation(animation);
			break;

		case R.id.cancel:
			shadow_bg.setVisibility(View.GONE);
			shadow_bg1.setVisibility(View.GONE);
			break;

		case R.id.sure:
			// DatePicker months start at 0, hence the +1; addZero pads, so month index 2 gives
			// "03" and day 5 gives "05".
			String year = addZero(datePicker.getYear());
			String month = addZero(datePicker.getMonth() + 1);
			String day = addZero(datePicker.getDayOfMonth());
			handelTime = new StringBuffer(year).append("-").append(month).append("-").append(day).toString();
			// 提交申请时要用需要比较申请时间和推荐时间
			format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				// The date must be no later than today and no earlier than the date part of
				// pushTime, which is the text before its first run of spaces. A date out of range
				// gives a toast, but it is still written to the time label below, so submit
				// repeats the check. A null pushTime throws, and the exception is only printed
				// here.
				if (format.parse(currentTime).getTime() < format.parse(handelTime).getTime()
						|| format.parse(handelTime).getTime() < format.parse(pushTime.split(" +")[0]).getTime()) {
					ToastUtils.show(getApplicationContext(), "申请" + limitTime + "必须在推荐有效之后到今天");
					shadow_bg.setVisibility(View.GONE);
					shadow_bg1.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			time.setText(handelTime);
			shadow_bg.setVisibility(View.GONE);
			shadow_bg1.setVisibility(View.GONE);
			// Only at this confirm does a consultant picked in the list become ownKid and the
			// displayed name.
			if (!TextUtils.isEmpty(consultantKid) && !TextUtils.isEmpty(consultantName)) {
				ownKid = consultantKid;
				consultantNameTv.setText(consultantName);// 如果选择了置业顾问，就显示选择了的置业顾问
			}
			break;

		case R.id.rl_myapplydata_room: // 房间号
			// On confirm, the parts are stored and joined into a label with their unit marks,
			// skipping blank parts; for example "3", "2", "501" read as building 3, unit 2, room
			// 501. Any button dismisses the dialog. setHouseText runs after show and prefills the
			// current values.
			RoomDialogNew roomDialog = new RoomDialogNew(this, R.style.MyRoomDialog,
					new RoomDialogNew.RoomDialogListener() {

						@Override
						public void onClick(RoomDialogNew dialog, View view, String buildingno, String buildingunit,
								String buildingroom) {
							switch (view.getId()) {
							case R.id.btn_roomdialog_confirm:
								buildingNo = buildingno;
								buildingUnit = buildingunit;
								room = buildingroom;
								String tmp = "";
								if (!buildingno.isEmpty()) {
									tmp += buildingno + "幢";
								}
								if (!buildingunit.isEmpty()) {
									tmp += buildingunit + "单元";
								}
								if (!buildingroom.isEmpty()) {
									tmp += buildingroom + "室";
								}
								roomTextView.setText(tmp);
								break;
							}
							dialog.dismiss();
						}
					});
			roomDialog.setCancelable(false);
			roomDialog.show();
			handler.sendEmptyMessageDelayed(MSG_INPUT, 500);
			roomDialog.setHouseText(buildingNo, buildingUnit, room);
			break;

		case R.id.rl_isPresence: // 现场
			// The dialog cannot be dismissed without an answer; yes stores "1" and no stores "-1".
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(false);
			builder.setMessage("我是否在现场?");
			builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					isArroundTv.setText("我在现场");
					isArround = "1";
					dialog.dismiss();
				}
			});

			builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					isArroundTv.setText("我已离开");
					isArround = "-1";
					dialog.dismiss();
				}
			});
			builder.create().show();
			break;

		case R.id.rl_consultant: // 置业顾问
			// Only kind "1" lists consultants; kinds 2 to 5 all pick from the sales manager popup.
			if (dataType.equals("1")) {
				getConsultantList();
			} else {
				getSaleManagerList();
			}
			break;
		case R.id.rl_propertytype:// 物业类型
			// The list goes to the picker as Serializable, and the chosen title returns through
			// onActivityResult.
			Intent intent = new Intent(this, ActivityPropertyType.class);
			intent.putExtra("propertyList", (Serializable) propertyList);
			startActivityForResult(intent, REQUEST_CODE_PROPERTY);
			break;

		case R.id.rl_visitImg: // 到访图片
			MobclickAgent.onEvent(context, "CAMERA");
			createDialog();
			break;

		case R.id.submit: // 申请提交
			// The rights check comes before any validation; a failing check shows its message in a
			// dialog and stops.
			Rights rights = RightDao.getRights(PageName.DO_APPLY);
			if (!rights.isPass()) {
				ToastUtil.freeBrokerTipDialog(context, rights.getMessage());
				return;
			}
			try {
				// Repeats the date range check from the "sure" button and stops on a violation.
				// A reverse apply without its push time stops and requests it again; any other
				// exception here is ignored, and submission continues.
				if (format.parse(currentTime).getTime() < format.parse(handelTime).getTime()
						|| format.parse(handelTime).getTime() < format.parse(pushTime.split(" +")[0]).getTime()) {
					ToastUtils.show(getApplicationContext(), "申请" + limitTime + "必须在推荐有效之后到今天");
					shadow_bg.setVisibility(View.GONE);
					shadow_bg1.setVisibility(View.GONE);
					return;
				}
			} catch (Exception e) {
				if (pushTime == null && !TextUtils.isEmpty(getIntent().getStringExtra("ReverseApply"))) {
					ToastUtil.showMessage(getApplicationContext(), "数据请求错误");
					getApplyInfomation();
					return;
				}
			}
			// submitType is always "1" here.
			remark = remarkEt.getText().toString().trim();
			submitType = "1";
			switch (Integer.parseInt(dataType)) {
			case 1:
			case 2: // 到访
				// Kind 2 needs sales managers. Kind 1 needs a presence answer, and when on site
				// also a non-empty ownKid.
				if (dataType.equals("2")) {
					if(StringUtil.isNull(multiSaleManager)){
						ToastUtils.show(getApplicationContext(), "请选择销售经理");
					}else{
						doMyUpLoad();
					}
				} else {
					if (!TextUtils.isEmpty(isArround)) {
						if (isArround.equals("1")) {
							if (TextUtils.isEmpty(ownKid)) {
								ToastUtils.show(getApplicationContext(), "我在现场必须选择置业顾问");
							} else {
								doMyUpLoad();
							}
						} else {
							doMyUpLoad();
						}
					} else {
						ToastUtils.show(getApplicationContext(), "必须填写是否在现场");
					}
				}

				break;
			case 3:// 认筹
			case 4:// 认购
			case 5:// 成交
				// Kinds 3 to 5 need sales managers; kind 3 then uploads with no other checks.
				moneyParam = money_et.getText().toString();
				String areaParam = area_et.getText().toString().trim();
				
				if(StringUtil.isNull(multiSaleManager)){
					ToastUtils.show(getApplicationContext(), "请选择销售经理");
				}else{
					if (Integer.parseInt(dataType) == 4 || Integer.parseInt(dataType) == 5) {
						if (TextUtils.isEmpty(moneyParam.trim())) {
							ToastUtils.show(getApplicationContext(), "请填写金额");
							return;
						} else {

							// The split uses a literal dot. "1234.56" gives integer part "1234",
							// while ".5" gives an empty integer part and the format toast. The
							// integer part must be below 1000000.
							String[] mony_= moneyParam.split("[.]");
							if(StringUtil.isNull(mony_[0])){
								ToastUtils.show(getApplicationContext(), "数据格式不正确");
								return;
							}
							if (Double.parseDouble(mony_[0]) >= 1000000) {
								ToastUtils.show(getApplicationContext(), "金额不能大于100亿元");
								return;
							}
							// Area is optional, but when filled its integer part has the same
							// format rule and limit as money.
							if(!TextUtils.isEmpty(areaParam)){
								String[] area_ = areaParam.split("[.]");
								if(StringUtil.isNull(area_[0])){
									ToastUtils.show(getApplicationContext(), "数据格式不正确");
									return;
								}
								if (Double.parseDouble(area_[0]) >= 1000000) {
									ToastUtils.show(getApplicationContext(), "面积不能大于100万平米");
									return;
								}
							}
							
							// Building, unit and room all come from the room dialog or from
							// getRoomNum; each must be non-empty.
							if (TextUtils.isEmpty(buildingNo)) {
								ToastUtils.show(getApplicationContext(), "请填写多少幢");
								return;
							}
							if (TextUtils.isEmpty(buildingUnit)) {
								ToastUtils.show(getApplicationContext(), "请填写多少单元");
								return;
							}
							if (TextUtils.isEmpty(room)){
								ToastUtils.show(getApplicationContext(), "请填写多少室");
								return;
							}
							if (isNeedPropertyType){
								if (TextUtils.isEmpty(tv_typecontent.getText().toString().trim())) {
									ToastUtils.show(getApplicationContext(), "请填写物业类型");
									return;
								}
							}
						}
					}
					doMyUpLoad();
				}
				
				break;
			}
			break;

		}
	}

	/**
	 * Each of these GET requests sends only buildingKid and delivers its typed list to
	 * handleMessage under its own request id.
	 */
	private void getConsultantList() {
		Map<String, String> params = new HashMap<>();
		params.put("buildingKid", "" + buildingKid);
		HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
				ConfigMe.getInstance().getConsultantList, R.id.tb_get_consultant_list, handler,
				new TypeToken<KResponseResult<List<Consultant>>>() {
		}.getType());
		HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
		httpProxy.httpRequest();
	}

	private void getSaleManagerList() {
		Map<String, String> params = new HashMap<>();
		params.put("buildingKid", "" + buildingKid);
		HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
				ConfigMe.getInstance().getAllSaleManagerListV1, R.id.tb_get_salemanager_list, handler,
				new TypeToken<KResponseResult<List<SaleManager>>>() {
		}.getType());
		HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
		httpProxy.httpRequest();
	}

	private void getPropertyTypeList() {
		Map<String, String> params = new HashMap<>();
		params.put("buildingKid", "" + buildingKid);
		HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
				ConfigMe.getInstance().getBuildingTypeListV1, R.id.tb_get_propertytype_list, handler,
				new TypeToken<KResponseResult<List<PropertyTypeInfo>>>() {
		}.getType());
		HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
		httpProxy.httpRequest();
	}

	/**
	 * 过滤特殊字符
	 * 
	 * @param str
	 * @return
	 * @throws PatternSyntaxException
	 */
	public static String stringFilter(String str) throws PatternSyntaxException {
		// Deletes every ASCII or full-width symbol listed in the character class and keeps all
		// other text.
		String regEx = "[`~@#$%^&*+=|{}''\\[\\]<>/~#￥\ufe6b&*（）——+|{}【】]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.replaceAll("");
	}

	/**
	 * Returns the kid of the first type whose title equals the text exactly, or 0 when none match.
	 */
	private int getIdByType(String type, List<PropertyTypeInfo> infos) {
		int id = 0;
		for (int i = 0; i < infos.size(); i++) {
			if (infos.get(i).getF_Title().equals(type)) {
				id = infos.get(i).getKid();
				break;
			}
		}
		return id;
	}

	public String addZero(int data) {
		// Only 0 to 9 get a leading zero, so 7 gives "07"; 12 and negative values are returned as
		// plain digits.
		if (data >= 0 && data < 10) {
			return new StringBuffer("0").append(data).toString();
		} else
			return data + "";
	}

	private void getRoomNum(String s) {
		if(StringUtil.isNull(s)){
			return;
		}
		// Each run of non-alphanumeric characters becomes one comma, so "(3-2-501)" becomes
		// ",3,2,501,".
		s = s.replaceAll("[^0-9a-zA-Z]+", ",");
		String[] ss = null;
		// A result of length 0 or 1 leaves the room fields unchanged.
		if (s.length() <= 1) {
			return;
		}

		// From the apply detail screen the whole string is split, so "3幢2单元501室" gives 3, 2, 501,
		// since split drops the trailing empty part. Otherwise the first and last characters are
		// dropped first, so ",3,2,501," gives 3, 2, 501. Missing trailing parts keep their
		// previous values.
		if (getIntent().getStringExtra("applyDetail") != null
				&& getIntent().getStringExtra("applyDetail").equals("applyDetail")) {
			ss = s.substring(0, s.length()).split(",");
		} else {
			ss = s.substring(1, s.length() - 1).split(",");
		}

		if (ss.length >= 3) {
			buildingNo = ss[0];
			buildingUnit = ss[1];
			room = ss[2];
		} else if (ss.length >= 2) {
			buildingNo = ss[0];
			buildingUnit = ss[1];
		} else if (ss.length >= 1) {
			buildingNo = ss[0];
		}

		String tmp = "";
		if (!buildingNo.isEmpty()) {
			tmp += buildingNo + "幢";
		}
		if (!buildingUnit.isEmpty()) {
			tmp += buildingUnit + "单元";
		}
		if (!room.isEmpty()) {
			tmp += room + "室";
		}
		roomTextView.setText(tmp);
	}

	/**
	 * 当物业选择界面返回时执行。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// requestCode标示请求的标示 resultCode表示有数据
		if (requestCode == REQUEST_CODE_PROPERTY && resultCode == RESULT_CODE_PROPERTY) {
			if (data != null) {
				String type = data.getStringExtra("type");
				tv_typecontent.setText(type);
			}
		}

	}

	@Override
	public void doUpLoad() {

	}

	/**
	 * Posts the customer kid to the recent-customer endpoint without a loading view; handleMessage
	 * has no branch for its reply id.
	 */
	private void addCall() {
		Map<String, String> params = new HashMap<>();
		params.put("BrokerCustomerKid", "" + customerKid);
		HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
				ConfigMe.getInstance().addRecentCustomer, R.id.tb_add_call, handler,
				new TypeToken<KResponseResult>() {
		}.getType());
		httpUtils.setLoading(false);
		HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
		httpProxy.httpRequest();
	}

	/** 获取反向申请报备人信息 */
	private void getApplyInfomation() {
		// Both kids are sent, and the reply fills the customer header and pushTime in
		// handleMessage.
		Map<String, String> params = new HashMap<>();
		params.put("buildingKid", "" + buildingKid);
		params.put("customerKid", "" + customerKid);
		HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
				ConfigMe.getInstance().getReverseApplyCustomerInfo, R.id.tb_get_apply_infomation, handler,
				new TypeToken<KResponseResult<ReverseApplyCustomerInfo>>() {
		}.getType());
		httpUtils.setLoading(false);
		HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
		httpProxy.httpRequest();
	}

	/**
	 * 提交申请单
	 */
	public void doMyUpLoad() {
		// addCall runs first on each submit, resubmits included. The image from sdcardTempFile is
		// attached as "img" only when that file exists.
		addCall();
		Map<String, File> fileMap = new HashMap<>();
		RequestParams requestParams = new RequestParams();
		if (sdcardTempFile != null) {
			fileMap.put("img", sdcardTempFile);
		}

		requestParams.addBodyParameter("applyType", "" + dataType);
		requestParams.addBodyParameter("customerKid", "" + customerKid);
		requestParams.addBodyParameter("buildingKid", "" + buildingKid);
		// The date is read from the label, which confirm updates even when the range check fails.
		requestParams.addBodyParameter("handelTime", "" + time.getText().toString().trim());
		requestParams.addBodyParameter("picUrl", "" + picUrl);
		requestParams.addBodyParameter("remark", "" + remark);
		// A blank money value is sent as "0". Kinds 1 and 2 never set moneyParam, so they send "0"
		// unless an earlier submit set it.
		if (StringUtil.isNull(moneyParam)) {
			moneyParam = "0";
		}
		requestParams.addBodyParameter("money", "" + moneyParam);
		requestParams.addBodyParameter("room", "" + room);
		requestParams.addBodyParameter("buildingNo", "" + buildingNo);
		requestParams.addBodyParameter("buildingUnit", "" + buildingUnit);
		requestParams.addBodyParameter("ownKid", "" + ownKid);
		requestParams.addBodyParameter("isArround", "" + isArround);
		requestParams.addBodyParameter("submitType", "" + submitType);
		requestParams.addBodyParameter("applyKid", "" + applyKid);
		requestParams.addBodyParameter("isfirst", "" + isfirst);
		requestParams.addBodyParameter("area", "" + area_et.getText().toString());
		requestParams.addBodyParameter("BrokerKid", UserCache.getInstance().getBrokerID());
		requestParams.addBodyParameter("userHxID", UserCache.getInstance().getUser().getHxId());
		// A null value, or the text "null", is sent as an empty string.
		if(multiSaleManager==null || multiSaleManager.equals("null"))multiSaleManager="";
		requestParams.addBodyParameter("MultiSaleManager", "" + multiSaleManager);
		// The property type kid is sent only while the property row is required.
		if (isNeedPropertyType) {
			requestParams.addBodyParameter("F_BuildingTypeKid",
					"" + getIdByType(tv_typecontent.getText().toString(), propertyList));
		}
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, null, ConfigMe.getInstance().getSubmitApplyV1,
				R.id.tb_submit_apply, handler, new TypeToken<KResponseResult<String>>() {
		}.getType());
		httpPostUtils.setLoadingStr("提交中");// 加载提示文字
		// The duplicate-apply code is passed as the ignore code, and handleMessage turns that code
		// into the resubmit dialog.
		httpPostUtils.setIgnoreCode(MessageCode.ERR_TWO_APPLY);// 忽略此异常
		com.telnono.main.baseplatform.proxy.HttpProxy httpProxy = new com.telnono.main.baseplatform.proxy.HttpProxy(httpPostUtils,
				requestParams, context);
		httpProxy.httpRequestHasFile(requestParams, fileMap);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent replaces the old one and initData runs again; fields it does not set keep
		// their earlier values.
		super.onNewIntent(intent);
		setIntent(intent);
		initData();
	}

	@Override
	public void doDelay() {
		// Shows the image at sdcardTempFile, the same file doMyUpLoad attaches.
		Bitmap bitmap = BitmapFactory.decodeFile(sdcardTempFile.getAbsolutePath());
		visitImg.setImageBitmap(bitmap);
	}

	/**
	 * 重复申请提示弹窗：重新填写，或确认再次提交
	 * @param text 提示文字
	 */
	private void createResubmitDialog(String text) {
		MySimpleDialog dialog = new MySimpleDialog(this, R.style.myDialogTheme_transparent,
				new MySimpleDialog.MySimpleDialogListener() {


					@Override
					public void onClick(MySimpleDialog dialog, View v) {
						switch (v.getId()) {
						// The button with the cancel id is labelled as confirm-submit. isfirst is
						// "0" only while doMyUpLoad builds its parameters and is then set back to
						// "1". The other button only dismisses, leaving the form open for editing.
						case R.id.dialog_button_cancel:// 确认提交
							isfirst = "0";
							doMyUpLoad();
							isfirst = "1";
							break;
						}
						dialog.dismiss();
					}

				});
		dialog.setText(StringUtil.nullOrString(text));
		dialog.setComfirmText("重新填写");
		dialog.setCancelText("确认提交");
		dialog.show();

	}
}

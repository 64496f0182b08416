/*
 * Form screen where an agent records a customer who wants to rent a home. It collects the name, a
 * phone number with a country-code prefix, sex, a search area picked on a map, area and price
 * ranges, room layout, labels, a key flag and a note. The arguments choose between new, edit and
 * draft modes. initView binds widgets, initData fills them from the AddHouseInfo model and wires
 * listeners, and picker screens report back through onActivityResult into that same shared model.
 * Saving runs doCheckEmpty, then setHouseInfo, then doAddOrEditRent, and the server reply is
 * handled in handleMessage.
 */
package com.kakao.broplatform.fragment;

import android.app.Activity;
import android.widget.Toast;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.HomeHelperActivity;
import com.kakao.broplatform.activity.HouseDetailActivity;
import com.kakao.broplatform.activity.MapHouseChooseActivity;
import com.kakao.broplatform.activity.MarkAddAndSelectActivity;
import com.kakao.broplatform.adapter.CountryCodeAdapter;
import com.kakao.broplatform.dao.DraftsDao;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.AddPublicHouseUtils;
import com.kakao.broplatform.util.BaseNumberUtils;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.ConstantPlat;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.util.record.PhoneUtil;
import com.kakao.broplatform.view.wheelview.PopuWheelClubLayout;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.kakao.broplatform.vo.SuggestionData;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.FileUtil;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.TimeUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;
import com.telnono.main.baseplatform.view.wheel.WheelView;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnNetErrorCallBack so that AddPublicHouseUtils can ask for the whole save request to
 * be rebuilt and sent again.
 */
public class FragmentRentInHome extends BaseFragment implements View.OnClickListener, AddPublicHouseUtils.OnNetErrorCallBack {

	/**
	 * The bundle keys written here must match those read in onCreate. isFromDrafts is boxed into a
	 * Boolean through putSerializable, and getBoolean still reads it back as a boolean.
	 */
	public static FragmentRentInHome newInstance(AddHouseInfo addHouseInfo,boolean isEdit,boolean isFromDrafts) {
		Bundle bun = new Bundle();
		FragmentRentInHome f = new FragmentRentInHome();
		bun.putBoolean("isEdit", isEdit);
		bun.putSerializable("needHouseInfo", addHouseInfo);
		bun.putSerializable("isFromDrafts", isFromDrafts);
		f.setArguments(bun);
		return f;
	}
	
	EditText edtText_customer_name;
	private LinearLayout ll_inner_phone;
	EditText edtText_customer_phone;
	RadioButton btn_man;
	RadioButton btn_woman;
	LinearLayout ll_phone_add;
	ImageView iv_remove_name;
	LinearLayout ll_phone_clean;
	TextView tv_house;
	ImageView img_map;
	TextView tv_house_type;
	TextView tv_signatory;
	CheckBox checkBox_key;
	TextView tv_house_description_labels;
	EditText editText_comment;
	Button btnAddSave;
	PhoneUtil.PhoneTextWatcher watcher;// 电话输入格式监听类
	
	private MyPopuWheelLayout rlCountryCodePopup;
	private WheelView countryCodeWheelView;
	private ImageView phone1_img;
	private TextView  phone1_tv;
	
	EditText editText_intentional_area_first;
	EditText editText_intentional_area_second;
	EditText editText_price_range_first;
	EditText editText_price_range_second;

	/**
	 * Single model shared by every handler. Pickers, listeners and setHouseInfo write into it, and
	 * doAddOrEditRent reads from it. initData guarantees it is non-null before any listener is
	 * installed.
	 */
	AddHouseInfo addHouseInfo;
	private AddPublicHouseUtils addPublicHouseUtils;
	private boolean isEdit;
	private HttpHandler<String> httpHandler;
	String PropertyTypeName ;
	int PropertyType ;
	private PopuWheelClubLayout myPopuWheelLayout;
	/**
	 * Records which wheel popup is open so the shared popup callback knows how to read it; only
	 * value 2 (room layout) is handled.
	 */
	int whichChoose;
	/**
	 * Current wheel index for each layout column, in the order room, hall, kitchen, toilet,
	 * balcony, matching roomlayoutInts and layoutStrs.
	 */
	int[] roomSelect = new int[5];
	/**
	 * Five lists of choices, one per layout column, filled by initLayoutLists; the index of each
	 * list must match roomSelect and roomlayoutInts.
	 */
	List<List<String>> layoutStrs = new ArrayList<List<String>>();
	private int[] roomlayoutInts = { R.string.club_house_room, R.string.room_layout_hall, R.string.room_layout_kitchen, R.string.room_layout_toilet, R.string.room_layout_balcony };
	List<String> roomStrs = new ArrayList<String>();
	List<String> hallStrs = new ArrayList<String>();
	List<String> kitchenStrs = new ArrayList<String>();
	List<String> toiletStrs = new ArrayList<String>();
	List<String> balconyStrs = new ArrayList<String>();
	
	/**
	 * Area picked on the map screen (request 201). It stays null until the user picks one, and
	 * that decides whether doAddOrEditRent uploads a map image or resends the stored PackageId.
	 */
	SuggestionData suggestionData;
	
	private boolean isFromDrafts=false;//是否是从草稿进入的
	/**
	 * Country-code prefix shown in phone1_tv. The country wheel or a loaded number can replace it;
	 * setHouseInfo prepends it to the bare number and PhoneUtil.checkPhone validates against it.
	 */
	private String tag = "+86";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			addHouseInfo = (AddHouseInfo) bundle.getSerializable("needHouseInfo");
			isEdit = bundle.getBoolean("isEdit");
			isFromDrafts = bundle.getBoolean("isFromDrafts");
		}
	}

   
	/**
	 * Copies the model into the widgets for edit and draft modes. It must run after initView has
	 * bound every field it touches.
	 */
	private void initViewData(){
		edtText_customer_name.setText(addHouseInfo.getOwnerName());
		edtText_customer_name.setSelection(edtText_customer_name.length());
		if(!StringUtil.isNull(addHouseInfo.getOwnerName())){
			iv_remove_name.setVisibility(View.VISIBLE);
		}
		 
		if (addHouseInfo.getOwnerPhone() != null) {
			// Stored numbers carry the prefix. The first three characters are dropped before
			// formatting, so "+86" followed by the digits is formatted from the digits alone.
			if (addHouseInfo.getOwnerPhone().startsWith("+86")) {
				PhoneUtil.formatPhone(addHouseInfo.getOwnerPhone().substring(3));
			}else {
				PhoneUtil.formatPhone(addHouseInfo.getOwnerPhone());
			}
			// formatPhone leaves its result in the static PhoneUtil.formatString. The field is
			// filled only when that result is non-empty.
			if (PhoneUtil.formatString.length() > 0) {
				edtText_customer_phone.setText(PhoneUtil.formatString);
				edtText_customer_phone.setSelection(PhoneUtil.formatString.length());
			}
			// The tag is derived from the full stored number, prefix included, so the displayed
			// code matches the saved one.
			tag = PhoneUtil.getPhoneTag(addHouseInfo.getOwnerPhone());
			phone1_tv.setText(tag);
		}
		 
		//客户性别
		if(addHouseInfo.getOwnerSex()==1){
			btn_man.setChecked(true);
		}else{
			btn_woman.setChecked(true);
		}
		
		//意向地图
		if (StringUtil.isListNoNull(addHouseInfo.getPicList())&&!StringUtil.isNull(addHouseInfo.getPicList().get(0).getBigPicUrl())) {
			ImageLoaderUtil.loadImage(addHouseInfo.getPicList().get(0).getBigPicUrl(), img_map);
			rootView.findViewById(R.id.rv_intentional_map).setVisibility(View.VISIBLE);
		}else{
			rootView.findViewById(R.id.rv_intentional_map).setVisibility(View.GONE);
		}
			
		//意向面积
		editText_intentional_area_first.setText(""+BaseNumberUtils.bigDecimalZero(addHouseInfo.getStartArea(), 0));
		editText_intentional_area_first.setOnFocusChangeListener(onFocusAutoClearHintListener);
		// -1.0 is the value setHouseInfo stores when the upper field is left blank, so it comes
		// back as the "unlimited" hint instead of as text.
		if (addHouseInfo.getEndArea()==-1.0f) {
			editText_intentional_area_second.setHint(R.string.club_cell_unlimit);
		}else if (addHouseInfo.getEndArea()==0.0f) {
			editText_price_range_second.setText("");
		}else {
			editText_intentional_area_second.setText(""+BaseNumberUtils.bigDecimalZero(addHouseInfo.getEndArea(), 0));
		}
		
		//价格预算
		editText_price_range_first.setText(""+BaseNumberUtils.bigDecimalZero(addHouseInfo.getStartQuote(), 0));
		if (addHouseInfo.getEndQuote()==-1.0f) {
			editText_price_range_second.setHint(R.string.club_cell_unlimit);
		}else if (addHouseInfo.getEndQuote()==0.0f) {
			editText_price_range_second.setText("");
		}else {
			editText_price_range_second.setText(""+BaseNumberUtils.bigDecimalZero(addHouseInfo.getEndQuote(), 0));
		}
		
		//意向户型
		tv_house.setText(addHouseInfo.getSTCWY());
		tv_house_type.setText(addHouseInfo.getHouseType());//意向户型标签
		tv_signatory.setText(addHouseInfo.getContractor());//可签约人标签
		checkBox_key.setChecked(addHouseInfo.isHasKey());//有无钥匙
		tv_house_description_labels.setText(addHouseInfo.getHouseLabels());//房源描述标签
		editText_comment.setText(addHouseInfo.getNote());//备注
		
		// In edit mode the phone cannot be changed: the field takes no focus, the contact picker
		// is hidden and the country-code row is disabled. initData also skips the PhoneTextWatcher
		// in this mode.
		if(isEdit){
			edtText_customer_phone.setFocusable(false);
			ll_phone_add.setVisibility(View.GONE);
			ll_inner_phone.setEnabled(false);
		}

	}
	
	@Override
	public int loadView() {
		return R.layout.fragment_first_rentin_home;
	}


	@Override
	public void initView(View view) {
		myPopuWheelLayout = (PopuWheelClubLayout) view.findViewById(R.id.myPopuWheelLayout);
		rlCountryCodePopup = (MyPopuWheelLayout) view.findViewById(R.id.rl_country_code_popup);
		countryCodeWheelView = rlCountryCodePopup.getWheelView();
		countryCodeWheelView.setSelectBackGround(R.drawable.wheel);
		
		editText_comment = (EditText) view.findViewById(R.id.editText_comment);
		tv_house = (TextView) view.findViewById(R.id.tv_house);
		img_map = (ImageView) view.findViewById(R.id.img_map);
		edtText_customer_name=(EditText) view.findViewById(R.id.edtText_customer_name);
		edtText_customer_phone=(EditText) view.findViewById(R.id.edtText_customer_phone);
		btn_man=(RadioButton) view.findViewById(R.id.btn_man);
		btn_woman=(RadioButton) view.findViewById(R.id.btn_woman);
		tv_house_type=(TextView) view.findViewById(R.id.tv_house_type);
		tv_signatory=(TextView) view.findViewById(R.id.tv_signatory);
		checkBox_key=(CheckBox) view.findViewById(R.id.checkBox_key);
		tv_house_description_labels=(TextView) view.findViewById(R.id.tv_house_description_labels);
		btnAddSave=(Button) view.findViewById(R.id.btnAddSave);
		
		editText_intentional_area_first=(EditText) view.findViewById(R.id.editText_intentional_area_first);
		editText_intentional_area_second=(EditText) view.findViewById(R.id.editText_intentional_area_second);
		editText_price_range_first=(EditText) view.findViewById(R.id.editText_price_range_first);
		editText_price_range_second=(EditText) view.findViewById(R.id.editText_price_range_second);
		
		editText_intentional_area_first.setOnFocusChangeListener(onFocusAutoClearHintListener);
		editText_intentional_area_second.setOnFocusChangeListener(onFocusAutoClearHintListener);
		editText_price_range_first.setOnFocusChangeListener(onFocusAutoClearHintListener);
		editText_price_range_second.setOnFocusChangeListener(onFocusAutoClearHintListener);
		iv_remove_name=(ImageView) view.findViewById(R.id.iv_remove_name);
		ll_inner_phone = (LinearLayout) view.findViewById(R.id.ll_inner_phone);
		ll_phone_add = (LinearLayout) view.findViewById(R.id.ll_phone_add);
		ll_phone_clean = (LinearLayout) view.findViewById(R.id.ll_phone_clean);
		phone1_tv = (TextView) view.findViewById(R.id.phone1_tv);
		
		rlCountryCodePopup.setClickCallBack(new MyPopuWheelLayout.ClickCallBack() {
			@Override
			public void onMyClick(int clickType, WheelView wlist) {
				if (clickType == MyPopuWheelLayout.CLICK_CONFIRM) {
					try {
						int pos = wlist.getCurrentItem();
						// The selected item's text is split on spaces and its second token becomes
						// tag, so an item "X +86" yields "+86". Text without a space throws, the
						// empty catch swallows it and tag stays unchanged.
						tag = wlist.getTextItem(pos).split(" ")[1];
						phone1_tv.setText(tag);
						// The old number was typed for the previous code, so it is cleared to
						// force re-entry.
						edtText_customer_phone.setText("");
					} catch (Exception e) {
					}
				}
			}
		});
	}

	@Override
	public void initData() {
		// Created before any request, since doAddOrEditRent and handleMessage use it.
		addPublicHouseUtils = new AddPublicHouseUtils(context);
		addPublicHouseUtils.setOnNetErrorCallBack(this);
		if(isEdit){
			initViewData();
		}else{
			if (addHouseInfo==null) {
				addHouseInfo = new AddHouseInfo();
				addHouseInfo.setOwnerSex(1);
			}else {
				handleDraftsDispaly(addHouseInfo, isFromDrafts);
			}
		}
		
		// Trade type 4 is also passed to the label pickers and to HouseDetailActivity after an
		// add.
		addHouseInfo.setTradeType(4);
		PropertyType = 1;
		PropertyTypeName = context.getString(R.string.club_action_house);
		addHouseInfo.setPropertyType(PropertyType);
		addHouseInfo.setPropertyTypeName(PropertyTypeName);
	
		myPopuWheelLayout.setClickCallBack(new PopuWheelClubLayout.ClickCallBack() {
			@Override
			public void onMyClick(int clickType, List<WheelView> wlist) {
				// The popup is shared, so whichChoose selects how to read the wheels; any value
				// other than 2 does nothing.
				switch (whichChoose) {
				case 2:// 户型布局
					// Five wheels are required because the five positions are read one by one
					// below.
					if (StringUtil.isListNoNull(wlist)&&wlist.size()>=5) {
						int pos0 = wlist.get(0).getCurrentItem();
						int pos1 = wlist.get(1).getCurrentItem();
						int pos2 = wlist.get(2).getCurrentItem();
						int pos3 = wlist.get(3).getCurrentItem();
						int pos4 = wlist.get(4).getCurrentItem();
						roomSelect[0] = pos0;
						roomSelect[1] = pos1;
						roomSelect[2] = pos2;
						roomSelect[3] = pos3;
						roomSelect[4] = pos4;
						// Each chosen value is followed by its unit string in fixed order. For
						// example, wheel values "2","1","1","1","0" produce "2" + room unit + "1"
						// + hall unit and so on.
						tv_house.setText(layoutStrs.get(0).get(pos0) + context.getString(roomlayoutInts[0])+
								layoutStrs.get(1).get(pos1) + context.getString(roomlayoutInts[1])+
								layoutStrs.get(2).get(pos2) + context.getString(roomlayoutInts[2])+
								layoutStrs.get(3).get(pos3) + context.getString(roomlayoutInts[3])+
								layoutStrs.get(4).get(pos4) + context.getString(roomlayoutInts[4]));
						addHouseInfo.setS(layoutStrs.get(0).get(pos0));
						addHouseInfo.setT(layoutStrs.get(1).get(pos1));
						addHouseInfo.setC(layoutStrs.get(2).get(pos2));
						addHouseInfo.setW(layoutStrs.get(3).get(pos3));
						addHouseInfo.setY(layoutStrs.get(4).get(pos4));
						// The composed label is stored so that initViewData can put it back into
						// tv_house when the record is reopened.
						addHouseInfo.setSTCWY(tv_house.getText().toString());
					}
					break;
				}

			}
		});
		
		checkBox_key.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                                                                     
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				addHouseInfo.setHasKey(isChecked);
			}
		});
		 
		edtText_customer_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length()>0) {
					iv_remove_name.setVisibility(View.VISIBLE);
				}else {
					iv_remove_name.setVisibility(View.GONE);  
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		// Outside edit mode the watcher formats typed digits and toggles the clear button
		// ll_phone_clean.
		if (!isEdit) {
			watcher = new PhoneUtil.PhoneTextWatcher(edtText_customer_phone,ll_phone_clean);
			edtText_customer_phone.addTextChangedListener(watcher);
		}
		 
		editText_intentional_area_first.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Once a lower bound is typed, the upper field's hint switches to the "above"
				// wording; clearing the lower field restores the "insert" hint.
				if (s.length()>0) {
					editText_intentional_area_second.setHint(getString(R.string.club_action_above_hint));
				}else {
					editText_intentional_area_second.setHint(getString(R.string.club_action_insert_hint));  
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		 
		editText_price_range_first.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length()>0) {
					editText_price_range_second.setHint(getString(R.string.club_action_above_hint));
				}else {
					editText_price_range_second.setHint(getString(R.string.club_action_insert_hint));  
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The lists must be filled before the stored layout values are mapped to wheel indices
		// below.
		initLayoutLists();
		String[] storedLayout = { ""+addHouseInfo.getS(), ""+addHouseInfo.getT(), ""+addHouseInfo.getC(), ""+addHouseInfo.getW(), ""+addHouseInfo.getY() };
		for (int i = 0; i < storedLayout.length; i++) {
			// indexOf gives -1 for a value missing from the list, such as "null" from an unset
			// field or a count outside the ConfigMe range. Math.max turns that into index 0, the
			// first choice.
			roomSelect[i] = Math.max(0, layoutStrs.get(i).indexOf(storedLayout[i]));
		}
	}
	
	@Override
	public void setListener() {

		rootView.findViewById(R.id.rv_select_home).setOnClickListener(this);
		rootView.findViewById(R.id.rv_select_neighborhood).setOnClickListener(this);
		rootView.findViewById(R.id.rv_house_type).setOnClickListener(this);
		rootView.findViewById(R.id.rv_signatory).setOnClickListener(this);
		rootView.findViewById(R.id.rv_house_labels).setOnClickListener(this);
		btnAddSave.setOnClickListener(this);
		btn_man.setOnClickListener(this);
		btn_woman.setOnClickListener(this);
		iv_remove_name.setOnClickListener(this);
		ll_phone_add.setOnClickListener(this);
		ll_inner_phone.setOnClickListener(this);
		ll_phone_clean.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// setHouseInfo must run after doCheckEmpty: validation stores the bare number, and
		// setHouseInfo then prefixes tag to it. Save stays disabled until the 2 second timer in
		// doAddOrEditRent. If validation fails the button is never disabled.
		if (id == R.id.btnAddSave) {
			if (doCheckEmpty()) {
				btnAddSave.setClickable(false);
				setHouseInfo();
				doAddOrEditRent();
			}
		} else if (id == R.id.rv_select_home) {// 户型布局
			// The keyboard is hidden first so it does not cover the wheel popup.
			PublicUtils.KeyBoardHiddent(getActivity());
			myPopuWheelLayout.showSheelViews(context, roomlayoutInts, layoutStrs);
			myPopuWheelLayout.setWheelTitle(context.getString(R.string.club_action_intentional_room_select_hint));
			// The numbers are wheel indices, not counts. If homeMinRooms were 1, index 2 would
			// show "3". Once a layout exists, the saved roomSelect positions are reused.
			if (StringUtil.isNull(tv_house.getText().toString().trim())) {
				myPopuWheelLayout.setCurrentNumbers(new int[] { 2, 2, 1, 1, 1 });
			} else {
				myPopuWheelLayout.setCurrentNumbers(roomSelect);
			}
			// Set before toggle so the confirm callback reads the wheels as a room layout.
			whichChoose = 2;
			myPopuWheelLayout.toggle();
		} else if (id == R.id.rv_house_type) {
			Intent intent_house_type=new Intent(getActivity(), MarkAddAndSelectActivity.class);
			intent_house_type.putExtra("title", context.getString(R.string.club_action_housetype_select_hint));
			intent_house_type.putExtra("isSingle", false);
			intent_house_type.putExtra("labelType", 4);
			intent_house_type.putExtra("tradeType", addHouseInfo.getTradeType());
			intent_house_type.putExtra("propertyType", addHouseInfo.getPropertyType());
			intent_house_type.putExtra("selectedStr", addHouseInfo.getHouseType());
			// The request codes 202, 207, 204, 201 and 223 used here are the ones matched in
			// onActivityResult. The picker is started through the activity, not the fragment.
			getActivity().startActivityForResult(intent_house_type, 202);
		} else if (id == R.id.rv_signatory) {
			Intent intent_signatory=new Intent(getActivity(), MarkAddAndSelectActivity.class);
			// Single-choice picker; the current contractor text is passed so the picker can show
			// it as selected.
			intent_signatory.putExtra("title", "可签约人标签");
			intent_signatory.putExtra("isSingle", true);
			intent_signatory.putExtra("labelType", 2);
			intent_signatory.putExtra("tradeType", addHouseInfo.getTradeType());
			intent_signatory.putExtra("propertyType", addHouseInfo.getPropertyType());
			intent_signatory.putExtra("selectedStr", addHouseInfo.getContractor());
			getActivity().startActivityForResult(intent_signatory, 207);
		} else if (id == R.id.rv_select_neighborhood) {//选择小区
			Intent intent2=new Intent(getActivity(),MapHouseChooseActivity.class);
			// MapType 1002 selects the map screen's area-picking mode. The result returns a
			// SuggestionData under request 201.
			intent2.putExtra("MapType", 1002);
			getActivity().startActivityForResult(intent2, 201);
		} else if (id == R.id.rv_house_labels) {
			Intent intent_house_labels=new Intent(getActivity(), MarkAddAndSelectActivity.class);
			intent_house_labels.putExtra("title", "房源描述标签");
			intent_house_labels.putExtra("isSingle", false);
			intent_house_labels.putExtra("labelType", 7);
			intent_house_labels.putExtra("tradeType", addHouseInfo.getTradeType());
			intent_house_labels.putExtra("propertyType", addHouseInfo.getPropertyType());
			intent_house_labels.putExtra("selectedStr", addHouseInfo.getHouseLabels());
			getActivity().startActivityForResult(intent_house_labels, 204);
		} else if (id == R.id.btn_man) {
			// Sex is stored immediately on click, not read from the radio group at save time.
			addHouseInfo.setOwnerSex(1);
		} else if (id == R.id.btn_woman) {
			addHouseInfo.setOwnerSex(0);
		} else if (id == R.id.iv_remove_name) {
			edtText_customer_name.setText("");
		} else if (id == R.id.ll_phone_add) {
			// Opens the system contacts picker. Request 223 then fills both phone and name from
			// the chosen contact.
			Intent it = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);  
			getActivity().startActivityForResult(it, 223); 
		} else if (id == R.id.ll_inner_phone) {
			PublicUtils.KeyBoardHiddent(getActivity());
			rlCountryCodePopup.setVisibility(View.VISIBLE);
			// A fresh CountryCodeAdapter is set each time the popup opens, and the wheel is
			// non-cyclic.
			countryCodeWheelView.setAdapter(new CountryCodeAdapter());
			countryCodeWheelView.setCyclic(false);
			rlCountryCodePopup.toggle();
		} else if (id == R.id.ll_phone_clean) {
			edtText_customer_phone.setText("");
		}
	}
	
	
	/**
	 * Static and shared by all four range fields. On focus gain it stashes the hint in the view's
	 * tag and blanks it; on focus loss it restores the hint from that tag.
	 */
	public static View.OnFocusChangeListener onFocusAutoClearHintListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			EditText textView = (EditText) v;
			String hint;
			if (hasFocus) {
				hint = textView.getHint().toString();
				textView.setTag(hint);
				textView.setHint("");
			} else {
				// This relies on an earlier focus gain having stored the hint in the tag, so any
				// other use of setTag on these fields would be overwritten here.
				hint = textView.getTag().toString();
				textView.setHint(hint);
			}
		}
	};
	
	@Override
	public void onReceive(BaseResponse message) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		KResponseResult result = (KResponseResult)msg.obj;
		// Any non-zero code stops here without clearing temp images. Code -20161022, which the add
		// request is told to ignore, is shown in a confirm dialog from AddPublicHouseUtils.
		if (result.getCode()!=0) {
			if (result.getCode()==-20161022) {
				String errorStr = result.getMessage();
				addPublicHouseUtils.showConfirmDialog(errorStr);
			}
			return false;
		}
		// Temporary photos are deleted only after a successful reply from either request.
		FileUtil.RecursionDeleteFile(ConstantPlat.TEMP_IMGDIR);//清空临时缓存的照片
		if (msg.what == R.id.get_rent_add) {
			if (result.getCode()==0) {
				// A successful add deletes the source draft and notifies watchers with cmd 503 to
				// refresh lists. It then opens the new record's detail by the returned id and
				// closes this screen.
				handleDrafts();
				BaseResponse baseResponse = new BaseResponse();
				baseResponse.setWhat(200);
				baseResponse.setCmd(503);//刷新列表
				TViewWatcher.newInstance().notifyAll(baseResponse);
				Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
				intent.putExtra("houseDetailId", result.getData()+"");
				intent.putExtra("tradeType", 4);
				startActivity(intent);
				getActivity().finish();
			}
		} else if (msg.what == R.id.get_rent_update) {
			if (result.getCode()==0) {
				// A successful update returns RESULT_OK to the caller instead of opening the
				// detail screen.
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity activity=getActivity();
		// Cancelled pickers leave both model and views unchanged.
		if (resultCode==Activity.RESULT_OK) {
			switch (requestCode) {
			case 202://意向户型标签
				tv_house_type.setText(data.getStringExtra("markStr"));
				// The model takes the text back from the view, so both always hold the same label
				// string.
				addHouseInfo.setHouseType(tv_house_type.getText().toString());
				break;
			case 207://可签约人标签
				tv_signatory.setText(data.getStringExtra("markStr"));
				addHouseInfo.setContractor(tv_signatory.getText().toString());
				break;
			case 204://房源描述标签
				tv_house_description_labels.setText(data.getStringExtra("markStr"));
				addHouseInfo.setHouseLabels(tv_house_description_labels.getText().toString());
				break;
			case 201://意向小区
				 // Copies the picked area into the model right away, so the points check in
				 // doCheckEmpty passes. setHouseInfo copies the same fields again at save time.
				 suggestionData = (SuggestionData)data.getSerializableExtra("suggestionData");
				 addHouseInfo.setVillageName(suggestionData.getKey());
				 addHouseInfo.setAddress(suggestionData.getAddress());
				 addHouseInfo.setLat(""+suggestionData.getLatitude());
				 addHouseInfo.setLng(""+suggestionData.getLongitude());
				 addHouseInfo.setRadius((int)suggestionData.getDistance());
				 addHouseInfo.setDistrict(suggestionData.getDistrict());
				 addHouseInfo.setPoints(suggestionData.getPoints());
				 File file = new File(suggestionData.getMapImgPath());
				 // The preview is shown only if the snapshot file exists. doAddOrEditRent still
				 // attaches the path whenever it is non-empty.
				 if (file.exists()) {
					rootView.findViewById(R.id.rv_intentional_map).setVisibility(View.VISIBLE);
					Bitmap bm = BitmapFactory.decodeFile(suggestionData.getMapImgPath());
					img_map.setImageBitmap(bm);
				}
				break;
		    case 223: //增加电话  
                // getPhone leaves its results in PhoneUtil's static fields (formatString,
                // username, phoneString), which are read straight after.
                PhoneUtil.getPhone(getActivity(),data.getData());
                edtText_customer_phone.setText(PhoneUtil.formatString);
                edtText_customer_phone.setSelection(PhoneUtil.formatString.length());
                edtText_customer_name.setText(PhoneUtil.username);
                edtText_customer_name.setSelection(PhoneUtil.username.length());
                // The tag is derived from the raw picked number, so a contact stored with a
                // foreign prefix switches the country code.
                tag =  PhoneUtil.getPhoneTag(PhoneUtil.phoneString);
                phone1_tv.setText(tag);
                break;
			}
		}
	}
	
	/** 检验数据的合法性 */
	public boolean doCheckEmpty() {
		// Checks the fields in fixed order and shows a toast for the first failure only. Once all
		// are filled it validates the phone and then the ranges.
		boolean result=true;
		// 客户姓名
				if (StringUtil.isNull(edtText_customer_name.getText().toString().trim())) {
					
					ToastUtils.showMessage(context, "客户姓名不能为空", Toast.LENGTH_LONG);
					result=false;
				} else if(StringUtil.isNull(addHouseInfo.getPoints())){
					ToastUtils.showMessage(context, "找房区域不能为空", Toast.LENGTH_LONG);
					result=false;
				} else if(StringUtil.isNull(editText_intentional_area_first.getText().toString())){
					
					ToastUtils.showMessage(context, "意向面积不能为空", Toast.LENGTH_LONG);
					result=false;
				}else if (StringUtil.isNull(editText_price_range_first.getText().toString())) {
					ToastUtils.showMessage(context, "价格预算不能为空", Toast.LENGTH_LONG);
					result=false;
				}else if (StringUtil.isNull(tv_house.getText().toString())) {
					ToastUtils.showMessage(context, "意向居室不能为空", Toast.LENGTH_LONG);
					result=false;
				}else if (StringUtil.isNull(tv_house_type.getText().toString())) {
					ToastUtils.showMessage(context, "意向户型不能为空", Toast.LENGTH_LONG);
					result=false;
				}
				else if (StringUtil.isNull(edtText_customer_phone.getText().toString().trim())) {
					ToastUtils.showMessage(context, "客户电话不能为空", Toast.LENGTH_LONG);
					result=false;
				}else {
					// checkPhone returns 1 for a bad format and 2 when a leading 0 is required;
					// any other value passes.
					int type = PhoneUtil.checkPhone(edtText_customer_phone,tag);
					if (type == 1) {
						ToastUtils.showMessage(context, "客户电话格式错误", Toast.LENGTH_LONG);
						result=false;
					} else if(type == 2){
						ToastUtils.showMessage(context, "客户电话号码前请加0", Toast.LENGTH_LONG);
						result=false;
					} else {
						// Stores the bare number now, even if a range check below then fails;
						// setHouseInfo adds the prefix later.
						addHouseInfo.setOwnerPhone(PhoneUtil.phoneString);
						try {
							if(!StringUtil.isNull(editText_intentional_area_second.getText().toString().trim())){
								//结束面积不为空
								float firstAreaNum = BaseNumberUtils.StringToFloat(editText_intentional_area_first.getText().toString().trim());
								float endAreaNum = BaseNumberUtils.StringToFloat(editText_intentional_area_second.getText().toString().trim());
								// The upper bound is compared only when filled. For example, 90 to
								// 60 is rejected, while 90 with a blank upper field passes as
								// unlimited.
								if(endAreaNum < firstAreaNum){
									ToastUtils.showMessage(context, "终止面积不可小于起始面积", Toast.LENGTH_LONG);
									return false;
								}
							}
							
							
							if(!StringUtil.isNull(editText_price_range_second.getText().toString().trim())){
								//结束价格不为空
								float firstRangeNum = BaseNumberUtils.StringToFloat(editText_price_range_first.getText().toString().trim());
								float endRangeNum = BaseNumberUtils.StringToFloat(editText_price_range_second.getText().toString().trim());
								 if (endRangeNum < firstRangeNum) {
									ToastUtils.showMessage(context, "终止价格不可小于起始价格", Toast.LENGTH_LONG);
									return false;
								 }
							}
						} catch (Exception e) {
							// A parse failure rejects the form without a toast.
							return false;
						}
							
						double dou = 0.0;
						try {
						   // Text that Double.valueOf cannot parse keeps dou at 0.0, so non-empty
						   // text like that is rejected below with the zero message too.
						   dou = Double.valueOf(editText_intentional_area_second.getText().toString().trim());
						} catch (Exception e) {
							
						}
						// An explicit upper bound of 0, such as "0" or "0.0", is rejected; only a
						// blank field means unlimited.
						if (dou == 0&&!StringUtil.isNull(editText_intentional_area_second.getText().toString().trim())) {
							ToastUtils.showMessage(context, "意向面积范围最大值不能为0", Toast.LENGTH_LONG);
							return false;
						}
						double douPrice = 0.0;
						try {
							douPrice = Double.valueOf(editText_price_range_second.getText().toString().trim());
						} catch (Exception e) {
							
						}
						if (douPrice == 0&&!StringUtil.isNull(editText_price_range_second.getText().toString().trim())) {
							ToastUtils.showMessage(context, "意向价格范围最大值不能为0", Toast.LENGTH_LONG);
							return false;
						}
					}
				
				}

		return result;
	}


	/**
	 * Builds the query parameters from the model, so it assumes setHouseInfo has already run. It
	 * picks the add or update endpoint by isEdit and sends any map image as a multipart file.
	 */
	private void doAddOrEditRent() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("PropertyType", ""+addHouseInfo.getPropertyType());
		params.addQueryStringParameter("PropertyTypeName", addHouseInfo.getPropertyTypeName());  
	 
		// Empty optional strings are sent as "" rather than left out, so every key is always
		// present.
		if(StringUtil.isNull(addHouseInfo.getOwnerName())){
			params.addQueryStringParameter("OwnerName", "");
		}else{
			params.addQueryStringParameter("OwnerName", addHouseInfo.getOwnerName());
		}
		
		if(StringUtil.isNull(addHouseInfo.getOwnerPhone())){
			params.addQueryStringParameter("OwnerPhone", "");
		}else{
			params.addQueryStringParameter("OwnerPhone", addHouseInfo.getOwnerPhone());
		}
		
		params.addQueryStringParameter("OwnerSex", ""+addHouseInfo.getOwnerSex());
		// Points is not null-guarded like the optional fields; doCheckEmpty has already required
		// it.
		params.addQueryStringParameter("Points", addHouseInfo.getPoints());
		params.addQueryStringParameter("StartArea", ""+addHouseInfo.getStartArea());
		params.addQueryStringParameter("EndArea", ""+addHouseInfo.getEndArea());
		params.addQueryStringParameter("StartQuote", ""+addHouseInfo.getStartQuote());
		params.addQueryStringParameter("EndQuote", ""+addHouseInfo.getEndQuote());
		
		//房子的区室布局
		params.addQueryStringParameter("S", ""+addHouseInfo.getS());
		params.addQueryStringParameter("T", ""+addHouseInfo.getT());
		params.addQueryStringParameter("C", ""+addHouseInfo.getC());
		params.addQueryStringParameter("W", ""+addHouseInfo.getW());
		params.addQueryStringParameter("Y", ""+addHouseInfo.getY());
		
		//意向户型标签！
		if(StringUtil.isNull(addHouseInfo.getHouseType())){
			params.addQueryStringParameter("HouseType", "");
		}else{
			params.addQueryStringParameter("HouseType", addHouseInfo.getHouseType());
		}
		
		//可签约人标签
		if(StringUtil.isNull(addHouseInfo.getContractor())){
			params.addQueryStringParameter("Contractor", "");
		}else{
			params.addQueryStringParameter("Contractor", addHouseInfo.getContractor());
		}
		
		//是否有钥匙
		params.addQueryStringParameter("HasKey", ""+addHouseInfo.isHasKey());
		
		//房源描述标签
		if(StringUtil.isNull(addHouseInfo.getHouseLabels())){
			params.addQueryStringParameter("HouseLabels", "");
		}else{
			params.addQueryStringParameter("HouseLabels", addHouseInfo.getHouseLabels());
		}
		
		//备注
		if(StringUtil.isNull(editText_comment.getText().toString())){
			params.addQueryStringParameter("Note", "");
		}else{
			params.addQueryStringParameter("Note", editText_comment.getText().toString());
		}
		
		Map<String, File> fileMap = new HashMap<String, File>();
		//意向小区图片
		if (suggestionData != null && !StringUtil.isNull(suggestionData.getMapImgPath())) {
			if(isEdit){
				params.addQueryStringParameter("PackageId", "0");
			}
			fileMap.put("File-" + 0, new File(suggestionData.getMapImgPath()));
		} else {
			params.addQueryStringParameter("PackageId", ""+addHouseInfo.getPackageId());
		}
		
		
		// Address, village, coordinates and district are always sent empty, even though the model
		// holds them after a map pick; the area is described only by Points and the file.
		params.addQueryStringParameter("Address", "");
		params.addQueryStringParameter("VillageName", "");
		params.addQueryStringParameter("Lat", "");
		params.addQueryStringParameter("Lng", "");
		params.addQueryStringParameter("District", "");
		
		//委托比例
		params.addQueryStringParameter("CommissionPerc", "0");
		params.addQueryStringParameter("CommissionTotalPerc", "0");
		
		//判断第一次发布
		params.addQueryStringParameter("isfirst", ""+addPublicHouseUtils.getIsFirst());
		
		HttpNewUtils httpPostUtils = null;
		// An update must also send the record's id, CId and IsSystem flag. A new record instead
		// posts to the add URL and lets -20161022 through to handleMessage.
		if (isEdit) {
			params.addQueryStringParameter("IsSystem", ""+addHouseInfo.isSystem());
			params.addQueryStringParameter("id", ""+addHouseInfo.getId());
			params.addQueryStringParameter("CId", addHouseInfo.getCId());
			httpPostUtils = new HttpNewUtils(context, null, UrlPath.getInstance().HTTP_RENT_UPDATE, R.id.get_rent_update, handler, new TypeToken<KResponseResult<String>>() {
			}.getType());
		}else{
			httpPostUtils = new HttpNewUtils(context, null, UrlPath.getInstance().HTTP_RENT_ADD, R.id.get_rent_add, handler, new TypeToken<KResponseResult<String>>() {
			}.getType());
			httpPostUtils.setIgnoreCode(-20161022);//错误码-20161022 在添加的时候有可能出现
		}
		// Shows the loading indicator while the request runs.
		httpPostUtils.setLoading(true); 

        
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequestHasFile(params, fileMap);
		
		 //2秒内手动控制 不允许连击
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000); //2s
					btnAddSave.post(new Runnable() {
						@Override
						public void run() {
							btnAddSave.setClickable(true);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onNetError() {
		doAddOrEditRent();
	}


	/**
	 * Fills the five layout lists from inclusive ConfigMe ranges; for example, min 0 and max 3
	 * gives "0","1","2","3". Clearing first keeps repeat calls from duplicating entries.
	 */
	private void initLayoutLists() {
		// 初始化布局List
		layoutStrs.clear();
		roomStrs.clear();
		hallStrs.clear();
		kitchenStrs.clear();
		toiletStrs.clear();
		balconyStrs.clear();
		
		for (int i = ConfigMe.homeMinRooms; i <= ConfigMe.homeMaxRooms; i++) {
			roomStrs.add(i+"");
		}
		for (int i = ConfigMe.homeMinHalls; i <= ConfigMe.homeMaxHalls; i++) {
			hallStrs.add(i+"");
		}
		for (int i = ConfigMe.homeMinKitchens; i <= ConfigMe.homeMaxKitchens; i++) {
			kitchenStrs.add(i+"");
		}
		for (int i = ConfigMe.homeMinToilets; i <= ConfigMe.homeMaxToilets; i++) {
			toiletStrs.add(i+"");
		}
		for (int i = ConfigMe.homeMinBalconys; i <= ConfigMe.homeMaxBalconys; i++) {
			balconyStrs.add(i+"");
		}
		// The order added here fixes the column order used by roomSelect, roomlayoutInts and the
		// A-to-Y setters.
		layoutStrs.add(roomStrs);
		layoutStrs.add(hallStrs);
		layoutStrs.add(kitchenStrs);
		layoutStrs.add(toiletStrs);
		layoutStrs.add(balconyStrs);
	}
	
	//处理草稿显示数据
	private void handleDraftsDispaly(AddHouseInfo addHouseInfo,boolean isFromDrafts){
		// The parameter shadows the field with the same name; views are filled only for drafts,
		// and a passed model that is not from drafts is kept but not shown.
		if(isFromDrafts){
			 initViewData();
		}
	}
	
	/**
	 * Copies the form into the model before sending. It is also called by getHouseInfo, so it must
	 * not show toasts or start requests.
	 */
	public void setHouseInfo(){
		addHouseInfo.setPropertyType(PropertyType);
		addHouseInfo.setPropertyTypeName(PropertyTypeName);
		//客户姓名
		addHouseInfo.setOwnerName(edtText_customer_name.getText().toString().trim());
		addHouseInfo.setNote(editText_comment.getText().toString());
		 
		if (edtText_customer_phone.length() > 0) {
			// The phone is overwritten only when it validates, as tag + bare number, e.g. "+86"
			// followed by the digits. Otherwise the previous value stays.
			if (PhoneUtil.checkPhone(edtText_customer_phone, tag) == 0) {
				addHouseInfo.setOwnerPhone(tag + PhoneUtil.phoneString);
			}
		}
		
		addHouseInfo.setStartArea(BaseNumberUtils.StringToFloat(editText_intentional_area_first.getText().toString().trim()));
		// A blank upper field becomes -1.0, the "unlimited" marker that initViewData turns back
		// into a hint.
		if (StringUtil.isNull(editText_intentional_area_second.getText().toString().trim())) {
			addHouseInfo.setEndArea(-1.0f);
		}else {
			addHouseInfo.setEndArea(BaseNumberUtils.StringToFloat(editText_intentional_area_second.getText().toString().trim()));
		}
		addHouseInfo.setStartQuote(BaseNumberUtils.StringToFloat(editText_price_range_first.getText().toString().trim()));
		if (StringUtil.isNull(editText_price_range_second.getText().toString().trim())) {
			addHouseInfo.setEndQuote(-1.0f);
		}else {
			addHouseInfo.setEndQuote(BaseNumberUtils.StringToFloat(editText_price_range_second.getText().toString().trim()));
		}
		
		
		// Reapplies the map choice in case the model was replaced after the pick.
		if(suggestionData != null){
			addHouseInfo.setVillageName(suggestionData.getKey());
			addHouseInfo.setAddress(suggestionData.getAddress());
			addHouseInfo.setLat(""+suggestionData.getLatitude());
			addHouseInfo.setLng(""+suggestionData.getLongitude());
			addHouseInfo.setRadius((int)suggestionData.getDistance());
			addHouseInfo.setDistrict(suggestionData.getDistrict());
			addHouseInfo.setPoints(suggestionData.getPoints());
		}
	}
	
	/**
	 * Returns the synced model stamped with the current time, or null when no area has been
	 * picked. The points check keeps nearly empty forms from being returned.
	 */
	public AddHouseInfo getHouseInfo() {
		if(addHouseInfo!=null&&!StringUtil.isNull(addHouseInfo.getPoints())){
			setHouseInfo();
			addHouseInfo.setDraftsTime(TimeUtils.getCurrentTime(TimeUtils.dateFormat));
			return addHouseInfo;
		}else{
			return null;
		}
	}
	
	/**
	 * Deletes the draft only when this screen came from a draft that has a non-zero MKId. It sets
	 * HomeHelperActivity's static flag so the draft list refreshes, and returns the DAO result
	 * (false if skipped).
	 */
	private boolean handleDrafts(){
		boolean result=false;
		if(addHouseInfo!=null&&isFromDrafts&&addHouseInfo.getMKId()!=0){
			HomeHelperActivity.isDraftsRefresh=true;
			result=DraftsDao.getInstance(context).deleteDrafts(addHouseInfo);
		}
		return result;
	}
	
}

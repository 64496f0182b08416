/*
 * Collects a buyer's home-seeking demand in a form and submits it to the add or update endpoint.
 * The demand covers customer name, phone with country code, search area picked on a map, area and
 * price ranges, room layout and labels. initData reads demand and chat context from the hosting
 * AddHouseFirstActivity, then fills the form from given or fetched data, or starts a fresh
 * AddHouseInfo. Picker results come back through onActivityResult by request code. On save,
 * doCheckEmpty validates, setHouseInfo copies the fields into addHouseInfo, and doAddOrEditBuy
 * posts them, with handleMessage routing each response by message id.
 */
package com.kakao.broplatform.fragment;

import android.app.AlertDialog;
import android.widget.Toast;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.kber.KberMessageSendHelper;
import com.easemob.chatuidemo.kber.bean.DemandInfo;
import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.AddHouseFirstActivity;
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
import com.lidroid.xutils.http.client.HttpRequest;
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
 * 购房找房
 *
 */
public class FragmentBuyHome extends BaseFragment implements
		View.OnClickListener, AddPublicHouseUtils.OnNetErrorCallBack {

	/**
	 * Five-wheel popup for the room layout; its confirm callback is set in initData and acts only
	 * when whichChoose is 2.
	 */
	private PopuWheelClubLayout myPopuWheelLayout;
	/**
	 * Country-code wheel popup; its confirm callback, set in initView, writes tag and the code
	 * label.
	 */
	private MyPopuWheelLayout rlCountryCodePopup;
	private WheelView countryCodeWheelView;
	/**
	 * Always 1 here: initData sets it and setHouseInfo copies it into addHouseInfo on every save.
	 */
	int PropertyType;
	String PropertyTypeName;
	EditText editText_comment;
	TextView tv_house;
	ImageView img_map;
	/**
	 * Wheel indices for room, hall, kitchen, toilet and balcony, in that order; written on wheel
	 * confirm and by restoreRoomSelect, then passed to setCurrentNumbers.
	 */
	int[] roomSelect = new int[5];
	/**
	 * Five option lists in the same order as roomlayoutInts, rebuilt by initLayoutLists; index i
	 * of column c stands for the count layoutStrs.get(c).get(i).
	 */
	List<List<String>> layoutStrs = new ArrayList<List<String>>();
	/**
	 * Unit labels appended after each count when the layout text is built, so counts 3,2,1,1,1
	 * give "3" + room label + "2" + hall label and so on.
	 */
	private int[] roomlayoutInts = { R.string.club_house_room,
			R.string.room_layout_hall, R.string.room_layout_kitchen,
			R.string.room_layout_toilet, R.string.room_layout_balcony };
	List<String> roomStrs = new ArrayList<String>();
	List<String> hallStrs = new ArrayList<String>();
	List<String> kitchenStrs = new ArrayList<String>();
	List<String> toiletStrs = new ArrayList<String>();
	List<String> balconyStrs = new ArrayList<String>();
	EditText edtText_customer_name, edtText_customer_phone;
	RadioButton btn_man, btn_woman;
	TextView tv_house_type, tv_belong;
	CheckBox checkBox_key;
	TextView tv_house_description_labels;
	Button btnAddSave;
	/**
	 * True when editing an existing demand: initViewData locks the phone, initData skips the phone
	 * watcher and doAddOrEditBuy picks the update endpoint. It also becomes true when demandId >
	 * -1 on save, or when a fetched detail has isDemandSaved == 1.
	 */
	private boolean isEdit;
	/**
	 * Only attached when not editing, so an edited record's phone text is not reformatted as
	 * typed.
	 */
	PhoneUtil.PhoneTextWatcher watcher;
	private HttpHandler<String> httpHandler;
	EditText editText_intentional_area_first, editText_intentional_area_second,
			editText_price_range_first, editText_price_range_second;
	private boolean isFromDrafts = false;
	/**
	 * Last map-picker result (request 201); when present, setHouseInfo copies its location and
	 * doAddOrEditBuy uploads its map image.
	 */
	SuggestionData suggestionData;
	ImageView iv_remove_name;
	AddHouseInfo addHouseInfo;
	/**
	 * Selects which branch of the room wheel confirm callback runs; onClick sets it to 2 before
	 * opening the room picker.
	 */
	int whichChoose;
	private LinearLayout ll_phone_add, ll_phone_clean, ll_inner_phone;
	private AddPublicHouseUtils addPublicHouseUtils;
	/**
	 * Shared listener for the four range fields: on focus it parks the hint in the view's tag and
	 * clears it; on blur it puts the tagged hint back. The blur branch relies on the tag the focus
	 * branch wrote, so the two must stay paired.
	 */
	public static View.OnFocusChangeListener onFocusAutoClearHintListener = new View.OnFocusChangeListener()
	{
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			EditText textView = (EditText) v;
			String hint;
				if(hasFocus){

					hint =textView.getHint().toString();
					textView.setTag(hint);
					textView.setHint("");
				}
				else{ hint =  textView.getTag().toString();
					textView.setHint(hint);
				}
		}

	};
	private TextView phone1_tv;
	/**
	 * The last chosen country code for this form. The
	 * country picker, a contact pick and initViewData all overwrite it. setHouseInfo prefixes it
	 * to the saved number.
	 */
	private String tag = "+86";
	private String userHXname;// 报备对象的环信名
	/**
	 * Read from the host in initData; a value > -1 triggers a detail fetch for a new form and
	 * forces the update path on save, and > 0 with userHXname leads to the share dialog after an
	 * update.
	 */
	private int demandId;
	private String kberId;
	private String kberPhone;
	/**
	 * When true, confirming the share dialog sends the demand message but does not open a chat.
	 */
	private boolean isKber;

	/**
	 * Packs the three arguments read back in onCreate; isFromDrafts goes in through
	 * putSerializable as a boxed Boolean, which Bundle.getBoolean can still read back.
	 */
	public static FragmentBuyHome newInstance(AddHouseInfo myDemandInfo,boolean isedit,boolean isFromDrafts){
		Bundle bundle=new Bundle();
		FragmentBuyHome fragment=new FragmentBuyHome();
		bundle.putBoolean("isEdit", isedit);
		bundle.putSerializable("needHouseInfo", myDemandInfo);
		bundle.putSerializable("isFromDrafts", isFromDrafts);
		fragment.setArguments(bundle);
		return fragment;
	};

	/**
	 * Without arguments addHouseInfo stays null, and initData then creates a fresh record.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getArguments();
		if(bundle!=null) {
			addHouseInfo = (AddHouseInfo) bundle.getSerializable("needHouseInfo");
			isEdit = bundle.getBoolean("isEdit");
			isFromDrafts = bundle.getBoolean("isFromDrafts");
		}
	};

	/**
	 * Fills every form field from addHouseInfo, which must be non-null. PhoneUtil.formatPhone
	 * leaves its result in the static PhoneUtil.formatString read right after, so the two steps
	 * must stay adjacent. A leading "+86" is removed before formatting, while tag is derived from
	 * the full stored number. Sex 1 checks the man button; any other value checks the woman
	 * button.
	 */
	private void initViewData() {
		edtText_customer_name.setText(addHouseInfo.getOwnerName() );
		edtText_customer_name.setSelection(edtText_customer_name.length());
		if (!StringUtil.isNull(addHouseInfo.getOwnerName())){
			iv_remove_name.setVisibility(View.VISIBLE);}
		if(addHouseInfo.getOwnerPhone()!=null){
          if(addHouseInfo.getOwnerPhone().startsWith("+86")){
			PhoneUtil.formatPhone(addHouseInfo.getOwnerPhone().substring(3));}else{
			PhoneUtil.formatPhone(addHouseInfo.getOwnerPhone());
		  }
			// The phone field is only overwritten when formatting produced text.
			if (PhoneUtil.formatString.length() > 0) {
				edtText_customer_phone.setText(PhoneUtil.formatString);
				edtText_customer_phone.setSelection(PhoneUtil.formatString.length());
			}
			tag = PhoneUtil.getPhoneTag(addHouseInfo.getOwnerPhone());
			phone1_tv.setText(tag);
		}
		if (addHouseInfo.getOwnerSex() == 1) {
			btn_man.setChecked(true);
		} else {
			btn_woman.setChecked(true);
		}
		// The map preview shows only when the first picture has a big-picture URL; otherwise the
		// map row is hidden.
		if (StringUtil.isListNoNull(addHouseInfo.getPicList())
				&& !StringUtil
				.isNull(addHouseInfo.getPicList().get(0).getBigPicUrl())) {
			ImageLoaderUtil.loadImage(addHouseInfo.getPicList().get(0).getBigPicUrl(), img_map);
			rootView.findViewById(R.id.rv_intentional_map).setVisibility(View.VISIBLE);
		} else {
			rootView.findViewById(R.id.rv_intentional_map).setVisibility(View.GONE);
		}
		editText_intentional_area_first.setText(""
				+ BaseNumberUtils.bigDecimalZero(addHouseInfo.getStartArea(), 0));
		editText_intentional_area_first.setOnFocusChangeListener(onFocusAutoClearHintListener);
		// End values use -1 for unlimited, matching what setHouseInfo stores for an empty end
		// field, and that case shows the unlimited hint; 0 leaves the field empty; any other value
		// is shown.
		if (addHouseInfo.getEndArea() == -1) {
			editText_intentional_area_second.setHint(R.string.club_cell_unlimit);
		} else if (addHouseInfo.getEndArea() == 0) {
			editText_intentional_area_second.setText("");
		} else {
			editText_intentional_area_second
					.setText(""
							+BaseNumberUtils.bigDecimalZero(addHouseInfo.getEndArea(), 0));
		}

		editText_price_range_first
				.setText(""
						+ BaseNumberUtils.bigDecimalZero(addHouseInfo.getStartQuote(), 0));
		if (addHouseInfo.getEndQuote() == -1) {
			editText_price_range_second.setHint(R.string.club_cell_unlimit);
		} else if (addHouseInfo.getEndQuote() == 0) {
			editText_price_range_second.setText("");
		} else {
			editText_price_range_second
					.setText(""
							+ BaseNumberUtils.bigDecimalZero(addHouseInfo.getEndQuote(), 0));
		}
		tv_house.setText(addHouseInfo.getSTCWY());
		tv_house_type.setText(addHouseInfo.getHouseType());
		tv_belong.setText(addHouseInfo.getOwnerships());
       checkBox_key.setChecked(addHouseInfo.isHasKey());
		tv_house_description_labels.setText(addHouseInfo.getHouseLabels());
		editText_comment.setText(addHouseInfo.getNote());
		// In edit mode the phone cannot change: the field loses focusability, the contact-pick and
		// clear buttons are hidden, and the country-code row is disabled.
		if (isEdit) {
			edtText_customer_phone.setFocusable(false);
			ll_phone_add.setVisibility(View.GONE);
			ll_inner_phone.setEnabled(false);
			ll_phone_clean.setVisibility(View.GONE);
		}
	}

	@Override
	public int loadView() {
		return R.layout.fragment_first_buy_home;
	}

	/**
	 * Looks up all form views and installs the hint listener and the country-code confirm handler;
	 * initData and setListener use these references, so this must run first.
	 */
	@Override
	public void initView(View view) {
		myPopuWheelLayout = (PopuWheelClubLayout) view
				.findViewById(R.id.myPopuWheelLayout);
		rlCountryCodePopup = (MyPopuWheelLayout) view
				.findViewById(R.id.rl_country_code_popup);
		countryCodeWheelView = rlCountryCodePopup.getWheelView();
		countryCodeWheelView.setSelectBackGround(R.drawable.wheel);
		editText_comment = (EditText) view.findViewById(R.id.editText_comment);
		tv_house = (TextView) view.findViewById(R.id.tv_house);
		img_map = (ImageView) view.findViewById(R.id.img_map);
		edtText_customer_name = (EditText) view
				.findViewById(R.id.edtText_customer_name);
		edtText_customer_phone = (EditText) view
				.findViewById(R.id.edtText_customer_phone);
		btn_man = (RadioButton) view.findViewById(R.id.btn_man);
		btn_woman = (RadioButton) view.findViewById(R.id.btn_woman);
		tv_house_type = (TextView) view.findViewById(R.id.tv_house_type);
		tv_belong = (TextView) view.findViewById(R.id.tv_belong);
		checkBox_key = (CheckBox) view.findViewById(R.id.checkBox_key);
		tv_house_description_labels = (TextView) view
				.findViewById(R.id.tv_house_description_labels);
		btnAddSave = (Button) view.findViewById(R.id.btnAddSave);
		editText_intentional_area_first = (EditText) view
				.findViewById(R.id.editText_intentional_area_first);
		editText_intentional_area_second = (EditText) view
				.findViewById(R.id.editText_intentional_area_second);
		editText_price_range_first = (EditText) view
				.findViewById(R.id.editText_price_range_first);
		editText_price_range_second = (EditText) view
				.findViewById(R.id.editText_price_range_second);
		editText_intentional_area_first.setOnFocusChangeListener(onFocusAutoClearHintListener);
		editText_intentional_area_second.setOnFocusChangeListener(onFocusAutoClearHintListener);
		editText_price_range_first.setOnFocusChangeListener(onFocusAutoClearHintListener);
		editText_price_range_second.setOnFocusChangeListener(onFocusAutoClearHintListener);
		iv_remove_name = (ImageView) view.findViewById(R.id.iv_remove_name);
		ll_inner_phone=(LinearLayout) view.findViewById(R.id.ll_inner_phone);
		ll_phone_add = (LinearLayout) view.findViewById(R.id.ll_phone_add);//添加电话
		ll_phone_clean = (LinearLayout) view.findViewById(R.id.ll_phone_clean);
		phone1_tv = (TextView) view.findViewById(R.id.phone1_tv);

		rlCountryCodePopup.setClickCallBack(new MyPopuWheelLayout.ClickCallBack() {

			@Override
			public void onMyClick(int clickType, WheelView wheelView) {
				// Only confirm acts. The text after the first space of the chosen item becomes
				// tag, so an item "X +44" yields "+44". Any exception, such as an item with no
				// space, is swallowed and leaves tag unchanged. The phone field is cleared because
				// its number was typed for the previous code.
				if (clickType == MyPopuWheelLayout.CLICK_CONFIRM) {
					try {
						int pos = wheelView.getCurrentItem();//返回的是当前选中的item的index

						tag = wheelView.getTextItem(pos).split(" ")[1];
						phone1_tv.setText(tag);
						edtText_customer_phone.setText("");
					} catch (Exception e) {
					}
				}
			}
		});
	}

	/**
	 * Host values are read first because getBuyHouseDetail uses demandId; the host must be an
	 * AddHouseFirstActivity or the casts throw. After the edit, new and passed-in branches, the
	 * trade type 3 and property type 1 are written onto whichever record is current.
	 * initLayoutLists runs last, so the room wheel has no options before this returns.
	 */
	@Override
	public void initData() {
		demandId = ((AddHouseFirstActivity) getActivity()).getDemandId();
		userHXname = ((AddHouseFirstActivity) getActivity()).getUserHXname();
		kberId = ((AddHouseFirstActivity) getActivity()).getKberId();
		kberPhone = ((AddHouseFirstActivity) getActivity()).getKberPhone();
		isKber = ((AddHouseFirstActivity) getActivity()).isKber();
		addPublicHouseUtils = new AddPublicHouseUtils(context);
		addPublicHouseUtils.setOnNetErrorCallBack(this);
		if (isEdit) {
			initViewData();
		} else {

			if (addHouseInfo == null) {
				addHouseInfo = new AddHouseInfo();
				// A fresh record defaults the owner's sex to 1, which initViewData and onClick
				// treat as the man option.
				addHouseInfo.setOwnerSex(1);
				// An existing demand id: its details are fetched asynchronously and arrive in
				// handleMessage under get_detail_buy.
				if (demandId > -1) {
					getBuyHouseDetail(true);
				}
			} else {
				// Passed-in info is shown only when it came from drafts; otherwise it is kept as
				// the record without filling the form.
				handleDraftsDispaly(addHouseInfo, isFromDrafts);
			}
		}
		addHouseInfo.setTradeType(3);
		PropertyType = 1;
		PropertyTypeName = context.getString(R.string.club_action_house);
		addHouseInfo.setPropertyType(PropertyType);
		addHouseInfo.setPropertyTypeName(PropertyTypeName);

		myPopuWheelLayout.setClickCallBack(new PopuWheelClubLayout.ClickCallBack() {

			@Override
			public void onMyClick(int clickType, List<WheelView> wlist) {
				switch (whichChoose) {
					case 2:
						// Needs at least five wheels. Each wheel index is looked up in layoutStrs
						// to build the display text; the counts are stored in S, T, C, W and Y,
						// and the whole text in STCWY.
						if (StringUtil.isListNoNull(wlist)
								&& wlist.size() >= 5) {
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

							tv_house.setText(layoutStrs
									.get(0).get(pos0)
									+ context.getString(roomlayoutInts[0])
									+ layoutStrs
									.get(1).get(pos1)
									+ context.getString(roomlayoutInts[1])
									+ layoutStrs
									.get(2).get(pos2)
									+ context.getString(roomlayoutInts[2])
									+ layoutStrs
									.get(3).get(pos3)
									+ context.getString(roomlayoutInts[3])
									+ layoutStrs
									.get(4).get(pos4)
									+ context.getString(roomlayoutInts[4]));
							addHouseInfo.setS(layoutStrs
									.get(0).get(pos0));
							addHouseInfo.setT(layoutStrs
									.get(1).get(pos1));
							addHouseInfo.setC(layoutStrs
									.get(2).get(pos2));
							addHouseInfo.setW(layoutStrs
									.get(3).get(pos3));
							addHouseInfo.setY(layoutStrs
									.get(4).get(pos4));
							addHouseInfo.setSTCWY(tv_house.getText().toString());
						}

						break;
					default:
						break;
				}

			}
		});


		checkBox_key
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Written straight into the record, so setHouseInfo need not read the
						// checkbox.
						addHouseInfo.setHasKey(isChecked);
					}
				});
		edtText_customer_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows the name-clear icon only while the field has text.
				if (s.length() > 0) {
					iv_remove_name.setVisibility(View.VISIBLE);
				} else {
					iv_remove_name.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		if (!isEdit) {
			watcher = new PhoneUtil.PhoneTextWatcher(
					edtText_customer_phone, ll_phone_clean);
			edtText_customer_phone.addTextChangedListener(watcher);
		}

		editText_intentional_area_first
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Once a start area exists, the end field's hint reads unlimited, matching
						// setHouseInfo's -1 for an empty end; otherwise it shows the input prompt.
						if (s.length() > 0) {
							editText_intentional_area_second.setHint(getString(R.string.club_cell_unlimit));
						} else {
							editText_intentional_area_second.setHint(getString(R.string.club_action_insert_hint));
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
												  int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
		editText_price_range_first
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Same hint switch for the price range as for the area range.
						if (s.length() > 0) {
							editText_price_range_second
									.setHint(getString(R.string.club_cell_unlimit));
						} else {
							editText_price_range_second
									.setHint(getString(R.string.club_action_insert_hint));
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
		initLayoutLists();
	}

	@Override
	public void setListener() {
		rootView.findViewById(R.id.rv_select_home).setOnClickListener(this);
		rootView.findViewById(R.id.rv_select_neighborhood).setOnClickListener(
				this);
		rootView.findViewById(R.id.rv_house_type).setOnClickListener(this);
		rootView.findViewById(R.id.rv_belong).setOnClickListener(this);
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
	public void onReceive(BaseResponse message) {

	}

	/**
	 * msg.obj is always cast to KResponseResult. A non-zero code is acted on only when it equals
	 * -20161022, the code doAddOrEditBuy tells the add request to ignore, and its message goes to
	 * showConfirmDialog. On success the temp image directory is deleted before dispatching by
	 * msg.what. Always returns false.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		KResponseResult result = (KResponseResult) msg.obj;
		if (result.getCode()!=0) {
			if(result.getCode()==-20161022){
				String errorStr = result.getMessage();
				addPublicHouseUtils.showConfirmDialog(errorStr);
			}
		} else {
			FileUtil.RecursionDeleteFile(ConstantPlat.TEMP_IMGDIR);// 发布成功后IMG删除
			// Add succeeded: the source draft is deleted, command 503 is broadcast, then the new
			// record's detail screen opens with the returned id and trade type 3, and the host
			// finishes.
			if (msg.what == R.id.get_buy_add) {

				if (result.getCode()==0) {
					handleDrafts();
					BaseResponse response = new BaseResponse();
					response.setWhat(200);
					response.setCmd(503);
					TViewWatcher.newInstance().notifyAll(response);

					Intent intent = new Intent(getActivity(),
							HouseDetailActivity.class);
					intent.putExtra("houseDetailId", result
							.getData()
							+ "");
                    intent.putExtra("tradeType", 3);
					startActivity(intent);
					getActivity().finish();

				}
			} else if (msg.what == R.id.get_buy_update) {
				if (result.getCode()==0) {

					// An update of a demand tied to a chat partner broadcasts 10089 and offers the
					// share dialog; any other update returns RESULT_OK and finishes.
					if (demandId > 0&& !StringUtil.isNull(userHXname)) {
						BaseResponse response = new BaseResponse();
						response.setWhat(10089);
						response.setCmd(10089);
						TViewWatcher.newInstance().notifyAll(response);

						showShareDialog();
					} else {
						getActivity().setResult(getActivity().RESULT_OK);
						getActivity().finish();
					}

				}
			} else if (msg.what == R.id.get_detail_buy) {
				if (result.getCode()==0) {
					// Replaces the record with the server's copy; isDemandSaved == 1 switches to
					// edit mode before initViewData so the phone gets locked.
					addHouseInfo = ( AddHouseInfo ) result.getData();
					if (addHouseInfo != null) {
						if (addHouseInfo.isDemandSaved() == 1) {
							isEdit = true;
						}
						initViewData();
					}

				}
			}
		}
		return false;
	}

	/**
	 * Handles only RESULT_OK results, by request code: 201 map area, 202 house type, 203
	 * ownership, 204 description labels, 223 contact pick.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == getActivity().RESULT_OK)
		{
			switch (requestCode) {
			case 201:
				suggestionData = ( SuggestionData ) data
						.getSerializableExtra("suggestionData");
			
			
				// Location is copied immediately so doCheckEmpty's Points check passes;
				// setHouseInfo copies the same fields again on save.
				addHouseInfo.setVillageName( suggestionData.getKey() );
				addHouseInfo.setAddress( suggestionData.getAddress());
				addHouseInfo.setLat(""+ suggestionData.getLatitude());
				addHouseInfo.setLng(""+ suggestionData.getLongitude());
				addHouseInfo.setRadius((int) suggestionData.getDistance());
				addHouseInfo.setDistrict(suggestionData.getDistrict());
				addHouseInfo.setPoints(suggestionData.getPoints());
				System.out.println(suggestionData.getPoints()+"测试谁是生生世世");
				File file = new File(suggestionData.getMapImgPath());
				// The preview is decoded from the picker's image file only if it exists; the same
				// path is later uploaded as the map image.
				if (file.exists()) {
					rootView.findViewById(R.id.rv_intentional_map).setVisibility(
							View.VISIBLE);
					Bitmap bm = BitmapFactory.decodeFile(suggestionData
							.getMapImgPath());
					img_map.setImageBitmap(bm);
				}
				break;
			case 202:
				// Label pickers return their selection as "markStr", and the shown text is stored
				// in the record.
				tv_house_type.setText( data.getStringExtra("markStr"));
				addHouseInfo.setHouseType( tv_house_type
						.getText().toString() );
				break;
			case 203:
				tv_belong.setText( data.getStringExtra("markStr"));
				addHouseInfo.setOwnerships( tv_belong.getText()
						.toString() );
				break;
			case 204:

				tv_house_description_labels.setText( data
						.getStringExtra("markStr"));
				addHouseInfo.setHouseLabels( tv_house_description_labels
						.getText().toString() );
				break;
			case 223:
				// PhoneUtil.getPhone leaves formatString, username and phoneString in static
				// fields, which are read right after; tag is derived from the raw phoneString.
				PhoneUtil.getPhone(getActivity(), data.getData());
				edtText_customer_phone.setText(PhoneUtil.formatString);
				edtText_customer_phone.setSelection(PhoneUtil.formatString
						.length());
				edtText_customer_name.setText(PhoneUtil.username);
				edtText_customer_name
						.setSelection(PhoneUtil.username.length());

				tag = PhoneUtil.getPhoneTag(PhoneUtil.phoneString);
				phone1_tv.setText(tag);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Save path: validate, block double taps, sync the form into the record, then submit;
		// doAddOrEditBuy re-enables the button after two seconds.
		if (id == R.id.btnAddSave) {

			if (doCheckEmpty()) {
				btnAddSave.setClickable(false);
				setHouseInfo();
				doAddOrEditBuy();
			}

		} else if (id == R.id.rv_select_home) {
			PublicUtils.KeyBoardHiddent(getActivity());
			myPopuWheelLayout.showSheelViews(context,
					roomlayoutInts, layoutStrs);
			myPopuWheelLayout.setWheelTitle(context.getString(R.string.club_action_intentional_room_select_hint));
			// With no layout chosen the wheels start at indices 2,2,1,1,1; otherwise
			// restoreRoomSelect turns the saved counts back into indices.
			if (StringUtil.isNull(tv_house
					.getText().toString().trim())) {
				myPopuWheelLayout.setCurrentNumbers(new int[] { 2, 2, 1, 1,
						1 });
			} else {
				restoreRoomSelect();
				myPopuWheelLayout.setCurrentNumbers(roomSelect);
			}
			whichChoose = 2;
			myPopuWheelLayout.toggle();
		} else if (id == R.id.rv_house_type) {
			// labelType 4 is used for house type, 3 for ownership and 7 for description labels;
			// selectedStr preselects the current value, and the request codes match
			// onActivityResult.
			Intent intent = new Intent(getActivity(),
					MarkAddAndSelectActivity.class);
			intent.putExtra("title", context.getString(R.string.club_action_housetype_select_hint));
			intent.putExtra("isSingle", false);
			intent.putExtra("labelType", 4);
			intent.putExtra("tradeType", 3);
			intent.putExtra("propertyType", addHouseInfo
					.getPropertyType());
			intent.putExtra("selectedStr", addHouseInfo
					.getHouseType());
			getActivity()
					.startActivityForResult(
							intent,
							202);
		} else if (id == R.id.rv_belong) {
			Intent intent1 = new Intent(getActivity(),
					MarkAddAndSelectActivity.class);
			intent1.putExtra("title", context.getString(R.string.club_action_intentional_belong));
			intent1.putExtra("isSingle", false);
			intent1.putExtra("labelType", 3);
			intent1.putExtra("tradeType", 3);
			intent1.putExtra("propertyType", addHouseInfo
					.getPropertyType());
			intent1.putExtra("selectedStr", addHouseInfo
					.getOwnerships());
			getActivity()
					.startActivityForResult(
							intent1,
							203);
		} else if (id == R.id.rv_select_neighborhood) {
			Intent intent2 = new Intent(getActivity(),
					MapHouseChooseActivity.class);
			// MapType 1002 opens the area picker, whose result arrives as request 201.
			intent2.putExtra("MapType", 1002);
			getActivity().startActivityForResult(intent2, 201);
		} else if (id == R.id.rv_house_labels) {
			Intent intent3 = new Intent(getActivity(),
					MarkAddAndSelectActivity.class);
			intent3.putExtra("title", "房源描述标签");
			intent3.putExtra("isSingle", false);
			intent3.putExtra("labelType", 7);
			intent3.putExtra("tradeType", 3);
			intent3.putExtra("propertyType", addHouseInfo
					.getPropertyType());
			intent3.putExtra("selectedStr", addHouseInfo
					.getHouseLabels());
			getActivity().startActivityForResult(intent3, 204);
		} else if (id == R.id.btn_man) {
			// Sex is written straight into the record: 1 for man, 0 for woman.
			addHouseInfo.setOwnerSex(1);
		} else if (id == R.id.btn_woman) {
			addHouseInfo.setOwnerSex(0);
		} else if (id == R.id.iv_remove_name) {
			edtText_customer_name.setText("");
		} else if (id == R.id.ll_phone_add) {
			// Opens the system contact picker; the chosen contact's name and number are applied
			// under request 223.
			Intent it = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			getActivity().startActivityForResult(it, 223);

		} else if (id == R.id.ll_inner_phone) {
			// The adapter is set again on each open, with cycling off, before the popup is
			// toggled.
			PublicUtils.KeyBoardHiddent(getActivity());
			rlCountryCodePopup.setVisibility(View.VISIBLE);
			countryCodeWheelView.setAdapter(new CountryCodeAdapter());
			countryCodeWheelView.setCyclic(false);
			rlCountryCodePopup.toggle();

		} else if (id == R.id.ll_phone_clean) {
			edtText_customer_phone.setText("");
		}
	}


	/**
	 * Checks run in a fixed order, and the first failure shows a toast and returns false. Required
	 * are the name, a map area (Points), start area, start price, room layout, house type and
	 * phone. A phone containing "****" skips validation. Otherwise checkPhone result 1 means bad
	 * format, 2 means a leading 0 is needed, and anything else stores PhoneUtil.phoneString as the
	 * owner phone.
	 */
	public boolean doCheckEmpty() {

		Double dou = 0.0;
		if (StringUtil.isNull(edtText_customer_name.getText().toString()
				.trim())){
			ToastUtils.showMessage(context, "客户姓名不能为空", Toast.LENGTH_LONG);
			return false;
		}else if (StringUtil.isNull(addHouseInfo.getPoints())){
			ToastUtils.showMessage(context, "找房区域不能为空", Toast.LENGTH_LONG);
			return false;
		}else if (StringUtil.isNull(editText_intentional_area_first
				.getText().toString())){
			ToastUtils.showMessage(context, "意向面积不能为空", Toast.LENGTH_LONG);
			return false;
		}else if (StringUtil.isNull(editText_price_range_first.getText().toString())) {
			ToastUtils.showMessage(context, "价格预算不能为空", Toast.LENGTH_LONG);
			return false;
		}else if (StringUtil.isNull(tv_house.getText().toString())){
			ToastUtils.showMessage(context, "意向居室不能为空", Toast.LENGTH_LONG);
			return false;
		}else if (StringUtil.isNull(tv_house_type.getText().toString())){
			ToastUtils.showMessage(context, "意向户型不能为空", Toast.LENGTH_LONG);
			return false;
		}else if (StringUtil.isNull(edtText_customer_phone.getText().toString()
				.trim())) {

			ToastUtils.showMessage(context, "客户电话不能为空", Toast.LENGTH_LONG);
			return false;
		} else if (!edtText_customer_phone.getText().toString().trim()
				.contains("****")) {
			int result = PhoneUtil.checkPhone(edtText_customer_phone,tag);
			if (result == 1){
				ToastUtils.showMessage(context, "客户电话格式错误", Toast.LENGTH_LONG);
				return false;
			}else if (result == 2){
				ToastUtils.showMessage(context, "客户电话号码前请加0", Toast.LENGTH_LONG);
				return false;
			}else {
				addHouseInfo.setOwnerPhone(PhoneUtil.phoneString);
			}

		}
		// An end value below its start is rejected, so area 100 to 80 fails; any exception here
		// returns false without a toast.
		try {
			if (!StringUtil.isNull(editText_intentional_area_second
					.getText().toString().trim())) {
				float firstAreaNum = BaseNumberUtils.StringToFloat(editText_intentional_area_first
						.getText().toString().trim());
				float endAreaNum = BaseNumberUtils.StringToFloat(editText_intentional_area_second
						.getText().toString().trim());
				if (endAreaNum < firstAreaNum) {
					ToastUtils.showMessage(context,
							"终止面积不可小于起始面积", Toast.LENGTH_LONG);
					return false;
				}
			}
			if (!StringUtil.isNull(editText_price_range_second
					.getText().toString().trim())) {
				float firstRangeNum = BaseNumberUtils.StringToFloat(editText_price_range_first
						.getText().toString().trim());
				float endRangeNum = BaseNumberUtils.StringToFloat(editText_price_range_second
						.getText().toString().trim());
				if (endRangeNum < firstRangeNum) {
					ToastUtils.showMessage(context,
							"终止价格不可小于起始价格", Toast.LENGTH_LONG);
					return false;
				}
			}
		} catch (Exception e) {
			return false;
		}

		// An end text that Double.valueOf cannot parse leaves dou at 0.0, so it is rejected by the
		// zero check below just like "0".
		try {
			dou = Double.valueOf(editText_intentional_area_second
					.getText().toString().trim());
		} catch (Exception e) {
		}

		if (dou == 0.0
				&& !StringUtil.isNull(editText_intentional_area_second
						.getText().toString().trim())) {
			ToastUtils.showMessage(context, "意向面积范围最大值不能为0",
					Toast.LENGTH_LONG);
			return false;
		}
		double douPrice = 0.0;
		try {
			douPrice = Double.valueOf(editText_price_range_second
					.getText().toString().trim());
		} catch (Exception e) {
		}
		if (douPrice == 0.0
				&& !StringUtil.isNull(editText_price_range_second
						.getText().toString().trim())) {
			ToastUtils.showMessage(context, "意向价格范围最大值不能为0",
					Toast.LENGTH_LONG);
			return false;
		}
		return true;

	}

	/**
	 * Builds the request from addHouseInfo, so setHouseInfo must run first. demandId > -1 forces
	 * the update path. Null strings are sent as "". A newly picked map image is uploaded as
	 * "File-0", with PackageId "0" in edit mode; otherwise the stored PackageId is sent. Address,
	 * village, coordinates and district go out empty, since the area travels in Points. onNetError
	 * calls this again, rebuilding the request from the current record.
	 */
	private void doAddOrEditBuy() {

		RequestParams requestParams = new RequestParams();
		requestParams.addQueryStringParameter("PropertyType", addHouseInfo.getPropertyType() + "");
		requestParams.addQueryStringParameter("PropertyTypeName",
				addHouseInfo.getPropertyTypeName());
		if (demandId > -1) {
			isEdit = true;
		}
		requestParams.addQueryStringParameter("Source", "1");
		if (StringUtil.isNull(addHouseInfo.getOwnerName())) {
			requestParams.addQueryStringParameter("OwnerName", "");
		} else {
			requestParams.addQueryStringParameter("OwnerName",
					addHouseInfo.getOwnerName());
		}

		if (StringUtil.isNull(addHouseInfo.getOwnerPhone())) {
			requestParams.addQueryStringParameter("OwnerPhone", "");
		} else {
			requestParams.addQueryStringParameter("OwnerPhone",
					addHouseInfo.getOwnerPhone());
		}

		requestParams.addQueryStringParameter("OwnerSex",
				addHouseInfo.getOwnerSex() + "");
		requestParams
				.addQueryStringParameter("Points", addHouseInfo.getPoints());
		requestParams.addQueryStringParameter("StartArea",
				addHouseInfo.getStartArea() + "");
		requestParams.addQueryStringParameter("EndArea",
				addHouseInfo.getEndArea()+ "");
		requestParams.addQueryStringParameter("StartQuote",
				addHouseInfo.getStartQuote() + "");
		requestParams.addQueryStringParameter("EndQuote",
				addHouseInfo.getEndQuote() + "");
		requestParams.addQueryStringParameter("S", addHouseInfo.getS() + "");
		requestParams.addQueryStringParameter("T", addHouseInfo.getT() + "");
		requestParams.addQueryStringParameter("C", addHouseInfo.getC() + "");
		requestParams.addQueryStringParameter("W", addHouseInfo.getW() + "");
		requestParams.addQueryStringParameter("Y", addHouseInfo.getY() + "");
		if (StringUtil.isNull(addHouseInfo.getHouseType())) {
			requestParams.addQueryStringParameter("HouseType", "");
		} else {
			requestParams.addQueryStringParameter("HouseType",
					addHouseInfo.getHouseType());
		}
		if (StringUtil.isNull(addHouseInfo.getOwnerships())) {
			requestParams.addQueryStringParameter("Ownerships", "");
		} else {
			requestParams.addQueryStringParameter("Ownerships",
					addHouseInfo.getOwnerships());
		}
		requestParams.addQueryStringParameter("HasKey",
				addHouseInfo.isHasKey() + "");
		if (StringUtil.isNull(addHouseInfo.getHouseLabels())) {
			requestParams.addQueryStringParameter("HouseLabels", "");
		} else {
			requestParams.addQueryStringParameter("HouseLabels",
					addHouseInfo.getHouseLabels());
		}

		if (StringUtil.isNull(editText_comment.getText().toString())) {
			requestParams.addQueryStringParameter("Note", "");
		} else {
			requestParams.addQueryStringParameter("Note",
					editText_comment.getText().toString());
		}
		Map<String, File> fileMap = new HashMap<String, File>();
		if (suggestionData != null&&!StringUtil.isNull(suggestionData.getMapImgPath())) {
			if(isEdit){
			requestParams.addQueryStringParameter("PackageId","0");
			}
			fileMap.put("File-0",
					new File( suggestionData.getMapImgPath()));
		}else{
			requestParams.addQueryStringParameter("PackageId",
					addHouseInfo.getPackageId() + "");
		}
		requestParams.addQueryStringParameter("Address", "");
		requestParams.addQueryStringParameter("VillageName", "");
		requestParams.addQueryStringParameter("Lat", "");
		requestParams.addQueryStringParameter("Lng", "");
		requestParams.addQueryStringParameter("District", "");
		requestParams.addQueryStringParameter("CommissionPerc", "0");
		requestParams.addQueryStringParameter("CommissionTotalPerc", "0");
		requestParams.addQueryStringParameter("isfirst",
				addPublicHouseUtils.getIsFirst() + "");
		HttpNewUtils httpPostUtils;
		// Update sends IsSystem, id and CId and replies under get_buy_update. Add replies under
		// get_buy_add and ignores code -20161022, which handleMessage turns into a confirm dialog.
		if (isEdit) {
			requestParams.addQueryStringParameter("IsSystem",
					addHouseInfo.isSystem() + "");
			requestParams.addQueryStringParameter("id", addHouseInfo.getId()
					+ "");
			requestParams.addQueryStringParameter("CId",
					addHouseInfo.getCId());
			httpPostUtils = new HttpNewUtils(context, null,
					UrlPath.getInstance().HTTP_BUY_UPDATE,
					R.id.get_buy_update, handler,
					new TypeToken<KResponseResult<String>>() {
					}.getType());
		} else {
			httpPostUtils = new HttpNewUtils(context, null,
					UrlPath.getInstance().HTTP_BUY_ADD, R.id.get_buy_add,
					handler, new TypeToken<KResponseResult<String>>() {
					}.getType());
			httpPostUtils.setIgnoreCode( -20161022 );
		}
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils,
				 requestParams,  context);
		httpProxy.httpRequestHasFile(requestParams, fileMap);
		// A background thread waits two seconds, then posts back to the button's UI thread to make
		// it clickable again, since views must be touched on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(2000);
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

	/**
	 * Turns the saved counts back into wheel indices by searching each option list; for example S
	 * = "3" in a room list "1","2","3" gives index 2. Values not found keep the previous index,
	 * and bounding by layoutStrs.size() keeps this harmless before initLayoutLists runs.
	 */
	private void restoreRoomSelect() {
		String[] values = new String[]{"" + addHouseInfo.getS(), "" + addHouseInfo.getT(),
				"" + addHouseInfo.getC(), "" + addHouseInfo.getW(), "" + addHouseInfo.getY()};
		for (int i = 0; i < values.length && i < layoutStrs.size(); i++) {
			int index = layoutStrs.get(i).indexOf(values[i]);
			if (index >= 0) {
				roomSelect[i] = index;
			}
		}
	}

	/**
	 * Clears first so repeated calls do not duplicate options. Each list holds the counts from its
	 * ConfigMe minimum to maximum inclusive, as strings, and is empty if the minimum exceeds the
	 * maximum. The order must match roomlayoutInts and S, T, C, W, Y.
	 */
	private void initLayoutLists() {
		layoutStrs.clear();
		roomStrs.clear();
		hallStrs.clear();
		kitchenStrs.clear();
		toiletStrs.clear();
		balconyStrs.clear();
		for (int i = ConfigMe.homeMinRooms; i <= ConfigMe.homeMaxRooms; i++) {
			roomStrs.add("" + i);
		}
		for (int i = ConfigMe.homeMinHalls; i <= ConfigMe.homeMaxHalls; i++) {
			hallStrs.add("" + i);
		}
		for (int i = ConfigMe.homeMinKitchens; i <= ConfigMe.homeMaxKitchens; i++) {
			kitchenStrs.add("" + i);
		}
		for (int i = ConfigMe.homeMinToilets; i <= ConfigMe.homeMaxToilets; i++) {
			toiletStrs.add("" + i);
		}
		for (int i = ConfigMe.homeMinBalconys; i <= ConfigMe.homeMaxBalconys; i++) {
			balconyStrs.add("" + i);
		}

		layoutStrs.add(roomStrs);
		layoutStrs.add(hallStrs);
		layoutStrs.add(kitchenStrs);
		layoutStrs.add(toiletStrs);
		layoutStrs.add(balconyStrs);
	}

	/**
	 * Renders only draft-sourced data; initViewData reads the field addHouseInfo rather than the
	 * info argument.
	 */
	private void handleDraftsDispaly(AddHouseInfo info, boolean isFromDrafts) {
		if (isFromDrafts) {
			initViewData();
		}
	}

	/**
	 * Copies the form into addHouseInfo before a submit or a draft snapshot. The phone is replaced
	 * only when checkPhone returns 0, stored as tag followed by PhoneUtil.phoneString. An empty
	 * end area or price becomes -1, which initViewData shows as unlimited. Location fields are
	 * refreshed from the last map pick, if any.
	 */
	public void setHouseInfo() {
		addHouseInfo.setPropertyType(PropertyType);
		addHouseInfo.setPropertyTypeName(PropertyTypeName);
		addHouseInfo.setOwnerName(edtText_customer_name
				.getText().toString().trim());
		addHouseInfo.setNote(editText_comment.getText().toString());
		if(edtText_customer_phone.length()>0) {
			if (PhoneUtil.checkPhone(edtText_customer_phone, tag) == 0) {
				addHouseInfo.setOwnerPhone(tag+PhoneUtil.phoneString);
			}
		}
		addHouseInfo.setStartArea(BaseNumberUtils.StringToFloat(editText_intentional_area_first
				.getText().toString().trim()));
		if (StringUtil.isNull(editText_intentional_area_second
				.getText().toString().trim())) {
			addHouseInfo.setEndArea(-1);
		} else {
			addHouseInfo.setEndArea(BaseNumberUtils.StringToFloat(editText_intentional_area_second
					.getText().toString().trim()));
		}
		addHouseInfo.setStartQuote(BaseNumberUtils.StringToFloat(editText_price_range_first
				.getText().toString().trim()));
		if (StringUtil.isNull(editText_price_range_second
				.getText().toString().trim())) {
			addHouseInfo.setEndQuote(-1);
		} else {
			addHouseInfo.setEndQuote(BaseNumberUtils.StringToFloat(editText_price_range_second
					.getText().toString().trim()));
		}
		if (suggestionData != null) {
			addHouseInfo.setVillageName( suggestionData.getKey());
			addHouseInfo.setAddress(  suggestionData.getAddress());
			addHouseInfo.setLat(""+ suggestionData.getLatitude());
			addHouseInfo.setLng(""+ suggestionData.getLongitude());
			addHouseInfo.setRadius((int)  suggestionData.getDistance());
			addHouseInfo.setDistrict(  suggestionData.getDistrict());
			addHouseInfo.setPoints( suggestionData.getPoints());
		}
	}

	/**
	 * Returns null until a search area (Points) exists. Otherwise it syncs the form, stamps the
	 * draft time and returns the live record, so later edits change the same object.
	 */
	public AddHouseInfo getHouseInfo(){
		AddHouseInfo houseInfo;
		if (addHouseInfo!=null&&!StringUtil.isNull(addHouseInfo.getPoints())) {
	         setHouseInfo();
			addHouseInfo.setDraftsTime(TimeUtils.getCurrentTime(TimeUtils.dateFormat));
			houseInfo = addHouseInfo;
		} else {
			houseInfo = null;
		}
		return	 houseInfo;
	}

	/**
	 * Deletes the source draft only when the form came from drafts and the record has a non-zero
	 * MKId, and flags HomeHelperActivity to refresh its drafts. The returned result is not used by
	 * handleMessage.
	 */
	private boolean handleDrafts(){
		boolean deleteDraft = false;
		if (addHouseInfo!=null&&isFromDrafts&&addHouseInfo.getMKId()!=0) {
			HomeHelperActivity.isDraftsRefresh=true;
			deleteDraft =DraftsDao.getInstance(context).deleteDrafts(addHouseInfo);
		}
		return deleteDraft ;
	}

	@Override
	public void onNetError() {
		doAddOrEditBuy();
	}

	/**
	 * Fetches the demand by Id; the response is parsed as AddHouseInfo and handled under
	 * get_detail_buy.
	 */
	private void getBuyHouseDetail(boolean isLoading) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("Id", demandId + "");
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
				HttpRequest.HttpMethod.POST,
				UrlPath.getInstance().HTTP_DETAIL_BUY,
				R.id.get_detail_buy, handler,
				new TypeToken<KResponseResult<AddHouseInfo>>() {
				}.getType());
		httpPostUtils.setLoading(isLoading);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils,
				params , context);
		httpProxy.httpRequest();
	}

	/**
	 * Offered after updating a demand linked to a chat partner, with the owner's name filled into
	 * the prompt. Cancel returns RESULT_OK and finishes. Confirm sends a demand message with
	 * transaction type 2 to userHXname and opens a chat unless isKber. kberId must be numeric text
	 * for parseInt.
	 */
	private void showShareDialog() {

		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(
				R.layout.dialog_title_content, null);

		final Dialog dialog = new AlertDialog.Builder(
				context, R.style.AppThemeDialog).create();
		// The dialog is shown before its content view is replaced, so the custom layout replaces
		// the default content; clearing FLAG_ALT_FOCUSABLE_IM lets the window work with the soft
		// keyboard.
		dialog.show();
		dialog.getWindow().setContentView(layout);
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		( layout.findViewById(R.id.custom_dialog_title_text) )
				.setVisibility(View.GONE);
		TextView mContentText = (TextView) layout
				.findViewById(R.id.custom_dialog_content_text);
		mContentText.setText( String.format(getString(
				R.string.activity_demand_sent_house_hint),addHouseInfo
				.getOwnerName()));
		TextView mCancleText = (TextView) layout
				.findViewById(R.id.custom_dialog_cancle_text);

		mCancleText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getActivity().setResult(getActivity().RESULT_OK);
				getActivity().finish();
			}
		});
		TextView mConfirmText = (TextView) layout
				.findViewById(R.id.custom_dialog_confim_text);
		mConfirmText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (!StringUtil.isNull(userHXname)) {
					DemandInfo demandInfo = new DemandInfo();
					demandInfo.setDemandId(demandId+"");
					demandInfo.setTransactionType(2);
					demandInfo.setSimpleDescribe("已完善买房需求");
					KberMessageSendHelper.sendKberDemandMessage(userHXname,
							demandInfo);
					if (!isKber) {
						ChatActivity.startChatWithKberUser(getActivity(),
								userHXname, Integer.parseInt(kberId),
								kberPhone);
					}
					// Finishes without setting a result, unlike the cancel path; without
					// userHXname a toast is shown and the host stays open.
					getActivity().finish();
				} else {
					ToastUtils.showMessage(context, "环信信息不匹配，请联系客服",
							Toast.LENGTH_LONG);
				}
				dialog.dismiss();
			}

		});
	}
}

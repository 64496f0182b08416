/*
 * Drives a form for entering a buyer's housing demand, with the single AddHouseInfo object
 * houseInfo as the shared model that every listener, picker result and network reply reads or
 * writes. initData takes ids from the host activity and then does one of three things: fills the
 * form for editing, starts a blank demand (loading its detail from the server when a demand id
 * exists), or restores a draft. Pickers are started through the host activity with request codes
 * 201–204 and 223, and this fragment's onActivityResult handles those codes. Saving runs
 * validateInput, then collectInput, then submitHouse, which posts an add or an update request.
 * handleMessage takes the reply, clears any matching draft and moves on to the detail, chat or
 * previous screen.
 */
package com.kakao.second.fragment;

import android.app.Activity;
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
import android.widget.Toast;

import com.easemob.imui.control.singlechat.activity.AChatBaseLogicAct;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.AmountFormatter;
import com.kakao.club.util.ApiConfig;
import com.kakao.club.util.AppConfig;
import com.kakao.club.util.CachePaths;
import com.kakao.club.util.KeyboardUtil;
import com.kakao.second.activity.AddHouseFirstActivity;
import com.kakao.second.activity.HomeHelperActivity;
import com.kakao.second.activity.HouseDetailActivity;
import com.kakao.second.activity.MapHouseChooseActivity;
import com.kakao.second.activity.MarkAddAndSelectActivity;
import com.kakao.second.draft.DraftManager;
import com.kakao.second.request.HouseRequestTask;
import com.kakao.second.util.RequestHelper;
import com.kakao.second.util.record.ContactPhoneUtil;
import com.kakao.second.view.wheelview.PopuWheelClubLayout;
import com.kakao.second.vo.AddHouseInfo;
import com.kakao.second.vo.SuggestionData;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.CountryCodeAdapter;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.event.center.EventCenter;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.DateUtil;
import com.telnono.main.baseplatform.util.DialogUtil;
import com.telnono.main.baseplatform.util.ImageLoader;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;
import com.telnono.main.baseplatform.view.wheel.WheelView;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description    : 求购-找房
 */
public class FragmentBuyHome extends BaseFragment implements View.OnClickListener, RequestHelper.RequestHelperListener {

	/**
	 * Disabled while a save is being sent and made clickable again by the two-second timer thread
	 * in submitHouse.
	 */
	Button saveButton;

	/**
	 * A single static listener can serve many inputs because the saved hint lives in each
	 * EditText's tag. Gaining focus moves the hint into the tag and blanks it, and losing focus
	 * puts it back. A focus loss therefore needs an earlier focus gain to have set the tag.
	 */
	public static View.OnFocusChangeListener focusHintListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			EditText editText = (EditText) v;
			if (hasFocus) {
				editText.setTag(editText.getHint().toString());
				editText.setHint("");
			} else {
				editText.setHint(editText.getTag().toString());
			}
		}
	};

	/**
	 * The model that the form edits and submitHouse serialises; the detail response in
	 * handleMessage can replace it with a new object.
	 */
	AddHouseInfo houseInfo;
	/**
	 * Fixed to 1 in initData and written back into houseInfo by collectInput before each submit.
	 */
	int propertyType;
	String propertyTypeName;
	EditText nameInput, phoneInput;
	RadioButton manRadio, womanRadio;
	ImageView removeNameIcon;
	LinearLayout addPhoneLayout, cleanPhoneLayout;
	/**
	 * Created only when not editing, because edit mode locks the phone field.
	 */
	ContactPhoneUtil.PhoneNumberWatcher phoneWatcher;

	/**
	 * Area chosen on the map screen (request 201); when non-null, collectInput copies it into
	 * houseInfo again and submitHouse uploads its map image.
	 */
	SuggestionData suggestion;
	ImageView mapImage;
	EditText areaMinInput, areaMaxInput, priceMinInput, priceMaxInput, noteInput;
	TextView houseView, houseTypeView, belongView, labelsView;
	CheckBox keyCheckBox;
	private PopuWheelClubLayout mClubPopupLayout;
	/**
	 * Set to 2 when the room wheel opens; the wheel callback in initData acts only in mode 2.
	 */
	int wheelMode;
	/**
	 * Selected position of each wheel, in the order room, hall, kitchen, toilet, balcony, matching
	 * wheelOptions and roomNameRes.
	 */
	int[] wheelIndexes = new int[5];
	/**
	 * Five option lists filled by initWheelOptions; list i pairs with label roomNameRes[i].
	 */
	List<List<String>> wheelOptions = new ArrayList<List<String>>();
	List<String> roomOptions = new ArrayList<String>();
	List<String> hallOptions = new ArrayList<String>();
	List<String> kitchenOptions = new ArrayList<String>();
	List<String> toiletOptions = new ArrayList<String>();
	List<String> balconyOptions = new ArrayList<String>();
	/**
	 * Unit labels appended after each chosen wheel value when the room summary text is built.
	 */
	private int[] roomNameRes = new int[] {
			R.string.club_house_room,
			R.string.room_layout_hall,
			R.string.room_layout_kitchen,
			R.string.room_layout_toilet,
			R.string.room_layout_balcony
	};

	/**
	 * 选择国家编码
	 */
	private String phoneCode = "+86";
	/**
	 * Country code popup; its confirm callback in initView sets phoneCode.
	 */
	private MyPopuWheelLayout mMyPopuWheelLayout;
	private WheelView countryCodeWheel;
	private LinearLayout innerPhoneLayout;
	private TextView phoneText;

	/**
	 * Supplied by the host activity; any value above -1 marks an existing demand, so initData
	 * loads its detail and submitHouse switches to the update request.
	 */
	private int demandId;
	private String chatUserId, kberId, kberPhone;
	/**
	 * skipChat true skips opening chat after an update but still closes the screen; isEdit picks
	 * update over add and locks the phone field.
	 */
	private boolean skipChat, isEdit;
	private RequestHelper submitHelper;

	private boolean fromDrafts = false;

	/**
	 * Builds the fragment with its three arguments; onCreate reads them back under the same keys.
	 */
	public static FragmentBuyHome newInstance(AddHouseInfo houseInfo, boolean isEdit, boolean isFromDrafts) {
		Bundle args = new Bundle();
		FragmentBuyHome fragment = new FragmentBuyHome();
		args.putBoolean("isEdit", isEdit);
		args.putSerializable("needHouseInfo", houseInfo);
		// Stored as a Serializable, but the autoboxed Boolean in the bundle still reads back
		// correctly with getBoolean in onCreate.
		args.putSerializable("isFromDrafts", isFromDrafts);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			houseInfo = (AddHouseInfo) arguments.getSerializable("needHouseInfo");
			isEdit = arguments.getBoolean("isEdit");
			fromDrafts = arguments.getBoolean("isFromDrafts");
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_first_buy_home_second;
	}

	@Override
	public void initView(View mView) {
		// Binds the views; the wheel popups are looked up here so that initData and onClick can
		// configure them later.
		mClubPopupLayout = (PopuWheelClubLayout) mView.findViewById(R.id.myPopuWheelLayout);
		mMyPopuWheelLayout = (MyPopuWheelLayout) mView.findViewById(R.id.rl_country_code_popup);
		countryCodeWheel = mMyPopuWheelLayout.getWheelView();
		countryCodeWheel.setSelectBackGround(R.drawable.wheel);
		noteInput = (EditText) mView.findViewById(R.id.editText_comment);
		houseView = (TextView) mView.findViewById(R.id.tv_house);
		mapImage = (ImageView) mView.findViewById(R.id.img_map);
		nameInput = (EditText) mView.findViewById(R.id.edtText_customer_name);
		phoneInput = (EditText) mView.findViewById(R.id.edtText_customer_phone);
		manRadio = (RadioButton) mView.findViewById(R.id.btn_man);
		womanRadio = (RadioButton) mView.findViewById(R.id.btn_woman);
		houseTypeView = (TextView) mView.findViewById(R.id.tv_house_type);
		belongView = (TextView) mView.findViewById(R.id.tv_belong);
		keyCheckBox = (CheckBox) mView.findViewById(R.id.checkBox_key);
		labelsView = (TextView) mView.findViewById(R.id.tv_house_description_labels);
		saveButton = (Button) mView.findViewById(R.id.btnAddSave);
		areaMinInput = (EditText) mView.findViewById(R.id.editText_intentional_area_first);
		areaMaxInput = (EditText) mView.findViewById(R.id.editText_intentional_area_second);
		priceMinInput = (EditText) mView.findViewById(R.id.editText_price_range_first);
		priceMaxInput = (EditText) mView.findViewById(R.id.editText_price_range_second);
		// The four range inputs share the hint-hiding focus listener.
		areaMinInput.setOnFocusChangeListener(focusHintListener);
		areaMaxInput.setOnFocusChangeListener(focusHintListener);
		priceMinInput.setOnFocusChangeListener(focusHintListener);
		priceMaxInput.setOnFocusChangeListener(focusHintListener);
		removeNameIcon = (ImageView) mView.findViewById(R.id.iv_remove_name);
		innerPhoneLayout = (LinearLayout) mView.findViewById(R.id.ll_inner_phone);
		addPhoneLayout = (LinearLayout) mView.findViewById(R.id.ll_phone_add);
		cleanPhoneLayout = (LinearLayout) mView.findViewById(R.id.ll_phone_clean);

		phoneText = (TextView) mView.findViewById(R.id.phone1_tv);
		mMyPopuWheelLayout.setClickCallBack(new MyPopuWheelLayout.ClickCallBack() {
			@Override
			public void onMyClick(int type, WheelView wheelView) {
				// On confirm, the code is the second space-separated token of the selected item's
				// text, so an item reading "A +1" yields "+1". The phone input is cleared because
				// a number typed for the old code no longer applies. Text without a space throws,
				// the catch ignores it, and phoneCode keeps its old value.
				if (type == MyPopuWheelLayout.CLICK_CONFIRM) {
					try {
						phoneCode = wheelView.
								getTextItem(wheelView.getCurrentItem()).split(" ")[1];
						phoneText.setText(phoneCode);
						phoneInput.setText("");
					} catch (Exception e) {
					}

				}
			}
		});

	}

	@Override
	public void initData() {
		// The casts require the host to be AddHouseFirstActivity; any other host throws
		// ClassCastException here.
		demandId = ((AddHouseFirstActivity) getActivity()).getDemandId();
		chatUserId = ((AddHouseFirstActivity) getActivity()).getUserHxName();
		kberId = ((AddHouseFirstActivity) getActivity()).getKberId();
		kberPhone = ((AddHouseFirstActivity) getActivity()).getKberPhone();
		skipChat = ((AddHouseFirstActivity) getActivity()).isKberIm();

		submitHelper = new RequestHelper(mContext);
		submitHelper.setListener(this);

		// In edit mode the passed houseInfo must be non-null, because fillForm reads it directly.
		// With no houseInfo, a blank model with sex 1 is created. Any other passed model fills the
		// views only when it came from drafts.
		if (isEdit) {
			fillForm();
		} else if (houseInfo == null) {//创建新求购
			houseInfo = new AddHouseInfo();
			houseInfo.setOwnerSex(1);
			if (demandId > -1) {//已有求购id时加载详情
				loadDetail(true);
			}
		} else {
			applyHouseInfo(houseInfo, fromDrafts);
		}

		// Runs after the branch, so trade type 3 and property type 1 override whatever came from
		// arguments or drafts. The asynchronously loaded detail later replaces houseInfo, and
		// collectInput re-applies the property type before each submit.
		houseInfo.setTradeType(3);
		propertyType = 1;
		propertyTypeName = mContext.getString(R.string.club_action_house);
		houseInfo.setPropertyType(propertyType);
		houseInfo.setPropertyTypeName(propertyTypeName);

		mClubPopupLayout.setClickCallBack(new PopuWheelClubLayout.WheelChooseListener() {
			@Override
			public void onChoose(int type, List<WheelView> wheelViewList) {
				int room, hall, kitchen, toilet, balcony;
				switch (wheelMode) {
					case 2:
						// Acts only when all five wheels are present, because the code below
						// indexes positions 0 to 4.
						if (StringUtil.hasItems(wheelViewList) && wheelViewList.size() >= 5) {
							// Positions, not values: with a room list of "1","2","3", position 2
							// means the value "3", and the summary then begins "3" followed by the
							// room label.
							room = wheelViewList.get(0).getCurrentItem();
							hall = wheelViewList.get(1).getCurrentItem();
							kitchen = wheelViewList.get(2).getCurrentItem();
							toilet = wheelViewList.get(3).getCurrentItem();
							balcony = wheelViewList.get(4).getCurrentItem();

							wheelIndexes[0] = room;
							wheelIndexes[1] = hall;
							wheelIndexes[2] = kitchen;
							wheelIndexes[3] = toilet;
							wheelIndexes[4] = balcony;

							houseView.setText(new StringBuilder()
									.append(wheelOptions.get(0).get(room)).append(mContext.getString(roomNameRes[0]))
									.append(wheelOptions.get(1).get(hall)).append(mContext.getString(roomNameRes[1]))
									.append(wheelOptions.get(2).get(kitchen)).append(mContext.getString(roomNameRes[2]))
									.append(wheelOptions.get(3).get(toilet)).append(mContext.getString(roomNameRes[3]))
									.append(wheelOptions.get(4).get(balcony)).append(mContext.getString(roomNameRes[4]))
									.toString());
							// The raw wheel strings are kept so restoreWheelIndexes can find their
							// positions when the wheel reopens.
							houseInfo.setS(wheelOptions.get(0).get(room));
							houseInfo.setT(wheelOptions.get(1).get(hall));
							houseInfo.setC(wheelOptions.get(2).get(kitchen));
							houseInfo.setW(wheelOptions.get(3).get(toilet));
							houseInfo.setY(wheelOptions.get(4).get(balcony));
							// The full summary text is stored so fillForm can put it back into
							// houseView.
							houseInfo.setSTCWY(houseView.getText().toString());
						}
						break;
				}
			}
		});

		keyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			@Instrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				VdsAgent.onCheckedChanged(this, buttonView, isChecked);
				// The model is updated at once, so drafts built later already carry the key state.
				houseInfo.setHasKey(isChecked);
			}
		});
		nameInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear-name icon shows only while the name has text; tapping it empties the
				// field through onClick.
				if (s.length() > 0) {
					removeNameIcon.setVisibility(View.VISIBLE);
				} else {
					removeNameIcon.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// In edit mode the phone is read-only, so no formatting watcher is attached.
		if (!isEdit) {
			phoneWatcher = new ContactPhoneUtil.PhoneNumberWatcher(phoneInput, cleanPhoneLayout);
			phoneInput.addTextChangedListener(phoneWatcher);
		}
		areaMinInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Once a minimum is typed, the empty maximum shows the unlimited hint, matching
				// collectInput, which sends an empty maximum as -1.
				if (s.length() > 0) {
					areaMaxInput.setHint(getString(R.string.club_cell_unlimit));
				} else {
					areaMaxInput.setHint(getString(R.string.club_action_insert_hint));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		priceMinInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					priceMaxInput.setHint(getString(R.string.club_cell_unlimit));
				} else {
					priceMaxInput.setHint(getString(R.string.club_action_insert_hint));
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Must run before the user can open the room wheel, because the wheel callback and
		// restoreWheelIndexes index into these lists.
		initWheelOptions();
	}

	/**
	 * Copies houseInfo into the views; it needs houseInfo to be non-null and initView to have run.
	 * Callers are initData (edit or draft) and handleMessage (loaded detail).
	 */
	private void fillForm() {
		nameInput.setText(houseInfo.getOwnerName());
		nameInput.setSelection(nameInput.length());
		if (!StringUtil.isEmpty(houseInfo.getOwnerName())) {
			removeNameIcon.setVisibility(View.VISIBLE);
		}
		// splitPhone fills ContactPhoneUtil's static phone field, which is read right away before
		// any other call can overwrite it. A leading "+86" is cut off before splitting, while
		// getAreaCode below sees the full stored number.
		if (houseInfo.getOwnerPhone() != null) {
			if (houseInfo.getOwnerPhone().startsWith("+86")) {
				ContactPhoneUtil.splitPhone(houseInfo.getOwnerPhone().substring(3));
			} else {
				ContactPhoneUtil.splitPhone(houseInfo.getOwnerPhone());
			}

			if (ContactPhoneUtil.phone.length() > 0) {
				phoneInput.setText(ContactPhoneUtil.phone);
				phoneInput.setSelection(ContactPhoneUtil.phone.length());
			}

			phoneCode = ContactPhoneUtil.getAreaCode(houseInfo.getOwnerPhone());
			phoneText.setText(phoneCode);
		}
		// A sex value of 1 checks the man button; any other value checks the woman button.
		if (houseInfo.getOwnerSex() == 1) {
			manRadio.setChecked(true);
		} else {
			womanRadio.setChecked(true);
		}
		// The map preview shows only when the first picture has a big image URL; otherwise the map
		// row is hidden.
		if (StringUtil.hasItems(houseInfo.getPicList())
				&& !StringUtil.isEmpty(houseInfo.getPicList().get(0).getBigPicUrl())) {
			ImageLoader.display(houseInfo.getPicList().get(0).getBigPicUrl(), mapImage);
			rootView.findViewById(R.id.rv_intentional_map).setVisibility(View.VISIBLE);
		} else {
			rootView.findViewById(R.id.rv_intentional_map).setVisibility(View.GONE);
		}
		areaMinInput.setText("" + AmountFormatter.format(houseInfo.getStartArea(), 0));
		areaMinInput.setOnFocusChangeListener(focusHintListener);
		// -1 is what collectInput writes for an empty maximum, so it comes back as an empty field
		// with the unlimited hint. Zero also leaves the field empty, and any other value is
		// formatted with zero decimals.
		if (houseInfo.getEndArea() == -1) {
			areaMaxInput.setHint(R.string.club_cell_unlimit);
		} else if (houseInfo.getEndArea() == 0) {
			areaMaxInput.setText("");
		} else {
			areaMaxInput.setText("" + AmountFormatter.format(houseInfo.getEndArea(), 0));
		}

		priceMinInput.setText("" + AmountFormatter.format(houseInfo.getStartQuote(), 0));
		if (houseInfo.getEndQuote() == -1) {
			priceMaxInput.setHint(R.string.club_cell_unlimit);
		} else if (houseInfo.getEndQuote() == 0) {
			priceMaxInput.setText("");
		} else {
			priceMaxInput.setText("" + AmountFormatter.format(houseInfo.getEndQuote(), 0));
		}


		houseView.setText(houseInfo.getSTCWY());
		houseTypeView.setText(houseInfo.getHouseType());
		belongView.setText(houseInfo.getOwnerships());
		keyCheckBox.setChecked(houseInfo.isHasKey());
		labelsView.setText(houseInfo.getHouseLabels());
		noteInput.setText(houseInfo.getNote());

		// Editing keeps the stored phone: the input cannot take focus, and the contact picker,
		// code picker and clear button are disabled or hidden.
		if (isEdit) {//不允许更改电话号码
			phoneInput.setFocusable(false);
			addPhoneLayout.setVisibility(View.GONE);
			innerPhoneLayout.setEnabled(false);
			cleanPhoneLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void bindListeners() {
		// Every tap on these views goes to the shared onClick, which tells them apart by view id.
		rootView.findViewById(R.id.rv_select_home).setOnClickListener(this);
		rootView.findViewById(R.id.rv_select_neighborhood).setOnClickListener(this);
		rootView.findViewById(R.id.rv_house_type).setOnClickListener(this);
		rootView.findViewById(R.id.rv_belong).setOnClickListener(this);
		rootView.findViewById(R.id.rv_house_labels).setOnClickListener(this);
		saveButton.setOnClickListener(this);
		manRadio.setOnClickListener(this);
		womanRadio.setOnClickListener(this);
		removeNameIcon.setOnClickListener(this);
		addPhoneLayout.setOnClickListener(this);
		innerPhoneLayout.setOnClickListener(this);
		cleanPhoneLayout.setOnClickListener(this);
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		int vId = v.getId();
		// The button is made unclickable before collecting and sending, so a second tap cannot
		// resubmit; submitHouse makes it clickable again after two seconds. If validation fails,
		// the button stays clickable.
		if (vId == R.id.btnAddSave) {
			if (validateInput()) {
				saveButton.setClickable(false);
				collectInput();
				submitHouse();
			}
		} else if (vId == R.id.rv_select_home) {
			KeyboardUtil.hideKeyboard(getActivity());
			mClubPopupLayout.setWheelItems(mContext, roomNameRes, wheelOptions);
			mClubPopupLayout.setWheelTitle(mContext.getString(R.string.club_action_intentional_room_select_hint));
			// With no room summary yet, the wheels open at positions {2,2,1,1,1}; otherwise the
			// positions are rebuilt from the values saved in houseInfo.
			if (StringUtil.isEmpty(houseView.getText().toString().trim())) {
				mClubPopupLayout.setCurrentNumbers(new int[]{2, 2, 1, 1, 1});
			} else {
				restoreWheelIndexes();
				mClubPopupLayout.setCurrentNumbers(wheelIndexes);
			}
			// The mode must be set before the popup opens so the choose callback handles the
			// result.
			wheelMode = 2;
			mClubPopupLayout.toggle();
		} else if (vId == R.id.rv_house_type) {
			// Opens the multi-select label picker with the current selection; its text result
			// comes back under request code 202.
			Intent intent = new Intent(getActivity(), MarkAddAndSelectActivity.class);
			intent.putExtra("title", mContext.getString(R.string.club_action_housetype_select_hint));
			intent.putExtra("isSingle", false);
			intent.putExtra("labelType", 4);
			intent.putExtra("tradeType", 3);
			intent.putExtra("propertyType", houseInfo.getPropertyType());
			intent.putExtra("selectedStr", houseInfo.getHouseType());
			getActivity().startActivityForResult(intent, 202);
		} else if (vId == R.id.rv_belong) {
			Intent intent = new Intent(getActivity(), MarkAddAndSelectActivity.class);
			intent.putExtra("title", mContext.getString(R.string.club_action_intentional_belong));
			intent.putExtra("isSingle", false);
			intent.putExtra("labelType", 3);
			intent.putExtra("tradeType", 3);
			intent.putExtra("propertyType", houseInfo.getPropertyType());
			intent.putExtra("selectedStr", houseInfo.getOwnerships());
			getActivity().startActivityForResult(intent, 203);
		} else if (vId == R.id.rv_select_neighborhood) {
			// The map area picker replies under request code 201 with a SuggestionData.
			Intent intent = new Intent(getActivity(), MapHouseChooseActivity.class);
			intent.putExtra("MapType", 1002);
			getActivity().startActivityForResult(intent, 201);
		} else if (vId == R.id.rv_house_labels) {
			Intent intent = new Intent(getActivity(), MarkAddAndSelectActivity.class);
			intent.putExtra("title", "房源描述标签");
			intent.putExtra("isSingle", false);
			intent.putExtra("labelType", 7);
			intent.putExtra("tradeType", 3);
			intent.putExtra("propertyType", houseInfo.getPropertyType());
			intent.putExtra("selectedStr", houseInfo.getHouseLabels());
			getActivity().startActivityForResult(intent, 204);
		} else if (vId == R.id.btn_man) {
			// The sex is written straight into the model; 1 is man and 0 is woman, matching
			// fillForm.
			houseInfo.setOwnerSex(1);
		} else if (vId == R.id.btn_woman) {
			houseInfo.setOwnerSex(0);
		} else if (vId == R.id.iv_remove_name) {
			nameInput.setText("");
		} else if (vId == R.id.ll_phone_add) {
			// Opens the system contact picker; the chosen contact is read under request code 223.
			Intent phoneIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			getActivity().startActivityForResult(phoneIntent, 223);
		} else if (vId == R.id.ll_inner_phone) {
			// The country code adapter is recreated each time the popup opens, and the wheel is
			// set not to wrap around.
			KeyboardUtil.hideKeyboard(getActivity());
			mMyPopuWheelLayout.setVisibility(View.VISIBLE);
			countryCodeWheel.setAdapter(new CountryCodeAdapter());
			countryCodeWheel.setCyclic(false);
			mMyPopuWheelLayout.toggle();
		} else if (vId == R.id.ll_phone_clean) {
			phoneInput.setText("");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; a cancelled picker leaves the form and model unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 201://求购地址
					// The area is copied into houseInfo at once, so validateInput's Points check
					// passes. suggestion is kept for collectInput and for the image upload. The
					// map preview appears only if the image file exists on disk.
					suggestion = (SuggestionData) data.getSerializableExtra("suggestionData");
					houseInfo.setVillageName(suggestion.getKey());
					houseInfo.setAddress(suggestion.getAddress());
					houseInfo.setLat("" + suggestion.getLatitude());
					houseInfo.setLng("" + suggestion.getLongitude());
					houseInfo.setRadius((int) suggestion.getDistance());
					houseInfo.setDistrict(suggestion.getDistrict());
					houseInfo.setPoints(suggestion.getPoints());
					System.out.println(suggestion.getPoints() + "测试谁是生生世世");
					File file = new File(suggestion.getMapImgPath());
					if (file.exists()) {
						rootView.findViewById(R.id.rv_intentional_map).setVisibility(View.VISIBLE);
						Bitmap b = BitmapFactory.decodeFile(suggestion.getMapImgPath());
						mapImage.setImageBitmap(b);
					}
					break;
				case 202:
					// Each label picker's text goes to both its view and the model; validateInput
					// checks the house type view, and submitHouse reads the model.
					houseTypeView.setText(data.getStringExtra("markStr"));
					houseInfo.setHouseType(houseTypeView.getText().toString());
					break;
				case 203:
					belongView.setText(data.getStringExtra("markStr"));
					houseInfo.setOwnerships(belongView.getText().toString());
					break;
				case 204:
					labelsView.setText(data.getStringExtra("markStr"));
					houseInfo.setHouseLabels(labelsView.getText().toString());
					break;
				case 223:
					//从系统通讯录选择的联系人
					ContactPhoneUtil.readContact(getActivity(), data.getData());
					phoneInput.setText(ContactPhoneUtil.phone);
					phoneInput.setSelection(ContactPhoneUtil.phone.length());
					nameInput.setText(ContactPhoneUtil.contactName);
					nameInput.setSelection(ContactPhoneUtil.contactName.length());
					phoneCode = ContactPhoneUtil.getAreaCode(ContactPhoneUtil.fullPhone);
					phoneText.setText(phoneCode);
					break;
			}
		}
	}

	@Override
	public void onRetry() {
		submitHouse();
	}

	@Override
	public void onResponse(BaseResponse response) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		KResponseResult result = (KResponseResult) msg.obj;
		if (result.getCode() == 0) {
			DialogUtil.dismiss(CachePaths.ROOT);
			// After a successful add: remove the matching draft, post an event, open the detail
			// screen for the id returned in the data, then close this screen.
			if (msg.what == R.id.get_buy_add) {
				if (result.getCode() == 0) {
					removeDraft();

					BaseResponse ev = new BaseResponse<>();
					ev.setCode(200);
					ev.setCmd(503);
					EventCenter.getInstance().post(ev);

					Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
					intent.putExtra("houseDetailId", "" + result.getData());
					intent.putExtra("tradeType", 3);
					startActivity(intent);
					getActivity().finish();
				}
			} else if (msg.what == R.id.get_buy_update) {
				if (result.getCode() == 0) {
					// An update that came from an existing demand with a chat user posts an event
					// and moves on to chat. Any other update returns RESULT_OK to the caller and
					// closes.
					if (demandId > 0 && !StringUtil.isEmpty(chatUserId)) {
						BaseResponse ev = new BaseResponse<>();
						ev.setCode(10089);
						ev.setCmd(10089);
						EventCenter.getInstance().post(ev);

						openChatOrFinish();
					} else {
						getActivity().setResult(Activity.RESULT_OK);
						getActivity().finish();
					}
				}
			} else if (msg.what == R.id.get_detail_buy) {
				if (result.getCode() == 0) {
					// The loaded detail replaces the model. A saved demand (flag 1) turns on edit
					// mode, so fillForm locks the phone and later saves use the update request. A
					// null payload keeps the current model and leaves the form untouched.
					houseInfo = (AddHouseInfo) result.getData();
					if (houseInfo != null) {
						if (houseInfo.isDemandSaved() == 1) {
							isEdit = true;
						}
						fillForm();
					}
				}
			}
		} else if (result.getCode() == -20161022) {
			String tokenStr = result.getMessage();
			submitHelper.handleToken(tokenStr);
		}
		return false;
	}

	/**
	 * 校验输入
	 */
	public boolean validateInput() {
		// Checks run in this order and stop at the first failure, which shows a toast and returns
		// false, so only one message appears per tap.
		if (StringUtil.isEmpty(nameInput.getText().toString().trim())) {
			ToastUtil.show(mContext, "客户姓名不能为空", Toast.LENGTH_LONG);
			return false;
		} else if (StringUtil.isEmpty(houseInfo.getPoints())) {
			ToastUtil.show(mContext, "找房区域不能为空", Toast.LENGTH_LONG);
			return false;
		} else if (StringUtil.isEmpty(areaMinInput.getText().toString())) {
			ToastUtil.show(mContext, "意向面积不能为空", Toast.LENGTH_LONG);
			return false;
		} else if (StringUtil.isEmpty(priceMinInput.getText().toString())) {
			ToastUtil.show(mContext, "价格预算不能为空", Toast.LENGTH_LONG);
			return false;
		} else if (StringUtil.isEmpty(houseView.getText().toString())) {
			ToastUtil.show(mContext, "意向居室不能为空", Toast.LENGTH_LONG);
			return false;
		} else if (StringUtil.isEmpty(houseTypeView.getText().toString())) {
			ToastUtil.show(mContext, "意向户型不能为空", Toast.LENGTH_LONG);
			return false;
		} else if (StringUtil.isEmpty(phoneInput.getText().toString().trim())) {
			ToastUtil.show(mContext, "客户电话不能为空", Toast.LENGTH_LONG);
			return false;
		} else if (!phoneInput.getText().toString().trim().contains("****")) {
			int validateResult = ContactPhoneUtil.checkPhone(phoneInput, phoneCode);
			if (validateResult == 1) {
				ToastUtil.show(mContext, "客户电话格式错误", Toast.LENGTH_LONG);
				return false;
			} else if (validateResult == 2) {
				ToastUtil.show(mContext, "客户电话号码前请加0", Toast.LENGTH_LONG);
				return false;
			}
			houseInfo.setOwnerPhone(ContactPhoneUtil.fullPhone);
		}
		try {
			// Range order is checked only when a maximum is given; for example, a minimum of 100
			// and a maximum of 80 is rejected. A parse exception returns false without any toast.
			if (!StringUtil.isEmpty(areaMaxInput.getText().toString().trim())) {
				float minArea = AmountFormatter.parse(areaMinInput.getText().toString().trim());
				if (AmountFormatter.parse(areaMaxInput.getText().toString().trim()) < minArea) {
					ToastUtil.show(mContext, "终止面积不可小于起始面积", Toast.LENGTH_LONG);
					return false;
				}
			}
			if (!StringUtil.isEmpty(priceMaxInput.getText().toString().trim())) {
				float minPrice = AmountFormatter.parse(priceMinInput.getText().toString().trim());
				if (AmountFormatter.parse(priceMaxInput.getText().toString().trim()) < minPrice) {
					ToastUtil.show(mContext, "终止价格不可小于起始价格", Toast.LENGTH_LONG);
					return false;
				}
			}
		} catch (Exception e) {
			return false;
		}

		// A non-empty maximum whose value is 0 is rejected. Text that Double.valueOf cannot parse
		// also leaves 0 and is rejected the same way.
		double endArea = 0;
		try {
			endArea = Double.valueOf(areaMaxInput.getText().toString().trim());
		} catch (Exception e) {

		}
		if (endArea == 0 && !StringUtil.isEmpty(areaMaxInput.getText().toString().trim())) {
			ToastUtil.show(mContext, "意向面积范围最大值不能为0", Toast.LENGTH_LONG);
			return false;
		}
		double endQuote = 0;
		try {
			endQuote = Double.valueOf(priceMaxInput.getText().toString().trim());
		} catch (Exception e) {
		}

		if (endQuote == 0 && !StringUtil.isEmpty(priceMaxInput.getText().toString().trim())) {
			ToastUtil.show(mContext, "意向价格范围最大值不能为0", Toast.LENGTH_LONG);
			return false;
		}

		return true;
	}

	/**
	 * Copies the form into houseInfo. It runs before submitHouse and inside buildDraft; an empty
	 * maximum area or price is stored as -1, meaning unlimited.
	 */
	public void collectInput() {
		houseInfo.setPropertyType(propertyType);
		houseInfo.setPropertyTypeName(propertyTypeName);
		houseInfo.setOwnerName(nameInput.getText().toString().trim());
		// The code-prefixed phone is stored only when checkPhone returns 0; for any other result,
		// the ownerPhone set earlier is kept.
		if (phoneInput.length() > 0) {
			if (ContactPhoneUtil.checkPhone(phoneInput, phoneCode) == 0) {
				houseInfo.setOwnerPhone(phoneCode + ContactPhoneUtil.fullPhone);
			}
		}
		houseInfo.setStartArea(AmountFormatter.parse(areaMinInput.getText().toString().trim()));
		if (StringUtil.isEmpty(areaMaxInput.getText().toString().trim())) {
			houseInfo.setEndArea(-1f);
		} else {
			houseInfo.setEndArea(AmountFormatter.parse(areaMaxInput.getText().toString().trim()));
		}
		houseInfo.setStartQuote(AmountFormatter.parse(priceMinInput.getText().toString().trim()));
		if (StringUtil.isEmpty(priceMaxInput.getText().toString().trim())) {
			houseInfo.setEndQuote(-1f);
		} else {
			houseInfo.setEndQuote(AmountFormatter.parse(priceMaxInput.getText().toString().trim()));
		}
		// The area is copied again from suggestion, so the most recent map choice wins over any
		// model that replaced houseInfo after it was picked.
		if (suggestion != null) {
			houseInfo.setVillageName(suggestion.getKey());
			houseInfo.setAddress(suggestion.getAddress());
			houseInfo.setLat("" + suggestion.getLatitude());
			houseInfo.setLng("" + suggestion.getLongitude());
			houseInfo.setRadius((int) suggestion.getDistance());
			houseInfo.setDistrict(suggestion.getDistrict());
			houseInfo.setPoints(suggestion.getPoints());
		}
	}

	/**
	 * Turns houseInfo into query parameters and uploads them, with the map image when there is
	 * one. The add or the update endpoint is chosen by isEdit, and the reply goes to handleMessage
	 * under the matching message id.
	 */
	private void submitHouse() {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("PropertyType", "" + houseInfo.getPropertyType());
		params.addQueryStringParameter("PropertyTypeName", houseInfo.getPropertyTypeName());
		// Any existing demand id forces edit mode for this and every later submit.
		if (demandId > -1) {
			isEdit = true;
		}
		params.addQueryStringParameter("Source", "1");
		if (StringUtil.isEmpty(houseInfo.getOwnerName())) {
			params.addQueryStringParameter("OwnerName", "");
		} else {
			params.addQueryStringParameter("OwnerName", houseInfo.getOwnerName());
		}
		if (StringUtil.isEmpty(houseInfo.getOwnerPhone())) {
			params.addQueryStringParameter("OwnerPhone", "");
		} else {
			params.addQueryStringParameter("OwnerPhone", houseInfo.getOwnerPhone());
		}
		params.addQueryStringParameter("OwnerSex", "" + houseInfo.getOwnerSex());
		params.addQueryStringParameter("Points", houseInfo.getPoints());
		params.addQueryStringParameter("StartArea", "" + houseInfo.getStartArea());
		params.addQueryStringParameter("EndArea", "" + houseInfo.getEndArea());
		params.addQueryStringParameter("StartQuote", "" + houseInfo.getStartQuote());
		params.addQueryStringParameter("EndQuote", "" + houseInfo.getEndQuote());

		params.addQueryStringParameter("S", "" + houseInfo.getS());
		params.addQueryStringParameter("T", "" + houseInfo.getT());
		params.addQueryStringParameter("C", "" + houseInfo.getC());
		params.addQueryStringParameter("W", "" + houseInfo.getW());
		params.addQueryStringParameter("Y", "" + houseInfo.getY());
		if (StringUtil.isEmpty(houseInfo.getHouseType())) {
			params.addQueryStringParameter("HouseType", "");
		} else {
			params.addQueryStringParameter("HouseType", houseInfo.getHouseType());
		}
		if (StringUtil.isEmpty(houseInfo.getOwnerships())) {
			params.addQueryStringParameter("Ownerships", "");
		} else {
			params.addQueryStringParameter("Ownerships", houseInfo.getOwnerships());
		}
		params.addQueryStringParameter("HasKey", "" + houseInfo.isHasKey());
		if (StringUtil.isEmpty(houseInfo.getHouseLabels())) {
			params.addQueryStringParameter("HouseLabels", "");
		} else {
			params.addQueryStringParameter("HouseLabels", houseInfo.getHouseLabels());
		}
		if (StringUtil.isEmpty(noteInput.getText().toString())) {
			params.addQueryStringParameter("Note", "");
		} else {
			params.addQueryStringParameter("Note", noteInput.getText().toString());
		}
		Map<String, File> filePaths = new HashMap<>();
		// A newly chosen map image is uploaded as File-0. In edit mode it goes with PackageId 0;
		// without a new image, the model's existing package id is sent instead.
		if (suggestion != null && !StringUtil.isEmpty(suggestion.getMapImgPath())) {
			if (isEdit) {
				params.addQueryStringParameter("PackageId", "" + 0);
			}
			filePaths.put("File-0", new File(suggestion.getMapImgPath()));
		} else {
			params.addQueryStringParameter("PackageId", "" + houseInfo.getPackageId());
		}
		// The location travels only in Points here; the address fields go out empty and both
		// commission values go out as 0.
		params.addQueryStringParameter("Address", "");
		params.addQueryStringParameter("VillageName", "");
		params.addQueryStringParameter("Lat", "");
		params.addQueryStringParameter("Lng", "");
		params.addQueryStringParameter("District", "");
		params.addQueryStringParameter("CommissionPerc", "" + 0);
		params.addQueryStringParameter("CommissionTotalPerc", "" + 0);
		// isfirst comes from submitHelper, so a retry through onRetry can send a different value
		// than the first attempt.
		params.addQueryStringParameter("isfirst", submitHelper.isFirst() + "");
		ApiRequest req;
		if (isEdit) {
			params.addQueryStringParameter("IsSystem", "" + houseInfo.isSystem());
			params.addQueryStringParameter("id", "" + houseInfo.getId());
			params.addQueryStringParameter("CId", houseInfo.getCId());
			req = new ApiRequest(mContext, null, ApiConfig.getInstance().buyUpdateUrl,
					R.id.get_buy_update, mHandler, new TypeToken<KResponseResult<String>>() {
			}.getType());
		} else {
			req = new ApiRequest(mContext, null, ApiConfig.getInstance().buyAddUrl,
					R.id.get_buy_add, mHandler, new TypeToken<KResponseResult<String>>() {
			}.getType());
			// Only add requests register this code, so only they hand a token to submitHelper in
			// handleMessage.
			req.setCustomErrorCode(-20161022);
		}

		req.setShowProgress(true);
		HouseRequestTask task = new HouseRequestTask(req, params, mContext);
		task.upload(params, filePaths);

		// 两秒后恢复保存按钮可点击，防止重复提交
		Thread cleanChoiceButton = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2 * 1000);
					saveButton.post(new Runnable() {
						@Override
						public void run() {
							saveButton.setClickable(true);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		cleanChoiceButton.start();
	}

	/**
	 * Maps the saved wheel strings back to positions; for example, S "3" in the list "1","2","3"
	 * gives index 2. A value not found, such as "null" from a null getter, leaves that wheel's
	 * previous index in place.
	 */
	private void restoreWheelIndexes() {
		String[] values = new String[]{"" + houseInfo.getS(), "" + houseInfo.getT(),
				"" + houseInfo.getC(), "" + houseInfo.getW(), "" + houseInfo.getY()};
		for (int i = 0; i < values.length && i < wheelOptions.size(); i++) {
			int index = wheelOptions.get(i).indexOf(values[i]);
			if (index >= 0) {
				wheelIndexes[i] = index;
			}
		}
	}

	/**
	 * Fills each list with an inclusive range; for example, a room min of 1 and max of 5 gives "1"
	 * through "5". The lists are cleared first so that calling it again does not duplicate
	 * entries, and the same list objects are kept.
	 */
	private void initWheelOptions() {
		wheelOptions.clear();
		roomOptions.clear();
		hallOptions.clear();
		kitchenOptions.clear();
		toiletOptions.clear();
		balconyOptions.clear();

		for (int i = AppConfig.roomMin; i <= AppConfig.roomMax; i++) {
			roomOptions.add("" + i);
		}
		for (int i = AppConfig.hallMin; i <= AppConfig.hallMax; i++) {
			hallOptions.add("" + i);
		}
		for (int i = AppConfig.kitchenMin; i <= AppConfig.kitchenMax; i++) {
			kitchenOptions.add("" + i);
		}
		for (int i = AppConfig.toiletMin; i <= AppConfig.toiletMax; i++) {
			toiletOptions.add("" + i);
		}
		for (int i = AppConfig.balconyMin; i <= AppConfig.balconyMax; i++) {
			balconyOptions.add("" + i);
		}

		wheelOptions.add(roomOptions);
		wheelOptions.add(hallOptions);
		wheelOptions.add(kitchenOptions);
		wheelOptions.add(toiletOptions);
		wheelOptions.add(balconyOptions);
	}

	/**
	 * 更新求购信息
	 */
	private void applyHouseInfo(AddHouseInfo houseInfo, boolean fromDrafts) {
		// Only draft restores fill the views. fillForm reads the field, which onCreate set to this
		// same object, rather than the parameter.
		if (fromDrafts) {
			fillForm();
		}
	}

	/**
	 * 生成草稿，找房区域为空时返回null
	 */
	public AddHouseInfo buildDraft() {
		// A draft needs a chosen area. collectInput updates the live model and a timestamp is
		// added, and that same houseInfo object, not a copy, is returned.
		if (houseInfo != null && !StringUtil.isEmpty(houseInfo.getPoints())) {
			collectInput();
			houseInfo.setDraftsTime(DateUtil.formatNow(DateUtil.FULL_PATTERN));
			return houseInfo;
		} else {
			return null;
		}
	}

	/**
	 * 提交成功后处理草稿箱中的对应记录
	 */
	private boolean removeDraft() {
		// Only draft records with a non-zero MKId are removed; HomeHelperActivity's static refresh
		// flag is set first so that screen reloads.
		if (houseInfo != null && fromDrafts && houseInfo.getMKId() != 0) {
			HomeHelperActivity.needRefresh = true;
			return DraftManager.getInstance(mContext).removeDraft(houseInfo);
		}
		return false;
	}

	/**
	 * 加载房源信息
	 */
	private void loadDetail(boolean showProgress) {
		// Posts the demand id to the detail endpoint; handleMessage takes the reply under
		// get_detail_buy and refills the form.
		Map reqMap = new HashMap<>();
		reqMap.put("Id", "" + demandId);
		ApiRequest req = new ApiRequest(mContext, reqMap, HttpRequest.HttpMethod.POST,
				ApiConfig.getInstance().buyDetailUrl,
				R.id.get_detail_buy, mHandler,
				new TypeToken<KResponseResult<AddHouseInfo>>() {
				}.getType());
		req.setShowProgress(showProgress);
		HouseRequestTask task = new HouseRequestTask(req, reqMap, mContext);
		task.execute();
	}

	/**
	 * 打开聊天或直接关闭页面
	 */
	private void openChatOrFinish() {
		// A non-numeric kberId makes Integer.parseInt throw before the screen closes. Without a
		// chat user id, the screen stays open and an error toast is shown.
		if (!StringUtil.isEmpty(chatUserId)) {
			if (!skipChat) {
				AChatBaseLogicAct.startChatWithKberUser(getActivity(),
						chatUserId,
						Integer.parseInt(kberId),
						kberPhone);
			}
			getActivity().finish();
		} else {
			ToastUtil.show(mContext, "环信信息不匹配，请联系客服", Toast.LENGTH_LONG);
		}
	}
}

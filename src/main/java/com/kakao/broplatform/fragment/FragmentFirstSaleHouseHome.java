/*
 * Collects the details of a house listing with trade type 1 and property type 1 and sends them to
 * the server as a new listing or an update, with its photos as file parts. The details are the
 * village, the building and unit, the floors, areas, price, layout, house type, building year,
 * owner and photo tags. initData picks a mode from the arguments (blank, draft or edit), or
 * fetches a detail record when a demand id is present. Wheels, popups and child activities then
 * write into the shared addHouseInfo, and handleMessage dispatches each server reply by its
 * message id. photos, tmplist and tagMap must stay index-aligned. A submit runs doCheckEmpty, then
 * setHouseInfo, then doOrEditAddHouse, and is blocked until every photo compression task has
 * finished.
 */
package com.kakao.broplatform.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chatuidemo.kber.KberMessageSendHelper;
import com.easemob.chatuidemo.kber.bean.DemandInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.ActivityBigPicWithTag;
import com.kakao.broplatform.activity.AddHouseFirstActivity;
import com.kakao.broplatform.activity.AddVillagSelfActivity;
import com.kakao.broplatform.activity.HomeHelperActivity;
import com.kakao.broplatform.activity.HouseDetailActivity;
import com.kakao.broplatform.activity.MarkAddAndSelectActivity;
import com.kakao.broplatform.activity.SearchVillageInfoActivity;
import com.kakao.broplatform.adapter.AddHousePicAdapter;
import com.kakao.broplatform.adapter.CountryCodeAdapter;
import com.kakao.broplatform.dao.DraftsDao;
import com.kakao.broplatform.dao.MarkDean;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.AddPublicHouseUtils;
import com.kakao.broplatform.util.BaseNumberUtils;
import com.kakao.broplatform.util.BitmapCompressUtils;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.ConstantPlat;
import com.kakao.broplatform.util.PublicMethod;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.util.record.PhoneUtil;
import com.kakao.broplatform.view.HouseAddPhotosActionWindow;
import com.kakao.second.view.PhotoDialog;
import com.kakao.broplatform.view.PopuLinkListViewLayout;
import com.kakao.broplatform.view.wheelview.PopuWheelClubLayout;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.kakao.second.vo.AddResult;
import com.kakao.broplatform.vo.ClubHouseCellTag;
import com.kakao.second.vo.PhotoTag;
import com.kakao.broplatform.vo.SuggestionData;
import com.kakao.second.vo.VillageInfo;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.activity.SelectImagesActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.LogUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.TimeUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;
import com.telnono.main.baseplatform.view.wheel.WheelView;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FragmentFirstSaleHouseHome extends BaseFragment implements View.OnClickListener, AddPublicHouseUtils.OnNetErrorCallBack {
	/**
	 * Bundle keys written by newInstance and read back in onCreate; the two sides must use the
	 * same constants.
	 */
	private static final String AddHouseInfoStr = "addHouseInfo";
	private static final String IsFromDraftsStr = "isFromDrafts";
	private static final String isEditStr = "isEdit";
	private boolean isFromDrafts = false;
	private boolean isEdit = false;
	/**
	 * The first building-list reply keeps the building and unit that were loaded into the form;
	 * every later reply comes from a new village choice and clears them (see handleMessage).
	 */
	private boolean isFirstStart = true;
	AddHouseInfo addHouseInfo;
	private AddPublicHouseUtils addPublicHouseUtils;
	private HttpHandler<String> httpHandler;
	/**
	 * A value above -1 makes initData fetch a detail record and makes doOrEditAddHouse take the
	 * update path; a value above 0 together with a chat name makes a successful update open the
	 * share dialog.
	 */
	private int demandId;
	private String userHXname;
	private String kberId;
	private String kberPhone;
	private boolean isKber;
	private MyPopuWheelLayout rlCountryCodePopup;
	/**
	 * rv_house_cell is shown when the village has a building list to pick from, and
	 * rvHouseCellEdit is shown when the building and unit must be typed. Validation and
	 * setHouseInfo choose their path by the visibility of rv_house_cell.
	 */
	RelativeLayout rv_house_cell;
	RelativeLayout rvHouseCellEdit;
	private WheelView countryCodeWheelView;

	private TextView phone1_tv;
	LinearLayout ll_phone_add, ll_phone_clean;
	private LinearLayout ll_inner_phone;
	ImageView iv_remove_name;
	TextView tv_neighborhood, tv_house_cell, tv_house_type, tv_house, tv_house_age, tv_belong, tv_house_description_labels;
	EditText editTextRoomNumber, editText_comment, editTextHouse, editTextCell, editTextWhichBuliding, editTextAllBuliding;
	EditText edtText_customer_name, edtText_customer_phone, editText_use_area, editText_buliding_area, editText_price;
	RadioButton btn_man, btn_woman;
	CheckBox checkBox_key;
	Button btnAddSave;
	SuggestionData suggestionData;
	private PopuLinkListViewLayout popuLinkLayout;
	/**
	 * Replaced by each building-list reply. A left index in the link popup picks an entry, and
	 * that entry's comma-separated unit names are picked by the right index.
	 */
	List<ClubHouseCellTag> bulidingCellList = new ArrayList<ClubHouseCellTag>();
	/**
	 * Attached only when the form is not in edit mode, because the phone field is locked in edit
	 * mode.
	 */
	PhoneUtil.PhoneTextWatcher watcher;
	/**
	 * The country code of this form. It is set by the code
	 * wheel, a picked contact and loaded data, and read by checkPhone and setHouseInfo.
	 */
	private String tag = "+86";

	/**
	 * hasFocus:EditText控件的提示信息自动清空
	 */
	public static View.OnFocusChangeListener onFocusAutoClearHintListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The cast requires an EditText, and getHint must be non-null. The hint is kept in the
			// view's tag while the field has focus, so the view's tag cannot carry anything else.
			EditText textView = (EditText) v;
			if (hasFocus) {
				String hint = textView.getHint().toString();
				textView.setTag(hint);
				textView.setHint("");
			} else {
				String hint = textView.getTag().toString();
				textView.setHint(hint);
			}
		}
	};

	/**
	 * One wheel popup is shared by house type, layout and building year; whichChoose records which
	 * of them opened it, so the confirm callback knows what to store.
	 */
	private PopuWheelClubLayout myPopuWheelLayout;
	/**
	 * Holds the compression tasks of the most recent photo batch only; ifPhotoLoaded checks these
	 * before any photo action or submit.
	 */
	List<PhotoCompressTask> taskList = new ArrayList<PhotoCompressTask>();
	MultiGridView addPicGridView;
	AddHousePicAdapter addHousePicAdapter;
	PhotoDialog menuWindow;
	HouseAddPhotosActionWindow houseAddPhotosActionWindow;
	/**
	 * Index of the photo slot last tapped. The photo dialog and the delete window act on it later,
	 * so it must not change while either of them is open.
	 */
	int whichPostion;
	/**
	 * 1 means house type, 2 means room layout and 3 means building year, matching the cases in the
	 * wheel confirm callback.
	 */
	int whichChoose;
	/**
	 * The current wheel index for house type, given back to setCurrentNumbers so the wheel reopens
	 * on the last choice.
	 */
	int[] houseTypeSelect = new int[1];
	int[] typeWheelNums = new int[1];
	int PropertyType;
	String PropertyTypeName;
	List<List<String>> houseTypeAllStrs = new ArrayList<>();
	/**
	 * Empty, unlike roomlayoutInts, which holds one string resource for each of the five layout
	 * columns.
	 */
	private int[] houseTypeInts = {};
	List<String> houseTypeItems = new ArrayList<String>();
	/**
	 * Five wheel indexes in the order room, hall, kitchen, toilet, balcony, the same order as
	 * roomlayoutInts and layoutStrs.
	 */
	int[] roomSelect = new int[5];
	int[] roomWheelNums = new int[5];
	List<List<String>> layoutStrs = new ArrayList<>();
	private int[] roomlayoutInts = { R.string.club_house_room, R.string.room_layout_hall, R.string.room_layout_kitchen, R.string.room_layout_toilet, R.string.room_layout_balcony, };
	List<String> roomStrs = new ArrayList<String>();
	List<String> hallStrs = new ArrayList<String>();
	List<String> kitchenStrs = new ArrayList<String>();
	List<String> toiletStrs = new ArrayList<String>();
	List<String> balconyStrs = new ArrayList<String>();
	/**
	 * The current wheel index into ageStrs, whose entries are years counting down from the current
	 * year.
	 */
	int[] houseAgeSelect = new int[1];
	int[] ageWheelNums = new int[1];
	List<List<String>> houseAgeStrs = new ArrayList<>();
	private int[] houseAgeInts = {};
	List<String> ageStrs = new ArrayList<String>();
	int tempnum = 0;
	/**
	 * Counts the photos that came from the server in handleEditDispaly and goes down by one for
	 * each server photo deleted. A tag key below it refers to a server photo by its picId; a key
	 * at or above it is a new photo numbered from zero. Example: with 2 server photos, key 3
	 * becomes num 1.
	 */
	int beforePicNum = 0;
	private Gson gson = new Gson();
	/**
	 * Maps a photo index to that photo's labels. TreeMap keeps the keys sorted, and the map goes
	 * to and from the tag viewer as JSON.
	 */
	Map<Integer, List<String>> tagMap = new TreeMap<Integer, List<String>>();
	/**
	 * tmplist holds one image URL or local path per real photo, in the same order as photos but
	 * without the blank add slot. strlist holds only the paths of the batch that is being added.
	 */
	ArrayList<String> tmplist = new ArrayList<String>();
	ArrayList<String> strlist = new ArrayList<String>();

	/**
	 * Values put here are read back in onCreate; when arguments are missing, onCreate keeps the
	 * defaults, so the form opens as a blank new listing.
	 */
	public static FragmentFirstSaleHouseHome newInstance(AddHouseInfo addHouseInfo, boolean isFromDrafts, boolean isEdit) {
		Bundle bundle = new Bundle();
		FragmentFirstSaleHouseHome fragment = new FragmentFirstSaleHouseHome();
		bundle.putSerializable(AddHouseInfoStr, addHouseInfo);
		bundle.putBoolean(IsFromDraftsStr, isFromDrafts);
		bundle.putBoolean(isEditStr, isEdit);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no bundle, addHouseInfo stays null and both flags stay false, which sends initData
		// into its new-listing branch.
		Bundle bundle = getArguments();
		if (bundle != null) {
			addHouseInfo = (AddHouseInfo) bundle.getSerializable(AddHouseInfoStr);
			isFromDrafts = bundle.getBoolean(IsFromDraftsStr);
			isEdit = bundle.getBoolean(isEditStr);
		}
	}

	@Override
	public int loadView() {
		return R.layout.fragment_first_salehouse_home;
	}

	@Override
	public void initView(View view) {
		myPopuWheelLayout = (PopuWheelClubLayout) view.findViewById(R.id.myPopuWheelLayout);
		rlCountryCodePopup = (MyPopuWheelLayout) view.findViewById(R.id.rl_country_code_popup);
		countryCodeWheelView = rlCountryCodePopup.getWheelView();
		countryCodeWheelView.setSelectBackGround(R.drawable.wheel);
		tv_neighborhood = (TextView) view.findViewById(R.id.tv_neighborhood);
		tv_house_cell = (TextView) view.findViewById(R.id.tv_house_cell);
		popuLinkLayout = (PopuLinkListViewLayout) view.findViewById(R.id.popuLinkLayout);
		editTextRoomNumber = (EditText) view.findViewById(R.id.editTextRoomNumber);
		rv_house_cell = (RelativeLayout) view.findViewById(R.id.rv_house_cell);
		rvHouseCellEdit = (RelativeLayout) view.findViewById(R.id.rvHouseCellEdit);
		editTextHouse = (EditText) view.findViewById(R.id.editTextHouse);
		editTextCell = (EditText) view.findViewById(R.id.editTextCell);
		editTextWhichBuliding = (EditText) view.findViewById(R.id.editTextWhichBuliding);
		editTextAllBuliding = (EditText) view.findViewById(R.id.editTextAllBuliding);
		editText_use_area = (EditText) view.findViewById(R.id.editText_use_area);
		editText_buliding_area = (EditText) view.findViewById(R.id.editText_buliding_area);
		editText_price = (EditText) view.findViewById(R.id.editText_price);
		tv_house_type = (TextView) view.findViewById(R.id.tv_house_type);
		tv_house = (TextView) view.findViewById(R.id.tv_house);
		tv_house_age = (TextView) view.findViewById(R.id.tv_house_age);
		tv_belong = (TextView) view.findViewById(R.id.tv_belong);
		editText_comment = (EditText) view.findViewById(R.id.editText_comment);
		edtText_customer_name = (EditText) view.findViewById(R.id.edtText_customer_name);
		edtText_customer_phone = (EditText) view.findViewById(R.id.edtText_customer_phone);
		btn_man = (RadioButton) view.findViewById(R.id.btn_man);
		btn_woman = (RadioButton) view.findViewById(R.id.btn_woman);
		checkBox_key = (CheckBox) view.findViewById(R.id.checkBox_key);
		tv_house_description_labels = (TextView) view.findViewById(R.id.tv_house_description_labels);
		addPicGridView = (MultiGridView) view.findViewById(R.id.addPicGridView);
		btnAddSave = (Button) view.findViewById(R.id.btnAddSave);
		// Each thumbnail gets a quarter of the width that getWidthPixels returns; the adapter also
		// gets the fragment handler.
		int picWidth = PublicMethod.getWidthPixels(getActivity(), 10) / 4;
		addHousePicAdapter = new AddHousePicAdapter(getActivity(), handler, picWidth);
		iv_remove_name = (ImageView) view.findViewById(R.id.iv_remove_name);
		ll_inner_phone = (LinearLayout) view.findViewById(R.id.ll_inner_phone);
		ll_phone_add = (LinearLayout) view.findViewById(R.id.ll_phone_add);
		ll_phone_clean = (LinearLayout) view.findViewById(R.id.ll_phone_clean);
		phone1_tv = (TextView) view.findViewById(R.id.phone1_tv);
		rlCountryCodePopup.setClickCallBack(new MyPopuWheelLayout.ClickCallBack() {
			@SuppressWarnings("deprecation")
			@Override
			public void onMyClick(int clickType, WheelView wl) {
				// The chosen item text is split on a space and its second token becomes the
				// country code; for example, an item "X +44" gives "+44". The phone field is
				// cleared because its number was entered under the old code. If the text has no
				// space, the exception is swallowed and tag keeps its old value.
				if (clickType == MyPopuWheelLayout.CLICK_CONFIRM) {
					try {
						int pos = wl.getCurrentItem();
						tag = wl.getTextItem(pos).split(" ")[1];
						phone1_tv.setText(tag);
						edtText_customer_phone.setText("");
					} catch (Exception e) {
					}
				}
			}
		});
	}

	@Override
	public void initData() {
		// getActivity() must be an AddHouseFirstActivity, or these casts throw ClassCastException.
		demandId = ((AddHouseFirstActivity) getActivity()).getDemandId();
		userHXname = ((AddHouseFirstActivity) getActivity()).getUserHXname();
		kberId = ((AddHouseFirstActivity) getActivity()).getKberId();
		kberPhone = ((AddHouseFirstActivity) getActivity()).getKberPhone();
		isKber = ((AddHouseFirstActivity) getActivity()).isKber();
		addPublicHouseUtils = new AddPublicHouseUtils(context);
		addPublicHouseUtils.setOnNetErrorCallBack(FragmentFirstSaleHouseHome.this);
		// Three modes. With no info, a blank listing starts with owner sex 1 and fetches the
		// detail record if a demand id is set. In edit mode the loaded values are shown, the
		// location arrows are hidden, and the room number is locked unless the listing is a system
		// one. Otherwise, a draft is shown.
		if (addHouseInfo == null) {
			this.addHouseInfo = new AddHouseInfo();
			addHouseInfo.setOwnerSex(1);
			if (demandId > -1) {
				getSaleHouseDetail(true);
			}
		} else if (isEdit) {
			handleEditDispaly(addHouseInfo);
			rootView.findViewById(R.id.iv_location_arrow).setVisibility(View.GONE);
			rootView.findViewById(R.id.iv_building_arrow).setVisibility(View.GONE);
			if (!addHouseInfo.isSystem()) {
				editTextRoomNumber.setFocusable(false);
				editTextRoomNumber.setEnabled(false);
			}
		} else {
			handleDraftsDispaly(addHouseInfo, isFromDrafts);
			rootView.findViewById(R.id.iv_location_arrow).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.iv_building_arrow).setVisibility(View.VISIBLE);
		}
		// These run after every mode, so trade type and property type are overwritten with 1 even
		// when the loaded record held other values.
		addHouseInfo.setTradeType(1);
		PropertyType = 1;
		PropertyTypeName = context.getString(R.string.club_action_house);
		addHouseInfo.setPropertyType(PropertyType);
		addHouseInfo.setPropertyTypeName(PropertyTypeName);
		addPicGridView.setAdapter(addHousePicAdapter);
		// Appends the blank add slot when photos is under the maximum, so the grid offers an add
		// tile.
		checkEmptyPhoto();
		addHousePicAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {

			@Override
			public void onClickCallBack(int positionNew, int viewId) {
				// Taps are ignored while compression runs, because the placeholder slots are
				// filled by position and must not shift.
				if (!ifPhotoLoaded()) {
					return;
				}
				if (viewId == R.id.add_pic_iv) {
					PublicUtils.KeyBoardHiddent(getActivity());
					LogUtil.d("linjie", "checkEmptyPhoto size == " + photos.size());
					// A blank file name marks the add tile, which opens the photo dialog. A filled
					// slot opens the tag viewer at that photo with all the paths and tags, and its
					// result comes back to onActivityResult.
					if (photos != null && StringUtil.isNull(photos.get(positionNew).getFileName())) {
						whichPostion = positionNew;
						PublicUtils.KeyBoardHiddent(getActivity());
						menuWindow.show();
					} else {
						Intent intent = new Intent(context, ActivityBigPicWithTag.class);
						if (tagMap.size() > 0) {
							intent.putExtra("picTagStr", gson.toJson(tagMap));
						}
						intent.putExtra("isEdit", true);
						intent.putExtra("whichPhoto", positionNew);
						intent.putStringArrayListExtra("imgsUrl", tmplist);
						startActivityForResult(intent, 222);
					}
				} else if (viewId == R.id.rv_pic_content) {
					// Only a filled slot opens the delete window; a tap on the blank add tile does
					// nothing here.
					if (photos != null && StringUtil.isNull(photos.get(positionNew).getFileName())) {
					} else {
						whichPostion = positionNew;
						houseAddPhotosActionWindow.showAtLocation((View) rootView.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				}
			}
		});
		menuWindow = new PhotoDialog(getActivity(), itemsOnClick);
		houseAddPhotosActionWindow = new HouseAddPhotosActionWindow(getActivity(), houseAddPhotosItemsOnClick);
		myPopuWheelLayout.setClickCallBack(new PopuWheelClubLayout.ClickCallBack() {

			@SuppressWarnings("deprecation")
			@Override
			public void onMyClick(int clickType, List<WheelView> wlist) {
				if (clickType == PopuWheelClubLayout.CLICK_CONFIRM) {
					switch (whichChoose) {
					// Wheel indexes map back through the same lists the wheel was built from; for
					// example, house type index 2 stores houseTypeAllStrs[0][2] both in the view
					// and in the listing.
					case 1:
						if (StringUtil.isListNoNull(wlist) && wlist.size() >= 1) {
							int num0 = wlist.get(0).getCurrentItem();
							houseTypeSelect[0] = num0;
							tv_house_type.setText(houseTypeAllStrs.get(0).get(num0));
							addHouseInfo.setHouseType(houseTypeAllStrs.get(0).get(num0));
						}
						break;
					case 2:
						// All five columns are needed. The display text joins each chosen value
						// with its column word. If homeMinRooms were 1, room index 2 would give
						// "3" followed by the room word, because the index counts from the range
						// minimum and is not itself the count.
						if (StringUtil.isListNoNull(wlist) && wlist.size() >= 5) {
							int num0 = wlist.get(0).getCurrentItem();
							int num1 = wlist.get(1).getCurrentItem();
							int num2 = wlist.get(2).getCurrentItem();
							int num3 = wlist.get(3).getCurrentItem();
							int num4 = wlist.get(4).getCurrentItem();
							roomSelect[0] = num0;
							roomSelect[1] = num1;
							roomSelect[2] = num2;
							roomSelect[3] = num3;
							roomSelect[4] = num4;
							tv_house.setText(layoutStrs.get(0).get(num0) + context.getString(roomlayoutInts[0]) + layoutStrs.get(1).get(num1) + context.getString(roomlayoutInts[1]) + layoutStrs.get(2).get(num2) + context.getString(roomlayoutInts[2]) + layoutStrs.get(3).get(num3) + context.getString(roomlayoutInts[3]) + layoutStrs.get(4).get(num4) + context.getString(roomlayoutInts[4]));
							addHouseInfo.setS(layoutStrs.get(0).get(num0));
							addHouseInfo.setT(layoutStrs.get(1).get(num1));
							addHouseInfo.setC(layoutStrs.get(2).get(num2));
							addHouseInfo.setW(layoutStrs.get(3).get(num3));
							addHouseInfo.setY(layoutStrs.get(4).get(num4));
							addHouseInfo.setSTCWY(tv_house.getText().toString());
						}
						break;
					case 3:
						if (StringUtil.isListNoNull(wlist) && wlist.size() >= 1) {
							int num0 = wlist.get(0).getCurrentItem();
							houseAgeSelect[0] = num0;
							tv_house_age.setText(houseAgeStrs.get(0).get(num0));
							// The stored value is the year picked on the wheel, parsed from its
							// string (for example "2005" becomes 2005); doOrEditAddHouse sends it
							// as HouseAge.
							addHouseInfo.setHouseAge(Integer.valueOf(houseAgeStrs.get(0).get(num0)));
						}
						break;
					}
				}
			}
		});
		popuLinkLayout.setClickCallBack(new PopuLinkListViewLayout.ClickCallBack() {

			@Override
			public void onMyClick(int leftPosition, int rightPosition) {
				// The left index picks the building and the right index picks a unit from the
				// comma-split names. Example: units "A,B" with right index 1 give "B". An index
				// out of range keeps the previous unit.
				addHouseInfo.setBuilding(bulidingCellList.get(leftPosition).getDongName());
				String[] strs = bulidingCellList.get(leftPosition).getUnitName().split(",");
				if (strs != null && strs.length > rightPosition) {
					addHouseInfo.setUnit(strs[rightPosition]);
				}
				tv_house_cell.setText(addHouseInfo.getBuilding() + addHouseInfo.getUnit());
			}
		});
		checkBox_key.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				addHouseInfo.setHasKey(isChecked);
			}
		});
		// Builds the layout and year wheel lists locally, then asks the server for house type
		// labels; the reply fills houseTypeAllStrs in handleMessage.
		initLayoutLists();
		initHouseAgess();
		getHouseTypeList();
		edtText_customer_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear-name icon is visible only while the name field has text.
				if (s.length() > 0) {
					iv_remove_name.setVisibility(View.VISIBLE);
				} else {
					iv_remove_name.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		if (!isEdit) {
			watcher = new PhoneUtil.PhoneTextWatcher(edtText_customer_phone, ll_phone_clean);
			edtText_customer_phone.addTextChangedListener(watcher);
		}
	}

	@Override
	public void setListener() {
		// The popup's add button is wired separately in handleMessage, and its clicks arrive in
		// onClick as tv_leftButton.
		rv_house_cell.setOnClickListener(this);
		rootView.findViewById(R.id.rv_select_home).setOnClickListener(this);
		rootView.findViewById(R.id.rv_select_neighborhood).setOnClickListener(this);
		rootView.findViewById(R.id.lv_house_type).setOnClickListener(this);
		rootView.findViewById(R.id.lv_house_age).setOnClickListener(this);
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
		switch (message.getCmd()) {
		// 503 is the same command that handleMessage broadcasts through TViewWatcher after a
		// successful add.
		case 503:// 提交修改
			getActivity().finish();
			break;
		}
	}

	@Override
	public boolean handleMessage(Message message) {
		// message.obj must be a KResponseResult. A non-zero code skips every success branch; of
		// those codes, only -20161022 shows a dialog, with the server message.
		KResponseResult<?> response = (KResponseResult<?>) message.obj;
		if (response.getCode() != 0) {
			if (response.getCode() == -20161022) {
				String errorStr = response.getMessage();
				addPublicHouseUtils.showConfirmDialog(errorStr);
			}
		} else if (message.what == R.id.get_salehouse_add) {
			// After a successful add, the draft is deleted, a toast shows how many others added
			// the listing, 503 is broadcast, the detail screen opens with the new id, and this
			// screen closes. A null result is replaced, so the id and count take the defaults of a
			// new AddResult.
			handleDrafts();
			BaseResponse messageHelper = new BaseResponse();
			AddResult result = (AddResult) response.getData();
			if (result == null) {
				result = new AddResult();
			}
			if (result.getCount() > 0) {
				ToastUtils.showMessage(context, "有" + result.getCount() + "人添加了此房源", Toast.LENGTH_LONG);
			}
			messageHelper.setWhat(200);
			messageHelper.setCmd(503);
			TViewWatcher.newInstance().notifyAll(messageHelper);
			Intent intent = new Intent(getActivity(), HouseDetailActivity.class);
			intent.putExtra("houseDetailId", "" + result.getId());
			intent.putExtra("tradeType", 1);
			startActivity(intent);
			getActivity().finish();
		} else if (message.what == R.id.get_common_getbuildinginfolist) {
			// A non-empty list switches to picking from the popup, whose left button opens the
			// self-add village screen. An empty list switches to the typed building and unit
			// fields.
			bulidingCellList = (List<ClubHouseCellTag>) response.getData();
			if (StringUtil.isListNoNull(bulidingCellList)) {
				rv_house_cell.setVisibility(View.VISIBLE);
				rvHouseCellEdit.setVisibility(View.GONE);
				popuLinkLayout.setLinkViews(context, bulidingCellList);
				popuLinkLayout.setLeftButton("添加");
				popuLinkLayout.setLeftButtonListener(FragmentFirstSaleHouseHome.this);
			} else {
				rv_house_cell.setVisibility(View.GONE);
				rvHouseCellEdit.setVisibility(View.VISIBLE);
			}
			// On the first reply, loaded values are kept. If typing mode is active, a missing
			// suffix is added to the stored value only; for example, typed "3" is stored as "3"
			// plus the building word. Text that already ends with the suffix is just written back
			// trimmed.
			if (isFirstStart) {
				isFirstStart = false;
				if (rv_house_cell.getVisibility() == View.GONE) {
					if (editTextHouse.getText().toString().trim().endsWith(context.getString(R.string.house_cell_buliding))) {
						editTextHouse.setText(editTextHouse.getText().toString().trim());
					} else {
						addHouseInfo.setBuilding(editTextHouse.getText().toString().trim() + context.getString(R.string.house_cell_buliding));
					}

					if (editTextCell.getText().toString().trim().endsWith(context.getString(R.string.house_cell_cell))) {
						editTextCell.setText(editTextCell.getText().toString().trim());
					} else {
						addHouseInfo.setUnit(editTextCell.getText().toString().trim() + context.getString(R.string.house_cell_cell));
					}
				}
			} else {// 第一次不清空
				tv_house_cell.setText("");
				editTextHouse.setText("");
				editTextCell.setText("");
				addHouseInfo.setBuilding("");
				addHouseInfo.setUnit("");
			}
		} else if (message.what == R.id.get_labelhouse_query) {
			// The list is rebuilt from scratch. An empty first reply triggers one retry through
			// isFirst; after that, even an empty list is added as the single wheel column.
			List<MarkDean> tempList = (List<MarkDean>) response.getData();
			houseTypeAllStrs.clear();
			houseTypeItems.clear();
			if (!StringUtil.isListNoNull(tempList) && isFirst) {
				isFirst = false;
				getHouseTypeList();
			} else {
				if (tempList != null) {
					for (MarkDean dean : tempList) {
						houseTypeItems.add(dean.getLabelName());
					}
				}
				houseTypeAllStrs.add(houseTypeItems);
			}
		} else if (message.what == R.id.get_salehouse_update) {
			// A successful update tied to a demand with a chat name broadcasts 10089 and asks
			// whether to notify the chat partner; otherwise it returns RESULT_OK and closes.
			if (demandId > 0 && !StringUtil.isNull(userHXname)) {
				BaseResponse messageHelper = new BaseResponse();
				messageHelper.setWhat(10089);
				messageHelper.setCmd(10089);
				TViewWatcher.newInstance().notifyAll(messageHelper);
				showShareDialog();
			} else {
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}
		} else if (message.what == R.id.get_common_deletefile) {
			// Runs after the server confirms a network photo was deleted. The trailing blank slot
			// is dropped first so the removal acts only on real photos, then checkEmptyPhoto adds
			// it back. beforePicNum drops by one because only server photos are deleted this way.
			// tmplist and tagMap are shifted here too, in step with photos.
			if (StringUtil.isNull(photos.get(photos.size() - 1).getFileName())) {
				// Removing the blank slot first makes whichPostion index real photos, and
				// checkEmptyPhoto adds the slot back at the end.
				photos.remove(photos.size() - 1);
			}
			beforePicNum--;
			photos.remove(whichPostion);
			shiftPicTags(whichPostion);
			addHousePicAdapter.clearTo(photos);
			addHousePicAdapter.notifyDataSetChanged();
			checkEmptyPhoto();
		} else if (message.what == R.id.get_detail_sale) {
			// The fetched record replaces the form's info. handleEditDispaly runs while isEdit is
			// still false, so when the demand is already saved the phone lock is applied here
			// instead of in handleShowViewValues. An unsaved demand stays in new mode and loads
			// the village's buildings.
			addHouseInfo = (AddHouseInfo) response.getData();
			if (addHouseInfo != null) {
				handleEditDispaly(addHouseInfo);
				if (addHouseInfo.isDemandSaved() == 1) {
					isEdit = true;
					rootView.findViewById(R.id.iv_location_arrow).setVisibility(View.GONE);
					rootView.findViewById(R.id.iv_building_arrow).setVisibility(View.GONE);
					if (!addHouseInfo.isSystem()) {
						editTextRoomNumber.setFocusable(false);
						editTextRoomNumber.setEnabled(false);
					}
					edtText_customer_phone.setFocusable(false);
					ll_phone_add.setVisibility(View.GONE);
					ll_inner_phone.setEnabled(false);
					ll_phone_clean.setVisibility(View.GONE);
				} else {
					isEdit = false;
					getBulidngCellsList(addHouseInfo.getVillageCode());
				}
			}
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		// The first switch tests resultCode, not requestCode: the picker returns 123 with its
		// paths, and the tag viewer returns 222 with its tags. The requestCode switch further down
		// runs only for RESULT_OK.
		switch(resultCode){
		case 123:
			// Opens the tag viewer at the first new photo with the existing paths followed by the
			// picked ones. Example: 2 existing and 3 picked give whichPhoto 2 and 5 URLs.
			Intent intent = new Intent(context, ActivityBigPicWithTag.class);
			ArrayList<String> tmp = new ArrayList<String>();
			strlist = data.getStringArrayListExtra("list");
			intent.putExtra("whichPhoto", tmplist.size());
			tmp.addAll(tmplist);
			tmp.addAll(strlist);
			if (tagMap.size() > 0) {
				intent.putExtra("picTagStr", gson.toJson(tagMap));
			}
			intent.putExtra("isEdit", true);
			intent.putStringArrayListExtra("imgsUrl", tmp);
			startActivityForResult(intent, 222);
			break;
		case 222:
			// Rebuilds every photo description from the returned tags. For example, with
			// beforePicNum 2, key 1 takes the server picId of picture 1, and key 3 gets picId 0
			// and num 1.
			String str = data.getStringExtra("picTagStr");
			tagMap = gson.fromJson(str, new TypeToken<Map<Integer, List<String>>>() {
			}.getType());
			List<PhotoTag> lsPhotoDes = new ArrayList<PhotoTag>();
			for (int i : tagMap.keySet()) {
				PhotoTag photoTag = new PhotoTag();
				if (i < beforePicNum) {
					photoTag.setPicId(Integer.parseInt(addHouseInfo.getPicList().get(i).getPicId()));
				} else {
					photoTag.setPicId(0);
					photoTag.setNum(i - beforePicNum);
				}
				photoTag.setLabels(tagMap.get(i));
				lsPhotoDes.add(photoTag);
			}
			addHouseInfo.setLsPhotoDes(lsPhotoDes);
			// The blank slot is dropped so that placeholders go right after the real photos; it is
			// added back below only if the maximum allows.
			if (StringUtil.isNull(photos.get(photos.size() - 1).getFileName())) {
				photos.remove(photos.size() - 1);
			}
			// Each new path gets a "placeHold" entry so its slot exists before compression ends.
			// PhotoCompressTask then overwrites slot tmplist.size() + i, which keeps photos, tmplist and
			// tagMap keys on the same indexes. Example: 2 existing photos and 3 picked give
			// placeholders at 2, 3 and 4, with the blank add slot at 5 if the max allows it. The
			// taskList is replaced, so ifPhotoLoaded only checks this batch.
			taskList = new LinkedList<PhotoCompressTask>();
			// After a viewer opened on an existing photo, strlist is empty, so no placeholders or
			// tasks are created and only the tags are refreshed.
			for (int i = 0; i < strlist.size(); i++) {
				AddHouseInfo.PicListEntity picListEntity = new AddHouseInfo.PicListEntity();
				picListEntity.setIsNetFile(false);
				picListEntity.setFileName("placeHold");
				photos.add(picListEntity);
			}
			if (photos.size() < ConfigMe.houseAddMaxPhoto) {
				AddHouseInfo.PicListEntity picListEntity = new AddHouseInfo.PicListEntity();
				picListEntity.setFileName("");
				photos.add(picListEntity);
			}
			addHousePicAdapter.clearTo(photos);
			for(int i = 0;i < strlist.size();i++){
				AddHouseInfo.PicListEntity p = new AddHouseInfo.PicListEntity();
				p.setIsNetFile(false);
				p.setLocalPath(strlist.get(i));
				// Each task remembers its target slot, tmplist.size() + i, which is computed
				// before tmplist grows.
				p.setPos(tmplist.size() + i);
				PhotoCompressTask m = new PhotoCompressTask(p);
				taskList.add(m);
			}
			// tmplist grows by the batch and strlist is cleared, so a later result from the viewer
			// does not add the same paths again.
			tmplist.addAll(strlist);
			strlist.clear();
			for(PhotoCompressTask m : taskList){
				// THREAD_POOL_EXECUTOR lets the tasks of a batch compress in parallel rather than
				// one after another on the default serial executor.
				m.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			break;
		}
		// Results of getActivity().startActivityForResult reach the activity's onActivityResult,
		// so these cases depend on the activity passing its results on.
		if (resultCode == getActivity().RESULT_OK) {
			switch (requestCode) {
			case 201:
				// A new village resets the building and unit. The building-list reply that follows
				// clears them again, because isFirstStart is already false by then.
				suggestionData = (SuggestionData) data.getSerializableExtra("suggestionData");
				tv_neighborhood.setText(suggestionData.getKey());
				getBulidngCellsList(suggestionData.getCode());
				addHouseInfo.setBuilding("");
				addHouseInfo.setUnit("");
				tv_house_cell.setText("");
				editTextHouse.setText("");
				editTextCell.setText("");
				break;
			case 202:
				// The label screens return the chosen labels as one string in markStr, and it is
				// copied to both the view and the listing.
				tv_house_type.setText(data.getStringExtra("markStr"));
				addHouseInfo.setHouseType(tv_house_type.getText().toString());
				break;
			case 203:
				tv_belong.setText(data.getStringExtra("markStr"));
				addHouseInfo.setOwnerships(tv_belong.getText().toString());
				break;
			case 204:
				tv_house_description_labels.setText(data.getStringExtra("markStr"));
				addHouseInfo.setHouseLabels(tv_house_description_labels.getText().toString());
				break;
			case 211:
				// Replaces the whole listing object with the one returned; the views are not
				// refreshed here.
				addHouseInfo = (AddHouseInfo) data.getSerializableExtra("addHouseInfo");
				break;
			case 223:
				// PhoneUtil.getPhone fills static fields (formatString, username, phoneString)
				// that are read right after it, so these reads depend on that call running first.
				// The country code is taken from the raw number.
				Uri uri = data.getData();
				PhoneUtil.getPhone(getActivity(), uri);
				edtText_customer_phone.setText(PhoneUtil.formatString);
				edtText_customer_phone.setSelection(PhoneUtil.formatString.length());
				edtText_customer_name.setText(PhoneUtil.username);
				edtText_customer_name.setSelection(PhoneUtil.username.length());
				tag = PhoneUtil.getPhoneTag(PhoneUtil.phoneString);
				phone1_tv.setText(tag);
				break;
			case 224:
				// A building added by hand moves the form to typing mode, closes the link popup,
				// and copies the building, unit and room from the result.
				villageInfo = (VillageInfo) data.getSerializableExtra("villageinfo");
				rv_house_cell.setVisibility(View.GONE);
				rvHouseCellEdit.setVisibility(View.VISIBLE);
				popuLinkLayout.toggle();
				editTextHouse.setText(villageInfo.getBuilding());
				editTextCell.setText(villageInfo.getUnit());
				editTextRoomNumber.setText(villageInfo.getRoom());
				break;
			}
		}
		//自定义相机拍照
		if(resultCode == getActivity().RESULT_OK && requestCode == 2){
			String cameraFilePath = PhotoUtil.fileName;
			if(cameraFilePath != null){
				Intent intent1 = new Intent(context, ActivityBigPicWithTag.class);
				ArrayList<String> tmp = new ArrayList<String>();
				strlist.clear();
				tmp.addAll(tmplist);
				strlist.add(cameraFilePath);
				intent1.putExtra("whichPhoto", tmplist.size());
				tmp.addAll(strlist);
				if (tagMap.size() > 0) {
					intent1.putExtra("picTagStr", gson.toJson(tagMap));
				}
				intent1.putExtra("isEdit", true);
				intent1.putStringArrayListExtra("imgsUrl", tmp);
				startActivityForResult(intent1, 222);
			}else{
				Toast.makeText(getActivity(), "拍照失败！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * description 删除草稿箱
	 */
	private boolean handleDrafts() {
		// A draft is deleted only when this form came from drafts and the draft has a non-zero
		// MKId; the static refresh flag is set before the delete so the drafts list reloads.
		boolean isDeleteSuccess = false;
		if (addHouseInfo != null && isFromDrafts && addHouseInfo.getMKId() != 0) {
			HomeHelperActivity.isDraftsRefresh = true;
			isDeleteSuccess = DraftsDao.getInstance(context).deleteDrafts(addHouseInfo);
		}
		return isDeleteSuccess;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btnAddSave) {// 提交添加或修改
			// After a submit, the button stays unclickable for one second to drop repeated taps.
			// The background thread only sleeps, and the re-enable is posted back to the UI
			// thread.
			if (doCheckEmpty() && ifPhotoLoaded()) {
				btnAddSave.setClickable(false);
				setHouseInfo();
				doOrEditAddHouse();
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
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
		} else if (id == R.id.rv_house_cell) {// 楼幢与单元
			// The building popup opens only for new listings or system listings, and only once the
			// village has a building list.
			if (!isEdit || addHouseInfo.isSystem()) {
				if (!StringUtil.isListNoNull(bulidingCellList)) {
					ToastUtils.showMessage(context, "请先选择小区", Toast.LENGTH_LONG);
				} else {
					PublicUtils.KeyBoardHiddent(getActivity());
					popuLinkLayout.setTitle(context.getString(R.string.club_action_house_cell_hint));
					popuLinkLayout.toggle();
				}
			}
		} else if (id == R.id.rv_select_home) {// 房型
			PublicUtils.KeyBoardHiddent(getActivity());
			myPopuWheelLayout.showSheelViews(context, roomlayoutInts, layoutStrs);
			myPopuWheelLayout.setWheelTitle(context.getString(R.string.club_action_house_select_hint));
			// An empty layout opens the wheel at indexes {2,2,1,1,1}; after a choice, the wheel
			// reopens on roomSelect.
			if (StringUtil.isNull(tv_house.getText().toString().trim())) {
				myPopuWheelLayout.setCurrentNumbers(new int[] { 2, 2, 1, 1, 1 });
			} else {
				myPopuWheelLayout.setCurrentNumbers(roomSelect);
			}
			whichChoose = 2;
			myPopuWheelLayout.toggle();
		} else if (id == R.id.lv_house_type) {// 户型
			PublicUtils.KeyBoardHiddent(getActivity());
			myPopuWheelLayout.showSheelViews(context, houseTypeInts, houseTypeAllStrs);
			myPopuWheelLayout.setWheelTitle(context.getString(R.string.club_action_housetype_select_hint));
			myPopuWheelLayout.setCurrentNumbers(houseTypeSelect);
			whichChoose = 1;
			myPopuWheelLayout.toggle();
		} else if (id == R.id.lv_house_age) {// 楼龄
			PublicUtils.KeyBoardHiddent(getActivity());
			myPopuWheelLayout.showSheelViews(context, houseAgeInts, houseAgeStrs);
			myPopuWheelLayout.setWheelTitle(context.getString(R.string.club_action_houseage_select_hint));
			myPopuWheelLayout.setCurrentNumbers(houseAgeSelect);
			whichChoose = 3;
			myPopuWheelLayout.toggle();
		} else if (id == R.id.rv_select_neighborhood) {// 小区选择
			// Changing the village is allowed only when the listing is new or a system listing; a
			// system listing passes its current village name as the search text.
			if (!isEdit || addHouseInfo.isSystem()) {
				Intent intent = new Intent(getActivity(), SearchVillageInfoActivity.class);
				if (addHouseInfo.isSystem() && tv_neighborhood.getText().length() > 0) {
					intent.putExtra("queryString", tv_neighborhood.getText().toString());
				}
				getActivity().startActivityForResult(intent, 201);
			}
		} else if (id == R.id.btn_man) {// 客户性别-男
			// Owner sex is 1 for man and 0 for woman, the same values handleShowViewValues reads
			// to check a button.
			addHouseInfo.setOwnerSex(1);
		} else if (id == R.id.btn_woman) {// 客户性别-女
			addHouseInfo.setOwnerSex(0);
		} else if (id == R.id.rv_belong) {// 权属标签
			// Multi-select ownership labels, label type 3; the current selection is passed so the
			// screen can mark it, and the result comes back as 203.
			Intent intent = new Intent(getActivity(), MarkAddAndSelectActivity.class);
			intent.putExtra("title", "权属标签");
			intent.putExtra("isSingle", false);
			intent.putExtra("labelType", 3);
			intent.putExtra("tradeType", 1);
			intent.putExtra("propertyType", addHouseInfo.getPropertyType());
			intent.putExtra("selectedStr", addHouseInfo.getOwnerships());
			getActivity().startActivityForResult(intent, 203);
		} else if (id == R.id.rv_house_labels) {// 房源描述标签
			// The same label screen with label type 7 for description labels, answered as 204.
			Intent intent = new Intent(getActivity(), MarkAddAndSelectActivity.class);
			intent.putExtra("title", "房源描述标签");
			intent.putExtra("isSingle", false);
			intent.putExtra("labelType", 7);
			intent.putExtra("tradeType", 1);
			intent.putExtra("propertyType", addHouseInfo.getPropertyType());
			intent.putExtra("selectedStr", addHouseInfo.getHouseLabels());
			getActivity().startActivityForResult(intent, 204);
		} else if (id == R.id.iv_remove_name) {// remove 客户姓名
			edtText_customer_name.setText("");
		} else if (id == R.id.ll_phone_add) {// 添加电话
			// Picks a contact; the result is read in the 223 case through PhoneUtil.
			Intent it = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			getActivity().startActivityForResult(it, 223);
		} else if (id == R.id.tv_leftButton) {
			Intent it = new Intent();
			it.setClass(context, AddVillagSelfActivity.class);
			it.putExtra("showMore", true);
			it.putExtra("villageName", suggestionData != null ? suggestionData.getKey() : addHouseInfo.getVillageName());
			it.putExtra("address", suggestionData != null ? suggestionData.getAddress() : addHouseInfo.getAddress());
			getActivity().startActivityForResult(it, 224);
		} else if (id == R.id.ll_inner_phone) {// 选择国家代码
			PublicUtils.KeyBoardHiddent(getActivity());
			// The adapter is set each time the popup opens, and the wheel does not wrap around.
			rlCountryCodePopup.setVisibility(View.VISIBLE);
			countryCodeWheelView.setAdapter(new CountryCodeAdapter());
			countryCodeWheelView.setCyclic(false);
			rlCountryCodePopup.toggle();
		} else if (id == R.id.ll_phone_clean) {
			edtText_customer_phone.setText("");
		}
	}

	public boolean doCheckEmpty() {
		// Checks run in order, and only the first failure is shown; the building check follows
		// whichever building input is visible. A system listing must have its village picked again
		// in this session. Floor values are compared as floats, so floor 12 with 6 total fails.
		if (StringUtil.isNull(tv_neighborhood.getText().toString())) {
			ToastUtils.showMessage(context, "小区不能为空", Toast.LENGTH_LONG);
		} else if (rv_house_cell.getVisibility() == View.VISIBLE && StringUtil.isNull(tv_house_cell.getText().toString())) {
			ToastUtils.showMessage(context, "楼幢和单元不能为空", Toast.LENGTH_LONG);
		} else if (rv_house_cell.getVisibility() == View.GONE && (StringUtil.isNull(editTextHouse.getText().toString().trim()) || StringUtil.isNull(editTextCell.getText().toString().trim()))) {
			ToastUtils.showMessage(context, "楼幢和单元不能为空", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(editTextRoomNumber.getText().toString().trim())) {
			ToastUtils.showMessage(context, "房号不能为空", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(editTextWhichBuliding.getText().toString())) {
			ToastUtils.showMessage(context, "层数不能为空", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(editTextAllBuliding.getText().toString())) {
			ToastUtils.showMessage(context, "总楼层不能为空", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(editText_buliding_area.getText().toString())) {
			ToastUtils.showMessage(context, "建筑面积不能为空", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(editText_price.getText().toString())) {
			ToastUtils.showMessage(context, "价格不能为空", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(tv_house_type.getText().toString())) {
			ToastUtils.showMessage(context, "户型不能为空", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(tv_house.getText().toString())) {
			ToastUtils.showMessage(context, "居室不能为空", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(edtText_customer_name.getText().toString())) {
			ToastUtils.showMessage(context, "客户姓名不能为空", Toast.LENGTH_LONG);
		} else if (addHouseInfo.isSystem() && suggestionData == null) {
			ToastUtils.showMessage(context, "请重新选择小区", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(edtText_customer_phone.getText().toString().trim())) {
			ToastUtils.showMessage(context, "客户电话不能为空", Toast.LENGTH_LONG);
		} else if (BaseNumberUtils.StringToFloat(editTextWhichBuliding.getText().toString().trim()) > BaseNumberUtils.StringToFloat(editTextAllBuliding.getText().toString().trim())) {
			ToastUtils.showMessage(context, "所在楼层应小于总楼层", Toast.LENGTH_LONG);
		} else {
			// A phone that contains "****" is left out of the format check and keeps its stored
			// value. checkPhone returns 1 for a bad format and 2 for a missing leading 0; any
			// other result stores the bare number, and setHouseInfo adds the country code.
			if (!edtText_customer_phone.getText().toString().trim().contains("****")) {
				int checkPhone = PhoneUtil.checkPhone(edtText_customer_phone, tag);
				if (checkPhone == 1) {
					ToastUtils.showMessage(context, "客户电话格式错误", Toast.LENGTH_LONG);
					return false;
				} else if (checkPhone == 2) {
					ToastUtils.showMessage(context, "客户电话号码前请加0", Toast.LENGTH_LONG);
					return false;
				} else {
					addHouseInfo.setOwnerPhone(PhoneUtil.phoneString);
				}
			}
			return true;
		}
		return false;
	}

	private void checkEmptyPhoto() {
		// Callers must remove an existing blank slot first, or a second one is added. Example:
		// with a maximum of 9, eight photos get a slot and nine get none.
		if (photos.size() < ConfigMe.houseAddMaxPhoto) {
			AddHouseInfo.PicListEntity picListEntity = new AddHouseInfo.PicListEntity();
			picListEntity.setFileName("");
			photos.add(picListEntity);
		}
		LogUtil.d("linjie", "checkEmptyPhoto size == " + photos.size());
		addHousePicAdapter.clearTo(photos);
		addHousePicAdapter.notifyDataSetChanged();
	}

	private void initLayoutLists() {
		layoutStrs.clear();
		roomStrs.clear();
		hallStrs.clear();
		kitchenStrs.clear();
		toiletStrs.clear();
		balconyStrs.clear();
		// Each column lists its inclusive ConfigMe range as strings, so index 0 holds the minimum
		// and wheel indexes count from it.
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

	/** 楼龄：从今年倒数到最小年份 */
	private void initHouseAgess() {
		houseAgeStrs.clear();
		ageStrs.clear();
		// With current year Y and minimum M, the list has Y−M+1 entries, with Y at index 0.
		int maxYear = Integer.valueOf(new SimpleDateFormat("yyyy").format(new Date()));
		for (int i = maxYear; i >= ConfigMe.homeAgeMinRooms; i--) {
			ageStrs.add("" + i);
		}
		houseAgeStrs.add(ageStrs);
	}

	/** 选择图片 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The dialog closes before the guard, so a tap during compression closes the menu and
			// does nothing else.
			menuWindow.dismiss();
			if (!ifPhotoLoaded()) {
				return;
			}
			int viewId = v.getId();
			if (viewId == R.id.btn_take_photo) {
				// The camera result comes back with request code 2; the gallery picker below uses
				// request code 1, and its paths come back under result code 123.
				PhotoUtil.camera(getActivity());
			} else if (viewId == R.id.btn_pick_photo) {
				Intent intent = new Intent(getActivity(), SelectImagesActivity.class);
				// photos.size() includes the blank add slot, which is not a photo. Example: 3 photos
				// plus the slot with a limit of 9 allows 6 more.
				intent.putExtra("maxPhoto", ConfigMe.maxAddHousePhotos - photos.size() + 1);
				startActivityForResult(intent, 1);
			}
		}

	};

	/**
	 * Each entry is a server photo (isNetFile true), a local photo, a "placeHold" slot waiting for
	 * compression, or a trailing blank add slot whose file name is empty.
	 */
	protected List<AddHouseInfo.PicListEntity> photos = new ArrayList<>();
	/** 删除图片 */
	private View.OnClickListener houseAddPhotosItemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			houseAddPhotosActionWindow.dismiss();
			if (v.getId() == R.id.btn_delete_photo) {
				// A server photo is deleted through the server first, and the list is updated in
				// the get_common_deletefile reply; a local photo is removed at once.
				if (photos.get(whichPostion).isNetFile()) {
					doRemovePhoto(photos.get(whichPostion).getPicId(), photos.get(whichPostion).getFileName());
				} else {
					if (StringUtil.isNull(photos.get(photos.size() - 1).getFileName())) {
						photos.remove(photos.size() - 1);
					}
					photos.remove(whichPostion);
					addHousePicAdapter.clearTo(photos);
					addHousePicAdapter.notifyDataSetChanged();
					checkEmptyPhoto();
					// tmplist and tagMap are shifted at once for a local photo.
					shiftPicTags(whichPostion);
				}
			}
		}

	};

	/**
	 * tmplist and tagMap shift with photos, so that tag keys keep matching photo indexes.
	 * Example: keys {0, 2, 3}, delete index 2, result {0, 2}.
	 */
	private void shiftPicTags(int index) {
		// index must address a real photo, because tmplist holds no entry for the blank slot.
		tmplist.remove(index);
		Map<Integer, List<String>> tmpMap = new TreeMap<Integer, List<String>>();
		tagMap.remove(index);
		// A new map is filled while the old one is read, so keys are moved without modifying the
		// map being iterated.
		for (int i : tagMap.keySet()) {
			if (i > index) {
				tmpMap.put(i - 1, tagMap.get(i));
			} else {
				tmpMap.put(i, tagMap.get(i));
			}
		}
		tagMap = tmpMap;
	}

	VillageInfo villageInfo;

	public AddHouseInfo getHouseInfo() {
		// Returns null when no village is shown or there is no listing; otherwise it copies the
		// form into the listing and stamps the draft time.
		if (StringUtil.isNull(tv_neighborhood.getText().toString()) || addHouseInfo == null) {
			return null;
		}
		setHouseInfo();
		addHouseInfo.setDraftsTime(TimeUtils.getCurrentTime(TimeUtils.dateFormat));
		return addHouseInfo;
	}

	public void setHouseInfo() {
		// Village fields are copied only when a village was picked in this session, so a loaded
		// record keeps its own values otherwise.
		if (suggestionData != null) {
			addHouseInfo.setVillageName(suggestionData.getKey());
			addHouseInfo.setVillageCode(suggestionData.getCode());
			addHouseInfo.setAddress(suggestionData.getAddress());
			addHouseInfo.setLat("" + suggestionData.getLatitude());
			addHouseInfo.setLng("" + suggestionData.getLongitude());
			addHouseInfo.setDistrict(suggestionData.getDistrict());
			addHouseInfo.setAdminName(suggestionData.getCirlceBusiness());
		}
		addHouseInfo.setUsingArea(BaseNumberUtils.StringToFloat(editText_use_area.getText().toString().trim()));
		addHouseInfo.setCoveredArea(BaseNumberUtils.StringToFloat(editText_buliding_area.getText().toString().trim()));
		addHouseInfo.setSaleAmount(BaseNumberUtils.StringToFloat(editText_price.getText().toString().trim()));
		addHouseInfo.setOwnerName(edtText_customer_name.getText().toString().trim());
		addHouseInfo.setNote(editText_comment.getText().toString());
		// The phone is stored with its country code only when it passes checkPhone, and
		// doCheckEmpty has already stored the bare number, so a valid phone ends up prefixed here.
		if(edtText_customer_phone.length()>0 && PhoneUtil.checkPhone(edtText_customer_phone, tag) == 0){
			addHouseInfo.setOwnerPhone(tag + PhoneUtil.phoneString);
		}
		addHouseInfo.setCurrentfloor(editTextWhichBuliding.getText().toString().trim());
		addHouseInfo.setFloor(editTextWhichBuliding.getText().toString().trim());
		// In typing mode, the building and unit suffix words are added unless the text already
		// ends with them; in popup mode, the values set by the popup callback are kept.
		if (rv_house_cell.getVisibility() == View.GONE) {
			if (editTextHouse.getText().toString().trim().endsWith(context.getString(R.string.house_cell_buliding))) {
				addHouseInfo.setBuilding(editTextHouse.getText().toString().trim());
			} else {
				addHouseInfo.setBuilding(editTextHouse.getText().toString().trim() + context.getString(R.string.house_cell_buliding));
			}
			if (editTextCell.getText().toString().trim().endsWith(context.getString(R.string.house_cell_cell))) {
				addHouseInfo.setUnit(editTextCell.getText().toString().trim());
			} else {
				addHouseInfo.setUnit(editTextCell.getText().toString().trim() + context.getString(R.string.house_cell_cell));
			}
		}
		addHouseInfo.setRoom(editTextRoomNumber.getText().toString().trim());
		addHouseInfo.setTotalFloor(editTextAllBuliding.getText().toString().trim());
		// The full name joins the building, unit, floor, floor word, room and room word; for
		// example, building B, unit U, floor 5 and room 501 give B U 5 floor-word 501 room-word.
		addHouseInfo.setRoomFullName(addHouseInfo.getBuilding() + addHouseInfo.getUnit() + addHouseInfo.getFloor() + context.getResources().getString(R.string.club_house_floor) + editTextRoomNumber.getText().toString().trim() + context.getString(R.string.club_house_room));
		// An empty or unparsable building-year text stores 0, which handleShowViewValues shows as
		// a blank field.
		if (StringUtil.isNull(tv_house_age.getText().toString().trim())) {
			addHouseInfo.setHouseAge(0);
		} else {
			try {
				addHouseInfo.setHouseAge(Integer.valueOf(tv_house_age.getText().toString().trim()));
			} catch (Exception e) {
				addHouseInfo.setHouseAge(0);
			}
		}
	}

	private void handleDraftsDispaly(AddHouseInfo info, boolean isFromDrafts) {
		if (isFromDrafts) {
			handleShowViewValues(info);
		}
	}

	private void handleEditDispaly(AddHouseInfo info) {
		// Both callers pass the field itself. photos becomes the listing's own pic list, every
		// entry is marked as a server file, and beforePicNum goes up once per photo.
		if (addHouseInfo.getPicList() != null && addHouseInfo.getPicList().size() > 0) {
			photos = addHouseInfo.getPicList();
			int n = 0;
			for(AddHouseInfo.PicListEntity p : photos){
				beforePicNum++;
				tmplist.add(p.getBigPicUrl());
				List<String> list = new ArrayList<String>();
				// Labels are split on "|", with the pipe escaped for the regex, and empty pieces
				// are dropped; for example, "a||b" gives [a, b]. Photos without labels get no tag
				// key.
				for(String s : p.getLables().split("\\|")){
					if(!"".equals(s)){
						list.add(s);
					}
				}
				if(list.size() > 0){
					tagMap.put(n,list);
				}
				n++;
			}
			for(int i = 0;i < photos.size();i++){
				photos.get(i).setIsNetFile(true);
			}
		}
		handleShowViewValues(info);
	}
	private void handleShowViewValues(AddHouseInfo addHouseInfo) {
		tv_neighborhood.setText(addHouseInfo.getVillageName());
		tv_house_cell.setText(addHouseInfo.getBuilding() + addHouseInfo.getUnit());
		editTextHouse.setText(addHouseInfo.getBuilding());
		editTextCell.setText(addHouseInfo.getUnit());
		editTextRoomNumber.setText(addHouseInfo.getRoom());
		editTextWhichBuliding.setText(addHouseInfo.getCurrentfloor());
		editTextAllBuliding.setText(addHouseInfo.getTotalFloor());
		// bigDecimalZero turns the stored areas and price into text for the fields.
		editText_use_area.setText("" + BaseNumberUtils.bigDecimalZero(addHouseInfo.getUsingArea(), 0));
		editText_buliding_area.setText("" + BaseNumberUtils.bigDecimalZero(addHouseInfo.getCoveredArea(), 0));
		editText_price.setText("" + BaseNumberUtils.bigDecimalZero(addHouseInfo.getSaleAmount(), 0));
		tv_house_type.setText(addHouseInfo.getHouseType());
		tv_house.setText(addHouseInfo.getSTCWY());
		if (addHouseInfo.getHouseAge() == 0) {
			tv_house_age.setText("");
		} else {
			tv_house_age.setText("" + addHouseInfo.getHouseAge());
		}
		tv_belong.setText(addHouseInfo.getOwnerships());
		edtText_customer_name.setText(addHouseInfo.getOwnerName());
		edtText_customer_name.setSelection(edtText_customer_name.length());
		if (addHouseInfo.getOwnerSex() == 1) {
			btn_man.setChecked(true);
		} else {
			btn_woman.setChecked(true);
		}
		if(addHouseInfo.getOwnerPhone() != null){
			// A leading "+86" is removed before formatting, but the country code is derived from
			// the full stored number.
			if (addHouseInfo.getOwnerPhone().startsWith("+86")) {
				PhoneUtil.formatPhone(addHouseInfo.getOwnerPhone().substring(3));
			} else {
				PhoneUtil.formatPhone(addHouseInfo.getOwnerPhone());
			}
			if(PhoneUtil.formatString.length() > 0){
				edtText_customer_phone.setText(PhoneUtil.formatString);
				edtText_customer_phone.setSelection(PhoneUtil.formatString.length());
			}
			tag = PhoneUtil.getPhoneTag(addHouseInfo.getOwnerPhone());
			phone1_tv.setText(tag);
		}
		checkBox_key.setChecked(addHouseInfo.isHasKey());
		tv_house_description_labels.setText(addHouseInfo.getHouseLabels());
		checkBox_key.setChecked(addHouseInfo.isHasKey());
		tv_house_description_labels.setText(addHouseInfo.getHouseLabels());
		editText_comment.setText(this.addHouseInfo.getNote());
		// In edit mode the phone is locked and the contact and country-code pickers are disabled.
		if (isEdit) {
			edtText_customer_phone.setFocusable(false);
			ll_phone_add.setVisibility(View.GONE);
			ll_inner_phone.setEnabled(false);
		}
	}

	/**
	 * get house type
	 */
	private void getHouseTypeList() {
		Map<String, String> params = new HashMap<String, String>();
		// Asks for house type labels (label type 4) of this trade and property type; the reply
		// goes to handleMessage as get_labelhouse_query.
		params.put("labelType", "4");
		params.put("tradeType", "1");
		params.put("propertyType", "" + addHouseInfo.getPropertyType());
		params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_LABELHOUSE_QUERY, R.id.get_labelhouse_query, handler, new TypeToken<KResponseResult<List<MarkDean>>>() {
		}.getType());
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

	/**
	 * 小区的楼幢单元列表
	 */
	private void getBulidngCellsList(String villageCode) {
		Map<String, String> params = new HashMap<String, String>();
		// The reply goes to handleMessage as get_common_getbuildinginfolist, where isFirstStart
		// decides whether the current building and unit are cleared.
		params.put("villageCode", villageCode);
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_GET_COMMON_GETBUILDINFOLIST, R.id.get_common_getbuildinginfolist, handler, new TypeToken<KResponseResult<List<ClubHouseCellTag>>>() {
		}.getType());
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

	private void doRemovePhoto(String fileId, String fileName) {
		Map<String, String> params = new HashMap<String, String>();
		// The reply goes to handleMessage as get_common_deletefile, which removes
		// photos[whichPostion]; that index must still point at this photo when the reply arrives.
		params.put("fileId", fileId);
		params.put("fileName", fileName);
		params.put("filePackageId", "" + addHouseInfo.getPackageId());
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_COMMON_DELETEFILE, R.id.get_common_deletefile, handler, new TypeToken<KResponseResult<String>>() {
		}.getType());
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

	/**
	 * 添加or修改
	 */
	private void doOrEditAddHouse() {
		RequestParams params = new RequestParams();
		LinkedHashMap<String, File> map = new LinkedHashMap<String, File>();
		// Any demand id above -1 forces the update path, even for a record that handleMessage left
		// in new mode.
		if (demandId > -1) {
			isEdit = true;
		}
		// An update identifies the record by id, package and source; a new listing sends its
		// village code instead.
		if (isEdit) {
			params.addQueryStringParameter("id", "" + addHouseInfo.getId());
			params.addQueryStringParameter("PackageId", "" + addHouseInfo.getPackageId());
			params.addQueryStringParameter("Source", "" + addHouseInfo.getSource());
			params.addQueryStringParameter("IsDemandSaved", "" + addHouseInfo.isDemandSaved());
		} else {
			params.addQueryStringParameter("VillageCode", addHouseInfo.getVillageCode());
		}
		params.addQueryStringParameter("PropertyType", "" + addHouseInfo.getPropertyType());
		params.addQueryStringParameter("PropertyTypeName", addHouseInfo.getPropertyTypeName());
		params.addQueryStringParameter("Address", addHouseInfo.getAddress());
		params.addQueryStringParameter("VillageName", addHouseInfo.getVillageName());
		params.addQueryStringParameter("Lat", "" + addHouseInfo.getLat());
		params.addQueryStringParameter("Lng", "" + addHouseInfo.getLng());
		// A null or empty optional value is sent as an empty string.
		if (StringUtil.isNull(addHouseInfo.getDistrict())) {
			params.addQueryStringParameter("District", "");
		} else {
			params.addQueryStringParameter("District", addHouseInfo.getDistrict());
		}
		if (StringUtil.isNull(addHouseInfo.getAdminName())) {
			params.addQueryStringParameter("AdminName", "");
		} else {
			params.addQueryStringParameter("AdminName", addHouseInfo.getAdminName());
		}
		params.addQueryStringParameter("Building", addHouseInfo.getBuilding());
		params.addQueryStringParameter("Unit", addHouseInfo.getUnit());
		params.addQueryStringParameter("Floor", addHouseInfo.getFloor());
		params.addQueryStringParameter("Room", addHouseInfo.getRoom());
		params.addQueryStringParameter("RoomFullName", addHouseInfo.getRoomFullName());
		params.addQueryStringParameter("Currentfloor", addHouseInfo.getFloor());
		params.addQueryStringParameter("TotalFloor", addHouseInfo.getTotalFloor());
		params.addQueryStringParameter("UsingArea", "" + addHouseInfo.getUsingArea());
		params.addQueryStringParameter("CoveredArea", "" + addHouseInfo.getCoveredArea());
		params.addQueryStringParameter("SaleAmount", "" + addHouseInfo.getSaleAmount());
		params.addQueryStringParameter("S", "" + addHouseInfo.getS());
		params.addQueryStringParameter("T", "" + addHouseInfo.getT());
		params.addQueryStringParameter("C", "" + addHouseInfo.getC());
		params.addQueryStringParameter("W", "" + addHouseInfo.getW());
		params.addQueryStringParameter("Y", "" + addHouseInfo.getY());
		if (addHouseInfo.getHouseAge() == 0) {
			params.addQueryStringParameter("HouseAge", "0");
		} else {
			params.addQueryStringParameter("HouseAge", "" + addHouseInfo.getHouseAge());
		}
		if (StringUtil.isNull(addHouseInfo.getHouseType())) {
			params.addQueryStringParameter("HouseType", "");
		} else {
			params.addQueryStringParameter("HouseType", addHouseInfo.getHouseType());
		}
		if (StringUtil.isNull(addHouseInfo.getHouseLabels())) {
			params.addQueryStringParameter("HouseLabels", "");
		} else {
			params.addQueryStringParameter("HouseLabels", addHouseInfo.getHouseLabels());
		}
		params.addQueryStringParameter("HasKey", "" + addHouseInfo.isHasKey());
		if (StringUtil.isNull(addHouseInfo.getOwnerships())) {
			params.addQueryStringParameter("Ownerships", "");
		} else {
			params.addQueryStringParameter("Ownerships", addHouseInfo.getOwnerships());
		}
		if (StringUtil.isNull(addHouseInfo.getOwnerName())) {
			params.addQueryStringParameter("OwnerName", "");
		} else {
			params.addQueryStringParameter("OwnerName", addHouseInfo.getOwnerName());
		}
		if (StringUtil.isNull(addHouseInfo.getOwnerPhone())) {
			params.addQueryStringParameter("OwnerPhone", "");
		} else {
			params.addQueryStringParameter("OwnerPhone", addHouseInfo.getOwnerPhone());
		}
		params.addQueryStringParameter("OwnerSex", "" + addHouseInfo.getOwnerSex());
		if (StringUtil.isNull(editText_comment.getText().toString())) {
			params.addQueryStringParameter("Note", "");
		} else {
			params.addQueryStringParameter("Note", editText_comment.getText().toString());
		}
		params.addQueryStringParameter("CommissionPerc", "" + 0);
		params.addQueryStringParameter("CommissionTotalPerc", "" + 0);
		params.addQueryStringParameter("isfirst", "" + addPublicHouseUtils.getIsFirst());
		// GetPhotos
		for (int i = photos.size() - 1; i > -1; i--) {
			if (!StringUtil.isNull(photos.get(i).getFileName()) && !photos.get(i).isNetFile()) {
				File f = new File(photos.get(i).getFileName());
				// If a compressed file has gone missing, it is compressed again from the local
				// path, and the expected file name is sent.
				if(f.exists()){
					map.put("" + i, f);
				}else{
					LogUtil.e("linjie", "miss pic path == " + photos.get(i).getLocalPath());
					BitmapCompressUtils.SaveFileToSDCard(photos.get(i).getLocalPath(), "GEN");
					map.put("" + i, new File(photos.get(i).getFileName()));
				}
			}
		}
		if(addHouseInfo.getLsPhotoDes() != null && addHouseInfo.getLsPhotoDes().size() > 0){
			params.addQueryStringParameter("LsPhotoDes","" + gson.toJson(addHouseInfo.getLsPhotoDes()));
		}
		HttpNewUtils httpPostUtils;
		// An update posts to the update endpoint and expects a String. An add posts to the add
		// endpoint, expects an AddResult, and passes code -20161022 to setIgnoreCode.
		if (isEdit) {
			params.addQueryStringParameter("CId", addHouseInfo.getCId());
			params.addQueryStringParameter("IsSystem", "" + addHouseInfo.isSystem());
			httpPostUtils = new HttpNewUtils(context, null, UrlPath.getInstance().HTTP_SALEHOUSE_UPDATE, R.id.get_salehouse_update, handler, new TypeToken<KResponseResult<String>>() {
			}.getType());
		} else {
			httpPostUtils = new HttpNewUtils(context, null, UrlPath.getInstance().HTTP_SALEHOUSE_ADD, R.id.get_salehouse_add, handler, new TypeToken<KResponseResult<AddResult>>() {
			}.getType());
			httpPostUtils.setIgnoreCode(-20161022);
		}
		httpPostUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequestHasFile(params, map);
	}

	/**
	 * 网络错误后重新提交
	 */
	@Override
	public void onNetError() {
		// Rebuilds and resends the whole request from the form's current state.
		doOrEditAddHouse();
	}

	public class PhotoCompressTask extends AsyncTask<String, Void, String> {
		private AddHouseInfo.PicListEntity entity; 
		public PhotoCompressTask(AddHouseInfo.PicListEntity entity){
			this.entity = entity;
		}
		@Override
		protected String doInBackground(String... params) {
			// A compressed copy is cached in the temp folder under the MD5 of the local path and
			// reused when it exists; an entry without a local path yields an empty name.
			String fileName = "";
			if(entity.getLocalPath() != null){ 
				String tmp = ConstantPlat.TEMP_IMGDIR_HELPER + File.separator + MD5Util.stringToMD5(entity.getLocalPath()) + ".jpg";
				File f = new File(tmp);
				if(f.exists()){
					fileName = tmp;
				}else{
					fileName = BitmapCompressUtils.SaveFileToSDCard(entity.getLocalPath(), "GEN");
				}
			} 
			return fileName;
		}
		@Override
		protected void onPostExecute(String fileName) {
			// A name of one character or less leaves the slot as "placeHold". On success, the slot
			// at pos is replaced both in photos and in the adapter's list, and the pic list is
			// pointed at photos.
			if (fileName.length() > 1) {
				entity.setFileName(fileName);
				photos.set(entity.getPos(), entity);
				addHouseInfo.setPicList(photos);
				addHousePicAdapter.getList().set(entity.getPos(), entity);
				addHousePicAdapter.notifyDataSetChanged();
			}
		}
	}
	public boolean ifPhotoLoaded(){
		// True when there are no tasks or every task in the latest batch has FINISHED; a task that
		// is pending or running blocks photo actions and submit.
		boolean flag = true;
		if(taskList != null && taskList.size() > 0){
			for(PhotoCompressTask m : taskList){
				if(m.getStatus() != AsyncTask.Status.FINISHED){
					flag = false;
					break;
				}
			}
		}
		return flag;
	}

	private void getSaleHouseDetail(boolean isLoading) {
		Map<String, String> params = new HashMap<String, String>();
		// The detail reply goes to handleMessage as get_detail_sale; initData calls this with
		// loading shown.
		params.put("Id", "" + demandId);
		HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_DETAIL_SALE, R.id.get_detail_sale, handler, new TypeToken<KResponseResult<AddHouseInfo>>() {
		}.getType());
		httpPostUtils.setLoading(isLoading);
		HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
		httpProxy.httpRequest();
	}

	private void showShareDialog() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.dialog_title_content, null);
		// Shown after a successful update on a demand, with the owner's name in the text. Cancel
		// returns RESULT_OK and closes. Confirm sends a demand message to the chat partner and
		// opens a chat unless the user is the kber side; kberId must parse as an int.
		final Dialog dialog = new AlertDialog.Builder(context, R.style.AppThemeDialog).create();
		dialog.show();
		dialog.getWindow().setContentView(layout);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		((TextView) layout.findViewById(R.id.custom_dialog_title_text)).setVisibility(View.GONE);
		((TextView) layout.findViewById(R.id.custom_dialog_content_text)).setText(String.format(getString(R.string.activity_demand_sent_house_hint), addHouseInfo.getOwnerName()));
		layout.findViewById(R.id.custom_dialog_cancle_text).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				getActivity().setResult(Activity.RESULT_OK);
				getActivity().finish();
			}
		});
		layout.findViewById(R.id.custom_dialog_confim_text).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!StringUtil.isNull(userHXname)) {
					// 给聊天对象发送消息
					DemandInfo demandInfo = new DemandInfo();
					demandInfo.setDemandId("" + demandId);
					demandInfo.setTransactionType(1);
					demandInfo.setSimpleDescribe("已完善卖房需求");
					KberMessageSendHelper.sendKberDemandMessage(userHXname, demandInfo);
					if (!isKber) {
						ChatActivity.startChatWithKberUser(getActivity(), userHXname, Integer.parseInt(kberId), kberPhone);
					}
					// This screen closes only when a chat name exists; the dialog is dismissed in
					// either case.
					getActivity().finish();
				} else {
					ToastUtils.showMessage(context, "环信信息不匹配，请联系客服", Toast.LENGTH_LONG);
				}
				dialog.dismiss();
			}
		});
	}
	/**
	 * Allows one retry of the house type query when the first reply is empty.
	 */
	boolean isFirst = true;
}

/*
 * A form for a house that is being put up for sale. Wheel pickers, label and commission screens, a
 * neighborhood picker and photo capture all feed one AddHouseInfo object, and the Next button
 * sends that object on. One PopuWheelClubLayout is shared by four pickers, so whichChoose records
 * which column lists were last shown and the confirm callback reads the selected positions back
 * from the matching lists. Results from other screens arrive in onActivityResult by request or
 * result code and update both the text views and addHouseInfo. doStartImg counts seven optional
 * items and lights that many stars after each change.
 */
package com.kakao.broplatform.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.ActivityBigPic;
import com.kakao.broplatform.activity.ActivityHomeMapClub;
import com.kakao.broplatform.activity.AddSecondSaleHouseActivity;
import com.kakao.broplatform.activity.CommissionSelectActivity;
import com.kakao.broplatform.activity.MarkAddAndSelectActivity;
import com.kakao.broplatform.adapter.AddHousePicAdapter;
import com.kakao.broplatform.util.BaseNumberUtils;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.PublicMethod;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.view.PhotoPopupWindow;
import com.kakao.broplatform.view.wheelview.PopuWheelClubLayout;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.kakao.broplatform.vo.SuggestionData;
import com.lidroid.xutils.http.HttpHandler;
import com.telnono.main.baseplatform.activity.SelectImagesActivity;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.MultiGridView;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;
import com.telnono.main.baseplatform.view.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FragmentEditSaleHouseHome extends BaseFragment implements View.OnClickListener {
	/**
	 * Five column lists for the room-layout wheel, in the order room, hall, kitchen, toilet,
	 * balcony. initLayoutLists fills them, and case 2 of the confirm callback reads them back by
	 * index.
	 */
	List<List<String>> layoutStrs = new ArrayList<List<String>>();
	/** 房间数 **/
	private int[] roomlayoutInts = { R.string.club_house_room, R.string.room_layout_hall, R.string.room_layout_kitchen, R.string.room_layout_toilet, R.string.room_layout_balcony };
	List<String> roomStrs = new ArrayList<String>();
	List<String> hallStrs = new ArrayList<String>();
	List<String> kitchenStrs = new ArrayList<String>();
	List<String> toiletStrs = new ArrayList<String>();
	List<String> balconyStrs = new ArrayList<String>();

	/**
	 * Four columns for building, unit, floor and room. Confirm case 0 joins each selected value
	 * with the label at the same index in houseCellInts.
	 */
	List<List<String>> houseCellStrs = new ArrayList<List<String>>();
	/** 楼栋单元信息 **/
	private int[] houseCellInts = { R.string.house_cell_buliding, R.string.house_cell_cell, R.string.club_house_floor, R.string.club_house_room };
	List<String> hcellBulidingStrs = new ArrayList<String>();
	List<String> hcellCellStrs = new ArrayList<String>();
	List<String> hcellFloorStrs = new ArrayList<String>();
	List<String> hcellRoomStrs = new ArrayList<String>();

	// 总楼层
	List<List<String>> hAllStrs = new ArrayList<List<String>>();
	/** 总楼层 **/
	private int[] hAllInts = { R.string.club_house_floor };
	List<String> hAllCountsStrs = new ArrayList<String>();

	/**
	 * A single column of build years. houseAgeInts is empty, so this wheel column has no unit
	 * label.
	 */
	List<List<String>> houseAgeStrs = new ArrayList<List<String>>();
	/** 房龄 **/
	private int[] houseAgeInts = {};
	List<String> ageStrs = new ArrayList<String>();

	/**
	 * Set in onClick just before the popup is toggled. Confirm indexes lists by this value, so it
	 * must match the lists passed to showSheelViews or the wheel positions would index the wrong
	 * list.
	 */
	int whichChoose;// 0楼栋单元信息，1总楼层，2房型，3房龄

	private PopuWheelClubLayout myPopuWheelLayout;
	TextView tv_house_cell;// 楼栋单元信息
	TextView tv_all_buliding;// 总楼层数
	TextView tv_house;// 房屋信息
	EditText editText_use_area;// 使用面积
	EditText editText_buliding_area;// 建筑面积
	EditText editText_price;// 报价
	TextView tv_neighborhood;// 小区
	Button tbRightBtnTwo;// 标题栏的下一步按钮
	TextView tv_house_age;// 房龄
	TextView tv_buliding_area;// 户型标签
	TextView tv_commission;// 佣金设置
	TextView tv_belong;// 权属标签
	CheckBox checkBox_key;// 钥匙情况
	TextView tv_house_description_labels;// 房屋描述标签
	ImageView iv_star1, iv_star2, iv_star3, iv_star4, iv_star5, iv_star6, iv_star7;// 展示房源完整度的星星
	/**
	 * Filled in initView in the order star1 to star7. doStartImg lights the first count entries,
	 * and there is one star for each of the seven optional items it checks.
	 */
	List<ImageView> startList = new ArrayList<ImageView>();
	TextView tv_add_photos;// 添加图片按钮
	TextView tv_add_again;// 再添加图片按钮
	MultiGridView addPicGridView;// 上传图片的 gridview
	AddHousePicAdapter addHousePicAdapter;// 添加房源图片
	PhotoPopupWindow menuWindow;// 添加照片的框
	/**
	 * Created in initData and updated piece by piece from each picker callback. On Next it is
	 * completed from the edit texts and passed serialized to AddSecondSaleHouseActivity.
	 */
	AddHouseInfo addHouseInfo;// 添加房源传递数据集合
	/**
	 * Set only by the request 201 result, in the same step that fills tv_neighborhood. The
	 * neighborhood check in doCheckEmpty therefore runs before onClick reads this field on Next.
	 */
	SuggestionData suggestionData;// 小区信息
	int PropertyType;// 房屋类型，默认为住宅
	String PropertyTypeName;// 房屋名称（住宅）

	@Override
	public int loadView() {
		return R.layout.fragment_edit_salehouse_home;
	}

	@Override
	public void initView(View view) {
		myPopuWheelLayout = (PopuWheelClubLayout) view.findViewById(R.id.myPopuWheelLayout);
		tv_house_cell = (TextView) view.findViewById(R.id.tv_house_cell);
		tv_all_buliding = (TextView) view.findViewById(R.id.tv_all_buliding);
		tv_house = (TextView) view.findViewById(R.id.tv_house);
		editText_use_area = (EditText) view.findViewById(R.id.editText_use_area);
		editText_buliding_area = (EditText) view.findViewById(R.id.editText_buliding_area);
		editText_price = (EditText) view.findViewById(R.id.editText_price);
		// 设置 等输入类的控件的hint
		editText_use_area.setOnFocusChangeListener(onFocusAutoClearHintListener);
		editText_buliding_area.setOnFocusChangeListener(onFocusAutoClearHintListener);
		editText_price.setOnFocusChangeListener(onFocusAutoClearHintListener);

		tv_neighborhood = (TextView) view.findViewById(R.id.tv_neighborhood);
		// Looked up in the host activity rather than the fragment view, so the activity layout
		// must contain a view with this id.
		tbRightBtnTwo = (Button) getActivity().findViewById(R.id.tbRightBtnTwo);
		tv_house_age = (TextView) view.findViewById(R.id.tv_house_age);
		tv_buliding_area = (TextView) view.findViewById(R.id.tv_buliding_area);
		tv_commission = (TextView) view.findViewById(R.id.tv_commission);
		tv_belong = (TextView) view.findViewById(R.id.tv_belong);
		checkBox_key = (CheckBox) view.findViewById(R.id.checkBox_key);
		tv_house_description_labels = (TextView) view.findViewById(R.id.tv_house_description_labels);
		iv_star1 = (ImageView) view.findViewById(R.id.iv_star1);
		iv_star2 = (ImageView) view.findViewById(R.id.iv_star2);
		iv_star3 = (ImageView) view.findViewById(R.id.iv_star3);
		iv_star4 = (ImageView) view.findViewById(R.id.iv_star4);
		iv_star5 = (ImageView) view.findViewById(R.id.iv_star5);
		iv_star6 = (ImageView) view.findViewById(R.id.iv_star6);
		iv_star7 = (ImageView) view.findViewById(R.id.iv_star7);
		startList.add(iv_star1);
		startList.add(iv_star2);
		startList.add(iv_star3);
		startList.add(iv_star4);
		startList.add(iv_star5);
		startList.add(iv_star6);
		startList.add(iv_star7);
		tv_add_photos = (TextView) view.findViewById(R.id.tv_add_photos);
		tv_add_again = (TextView) view.findViewById(R.id.tv_add_again);
		addPicGridView = (MultiGridView) view.findViewById(R.id.addPicGridView);

	}

	@Override
	public void initData() {
		// 初始化需要的参数
		addHouseInfo = new AddHouseInfo();
		// The trade type is later read by getTradeType and sent to the label picker screens.
		addHouseInfo.setTradeType(1);// 出售
		PropertyType = 1;
		PropertyTypeName = context.getString(R.string.club_action_house);
		// 初始化wheelview
		myPopuWheelLayout.setClickCallBack(new PopuWheelClubLayout.ClickCallBack() {

			@Override
			public void onMyClick(int clickType, List<WheelView> wlist) {
				// Only confirm clicks are handled; any other click type leaves the fields and
				// addHouseInfo unchanged.
				if (clickType == MyPopuWheelLayout.CLICK_CONFIRM) {
					switch (whichChoose) {
					case 0:
						// If fewer wheels than columns come back, the selection is ignored instead
						// of indexing past the list.
						if (StringUtil.isListNoNull(wlist) && wlist.size() >= 4) {
							int pos0 = wlist.get(0).getCurrentItem();
							int pos1 = wlist.get(1).getCurrentItem();
							int pos2 = wlist.get(2).getCurrentItem();
							int pos3 = wlist.get(3).getCurrentItem();
							// Each selected string is followed by its unit label. For example,
							// with a building range starting at 1, wheel position 2 gives "3" plus
							// the building label, then the unit, floor and room pieces.
							tv_house_cell.setText(houseCellStrs.get(0).get(pos0) + context.getString(houseCellInts[0]) + houseCellStrs.get(1).get(pos1) + context.getString(houseCellInts[1]) + houseCellStrs.get(2).get(pos2) + context.getString(houseCellInts[2]) + houseCellStrs.get(3).get(pos3) + context.getString(houseCellInts[3]));

							addHouseInfo.setBuilding(houseCellStrs.get(0).get(pos0));
							addHouseInfo.setUnit(houseCellStrs.get(1).get(pos1));
							addHouseInfo.setFloor(houseCellStrs.get(2).get(pos2));
							addHouseInfo.setRoom(houseCellStrs.get(3).get(pos3));
							// The full room name stored is the same concatenated text shown on
							// screen.
							addHouseInfo.setRoomFullName(tv_house_cell.getText().toString());
						}
						break;
					case 1:
						if (StringUtil.isListNoNull(wlist) && wlist.size() >= 1) {
							int pos0 = wlist.get(0).getCurrentItem();
							tv_all_buliding.setText(hAllStrs.get(0).get(pos0));

							addHouseInfo.setTotalFloor(hAllStrs.get(0).get(pos0));
						}
						break;
					case 2:
						if (StringUtil.isListNoNull(wlist) && wlist.size() >= 5) {
							int pos0 = wlist.get(0).getCurrentItem();
							int pos1 = wlist.get(1).getCurrentItem();
							int pos2 = wlist.get(2).getCurrentItem();
							int pos3 = wlist.get(3).getCurrentItem();
							int pos4 = wlist.get(4).getCurrentItem();
							// Positions pick one string per column, joined with dashes. For
							// example, picks "3", "2", "1", "2", "1" show "3-2-1-2-1", which is
							// also stored as STCWY.
							tv_house.setText(layoutStrs.get(0).get(pos0) + "-" + layoutStrs.get(1).get(pos1) + "-" + layoutStrs.get(2).get(pos2) + "-" + layoutStrs.get(3).get(pos3) + "-" + layoutStrs.get(4).get(pos4));

							addHouseInfo.setS(layoutStrs.get(0).get(pos0));
							addHouseInfo.setT(layoutStrs.get(1).get(pos1));
							addHouseInfo.setC(layoutStrs.get(2).get(pos2));
							addHouseInfo.setW(layoutStrs.get(3).get(pos3));
							addHouseInfo.setY(layoutStrs.get(4).get(pos4));
							addHouseInfo.setSTCWY(tv_house.getText().toString());
						}
						break;
					case 3:
						// There is no size check here; one wheel is assumed. ageStrs holds years,
						// so the value parsed back and stored as house age is the selected year.
						// The parse cannot fail because every entry was built from an int.
						tv_house_age.setText(ageStrs.get(wlist.get(0).getCurrentItem()));
						addHouseInfo.setHouseAge(Integer.valueOf(tv_house_age.getText().toString()));
						doStartImg();
						break;
					}
				}
			}
		});

		// 默认没有钥匙
		addHouseInfo.setHasKey(false);
		checkBox_key.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				addHouseInfo.setHasKey(isChecked);
				doStartImg();
			}
		});
		// 添加照片的框初始化
		menuWindow = new PhotoPopupWindow(getActivity(), itemsOnClick);
		int screenWidth = PublicMethod.getWidthPixels(getActivity(), 10);
		// Each picture cell gets one third of the width returned by getWidthPixels.
		int itemWidth = screenWidth / 3;
		addHousePicAdapter = new AddHousePicAdapter(getActivity(), handler, itemWidth);// 照片的adapter初始化
		addPicGridView.setAdapter(addHousePicAdapter);
		addHousePicAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {

			@Override
			public void onClickCallBack(int positionNew, int viewId) {
				if (viewId == R.id.delete_pic_iv) {
					// Removes by grid position, then checkEmptyPhoto updates button visibility and
					// the star count for the new size.
					photos.remove(positionNew);
					addHousePicAdapter.clearTo(AddHousePicAdapter.picList(photos));
					addHousePicAdapter.notifyDataSetChanged();
					checkEmptyPhoto();

				} else if (viewId == R.id.add_pic_iv) {
					PublicUtils.KeyBoardHiddent(getActivity());
					// Tapping a picture opens the large-picture screen at that index, with the
					// full path list.
					Intent viewPhotoIntent = new Intent(context, ActivityBigPic.class);
					viewPhotoIntent.putExtra("index", positionNew);
					viewPhotoIntent.putExtra("photos", photos);
					ActivityManager.getManager().goFoResult(getActivity(), viewPhotoIntent);
				}
			}
		});
		// 处理楼栋单元信息
		initHouseCells();
		// 处理总楼层
		initHouseAndAll();
		// 处理房型数据
		initLayoutLists();
		// 处理房龄
		initHouseAgess();

	}

	/**
	 * Three display states. With no photos, only the add button shows. Below
	 * ConfigMe.maxAddHousePhotos, the grid and the add-again button show. At or above the limit,
	 * only the grid shows, so no more can be added.
	 */
	private void checkEmptyPhoto() {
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
		addHousePicAdapter.clearTo(AddHousePicAdapter.picList(photos));
		addHousePicAdapter.notifyDataSetChanged();
		doStartImg();
	}

	/***
	 * 动态显示星星数
	 */
	private void doStartImg() {
		// Counts up to seven optional items: house age, layout label, ownership label, key,
		// description labels, commission and at least one photo. For example, if age and key are
		// set and two photos exist, count is 3 and stars one to three light.
		int count = 0;

		if (!StringUtil.isNull(tv_house_age.getText().toString())) {
			count++;
		}
		if (!StringUtil.isNull(tv_buliding_area.getText().toString())) {
			count++;
		}
		if (!StringUtil.isNull(tv_belong.getText().toString())) {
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
		if (photos.size() > 0) {
			count++;
		}
		// Every star is reset on each pass, so clearing an item dims a star that was lit before.
		for (int i = 0; i < startList.size(); i++) {
			if (i < count) {
				startList.get(i).setBackgroundResource(R.drawable.zs_ico_star_light);
			} else {
				startList.get(i).setBackgroundResource(R.drawable.zs_ico_star);
			}
		}

	}

	/**
	 * Each field must have a hint, because toString is called on getHint(). The tag restored on
	 * blur is the one saved on the matching focus gain.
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
				hint = textView.getTag().toString();
				textView.setHint(hint);
			}
		}
	};

	@Override
	public void setListener() {
		{
			rootView.findViewById(R.id.rv_house_cell).setOnClickListener(this);
			rootView.findViewById(R.id.lv_house_and_all).setOnClickListener(this);
			rootView.findViewById(R.id.rv_select_home).setOnClickListener(this);
			rootView.findViewById(R.id.rv_select_neighborhood).setOnClickListener(this);
			tbRightBtnTwo.setOnClickListener(this);
			rootView.findViewById(R.id.rv_house_age).setOnClickListener(this);
			rootView.findViewById(R.id.rv_buliding_area).setOnClickListener(this);// 户型标签
			tv_commission.setOnClickListener(this);
			tv_belong.setOnClickListener(this);
			tv_house_description_labels.setOnClickListener(this);
			tv_add_photos.setOnClickListener(this);
			tv_add_again.setOnClickListener(this);
		}
	}

	@Override
	public void onReceive(BaseResponse message) {
		switch (message.getCmd()) {
		// Command 503 closes the host activity. All other commands are ignored.
		case 503:
			getActivity().finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false means this fragment handles no Handler messages.
		return false;
	}

	/**
	 * Paths of temporary copies made by PhotoUtil.creatTempFile. The list drives the adapter, the
	 * big-picture screen, checkEmptyPhoto and the photo star.
	 */
	protected ArrayList<String> photos = new ArrayList<String>();// 图片，每个图片是一个地址

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {

		// This branch keys on result code 123 no matter what the request code is. It reads a
		// "list" extra of picked image paths.
		switch (resultCode) {
		case 123:
			List<String> strlist = data.getStringArrayListExtra("list");
			// 处理strlist到photos中
			for (int i = 0; i < strlist.size(); i++) {
				// tempnum persists between calls, so each copy gets a new name: temp1.jpg,
				// temp2.jpg and so on.
				tempnum += 1;
				String fileName = PhotoUtil.creatTempFile(getActivity(), strlist.get(i), "temp" + tempnum + ".jpg");
				photos.add(fileName);
			}
			checkEmptyPhoto();
			break;
		}

		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
			case 2:// 如果是启动相机之后的结果
				// The camera path comes from PhotoUtil's static fileName. When it is null, a
				// failure toast is shown and no photo is added.
				String cameraFilePath = PhotoUtil.fileName;
				if (cameraFilePath != null) {
					tempnum += 1;
					String fileName = PhotoUtil.creatTempFile(getActivity(), cameraFilePath, "temp" + tempnum + ".jpg");
					photos.add(fileName);
					checkEmptyPhoto();
				} else {
					Toast.makeText(getActivity(), "拍照失败！", Toast.LENGTH_SHORT).show();
				}
				break;
			// Request codes 201 to 205 match the ones used when each screen is launched in
			// onClick.
			case 201:// 选择小区的回调
				suggestionData = (SuggestionData) data.getSerializableExtra("suggestionData");
				tv_neighborhood.setText(suggestionData.getKey());
				break;
			case 202:// 户型
				tv_buliding_area.setText(data.getStringExtra("markStr"));
				addHouseInfo.setHouseType(tv_buliding_area.getText().toString());
				doStartImg();
				break;
			case 203:// 权属
				tv_belong.setText(data.getStringExtra("markStr"));
				addHouseInfo.setOwnerships(tv_belong.getText().toString());
				doStartImg();
				break;
			case 204:// 房屋描述标签
				tv_house_description_labels.setText(data.getStringExtra("markStr"));
				addHouseInfo.setHouseLabels(tv_house_description_labels.getText().toString());
				doStartImg();
				break;
			case 205:// 佣金信息设置
				String totalCommission = data.getStringExtra("totalCommission");
				String commissionToOther = data.getStringExtra("commissionToOther");
				// For example, totalCommission "2" and commissionToOther "50" give
				// "佣金不低于总价2%；50分成". Both raw strings are also stored in addHouseInfo.
				tv_commission.setText("佣金不低于总价" + totalCommission + "%；" + commissionToOther + "分成");
				addHouseInfo.setCommissionTotalPerc(totalCommission);
				addHouseInfo.setCommissionPerc(commissionToOther);
				doStartImg();
			}
		}

	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.tbRightBtnTwo) {
			// Nothing is copied or launched unless every required field passes. The steps below
			// fill in what the pickers did not already set.
			if (doCheckEmpty()) {
				Intent intent = new Intent(getActivity(), AddSecondSaleHouseActivity.class);
				Bundle bundle = new Bundle();
				addHouseInfo.setPropertyType(PropertyType);
				addHouseInfo.setPropertyTypeName(PropertyTypeName);
				addHouseInfo.setVillageName(suggestionData.getKey());
				addHouseInfo.setAddress(suggestionData.getAddress());// 小区地址
				// Latitude and longitude are stored as strings by concatenating them with an empty
				// string.
				addHouseInfo.setLat(""+suggestionData.getLatitude());
				addHouseInfo.setLng(""+suggestionData.getLongitude());
				// Areas and price are converted from the edit text strings with
				// BaseNumberUtils.StringToFloat.
				addHouseInfo.setUsingArea(BaseNumberUtils.StringToFloat(editText_use_area.getText().toString()));
				addHouseInfo.setCoveredArea(BaseNumberUtils.StringToFloat(editText_buliding_area.getText().toString()));
				addHouseInfo.setSaleAmount(BaseNumberUtils.StringToFloat(editText_price.getText().toString()));

				bundle.putSerializable("addHouseInfo", addHouseInfo);
				// The screen title is passed along from the host activity's own intent.
				intent.putExtra("title", getActivity().getIntent().getStringExtra("title"));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		} else if (viewId == R.id.rv_house_cell) {
			// Each wheel branch loads its columns, sets the title, records whichChoose for the
			// confirm callback, then toggles the popup.
			myPopuWheelLayout.showSheelViews(context, houseCellInts, houseCellStrs);
			myPopuWheelLayout.setWheelTitle(context.getString(R.string.club_action_house_cell_hint));
			whichChoose = 0;
			myPopuWheelLayout.toggle();
		} else if (viewId == R.id.lv_house_and_all) {
			myPopuWheelLayout.showSheelViews(context, hAllInts, hAllStrs);
			// The total-floor picker uses an empty title.
			myPopuWheelLayout.setWheelTitle("");
			whichChoose = 1;
			myPopuWheelLayout.toggle();
		} else if (viewId == R.id.rv_select_home) {
			myPopuWheelLayout.showSheelViews(context, roomlayoutInts, layoutStrs);
			myPopuWheelLayout.setWheelTitle(context.getString(R.string.club_action_house_select_hint));
			whichChoose = 2;
			myPopuWheelLayout.toggle();
		} else if (viewId == R.id.rv_select_neighborhood) {
			Intent intent = new Intent(getActivity(), ActivityHomeMapClub.class);
			getActivity().startActivityForResult(intent, 201);
		} else if (viewId == R.id.rv_house_age) {
			myPopuWheelLayout.showSheelViews(context, houseAgeInts, houseAgeStrs);
			myPopuWheelLayout.setWheelTitle(context.getString(R.string.club_action_house_age));
			whichChoose = 3;
			myPopuWheelLayout.toggle();
		} else if (viewId == R.id.rv_buliding_area) {// 户型标签
			Intent intent = new Intent(getActivity(), MarkAddAndSelectActivity.class);
			intent.putExtra("title", "户型标签");
			intent.putExtra("isSingle", true);
			// Layout labels (type 4) allow a single choice. Ownership (type 3) and description
			// labels (type 7) below allow several.
			intent.putExtra("labelType", 4);
			intent.putExtra("tradeType", addHouseInfo.getTradeType());
			intent.putExtra("propertyType", addHouseInfo.getPropertyType());

			getActivity().startActivityForResult(intent, 202);
		} else if (viewId == R.id.tv_belong) {// 权属标签
			Intent intent = new Intent(getActivity(), MarkAddAndSelectActivity.class);
			intent.putExtra("title", "权属标签");
			intent.putExtra("isSingle", false);
			intent.putExtra("labelType", 3);
			intent.putExtra("tradeType", addHouseInfo.getTradeType());
			intent.putExtra("propertyType", addHouseInfo.getPropertyType());

			getActivity().startActivityForResult(intent, 203);
		} else if (viewId == R.id.tv_house_description_labels) {// 房屋描述标签
			Intent intent = new Intent(getActivity(), MarkAddAndSelectActivity.class);
			intent.putExtra("title", "房源描述标签");
			intent.putExtra("isSingle", false);
			intent.putExtra("labelType", 7);
			intent.putExtra("tradeType", addHouseInfo.getTradeType());
			intent.putExtra("propertyType", addHouseInfo.getPropertyType());
			startActivityForResult(intent, 204);
		} else if (viewId == R.id.tv_commission) {// 佣金分成
			Intent intent = new Intent(getActivity(), CommissionSelectActivity.class);
			getActivity().startActivityForResult(intent, 205);
		} else if (viewId == R.id.tv_add_photos || viewId == R.id.tv_add_again) {// 添加照片
			// The photo source menu is anchored at the bottom center of the view with id main.
			menuWindow.showAtLocation((View) rootView.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

	}

	/**
	 * 为弹出窗口实现监听类
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The menu is dismissed before the chosen source is started.
			menuWindow.dismiss();
			int viewId = v.getId();
			if (viewId == R.id.btn_take_photo) {
				PhotoUtil.camera(getActivity());
			} else if (viewId == R.id.btn_pick_photo) {// 直接调用相册
				Intent intent = new Intent(getActivity(), SelectImagesActivity.class);
				// The picker is told how many photos are still allowed. For example, if the limit
				// were 9 and 4 photos exist, it gets 5.
				intent.putExtra("maxPhoto", ConfigMe.maxAddHousePhotos - photos.size());
				startActivityForResult(intent, 1);
			}
		}

	};

	/**
	 * 判断必要控件是否还是默认值。hasKey默认值false
	 */
	public boolean doCheckEmpty() {
		// Fields are checked in a fixed order. The first empty one shows a toast and stops the
		// check. true is returned only when all seven required fields have text; the optional star
		// items are not checked.
		boolean result = false;
		if (StringUtil.isNull(tv_neighborhood.getText().toString())) {
			ToastUtils.showMessage(context, "小区不能为空", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(tv_house_cell.getText().toString())) {
			ToastUtils.showMessage(context, "楼幢和单元不能为空", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(tv_all_buliding.getText().toString())) {
			ToastUtils.showMessage(context, "总楼层不能为空", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(editText_use_area.getText().toString())) {
			ToastUtils.showMessage(context, "使用面积不能为空", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(editText_buliding_area.getText().toString())) {
			ToastUtils.showMessage(context, "建筑面积不能为空", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(editText_price.getText().toString())) {
			ToastUtils.showMessage(context, "价格不能为空", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(tv_house.getText().toString())) {
			ToastUtils.showMessage(context, "居室不能为空", Toast.LENGTH_LONG);
		} else {
			result = true;
		}
		return result;

	}

	/**
	 * 处理楼栋单元信息
	 */
	private void initHouseCells() {
		houseCellStrs.clear();
		hcellBulidingStrs.clear();
		hcellCellStrs.clear();
		hcellFloorStrs.clear();
		hcellRoomStrs.clear();
		// Every range is inclusive at both ends and comes from ConfigMe bounds.
		for (int i = ConfigMe.homeCellMinBulidings; i <= ConfigMe.homeCellMaxBulidings; i++) {
			hcellBulidingStrs.add("" + i);
		}

		for (int i = ConfigMe.homeCellMinCells; i <= ConfigMe.homeCellMaxCells; i++) {
			hcellCellStrs.add("" + i);
		}
		for (int i = ConfigMe.homeCellMinFloors; i <= ConfigMe.homeCellMaxFloors; i++) {
			hcellFloorStrs.add("" + i);
		}
		// The argument is a String, so this is List.remove(Object). It drops the entry "0" if the
		// floor range includes it, and does nothing otherwise.
		hcellFloorStrs.remove("0");

		for (int i = ConfigMe.homeCellMinRooms; i <= ConfigMe.homeCellMaxRooms; i++) {
			hcellRoomStrs.add("" + i);
		}

		houseCellStrs.add(hcellBulidingStrs);
		houseCellStrs.add(hcellCellStrs);
		houseCellStrs.add(hcellFloorStrs);
		houseCellStrs.add(hcellRoomStrs);
	}

	/**
	 * 处理总楼层
	 */
	private void initHouseAndAll() {

		hAllStrs.clear();
		hAllCountsStrs.clear();
		// Total floors start from their own minimum but share homeCellMaxFloors as the upper bound
		// with the floor column.
		for (int i = ConfigMe.homeCellMinAllFloors; i <= ConfigMe.homeCellMaxFloors; i++) {
			hAllCountsStrs.add("" + i);
		}
		hAllStrs.add(hAllCountsStrs);
	}

	/**
	 * 处理房型数据
	 */
	private void initLayoutLists() {
		layoutStrs.clear();
		roomStrs.clear();
		hallStrs.clear();
		kitchenStrs.clear();
		toiletStrs.clear();
		balconyStrs.clear();
		// Each layout column counts from its ConfigMe minimum to its maximum inclusive, as
		// strings.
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
	 * 处理房龄
	 */
	private void initHouseAgess() {
		houseAgeStrs.clear();
		ageStrs.clear();
		// Years run from the current year down to ConfigMe.homeAgeMinRooms, newest first, so wheel
		// position 0 is this year. If the minimum is later than the current year, the list is
		// empty.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
		String dateStr = dateFormat.format(new Date());
		int maxYear = Integer.valueOf(dateStr);
		for (int i = maxYear; i >= ConfigMe.homeAgeMinRooms; i--) {
			ageStrs.add("" + i);
		}
		houseAgeStrs.add(ageStrs);
	}

	/**
	 * Counter for temporary photo file names. It only grows and is never reset while the fragment
	 * lives.
	 */
	int tempnum = 0;
	private HttpHandler<String> httpHandler;
}

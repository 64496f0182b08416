/*
 * Collects the first step of a rental listing: the neighborhood, the building, unit, floor and
 * room, the total floors, the room layout, the usable area and the rent. It forwards them in an
 * AddHouseInfo to AddSecondRentHouseActivity. initData fills the option lists behind three wheel
 * pickers. onClick opens one picker and records which one in whichChoose, and the single confirm
 * callback reads whichChoose to decide which labels and AddHouseInfo fields to fill. The
 * neighborhood comes back from a map screen under request code 201, and the toolbar button runs
 * doCheckEmpty before the remaining inputs are copied and the next screen starts.
 */
package com.kakao.broplatform.fragment;

import android.app.Activity;
import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.ActivityHomeMapClub;
import com.kakao.broplatform.activity.AddSecondRentHouseActivity;
import com.kakao.broplatform.util.BaseNumberUtils;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.view.wheelview.PopuWheelClubLayout;
import com.kakao.broplatform.vo.AddHouseInfo;
import com.kakao.broplatform.vo.SuggestionData;
import com.lidroid.xutils.http.HttpHandler;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;
import com.telnono.main.baseplatform.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次 快速发布房客家信息
 * 
 */
public class FragmentFirstRentHouseHome extends BaseFragment implements
		View.OnClickListener {

	// 添加类型
	int PropertyType;

	// 添加标题
	String PropertyTypeName;

	private HttpHandler<String> httpHandler;

	private PopuWheelClubLayout myPopuWheelLayout;// 选择view的管理
	TextView tv_house_cell;// 多少幢多少单元

	TextView tv_all_buliding;// 选择多少总楼层
	TextView tv_house;// 选择多少居室
	EditText editText_use_area;// 输入使用面积
	EditText editText_price;// 设置租金

	TextView tv_neighborhood;// 设置小区名

	Button tbRightBtnTwo;

	/**
	 * Five option lists for the layout picker, in the order room, hall, kitchen, toilet, balcony;
	 * index i lines up with roomlayoutInts[i] and with wheel i in the confirm callback.
	 */
	List<List<String>> layoutStrs = new ArrayList<List<String>>();
	private int[] roomlayoutInts = new int[] { R.string.club_house_room,
			R.string.room_layout_hall, R.string.room_layout_kitchen,
			R.string.room_layout_toilet, R.string.room_layout_balcony };
	List<String> roomStrs = new ArrayList<String>();
	List<String> hallStrs = new ArrayList<String>();
	List<String> kitchenStrs = new ArrayList<String>();
	List<String> toiletStrs = new ArrayList<String>();
	List<String> balconyStrs = new ArrayList<String>();

	/**
	 * Four option lists for building, unit, floor and room, aligned by index with houseCellInts
	 * and with wheels 0 to 3.
	 */
	List<List<String>> houseCellStrs = new ArrayList<List<String>>();
	private int[] houseCellInts = new int[] { R.string.house_cell_buliding,// 幢
			R.string.house_cell_cell,// 单元
			R.string.club_house_floor,// 楼层
			R.string.club_house_room };// 房间号
	List<String> hcellBulidingStrs = new ArrayList<String>();
	List<String> hcellCellStrs = new ArrayList<String>();
	List<String> hcellFloorStrs = new ArrayList<String>();
	List<String> hcellRoomStrs = new ArrayList<String>();

	/**
	 * A single option list of total floor counts, labelled by the one entry in hAllInts.
	 */
	List<List<String>> hAllStrs = new ArrayList<List<String>>();
	private int[] hAllInts = new int[] { R.string.club_house_floor, };
	List<String> hAllCountsStrs = new ArrayList<String>();

	/**
	 * 0 is the building/unit/floor/room picker, 1 is total floors and 2 is the layout; onClick
	 * sets it before showing a picker, and the confirm callback branches on it.
	 */
	int whichChoose;// 当前弹出的是哪个选择
	/**
	 * Created in initData; picker confirmations fill it piece by piece, and the toolbar click adds
	 * the rest before sending it on.
	 */
	AddHouseInfo addHouseInfo;
	/**
	 * Stays null until the map screen returns an OK result; it is set together with the
	 * neighborhood label.
	 */
	SuggestionData suggestionData;

	@Override
	public int loadView() {
		return R.layout.fragment_first_renthouse_home;
	}

	@Override
	public void initView(View view) {
		myPopuWheelLayout = (PopuWheelClubLayout) view
				.findViewById(R.id.myPopuWheelLayout);
		tv_house_cell = (TextView) view.findViewById(R.id.tv_house_cell);
		tv_all_buliding = (TextView) view.findViewById(R.id.tv_all_buliding);
		tv_house = (TextView) view.findViewById(R.id.tv_house);

		editText_use_area = (EditText) view
				.findViewById(R.id.editText_use_area);
		editText_price = (EditText) view.findViewById(R.id.editText_price);

		// Both inputs share the static listener below, which parks each field's hint in the view
		// tag while the field has focus.
		editText_use_area.setOnFocusChangeListener(onFocusAutoClearHintListener);
		editText_price.setOnFocusChangeListener(onFocusAutoClearHintListener);

		tv_neighborhood = (TextView) view.findViewById(R.id.tv_neighborhood);

		// The toolbar button lives in the host activity's layout, so it is looked up there;
		// setListener needs it to be non-null.
		tbRightBtnTwo = (Button) getActivity().findViewById(R.id.tbRightBtnTwo);
	}

	@Override
	public void initData() {
		addHouseInfo = new AddHouseInfo();
		// Trade type and property type are fixed here, and nothing else on this screen changes
		// them.
		addHouseInfo.setTradeType(2);
		PropertyType = 1;
		PropertyTypeName = context.getString(R.string.club_action_house);
		myPopuWheelLayout
				.setClickCallBack(new PopuWheelClubLayout.ClickCallBack() {

					@Override
					public void onMyClick(int clickType, List<WheelView> wlist) {
						// Only a confirm click copies wheel positions; any other click type leaves
						// the labels and addHouseInfo as they were.
						if (clickType == MyPopuWheelLayout.CLICK_CONFIRM) {
							switch (whichChoose) {
							case 0:
								// If fewer than four wheels come back, the confirmation is dropped
								// silently instead of reading past the list.
								if (StringUtil.isListNoNull(wlist)
										&& wlist.size() >= 4) {
									int position0 = wlist.get(0)
											.getCurrentItem();
									int position1 = wlist.get(1)
											.getCurrentItem();
									int position2 = wlist.get(2)
											.getCurrentItem();
									int position3 = wlist.get(3)
											.getCurrentItem();
									// Each selected value is followed by its label; building 3,
									// unit 2, floor 5, room 1 reads as 3, label, 2, label, 5,
									// label, 1, label, and this joined text is also stored as the
									// full room name.
									tv_house_cell
											.setText(houseCellStrs.get(0).get(
													position0)
													+ context
															.getString(houseCellInts[0])
													+ houseCellStrs.get(1).get(
															position1)
													+ context
															.getString(houseCellInts[1])
													+ houseCellStrs.get(2).get(
															position2)
													+ context
															.getString(houseCellInts[2])
													+ houseCellStrs.get(3).get(
															position3)
													+ context
															.getString(houseCellInts[3]));
									// The parts are stored as the same strings shown on the
									// wheels, not as numbers.
									addHouseInfo.setBuilding(houseCellStrs
											.get(0).get(position0));// building:楼号
									addHouseInfo.setUnit(houseCellStrs.get(1)
											.get(position1));// unit:单元号
									addHouseInfo.setFloor(houseCellStrs.get(2)
											.get(position2));// floor:层号
									addHouseInfo.setRoom(houseCellStrs.get(3)
											.get(position3));// room:室号
									addHouseInfo.setRoomFullName(tv_house_cell
											.getText().toString());
								}
								break;
							case 1:
								if (StringUtil.isListNoNull(wlist)
										&& wlist.size() >= 1) {
									int position0 = wlist.get(0)
											.getCurrentItem();
									tv_all_buliding.setText(hAllStrs.get(0).get(
											position0));
									addHouseInfo.setTotalFloor(hAllStrs.get(0)
											.get(position0));
								}
								break;
							case 2:
								if (StringUtil.isListNoNull(wlist)
										&& wlist.size() >= 5) {

									int position0 = wlist.get(0)
											.getCurrentItem();
									int position1 = wlist.get(1)
											.getCurrentItem();
									int position2 = wlist.get(2)
											.getCurrentItem();
									int position3 = wlist.get(3)
											.getCurrentItem();
									int position4 = wlist.get(4)
											.getCurrentItem();
									// Values are joined with hyphens; selections 2, 1, 1, 1 and 0
									// show as 2-1-1-1-0, and that text is stored as STCWY.
									tv_house.setText(layoutStrs.get(0).get(
											position0)
											+ "-"
											+ layoutStrs.get(1).get(position1)
											+ "-"
											+ layoutStrs.get(2).get(position2)
											+ "-"
											+ layoutStrs.get(3).get(position3)
											+ "-"
											+ layoutStrs.get(4).get(position4));
									// 设置居室的筛选值
									addHouseInfo.setS(layoutStrs.get(0).get(
											position0));// s:室
									addHouseInfo.setT(layoutStrs.get(1).get(
											position1));// t:厅
									addHouseInfo.setC(layoutStrs.get(2).get(
											position2));// c:厨
									addHouseInfo.setW(layoutStrs.get(3).get(
											position3));// w:卫
									addHouseInfo.setY(layoutStrs.get(4).get(
											position4));// y:阳台
									addHouseInfo.setSTCWY(tv_house.getText()
											.toString());
								}
								break;
							default:
								break;
							}

						}

					}
				});

		// These lists must be filled before any picker opens, because onClick hands them straight
		// to showSheelViews.
		initHouseCells();
		initHouseAndAll();
		initLayoutLists();
	}

	@Override
	public void setListener() {
		rootView.findViewById(R.id.rv_house_cell).setOnClickListener(this);
		rootView.findViewById(R.id.lv_house_and_all).setOnClickListener(this);
		rootView.findViewById(R.id.rv_select_home).setOnClickListener(this);

		rootView.findViewById(R.id.rv_select_neighborhood).setOnClickListener(
				this);
		tbRightBtnTwo.setOnClickListener(this);

	}

	@Override
	public void onReceive(BaseResponse message) {
		switch (message.getCmd()) {
		// A response with command 503 closes the host activity; every other command is ignored.
		case 503:
			getActivity().finish();
			break;
		default:
			break;
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returning false leaves every message unhandled by this fragment.
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled map screen keeps whatever neighborhood was chosen before.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

			// 地图选择
			case 201:
				// The stored suggestion later supplies the village name, address and coordinates
				// in onClick.
				suggestionData = (SuggestionData) data
						.getSerializableExtra("suggestionData");
				tv_neighborhood.setText(suggestionData.getKey());
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tbRightBtnTwo) {
			// Nothing is sent until all six required fields are non-empty.
			if (doCheckEmpty()) {
				Intent intent = new Intent(getActivity(),
						AddSecondRentHouseActivity.class);
				Bundle bundle = new Bundle();
				// 添加房源类型信息
				addHouseInfo.setPropertyType(PropertyType);
				addHouseInfo.setPropertyTypeName(PropertyTypeName);

				addHouseInfo.setVillageName(suggestionData.getKey());
				addHouseInfo.setAddress(suggestionData.getAddress());
				// The coordinates are turned into strings by joining them with an empty string.
				addHouseInfo.setLat(""+suggestionData.getLatitude());
				addHouseInfo.setLng(""+suggestionData.getLongitude());// 经度
				// Area and rent are parsed from the raw field text by
				// BaseNumberUtils.StringToFloat.
				addHouseInfo.setUsingArea(BaseNumberUtils.StringToFloat(editText_use_area.getText().toString()));
				addHouseInfo.setRentAmount(BaseNumberUtils.StringToFloat(editText_price.getText().toString()));

				bundle.putSerializable("addHouseInfo", addHouseInfo);

				// Passes on the title that the host activity itself was started with.
				intent.putExtra(
						"title",
						getActivity().getIntent().getStringExtra(
								"title"));
				intent.putExtras(bundle);
				startActivity(intent);
			}

		} else if (id == R.id.rv_house_cell) {
			// Each picker branch loads labels and options, sets a title, records whichChoose and
			// then toggles; whichChoose must be set before the user confirms, or the callback
			// fills the wrong fields.
			myPopuWheelLayout.showSheelViews(context, houseCellInts,
					houseCellStrs);
			myPopuWheelLayout.setWheelTitle(context
					.getString(R.string.club_action_house_cell_hint));

			// 记录当前弹出的选择
			whichChoose = 0;

			myPopuWheelLayout.toggle();

		} else if (id == R.id.lv_house_and_all) {
			myPopuWheelLayout.showSheelViews(context, hAllInts, hAllStrs);
			myPopuWheelLayout.setWheelTitle("");
			// 记录当前弹出的选择
			whichChoose = 1;

			myPopuWheelLayout.toggle();

		} else if (id == R.id.rv_select_home) {

			myPopuWheelLayout.showSheelViews(context, roomlayoutInts,
					layoutStrs);
			myPopuWheelLayout.setWheelTitle(context
					.getString(R.string.club_action_house_select_hint));
			// 记录当前弹出的选择
			whichChoose = 2;

			myPopuWheelLayout.toggle();
		} else if (id == R.id.rv_select_neighborhood) {

			// 选择小区
			Intent intent = new Intent(getActivity(),
					ActivityHomeMapClub.class);
			// Started on the host activity with request code 201, the same code onActivityResult
			// checks.
			getActivity().startActivityForResult(intent, 201);

		}

	}

	/**
	 * 检查必填项（小区、楼幢单元、总楼层、面积、租金和居室）
	 * 
	 * @return 全部已填写时返回 true
	 */
	public boolean doCheckEmpty() {
		// Fields are checked in a fixed order, and only the first empty one is reported; with both
		// neighborhood and rent empty, only the neighborhood message appears.
		boolean result = false;

		if (StringUtil.isNull(tv_neighborhood.getText().toString())) {
			ToastUtils.showMessage(context, "小区不能为空", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(tv_house_cell.getText().toString())) {
			ToastUtils.showMessage(context, "楼幢和单元不能为空", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(tv_all_buliding.getText().toString())) {
			ToastUtils.showMessage(context, "总楼层不能为空", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(editText_use_area.getText().toString())) {
			ToastUtils.showMessage(context, "面积不能为空", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(editText_price.getText().toString())) {
			ToastUtils.showMessage(context, "租金不能为空", Toast.LENGTH_LONG);
		} else if (StringUtil.isNull(tv_house.getText().toString())) {
			ToastUtils.showMessage(context, "居室不能为空", Toast.LENGTH_LONG);
		} else {
			result = true;
		}
		return result;

	}

	// 多少楼号、多少单元、多少楼层、多少房间号
	private void initHouseCells() {
		// Clearing first lets a repeated call rebuild the lists without duplicating entries.
		houseCellStrs.clear();

		hcellBulidingStrs.clear();
		hcellCellStrs.clear();
		hcellFloorStrs.clear();
		hcellRoomStrs.clear();

		// Ranges from ConfigMe are inclusive, and each integer is stored in its string form; a
		// range whose minimum is above its maximum gives an empty list.
		for (int i = ConfigMe.homeCellMinBulidings; i <= ConfigMe.homeCellMaxBulidings; i++) {
			hcellBulidingStrs.add(i + "");
		}
		for (int i = ConfigMe.homeCellMinCells; i <= ConfigMe.homeCellMaxCells; i++) {
			hcellCellStrs.add(i + "");
		}
		for (int i = ConfigMe.homeCellMinFloors; i <= ConfigMe.homeCellMaxFloors; i++) {
			hcellFloorStrs.add(i + "");
		}

		// The String argument makes this a removal by value, so a floor range of -2 to 3 becomes
		// -2, -1, 1, 2, 3; a range without 0 is unchanged.
		hcellFloorStrs.remove("0");// 移除0楼

		for (int i = ConfigMe.homeCellMinRooms; i <= ConfigMe.homeCellMaxRooms; i++) {
			hcellRoomStrs.add(i + "");
		}

		houseCellStrs.add(hcellBulidingStrs);
		houseCellStrs.add(hcellCellStrs);
		houseCellStrs.add(hcellFloorStrs);
		houseCellStrs.add(hcellRoomStrs);

	}

	// 房屋总楼层
	private void initHouseAndAll() {
		hAllStrs.clear();
		hAllCountsStrs.clear();

		// The upper bound is the same homeCellMaxFloors used for the floor wheel, so both wheels
		// end at the same number.
		for (int i = ConfigMe.homeCellMinAllFloors; i <= ConfigMe.homeCellMaxFloors; i++) {
			hAllCountsStrs.add(i + "");
		}

		hAllStrs.add(hAllCountsStrs);
	}

	/**
	 * Builds the five layout lists in the order roomlayoutInts expects, clearing them first so
	 * repeated calls do not duplicate entries.
	 */
	private void initLayoutLists() {
		layoutStrs.clear();

		roomStrs.clear();
		hallStrs.clear();
		kitchenStrs.clear();
		toiletStrs.clear();
		balconyStrs.clear();

		for (int i = ConfigMe.homeMinRooms; i <= ConfigMe.homeMaxRooms; i++) {
			roomStrs.add(i + "");
		}
		for (int i = ConfigMe.homeMinHalls; i <= ConfigMe.homeMaxHalls; i++) {
			hallStrs.add(i + "");
		}
		for (int i = ConfigMe.homeMinKitchens; i <= ConfigMe.homeMaxKitchens; i++) {
			kitchenStrs.add(i + "");
		}
		for (int i = ConfigMe.homeMinToilets; i <= ConfigMe.homeMaxToilets; i++) {
			toiletStrs.add(i + "");
		}
		for (int i = ConfigMe.homeMinBalconys; i <= ConfigMe.homeMaxBalconys; i++) {
			balconyStrs.add(i + "");
		}

		layoutStrs.add(roomStrs);
		layoutStrs.add(hallStrs);
		layoutStrs.add(kitchenStrs);
		layoutStrs.add(toiletStrs);
		layoutStrs.add(balconyStrs);

	}

	/**
	 * 
	 * 点击输入框的时候 hint消失， 失去焦点的时候，其提示文字重新出现
	 */
	public static View.OnFocusChangeListener onFocusAutoClearHintListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The cast requires this listener to be attached only to EditText views.
			EditText textView = (EditText) v;
			String hint;
			// Gaining focus saves the hint into the view's tag and blanks it, and losing focus
			// restores the hint from that tag, so the tag is overwritten for any other use.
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

}

/*
 * Builds a form for a rental listing and keeps it in step with the shared RentHouseItem that
 * RentHouseUtils holds. initData first limits the numeric inputs and fills text fields from the
 * stored item. It then requests option lists for six pickers, and each callback keeps its first
 * non-null list and ticks the labels that match stored values. The rent-way choice switches
 * between the room-type picker and the shared-room picker, where value 2 marks shared renting.
 * validateForm flags every empty required field, while saveFormToItem maps picker indices back
 * through the cached condition lists into the item.
 */
package com.kakao.topbroker.control.secondhouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.common.control.fragment.CBaseFragment;
import com.kakao.common.view.CustomizeFormRecycleView;
import com.kakao.common.view.CustomizeFormView;
import com.kakao.second.bean.VillageBean;
import com.kakao.second.house.ActivitySearchVillage;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.RentHouseItem;
import com.kakao.topbroker.bean.version6.SearchCondition;
import com.kakao.topbroker.control.main.utils.SearchConditionType;
import com.kakao.topbroker.control.main.utils.SearchConditionUtils;
import com.kakao.topbroker.control.secondhouse.utils.RentHouseUtils;
import com.kakao.topbroker.control.secondhouse.utils.ScrollUtils;
import com.kakao.topbroker.support.pop.RoomNumPop;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 出租房源
 */

public class RentHouseInfoFragment extends CBaseFragment {

	private CustomizeFormView formVillageName;
	private CustomizeFormView formRoomNum;
	private CustomizeFormRecycleView formRentWay;
	private CustomizeFormRecycleView formRoomType;
	private CustomizeFormRecycleView formDecorate;
	private CustomizeFormRecycleView formPay;
	private CustomizeFormRecycleView formTenancy;
	private CustomizeFormView formArea;
	private CustomizeFormView formPrice;
	private RoomNumPop roomNumPop;//户型选择弹框
	/**
	 * Set only from the village search result in onActivityResult; while it stays null,
	 * saveFormToItem leaves the item's village, city, district and location fields untouched.
	 */
	private VillageBean selectedVillage;
	/**
	 * Hold the last counts passed to setRoomCounts and start at 0. They feed both the popup's
	 * preselection and saveFormToItem.
	 */
	private int roomCount,hallCount,toiletCount;

	/**
	 * Each list stays null until its load callback stores it. Labels go to the picker in list
	 * order, so an index returned by getSelect is also the position of the matching condition
	 * here.
	 */
	List<SearchCondition> rentTypeConditions;
	List<SearchCondition> roomTypeConditions;
	List<SearchCondition> rentRoomConditions;
	List<SearchCondition> decorateConditions;
	/**
	 * Shown in place of formRoomType when the rent type is 2, and hidden otherwise.
	 */
	private CustomizeFormRecycleView formRentRoom;
	List<SearchCondition> payTypeConditions;
	List<SearchCondition> periodConditions;

	public static RentHouseInfoFragment newInstance() {
		return new RentHouseInfoFragment();
	}

	@Override
	protected void bindViews(View view) {
		// Each cast must match the view type used for that id in fragment_rent_house_info,
		// otherwise a ClassCastException is thrown while binding.
		formVillageName =(CustomizeFormView) view.findViewById(R.id.form_village_name);
		formRoomNum = (CustomizeFormView) view.findViewById(R.id.form_room_num);
		formRentWay= (CustomizeFormRecycleView) view.findViewById(R.id.form_rent_way);
		formRoomType= (CustomizeFormRecycleView) view.findViewById(R.id.form_room_type);
		formDecorate= (CustomizeFormRecycleView) view.findViewById(R.id.form_decorate);
		formPay= (CustomizeFormRecycleView) view.findViewById(R.id.form_pay);
		formTenancy= (CustomizeFormRecycleView) view.findViewById(R.id.form_tenancy);
		formArea= (CustomizeFormView) view.findViewById(R.id.form_area);
		formPrice= (CustomizeFormView) view.findViewById(R.id.form_price);
		formRentRoom= (CustomizeFormRecycleView) view.findViewById(R.id.form_rent_room);
	}

	@Override
	protected void initData() {
		// setupFormValues runs first so text fields and picker visibility come from the stored
		// item. Picker items and their checked states arrive later through the load callbacks.
		setupFormValues();
		loadSearchConditions();
	}


	private void setupFormValues() {
		//限制只能输入数字
		formArea.getEdtContent().setKeyListener(DigitsKeyListener.getInstance(".0123456789"));
		formArea.getEdtContent().setFilters(new InputFilter[]{new PriceFormatLimitFilter(4, 2)});//限制输入位数

		formPrice.getEdtContent().setKeyListener(DigitsKeyListener.getInstance(".0123456789"));
		formPrice.getEdtContent().setFilters(new InputFilter[]{new PriceFormatLimitFilter(6, 2)});//限制输入位数


		// When no item is stored, every field stays empty and both pickers keep the visibility set
		// in the layout.
		RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
		if(rentHouseItem != null){
			//小区名称和地址
			setVillageText(rentHouseItem.getVillageName(), rentHouseItem.getAddress());

			//几室几厅几卫
			if(rentHouseItem.getRoomCount() > 0 || rentHouseItem.getHallCount() > 0 || rentHouseItem.getToiletCount() > 0){
				setRoomCounts(rentHouseItem.getRoomCount(), rentHouseItem.getHallCount(), rentHouseItem.getToiletCount());
			}

			if(rentHouseItem.getArea() > 0){
				// Locale.US forces a dot separator that the digits-and-dot key listener accepts.
				// For example, an area of 85.5 shows as "85.50". Zero or negative values leave the
				// field blank, which counts as missing.
				formArea.setText(String.format(Locale.US, "%.2f",rentHouseItem.getArea()));
			}
			if(rentHouseItem.getPrice() > 0){
				formPrice.setText(String.format(Locale.US, "%.2f",rentHouseItem.getPrice()));
			}
			// A rent type of 2 shows the shared-room picker. Any other value, including the 0 of
			// an unset type, shows the room-type picker instead.
			if(rentHouseItem.getRentType() == 2){
				//合租显示合租类型
				formRentRoom.setVisibility(View.VISIBLE);
				formRoomType.setVisibility(View.GONE);
			}else{
				formRentRoom.setVisibility(View.GONE);
				formRoomType.setVisibility(View.VISIBLE);
			}

		}
	}


	@Override
	protected void setListener() {
		formVillageName.setOnClickListener(this);
		formRoomNum.setOnClickListener(this);
		// Reads the first selected index into rentTypeConditions. If that list has not loaded yet,
		// or nothing is selected, the pickers keep their current visibility.
		formRentWay.setItemClick(new CustomizeFormRecycleView.ItemClick() {
			@Override
			public void onItemClick() {
				//租房方式改变，改变不同的租房类型样式
				if(rentTypeConditions != null){
					List<Integer> select = formRentWay.getSelect();
					if(select != null && select.size() > 0){
						// Compares the item value as the string "2", while setupFormValues and
						// saveFormToItem compare the parsed int to 2.
						if(rentTypeConditions.get(select.get(0)).getItemValue().equals("2")){
							//合租显示合租类型
							formRentRoom.setVisibility(View.VISIBLE);
							formRoomType.setVisibility(View.GONE);
						}else{
							formRentRoom.setVisibility(View.GONE);
							formRoomType.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v == formRoomNum){//户型
			// The popup is created once and reused. setSelectedNums runs on every open so the
			// popup reflects the latest counts.
			if(roomNumPop == null){
				roomNumPop = new RoomNumPop(getActivity(), new RoomNumPop.OnClickListener() {
					@Override
					public void onRoomNumSelected(int rooms, int halls, int toilets) {
						setRoomCounts(rooms, halls, toilets);
					}
				});
			}
			roomNumPop.setSelectedNums(roomCount, hallCount, toiletCount);//回显之前的数据
			roomNumPop.showPopWin(getActivity());//显示弹框
		}else if(v == formVillageName){//选择小区
			// Request code 1 must equal the code checked in onActivityResult, or the chosen
			// village is ignored.
			ActivitySearchVillage.startForFragment(getActivity(),this,1);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled search returns no RESULT_OK, so the field and selectedVillage keep their
		// previous values.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1) {//获取结果
				// selectedVillage is assigned before the name check. A returned village with an
				// empty project name is still copied by saveFormToItem, even though the field
				// keeps its earlier text.
				selectedVillage = (VillageBean) data.getSerializableExtra("VillageInfo");
				if (AbPreconditions.isNotNull(selectedVillage)&& !TextUtils.isEmpty(selectedVillage.getProjectName())) {
					setVillageText(selectedVillage.getProjectName(),selectedVillage.getAddress());
				}
			}
		}
	}

	private void setRoomCounts(int roomCount,int hallCount,int toiletCount){
		this.roomCount = roomCount;
		this.hallCount = hallCount;
		this.toiletCount = toiletCount;
		// The string resource receives three padded arguments. For example, counts 3, 2, 1 pass "3
		// ", " 2 " and " 1" into its placeholders.
		formRoomNum.setText(String.format(getResources().getString(R.string.txt_second_house_room_hall_toilet), roomCount + " ", " " + hallCount + " "," "+toiletCount));
	}

	private void setVillageText(String villageName, String address){
		// The name is required, and otherwise the field keeps its previous text. A village
		// without an address shows its name only.
		if (TextUtils.isEmpty(villageName)){
			return;
		}
		if (TextUtils.isEmpty(address)){
			formVillageName.setText(villageName);
			return;
		}
		// For example, name "A" and address "B" give "A\nB". The span starts at the name's length,
		// so the newline and the address are drawn at 12dp converted to pixels, while the name
		// keeps the field's size.
		String text = villageName + "\n" + address;
		SpannableStringBuilder ssb = new SpannableStringBuilder(text);
		ssb.setSpan(new AbsoluteSizeSpan(AbScreenUtil.dp2px(12.0F)), villageName.length(), text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		formVillageName.setText(ssb);
	}

	/**
	 * Starts six independent loads. Each callback fills its picker only while its cached list is
	 * still null, so a second delivery is ignored, and a null list leaves the picker empty until a
	 * non-null one arrives.
	 */
	private void loadSearchConditions() {
		//租房方式
		SearchConditionUtils.loadSearchConditions(SearchConditionType.rentType, new SearchConditionUtils.SearchCallBack() {
			@Override
			public void onConditionsLoaded(List<SearchCondition> searchConditions) {
				if(rentTypeConditions == null && searchConditions != null){
					rentTypeConditions = searchConditions;
					List<String> names = new ArrayList<String>();
					List<String> checkList = new ArrayList<String>();
					RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();

					for(SearchCondition condition : rentTypeConditions){
						names.add(condition.getItemLabel());
						//回显存储的值
						if(rentHouseItem != null && (rentHouseItem.getRentType()+"").equals(condition.getItemValue())){
							checkList.add(condition.getItemLabel());
						}
					}
					formRentWay.setItems(names, checkList);
				}
			}
		});

		//户型结构
		SearchConditionUtils.loadSearchConditions(SearchConditionType.roomTypeStructure, new SearchConditionUtils.SearchCallBack() {
			@Override
			public void onConditionsLoaded(List<SearchCondition> searchConditions) {
				if(roomTypeConditions == null && searchConditions != null){
					roomTypeConditions = searchConditions;

					RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
					// These two pickers always receive their items, and stored values are checked when present.
					if(roomTypeConditions != null){
						List<String> lables = new ArrayList<String>();
						List<String> labelsChecked = new ArrayList<String>();
						for(SearchCondition condition : roomTypeConditions){
							lables.add(condition.getItemLabel());
							// Matches the stored structure code against item values; a null stored
							// code checks nothing.
							if(rentHouseItem != null && condition.getItemValue().equals(rentHouseItem.getRoomTypeStructureCode())){
								//回显数据
								labelsChecked.add(condition.getItemLabel());
							}
						}
						formRoomType.setItems(lables, labelsChecked);
					}
				}
			}
		});

		//合租类型
		SearchConditionUtils.loadSearchConditions(SearchConditionType.rentRoom, new SearchConditionUtils.SearchCallBack() {
			@Override
			public void onConditionsLoaded(List<SearchCondition> searchConditions) {
				if(rentRoomConditions == null && searchConditions != null){
					rentRoomConditions = searchConditions;
					RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
					if(rentRoomConditions != null){
						List<String> lables = new ArrayList<String>();
						List<String> labelsChekedSub = new ArrayList<String>();
						for(SearchCondition condition : rentRoomConditions){
							lables.add(condition.getItemLabel());
							// Matches the stored shared-room code, which saveFormToItem writes
							// only when the rent type is 2.
							if(rentHouseItem != null && condition.getItemValue().equals(rentHouseItem.getRentRoomCode())){
								labelsChekedSub.add(condition.getItemLabel());
							}
						}
						formRentRoom.setItems(lables, labelsChekedSub);
					}
				}
			}
		});

		//装修情况
		SearchConditionUtils.loadSearchConditions(SearchConditionType.decorateStatus, new SearchConditionUtils.SearchCallBack() {
			@Override
			public void onConditionsLoaded(List<SearchCondition> searchConditions) {
				if(decorateConditions == null && searchConditions != null){
					decorateConditions = searchConditions;
					List<String> names = new ArrayList<String>();
					List<String> checkList = new ArrayList<String>();
					RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
					for(SearchCondition condition : decorateConditions){
						names.add(condition.getItemLabel());
						//回显存储的值
						if(rentHouseItem != null && !TextUtils.isEmpty(rentHouseItem.getDecorateStatus())
								&& rentHouseItem.getDecorateStatus().equals(condition.getItemLabel())){
							checkList.add(condition.getItemLabel());
						}
					}
					formDecorate.setItems(names, checkList);
				}
			}
		});

		//付款方式
		SearchConditionUtils.loadSearchConditions(SearchConditionType.rentPayType, new SearchConditionUtils.SearchCallBack() {
			@Override
			public void onConditionsLoaded(List<SearchCondition> searchConditions) {
				if(payTypeConditions == null && searchConditions != null){
					payTypeConditions = searchConditions;
					List<String> names = new ArrayList<String>();
					List<String> checkList = new ArrayList<String>();
					RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
					for(SearchCondition condition : payTypeConditions){
						names.add(condition.getItemLabel());

						//回显存储的值
						if(rentHouseItem != null && condition.getItemValue().equals(rentHouseItem.getPayTypeCode())){
							checkList.add(condition.getItemLabel());
						}
					}
					formPay.setItems(names, checkList);
				}
			}
		});

		//租期
		SearchConditionUtils.loadSearchConditions(SearchConditionType.rentPeriod, new SearchConditionUtils.SearchCallBack() {
			@Override
			public void onConditionsLoaded(List<SearchCondition> searchConditions) {
				if(periodConditions == null && searchConditions != null){
					periodConditions = searchConditions;
					List<String> names = new ArrayList<String>();
					List<String> checkList = new ArrayList<String>();
					RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
					for(SearchCondition condition : periodConditions){
						names.add(condition.getItemLabel());

						// Matches the stored period code written by saveFormToItem.
						if(rentHouseItem != null && condition.getItemValue().equals(rentHouseItem.getPeriodCode())){
							checkList.add(condition.getItemLabel());
						}
					}
					formTenancy.setItems(names, checkList);
				}
			}
		});
	}

	/**
	 * 表单有效性
	 * @return 表单全部填写有效时为true
     */
	public boolean validateForm(boolean isScroll) {
		// Fields are checked in form order. Every empty one gets showError, but only the first
		// failure scrolls, because later checks scroll only while valid is still true. For
		// example, with the village and price both empty, both show errors and the view scrolls to
		// the village.
		boolean valid = true;
		if (formVillageName.getEdtContent().getText().length() == 0) {
			formVillageName.showError();
			if (isScroll)
				ScrollUtils.scrollToVisible(formVillageName);
			valid = false;
		}
		if (formRoomNum.getEdtContent().getText().length() == 0) {
			formRoomNum.showError();
			if (valid) {
				if (isScroll)
					ScrollUtils.scrollToVisible(formRoomNum);
				valid = false;
			}
		}
		if (formRentWay.getSelect().size() == 0) {
			formRentWay.showError();
			if (valid) {
				if (isScroll)
					ScrollUtils.scrollToVisible(formRentWay);
				valid = false;
			}
		}
		// A hidden picker is skipped, so only the picker that matches the current rent way is
		// required.
		if (formRoomType.getVisibility() == View.VISIBLE && formRoomType.getSelect().size() == 0) {
			formRoomType.showError();
			if (valid) {
				if (isScroll)
					ScrollUtils.scrollToVisible(formRoomType);
				valid = false;
			}
		}
		if (formRentRoom.getVisibility() == View.VISIBLE && formRentRoom.getSelect().size() == 0) {
			formRentRoom.showError();
			if (valid) {
				if (isScroll)
					ScrollUtils.scrollToVisible(formRentRoom);
				valid = false;
			}
		}
		if (formDecorate.getSelect().size() == 0) {
			formDecorate.showError();
			if (valid) {
				if (isScroll)
					ScrollUtils.scrollToVisible(formDecorate);
				valid = false;
			}
		}
		if (formPay.getSelect().size() == 0) {
			formPay.showError();
			if (valid) {
				if (isScroll)
					ScrollUtils.scrollToVisible(formPay);
				valid = false;
			}
		}
		if (formTenancy.getSelect().size() == 0) {
			formTenancy.showError();
			if (valid) {
				if (isScroll)
					ScrollUtils.scrollToVisible(formTenancy);
				valid = false;
			}
		}
		// Empty or unparsable text leaves area at 0, so it is reported like a missing value; typed
		// "0" or "0.00" fails the same way.
		double area = 0;
		try {
			area = Double.parseDouble(formArea.getEdtContent().getText().toString());
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
		if (area == 0) {
			formArea.showError();
			if (valid) {
				if (isScroll)
					ScrollUtils.scrollToVisible(formArea);
				valid = false;
			}
		}

		// Parsed the same way as area, so an empty or zero price fails.
		double price = 0;
		try {
			price = Double.parseDouble(formPrice.getEdtContent().getText().toString());
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
		if (price == 0) {
			formPrice.showError();
			if (valid) {
				if (isScroll)
					ScrollUtils.scrollToVisible(formPrice);
				valid = false;
			}
		}
		return valid;
	}

	/**
	 * Writes the form into the shared item and does nothing if no item is stored. Picker indices
	 * are resolved through the cached condition lists, so any picker with a selection must already
	 * have its list loaded.
	 */
	public void saveFormToItem(){
		RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
		if(rentHouseItem == null){
			return;
		}
		// Village data is copied only when a village was picked in this fragment. Otherwise the
		// stored village fields stay as they were.
		if(selectedVillage != null){
			rentHouseItem.setVillageId(selectedVillage.getProjectId());
			rentHouseItem.setVillageName(selectedVillage.getProjectName());
			rentHouseItem.setCityId(selectedVillage.getCityId());
			rentHouseItem.setBlockId(selectedVillage.getBlockId());
			rentHouseItem.setDistrictId(selectedVillage.getDistrictId());
			rentHouseItem.setAddress(selectedVillage.getAddress());
			rentHouseItem.setLatitude(selectedVillage.getLatitude());
			rentHouseItem.setLongitude(selectedVillage.getLongitude());
			rentHouseItem.setDistrictName(selectedVillage.getDistrictName());
		}
		// Counts are always written, including 0 when nothing was restored or picked.
		rentHouseItem.setRoomCount(this.roomCount);
		rentHouseItem.setHallCount(this.hallCount);
		rentHouseItem.setToiletCount(this.toiletCount);

		//租房方式
		List<Integer> selectedRentWay = formRentWay.getSelect();
		// The rent type changes only when a rent way is selected. Otherwise the stored type
		// decides the branch below.
		if(selectedRentWay != null && selectedRentWay.size() > 0){
			int index = selectedRentWay.get(0);
			rentHouseItem.setRentType(Integer.parseInt(rentTypeConditions.get(index).getItemValue()));
		}
		// Each branch clears the other picker's fields, so the item keeps either shared-room data
		// or structure data, never both.
		if(rentHouseItem.getRentType() == 2){//合租
			//得到选定的合租类型
			List<Integer> selectRentRoom = formRentRoom.getSelect();
			if(selectRentRoom != null && selectRentRoom.size() > 0){
				int index = selectRentRoom.get(0);
				SearchCondition condition = rentRoomConditions.get(index);
				rentHouseItem.setRentRoomCode(condition.getItemValue());
				rentHouseItem.setRentRoom(condition.getItemLabel());
				rentHouseItem.setRentRoomLabel(condition.getItemLabel());
			}
			rentHouseItem.setRoomTypeStructureCode(null);
			rentHouseItem.setRoomTypeStructureLabel(null);

		}else{
			//户型
			List<Integer> selectedRoomType = formRoomType.getSelect();
			if(selectedRoomType != null && selectedRoomType.size() > 0){
				int index = selectedRoomType.get(0);
				SearchCondition condition = roomTypeConditions.get(index);
				rentHouseItem.setRoomTypeStructureCode(condition.getItemValue());
				rentHouseItem.setRoomTypeStructureLabel(condition.getItemLabel());
			}
			// Clears all three shared-room fields so the item no longer carries shared-room data.
			rentHouseItem.setRentRoomCode(null);
			rentHouseItem.setRentRoom(null);
			rentHouseItem.setRentRoomLabel(null);
		}


		//装修
		List<Integer> selectedDecorate = formDecorate.getSelect();
		// Both code and label are saved. The label is what the decorate callback later matches
		// when showing the stored selection again.
		if(selectedDecorate != null && selectedDecorate.size() > 0){
			int index = selectedDecorate.get(0);
			SearchCondition condition = decorateConditions.get(index);
			rentHouseItem.setDecorateStatusCode(condition.getItemValue());
			rentHouseItem.setDecorateStatus(condition.getItemLabel());
		}
		//付款方式
		List<Integer> selectedPayType = formPay.getSelect();
		if(selectedPayType != null && selectedPayType.size() > 0){
			int index = selectedPayType.get(0);
			SearchCondition condition = payTypeConditions.get(index);
			rentHouseItem.setPayTypeCode(condition.getItemValue());
			rentHouseItem.setPayTypeLabel(condition.getItemLabel());
		}
		//租期
		List<Integer> selectedPeriod = formTenancy.getSelect();
		if(selectedPeriod != null && selectedPeriod.size() > 0){
			int index = selectedPeriod.get(0);
			SearchCondition condition = periodConditions.get(index);
			rentHouseItem.setPeriodCode(condition.getItemValue());
			rentHouseItem.setPeriodLabel(condition.getItemLabel());
		}

		// Same parse as in validateForm, so invalid text is saved as 0.
		double area = 0;
		try {
			area = Double.parseDouble(formArea.getEdtContent().getText().toString());
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
		rentHouseItem.setArea(area);

		// Price follows the same rule: unparsable text is stored as 0.
		double price = 0;
		try {
			price = Double.parseDouble(formPrice.getEdtContent().getText().toString());
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
		rentHouseItem.setPrice(price);

	}

	@Override
	protected int getLayoutId() {
		// This layout must contain every id looked up in bindViews.
		return R.layout.fragment_rent_house_info;
	}
}

/*
 * Shows and validates the basic-information form of a second-hand house listing, and writes what
 * the user entered into the SecondHouseItem cached by the SecondHouseUtils singleton. bindViews
 * reads the "isEdit" argument and shows one of two layouts. In create mode there is a village
 * picker and inline choice lists for room type and property type. In edit mode those two choices
 * open popups from text forms, and a selling-point field and a collapse toggle appear. initData
 * installs input filters, pre-fills every form from the cached item and loads both condition
 * lists, whose callbacks pre-select the cached labels. Callers then use validateInput to check the
 * fields and fillItem to copy them back into the same cached item.
 */
package com.kakao.topbroker.control.secondhouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.view.CustomizeFormRecycleView;
import com.kakao.common.view.CustomizeFormView;
import com.kakao.second.bean.VillageBean;
import com.kakao.second.house.ActivitySearchVillage;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.SearchCondition;
import com.kakao.topbroker.bean.version6.SecondHouseItem;
import com.kakao.topbroker.control.main.utils.SearchConditionType;
import com.kakao.topbroker.control.main.utils.SearchConditionUtils;
import com.kakao.topbroker.control.secondhouse.utils.ScrollUtils;
import com.kakao.topbroker.control.secondhouse.utils.SecondHouseUtils;
import com.kakao.topbroker.support.pop.RecycleViewPop;
import com.kakao.topbroker.support.pop.RoomNumPop;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 二手房房源基本信息Form
 */
public class SecondHouseInfoFragment extends CBaseFragment {
    private TextView titleView;
    private TextView packUpView;
    private LinearLayout contentLayout;
    private CustomizeFormView villageForm;
    private CustomizeFormRecycleView houseTypeForm;
    private CustomizeFormRecycleView propertyTypeForm;
    private CustomizeFormView houseTypeEditForm;
    private CustomizeFormView propertyTypeEditForm;
    private CustomizeFormView roomNumForm;
    private CustomizeFormView areaForm;
    private CustomizeFormView priceForm;
    private CustomizeFormView sellPointForm;
    /**
     * Read once in bindViews from the "isEdit" argument; false when there are no arguments, which
     * selects create mode.
     */
    private boolean editMode;
    /**
     * The three popups are built lazily on first click and then reused, so their listeners stay
     * bound to this fragment's fields.
     */
    private RoomNumPop roomNumPop;
    private RecycleViewPop houseTypePop;
    private RecycleViewPop propertyTypePop;
    /**
     * Set only by onActivityResult, and used by fillItem in create mode to copy the village ids,
     * names and coordinates.
     */
    private VillageBean village;    //所选小区
    /**
     * roomCount, hallCount and toiletCount change only through setRoomHallToilet, so they always
     * match the text shown in roomNumForm.
     */
    private int roomCount;  //房间数
    private int hallCount;  //客厅数
    private int toiletCount; //厕所数
    private List<SearchCondition> roomTypeConditions;   //房型条件
    private List<SearchCondition> propertyTypeConditions;   //物业类型条件
    /**
     * In create mode this is refreshed from houseTypeForm's checked position by validateInput and
     * fillItem. In edit mode only the room-type popup sets it.
     */
    private SearchCondition selectedRoomType;   //选中的房型
    private SearchCondition selectedPropertyType;   //选中的物业类型

    public static SecondHouseInfoFragment newInstance(boolean isEdit) {
        SecondHouseInfoFragment fragment = new SecondHouseInfoFragment();
        Bundle args = new Bundle();
        args.putBoolean("isEdit", isEdit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second_house_info;
    }

    @Override
    protected void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_info_title);
        packUpView = (TextView) view.findViewById(R.id.tv_pack_up);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_info_content);
        villageForm = (CustomizeFormView) view.findViewById(R.id.form_village_name);
        houseTypeForm = (CustomizeFormRecycleView) view.findViewById(R.id.form_house_type);
        propertyTypeForm = (CustomizeFormRecycleView) view.findViewById(R.id.form_property_type);
        houseTypeEditForm = (CustomizeFormView) view.findViewById(R.id.form_house_type_edit);
        propertyTypeEditForm = (CustomizeFormView) view.findViewById(R.id.form_property_type_edit);
        roomNumForm = (CustomizeFormView) view.findViewById(R.id.form_room_num);
        areaForm = (CustomizeFormView) view.findViewById(R.id.form_area);
        priceForm = (CustomizeFormView) view.findViewById(R.id.form_price);
        sellPointForm = (CustomizeFormView) view.findViewById(R.id.form_dec);

        // The default of false is passed as well, so a missing key also means create mode.
        if (getArguments() != null) {
            editMode = getArguments().getBoolean("isEdit", false);
        }
        if (editMode) {
            packUpView.setVisibility(View.VISIBLE);
            villageForm.setVisibility(View.GONE);
            houseTypeForm.setVisibility(View.GONE);
            propertyTypeForm.setVisibility(View.GONE);
            houseTypeEditForm.setVisibility(View.VISIBLE);
            propertyTypeEditForm.setVisibility(View.VISIBLE);
            sellPointForm.setVisibility(View.VISIBLE);
            // Edit mode uses a different title and a smaller text size (20 instead of 24).
            titleView.setText(R.string.txt_second_house_title_9);
            titleView.setTextSize(20);
        } else {
            packUpView.setVisibility(View.GONE);
            villageForm.setVisibility(View.VISIBLE);
            houseTypeForm.setVisibility(View.VISIBLE);
            propertyTypeForm.setVisibility(View.VISIBLE);
            houseTypeEditForm.setVisibility(View.GONE);
            propertyTypeEditForm.setVisibility(View.GONE);
            sellPointForm.setVisibility(View.GONE);
            titleView.setText(R.string.txt_second_house_title_1);
            titleView.setTextSize(24);
        }
    }

    @Override
    protected void initData() {
        initInputFilters();
        loadSearchConditions();
    }

    /**
     * 初始化Form
     */
    private void initInputFilters() {
        // Area and price accept only digits and a dot, which is what Double.parseDouble in
        // validateInput and fillItem expects. The two PriceFormatLimitFilter instances differ only
        // in their first argument (4 for area, 5 for price).
        areaForm.getEdtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        areaForm.getEdtContent().setFilters(new InputFilter[]{new PriceFormatLimitFilter(4, 2)});
        priceForm.getEdtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        priceForm.getEdtContent().setFilters(new InputFilter[]{new PriceFormatLimitFilter(5, 2)});
        //初始化的时候展示临时缓存的信息
        SecondHouseItem secondHouseItem = SecondHouseUtils.getInstance().getSecondHouseItem();
        // With no cached item every form stays empty, and validateInput will flag each required
        // one.
        if (secondHouseItem != null) {
            setVillageText(secondHouseItem.getVillageName(), secondHouseItem.getAddress());
            houseTypeEditForm.setText(secondHouseItem.getRoomTypeStructureLabel());
            propertyTypeEditForm.setText(secondHouseItem.getPropertyTypeLabel());
            // Counts are restored only if at least one is positive. When all three are zero the
            // room form stays blank, validateInput reports it as missing, and the three fields
            // keep their default of 0.
            if (secondHouseItem.getRoomCount() > 0 || secondHouseItem.getHallCount() > 0 || secondHouseItem.getToiletCount() > 0) {
                setRoomHallToilet(secondHouseItem.getRoomCount(), secondHouseItem.getHallCount(), secondHouseItem.getToiletCount());
            }
            if (secondHouseItem.getBuildingArea() > 0.00f) {
                // Locale.US forces a dot as the decimal separator, so the text passes the digit
                // key listener and parses back. For example, 89.5 is shown as "89.50".
                areaForm.setText(String.format(Locale.US, "%.2f", Double.valueOf(secondHouseItem.getBuildingArea())));
            }
            if (secondHouseItem.getTotalPrice() > 0.00f) {
                // The price form works in units of ten thousand. A cached totalPrice of 1500000 is
                // shown as "150.00", and fillItem multiplies by 10000 again.
                priceForm.setText(String.format(Locale.US, "%.2f", Double.valueOf(secondHouseItem.getTotalPrice() / 10000.0)));
            }
            sellPointForm.setText(secondHouseItem.getSellPoint());
        }
    }

    /**
     * 初始化房型和物业类型筛选条件
     */
    private void loadSearchConditions() {
        // Each callback keeps only the first non-null list it receives, because the null check on
        // the field ignores any later delivery. The label matching the cached item is passed as
        // the initial selection, so a returning user sees the earlier choice checked.
        SearchConditionUtils.loadSearchConditions(SearchConditionType.roomTypeStructure, new SearchConditionUtils.SearchCallBack() {
            @Override
            public void onConditionsLoaded(List<SearchCondition> conditions) {
                if (roomTypeConditions == null && conditions != null) {
                    roomTypeConditions = conditions;
                    List<String> roomTypeData = new ArrayList<>();
                    List<String> selected = new ArrayList<>();
                    SecondHouseItem secondHouseItem = SecondHouseUtils.getInstance().getSecondHouseItem();
                    for (SearchCondition roomTypeCondition : roomTypeConditions) {
                        roomTypeData.add(roomTypeCondition.getItemLabel());
                        if (secondHouseItem != null && !TextUtils.isEmpty(secondHouseItem.getRoomTypeStructureLabel()) && secondHouseItem.getRoomTypeStructureLabel().equals(roomTypeCondition.getItemLabel())){
                            selected.add(roomTypeCondition.getItemLabel());
                        }
                    }
                    // roomTypeData is built in the same order as roomTypeConditions, so a checked
                    // position from houseTypeForm indexes straight into roomTypeConditions.
                    houseTypeForm.setData(roomTypeData,selected);
                }
            }
        });

        SearchConditionUtils.loadSearchConditions(SearchConditionType.propertyType, new SearchConditionUtils.SearchCallBack() {
            @Override
            public void onConditionsLoaded(List<SearchCondition> conditions) {
                if (propertyTypeConditions == null && conditions != null) {
                    propertyTypeConditions = conditions;
                    List<String> propertyTypeData = new ArrayList<>();
                    List<String> selected = new ArrayList<>();
                    SecondHouseItem secondHouseItem = SecondHouseUtils.getInstance().getSecondHouseItem();
                    for (SearchCondition propertyTypeCondition : propertyTypeConditions) {
                        propertyTypeData.add(propertyTypeCondition.getItemLabel());
                        if (secondHouseItem != null && !TextUtils.isEmpty(secondHouseItem.getPropertyTypeLabel()) && secondHouseItem.getPropertyTypeLabel().equals(propertyTypeCondition.getItemLabel())){
                            selected.add(propertyTypeCondition.getItemLabel());
                        }
                    }
                    propertyTypeForm.setData(propertyTypeData,selected);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        // houseTypeForm and propertyTypeForm get no click listener. Their checked positions are
        // read only during validateInput and fillItem.
        roomNumForm.setOnClickListener(this);
        villageForm.setOnClickListener(this);
        houseTypeEditForm.setOnClickListener(this);
        propertyTypeEditForm.setOnClickListener(this);
        packUpView.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == roomNumForm) {
            // The popup is seeded with the current counts on every show, so reopening it starts
            // from the last choice.
            if (roomNumPop == null){
                roomNumPop = new RoomNumPop(getActivity(), new RoomNumPop.OnClickListener() {
                    @Override
                    public void onRoomNumSelected(int room, int hall, int toilet) {
                        setRoomHallToilet(room, hall, toilet);
                    }
                });
            }
            roomNumPop.setSelectedNums(roomCount, hallCount, toiletCount);
            roomNumPop.showPopWin(getActivity());
        } else if (v == villageForm) {
            // Request code 1 is the one onActivityResult checks for the chosen village.
            ActivitySearchVillage.startForFragment(getActivity(), this, 1);
        } else if (v == houseTypeEditForm) {
            // Until the room-type conditions have loaded, this click does nothing.
            if (roomTypeConditions != null){
                // The items and the pre-selected label are computed only when the popup is first
                // built, from the text the edit form holds at that moment.
                if (houseTypePop == null){
                    List<String> items = new ArrayList<>();
                    List<String> selected = new ArrayList<>();
                    for (SearchCondition roomTypeCondition : roomTypeConditions) {
                        items.add(roomTypeCondition.getItemLabel());
                        if (editMode && roomTypeCondition.getItemLabel().equals(houseTypeEditForm.getEdtContent().getText().toString())){
                            selected.add(roomTypeCondition.getItemLabel());
                        }
                    }
                    houseTypePop = new RecycleViewPop(getActivity(), false, new RecycleViewPop.OnClickListener() {
                        @Override
                        public void onItemsSelected(List<Integer> itemPosition) {
                            // Only the first reported position is used. Because items follow the
                            // order of roomTypeConditions, that position is valid for the list.
                            if (itemPosition != null && itemPosition.size() > 0) {
                                selectedRoomType = roomTypeConditions.get(itemPosition.get(0));
                                houseTypeEditForm.setText(selectedRoomType.getItemLabel());
                            }
                        }
                    })
                    .setTitle(getString(R.string.txt_second_house_room_type))
                    .setItems(items).setSelectedItems(selected);
                }
                houseTypePop.showPopWin(getActivity());
            }
        } else if (v == propertyTypeEditForm) {
            // Works like the room-type branch: nothing happens before the conditions load, and the
            // popup is built once.
            if (propertyTypeConditions != null){
                if (propertyTypePop == null){
                    List<String> items = new ArrayList<>();
                    List<String> selected = new ArrayList<>();
                    for (SearchCondition propertyTypeCondition : propertyTypeConditions) {
                        items.add(propertyTypeCondition.getItemLabel());
                        if (editMode && propertyTypeCondition.getItemLabel().equals(propertyTypeEditForm.getEdtContent().getText().toString())){
                            selected.add(propertyTypeCondition.getItemLabel());
                        }
                    }
                    propertyTypePop = new RecycleViewPop(getActivity(), false, new RecycleViewPop.OnClickListener() {
                        @Override
                        public void onItemsSelected(List<Integer> itemPosition) {
                            // The first position maps into propertyTypeConditions because items
                            // were added in that list's order.
                            if (itemPosition != null && itemPosition.size() > 0){
                                selectedPropertyType = propertyTypeConditions.get(itemPosition.get(0));
                                propertyTypeEditForm.setText(selectedPropertyType.getItemLabel());
                            }
                        }
                    })
                    .setTitle(getString(R.string.txt_second_house_property_type))
                    .setItems(items).setSelectedItems(selected);
                }
                propertyTypePop.showPopWin(getActivity());
            }
        } else if (packUpView == v) {
            // Collapses or expands the form body and swaps the toggle's arrow icon and text to
            // match the new state.
            if (contentLayout.getVisibility() == View.VISIBLE) {
                contentLayout.setVisibility(View.GONE);
                Drawable img = getResources().getDrawable(R.drawable.screen_down);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its intrinsic size first or the icon would not appear.
                img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                packUpView.setCompoundDrawables(null, null, img, null);
                packUpView.setText(R.string.txt_second_house_pack_down);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                Drawable img = getResources().getDrawable(R.drawable.screen_gray_up);
                img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
                packUpView.setCompoundDrawables(null, null, img, null);
                packUpView.setText(R.string.txt_second_house_pack_up);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, so the previous village and its text stay in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // The field is assigned before the name check, so a returned village with an empty
                // project name is still used by fillItem but is not shown.
                village = (VillageBean) data.getSerializableExtra("VillageInfo");
                if (AbPreconditions.isNotNull(village) && !TextUtils.isEmpty(village.getProjectName())) {
                    setVillageText(village.getProjectName(), village.getAddress());
                }
            }
        }
    }

    /**
     * 设置小区+地址
     */
    private void setVillageText(String villageName, String address) {
        // If either part is empty the form keeps its previous text. A cached item without an
        // address therefore leaves the village form blank.
        if (!TextUtils.isEmpty(villageName) && !TextUtils.isEmpty(address)) {
            String text = villageName + "\n" + address;
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(AbScreenUtil.dip2px(12));
            // The span starts at the end of the name, so the line break and the address are drawn
            // at 12dp while the name keeps the form's size. For "Park" plus "\nRoad 1", the span
            // covers characters 4 to 11.
            builder.setSpan(span, villageName.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            villageForm.setText(builder);
        }
    }

    /**
     * 设置房间数，客厅数，卫生间数
     */
    private void setRoomHallToilet(int room, int hall, int toilet) {
        roomCount = room;
        hallCount = hall;
        toiletCount = toilet;
        // Each number is padded with spaces before it is placed into the resource's three
        // placeholders. For example, 3, 2, 1 inserts "3 ", " 2 " and " 1".
        String txt = String.format(getResources().getString(R.string.txt_second_house_room_hall_toilet), room + " ", " " + hall + " ", " " + toilet);
        roomNumForm.setText(txt);
    }

    /**
     * Checks every field instead of stopping at the first failure, so every invalid form shows its
     * error. Scrolling happens only for the first failure because later checks require result to
     * still be true. It returns false while the fragment is not attached.
     */
    public boolean validateInput(boolean scrollTo) {
        if (!isAdded()) {
            return false;
        }
        boolean result = true;

        // The village check looks at the form's text, not the village field, so a village restored
        // from the cache passes without a new pick.
        if (!editMode && villageForm.getEdtContent().getText().length() <= 0) {
            villageForm.showError();
            if (scrollTo) {
                ScrollUtils.scrollToVisible(villageForm);
            }
            result = false;
        }

        if (!editMode){
            List<Integer> checkedRoomType = houseTypeForm.getSelect();
            if (checkedRoomType != null && checkedRoomType.size() > 0) {
                // If nothing is checked now, a selectedRoomType set earlier is kept, and the check
                // below still passes.
                selectedRoomType = roomTypeConditions.get(checkedRoomType.get(0));
            }
            if (selectedRoomType == null) {
                houseTypeForm.showError();
                if (result && scrollTo) {
                    ScrollUtils.scrollToVisible(houseTypeForm);
                }
                result = false;
            }
        } else {
            if (houseTypeEditForm.getEdtContent().getText().length() <= 0) {
                houseTypeEditForm.showError();
                if (result && scrollTo) {
                    ScrollUtils.scrollToVisible(houseTypeEditForm);
                }
                result = false;
            }
        }

        if (!editMode) {
            List<Integer> checkedPropertyType = propertyTypeForm.getSelect();
            if (checkedPropertyType != null && checkedPropertyType.size() > 0) {
                selectedPropertyType = propertyTypeConditions.get(checkedPropertyType.get(0));
            }
            if (selectedPropertyType == null) {
                propertyTypeForm.showError();
                if (result && scrollTo) {
                    ScrollUtils.scrollToVisible(propertyTypeForm);
                }
                result = false;
            }
        } else {
            if (propertyTypeEditForm.getEdtContent().getText().length() <= 0) {
                propertyTypeEditForm.showError();
                if (result && scrollTo) {
                    ScrollUtils.scrollToVisible(propertyTypeEditForm);
                }
                result = false;
            }
        }

        // roomNumForm's text is filled only by setRoomHallToilet, so empty text means no counts
        // were ever chosen.
        if (roomNumForm.getEdtContent().getText().length() == 0) {
            roomNumForm.showError();
            if (result && scrollTo) {
                ScrollUtils.scrollToVisible(roomNumForm);
            }
            result = false;
        }

        // Empty or unparsable text leaves area at 0, so it is reported the same way as an entered
        // zero such as "0.00".
        double area = 0;
        try {
            area = Double.parseDouble(areaForm.getEdtContent().getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (area == 0) {
            areaForm.showError();
            if (result && scrollTo) {
                ScrollUtils.scrollToVisible(areaForm);
            }
            result = false;
        }
        double price = 0;
        try {
            price = Double.parseDouble(priceForm.getEdtContent().getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // An exact comparison with zero: any positive value passes, however small, because the key
        // listener blocks a minus sign.
        if (price == 0) {
            priceForm.showError();
            if (result && scrollTo) {
                ScrollUtils.scrollToVisible(priceForm);
            }
            result = false;
        }

        // The selling point is required only in edit mode, the only mode where its form is
        // visible.
        if (editMode && sellPointForm.getEdtContent().getText().length() == 0) {
            sellPointForm.showError();
            if (result && scrollTo) {
                ScrollUtils.scrollToVisible(sellPointForm);
            }
            result = false;
        }
        return result;
    }

    /**
     * Copies the form into the cached item without validating it, so it is normally called after
     * validateInput. Without a cached item it does nothing.
     */
    public void fillItem() {
        SecondHouseItem item = SecondHouseUtils.getInstance().getSecondHouseItem();
        if (item == null) {
            return;
        }
        // Village fields are overwritten only when a village was picked in this fragment.
        // Otherwise the cached values stay as they are.
        if (!editMode && village != null) {
            item.setVillageId(village.getProjectId());
            item.setVillageName(village.getProjectName());
            item.setCityId(village.getCityId());
            item.setBlockId(village.getBlockId());
            item.setDistrictId(village.getDistrictId());
            item.setAddress(village.getAddress());
            item.setLatitude(village.getLatitude());
            item.setLongitude(village.getLongitude());
            item.setDistrictName(village.getDistrictName());
        }

        if (!editMode){
            List<Integer> checkedRoomType = houseTypeForm.getSelect();
            if (checkedRoomType != null && checkedRoomType.size() > 0) {
                selectedRoomType = roomTypeConditions.get(checkedRoomType.get(0));
            }
        }
        // In edit mode selectedRoomType is set only by the popup, so an untouched choice keeps the
        // cached label and code.
        if (selectedRoomType != null){
            item.setRoomTypeStructureLabel(selectedRoomType.getItemLabel());
            item.setRoomTypeStructureCode(selectedRoomType.getItemValue());
        }
        if (!editMode) {
            List<Integer> checkedPropertyType = propertyTypeForm.getSelect();
            if (checkedPropertyType != null && checkedPropertyType.size() > 0) {
                selectedPropertyType = propertyTypeConditions.get(checkedPropertyType.get(0));
            }
        }
        if (selectedPropertyType != null){
            item.setPropertyTypeLabel(selectedPropertyType.getItemLabel());
            item.setPropertyTypeCode(selectedPropertyType.getItemValue());
        }
        // The counts are always written, including zeros when none were restored or chosen.
        item.setRoomCount(roomCount);
        item.setHallCount(hallCount);
        item.setToiletCount(toiletCount);
        double area = 0;
        try {
            area = Double.parseDouble(areaForm.getEdtContent().getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Unparsable text is written as 0.
        item.setBuildingArea(area);
        double price = 0;
        try {
            price = Double.parseDouble(priceForm.getEdtContent().getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Converts back from units of ten thousand; for example, 150.5 becomes 1505000.
        item.setTotalPrice(price * 10000);
        // The selling point is copied only in edit mode, so create mode keeps the cached value.
        if (editMode) {
            item.setSellPoint(sellPointForm.getEdtContent().getText().toString());
        }
    }
}

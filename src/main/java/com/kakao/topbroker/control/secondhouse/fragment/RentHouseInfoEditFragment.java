/*
 * Edits the rental details of the shared RentHouseItem returned by RentHouseUtils.getInstance():
 * it fills the form from that item, lets the user pick each coded field from a list popup or the
 * room-count popup, and then validates the form and writes it back. initData first shows the
 * stored values and then requests six option lists through SearchConditionUtils. Each callback
 * keeps only its first non-null list and matches the stored code (or, for decoration, the stored
 * label) to preselect an entry. Picks are held in the selected* fields and the three room counts.
 * validateInput checks the form views' text, while saveToRentHouseItem copies those held picks
 * plus the typed area, price and description into the item. The rent type decides whether the
 * room-structure field or the rented-room field is shown, and only the shown one is required.
 */
package com.kakao.topbroker.control.secondhouse.fragment;

import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.view.CustomizeFormView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.RentHouseItem;
import com.kakao.topbroker.bean.version6.SearchCondition;
import com.kakao.topbroker.control.main.utils.SearchConditionType;
import com.kakao.topbroker.control.main.utils.SearchConditionUtils;
import com.kakao.topbroker.control.secondhouse.utils.RentHouseUtils;
import com.kakao.topbroker.control.secondhouse.utils.ScrollUtils;
import com.kakao.topbroker.support.pop.RecycleViewPop;
import com.kakao.topbroker.support.pop.RoomNumPop;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fills the layout hooks of CBaseFragment: bindViews looks up the views, initData loads and shows
 * values, and setListener routes the clickable form rows to onClick.
 */
public class RentHouseInfoEditFragment extends CBaseFragment {

    private TextView packUpView;
    private CustomizeFormView rentTypeFormView;
    private CustomizeFormView roomTypeFormView;
    private CustomizeFormView decorateFormView;
    private CustomizeFormView roomNumFormView;
    private CustomizeFormView payTypeFormView;
    private CustomizeFormView periodFormView;
    private CustomizeFormView areaFormView;
    private CustomizeFormView priceFormView;
    private CustomizeFormView descFormView;
    private CustomizeFormView rentRoomFormView;
    /**
     * Block of form rows that the pack-up toggle in onClick hides and shows.
     */
    private LinearLayout contentLayout;

    /**
     * Each popup is built lazily on the first click on its row and reused for every later click,
     * so its item list and initial preselection come from that first build.
     */
    private RecycleViewPop rentTypePop, roomTypePop, decoratePop, payTypePop, periodPop, rentRoomPop;
    private RoomNumPop roomNumPop;
    /**
     * Last room, hall and toilet counts set through setRoomNumInfo. They stay 0 until then, and
     * saveToRentHouseItem writes them back as they are.
     */
    private int roomCount, hallCount, toiletCount;
    /**
     * Option lists delivered by SearchConditionUtils. Each stays null until its callback delivers
     * a non-null list, and a click on the matching row does nothing while it is null.
     */
    private List<SearchCondition> decorateConditions, rentTypeConditions, roomTypeConditions, payTypeConditions, periodConditions, rentRoomConditions;
    /**
     * Current pick for each list, always an element of the matching conditions list. It is set by
     * the loader's match against the stored item or by a popup choice. While null,
     * saveToRentHouseItem leaves that part of the item unchanged.
     */
    private SearchCondition selectedDecorate, selectedRentType, selectedRoomType, selectedPayType, selectedPeriod, selectedRentRoom;

    public static RentHouseInfoEditFragment newInstance() {
        return new RentHouseInfoEditFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rent_house_info_edit;
    }

    /**
     * initData and setListener dereference every field assigned here, so this lookup must run
     * before them.
     */
    @Override
    protected void bindViews(View rootView) {
        packUpView = (TextView) rootView.findViewById(R.id.tv_pack_up);

        rentTypeFormView = (CustomizeFormView) rootView.findViewById(R.id.form_rent_way);
        roomTypeFormView = (CustomizeFormView) rootView.findViewById(R.id.form_room_type);
        decorateFormView = (CustomizeFormView) rootView.findViewById(R.id.form_decorate);
        roomNumFormView = (CustomizeFormView) rootView.findViewById(R.id.form_room_num);
        payTypeFormView = (CustomizeFormView) rootView.findViewById(R.id.form_pay);
        periodFormView = (CustomizeFormView) rootView.findViewById(R.id.form_tenancy);
        areaFormView = (CustomizeFormView) rootView.findViewById(R.id.form_area);
        priceFormView = (CustomizeFormView) rootView.findViewById(R.id.form_price);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);

        descFormView = (CustomizeFormView) rootView.findViewById(R.id.form_dec);
        rentRoomFormView = (CustomizeFormView) rootView.findViewById(R.id.form_rent_room);
    }

    @Override
    protected void initData() {
        // The stored labels are shown first and the loader callbacks then overwrite a field's text
        // only when they find a matching option. When no option matches, the stored label stays
        // visible but the selected* field stays null.
        showRentHouseInfo();
        loadSearchConditions();
    }

    /**
     * Sets up the numeric inputs and copies the stored item into the form. A null item leaves
     * every field empty, so validateInput flags each one.
     */
    private void showRentHouseInfo() {
        // Area and price accept only digits and a dot, and a PriceFormatLimitFilter with different
        // arguments applies to each. Setting the filters array replaces any filters the views
        // already had.
        areaFormView.getEdtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        areaFormView.getEdtContent().setFilters(new InputFilter[]{new PriceFormatLimitFilter(4, 2)});
        priceFormView.getEdtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        priceFormView.getEdtContent().setFilters(new InputFilter[]{new PriceFormatLimitFilter(6, 2)});
        // The item is read from the shared RentHouseUtils instance and not passed in, so it must
        // be set there before initData runs.
        RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
        if (rentHouseItem != null) {
            // Rent type 2 shows the rented-room row instead of the room-structure row. The popup
            // handler in onClick applies the same switch using the string value "2".
            if (rentHouseItem.getRentType() == 2) {
                //合租显示出租房间
                rentRoomFormView.setVisibility(View.VISIBLE);
                roomTypeFormView.setVisibility(View.GONE);
            } else {
                rentRoomFormView.setVisibility(View.GONE);
                roomTypeFormView.setVisibility(View.VISIBLE);
            }
            // The count row is filled only when at least one count is positive. With 0/0/0 the row
            // stays empty and the count fields keep their default 0, so validation still asks for
            // a choice.
            if (rentHouseItem.getRoomCount() > 0 || rentHouseItem.getHallCount() > 0 || rentHouseItem.getToiletCount() > 0) {
                setRoomNumInfo(rentHouseItem.getRoomCount(), rentHouseItem.getHallCount(), rentHouseItem.getToiletCount());
            }
            // Locale.US keeps the decimal separator a dot, which the digits-only key listener and
            // Double.parseDouble both accept. An area of 88.5 shows as "88.50", and a zero or
            // negative value leaves the field blank.
            if (rentHouseItem.getArea() > 0)
                areaFormView.setText("" + String.format(Locale.US, "%.2f", Double.valueOf(rentHouseItem.getArea())));
            if (rentHouseItem.getPrice() > 0)
                priceFormView.setText("" + String.format(Locale.US, "%.2f", Double.valueOf(rentHouseItem.getPrice())));
            // These labels come straight from the item before the option lists arrive. The loader
            // callbacks later replace them with the matching option's label.
            roomTypeFormView.setText(rentHouseItem.getRoomTypeStructureLabel());
            rentRoomFormView.setText(rentHouseItem.getRentRoomLabel());
            decorateFormView.setText(rentHouseItem.getDecorateStatus());
            payTypeFormView.setText(rentHouseItem.getPayTypeLabel());
            periodFormView.setText(rentHouseItem.getPeriodLabel());

            descFormView.setText(rentHouseItem.getHouseDesc());
        }
    }

    @Override
    protected void setListener() {
        // Area, price and description get no listener because they are typed directly. Every row
        // that opens a popup, plus the pack-up toggle, routes through onClick.
        rentTypeFormView.setOnClickListener(this);
        roomTypeFormView.setOnClickListener(this);
        decorateFormView.setOnClickListener(this);
        roomNumFormView.setOnClickListener(this);
        payTypeFormView.setOnClickListener(this);
        periodFormView.setOnClickListener(this);
        packUpView.setOnClickListener(this);
        rentRoomFormView.setOnClickListener(this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Branches compare the clicked view by identity against the bound form views. A click on
        // any other view only reaches the super call.
        if (v == roomNumFormView) {//房间数
            if (roomNumPop == null) {
                roomNumPop = new RoomNumPop(getActivity(), new RoomNumPop.OnClickListener() {
                    @Override
                    public void onRoomNumSelected(int roomCount, int hallCount, int toiletCount) {
                        setRoomNumInfo(roomCount, hallCount, toiletCount);
                    }
                });
            }
            // The cached popup is reseeded with the current counts on every open, so it reflects
            // the latest choice even though it was built once.
            roomNumPop.setSelectedNums(roomCount, hallCount, toiletCount);
            roomNumPop.showPopWin(getActivity());
        } else if (packUpView == v) {
            // Toggles the content block and swaps the arrow icon and the label to match the new
            // state.
            if (contentLayout.getVisibility() == View.VISIBLE) {
                contentLayout.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(R.drawable.screen_down);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the
                // intrinsic size is applied first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                packUpView.setCompoundDrawables(null, null, drawable, null);
                packUpView.setText(R.string.txt_second_house_pack_down);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                Drawable drawable = getResources().getDrawable(R.drawable.screen_gray_up);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                packUpView.setCompoundDrawables(null, null, drawable, null);
                packUpView.setText(R.string.txt_second_house_pack_up);
            }
        } else if (v == roomTypeFormView) {
            // Nothing opens until the option list has loaded, so an early click is ignored.
            if (roomTypeConditions != null) {
                if (roomTypePop == null) {
                    // mList holds labels in the same order as roomTypeConditions, so a popup index
                    // maps straight back to a condition. selectedList holds the label whose value
                    // equals the current pick, and it becomes the initial highlight.
                    List<String> mList = new ArrayList<>();
                    List<String> selectedList = new ArrayList<>();
                    for (SearchCondition condition : roomTypeConditions) {
                        mList.add(condition.getItemLabel());
                        if (selectedRoomType != null) {
                            if (selectedRoomType.getItemValue().equals(condition.getItemValue()))
                                selectedList.add(condition.getItemLabel());
                        }
                    }
                    // Only the first selected index is used. With options [A, B, C], picking index
                    // 1 stores B and shows B's label.
                    roomTypePop = new RecycleViewPop(getActivity(), false, new RecycleViewPop.OnClickListener() {
                        @Override
                        public void onItemsSelected(List<Integer> selectedItems) {
                            if (selectedItems != null && selectedItems.size() > 0) {
                                selectedRoomType = roomTypeConditions.get(selectedItems.get(0));
                                roomTypeFormView.setText(selectedRoomType.getItemLabel());
                            }
                        }
                    }).setTitle(getString(R.string.txt_second_house_room_type)).setItems(mList).setSelectedItems(selectedList);
                }
                roomTypePop.showPopWin(getActivity());
            }
        } else if (v == rentRoomFormView) {
            // Same build-once popup as the room-structure row, over rentRoomConditions. It is
            // reachable only while this row is visible, which holds when the rent type is 2.
            if (rentRoomConditions != null) {
                if (rentRoomPop == null) {
                    List<String> mList = new ArrayList<>();
                    List<String> selectedList = new ArrayList<>();
                    for (SearchCondition condition : rentRoomConditions) {
                        mList.add(condition.getItemLabel());
                        if (selectedRentRoom != null) {
                            if (selectedRentRoom.getItemValue().equals(condition.getItemValue()))
                                selectedList.add(condition.getItemLabel());
                        }
                    }
                    rentRoomPop = new RecycleViewPop(getActivity(), false, new RecycleViewPop.OnClickListener() {
                        @Override
                        public void onItemsSelected(List<Integer> selectedItems) {
                            if (selectedItems != null && selectedItems.size() > 0) {
                                selectedRentRoom = rentRoomConditions.get(selectedItems.get(0));
                                rentRoomFormView.setText(selectedRentRoom.getItemLabel());
                            }
                        }
                    }).setTitle(getString(R.string.txt_rent_house_title_13)).setItems(mList).setSelectedItems(selectedList);
                }
                rentRoomPop.showPopWin(getActivity());
            }
        } else if (v == decorateFormView) {
            // Same build-once popup pattern, over decorateConditions. The chosen condition's label
            // becomes the row text and later the stored decoration status.
            if (decorateConditions != null) {
                if (decoratePop == null) {
                    List<String> mList = new ArrayList<>();
                    List<String> selectedList = new ArrayList<>();
                    for (SearchCondition condition : decorateConditions) {
                        mList.add(condition.getItemLabel());
                        if (selectedDecorate != null) {
                            if (selectedDecorate.getItemValue().equals(condition.getItemValue()))
                                selectedList.add(condition.getItemLabel());
                        }
                    }
                    decoratePop = new RecycleViewPop(getActivity(), false, new RecycleViewPop.OnClickListener() {
                        @Override
                        public void onItemsSelected(List<Integer> selectedItems) {
                            if (selectedItems != null && selectedItems.size() > 0) {
                                selectedDecorate = decorateConditions.get(selectedItems.get(0));
                                decorateFormView.setText(selectedDecorate.getItemLabel());
                            }
                        }
                    }).setTitle(getString(R.string.txt_rent_house_hint_3))
                            .setItems(mList)
                            .setSelectedItems(selectedList);
                }
                decoratePop.showPopWin(getActivity());
            }
        } else if (v == rentTypeFormView) {
            // Rent-type popup. Unlike the other popups, a pick here also switches which of the two
            // room rows is visible.
            if (rentTypeConditions != null) {
                if (rentTypePop == null) {
                    List<String> mList = new ArrayList<>();
                    List<String> selectedList = new ArrayList<>();
                    for (SearchCondition condition : rentTypeConditions) {
                        mList.add(condition.getItemLabel());
                        if (selectedRentType != null) {
                            if (selectedRentType.getItemValue().equals(condition.getItemValue()))
                                selectedList.add(condition.getItemLabel());
                        }
                    }
                    rentTypePop = new RecycleViewPop(getActivity(), false, new RecycleViewPop.OnClickListener() {
                        @Override
                        public void onItemsSelected(List<Integer> selectedItems) {
                            if (selectedItems != null && selectedItems.size() > 0) {
                                // The comparison is by reference. Because both sides come from
                                // rentTypeConditions, choosing the already-selected entry skips
                                // the visibility switch and only refreshes the text.
                                if (selectedRentType == null || selectedRentType != rentTypeConditions.get(selectedItems.get(0))) {
                                    selectedRentType = rentTypeConditions.get(selectedItems.get(0));
                                    // The toggle decides which of the two fields validateInput
                                    // requires, because it checks only the visible one. The
                                    // stored rent type sets them in showRentHouseInfo.
                                    if (selectedRentType.getItemValue().equals("2")) {//值为 2 时选出租房间，否则选房间结构
                                        rentRoomFormView.setVisibility(View.VISIBLE);
                                        roomTypeFormView.setVisibility(View.GONE);
                                    } else {
                                        rentRoomFormView.setVisibility(View.GONE);
                                        roomTypeFormView.setVisibility(View.VISIBLE);
                                    }
                                }
                                // The label is set on every pick, including a repeat of the
                                // current choice.
                                rentTypeFormView.setText(selectedRentType.getItemLabel());
                            }
                        }
                    }).setTitle(getString(R.string.txt_rent_house_title_3)).setItems(mList).setSelectedItems(selectedList);
                }
                rentTypePop.showPopWin(getActivity());
            }
        } else if (v == payTypeFormView) {
            // Same build-once popup pattern, over payTypeConditions, storing the pick in
            // selectedPayType.
            if (payTypeConditions != null) {
                if (payTypePop == null) {
                    List<String> mList = new ArrayList<>();
                    List<String> selectedList = new ArrayList<>();
                    for (SearchCondition condition : payTypeConditions) {
                        mList.add(condition.getItemLabel());
                        if (selectedPayType != null) {
                            if (selectedPayType.getItemValue().equals(condition.getItemValue()))
                                selectedList.add(condition.getItemLabel());
                        }
                    }
                    payTypePop = new RecycleViewPop(getActivity(), false, new RecycleViewPop.OnClickListener() {
                        @Override
                        public void onItemsSelected(List<Integer> selectedItems) {
                            if (selectedItems != null && selectedItems.size() > 0) {
                                selectedPayType = payTypeConditions.get(selectedItems.get(0));
                                payTypeFormView.setText(selectedPayType.getItemLabel());
                            }
                        }
                    }).setTitle(getString(R.string.txt_rent_house_title_6)).setItems(mList).setSelectedItems(selectedList);
                }
                payTypePop.showPopWin(getActivity());
            }
        } else if (v == periodFormView) {
            // Same build-once popup pattern, over periodConditions, storing the pick in
            // selectedPeriod.
            if (periodConditions != null) {
                if (periodPop == null) {
                    List<String> mList = new ArrayList<>();
                    List<String> selectedList = new ArrayList<>();
                    for (SearchCondition condition : periodConditions) {
                        mList.add(condition.getItemLabel());
                        if (selectedPeriod != null) {
                            if (selectedPeriod.getItemValue().equals(condition.getItemValue()))
                                selectedList.add(condition.getItemLabel());
                        }
                    }
                    periodPop = new RecycleViewPop(getActivity(), false, new RecycleViewPop.OnClickListener() {
                        @Override
                        public void onItemsSelected(List<Integer> selectedItems) {
                            if (selectedItems != null && selectedItems.size() > 0) {
                                selectedPeriod = periodConditions.get(selectedItems.get(0));
                                periodFormView.setText(selectedPeriod.getItemLabel());
                            }
                        }
                    }).setTitle(getString(R.string.txt_rent_house_title_7)).setItems(mList).setSelectedItems(selectedList);
                }
                periodPop.showPopWin(getActivity());
            }
        }
    }

    /**
     * Single path for changing the counts. The item load and the count popup both go through here,
     * so the fields and the row text stay in step.
     */
    private void setRoomNumInfo(int selectRoomCount, int selectHallCount, int selectToiletCount) {
        roomCount = selectRoomCount;
        hallCount = selectHallCount;
        toiletCount = selectToiletCount;
        // Each number is padded with spaces before it fills the resource's three placeholders. For
        // counts 3, 2, 1 the arguments are "3 ", " 2 " and " 1". Any choice, including 0/0/0 from
        // the popup, leaves the row non-empty.
        roomNumFormView.setText(String.format(getResources().getString(R.string.txt_second_house_room_hall_toilet), selectRoomCount + " ", " " + selectHallCount + " ", " " + selectToiletCount));
    }

    /**
     * 加载筛选条件
     */
    private void loadSearchConditions() {
        // Each of the six requests fills one list and preselects the option matching the stored
        // item. The null check on the list means only the first non-null delivery is used, and
        // later ones are ignored.
        SearchConditionUtils.loadSearchConditions(SearchConditionType.rentType, new SearchConditionUtils.SearchCallBack() {
            @Override
            public void onConditionsLoaded(List<SearchCondition> data) {
                if (rentTypeConditions == null && data != null) {
                    rentTypeConditions = data;
                    RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
                    for (SearchCondition condition : rentTypeConditions) {
                        // The stored rent type is an int, so it is turned into text before
                        // comparing with item values. A rent type of 2 matches the option whose
                        // value is "2", and the loop stops at the first match.
                        if (rentHouseItem != null && (rentHouseItem.getRentType() + "").equals(condition.getItemValue())) {
                            selectedRentType = condition;
                            rentTypeFormView.setText(selectedRentType.getItemLabel());
                            break;
                        }
                    }
                }
            }
        });
        SearchConditionUtils.loadSearchConditions(SearchConditionType.roomTypeStructure, new SearchConditionUtils.SearchCallBack() {
            @Override
            public void onConditionsLoaded(List<SearchCondition> data) {
                if (roomTypeConditions == null && data != null) {
                    roomTypeConditions = data;
                    RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
                    for (SearchCondition condition : roomTypeConditions) {
                        // Room structure, rented room, pay type and period all match on item value
                        // against the stored code. The condition's value is the receiver, so a
                        // null stored code simply finds no match.
                        if (rentHouseItem != null && condition.getItemValue().equals(rentHouseItem.getRoomTypeStructureCode())) {
                            selectedRoomType = condition;
                            roomTypeFormView.setText(selectedRoomType.getItemLabel());
                            break;
                        }
                    }
                }
            }
        });

        SearchConditionUtils.loadSearchConditions(SearchConditionType.rentRoom, new SearchConditionUtils.SearchCallBack() {
            @Override
            public void onConditionsLoaded(List<SearchCondition> data) {
                if (rentRoomConditions == null && data != null) {
                    rentRoomConditions = data;
                    RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
                    for (SearchCondition condition : rentRoomConditions) {
                        if (rentHouseItem != null && condition.getItemValue().equals(rentHouseItem.getRentRoomCode())) {
                            selectedRentRoom = condition;
                            rentRoomFormView.setText(selectedRentRoom.getItemLabel());
                            break;
                        }
                    }
                }
            }
        });

        SearchConditionUtils.loadSearchConditions(SearchConditionType.decorateStatus, new SearchConditionUtils.SearchCallBack() {
            @Override
            public void onConditionsLoaded(List<SearchCondition> data) {
                if (decorateConditions == null && data != null) {
                    decorateConditions = data;
                    RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
                    for (SearchCondition condition : decorateConditions) {
                        // Decoration is matched on the label, not the code, because
                        // showRentHouseInfo and saveToRentHouseItem carry the decoration status as
                        // the label text. An empty stored status skips matching.
                        if (rentHouseItem != null && !TextUtils.isEmpty(rentHouseItem.getDecorateStatus()) && rentHouseItem.getDecorateStatus().equals(condition.getItemLabel())) {
                            selectedDecorate = condition;
                            decorateFormView.setText(selectedDecorate.getItemLabel());
                            break;
                        }
                    }
                }
            }
        });

        SearchConditionUtils.loadSearchConditions(SearchConditionType.rentPayType, new SearchConditionUtils.SearchCallBack() {
            @Override
            public void onConditionsLoaded(List<SearchCondition> data) {
                if (payTypeConditions == null && data != null) {
                    payTypeConditions = data;
                    RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
                    for (SearchCondition condition : payTypeConditions) {
                        if (rentHouseItem != null && condition.getItemValue().equals(rentHouseItem.getPayTypeCode())) {
                            selectedPayType = condition;
                            payTypeFormView.setText(selectedPayType.getItemLabel());
                            break;
                        }
                    }
                }
            }
        });

        SearchConditionUtils.loadSearchConditions(SearchConditionType.rentPeriod, new SearchConditionUtils.SearchCallBack() {
            @Override
            public void onConditionsLoaded(List<SearchCondition> data) {
                if (periodConditions == null && data != null) {
                    periodConditions = data;
                    RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
                    for (SearchCondition condition : periodConditions) {
                        if (rentHouseItem != null && condition.getItemValue().equals(rentHouseItem.getPeriodCode())) {
                            selectedPeriod = condition;
                            periodFormView.setText(selectedPeriod.getItemLabel());
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * 输入校验
     */
    public boolean validateInput(boolean scrollTo) {
        // Every invalid field is marked, not only the first. When scrollTo is set, only the
        // first failing field in this check order is scrolled to, and canSubmit still being true
        // identifies that first failure.
        boolean canSubmit = true;

        // This is the first check, so canSubmit is still true and a failure here scrolls without
        // testing it.
        if (rentTypeFormView.getEdtContent().getText().length() == 0) {//出租方式
            rentTypeFormView.showError();
            canSubmit = false;
            if (scrollTo)
                ScrollUtils.scrollToVisible(rentTypeFormView);
        }

        // Hidden rows are not required. Only one of room structure and rented room is visible,
        // depending on the rent type.
        if (roomTypeFormView.getVisibility() == View.VISIBLE && roomTypeFormView.getEdtContent().getText().length() == 0) {//房间结构
            roomTypeFormView.showError();
            if (canSubmit && scrollTo)
                ScrollUtils.scrollToVisible(roomTypeFormView);
            canSubmit = false;
        }

        if (rentRoomFormView.getVisibility() == View.VISIBLE && rentRoomFormView.getEdtContent().getText().length() == 0) {//出租房间
            rentRoomFormView.showError();
            if (canSubmit && scrollTo)
                ScrollUtils.scrollToVisible(rentRoomFormView);
            canSubmit = false;
        }

        if (decorateFormView.getEdtContent().getText().length() == 0) {//装修
            decorateFormView.showError();
            if (canSubmit && scrollTo)
                ScrollUtils.scrollToVisible(decorateFormView);
            canSubmit = false;
        }

        // The count row is filled only by setRoomNumInfo, so it passes once counts were picked or
        // the stored item had a positive count.
        if (roomNumFormView.getEdtContent().getText().length() == 0) {//房间数
            roomNumFormView.showError();
            if (canSubmit && scrollTo)
                ScrollUtils.scrollToVisible(roomNumFormView);
            canSubmit = false;
        }

        if (payTypeFormView.getEdtContent().getText().length() == 0) {//支付方式
            payTypeFormView.showError();
            if (canSubmit && scrollTo)
                ScrollUtils.scrollToVisible(payTypeFormView);
            canSubmit = false;
        }

        if (periodFormView.getEdtContent().getText().length() == 0) {//租赁期
            periodFormView.showError();
            if (canSubmit && scrollTo)
                ScrollUtils.scrollToVisible(periodFormView);
            canSubmit = false;
        }

        // Empty text or a lone "." makes parseDouble throw. The exception is caught and the value
        // stays 0, which the next check treats as missing.
        double area = 0, price = 0;
        try {
            area = Double.parseDouble(areaFormView.getEdtContent().getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Both unparsable text and a typed zero such as "0.00" fail here. The key listener allows
        // no minus sign, so a negative value cannot be typed.
        if (area == 0) {//面积
            areaFormView.showError();
            if (canSubmit && scrollTo)
                ScrollUtils.scrollToVisible(areaFormView);
            canSubmit = false;
        }

        try {
            price = Double.parseDouble(priceFormView.getEdtContent().getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Price follows the same rule as area: unparsable text or a typed zero marks the field.
        if (price == 0) {//价格
            priceFormView.showError();
            if (canSubmit && scrollTo)
                ScrollUtils.scrollToVisible(priceFormView);
            canSubmit = false;
        }

        // The description has no popup or filter, and any non-empty text passes.
        if (descFormView.getEdtContent().getText().length() == 0) {//房源描述
            descFormView.showError();
            if (canSubmit && scrollTo)
                ScrollUtils.scrollToVisible(descFormView);
            canSubmit = false;
        }

        // True only if no check above failed. Every failing field has already shown its error.
        return canSubmit;
    }

    /**
     * 保存到RentHouseItem
     */
    public void saveToRentHouseItem() {
        // Writes into the same shared item the form was loaded from. With no item set, nothing is
        // saved and no error is raised.
        RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
        if (rentHouseItem == null)
            return;
        // Counts are written every time, so an item whose counts were never set gets 0 for each.
        rentHouseItem.setRoomCount(roomCount);
        rentHouseItem.setHallCount(hallCount);
        rentHouseItem.setToiletCount(toiletCount);
        // The rent-type option's value must parse as an int. A non-numeric value throws a
        // NumberFormatException here, because this parse is not caught.
        if (selectedRentType != null) //租赁类型
            rentHouseItem.setRentType(Integer.parseInt(selectedRentType.getItemValue()));
        // Room structure and rented room are each saved whenever they were picked, regardless of
        // which row is currently visible.
        if (selectedRoomType != null) {//房源结构
            rentHouseItem.setRoomTypeStructureLabel(selectedRoomType.getItemLabel());
            rentHouseItem.setRoomTypeStructureCode(selectedRoomType.getItemValue());
        }
        // The label is written both as the rented room and as its label, alongside the code.
        if (selectedRentRoom != null) {//出租房间
            rentHouseItem.setRentRoom(selectedRentRoom.getItemLabel());
            rentHouseItem.setRentRoomLabel(selectedRentRoom.getItemLabel());
            rentHouseItem.setRentRoomCode(selectedRentRoom.getItemValue());
        }
        // The decoration label goes into decorateStatus, which is what the loader matches against
        // on the next load.
        if (selectedDecorate != null) {//装修
            rentHouseItem.setDecorateStatusCode(selectedDecorate.getItemValue());
            rentHouseItem.setDecorateStatus(selectedDecorate.getItemLabel());
        }
        if (selectedPayType != null) {//租金支付方式
            rentHouseItem.setPayTypeCode(selectedPayType.getItemValue());
            rentHouseItem.setPayTypeLabel(selectedPayType.getItemLabel());
        }
        if (selectedPeriod != null) {//租赁期
            rentHouseItem.setPeriodCode(selectedPeriod.getItemValue());
            rentHouseItem.setPeriodLabel(selectedPeriod.getItemLabel());
        }


        // Unlike validateInput, no zero check happens here. Unparsable text is saved as 0, so
        // validateInput is expected to run first.
        double area = 0, price = 0;
        try {
            area = Double.parseDouble(areaFormView.getEdtContent().getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The value is saved as parsed. The two-decimal form exists only in how showRentHouseInfo
        // displays it.
        rentHouseItem.setArea(area);//面积

        try {
            price = Double.parseDouble(priceFormView.getEdtContent().getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        rentHouseItem.setPrice(price);//价格

        // The description is copied as typed, even when empty.
        rentHouseItem.setHouseDesc(descFormView.getEdtContent().getText().toString());
    }


}

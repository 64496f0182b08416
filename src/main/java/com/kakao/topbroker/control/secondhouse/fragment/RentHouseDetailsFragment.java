/*
 * Holds the house-details section of a rental listing and keeps it in step with the RentHouseItem
 * shared through RentHouseUtils.getInstance(). The isEdit argument picks the layout: edit mode
 * uses tap-to-open forms backed by popups plus a collapse toggle, and entry mode uses inline
 * selection lists. initData fills the controls from the shared item and starts two asynchronous
 * loads, one for the tag labels and one for the property-type and facility conditions. User
 * actions change local selection state, and sale status is also written straight to the item.
 * collectHouseData then copies everything else back into the item, so it sees only the conditions
 * that have loaded by the time it runs.
 */
package com.kakao.topbroker.control.secondhouse.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.view.ClearableEditTextWithIcon;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.view.CustomizeFormRecycleView;
import com.kakao.common.view.CustomizeFormView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.LabelDTO;
import com.kakao.topbroker.bean.version6.RentFacility;
import com.kakao.topbroker.bean.version6.RentHouseItem;
import com.kakao.topbroker.bean.version6.SearchCondition;
import com.kakao.topbroker.control.main.utils.SearchConditionType;
import com.kakao.topbroker.control.main.utils.SearchConditionUtils;
import com.kakao.topbroker.control.secondhouse.utils.RentHouseUtils;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.support.pop.RecycleViewPop;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 租房房源 房屋详情
 */
public class RentHouseDetailsFragment extends CBaseFragment {
    /**
     * Shown only in edit mode, this toggles contentLayout between visible and gone.
     */
    private TextView packUpView;
    private LinearLayout contentLayout;
    /**
     * These arrows are used as the right-hand compound drawable of packUpView. bindViews gives
     * them bounds because setCompoundDrawables draws a drawable with the bounds it already has.
     */
    private Drawable arrowDownDrawable;
    private Drawable arrowUpDrawable;
    private TextView titleView;

    /**
     * true 为编辑状态  false 为录入状态
     */
    private boolean isEdit;

    /**
     * In entry mode the inline list form is shown, and in edit mode the tap-to-open form is shown
     * instead; bindViews makes exactly one of the pair visible.
     */
    private CustomizeFormRecycleView saleStateForm;
    private CustomizeFormView saleStateEditForm;


    /**
     * Property type uses the same pair of forms as sale state, chosen by isEdit in the same way.
     */
    private CustomizeFormRecycleView propertyTypeForm;
    private CustomizeFormView propertyTypeEditForm;

    /**
     * 配套设施
     */
    private RecyclerView facilityRecycler;
    /**
     * The adapter is handed selectedFacilities through setConditions once the facility conditions
     * load, and is redrawn after each click toggles membership.
     */
    private RentFacilityAdapter facilityAdapter;

    /**
     * Tapping this container opens tagPop; flowTagLayout shows the names of selectedLabels through
     * tagAdapter.
     */
    private RelativeLayout tagLayoutContainer;
    private FlowTagLayout flowTagLayout;
    private TagAdapter tagAdapter;

    /**
     * 楼层
     */
    private ClearableEditTextWithIcon floorEdit;
    private ClearableEditTextWithIcon totalFloorEdit;

    /**
     * Each title is switched to sys_grey once the user has acted in that section; tagHint stays
     * visible while no tag is shown.
     */
    private TextView facilityTitle;
    private TextView floorTitle;
    private TextView tagTitle;
    private TextView tagHint;

    /**
     * The position in this list is the sale-status value. initData adds two strings, so only 0 and
     * 1 map to a label.
     */
    private List<String> saleStatusItems = new ArrayList<>();

    /**
     * Stays null until the first non-null property-type result arrives, and is never reassigned
     * afterwards.
     */
    private List<SearchCondition> propertyTypeConditions;

    /**
     * The popups are built on first use and then reused, so their item lists and preselections are
     * fixed when they are created.
     */
    private RecycleViewPop saleStatePop;

    private RecycleViewPop propertyTypePop;

    /**
     * Set by the entry-mode preload, by the edit-mode popup or by collectHouseData; a null value
     * means no type has been picked in this fragment.
     */
    private SearchCondition selectedPropertyType;


    /**
     * A non-null value means the facility load has finished, and collectHouseData checks this
     * before it writes facilities.
     */
    private List<SearchCondition> facilityConditions;
    /**
     * Clicks add or remove conditions here, and the load callback seeds it from the item's stored
     * facilities.
     */
    private List<SearchCondition> selectedFacilities = new ArrayList<>();

    private RecycleViewPop tagPop;

    /**
     * labels holds the tags that can be offered, as loaded by loadLabels; selectedLabels holds the
     * chosen type "2" labels that collectHouseData writes back.
     */
    private List<LabelDTO> labels = new ArrayList<>();
    private List<LabelDTO> selectedLabels = new ArrayList<>();


    /**
     * -1 表示未选择
     */
    private int saleStatus = -1;

    /**
     * @return 创建fragment 实例
     */
    public static RentHouseDetailsFragment newInstance(boolean isEdit) {
        // The flag goes into the arguments so that bindViews can read it back under the key
        // "isEdit".
        RentHouseDetailsFragment fragment = new RentHouseDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", isEdit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rent_house_details;
    }

    @Override
    protected void bindViews(View view) {
        titleView = view.findViewById(R.id.tv_details_title);
        packUpView = view.findViewById(R.id.tv_pack_up);
        contentLayout = view.findViewById(R.id.ll_info_content);
        saleStateForm = view.findViewById(R.id.form_house_sell_state);
        propertyTypeForm = view.findViewById(R.id.form_property_type);
        saleStateEditForm = view.findViewById(R.id.form_house_sell_state_edit);
        propertyTypeEditForm = view.findViewById(R.id.form_property_type_edit);
        floorEdit = view.findViewById(R.id.edt_floor);
        totalFloorEdit = view.findViewById(R.id.edt_floor_all);
        facilityRecycler = view.findViewById(R.id.recycle_rent_facility);
        tagLayoutContainer = view.findViewById(R.id.rl_tag);
        flowTagLayout = view.findViewById(R.id.flow_tag);

        facilityTitle = view.findViewById(R.id.tv_rent_facility);
        floorTitle = view.findViewById(R.id.tv_floor_title);
        tagTitle = view.findViewById(R.id.tv_tag_title);
        tagHint = view.findViewById(R.id.tv_tag_hint);

        // The facility grid has five columns. A click toggles the tapped condition in
        // selectedFacilities using SearchCondition equality for contains and remove.
        facilityAdapter = new RentFacilityAdapter(getActivity());
        new RecyclerBuild(facilityRecycler).setSpanCount(5).bindAdapter(facilityAdapter, true).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                SearchCondition searchCondition = (SearchCondition) facilityAdapter.getItem(position);
                if (selectedFacilities.contains(searchCondition)) {
                    selectedFacilities.remove(searchCondition);
                } else {
                    selectedFacilities.add(searchCondition);
                }
                facilityTitle.setTextColor(getResources().getColor(R.color.sys_grey));
                facilityAdapter.notifyDataSetChanged();
            }
        });

        tagAdapter = new TagAdapter(getActivity());
        flowTagLayout.setAdapter(tagAdapter);


        // With no arguments, or no "isEdit" key, the fragment stays in entry mode (false).
        if (getArguments() != null) {
            isEdit = getArguments().getBoolean("isEdit", false);
        }


        // Edit mode shows the collapse toggle and the popup-backed forms with a 20sp title; entry
        // mode shows the inline forms with a 24sp title.
        if (isEdit) {
            packUpView.setVisibility(View.VISIBLE);
            saleStateForm.setVisibility(View.GONE);
            propertyTypeForm.setVisibility(View.GONE);
            saleStateEditForm.setVisibility(View.VISIBLE);
            propertyTypeEditForm.setVisibility(View.VISIBLE);
            titleView.setText(R.string.txt_second_house_title_15);
            titleView.setTextSize(20);

        } else {
            packUpView.setVisibility(View.GONE);
            saleStateForm.setVisibility(View.VISIBLE);
            propertyTypeForm.setVisibility(View.VISIBLE);
            saleStateEditForm.setVisibility(View.GONE);
            propertyTypeEditForm.setVisibility(View.GONE);
            titleView.setText(R.string.txt_second_house_title_10);
            titleView.setTextSize(24);

        }


        // The arrows are loaded once here so that each collapse toggle only swaps them.
        arrowDownDrawable = getResources().getDrawable(R.drawable.screen_down);
        arrowUpDrawable = getResources().getDrawable(R.drawable.screen_gray_up);
        arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getIntrinsicWidth(), arrowDownDrawable.getIntrinsicHeight());
        arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getIntrinsicWidth(), arrowUpDrawable.getIntrinsicHeight());
    }

    @Override
    protected void initData() {
        // The order of these adds sets the mapping from status value to label: 0 is
        // txt_rent_house_type_1 and 1 is txt_rent_house_type_2.
        saleStatusItems.add(getString(R.string.txt_rent_house_type_1));
        saleStatusItems.add(getString(R.string.txt_rent_house_type_2));


        // With no shared item the controls stay empty, but both loads below still start.
        RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();

        if (rentHouseItem != null) {
            saleStatus = rentHouseItem.getSaleStatus();
            List<String> saleStates = new ArrayList<>();

            // The range check keeps an unset -1, or any value outside 0..1, from being used as an
            // index. In that case the inline form still lists both items with nothing preselected.
            if (saleStatus >= 0 && saleStatus < saleStatusItems.size()) {
                saleStates.add(saleStatusItems.get(saleStatus));
                saleStateEditForm.setText(saleStatusItems.get(saleStatus));
            }
            saleStateForm.setItems(saleStatusItems, saleStates);


            // The edit form shows the stored label as plain text. The inline form is preselected
            // later, when loadSearchConditions matches this label against the loaded conditions.
            propertyTypeEditForm.setText(rentHouseItem.getPropertyTypeLabel());


            // A stored 0 is treated as unset and leaves the field empty; collectHouseData in turn
            // writes 0 for an empty field.
            if (rentHouseItem.getFloor() != 0) {
                floorEdit.setText(rentHouseItem.getFloor() + "");
            }

            if (rentHouseItem.getTotalFloor() != 0) {
                totalFloorEdit.setText(rentHouseItem.getTotalFloor() + "");
            }


            // Only type "2" labels are shown as editable tags here. Labels of other types stay on
            // the item and are kept by replaceTypeTwoLabels.
            selectedLabels.clear();
            if (rentHouseItem.getLabelList() != null) {
                for (LabelDTO labelDTO : rentHouseItem.getLabelList()) {
                    if (labelDTO.getType() != null && labelDTO.getType().equals("2")) {
                        selectedLabels.add(labelDTO);
                    }
                }
            }

            if (selectedLabels != null) {
                List<String> selected = new ArrayList<>();
                for (LabelDTO labelDTO : selectedLabels) {
                    selected.add(labelDTO.getName());
                }

                // The tag names go to the flow layout, and the hint shows only when the adapter
                // ends up with zero tags.
                tagAdapter.replaceAll(selected);
                tagHint.setVisibility(tagAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }
        }


        // Both loads are asynchronous, so the popups and collectHouseData may run before their
        // results arrive.
        loadLabels();

        loadSearchConditions();

    }


    private void loadSearchConditions() {

        // The null check on propertyTypeConditions lets only the first non-null result take
        // effect, so a later call from onClick cannot replace the list. Preselection compares the
        // stored label text with each condition label; if several match, selectedPropertyType ends
        // as the last match.
        SearchConditionUtils.loadSearchConditions(SearchConditionType.propertyType, new SearchConditionUtils.SearchCallBack() {
            @Override
            public void onConditionsLoaded(List<SearchCondition> searchConditions) {
                if (propertyTypeConditions == null && searchConditions != null) {
                    propertyTypeConditions = searchConditions;
                    List<String> propertyTypes = new ArrayList<>();
                    List<String> selectedNames = new ArrayList<>();

                    RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();

                    for (SearchCondition searchCondition : propertyTypeConditions) {
                        propertyTypes.add(searchCondition.getItemLabel());

                        if (rentHouseItem != null && !TextUtils.isEmpty(rentHouseItem.getPropertyTypeLabel()) &&
                                rentHouseItem.getPropertyTypeLabel().equals(searchCondition.getItemLabel())) {
                            selectedNames.add(searchCondition.getItemLabel());
                            selectedPropertyType = searchCondition;
                        }
                    }
                    propertyTypeForm.setItems(propertyTypes, selectedNames);
                }
            }
        });


        // Stored facilities are matched by value. For stored values [b, a] and conditions with
        // values a, c, b, selectedFacilities gains a then b, in condition order. The list is
        // appended to, not cleared.
        SearchConditionUtils.loadSearchConditions(SearchConditionType.rentFacility, new SearchConditionUtils.SearchCallBack() {
            @Override
            public void onConditionsLoaded(List<SearchCondition> searchConditions) {
                if (facilityConditions == null && searchConditions != null) {

                    facilityConditions = searchConditions;

                    RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();

                    if (rentHouseItem != null && rentHouseItem.getFacility() != null) {
                        List<RentFacility> rentFacilities = rentHouseItem.getFacility();

                        for (SearchCondition searchCondition : facilityConditions) {
                            for (RentFacility item : rentFacilities) {
                                if (searchCondition.getItemValue().equals(item.getValue())) {
                                    selectedFacilities.add(searchCondition);
                                }
                            }
                        }
                    }

                    // The adapter gets the selection before its items are replaced, so the first
                    // bind of the new items already shows the selection.
                    facilityAdapter.setConditions(selectedFacilities);
                    facilityAdapter.replaceAll(facilityConditions);
                }
            }
        });

    }


    @Override
    protected void setListener() {
        // Every form and container click goes to onClick below, and both floor fields share one
        // watcher.
        saleStateEditForm.setOnClickListener(this);
        propertyTypeEditForm.setOnClickListener(this);
        propertyTypeForm.setOnClickListener(this);
        saleStateForm.setOnClickListener(this);
        packUpView.setOnClickListener(this);
        tagLayoutContainer.setOnClickListener(this);
        floorEdit.addTextChangedListener(floorTextWatcher);
        totalFloorEdit.addTextChangedListener(floorTextWatcher);


        // An inline sale-state pick is written to the item at once instead of waiting for
        // collectHouseData. Status 0 also sets isOpen to 0, and then a BaseResponse with code
        // 60006 is posted through TViewWatcher.
        saleStateForm.setItemClick(new CustomizeFormRecycleView.ItemClick() {
            @Override
            public void onItemClick() {
                RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();

                //选择了状态
                if (rentHouseItem != null && saleStateForm.getSelect() != null && saleStateForm.getSelect().size() > 0) {
                    saleStatus = saleStateForm.getSelect().get(0);
                    rentHouseItem.setSaleStatus(saleStatus);

                    if (saleStatus == 0) {
                        rentHouseItem.setIsOpen(0);
                    }


                    BaseResponse baseResponse = new BaseResponse();
                    baseResponse.setCode(60006);
                    TViewWatcher.getInstance().post(baseResponse);
                }
            }
        });

    }

    /**
     * Only afterTextChanged does any work: it greys floorTitle once either floor field is
     * non-empty. Clearing a field later does not change the colour back.
     */
    private TextWatcher floorTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                floorTitle.setTextColor(RentHouseDetailsFragment.this.getResources().getColor(R.color.sys_grey));
            }
        }
    };

    @Override
    @Instrumented
    public void onClick(View v) {

        // The click is reported to the GrowingIO agent and passed to the base class before this
        // fragment handles it.
        VdsAgent.onClick(this, v);
        super.onClick(v);

        // The preselection is worked out from saleStatus only when the popup is first built.
        if (v == saleStateEditForm) {
            if (saleStatePop == null) {

                List<String> saleStates = new ArrayList<>();
                if (saleStatus >= 0 && saleStatus < saleStatusItems.size())
                    saleStates.add(saleStatusItems.get(saleStatus));

                saleStatePop = new RecycleViewPop(getActivity(), false, new RecycleViewPop.OnClickListener() {
                    @Override
                    public void onItemsSelected(List<Integer> items) {
                        // The first selected index becomes saleStatus. The item then gets the same
                        // updates as an inline pick: isOpen is set to 0 for status 0, and the
                        // 60006 response is posted.
                        if (items != null && items.size() > 0) {
                            saleStatus = items.get(0);
                            saleStateEditForm.setText(saleStatusItems.get(saleStatus));

                            RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();

                            if (rentHouseItem != null) {
                                rentHouseItem.setSaleStatus(saleStatus);

                                if (saleStatus == 0) {
                                    rentHouseItem.setIsOpen(0);
                                }


                                BaseResponse baseResponse = new BaseResponse();
                                baseResponse.setCode(60006);
                                TViewWatcher.getInstance().post(baseResponse);
                            }


                        }
                    }
                }).setTitle(getString(R.string.txt_rent_house_title_3)).setItems(saleStatusItems).setSelectedItems(saleStates);
            }
            saleStatePop.showPopWin(getActivity());

        } else if (v == tagLayoutContainer) {
            // Until loadLabels has returned a non-empty list, tapping the tag area does nothing.
            if (labels == null || labels.size() == 0) {
                return;
            }

            if (tagPop == null) {

                // The popup's items are the label names as they are at first creation; a later
                // reload of labels does not rebuild them.
                List<String> tags = new ArrayList<>();
                for (LabelDTO labelDTO : labels) {
                    tags.add(labelDTO.getName());
                }

                tagPop = new RecycleViewPop(getActivity(), true, new RecycleViewPop.OnClickListener() {
                    @Override
                    public void onItemsSelected(List<Integer> items) {
                        // The selected indexes point into labels, and selectedLabels is rebuilt
                        // from them. An empty selection clears the tags and brings the hint back.
                        selectedLabels.clear();
                        List<String> selected = new ArrayList<>();
                        if (items != null && items.size() > 0) {
                            for (int i : items) {
                                selectedLabels.add(labels.get(i));
                                selected.add(labels.get(i).getName());
                            }
                        }

                        //刷新标签
                        tagAdapter.replaceAll(selected);

                        tagHint.setVisibility(tagAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);

                        tagTitle.setTextColor(getResources().getColor(R.color.sys_grey));
                    }
                }).setTitle(getString(R.string.txt_second_house_title_17)).setItems(tags);
            }

            // The preselection is recomputed on every open by matching label names against
            // selectedLabels, and is applied after the popup is shown.
            List<String> selected = new ArrayList<>();
            if (selectedLabels != null)
                for (LabelDTO labelDTO : labels) {
                    for (LabelDTO labelDTO1 : selectedLabels) {
                        if (labelDTO.getName() != null && labelDTO.getName().equals(labelDTO1.getName())) {
                            selected.add(labelDTO.getName());
                        }
                    }
                }

            tagPop.showPopWin(getActivity());
            tagPop.setSelectedItems(selected);

        } else if (v == propertyTypeEditForm) {
            // If the conditions have not arrived yet, the tap only restarts loading, and the user
            // must tap again once they have.
            if (propertyTypeConditions != null) {
                if (propertyTypePop == null) {


                    List<String> propertyTypes = new ArrayList<>();
                    List<String> selectedNames = new ArrayList<>();

                    for (SearchCondition searchCondition : propertyTypeConditions) {
                        propertyTypes.add(searchCondition.getItemLabel());
                        // Preselection uses the text currently in the edit form, and only in edit
                        // mode.
                        if (isEdit && searchCondition.getItemLabel().equals(propertyTypeEditForm.getEdtContent().getText().toString())) {
                            selectedNames.add(searchCondition.getItemLabel());
                        }
                    }

                    propertyTypePop = new RecycleViewPop(getActivity(), false, new RecycleViewPop.OnClickListener() {
                        @Override
                        public void onItemsSelected(List<Integer> items) {
                            // The selected index points into propertyTypeConditions, which has the
                            // same order as propertyTypes. Because the popup is deselectable, an
                            // empty selection clears both the type and the text.
                            if (items != null && items.size() > 0) {
                                selectedPropertyType = propertyTypeConditions.get(items.get(0));
                                propertyTypeEditForm.setText(selectedPropertyType.getItemLabel());
                            } else {
                                selectedPropertyType = null;
                                propertyTypeEditForm.setText("");
                            }
                        }

                    }).setTitle(getString(R.string.txt_second_house_property_type)).setItems(propertyTypes).setSelectedItems(selectedNames).setDeselectable(true);

                }
                propertyTypePop.showPopWin(getActivity());
            } else {
                loadSearchConditions();
            }
        } else if (packUpView == v) {

            // Each tap flips contentLayout and swaps the arrow and the text to match the new
            // state.
            if (contentLayout.getVisibility() == View.VISIBLE) {
                contentLayout.setVisibility(View.GONE);
                packUpView.setCompoundDrawables(null, null, arrowDownDrawable, null);
                packUpView.setText(R.string.txt_second_house_pack_down);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                packUpView.setCompoundDrawables(null, null, arrowUpDrawable, null);
                packUpView.setText(R.string.txt_second_house_pack_up);
            }
        }
    }


    private void loadLabels() {
        // On success the returned list replaces labels. No failure handler is set, so after a
        // failed request labels stays empty and the tag area stays inert.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getLabels(6, 2)
                .compose(Transform.applyCommonTransform())
                .compose(bindUntilDestroy())
                .subscribe(new NetSubscriber<List<LabelDTO>>() {
                    @Override
                    public void onSuccess(KKHttpResult<List<LabelDTO>> result) {
                        labels = result.getData();
                    }
                });
    }

    /**
     * 采集数据
     */
    public void collectHouseData() {

        // With no shared item, nothing is collected.
        RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();

        if (rentHouseItem != null) {

            //编辑状态不需要选择
            if (!isEdit && saleStateForm.getSelect() != null && saleStateForm.getSelect().size() > 0) {
                saleStatus = saleStateForm.getSelect().get(0);
            }

            //录入时 是选择的状态值
            rentHouseItem.setSaleStatus(saleStatus);


            //当为编辑状态时是哟选择的状态值
            if (isEdit) {
                // In edit mode, a null selectedPropertyType leaves the item's previous code and
                // label in place, unless the pop's deselection cleared the field.
                if (selectedPropertyType != null) {
                    rentHouseItem.setPropertyTypeCode(selectedPropertyType.getItemValue());
                    rentHouseItem.setPropertyTypeLabel(selectedPropertyType.getItemLabel());
                } else if (TextUtils.isEmpty(propertyTypeEditForm.getEdtContent().getText().toString())) {
                    rentHouseItem.setPropertyTypeCode(null);
                    rentHouseItem.setPropertyTypeLabel(null);
                }
            } else {
                // The inline form's first selected index is looked up in propertyTypeConditions;
                // no selection clears both the code and the label on the item.
                if (propertyTypeForm.getSelect() != null && propertyTypeForm.getSelect().size() > 0) {
                    selectedPropertyType = propertyTypeConditions.get(propertyTypeForm.getSelect().get(0));
                    if (selectedPropertyType != null) {
                        rentHouseItem.setPropertyTypeCode(selectedPropertyType.getItemValue());
                        rentHouseItem.setPropertyTypeLabel(selectedPropertyType.getItemLabel());
                    }
                } else {
                    rentHouseItem.setPropertyTypeCode(null);
                    rentHouseItem.setPropertyTypeLabel(null);
                }
            }


            // The facility list is written only once the facility conditions have loaded. Otherwise
            // the item keeps the list it already had.
            if (facilityConditions != null) {
                // Each selected condition becomes a RentFacility carrying its label, its value and
                // its icon as the logo. An empty selection writes an empty list.
                List<RentFacility> facilities = new ArrayList<>();

                for (SearchCondition searchCondition : selectedFacilities) {
                    RentFacility rentFacility = new RentFacility();
                    rentFacility.setLabel(searchCondition.getItemLabel());
                    rentFacility.setValue(searchCondition.getItemValue());
                    rentFacility.setLogo(searchCondition.getIcon());
                    facilities.add(rentFacility);
                }

                rentHouseItem.setFacility(facilities);
            }

            // An empty or non-numeric field leaves the value at 0. For example, "12a" makes
            // parseInt throw, so 0 is written.
            int floor = 0;
            int totalFloor = 0;
            try {
                floor = Integer.parseInt(floorEdit.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                totalFloor = Integer.parseInt(totalFloorEdit.getText().toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            rentHouseItem.setFloor(floor);
            rentHouseItem.setTotalFloor(totalFloor);
            // The item's labels of other types are kept and its type "2" tags are replaced by
            // selectedLabels.
            rentHouseItem.setLabelList(replaceTypeTwoLabels(rentHouseItem.getLabelList(), selectedLabels));
        }
    }

    /**
     * Keeps the item's labels of other types and replaces only the type "2" tags with the current
     * selection.
     */
    static List<LabelDTO> replaceTypeTwoLabels(List<LabelDTO> itemLabels, List<LabelDTO> selected) {
        // The result is a new list: labels of other types come first in their original order, then
        // the selected ones. For [A type 1, B type 2] and selected [C], the result is [A, C]; if
        // itemLabels is null, it is just the selected labels.
        List<LabelDTO> labelList = new ArrayList<>();
        if (itemLabels != null) {
            for (LabelDTO labelDTO : itemLabels) {
                if (labelDTO.getType() == null || !labelDTO.getType().equals("2")) {
                    labelList.add(labelDTO);
                }
            }
        }
        labelList.addAll(selected);
        return labelList;
    }
}

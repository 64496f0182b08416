/*
 * Edits an existing sale or rental listing: it loads the listing detail for a house id, fills a
 * form from it, and writes the edited values back before sending the whole object as JSON. The
 * form covers pickers, text fields, tags, photos, village data and commission settings. initHeader
 * fixes houseType and successBean from the intent, initView and initListener wire the views, and
 * loadData fetches the detail, whose arrival drives showProjectInfo and the four show methods it
 * calls. houseDetail and projectVO are the shared state that most picker callbacks and handlers
 * write into. On submit, checkInput validates, pending pictures upload, collectFormData copies the
 * form into houseDetail, and submitHouse sends it, posts an event and closes.
 */
package com.kakao.second.house;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.common.support.commonhttp.UploadUtils;
import com.common.support.utils.AbPickerUtils;
import com.common.support.utils.AbTypeUtils;
import com.google.gson.Gson;
import com.kakao.club.util.PublicUtils;
import com.kakao.second.bean.AddHouseSuccessBean;
import com.kakao.second.bean.CustomerInfoBean;
import com.kakao.second.bean.ProjectVO;
import com.kakao.second.bean.RoomInfo;
import com.kakao.second.bean.SecondHouseDetail;
import com.kakao.second.bean.VillageBean;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.house.adapter.HouseTagAdapter;
import com.kakao.second.house.utils.Constants;
import com.kakao.second.http.SecondApiManager;
import com.kakao.second.util.AbPictureUtils;
import com.kakao.second.view.SelectCustomerView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.control.recommend.activity.ChooseCustomerActivity;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter;
import com.dorvono.dorvono.component.wordfilter.WordCountLimitFilter;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.xg.photoselectlibrary.ClipImageActivity;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ActivityEditHouse extends CBaseActivity {

    /**
     * Starts the editor from an add-house result. from is set to 1, so initHeader reads the house
     * id and type from the passed bean instead of from separate houseId and houseType extras.
     */
    public static void launch(Activity context, AddHouseSuccessBean bean) {
        Intent intent = new Intent(context, ActivityEditHouse.class);
        intent.putExtra("from", 1);
        intent.putExtra("param_success", bean);
        KJActivityManager.getInstance().startActivity(context, intent);
    }

    /**
     * 1 when opened through launch, 0 otherwise; it decides where initHeader looks for the house
     * id and type.
     */
    public int fromType;
    /**
     * Sale-or-rental flag, tested through CooperationUtils.isSell and compared directly with 0 and
     * 1 in showHouseInfo. It picks input filters, labels, API endpoints and picker contents, so it
     * must be set before initView runs.
     */
    public int houseType;
    /**
     * Holds the id and type of the house being edited; it is built from single intent extras when
     * not passed in whole.
     */
    public AddHouseSuccessBean successBean;

    private LinearLayout headerLayout;
    private TextView villageNameText;
    private TextView villageAddressText;
    private FrameLayout basicInfoHeaderLayout;
    private Button submitButton;

    private LinearLayout basicInfoLayout;
    private TextView basicOperateText;

    private OptionsView villageView;
    private OptionsView houseTypeView;
    private OptionsView decorateView;
    private OptionsView roomView;
    private OptionsView houseAreaView;
    private OptionsView priceView;

    private OptionsView houseStatusView;

    private LinearLayout houseDetailLayout;
    private OptionsView houseDetailHeaderView;
    private RelativeLayout roomNumberLayout;
    private TextView roomNumberText;

    private TextView roomInfoText;

    private LinearLayout roomInfoHintLayout;
    private LinearLayout roomInfoListLayout;

    private LinearLayout floorLayout;
    private EditText floorWhichEdit;
    private EditText floorAllEdit;
    private OptionsView propertyTypeView;

    private EditText remarkEdit;

    private FlowTagLayout tagFlowLayout;
    private LinearLayout addTagLayout;
    private TextView addTagHintText;
    private HouseTagAdapter tagAdapter;

    private LinearLayout villageLayout;
    private LinearLayout villageInfoLayout;
    private OptionsView developersView;
    private OptionsView propertyCompanyView;
    private OptionsView propertyFeeView;
    private OptionsView greenRateView;
    private OptionsView plotRatioView;
    private OptionsView deliverYearView;
    private EditText carportEdit;

    private OptionsView villageHeaderView;
    private LinearLayout villageDetailLayout;

    private OptionsView cooperateView;
    private LinearLayout commissionShareDetailLayout;
    private TextView commissionRatioText;
    private TextView commissionGetText;
    private TextView commissionPayText;
    private RelativeLayout commissionShareLayout;

    private LinearLayout commissionChooseLayout;
    private OptionsView commissionRatioView;

    private RelativeLayout customerInfoLayout;
    private SelectCustomerView customerSelectView;

    /**
     * Customer's share out of 10 in the commission split; the agent side uses 10 minus this. It
     * starts at 5 and is replaced from the loaded detail or from the commission picker.
     */
    private int customerScale = 5;
    /**
     * Building, unit and room number returned by the room editor; passed back to that editor when
     * the room rows are tapped again.
     */
    private RoomInfo roomInfo;
    /**
     * Village picked in the search screen; when set, collectFormData copies its identity, region
     * and coordinates into projectVO.
     */
    private VillageBean villageBean;
    /**
     * Project data taken from the loaded detail in showProjectInfo, edited in place and sent as
     * the project DTO.
     */
    private ProjectVO projectVO;

    /**
     * Listing loaded from the server. It is null until requestHouseDetail succeeds, after which
     * handlers write edits straight into it.
     */
    private SecondHouseDetail houseDetail;
    /**
     * Customer record built only in checkInput when the listing has no customer id, then read by
     * collectFormData.
     */
    private CustomerInfoBean customerInfo;

    /**
     * Non-zero once the loaded listing already has a customer; it keeps the customer picker hidden
     * when cooperation is toggled.
     */
    private int customerId;
    /**
     * Selected tags, shared with the tag picker as its current selection and with the adapter for
     * display.
     */
    private List<CommonModel> tagModels = new LinkedList<>();

    private AbPictureUtils pictureUtils;

    /**
     * Shared callback for most pickers. It finds which field changed by comparing the picked
     * TextView with each field's right-hand view by identity, then copies the text or tag from
     * that view into houseDetail or projectVO.
     */
    private AbPickerUtils.PickCallback pickCallback = new AbPickerUtils.PickCallback() {

        @Override
        public void onPicked(TextView view) {
            if (view == houseTypeView.getRightTv()) {
                houseDetail.setRoomStyle(AbStringUtils.toInt(houseTypeView.getRightTv().getTag()));
            } else if (view == roomView.getRightTv()) {
                // 标签为五位数字，依次对应室、厅、厨、卫、阳台的选项下标
                String tag = (String) roomView.getRightTv().getTag();
                // Each character indexes one dictionary list, and that item's key is stored. A
                // non-digit falls back to index 0, and the tag needs at least five characters for
                // the substrings. For tag 21101, the room key comes from item 2 of getType50List
                // and the hall key from item 1 of getType20List.
                houseDetail.setRoom(AbTypeUtils.getInstance().getType50List().get
                        (AbStringUtils.toIntOrDefault(tag.substring(0, 1), 0)).getDictionaryKey());
                houseDetail.setHall(AbTypeUtils.getInstance().getType20List().get(AbStringUtils
                        .toIntOrDefault(tag.substring(1, 2), 0)).getDictionaryKey());
                houseDetail.setKitchen(AbTypeUtils.getInstance().getType21List().get(AbStringUtils
                        .toIntOrDefault(tag.substring(2, 3), 0)).getDictionaryKey());
                houseDetail.setToilet(AbTypeUtils.getInstance().getType22List().get
                        (AbStringUtils.toIntOrDefault(tag.substring(3, 4), 0)).getDictionaryKey());
                houseDetail.setBalcony(AbTypeUtils.getInstance().getType23List().get
                        (AbStringUtils.toIntOrDefault(tag.substring(4, 5), 0)).getDictionaryKey());
            } else if (view == propertyTypeView.getRightTv()) {
                // Property type keeps both the shown name and the tag id; the floor checks compare
                // the name with R.string.txt_bie_shu.
                houseDetail.setPropertyName(propertyTypeView.getRightText());
                houseDetail.setPropertyId(AbStringUtils.toInt(propertyTypeView.getRightTv().getTag()));
            } else if (view == deliverYearView.getRightTv()) {
                projectVO.setDeliverYear(String.valueOf( deliverYearView.getRightTv().getTag()));
            } else if (view == decorateView.getRightTv()) {
                houseDetail.setDecoration(AbStringUtils.toInt(decorateView.getRightTv().getTag()));
            } else if (view == houseStatusView.getRightTv()) {
                houseDetail.setSaleStatus(AbStringUtils.toInt(houseStatusView.getRightTv().getTag()));
            }
        }
    };

    /**
     * Attached to both the price field and the commission rate field, so editing either one
     * re-evaluates the commission preview.
     */
    private TextWatcher priceWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both values are needed for the split. If either is empty, the preview is hidden
            // rather than computed from a blank.
            if (TextUtils.isEmpty(priceView.getRightText()) || TextUtils.isEmpty
                    (commissionRatioView.getRightText())) {
                commissionChooseLayout.setVisibility(View.GONE);
            } else {
                commissionChooseLayout.setVisibility(View.VISIBLE);
                refreshCommission();
            }
        }
    };

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this).setTitle(R.string.house_edit_title).setRightVisibility(0);
        // Must run before initView, because it sets houseType. With from 1 the whole bean comes
        // from launch; otherwise a bean is built from the optional houseId and houseType extras,
        // and defaults stay when an extra is missing.
        fromType = getIntent().getIntExtra("from", 0);
        if (fromType == 1) {
            successBean = (AddHouseSuccessBean) getIntent().getSerializableExtra("param_success");
            houseType = successBean.getHouseType();
        } else {
            successBean = new AddHouseSuccessBean();
            if (getIntent().hasExtra("houseId")) {
                successBean.setHouseId(getIntent().getLongExtra("houseId", 0));
            }
            if (getIntent().hasExtra("houseType")) {
                houseType = getIntent().getIntExtra("houseType", 0);
                successBean.setHouseType(houseType);
            }
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_edit_house);
    }

    @Override
    protected void initView() {
        // Looks up the views and installs filters, labels and adapters. It reads houseType, since
        // sale and rental listings get different price and commission input rules.
        headerLayout = findView(R.id.ll_header);
        villageNameText = findView(R.id.tv_village_name);
        villageAddressText = findView(R.id.tv_village_address);
        submitButton = findView(R.id.btn_submit);

        basicInfoLayout = findView(R.id.ll_basic_info);
        villageInfoLayout = findView(R.id.ll_village_info);
        basicInfoHeaderLayout = findView(R.id.fl_basic_info_header);
        TextView basicInfoTitleHintText = findView(R.id.tv_basic_info_title_hint);
        basicOperateText = findView(R.id.tv_basic_operate);
        villageView = findView(R.id.ov_village);
        houseTypeView = findView(R.id.ov_house_type);
        roomView = findView(R.id.ov_room);
        houseAreaView = findView(R.id.ov_house_area);
        priceView = findView(R.id.ov_house_price);

        houseDetailLayout = findView(R.id.ll_house_detail);
        houseDetailHeaderView = findView(R.id.ov_house_detail_header);
        roomNumberLayout = findView(R.id.rl_room_number);
        roomNumberText = findView(R.id.tv_room_number);
        roomInfoText = findView(R.id.tv_room_info);
        roomInfoHintLayout = findView(R.id.ll_room_info_hint);
        roomInfoListLayout = findView(R.id.ll_room_info_lis);

        floorWhichEdit = findView(R.id.et_house_floor_which);
        floorAllEdit = findView(R.id.et_house_floor_all);

        propertyTypeView = findView(R.id.ov_property_type);
        remarkEdit = findView(R.id.editText_remark);
        TextView roomInfoHintText = findView(R.id.tv_room_info_hint);

        RecyclerView picRecyclerView = findView(R.id.mPicRecyclerView);
        tagFlowLayout = findView(R.id.mFlowTagLayout);
        addTagLayout = findView(R.id.ll_add_house_tag);
        addTagHintText = findView(R.id.tv_add_tag_hint);

        villageLayout = findView(R.id.ll_village);
        villageDetailLayout = findView(R.id.ll_village_detail);
        villageHeaderView = findView(R.id.ov_village_header);
        developersView = findView(R.id.ov_developers);
        propertyCompanyView = findView(R.id.ov_property_company);
        propertyFeeView = findView(R.id.ov_property_fee);
        greenRateView = findView(R.id.ov_house_green);
        plotRatioView = findView(R.id.ov_plot_ratio);
        deliverYearView = findView(R.id.ov_pay_year);
        carportEdit = findView(R.id.editText_carport);

        cooperateView = findView(R.id.ov_cooperate);
        commissionShareLayout = findView(R.id.rl_commission_share);
        commissionChooseLayout = findView(R.id.ll_commission_choose);
        commissionShareDetailLayout = findView(R.id.ll_commission_share);
        commissionPayText = findView(R.id.tv_commission_share_pay);
        commissionGetText = findView(R.id.tv_commission_share_get);
        commissionRatioText = findView(R.id.tv_commission_share_ratio);
        commissionRatioView = findView(R.id.ov_house_ratio);

        customerInfoLayout = findView(R.id.rl_customer_info);
        // The customer picker is built in code and added into customerInfoLayout;
        // showCommissionInfo and the cooperation switch decide whether that container is visible.
        customerSelectView = new SelectCustomerView(this);
        customerSelectView.setFromType(1);
        customerSelectView.createView(this);
        customerInfoLayout.addView(customerSelectView.getView());

        // Remarks are capped through WordCountLimitFilter with a limit of 500.
        remarkEdit.setFilters(new InputFilter[]{new WordCountLimitFilter(500)});

        priceView.getRightTv().addTextChangedListener(priceWatcher);
        commissionRatioView.getRightTv().addTextChangedListener(priceWatcher);

        // Sale and rental listings allow different commission rate formats, 2,2 and 3,2 in
        // PriceFormatLimitFilter; checkInput separately caps the values at 50 and 200.
        if (CooperationUtils.isSell(houseType)) {
            commissionRatioView.getRightTv().setFilters(new InputFilter[]{new
                    PriceFormatLimitFilter(2, 2)});
        } else {
            commissionRatioView.getRightTv().setFilters(new InputFilter[]{new
                    PriceFormatLimitFilter(3, 2)});
        }

        houseAreaView.getRightTv().setFilters(new InputFilter[]{new PriceFormatLimitFilter(5, 2)});
        if (CooperationUtils.isSell(houseType)) {
            priceView.getRightTv().setFilters(new InputFilter[]{new PriceFormatLimitFilter(5, 2)});
        } else {
            // Rental price is relabelled and limited to whole numbers through the number keyboard
            // and a 5,0 filter, which matches refreshCommission reading it with toInt.
            priceView.getLeftTopTv().setText(getString(R.string.assistant_rent_house_price));
            priceView.getRightMostTv().setText(getString(R.string.sec_price_rental));
            priceView.getRightTv().setHint(getString(R.string.club_action_insert_price_rent_house_hint));
            priceView.getRightTv().setInputType(InputType.TYPE_CLASS_NUMBER);
            priceView.getRightTv().setFilters(new InputFilter[]{new PriceFormatLimitFilter(5, 0)});
        }

        // The must-input text is wrapped in a font tag, so Html.fromHtml shows it in the accent
        // colour inside the section hint.
        basicInfoTitleHintText.setText(Html.fromHtml(String.format(getString(R.string
                .house_edit_basic_information_hint), "<font color='#ff801a'>" +
                getString(R.string
                        .house_edit_detail_must_input) + "</font>")));

        roomInfoHintText.setText(Html.fromHtml(String.format(getString(R.string
                .house_edit_detail_room_hint), "<font color='#ff801a'>" +
                getString(R.string
                        .house_edit_detail_must_input) + "</font>")));

        // Tags are display only here; selection happens in the tag picker opened from
        // addTagLayout.
        tagFlowLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        tagAdapter = new HouseTagAdapter(mContext, R.layout.tag_house_tag_item);
        tagFlowLayout.setAdapter(tagAdapter);

        // Manages the photo grid: existing pictures, pending uploads and the picture request codes
        // passed on from onActivityResult.
        pictureUtils = new AbPictureUtils(this, picRecyclerView);

        decorateView = findView(R.id.ov_decorate);
        houseStatusView = findView(R.id.ov_house_status);

        floorLayout = findView(R.id.ll_content_1);
    }

    /**
     * Fills the detail section from houseDetail and wires its pickers; it is called from
     * showProjectInfo once the detail has loaded.
     */
    public void showHouseInfo() {
        // Floors are filled only when both are positive. Otherwise, for the property type named by
        // R.string.txt_bie_shu, the floor row is hidden and only the total floor is written;
        // checkInput accepts that state for this type.
        if (houseDetail.getFloor() > 0 && houseDetail.getTotalFloor() > 0) {
            floorWhichEdit.setText(String.valueOf(houseDetail.getFloor()));
            floorAllEdit.setText(String.valueOf(houseDetail.getTotalFloor()));
        } else if (BaseLibConfig.getString(R.string.txt_bie_shu).equals(houseDetail.getPropertyName())) {
            floorLayout.setVisibility(View.GONE);
            floorAllEdit.setText(String.valueOf(houseDetail.getTotalFloor()));
        }
        propertyTypeView.setRightText(AbStringUtils.nullToEmpty(houseDetail.getPropertyName()));
        remarkEdit.setText(AbStringUtils.nullToEmpty(houseDetail.getRemark()));

        /* 房源标签 */
        if (AbPreconditions.isNotEmpty(houseDetail.getTagNameList()) && !TextUtils.isEmpty
                (houseDetail.getTagId())) {
            // Tag ids arrive as one comma-separated string and names as a list, paired by
            // position. For example, names [a, b] and ids "4,9" give a with 4 and b with 9.
            List<String> ids = new LinkedList<>();
            Collections.addAll(ids, houseDetail.getTagId().split(","));
            for (int i = 0; i < houseDetail.getTagNameList().size(); i++) {
                CommonModel tagModel = new CommonModel();
                tagModel.setName(houseDetail.getTagNameList().get(i));
                tagModel.setId(ids.get(i));
                tagModels.add(tagModel);
            }
            addTagHintText.setVisibility(View.GONE);
            tagFlowLayout.setVisibility(View.VISIBLE);
            tagAdapter.replaceAll(tagModels);
        }

        /* 房号 */
        if (!TextUtils.isEmpty(houseDetail.getRoomDetailLocationInfo())) {
            // A listing that already has a room location shows it as fixed text. Only when it is
            // empty do the room rows become clickable to open the room editor.
            roomNumberLayout.setVisibility(View.GONE);
            roomNumberText.setVisibility(View.VISIBLE);
            roomNumberText.setText(houseDetail.getRoomDetailLocationInfo());
        } else {
            setClickListener(roomInfoListLayout, this);
            setClickListener(roomNumberLayout, this);
        }
        // houseType 0 maps the sale status through the rental enum and 1 through the sale enum;
        // any other value leaves the field unchanged.
        if (houseType == 0) {
            houseStatusView.setRightText(Constants.HouseStatusRentEnum.getStatusName(houseDetail
                    .getSaleStatus()));
        } else if (houseType == 1) {
            houseStatusView.setRightText(Constants.HouseStatusSellEnum.getStatusName(houseDetail
                    .getSaleStatus()));
        }
        /* 状态 */
        houseStatusView.getRightTvParent().setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Picker choices depend on houseType, and the result goes through pickCallback,
                // which stores it as the sale status.
                AbPickerUtils.showSharePicker(ActivityEditHouse.this, houseStatusView
                        .getRightTv(), houseType, pickCallback);
            }
        });

        /* 物业类型 */
        propertyTypeView.getRightTvParent().setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // setOnClickListener replaces any earlier listener on this view. Besides storing
                // the type through pickCallback, this one hides the floor row for the type named
                // by R.string.txt_bie_shu and shows it for any other type.
                AbPickerUtils.showSecondDictionaryPicker(ActivityEditHouse.this, propertyTypeView
                        .getRightTv(), new AbPickerUtils.PickCallback() {

                    @Override
                    public void onPicked(TextView view) {
                        pickCallback.onPicked(view);
                        if (getString(R.string.txt_bie_shu).equals(view.getText().toString())) {
                            floorLayout.setVisibility(View.GONE);
                        } else {
                            floorLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Restores the cooperation switch, rate, split and customer state from houseDetail.
     */
    public void showCommissionInfo() {
        // If the listener from initListener is already attached, changing the checked state here
        // also runs it, which writes isOpen back and updates the layout visibility.
        cooperateView.getRightTb().setChecked(houseDetail.getIsOpen() == 1);
        if (houseDetail.getIsOpen() == 1) {
            commissionShareDetailLayout.setVisibility(View.VISIBLE);
            // The stored rate is an integer shown through formatThousand; collectFormData converts
            // the text back with toIntThousand.
            commissionRatioView.setRightText(CooperationUtils.formatThousand(houseDetail
                    .getCommissionRate().intValue()));
            // Owner and customer shares must total 10. Any other pair, such as 3 and 5, is reset
            // to 5 and 5 before display.
            if (houseDetail.getOwnerScale() + houseDetail.getCustomerScale() != 10) {
                houseDetail.setOwnerScale(5);
                houseDetail.setCustomerScale(5);
            }
            commissionRatioText.setText(CooperationUtils.getCommissionText(mContext, houseDetail
                    .getOwnerScale()));
            commissionRatioText.setTag(CooperationUtils.getCommissionShareHint(mContext,
                    houseDetail.getOwnerScale()));

            // refreshCommission reads customerScale, so it is copied before the preview is
            // computed.
            customerScale = houseDetail.getCustomerScale();
            commissionChooseLayout.setVisibility(View.VISIBLE);
            refreshCommission();
        }

        /* 客源信息 */
        if (houseDetail.getCustomerId() > 0) {
            // An existing customer hides the picker, and customerId keeps it hidden when the
            // cooperation switch is toggled later.
            customerInfoLayout.setVisibility(View.GONE);
            customerId = houseDetail.getCustomerId();
        }
    }

    /**
     * Village details can be edited only when projectVO has isEditable set to 1; otherwise the
     * whole village section is hidden.
     */
    public void showVillageInfo() {
        if (projectVO.getIsEditable() == 1) {
            villageLayout.setVisibility(View.VISIBLE);
            developersView.setRightText(AbStringUtils.nullToEmpty(projectVO.getBuildingDeveloper()));
            propertyCompanyView.setRightText(AbStringUtils.nullToEmpty(projectVO.getPropertyMngCorpName()));
            deliverYearView.setRightText(AbStringUtils.nullToEmpty(projectVO.getDeliverYear()));
            carportEdit.setText(AbStringUtils.nullToEmpty(projectVO.getParkDescription()));

            // Developer and property company are capped at 20 characters and parking text at 50;
            // fee, green rate and plot ratio get number-format filters.
            developersView.getRightTv().setFilters(new InputFilter[]{new InputFilter
                    .LengthFilter(20)});
            propertyCompanyView.getRightTv().setFilters(new InputFilter[]{new InputFilter
                    .LengthFilter(20)});
            propertyFeeView.getRightTv().setFilters(new InputFilter[]{new PriceFormatLimitFilter
                    (4, 2)});
            greenRateView.getRightTv().setFilters(new InputFilter[]{new PriceFormatLimitFilter
                    (2, 2)});
            plotRatioView.getRightTv().setFilters(new InputFilter[]{new PriceFormatLimitFilter
                    (1, 1)});
            carportEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

            // Numeric values are written only when positive, so a stored 0 leaves the field empty
            // with its hint.
            if (projectVO.getPropertyPrice() > 0) {
                propertyFeeView.setRightText(CooperationUtils.formatThousand(projectVO
                        .getPropertyPrice()));
            }
            if (projectVO.getGreenRate() > 0) {
                greenRateView.setRightText(CooperationUtils.formatThousand(projectVO
                        .getGreenRate()));
            }
            if (projectVO.getPlotRatio() > 0) {
                plotRatioView.setRightText(CooperationUtils.formatThousand(projectVO.getPlotRatio
                        ()));
            }

        } else {
            villageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 基本信息
     */
    public void showBasicInfo() {
        houseTypeView.setRightText(houseDetail.getRoomStyleName());

        // Area and price are shown only when positive, so unset values keep the hint; price
        // formatting depends on houseType.
        if (houseDetail.getBuildArea() > 0) {
            houseAreaView.setRightText(CooperationUtils.formatThousand(houseDetail.getBuildArea()));
        }
        if (houseDetail.getPrice() > 0) {
            priceView.setRightText(CooperationUtils.formatPrice(houseType, houseDetail.getPrice()));
        }
        // The structure text joins the room, hall and toilet names. The tag is built from room
        // minus one, hall and toilet as digits, so room 3, hall 2 and toilet 1 give tag 221.
        if (houseDetail.getRoom() > 0) {
            String structure = houseDetail.getRoomName() + houseDetail.getHallName() + houseDetail
                    .getToiletName();
            String strTags = "" + (houseDetail.getRoom() - 1) + houseDetail.getHall() + houseDetail
                    .getToilet()
                    ;
            roomView.setRightText(structure);
            roomView.getRightTv().setTag(strTags);
        }

        // The prefix is set before loading, so existing pictures are loaded together with the
        // image server URL from the detail.
        pictureUtils.setUrlPrefix(houseDetail.getImgServerUrl());
        pictureUtils.loadExistingPics(houseDetail.getPicUrlAndDescObjList());

        /* 装修情况 */
        decorateView.setRightText(Constants.DecorateEnum.getDecorate(houseDetail.getDecoration()));
    }

    /**
     * Runs once the detail arrives. It takes projectVO from houseDetail and then renders every
     * section, so it must run before any other show method or before form collection.
     */
    public void showProjectInfo() {
        projectVO = houseDetail.getProjectVO();
        // A named project shows its name and address in the header over a card background whose
        // first four corner radii are 10 and last four are 0. An unnamed project hides the header
        // and lets the user search for a village with request code 201.
        if (!TextUtils.isEmpty(projectVO.getProjectName())) {
            villageNameText.setText(projectVO.getProjectName());
            villageAddressText.setText(projectVO.getAddress());
            GradientDrawable drawable = new AbDrawableUtil(this).setShape(0)
                    .setColorRes(R.color.sys_white).setCornerRadii(new float[]{
                    10, 10, 10, 10, 0, 0, 0, 0}).getDrawable();
            if (drawable != null) {
                basicInfoHeaderLayout.setBackgroundDrawable(drawable);
            }
        } else {
            headerLayout.setVisibility(View.GONE);
            villageInfoLayout.setVisibility(View.VISIBLE);
            villageView.getRightTvParent().setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    ActivitySearchVillage.start(ActivityEditHouse.this, 201);
                }
            });
        }
        // Sections render in order: basic, detail, village, commission. showVillageInfo and
        // showCommissionInfo need the projectVO and houseDetail set above.
        showBasicInfo();
        showHouseInfo();
        showVillageInfo();
        showCommissionInfo();
    }

    @Override
    protected void loadData() {
        // The first fetch always shows the loading view and uses the house id held by successBean.
        requestHouseDetail(true, successBean.getHouseId());
    }

    @Override
    protected void initListener() {
        // Wires clicks to onClick and sets the picker and collapse handlers; several of these
        // write into houseDetail, which is assigned only after the detail loads.
        setClickListener(submitButton, this);
        setClickListener(basicOperateText, this);
        setClickListener(commissionShareLayout, this);
        setClickListener(addTagLayout, this);

        houseDetailHeaderView.getRightTvParent().setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Arrow and hint are chosen from the visibility before the flip. A visible section
                // gets the down arrow and the show-more hint and is then hidden; a hidden one gets
                // the reverse.
                houseDetailHeaderView.getRightArrow().setImageResource(houseDetailLayout
                        .getVisibility() == View.VISIBLE ? R.drawable.screen_down : R.drawable
                        .screen_up);
                houseDetailHeaderView.getRightTv().setHint(getString(houseDetailLayout
                        .getVisibility() == View.VISIBLE ? R.string.sys_show_more : R.string
                        .sys_collapse));
                houseDetailLayout.setVisibility(houseDetailLayout.getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE);
            }
        });

        villageHeaderView.getRightTvParent().setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Same collapse toggle as the detail section, applied to the village details.
                villageHeaderView.getRightArrow().setImageResource(villageDetailLayout
                        .getVisibility() == View.VISIBLE ? R.drawable.screen_down : R.drawable
                        .screen_up);
                villageHeaderView.getRightTv().setHint(getString(villageDetailLayout
                        .getVisibility() == View.VISIBLE ? R.string.sys_show_more : R.string
                        .sys_collapse));
                villageDetailLayout.setVisibility(villageDetailLayout.getVisibility() == View
                        .VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        houseTypeView.getRightTvParent().setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // pickCallback later reads the choice back from this TextView's text and tag to
                // update houseDetail.
                AbPickerUtils.showDictionaryPicker(ActivityEditHouse.this, houseTypeView
                        .getRightTv(), pickCallback);
            }
        });

        roomView.getRightTvParent().setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                AbPickerUtils.showRoomPicker(ActivityEditHouse.this, roomView.getRightTv(), pickCallback);
            }
        });

        propertyTypeView.getRightTvParent().setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                AbPickerUtils.showSecondDictionaryPicker(ActivityEditHouse.this, propertyTypeView
                        .getRightTv(), pickCallback);
            }
        });

        deliverYearView.getRightTvParent().setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                AbPickerUtils.showYearPicker(ActivityEditHouse.this, deliverYearView.getRightTv(),
                        pickCallback);
            }
        });

        cooperateView.getRightTb().setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch state goes straight into houseDetail as 1 or 0. The customer picker
                // appears only while cooperating and only when no customer is already linked.
                houseDetail.setIsOpen(isChecked ? 1 : 0);
                commissionShareDetailLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (customerId > 0) {
                    customerInfoLayout.setVisibility(View.GONE);
                } else {
                    customerInfoLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                }
            }
        });

        decorateView.getRightTvParent().setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                AbPickerUtils.showThirdDictionaryPicker(ActivityEditHouse.this, decorateView
                        .getRightTv(), pickCallback);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit: {
                // Validation must pass before anything is sent. Pending photos upload first, and
                // the house is submitted only when they complete; a failed upload shows a toast
                // and nothing is submitted.
                if (checkInput()) {
                    if (pictureUtils.hasPendingUpload()) {
                        pictureUtils.uploadPics(new ACallBack() {

                            @Override
                            public void onComplete() {
                                submitHouse();
                            }

                            @Override
                            public void onFailed(String error) {
                                AbToast.showRes(R.string.tb_upload_image_failed);
                            }
                        });
                    } else {
                        submitHouse();
                    }
                }
                break;
            }
            case R.id.ll_add_house_tag: {
                // The keyboard is hidden before the tag picker opens, and the current tagModels
                // are passed as the existing selection.
                PublicUtils.hideSoftInputFromFocus(this);
                AbPickerUtils.showTagPicker(ActivityEditHouse.this, tagModels, CooperationUtils
                        .isSell(houseType), new AbPickerUtils.TagPickCallback() {

                    @Override
                    public void onTagsPicked(List<CommonModel> data) {
                        if (AbPreconditions.isNotEmpty(data)) {
                            addTagHintText.setVisibility(View.GONE);
                            tagFlowLayout.setVisibility(View.VISIBLE);
                            tagModels.clear();
                            tagModels.addAll(data);
                            tagAdapter.replaceAll(tagModels);

                            // 标签 id 以逗号拼接
                            StringBuilder sb = new StringBuilder();
                            for (CommonModel tagModel : tagModels) {
                                sb.append(tagModel.getId()).append(",");
                            }
                            // The final character is the trailing comma and is dropped. This
                            // branch always has at least one tag, so ids 3 and 7 give "3,7".
                            houseDetail.setTagId(sb.substring(0, sb.length() - 1));
                        } else {
                            // An empty selection clears the tags, shows the hint again and stores
                            // an empty id string.
                            addTagHintText.setVisibility(View.VISIBLE);
                            tagModels.clear();
                            tagAdapter.replaceAll(tagModels);
                            tagFlowLayout.setVisibility(View.GONE);
                            houseDetail.setTagId("");
                        }
                    }
                });
                break;
            }
            case R.id.ll_room_info_lis:
            case R.id.rl_room_number: {
                // If a room was already chosen it is passed in, so the editor starts from it;
                // otherwise the editor opens without one.
                if (AbPreconditions.isNotNull(roomInfo)) {
                    ActivityEditRoomInfo.launch(this, roomInfo);
                } else {
                    ActivityEditRoomInfo.launch(this);
                }
                break;
            }
            case R.id.rl_commission_share: {
                AbPickerUtils.showCommissionPicker(ActivityEditHouse.this, commissionRatioText, new
                        AbPickerUtils.PickCallback() {

                            @Override
                            public void onPicked(TextView view) {
                                // The owner share is the first character of the picked text, or 5
                                // if that is not a number, and the customer gets the rest of 10.
                                // Text starting with 3 gives owner 3 and customer 7.
                                houseDetail.setOwnerScale(AbStringUtils.toIntOrDefault(view.getText()
                                        .toString().substring(0, 1), 5));
                                customerScale = 10 - houseDetail.getOwnerScale();
                                houseDetail.setCustomerScale(customerScale);
                                refreshCommission();
                            }
                        });
                break;
            }
            case R.id.tv_basic_operate: {
                PublicUtils.hideSoftInputFromFocus(this);
                if (basicInfoLayout.getVisibility() == View.VISIBLE) {
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // to its minimum size first; with empty bounds nothing would be drawn.
                    Drawable drawable = getResources().getDrawable(R.drawable.screen_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                            .getMinimumHeight());
                    basicOperateText.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.screen_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight
                            ());
                    basicOperateText.setCompoundDrawables(null, null, drawable, null);
                }
                // Hint and arrow follow the state before the toggle, as in the other collapsible
                // sections.
                basicOperateText.setHint(getString(basicInfoLayout.getVisibility() == View.VISIBLE
                        ? R.string.sys_show_more : R.string.sys_collapse));
                basicInfoLayout.setVisibility(basicInfoLayout.getVisibility() == View.VISIBLE ? View
                        .GONE : View.VISIBLE);
                break;
            }
            case R.id.tv_confirm:
                // Only hides the keyboard.
                PublicUtils.hideSoftInputFromFocus(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Most results are handled only when resultCode is RESULT_OK; the customer chooser's 232
        // result code is handled after the switch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 3:     // 选图或裁剪结果
                    // Picked or cropped images arrive under photoPath or clip_result. The first
                    // non-null one is uploaded as the customer photo.
                    if (data != null) {
                        String photoPath = data.getStringExtra("photoPath");
                        if (photoPath == null) {
                            photoPath = data.getStringExtra("clip_result");
                        }
                        if (photoPath != null) {
                            uploadImage(photoPath);
                        }
                    }
                    break;
                case 2: {     // 拍照完成后进入裁剪
                    // After the camera returns, PhotoUtil.currentPhotoPath is sent to
                    // ClipImageActivity with request 3, and its result comes back through the case
                    // above.
                    final String photohPath = PhotoUtil.currentPhotoPath;
                    if (photohPath != null) {
                        Intent intent = new Intent(this, ClipImageActivity.class);
                        intent.putExtra("photoPath", photohPath);
                        startActivityForResult(intent, 3);
                    } else {
                        AbToast.show(getString(R.string.sys_photograph_failed));
                    }
                    break;
                }
                case 201: {     // 小区选择
                    // The search screen returns a VillageBean under VillageInfo; an entry without
                    // a project name is ignored.
                    villageBean = (VillageBean) data.getSerializableExtra("VillageInfo");
                    if (AbPreconditions.isNotNull(villageBean) && !TextUtils.isEmpty(villageBean
                            .getProjectName())) {
                        String villageInfo = villageBean.getProjectName() + "\n" + villageBean
                                .getAddress();
                        // Name and address are shown on two lines. The name span is grey, and the
                        // span from the newline through the address is set to 11dp.
                        SpannableStringBuilder style = new SpannableStringBuilder(villageInfo);
                        style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R
                                        .color.sys_grey)), 0, villageBean.getProjectName().length(),
                                Spanned
                                        .SPAN_EXCLUSIVE_EXCLUSIVE);  //设置前景色
                        style.setSpan(new AbsoluteSizeSpan(AbScreenUtil.dpToPx(11f)), villageBean
                                .getProjectName().length(), villageInfo.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置字体大小
                        villageView.getRightTv().setText(style);
                        // The village detail section is shown only when the picked village has no
                        // project id, that is 0 or below.
                        villageLayout.setVisibility(villageBean.getProjectId() <= 0 ? View.VISIBLE : View
                                .GONE);
                    }
                    break;
                }
                case 123:
                case 222:
                case 239: {
                    // Picture picking and capture request codes are passed on to pictureUtils.
                    pictureUtils.onActivityResult(requestCode, data);
                    break;
                }
                case 231: {
                    customerSelectView.setCustomer((CustomerListItemBean) data.getSerializableExtra
                            (ChooseCustomerActivity.customerInfoKey));
                    break;
                }
                case 238: {
                    // The room editor result arrives under room_info. Building, unit and number
                    // are formatted into one line and copied into houseDetail.
                    roomInfo = (RoomInfo) data.getSerializableExtra("room_info");
                    if (AbPreconditions.isNotNull(roomInfo)) {
                        roomInfoText.setVisibility(View.VISIBLE);
                        roomInfoHintLayout.setVisibility(View.GONE);
                        roomInfoText.setText(String.format(getString(R.string
                                        .house_edit_room_all),
                                roomInfo.getBuilding(),
                                roomInfo.getUnit(),
                                roomInfo.getNumber()));
                        houseDetail.setBuildingNum(roomInfo.getBuilding());
                        houseDetail.setUnitNum(roomInfo.getUnit());
                        houseDetail.setRoomNum(roomInfo.getNumber());
                    }
                    break;
                }

                default:
            }
        }

        // A customer picked in ChooseCustomerActivity under request 231 also arrives with result
        // code 232, which is outside the RESULT_OK check.
        if (231 == requestCode && 232 == resultCode) {
            customerSelectView.setCustomer((CustomerListItemBean) data.getSerializableExtra
                    (ChooseCustomerActivity.customerInfoKey));
        }
    }

    /**
     * Checks the form in order and stops at the first failure, showing a toast. It returns true
     * only when every check passes and, for a listing without a customer, the customer view
     * succeeds in building one.
     */
    public boolean checkInput() {
        /** 基本信息 */
        if (TextUtils.isEmpty(villageNameText.getText()) && TextUtils.isEmpty(villageView
                .getRightText())) {
            // Fails only when both the header project name and the village picker text are empty.
            AbToast.show(getString(R.string.club_action_neighborhood_hint));
            return false;
        }
        if (TextUtils.isEmpty(houseTypeView.getRightText())) {
            AbToast.show(getString(R.string.club_action_house_type_hint));
            return false;
        }
        if (TextUtils.isEmpty(decorateView.getRightText())) {
            AbToast.show(getString(R.string.hint_choose_decorate));
            return false;
        }
        // The NO_DECORATION entry's value is rejected with the same message as an empty choice.
        if (TextUtils.equals(decorateView.getRightText(), Constants.DecorateEnum.NO_DECORATION
                .getDecorateValue())) {
            AbToast.show(getString(R.string.hint_choose_decorate));
            return false;
        }

        if (TextUtils.isEmpty(roomView.getRightText())) {
            AbToast.show(getString(R.string.custom_add_select_room));
            return false;
        }
        if (TextUtils.isEmpty(houseAreaView.getRightText())) {
            AbToast.show(getString(R.string.tb_input_area_hint));
            return false;
        }
        // Area is truncated to an int before the comparison, so 0.5 fails as 0 while 1.2 passes.
        if ((int) AbStringUtils.toFloat(houseAreaView.getRightText()) == 0) {
            AbToast.show(getString(R.string.house_edit_detail_right_area_hint));
            return false;
        }
        if (TextUtils.isEmpty(priceView.getRightText())) {
            if (CooperationUtils.isSell(houseType)) {
                AbToast.show(getString(R.string.sale_hint));
            } else {
                AbToast.show(getString(R.string.rent_hint));
            }
            return false;
        }
        // Price must be at least 1, so 0.5 is rejected with a sale or rental message.
        if (AbStringUtils.toFloat(priceView.getRightText()) < 1) {
            if (CooperationUtils.isSell(houseType)) {
                AbToast.show(getString(R.string.house_edit_detail_right_price_small_hint));
            } else {
                AbToast.show(getString(R.string.house_edit_detail_right_price_small_rent_hint));
            }
            return false;
        }
        String floorWhich = floorWhichEdit.getText().toString();
        String floorAll = floorAllEdit.getText().toString();
        // If both floor fields are filled, each must be non-zero and the current floor may not
        // exceed the total, so floor 5 of 3 fails. Exactly one filled fails unless the property
        // type matches R.string.txt_bie_shu. Both empty passes.
        if (!(TextUtils.isEmpty(floorWhich) || TextUtils.isEmpty(floorAll))) {
            if (AbStringUtils.toInt(floorWhich) == 0 || AbStringUtils.toInt(floorAll) == 0 ||
                    AbStringUtils.toInt(floorWhich) > AbStringUtils.toInt(floorAll)) {
                AbToast.show(getString(R.string.house_edit_detail_right_floor_hint));
                return false;
            }
        } else if (!(TextUtils.isEmpty(floorWhich) && TextUtils.isEmpty(floorAll))) {
            if (!BaseLibConfig.getString(R.string.txt_bie_shu).equals(houseDetail.getPropertyName())) {
                AbToast.show(getString(R.string.house_edit_detail_complete_floor_hint));
                return false;
            }
        }
        // Green rate is optional, but when filled it must be at least 0.01.
        if (!TextUtils.isEmpty(greenRateView.getRightText()) && AbStringUtils.toFloat(greenRateView
                .getRightText()) < 0.01f) {
            AbToast.show(getString(R.string.house_edit_detail_green_right_hint));
            return false;
        }
        if (cooperateView.getRightTb().isChecked() && TextUtils.isEmpty(commissionRatioView
                .getRightText())) {
            AbToast.show(getString(R.string.house_add_commission_share_input_hint));
            return false;
        }
        // The limits apply to whatever is in the rate field, even with cooperation off: above 50
        // fails for a sale and above 200 for a rental.
        float commissionRate = AbStringUtils.toFloat(commissionRatioView.getRightText());
        if (CooperationUtils.isSell(houseType) && commissionRate > 50) {      //售佣金
            AbToast.show(getString(R.string.house_add_commission_share_sell_input_hint));
            return false;
        }
        if (!CooperationUtils.isSell(houseType) && commissionRate > 200) {  //租佣金
            AbToast.show(getString(R.string.house_add_commission_share_rent_input_hint));
            return false;
        }

        // With no linked customer, a new CustomerInfoBean is filled by the customer view and its
        // result decides the outcome; collectFormData reads that bean afterwards.
        if (houseDetail.getCustomerId() == 0) {
            customerInfo = new CustomerInfoBean();
            return customerSelectView.buildCustomerInfo(customerInfo);
        } else {
            return true;
        }
    }

    /**
     * Fetches the sale or rental detail according to houseType, bound to the activity lifecycle.
     * The loading view is passed only when showLoading is true.
     */
    private void requestHouseDetail(boolean showLoading, long houseId) {
        AbRxJavaUtils.subscribeWithTransformer(CooperationUtils.isSell(houseType) ?
                SecondApiManager.getInstance().getSellHouseDetail(houseId)
                : SecondApiManager.getInstance().getRentHouseDetail(houseId), bindLifecycle(), new
                NetSubscriber<SecondHouseDetail>(showLoading ? netWorkLoading : null) {

                    @Override
                    public void onSuccess(KKHttpResult<SecondHouseDetail> result) {
                        // Rendering starts only when the result, its data and its project are all
                        // non-null.
                        if (result != null && result.getData() != null) {
                            houseDetail = result.getData();
                            if (AbPreconditions.isNotNull(houseDetail) && AbPreconditions
                                    .isNotNull(houseDetail.getProjectVO())) {
                                houseDetail.setRoom(houseDetail.getRoom());
                                showProjectInfo();
                            }
                        }
                    }
                });
    }

    /**
     * Copies the form into houseDetail and projectVO just before submit; showProjectInfo must
     * already have set projectVO.
     */
    public void collectFormData() {
        // A newly picked village replaces the project's identity, region, address and coordinates.
        if (AbPreconditions.isNotNull(villageBean)) {
            projectVO.setProjectId((villageBean.getProjectId()));
            projectVO.setProjectName(villageBean.getProjectName());
            projectVO.setCityId(villageBean.getCityId());
            projectVO.setCityName(villageBean.getCityName());
            projectVO.setDistrictId(villageBean.getDistrictId());
            projectVO.setDistrictName(villageBean.getDistrictName());
            projectVO.setBlockId(villageBean.getBlockId());
            projectVO.setBlockName(villageBean.getBlockName());
            projectVO.setAddress((villageBean.getAddress()));
            projectVO.setLatitude(villageBean.getLatitude());
            projectVO.setLongitude(villageBean.getLongitude());
        }

        houseDetail.setHouseId(successBean.getHouseId());
        // Price is parsed according to houseType, and area is parsed through parseThousandToLong.
        houseDetail.setPrice(CooperationUtils.parsePriceToLong(houseType, priceView
                .getRightText()));
        houseDetail.setBuildArea(CooperationUtils.parseThousandToLong(houseAreaView
                .getRightText()));
        houseDetail.setStructure(roomView.getRightText());
        houseDetail.setFloor(AbStringUtils.toInt(floorWhichEdit.getText().toString()));
        houseDetail.setTotalFloor(AbStringUtils.toInt(floorAllEdit.getText().toString()));
        houseDetail.setRemark(AbStringUtils.nullToEmpty(remarkEdit.getText().toString()));
        projectVO.setBuildingDeveloper(AbStringUtils.nullToEmpty(developersView.getRightText()));
        projectVO.setPropertyMngCorpName(AbStringUtils.nullToEmpty(propertyCompanyView.getRightText()));
        // Property fee, green rate and plot ratio go back as integers through toIntThousand, the
        // counterpart of the formatThousand used when showing them.
        projectVO.setPropertyPrice(CooperationUtils.toIntThousand(propertyFeeView.getRightText()));
        projectVO.setGreenRate(CooperationUtils.toIntThousand(greenRateView.getRightText()));
        projectVO.setPlotRatio(CooperationUtils.toIntThousand(plotRatioView.getRightText()));
        projectVO.setParkDescription(AbStringUtils.nullToEmpty(carportEdit.getText().toString()));


        // With cooperation on, the rate is stored and the customer is sent either as new details
        // or as just an id. With it off, the rate and all customer fields are set to null.
        if (cooperateView.getRightTb().isChecked()) {
            houseDetail.setCommissionRate(CooperationUtils.toIntThousand(commissionRatioView
                    .getRightText()));
            if (AbPreconditions.isNotNull(customerInfo) && customerInfo.getCustomerId() == 0) {
                houseDetail.setCustomerId(customerInfo.getCustomerId());
                houseDetail.setCustomerName(customerInfo.getCustomerName());
                houseDetail.setCustomerGender(customerInfo.getCustomerGender());
                // A customer level of 0 or below is replaced by 2.
                if (customerInfo.getCustomerLevel() > 0) {
                    houseDetail.setCustomerLevel(customerInfo.getCustomerLevel());
                } else {
                    houseDetail.setCustomerLevel(2);
                }
                if (!TextUtils.isEmpty(customerInfo.getPicUrl())) {
                    houseDetail.setCustomerPicUrl(customerInfo.getPicUrl());
                }

                if (AbPreconditions.isNotEmpty(customerInfo.getCustomerPhone())) {
                    // A phone with exactly one space is split into code and number, so "12 3456"
                    // becomes code 12 and number 3456. Any other form keeps the number unchanged
                    // and gets code 86.
                    for (PhonesBean item : customerInfo.getCustomerPhone()) {
                        String phoneStr = item.getPhone();
                        if (phoneStr.split(" ").length == 2) {
                            item.setPhoneCode(phoneStr.split(" ")[0]);
                            item.setPhone(phoneStr.split(" ")[1]);
                        } else {
                            item.setPhoneCode("86");
                        }
                    }
                    houseDetail.setBrokerCustomerPhone(customerInfo.getCustomerPhone());
                }
            } else {
                // This branch keeps at most the customer id and sets the customer detail fields to
                // null.
                if (AbPreconditions.isNotNull(customerInfo)) {
                    houseDetail.setCustomerId(customerInfo.getCustomerId());
                }
                houseDetail.setCustomerName(null);
                houseDetail.setCustomerPicUrl(null);
                houseDetail.setBrokerCustomerPhone(null);
                houseDetail.setCustomerLevel(null);
                houseDetail.setCustomerGender(null);
            }
        } else {
            houseDetail.setCustomerName(null);
            houseDetail.setCustomerPicUrl(null);
            houseDetail.setBrokerCustomerPhone(null);
            houseDetail.setCustomerLevel(null);
            houseDetail.setCustomerGender(null);
            houseDetail.setCommissionRate(null);
        }

        // Project data is sent as ProjectDTO with ProjectVO cleared; submitHouse puts it back if
        // the request fails.
        houseDetail.setProjectDTO(projectVO);
        houseDetail.setProjectVO(null);

        // The picture list is read after any pending uploads from the submit click have finished.
        houseDetail.setPicUrlAndDescObjList(pictureUtils.getPicUrlAndDescs());
    }

    private void submitHouse() {
        // Collects the form, serializes houseDetail with Gson, and calls the sale or rental update
        // according to houseType.
        collectFormData();
        AbRxJavaUtils.subscribeWithTransformer(CooperationUtils.isSell(houseType) ? SecondApiManager
                .getInstance().updateSellHouse(new Gson().toJson(houseDetail))
                : SecondApiManager.getInstance().updateRentHouse(new Gson().toJson
                (houseDetail)), bindLifecycle(), new NetSubscriber<String>(netWorkLoading) {

            @Override
            public void onSuccess(KKHttpResult<String> result) {
                // On success, the updated houseDetail is posted through TViewWatcher as event
                // 40003, then the editor closes.
                BaseResponse response = new BaseResponse();
                response.setWhat(40003);
                response.setCmd(40003);
                response.setData(houseDetail);
                TViewWatcher.getInstance().post(response);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Moves ProjectDTO back into ProjectVO after the error, so houseDetail again
                // carries the project under its loaded name.
                houseDetail.setProjectVO(houseDetail.getProjectDTO());
            }
        });
    }


    /**
     * Computes the agent and company commission amounts from price, rate and customerScale,
     * truncates them to int, and writes them into the two labels.
     */
    public void refreshCommission() {
        int costAgent = 0;
        int costCompany = 0;

        if (CooperationUtils.isSell(successBean.getHouseType())) {
            // Sale formula: price × 10 × rate × share. Price 200, rate 2 and customerScale 5 give
            // 200×10×2×5 = 20000 for both sides; with customerScale 3 the agent side gets 28000
            // and the company side 12000.
            costAgent = (int) (AbStringUtils.toFloat(priceView.getRightText()) * 10 *
                    AbStringUtils.toFloat(commissionRatioView.getRightText()) * (10 - customerScale));
            costCompany = (int) (AbStringUtils.toFloat(priceView.getRightText()) * 10 * AbStringUtils
                    .toFloat(commissionRatioView.getRightText()) * customerScale);
        } else {
            // Rental formula: whole-number price × rate × share / 1000, truncated to int. Price
            // 3000, rate 100 and customerScale 5 give 3000×100×5/1000 = 1500 for each side.
            costAgent = (int) (AbStringUtils.toInt(priceView.getRightText()) * AbStringUtils.toFloat
                    (commissionRatioView.getRightText()) * (10 - customerScale) / 1000);
            costCompany = (int) (AbStringUtils.toInt(priceView.getRightText()) * AbStringUtils
                    .toFloat(commissionRatioView.getRightText()) * customerScale / 1000);
        }

        commissionGetText.setText(String.format(getString(R.string.house_add_commission_should_get),
                costAgent));

        commissionPayText.setText(String.format(getString(R.string.house_add_commission_should_pay),
                costCompany));
    }

    /**
     * Uploads a picked or cropped photo only if the file exists. On success the file and the
     * returned data go to the customer view; on failure the error text is shown.
     */
    private void uploadImage(final String photoPath) {
        final File file = new File(photoPath);
        if (file.exists()) {
            UploadUtils.getInstance().uploadImage(netWorkLoading, file.getAbsolutePath(), new ACallBack() {

                @Override
                public void onComplete() {
                    customerSelectView.setPhotoFile(file);
                    // The callback's data is cast to String and stored as the customer picture
                    // URL, with null turned into an empty string.
                    customerSelectView.setPicUrl(AbStringUtils.nullToEmpty((String) getData()));
                    AbToast.showRes(R.string.tb_upload_header_success);
                }

                @Override
                public void onFailed(String error) {
                    AbToast.show(error);
                }
            });
        }
    }

}

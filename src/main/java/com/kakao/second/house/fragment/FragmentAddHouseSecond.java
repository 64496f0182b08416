/*
 * Drives the second step of adding a house listing: floors, sale status, property type, room
 * number, tags and an optional cooperation block with a commission rate, a customer/owner split
 * and an attached customer. onCreate reads the type and price arguments, bindViews and setListener
 * wire the views, and pickers and child activities write their picks back into fields such as
 * selectedTags, tagIds, roomInfo and customerScale. updateCommission recomputes the two commission
 * amounts whenever the rate text or the split changes. The host calls checkInput to validate and
 * to fill customerInfo from the customer view, then fillHouseBean to copy everything into an
 * AddHouseBean.
 */
package com.kakao.second.house.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.fragment.CBaseFragment;
import com.common.support.commonhttp.UploadUtils;
import com.common.support.utils.AbPickerUtils;
import com.kakao.club.util.PublicUtils;
import com.kakao.second.bean.AddHouseBean;
import com.kakao.second.bean.CustomerInfoBean;
import com.kakao.second.bean.RoomInfo;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.second.house.ActivityEditRoomInfo;
import com.kakao.second.house.adapter.HouseTagAdapter;
import com.kakao.second.view.SelectCustomerView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.control.recommend.activity.ChooseCustomerActivity;
import com.kakao.topbroker.control.recommend.activity.SearchCustomerActivity;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.flowlayout.FlowTagLayout;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class FragmentAddHouseSecond extends CBaseFragment {
    private LinearLayout llAddHouseTag;
    private LinearLayout llContent1;
    private LinearLayout llRoomInfoHint;
    private RelativeLayout rlRoomNumber;
    private RelativeLayout rlCommissionShare;
    private RelativeLayout rlCustomerInfo;
    private LinearLayout llCommissionChoose;
    private LinearLayout llCommissionShare;
    private FlowTagLayout flowTagLayout;
    private TextView tvCommissionShareTitle;
    private TextView tvCommissionShareRatio;
    private TextView tvCommissionShareGet;
    private TextView tvCommissionSharePay;
    private TextView tvAddTagHint;
    private TextView tvRoomInfo;
    private OptionsView cooperateOption;
    private OptionsView houseStatusOption;
    private OptionsView propertyTypeOption;
    private OptionsView houseRatioOption;
    private EditText etHouseFloorWhich;
    private EditText etHouseFloorAll;
    private HouseTagAdapter houseTagAdapter;
    private SelectCustomerView selectCustomerView;
    private RoomInfo roomInfo;
    private List<CommonModel> selectedTags = new LinkedList<>();

    /**
     * Customer share of the commission in tenths, from 0 to 10; the owner side always gets 10
     * minus this value, and 5 gives an even split.
     */
    private int customerScale = 5;// 客户占比
    /**
     * 1 shows the on-sell status text and 0 the on-rent text; it is also passed to
     * CooperationUtils.isSell to choose the sell or rent formulas and limits.
     */
    private int saleType = 1;
    /**
     * Stays -1 when the fragment has no arguments, in which case saleType keeps its default of 1.
     */
    private int type = -1;

    /**
     * Comma-joined ids of the picked tags; null until the first pick and "" after the picker
     * returns no tags.
     */
    private String tagIds;// 标签
    private String price;// 价格
    /**
     * These three are copied from the RoomInfo returned by the room editor and sent as-is by
     * fillHouseBean.
     */
    private String buildingNum;
    private String unitNum;
    private String roomNum;

    /**
     * The arguments are read back in onCreate; the price is the base for updateCommission.
     */
    public static FragmentAddHouseSecond newInstance(int type, String price) {
        FragmentAddHouseSecond fragment = new FragmentAddHouseSecond();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("price", price);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_house_step_second;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.type = arguments.getInt("type");
            this.price = arguments.getString("price");
            this.saleType = type;
        }
    }

    @Override
    protected void bindViews(View root) {
        rlCommissionShare = findView(root, R.id.rl_commission_share);
        llCommissionChoose = findView(root, R.id.ll_commission_choose);
        llCommissionShare = findView(root, R.id.ll_commission_share);
        tvCommissionShareGet = findView(root, R.id.tv_commission_share_get);
        tvCommissionSharePay = findView(root, R.id.tv_commission_share_pay);
        tvCommissionShareRatio = findView(root, R.id.tv_commission_share_ratio);
        tvCommissionShareTitle = findView(root, R.id.tv_commission_share_title);
        houseRatioOption = findView(root, R.id.ov_house_ratio);
        cooperateOption = findView(root, R.id.ov_cooperate);
        houseStatusOption = findView(root, R.id.ov_house_status);
        propertyTypeOption = findView(root, R.id.ov_property_type);
        etHouseFloorWhich = findView(root, R.id.et_house_floor_which);
        etHouseFloorAll = findView(root, R.id.et_house_floor_all);
        llAddHouseTag = findView(root, R.id.ll_add_house_tag);
        tvAddTagHint = findView(root, R.id.tv_add_tag_hint);
        flowTagLayout = findView(root, R.id.mFlowTagLayout);
        rlRoomNumber = findView(root, R.id.rl_room_number);
        tvRoomInfo = findView(root, R.id.tv_room_info);
        llRoomInfoHint = findView(root, R.id.ll_room_info_hint);
        llContent1 = findView(root, R.id.ll_content_1);

        TextView tvRoomInfoHint = findView(root, R.id.tv_room_info_hint);
        // Fills the hint's format placeholder with the must-input text wrapped in a colored font
        // tag, so Html.fromHtml renders that part in color.
        tvRoomInfoHint.setText(Html.fromHtml(String.format(getString(R.string.house_edit_detail_room_hint), "<font color='" + "#ff801a" + "'>" + getString(R.string.house_edit_detail_must_input) + "</font>")));

        rlCustomerInfo = findView(root, R.id.rl_customer_info);
        // The customer picker is built in code and added into rl_customer_info, whose visibility
        // follows the cooperation toggle.
        selectCustomerView = new SelectCustomerView(getActivity());
        selectCustomerView.setFromType(1);
        selectCustomerView.createView(getContext());
        rlCustomerInfo.addView(selectCustomerView.getContentView());

        // No tag can be checked in place; tags change only through the tag picker.
        flowTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        houseTagAdapter = new HouseTagAdapter(context, R.layout.tag_house_tag_item);
        flowTagLayout.setAdapter(houseTagAdapter);
        // Every edit of the rate text runs commissionWatcher, which recomputes the amounts shown.
        houseRatioOption.getRightTv().addTextChangedListener(commissionWatcher);
        houseRatioOption.getRightTv().setFilters(new InputFilter[]{new PriceFormatLimitFilter(2, 2)});
    }

    @Override
    protected void initData() {
        customerInfo = new CustomerInfoBean();
    }

    @Override
    protected void setListener() {
        setDebounceClickListener(rlCommissionShare, this);

        // 是否开放合作
        cooperateOption.getRightTb().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                llCommissionShare.setVisibility(b ? View.VISIBLE : View.GONE);
                rlCustomerInfo.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
        // A CompoundButton only notifies on a real change, so setting false on an unchecked toggle
        // may not fire the listener; the two setVisibility calls below hide the block explicitly.
        cooperateOption.getRightTb().setChecked(false);
        llCommissionShare.setVisibility(View.GONE);
        rlCustomerInfo.setVisibility(View.GONE);

        switch (saleType) {
            case 1: {
                houseStatusOption.getRightTv().setText(R.string.txt_on_sell);
                break;
            }
            case 0: {
                houseStatusOption.getRightTv().setText(R.string.txt_on_rent);
                break;
            }
        }
        // 房屋状态
        houseStatusOption.getRightTvParent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback does nothing; fillHouseBean reads the chosen status from the text
                // view's tag, not from its text.
                AbPickerUtils.showSharePicker(getActivity(), houseStatusOption.getRightTv(), saleType, new AbPickerUtils.PickCallback() {
                    @Override
                    public void onPicked(TextView view) {
                    }
                });
            }
        });
        // 物业类别
        propertyTypeOption.getRightTvParent().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AbPickerUtils.showSecondDictionaryPicker(getActivity(), propertyTypeOption.getRightTv(), new AbPickerUtils.PickCallback() {
                    @Override
                    public void onPicked(TextView view) {
                        // Compares the picked text with the txt_bie_shu string; checkInput uses
                        // the same comparison to allow a half-filled floor pair.
                        if (getActivity().getString(R.string.txt_bie_shu).equals(view.getText().toString())) {
                            //隐藏楼层和房号
                            llContent1.setVisibility(View.GONE);
                        } else {
                            llContent1.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });

        setDebounceClickListener(llAddHouseTag, this);
        setDebounceClickListener(rlRoomNumber, this);
        selectCustomerView.getAddCustomerLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cIntent = new Intent();
                cIntent.setClass(getActivity(), ChooseCustomerActivity.class);
                cIntent.putExtra(SearchCustomerActivity.fromTypeKey, 2);
                // The pick comes back in onActivityResult under request code 231.
                startActivityForResult(cIntent, 231);
            }
        });

        // Uses the raw argument type, so an unknown type keeps the filter set in bindViews; the
        // rent case allows a wider filter and forces saleType to 0.
        switch (type) {
            case 1: {// 卖房
                houseRatioOption.getRightTv().setFilters(new InputFilter[]{new PriceFormatLimitFilter(2, 2)});
                break;
            }
            case 0: {// 租房
                houseRatioOption.getRightTv().setFilters(new InputFilter[]{new PriceFormatLimitFilter(3, 2)});
                saleType = 0;
                break;
            }
        }
    }

    @Override
    protected void onViewClicked(View view) {
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.rl_commission_share:
                AbPickerUtils.showCommissionPicker(getActivity(), tvCommissionShareRatio, new AbPickerUtils.PickCallback() {
                    @Override
                    public void onPicked(TextView view) {
                        // Takes the first character of the picked text as a digit, with 5 as the
                        // fallback argument; for example a pick starting with "3" gives
                        // customerScale 10 - 3 = 7.
                        customerScale = 10 - AbStringUtils.parseInt(view.getText().toString().substring(0, 1), 5);
                        updateCommission();
                    }
                });
                break;
            case R.id.ll_add_house_tag:
                PublicUtils.hideSoftInputFromFocus(getActivity());
                // The current selection is passed in so the picker opens with it; the sell/rent
                // flag comes from saleType.
                AbPickerUtils.showTagPicker(getActivity(), selectedTags, CooperationUtils.isSell(saleType), new AbPickerUtils.TagPickCallback() {
                    @Override
                    public void onTagsPicked(List<CommonModel> tags) {
                        if (AbPreconditions.isNotEmpty(tags)) {
                            tvAddTagHint.setVisibility(View.GONE);
                            flowTagLayout.setVisibility(View.VISIBLE);

                            // selectedTags is cleared and refilled rather than replaced, because
                            // the same list object is handed to the picker and to the adapter.
                            selectedTags.clear();
                            selectedTags.addAll(tags);
                            houseTagAdapter.replaceAll(selectedTags);

                            StringBuilder builder = new StringBuilder();
                            for (CommonModel model : selectedTags) {
                                builder.append(model.getId()).append(",");
                            }
                            // Drops the trailing comma; ids 4 and 7 give "4,7". This branch only
                            // runs for a non-empty list, so the builder always ends with a comma.
                            tagIds = builder.substring(0, builder.length() - 1);
                        } else {
                            tvAddTagHint.setVisibility(View.VISIBLE);
                            selectedTags.clear();
                            houseTagAdapter.replaceAll(selectedTags);

                            flowTagLayout.setVisibility(View.GONE);
                            tagIds = "";
                        }
                    }
                });
                break;
            case R.id.rl_room_number:
                // With a saved room the editor is opened prefilled; its result returns under
                // request code 238.
                if (AbPreconditions.isNotNull(roomInfo)) {
                    Intent intent = new Intent(getContext(), ActivityEditRoomInfo.class);
                    intent.putExtra("room_info", roomInfo);
                    startActivityForResult(intent, 238);
                } else {
                    startActivityForResult(new Intent(getContext(), ActivityEditRoomInfo.class), 238);
                }
                break;
        }
    }

    // 更新佣金
    public void updateCommission() {
        // The sell formula multiplies price by 10 and the rate; the rent formula divides by 1000.
        // The int cast truncates. Example sell: price 100, rate 1.5, customerScale 5 gives
        // 100*10*1.5*5 = 7500 to get and 7500 to pay. Example rent: price 3000, rate 50,
        // customerScale 3 gives 3000*50*7/1000 = 1050 to get and 450 to pay.
        int shouldGet;
        int shouldPay;
        if (CooperationUtils.isSell(saleType)) {
            shouldGet = (int) (AbStringUtils.toFloat(price) * 10 * AbStringUtils.toFloat(houseRatioOption.getRightText()) * (10 - customerScale));
            shouldPay = (int) (AbStringUtils.toFloat(price) * 10 * AbStringUtils.toFloat(houseRatioOption.getRightText()) * (customerScale));
        } else {
            shouldGet = (int) (AbStringUtils.toInt(price) * AbStringUtils.toFloat(houseRatioOption.getRightText()) * (10 - customerScale) / 1000.0F);
            shouldPay = (int) (AbStringUtils.toInt(price) * AbStringUtils.toFloat(houseRatioOption.getRightText()) * customerScale / 1000.0F);
        }

        tvCommissionShareGet.setText(String.format(getString(R.string.house_add_commission_should_get), shouldGet));
        tvCommissionSharePay.setText(String.format(getString(R.string.house_add_commission_should_pay), shouldPay));
    }

    /**
     * Always returns true. Status and property type come from the tags of their text views, and
     * floors are parsed from the edit texts. Customer fields come from customerInfo, which
     * buildCustomerInfo fills inside checkInput, so they reflect the last checkInput call. With
     * cooperation off, every commission and customer field is set to null.
     */
    public boolean fillHouseBean(AddHouseBean addHouseBean) {
        addHouseBean.setIsOpen(cooperateOption.getRightTb().isChecked() ? 1 : 0);
        addHouseBean.setSaleStatus(AbStringUtils.toInt(houseStatusOption.getRightTv().getTag()));
        addHouseBean.setPropertyId(AbStringUtils.toInt(propertyTypeOption.getRightTv().getTag()));
        addHouseBean.setFloor(AbStringUtils.toInt(etHouseFloorWhich.getText().toString()));
        addHouseBean.setTotalFloor(AbStringUtils.toInt(etHouseFloorAll.getText().toString()));
        addHouseBean.setTagId(tagIds);
        addHouseBean.setBuildingNum(buildingNum);
        addHouseBean.setUnitNum(unitNum);
        addHouseBean.setRoomNum(roomNum);

        if (cooperateOption.getRightTb().isChecked()) {
            // The rate is stored times 1000, so "1.5" becomes 1500.
            addHouseBean.setCommissionRate(AbStringUtils.toFloat(houseRatioOption.getRightText()) * 1000);
            addHouseBean.setCustomerScale(customerScale);
            addHouseBean.setOwnerScale(10 - customerScale);
            // With a customer id of 0 the entered details are copied over; any other id sends only
            // the id and nulls the detail fields.
            if (AbPreconditions.isNotNull(customerInfo) && customerInfo.getCustomerId() == 0) {
                addHouseBean.setCustomerId(customerInfo.getCustomerId());
                addHouseBean.setCustomerName(customerInfo.getCustomerName());
                addHouseBean.setGender(customerInfo.getCustomerGender());
                if (customerInfo.getCustomerLevel() > 0) {
                    addHouseBean.setCustomerLevel(customerInfo.getCustomerLevel());
                } else {
                    // A level of 0 or less is sent as 2.
                    addHouseBean.setCustomerLevel(2);
                }
                if (!TextUtils.isEmpty(customerInfo.getPicUrl())) {
                    addHouseBean.setPicUrl(customerInfo.getPicUrl());
                }
                if (AbPreconditions.isNotEmpty(customerInfo.getCustomerPhone())) {
                    for (PhonesBean phonesBean : customerInfo.getCustomerPhone()) {
                        String phone = phonesBean.getPhone();
                        // A phone written as code and number separated by one space is split in
                        // place on customerInfo's own beans, so "852 5555" becomes code "852" and
                        // phone "5555". Any other form keeps the phone and sets the code to "86".
                        if (phone.split(" ").length == 2) {
                            phonesBean.setPhoneCode(phone.split(" ")[0]);
                            phonesBean.setPhone(phone.split(" ")[1]);
                        } else {
                            phonesBean.setPhoneCode("86");
                        }
                    }
                    addHouseBean.setBrokerCustomerPhone(customerInfo.getCustomerPhone());
                }
            } else {
                if (AbPreconditions.isNotNull(customerInfo)) {
                    addHouseBean.setCustomerId(customerInfo.getCustomerId());
                }
                addHouseBean.setCustomerName(null);
                addHouseBean.setPicUrl(null);
                addHouseBean.setBrokerCustomerPhone(null);
                addHouseBean.setCustomerLevel(null);
                addHouseBean.setGender(null);
            }
        } else {
            addHouseBean.setCommissionRate(null);
            addHouseBean.setCustomerScale(null);
            addHouseBean.setOwnerScale(null);
            addHouseBean.setCustomerName(null);
            addHouseBean.setPicUrl(null);
            addHouseBean.setBrokerCustomerPhone(null);
            addHouseBean.setCustomerLevel(null);
            addHouseBean.setGender(null);
        }
        return true;
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own toast. A rate is
     * required only with cooperation on, but the upper bounds apply to any entered rate: above 50
     * fails for sale and above 200 for rent.
     */
    public boolean checkInput() {
        if (cooperateOption.getRightTb().isChecked() && TextUtils.isEmpty(houseRatioOption.getRightText())) {
            AbToast.show(getString(R.string.house_add_commission_share_input_hint));
            return false;
        }
        float ratio = AbStringUtils.toFloat(houseRatioOption.getRightText());
        if (CooperationUtils.isSell(saleType) && ratio > 50) {
            AbToast.show(getString(R.string.house_add_commission_share_sell_input_hint));
            return false;
        }
        if (!CooperationUtils.isSell(saleType) && ratio > 200) {
            AbToast.show(getString(R.string.house_add_commission_share_rent_input_hint));
            return false;
        }
        // Also fills customerInfo from the customer view; a false result stops validation without
        // a toast here.
        if (!selectCustomerView.buildCustomerInfo(customerInfo)) {
            return false;
        }

        String floorWhich = etHouseFloorWhich.getText().toString();
        String floorAll = etHouseFloorAll.getText().toString();
        // With both floors filled, a zero or a floor above the total fails, so 12 of 10 is
        // rejected. With only one filled, it fails unless the property type text equals the
        // txt_bie_shu string.
        if (!TextUtils.isEmpty(floorWhich) && !TextUtils.isEmpty(floorAll)) {
            if (AbStringUtils.toInt(floorWhich) == 0 || AbStringUtils.toInt(floorAll) == 0 || AbStringUtils.toInt(floorWhich) > AbStringUtils.toInt(floorAll)) {
                AbToast.show(getString(R.string.house_edit_detail_right_floor_hint));
                return false;
            }
        } else if (!TextUtils.isEmpty(floorWhich) || !TextUtils.isEmpty(floorAll)) {
            if (!BaseLibConfig.getString(R.string.txt_bie_shu).equals(propertyTypeOption.getRightText())) {
                AbToast.show(getString(R.string.house_edit_detail_complete_floor_hint));
                return false;
            }
        }
        return true;
    }

    /**
     * Created empty in initData, filled by checkInput and read by fillHouseBean.
     */
    CustomerInfoBean customerInfo;

    /**
     * Shows the amount row and recomputes it while the rate text is non-empty, and hides the row
     * when the text is cleared.
     */
    private TextWatcher commissionWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(houseRatioOption.getRightText())) {
                llCommissionChoose.setVisibility(View.VISIBLE);
                updateCommission();
            } else {
                llCommissionChoose.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Codes 1 and 3 carry a photo path and 238 a room. 231 carries a chosen customer. The 238 and
     * 231 cases return early when data is null, so the trailing 232 check only runs with data
     * present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 拍照或裁剪后的头像
            case 1:
            case 3:
                if (data != null) {
                    // Looks for "photoPath" first and falls back to "clip_result"; with neither
                    // present, nothing is uploaded.
                    String photoPath = data.getStringExtra("photoPath");
                    if (photoPath == null) {
                        photoPath = data.getStringExtra("clip_result");
                    }
                    if (photoPath != null) {
                        uploadPhoto(photoPath);
                    }
                }
                break;
            // 房号
            case 238:
                if (data == null) return;
                // The room label and the three number fields change only when a RoomInfo comes
                // back; the hint row is hidden once one is set.
                roomInfo = (RoomInfo) data.getSerializableExtra("room_info");
                if (AbPreconditions.isNotNull(roomInfo)) {
                    tvRoomInfo.setVisibility(View.VISIBLE);
                    llRoomInfoHint.setVisibility(View.GONE);
                    tvRoomInfo.setText(String.format(getString(R.string.house_edit_room_all), roomInfo.getBuilding(), roomInfo.getUnit(), roomInfo.getNumber()));
                    buildingNum = roomInfo.getBuilding();
                    unitNum = roomInfo.getUnit();
                    roomNum = roomInfo.getNumber();
                }
                break;
            // 选择客户
            case 231: {
                if (data == null) return;
                selectCustomerView.setCustomer((CustomerListItemBean) data.getSerializableExtra(ChooseCustomerActivity.customerInfoKey));
                break;
            }
        }

        // For code 231 the customer was already set in the switch; result code 232 sets the same
        // extra once more.
        if (231 == requestCode && 232 == resultCode) {
            selectCustomerView.setCustomer((CustomerListItemBean) data.getSerializableExtra(ChooseCustomerActivity.customerInfoKey));
        }
    }

    /**
     * Uploads only when the file exists. On success the customer view gets both the local file and
     * the returned URL as a string, and on failure the callback's message is shown as a toast.
     */
    private void uploadPhoto(String photoPath) {
        File file = new File(photoPath);
        if (file.exists()) {
            UploadUtils.getInstance().uploadImage(getActivity(), file.getAbsolutePath(), new ACallBack() {
                @Override
                public void onSuccess() {
                    selectCustomerView.setPhotoFile(file);
                    selectCustomerView.setPicUrl(AbStringUtils.toSafeString((String) getResult()));
                    AbToast.showRes(R.string.tb_upload_header_success);
                }

                @Override
                public void onFailed(String s) {
                    AbToast.show(s);
                }
            });
        }
    }
}

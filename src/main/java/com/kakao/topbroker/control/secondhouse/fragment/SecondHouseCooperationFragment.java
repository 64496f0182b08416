/*
 * Edits the cooperation part of a second-hand house listing, working on the shared SecondHouseItem
 * held by SecondHouseUtils. setupForms loads the item into the views and the fields openState, the
 * scales, the house-number parts and gender. Clicks, activity results and the commission popup
 * then change those fields and views. calculateCommission turns the entered rate and the
 * owner/customer split into two amounts. The hosting code calls validateForm to check required
 * inputs and saveData to write the fields back into the same item; both do real work only while
 * openState is 1.
 */
package com.kakao.topbroker.control.secondhouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.AbPickerUtils;
import com.common.support.view.ClearableEditTextWithIcon;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.view.CustomizeFormView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.SecondHouseItem;
import com.kakao.topbroker.control.secondhouse.HouseNumberActivity;
import com.kakao.topbroker.control.secondhouse.SelectFormContactActivity;
import com.kakao.topbroker.control.secondhouse.utils.ScrollUtils;
import com.kakao.topbroker.control.secondhouse.utils.SecondHouseUtils;
import com.kakao.topbroker.support.pop.CommissionPop;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter;
import com.dorvono.dorvono.utils.AbToast;

/**
 * 合作信息页.
 */

public class SecondHouseCooperationFragment extends CBaseFragment {


    /**
     * Toggle for the cooperation section; its image and contentLayout's visibility are always
     * switched together with openState.
     */
    private ImageView switchImage;
    private LinearLayout contentLayout;
    private CustomizeFormView numberForm;
    private CustomizeFormView commissionForm;
    private RelativeLayout commissionLayout;
    private TextView commissionTitle, commissionText, houseCommission, customerCommission, commissionTips, addressBook;
    private RelativeLayout ownerNameLayout;
    private CustomizeFormView ownerForm;
    private LinearLayout genderLayout;
    private CustomizeFormView ownerPhoneForm;
    private RelativeLayout ownerPhoneLayout;
    private TextView manText, womenText;
    private LinearLayout countryCodeLayout;
    private TextView countryCodeText;


    //openState: 0 关闭, 1 打开
    private int openState, ownerScale = 5, customerScale = 5, gender;
    /**
     * Parts of the house number, returned by HouseNumberActivity or loaded from the item;
     * updateHouseNumText turns null into "".
     */
    private String buildingNum, unitNum, roomNum;
    //佣金pop
    private CommissionPop commissionPop;
    private boolean editMode;
    /**
     * Listing price from the item, used only as the base for the commission amounts; it stays 0
     * when there is no item.
     */
    private double totalPrice;
    private TextView cooperationTitle;
    /**
     * Fraction form of the entered percentage, so an input of "2" becomes 0.02.
     */
    private double commissionRate;
    /**
     * Default prefix until a stored phone or the country picker replaces it; saveData strips the
     * "+" from it.
     */
    private String countryCode = "+86";

    /**
     * setupForms reads the "isEdit" flag set here, so other ways of creating the fragment must
     * supply the same argument or getArguments would be null.
     */
    public static SecondHouseCooperationFragment newInstance(boolean isEdit) {
        SecondHouseCooperationFragment fragment = new SecondHouseCooperationFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEdit", isEdit);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void bindViews(View view) {
        switchImage = (ImageView) view.findViewById(R.id.img_cooperation);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        numberForm = (CustomizeFormView) view.findViewById(R.id.form_number);
        commissionForm = (CustomizeFormView) view.findViewById(R.id.form_commission_proportion);
        commissionLayout = (RelativeLayout) view.findViewById(R.id.rl_commission);
        commissionTitle = (TextView) view.findViewById(R.id.tv_commission_title);
        commissionText = (TextView) view.findViewById(R.id.tv_commission);
        houseCommission = (TextView) view.findViewById(R.id.tv_house_commission);
        customerCommission = (TextView) view.findViewById(R.id.tv_customer_commission);
        commissionTips = (TextView) view.findViewById(R.id.tv_commission_tips);
        addressBook = (TextView) view.findViewById(R.id.tv_address_book);
        ownerNameLayout = (RelativeLayout) view.findViewById(R.id.rl_owner_name);
        ownerForm = (CustomizeFormView) view.findViewById(R.id.form_owner);
        genderLayout = (LinearLayout) view.findViewById(R.id.ll_gender);
        ownerPhoneForm = (CustomizeFormView) view.findViewById(R.id.form_owner_phone);
        manText = (TextView) view.findViewById(R.id.tv_man);
        womenText = (TextView) view.findViewById(R.id.tv_women);
        ownerPhoneLayout = (RelativeLayout) view.findViewById(R.id.rl_owner_phone);
        countryCodeLayout = (LinearLayout) view.findViewById(R.id.ll_country_code);
        countryCodeText = (TextView) view.findViewById(R.id.countryCodeTv);
        cooperationTitle = (TextView) view.findViewById(R.id.tv_cooperation_title);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second_house_cooperation;
    }


    @Override
    protected void initData() {
        setupForms();
    }


    @Override
    protected void setListener() {
        switchImage.setOnClickListener(this);
        addressBook.setOnClickListener(this);
        numberForm.setOnClickListener(this);
        commissionLayout.setOnClickListener(this);
        manText.setOnClickListener(this);
        womenText.setOnClickListener(this);
        countryCodeLayout.setOnClickListener(this);

        // Each edit of the rate field recalculates the two amounts right away.
        commissionForm.getEdtContent().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateCommission();
            }
        });
    }


    @Override
    protected void handleResponse(BaseResponse response) {
        super.handleResponse(response);

        // On event 60005 the section is forced closed if the listing is gone or its sale status is
        // no longer 0. Only openState is reset; the typed values stay in the views.
        if (response.getCmd() == 60005) {
            SecondHouseItem houseItem = SecondHouseUtils.getInstance().getSecondHouseItem();
            if (houseItem == null || houseItem.getSaleStatus() != 0) {
                switchImage.setImageResource(R.drawable.switch_f);
                contentLayout.setVisibility(View.GONE);
                openState = 0;
            }
        }


    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // The section can be opened or closed only while the item exists with sale status 0;
        // otherwise a toast is shown and nothing changes.
        if (v == switchImage) {
            SecondHouseItem item = SecondHouseUtils.getInstance().getSecondHouseItem();
            if (item != null && item.getSaleStatus() == 0) {
                if (contentLayout.getVisibility() == View.VISIBLE) {
                    switchImage.setImageResource(R.drawable.switch_f);
                    contentLayout.setVisibility(View.GONE);
                    openState = 0;
                } else {
                    switchImage.setImageResource(R.drawable.switch_t);
                    contentLayout.setVisibility(View.VISIBLE);
                    openState = 1;
                }
            } else {
                AbToast.show(R.string.txt_second_house_toast_23);
            }

        } else if (v == addressBook) {
            // Request code 18 is matched in onActivityResult to fill the owner name and phone.
            SelectFormContactActivity.start(getActivity(), SecondHouseCooperationFragment.this, 18);
        } else if (v == numberForm) {
            // Request code 17 carries the current building, unit and room so the picker can start
            // from them; its result comes back in onActivityResult.
            HouseNumberActivity.start(getActivity(), SecondHouseCooperationFragment.this, 17, buildingNum, unitNum, roomNum, true);
        } else if (v == commissionLayout) {
            // The popup is created once and reused; its confirm callback stores both scales and
            // refreshes the text and amounts.
            if (commissionPop == null) {
                commissionPop = new CommissionPop(getActivity(), new CommissionPop.ClickListener() {
                    @Override
                    public void onConfirm(int houseScale, int customer) {
                        ownerScale = houseScale;
                        customerScale = customer;
                        updateCommissionText();
                    }
                });
            }
            commissionPop.showPopWin(getActivity());
            // Preselects the current owner share each time the popup opens.
            commissionPop.selectAmount(ownerScale);


        } else if (v == womenText) {
            updateGenderView(2);

        } else if (v == manText) {
            updateGenderView(1);

        } else if (v == countryCodeLayout) {
            // The picker writes the chosen code into countryCodeText. The callback copies it to
            // countryCode and clears the phone field, since a number typed for the old code may
            // not fit the new one.
            AbPickerUtils.showCountryCodePicker(getActivity(), countryCodeText, true, new AbPickerUtils.PickCallback() {
                @Override
                public void onPicked(TextView targetView) {
                    countryCode = targetView.getText().toString();
                    ownerPhoneForm.getEdtContent().setText("");
                }
            });
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data replaces the three parts; a cancel keeps the old
        // house number.
        if (requestCode == 17 && resultCode == Activity.RESULT_OK && data != null) {
            buildingNum = data.getStringExtra("buildingNum");
            unitNum = data.getStringExtra("unitNum");
            roomNum = data.getStringExtra("roomNum");

            updateHouseNumText();
        }

        //通讯录
        if (requestCode == 18 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The contact picker returns the name under "sortModel" and the number under
                // "phone".
                String name = data.getStringExtra("sortModel");
                String phoneNumber = data.getStringExtra("phone");
                ownerPhoneForm.setText(phoneNumber);
                ownerForm.setText(name);
            }
        }
    }


    /**
     * Sets input limits first, then loads the item. Views for the item's values are filled only
     * when cooperation is open, but gender, commission text and house number are refreshed for
     * every existing item.
     */
    private void setupForms() {
        ownerForm.getEdtContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        ownerPhoneForm.getEdtContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // The phone field takes digits only and the rate field digits and a dot, both capped by
        // the filters above.
        ownerPhoneForm.getEdtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        commissionForm.getEdtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        commissionForm.getEdtContent().setFilters(new InputFilter[]{new PriceFormatLimitFilter(3,2)});

        editMode = getArguments().getBoolean("isEdit", false);
        cooperationTitle.setTextSize(editMode ? 20 : 24);

        SecondHouseItem item = SecondHouseUtils.getInstance().getSecondHouseItem();

        if (item != null) {
            // A stored open flag is overruled when sale status is not 0, so such listings always
            // start closed.
            openState = item.getIsOpen();
            totalPrice = item.getTotalPrice();
            if (item.getSaleStatus() != 0) {//不是考察中的，跟售后页面字段不能修改的
                openState = 0;
            }
            if (openState == 1) {
                switchImage.setImageResource(R.drawable.switch_t);
                contentLayout.setVisibility(View.VISIBLE);
                ownerScale = item.getOwnerScale();
                customerScale = item.getCustomerScale();
                buildingNum = item.getBuildingNum();
                unitNum = item.getUnitNum();
                roomNum = item.getRoomNum();
                if (item.getCommissionRate() != 0) {
                    // The rate is stored as a fraction and shown as a percent, so a stored 0.5
                    // shows as "50". A zero rate leaves the field empty, and validateForm then
                    // reports it.
                    commissionForm.setText(RentHouseCooperationFragment.formatCommissionPercent(item.getCommissionRate()));
                }
                // The stored phone keeps code and number in one string (see saveData), so the two
                // helpers split it back for the code picker and the field.
                countryCode = RentHouseCooperationFragment.parseCountryCode(item.getCustomerPhone());
                countryCodeText.setText(countryCode);
                ownerPhoneForm.setText(RentHouseCooperationFragment.parsePhoneNumber(item.getCustomerPhone()));
                ownerForm.setText(item.getCustomerName());
                // Puts the cursor after the loaded rate text.
                commissionForm.getEdtContent().setSelection(commissionForm.getEdtContent().getText().length());

            } else {
                contentLayout.setVisibility(View.GONE);
                switchImage.setImageResource(R.drawable.switch_f);
            }

            // Each of these runs whether the section is open or closed, so gender is set and the
            // amounts reflect the loaded or default scales.
            updateGenderView(item.getGender());
            updateCommissionText();
            updateHouseNumText();
        }

        // Each title is coloured orange from a fixed character offset to its end; a resource
        // string shorter than that offset would make setSpan fail.
        String titleStr = getResources().getString(R.string.txt_second_house_number_all_title);
        Spannable titleSpannable = new SpannableString(titleStr);
        titleSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sys_orange_f5a623)), 5, titleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        numberForm.getTvTitle().setText(titleSpannable);
        String ownerStr = getResources().getString(R.string.txt_second_owner_title);
        Spannable ownerSpannable = new SpannableString(ownerStr);
        ownerSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sys_orange_f5a623)), 4, ownerStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ownerForm.getTvTitle().setText(ownerSpannable);
        String phoneStr = getResources().getString(R.string.txt_second_owner_phone_title);
        Spannable phoneSpannable = new SpannableString(phoneStr);
        phoneSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sys_orange_f5a623)), 6, phoneStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ownerPhoneForm.getTvTitle().setText(phoneSpannable);


        // Widths are 0 until layout, so this waits for a positive difference, then narrows the
        // name field by the gender selector's width and removes itself so it runs once.
        ownerForm.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (ownerNameLayout.getWidth() - genderLayout.getWidth() > 0) {
                    ClearableEditTextWithIcon edtContent = ownerForm.getEdtContent();
                    if (edtContent != null) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) edtContent.getLayoutParams();
                        params.width = ownerNameLayout.getWidth() - genderLayout.getWidth();
                        edtContent.setLayoutParams(params);
                    }
                    ownerForm.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        ownerPhoneForm.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Shifts the phone field right by the measured country-code width, then removes
                // itself; it keeps listening while that width is still 0.
                if (countryCodeLayout.getWidth() > 0) {
                    ClearableEditTextWithIcon edtContent = ownerPhoneForm.getEdtContent();
                    if (edtContent != null) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) edtContent.getLayoutParams();
                        params.setMargins(countryCodeLayout.getWidth(), params.topMargin, params.rightMargin, params.bottomMargin);
                        edtContent.setLayoutParams(params);
                    }
                    ownerPhoneForm.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }


    /**
     * Fills the split text (owner share, customer share) and recalculates the amounts for the new
     * split.
     */
    private void updateCommissionText() {
        String content = String.format(context.getResources().getString(R.string.txt_second_commission_owner_customer), "" + ownerScale, "" + customerScale);
        commissionText.setText(content);
        calculateCommission();
    }


    /**
     * Nulls become "" so the format never prints "null". The form is written only if at least one
     * part is non-empty, so an all-empty number leaves numberForm empty and validateForm reports
     * it.
     */
    private void updateHouseNumText() {
        buildingNum = buildingNum == null ? "" : buildingNum;
        unitNum = unitNum == null ? "" : unitNum;
        roomNum = roomNum == null ? "" : roomNum;
        if (!(TextUtils.isEmpty(buildingNum) && TextUtils.isEmpty(unitNum) && TextUtils.isEmpty(roomNum))) {
            String content = String.format(context.getResources().getString(R.string.txt_second_house_num), buildingNum, unitNum, roomNum);
            numberForm.setText(content);
        }
    }


    /**
     * Any value other than 1 or 2, including the 0 saved for closed listings, becomes 1, so one
     * gender is always marked.
     */
    private void updateGenderView(int genderType) {

        if(genderType==1 || genderType==2)
            gender=genderType;
        else
            gender=1;
        // Bounds must be set by hand because setCompoundDrawables, unlike its IntrinsicBounds
        // variant, draws with the drawable's current bounds.
        Drawable right=getResources().getDrawable(R.drawable.ic_check_mark);
        right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        if(gender==1){
            womenText.setTextColor(getResources().getColor(R.color.sys_grey));
            manText.setTextColor(getResources().getColor(R.color.sys_orange));
            womenText.setCompoundDrawables(null, null, null, null);
            manText.setCompoundDrawables(null, null, right, null);
        }else if(gender==2){
            womenText.setTextColor(getResources().getColor(R.color.sys_orange));
            manText.setTextColor(getResources().getColor(R.color.sys_grey));
            womenText.setCompoundDrawables(null, null, right, null);
            manText.setCompoundDrawables(null, null, null, null);
        }else {
            womenText.setTextColor(getResources().getColor(R.color.sys_grey));
            manText.setTextColor(getResources().getColor(R.color.sys_grey));
            womenText.setCompoundDrawables(null, null, null, null);
            manText.setCompoundDrawables(null, null, null, null);
        }
    }


    /**
     * Empty or unparsable input leaves the rate at 0, so both amounts show as 0.
     */
    private void calculateCommission() {
        commissionRate = 0.0;
        try {
            commissionRate = Double.parseDouble(commissionForm.getEdtContent().getText().toString()) / 100;
        } catch (NumberFormatException e) {
            e.printStackTrace();//异常捕获
        }
        // A percentage above 100 is replaced with "100" and this pass ends without updating the
        // amounts.
        if (commissionRate > 1) {
            commissionForm.setText("100");
            commissionForm.getEdtContent().setSelection(commissionForm.getEdtContent().getText().length());
            return;
        }
        double houseCommissionV = 0.0;
        double customerCommissionV = 0.0;

        // With a price of 2,000,000, input "2" and scales 5/5: 2,000,000 × 0.02 × 5 / 10 = 20,000
        // for each side.
        houseCommissionV = totalPrice * commissionRate * ownerScale / 10;
        customerCommissionV = totalPrice * commissionRate * customerScale / 10;

        // The cast to long drops the fraction, so 1,234.9 is shown as 1234.
        houseCommission.setText(String.format(context.getResources().getString(R.string.txt_second_commission_house), (long) houseCommissionV + ""));
        customerCommission.setText(String.format(context.getResources().getString(R.string.txt_second_commission_customer), (long) customerCommissionV + ""));

    }

    /**
     * 校验必填项，needScroll为true时滚动到第一个未通过的项
     * @param needScroll
     */
    public boolean validateForm(boolean needScroll) {
        // Every failing field shows its error, but scrolling happens only for the first one, since
        // later checks scroll only while isFormatPass is still true.
        boolean isFormatPass;
        if (openState == 1) {

            // numberForm is filled only by updateHouseNumText, so this fails until a house number
            // has been picked or loaded.
            if (TextUtils.isEmpty(numberForm.getEdtContent().getText().toString())) {
                numberForm.showError();
                isFormatPass=false;
                if (needScroll) {
                    ScrollUtils.scrollToVisible(numberForm);
                }
            }else{isFormatPass=true;}

            if (TextUtils.isEmpty(commissionForm.getEdtContent().getText().toString())) {
                commissionForm.showError();
                if (isFormatPass && needScroll) {
                    ScrollUtils.scrollToVisible(commissionForm);
                }
                isFormatPass=false;
            }
            if (TextUtils.isEmpty(ownerForm.getEdtContent().getText().toString())) {
                ownerForm.showError();
                if (isFormatPass && needScroll) {
                    ScrollUtils.scrollToVisible(ownerForm);
                }
                isFormatPass=false;
            }
            // A gender problem is shown on the owner-name form, because there is no separate error
            // view for gender.
            if (gender != 1 && gender != 2) {
                ownerForm.showError();
                if (isFormatPass && needScroll) {
                    ScrollUtils.scrollToVisible(ownerForm);
                }
                isFormatPass=false;
            }
            if (TextUtils.isEmpty(ownerPhoneForm.getEdtContent().getText().toString())) {
                ownerPhoneForm.showError();
                if (isFormatPass && needScroll) {
                    ScrollUtils.scrollToVisible(ownerPhoneForm);
                }
                isFormatPass=false;
            }

        }
        else
        {
            // A closed section has no required fields.
            isFormatPass=true;
        }
        return isFormatPass;

    }


    /**
     * Writes into the shared item in place. Without an item nothing is saved; a closed section
     * writes zeros and empty strings so no stale cooperation data is left.
     */
    public void saveData() {
        SecondHouseItem item = SecondHouseUtils.getInstance().getSecondHouseItem();
        if (item != null) {
            if (openState == 1) {
                item.setIsOpen(openState);
                item.setOwnerScale(ownerScale);
                item.setCustomerScale(customerScale);
                // The rate is parsed again from the field here rather than using the last value
                // calculateCommission left in commissionRate.
                commissionRate = 0.0;
                try {
                    commissionRate = Double.parseDouble(commissionForm.getEdtContent().getText().toString()) / 100;
                } catch (NumberFormatException e) {
                    e.printStackTrace();//异常捕获
                }
                item.setCommissionRate(commissionRate);
                item.setCustomerName(ownerForm.getEdtContent().getText().toString());
                String customerPhoneStr = ownerPhoneForm.getEdtContent().getText().toString();
                // The stored phone is the code without "+", a space, then the number: "+86" and
                // "13800000000" give "86 13800000000". An empty number is stored as empty, without
                // a code.
                if (customerPhoneStr.length() > 0 && !TextUtils.isEmpty(countryCode)){
                    customerPhoneStr = countryCode.replace("+", "") + " " + customerPhoneStr;
                }
                // A new non-empty phone resets the customer id to 0, so the stored id does not
                // stay with a different contact.
                if (!TextUtils.isEmpty(customerPhoneStr) && !customerPhoneStr.equals(item.getCustomerPhone())) {
                    item.setCustomerId(0L);//重新填写客户信息
                }
                item.setCustomerPhone(customerPhoneStr);
                item.setBuildingNum(buildingNum);
                item.setUnitNum(unitNum);
                item.setRoomNum(roomNum);
                item.setGender(gender);

            } else {
                item.setIsOpen(openState);
                item.setOwnerScale(0);
                item.setCustomerScale(0);
                item.setCommissionRate(0.0);
                item.setCustomerName("");
                item.setCustomerPhone("");
                item.setBuildingNum("");
                item.setUnitNum("");
                item.setRoomNum("");
                item.setGender(0);

            }
        }
    }


}

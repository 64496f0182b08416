/*
 * Edits the cooperation part of a rental listing: an on/off switch, house number, commission rate
 * and split, and the owner's name, gender and phone. setupViews loads these from the RentHouseItem
 * held by RentHouseUtils. Click handlers, pickers and activity results then change this fragment's
 * fields, and saveForm writes them back to that same item. cooperationState decides what happens:
 * validateForm checks only when it is 1, and saveForm either copies the fields or blanks them.
 * Cooperation can stay on only while the item exists and its sale status is 0, and setupViews,
 * onClick and handleResponse each enforce this.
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
import com.kakao.topbroker.bean.version6.RentHouseItem;
import com.kakao.topbroker.control.secondhouse.HouseNumberActivity;
import com.kakao.topbroker.control.secondhouse.SelectFormContactActivity;
import com.kakao.topbroker.control.secondhouse.utils.RentHouseUtils;
import com.kakao.topbroker.control.secondhouse.utils.ScrollUtils;
import com.kakao.topbroker.support.pop.CommissionPop;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.wordfilter.PriceFormatLimitFilter;
import com.dorvono.dorvono.utils.AbToast;

import java.math.BigDecimal;

public class RentHouseCooperationFragment extends CBaseFragment {

    /**
     * 1 when cooperation is switched on and its form is shown, 0 otherwise; validateForm and
     * saveForm branch on it.
     */
    private int cooperationState;
    private boolean editMode;
    private int gender;

    private ImageView imgCooperation;
    private LinearLayout llContent;
    private CustomizeFormView formNumber;
    private RelativeLayout rlCommission;
    private TextView tvCommissionTitle;
    private TextView tvCommission;
    private CommissionPop commissionPop;
    private CustomizeFormView formCommissionProportion;
    private TextView tvHouseCommission;
    private TextView tvCustomerCommission;
    private TextView tvCommissionTips;
    private TextView tvAddressBook;
    private RelativeLayout rlOwnerName;
    private CustomizeFormView formOwner;
    private LinearLayout llGender;
    private RelativeLayout rlOwnerPhone;
    private TextView tvMan;
    private TextView tvWomen;
    private CustomizeFormView formOwnerPhone;
    private LinearLayout llCountryCode;
    private TextView tvCountryCode;
    private TextView tvCooperationTitle;

    private String buildingNum, unitNum, roomNum;
    /**
     * Taken from the item in setupViews and used as the base for both commission amounts.
     */
    private double price;
    private double commissionRate;
    /**
     * Owner and customer shares used in the amount formula, each divided by 10, so the default 5
     * gives each side half. They are replaced from the item or by the commission popup.
     */
    private int customerScale = 5;
    private int ownerScale = 5;
    /**
     * Kept with its plus sign here; saveForm stores it without the plus, in front of the number.
     */
    private String countryCode = "+86";

    /**
     * 创建对象
     */
    public static RentHouseCooperationFragment newInstance(boolean isEdit) {
        // The flag is read back under the same key in setupViews, where it only chooses the title
        // text size.
        Bundle args = new Bundle();
        RentHouseCooperationFragment fragment = new RentHouseCooperationFragment();
        args.putBoolean("isEdit", isEdit);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * A rate stored as a fraction, as its exact percent: 0.025 gives "2.5".
     */
    public static String formatCommissionPercent(double rate) {
        // String.valueOf gives the shortest decimal text of the double, so 0.07 stays 0.07 instead
        // of the long binary expansion that new BigDecimal(double) would give. A rate of 1.0
        // becomes 100.0, stripTrailingZeros turns that into 1E+2, and toPlainString prints 100.
        return new BigDecimal(String.valueOf(rate)).multiply(new BigDecimal(100)).stripTrailingZeros().toPlainString();
    }

    /**
     * @param countryPhone phone with country code, the code separated from the number by a space
     * @return String country code
     */
    public static String parseCountryCode(String countryPhone) {
        if (TextUtils.isEmpty(countryPhone)) {
            return "+86";
        }

        // Only a space after the first character counts. "+852 61234567" gives "+852", "86
        // 13800000000" gains a plus to give "+86", and text with no space, or starting with a
        // space, falls back to "+86".
        final int spaceIndex = countryPhone.indexOf(" ");
        if (spaceIndex > 0 && countryPhone.startsWith("+")) {
            return countryPhone.split(" ")[0];
        } else if (spaceIndex > 0) {
            return "+" + countryPhone.split(" ")[0];
        } else {
            return "+86";
        }
    }


    /**
     * @param countryPhone phone with country code, the code separated from the number by a space
     * @return String phone number
     */
    public static String parsePhoneNumber(String countryPhone) {
        if (TextUtils.isEmpty(countryPhone)) {
            return "";
        }

        final int spaceIndex = countryPhone.indexOf(" ");
        // The number is the second space-separated token, so "852 61234567" gives "61234567". Text
        // without a space is returned whole, taken as a bare number.
        if (spaceIndex > 0) {
            return countryPhone.split(" ")[1];
        }
        return countryPhone;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rent_house_cooperation;
    }

    @Override
    protected void bindViews(View v) {

        imgCooperation = (ImageView) v.findViewById(R.id.img_cooperation);
        llContent = (LinearLayout) v.findViewById(R.id.ll_content);
        formNumber = (CustomizeFormView) v.findViewById(R.id.form_number);
        formCommissionProportion = (CustomizeFormView)v.findViewById(R.id.form_commission_proportion);
        rlCommission = (RelativeLayout) v.findViewById(R.id.rl_commission);
        tvCommissionTitle = (TextView) v.findViewById(R.id.tv_commission_title);
        tvCommission = (TextView) v.findViewById(R.id.tv_commission);
        tvHouseCommission = (TextView) v.findViewById(R.id.tv_house_commission);
        tvCustomerCommission = (TextView) v.findViewById(R.id.tv_customer_commission);
        tvCommissionTips = (TextView) v.findViewById(R.id.tv_commission_tips);
        tvAddressBook = (TextView) v.findViewById(R.id.tv_address_book);
        rlOwnerName = (RelativeLayout) v.findViewById(R.id.rl_owner_name);
        formOwner = (CustomizeFormView)v.findViewById(R.id.form_owner);
        llGender = (LinearLayout) v.findViewById(R.id.ll_gender);
        formOwnerPhone = (CustomizeFormView)v.findViewById(R.id.form_owner_phone);
        tvMan = (TextView) v.findViewById(R.id.tv_man);
        tvWomen = (TextView) v.findViewById(R.id.tv_women);
        rlOwnerPhone = (RelativeLayout) v.findViewById(R.id.rl_owner_phone);
        llCountryCode = (LinearLayout) v.findViewById(R.id.ll_country_code);
        tvCountryCode = (TextView) v.findViewById(R.id.countryCodeTv);
        tvCooperationTitle = (TextView) v.findViewById(R.id.tv_cooperation_title);
    }

    @Override
    protected void initData() {
        setupViews();
    }

    @Override
    protected void setListener() {
        imgCooperation.setOnClickListener(this);
        tvAddressBook.setOnClickListener(this);
        formNumber.setOnClickListener(this);
        rlCommission.setOnClickListener(this);
        tvMan.setOnClickListener(this);
        tvWomen.setOnClickListener(this);
        llCountryCode.setOnClickListener(this);
        // Recomputes both commission amounts on every change to the rate text.
        formCommissionProportion.getEdtContent().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCommissionAmounts();
            }
        });
    }

    @Override
    protected void handleResponse(BaseResponse baseResponse) {
        super.handleResponse(baseResponse);
        // A response with this command re-applies the rule that cooperation needs an existing item
        // with sale status 0 and switches it off otherwise; a response never switches it on.
        if(baseResponse.getCmd()==60006){
            RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
            if(rentHouseItem==null||rentHouseItem.getSaleStatus()!=0){
                imgCooperation.setImageResource(R.drawable.switch_f);
                llContent.setVisibility(View.GONE);
                cooperationState = 0;
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        // Unless the shared item exists with sale status 0, the switch shows a toast and does not
        // change. Otherwise it flips the form's visibility and cooperationState together so the
        // two stay in step.
        if (v == imgCooperation) {
            RentHouseItem rentHouseItem = RentHouseUtils.getInstance().getRentHouseItem();
            if(rentHouseItem==null||rentHouseItem.getSaleStatus()!=0){
                AbToast.show(R.string.txt_second_house_toast_24);
                return;
            }
            if (llContent.getVisibility() == View.VISIBLE) {
                imgCooperation.setImageResource(R.drawable.switch_f);
                llContent.setVisibility(View.GONE);
                cooperationState = 0;
            } else {
                imgCooperation.setImageResource(R.drawable.switch_t);
                llContent.setVisibility(View.VISIBLE);
                cooperationState = 1;//合作房源
            }
        } else if (v == tvAddressBook) {
            // Request code 18 is matched in onActivityResult, which fills the owner name and phone
            // from the picked contact.
            SelectFormContactActivity.start(getActivity(), this, 18);
        } else if ( v== formNumber) {
            // Request code 17 returns building, unit and room in onActivityResult; the current
            // values are passed along.
            HouseNumberActivity.start(getActivity(), this, 17, buildingNum, unitNum, roomNum, false);
        } else if (v == rlCommission) {
            // The popup is built once and reused. Its confirm callback replaces both scales and
            // refreshes the split text and amounts.
            if (commissionPop == null) {
                commissionPop = new CommissionPop(getActivity(), new CommissionPop.ClickListener() {
                    @Override
                    public void onConfirm(int houseScale, int customerScale) {
                        ownerScale = houseScale;
                        RentHouseCooperationFragment.this.customerScale = customerScale;
                        updateCommissionText();
                    }
                });
            }
            commissionPop.showPopWin(getActivity());
            commissionPop.selectAmount(ownerScale);
        } else if (v == tvWomen) {
            setGender(2);
        } else if (v == tvMan) {
            setGender(1);
        } else if (v == llCountryCode) {
            AbPickerUtils.showCountryCodePicker(getActivity(), tvCountryCode, true, new AbPickerUtils.PickCallback() {
                @Override
                public void onPicked(TextView textView) {
                    // The code is read back from the view the picker wrote into, and the phone
                    // field is cleared whenever a code is picked.
                    countryCode = textView.getText().toString();
                    formOwnerPhone.getEdtContent().setText("");
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless they are RESULT_OK with data. Any missing extra becomes null
        // here, and updateHouseNumText turns it into an empty string.
        if (requestCode == 17) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    buildingNum = data.getStringExtra("buildingNum");
                    unitNum = data.getStringExtra("unitNum");
                    roomNum = data.getStringExtra("roomNum");
                    updateHouseNumText();
                }
            }
        }
        if (requestCode == 18) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    // The picked contact's name arrives under the key sortModel.
                    String name = data.getStringExtra("sortModel");
                    String phone = data.getStringExtra("phone");
                    formOwnerPhone.setText(phone);
                    formOwner.setText(name);
                }
            }
        }
    }

    /**
     * Filters and key listeners are installed first, and then the form is filled from the shared
     * item, the coloured titles are set and the two width fixes are queued for after layout.
     */
    private void setupViews() {
        //房源委托人，限制长度11   编辑房源委托人
        formOwner.getEdtContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        //房源委托人电话，限制长度11   编辑房源委托人电话
        formOwnerPhone.getEdtContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        // Only digits can be typed in the phone field; the country code is chosen separately
        // through the picker.
        formOwnerPhone.getEdtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        // The rate field accepts digits and a dot. A lone "." or an empty field makes the parse in
        // updateCommissionAmounts fail, which leaves the rate at 0.
        formCommissionProportion.getEdtContent().setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        formCommissionProportion.getEdtContent().setFilters(new InputFilter[]{new PriceFormatLimitFilter(3, 2)});
        // Edit mode changes only the title size.
        editMode = getArguments().getBoolean("isEdit", false);
        tvCooperationTitle.setTextSize(editMode ? 20.0f : 24.0f);

        RentHouseItem item = RentHouseUtils.getInstance().getRentHouseItem();
        if (item != null) {
            // isOpen gives the starting state, but any sale status other than 0 forces it off,
            // matching the switch rule in onClick.
            cooperationState = item.getIsOpen();
            price = item.getPrice();
            if(item.getSaleStatus()!=0){//必须为新房源
                cooperationState = 0;
            }
            if (cooperationState == 1) {//合作房源
                imgCooperation.setImageResource(R.drawable.switch_t);
                llContent.setVisibility(View.VISIBLE);
                ownerScale = item.getOwnerScale();
                customerScale = item.getCustomerScale();
                buildingNum = item.getBuildingNum();
                unitNum = item.getUnitNum();
                roomNum = item.getRoomNum();
                // A stored rate of 0 leaves the field empty, so validateForm flags it until a rate
                // is typed.
                if (item.getCommissionRate() != 0) {
                    formCommissionProportion.setText(formatCommissionPercent(item.getCommissionRate()));
                }

                // The stored phone is "code number" and is split between the picker label and the
                // digit field; for example, "852 61234567" shows +852 and 61234567.
                countryCode = parseCountryCode(item.getCustomerPhone());
                tvCountryCode.setText(countryCode);

                formOwnerPhone.setText(parsePhoneNumber(item.getCustomerPhone()));
                formOwner.setText(item.getCustomerName());
                // Puts the cursor after the loaded rate text.
                formCommissionProportion.getEdtContent().setSelection(formCommissionProportion.getEdtContent().getText().length());
            } else {//暂无合作
                llContent.setVisibility(View.GONE);
                imgCooperation.setImageResource(R.drawable.switch_f);
            }

            // These run whether cooperation is on or off, so the gender marks, split text and
            // amounts are drawn from the item's values in both cases. With no item, the fields
            // keep their defaults.
            setGender(item.getGender());
            updateCommissionText();
            updateHouseNumText();
        }

        //房号
        String titleStr = getResources().getString(R.string.txt_second_house_number_all_title);
        Spannable titleSpannable = new SpannableString(titleStr);
        // Colours the title from a fixed character offset to the end of the resource string, so
        // each offset (5, 4 and 6 for the three titles) must fit its string's text.
        titleSpannable.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.sys_orange_f5a623)), 5, titleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        formNumber.getTvTitle().setText(titleSpannable);

        //belongto
        String ownerStr = getResources().getString(R.string.txt_second_owner_title);
        Spannable ownerSpannable = new SpannableString(ownerStr);
        ownerSpannable.setSpan(new ForegroundColorSpan(getResources()
                        .getColor(R.color.sys_orange_f5a623)), 4,
                ownerStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        formOwner.getTvTitle().setText(ownerSpannable);

        //belongto phone
        String phoneStr = getResources().getString(R.string.txt_second_owner_phone_title);
        Spannable phoneSpannable = new SpannableString(phoneStr);
        phoneSpannable.setSpan(new ForegroundColorSpan(getResources()
                        .getColor(R.color.sys_orange_f5a623)), 6, phoneStr.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        formOwnerPhone.getTvTitle().setText(phoneSpannable);


        //房源委托人参差
        formOwner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Before layout both widths are 0, so the listener waits until the row is wider
                // than the gender group. It then gives the edit text exactly the remaining width
                // and removes itself.
                int size = rlOwnerName.getWidth() - llGender.getWidth();
                if (size > 0) {
                    ClearableEditTextWithIcon clearableEditTextWithIcon = formOwner.getEdtContent();
                    if (clearableEditTextWithIcon != null) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clearableEditTextWithIcon
                                .getLayoutParams();
                        layoutParams.width = size;
                        clearableEditTextWithIcon.setLayoutParams(layoutParams);
                    }
                    // 注意一定要在合适的地方删掉Listener 否则会一直回调这个方法
                    formOwner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        //房源委托人电话参差
        formOwnerPhone.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The phone edit text gets a left margin equal to the country code box width so
                // its text starts after the code; the other margins stay as they were.
                int size = llCountryCode.getWidth();
                if (size > 0) {
                    ClearableEditTextWithIcon clearableEditTextWithIcon = formOwnerPhone.getEdtContent();
                    if (clearableEditTextWithIcon != null) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) clearableEditTextWithIcon
                                .getLayoutParams();
                        layoutParams.setMargins(size, layoutParams.topMargin,
                                layoutParams.rightMargin, layoutParams.bottomMargin);
                        clearableEditTextWithIcon.setLayoutParams(layoutParams);
                    }
                    // 注意一定要在合适的地方删掉Listener 否则会一直回调这个方法
                    formOwnerPhone.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Fills the owner/customer split label and then recomputes the amounts, since both depend on
     * the scales.
     */
    private void updateCommissionText() {
        tvCommission.setText(String.format(context.getResources().getString(R.string.txt_second_commission_owner_customer), ownerScale + "", customerScale + ""));
        updateCommissionAmounts();
    }

    private void updateHouseNumText() {
        // Nulls become empty strings, so saveForm stores "" rather than null. When all three are
        // empty, the field is left as it was.
        buildingNum = buildingNum == null ? "" : buildingNum;
        unitNum = unitNum == null ? "" : unitNum;
        roomNum = roomNum == null ? "" : roomNum;
        if (TextUtils.isEmpty(buildingNum) && TextUtils.isEmpty(unitNum) && TextUtils.isEmpty(roomNum)) {
            return;
        }
        formNumber.setText(String.format(context.getResources().getString(R.string.txt_second_house_num), buildingNum, unitNum, roomNum));
    }

    private void setGender(int gender) {
        // Any value other than 1 or 2, such as 0 from an item with no gender set, is treated as 1.
        if (!(gender == 1 || gender == 2)) {
            gender = 1;
        }
        this.gender = gender;
        Drawable drawable = getResources().getDrawable(R.drawable.ic_check_mark);
        // setCompoundDrawables draws with the drawable's own bounds, which are empty until they
        // are set here.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (gender == 1) {
            tvWomen.setTextColor(getResources().getColor(R.color.sys_grey));
            tvMan.setTextColor(getResources().getColor(R.color.sys_orange));
            tvWomen.setCompoundDrawables(null, null, null, null);
            tvMan.setCompoundDrawables(null, null, drawable, null);
        } else if (gender == 2) {
            tvWomen.setTextColor(getResources().getColor(R.color.sys_orange));
            tvMan.setTextColor(getResources().getColor(R.color.sys_grey));
            tvWomen.setCompoundDrawables(null, null, drawable, null);
            tvMan.setCompoundDrawables(null, null, null, null);
        } else {
            tvWomen.setTextColor(getResources().getColor(R.color.sys_grey));
            tvMan.setTextColor(getResources().getColor(R.color.sys_grey));
            tvWomen.setCompoundDrawables(null, null, null, null);
            tvMan.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 计算
     */
    private void updateCommissionAmounts() {
        // Reset first so that text which does not parse, such as an empty field, leaves the rate
        // at 0 and both amounts show 0.
        commissionRate = 0;
        try {
            commissionRate = Double.parseDouble(formCommissionProportion.getEdtContent().getText().toString()) / 100;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Above 100 percent the field is replaced with "100", and the amount labels are not
        // updated on this pass.
        if(commissionRate>1){
            formCommissionProportion.setText("100");
            formCommissionProportion.getEdtContent().setSelection(formCommissionProportion.getEdtContent().getText().length());
        }else {
            // Each amount is price times rate times scale over 10, truncated by the long cast. For
            // example, price 3000, rate text "5" and scale 5 give 3000 × 0.05 × 5 / 10 = 75.
            tvHouseCommission.setText(String.format(context.getResources().getString(R.string.txt_second_commission_house), (long) ((price * commissionRate * ownerScale) / 10) + ""));
            tvCustomerCommission.setText(String.format(context.getResources().getString(R.string.txt_second_commission_customer), (long) ((price * commissionRate * customerScale) / 10) + ""));
        }
    }


    /**
     * Checks only when cooperation is on. Every failing field shows its error, but validateState
     * turns false at the first failure, so scrolling goes only to the first one. With house number
     * and owner both empty, both show errors and only the house number is scrolled to.
     */
    public boolean validateForm(boolean scroll) {
        boolean validateState = true;
        if (cooperationState == 1) {//合作房源

            if (TextUtils.isEmpty(formNumber.getEdtContent().getText().toString())) {
                formNumber.showError();
                if (scroll) {
                    ScrollUtils.scrollToVisible(formNumber);
                }
                validateState = false;
            }

            if (TextUtils.isEmpty(formCommissionProportion.getEdtContent().getText().toString())) {
                formCommissionProportion.showError();
                if (validateState && scroll) {
                    ScrollUtils.scrollToVisible(formCommissionProportion);
                }
                validateState = false;
            }

            if (TextUtils.isEmpty(formOwner.getEdtContent().getText().toString())) {
                formOwner.showError();
                if (validateState && scroll) {
                    ScrollUtils.scrollToVisible(formOwner);
                }
                validateState = false;
            }

            // The gender error is shown on the owner field, since gender has no form view of its
            // own.
            if(gender!=1&&gender!=2){
                formOwner.showError();
                if (validateState && scroll) {
                    ScrollUtils.scrollToVisible(formOwner);
                }
                validateState = false;
            }

            if (TextUtils.isEmpty(formOwnerPhone.getEdtContent().getText().toString())) {
                formOwnerPhone.showError();
                if (validateState && scroll) {
                    ScrollUtils.scrollToVisible(formOwnerPhone);
                }
                validateState = false;
            }
        }

        return validateState;
    }

    /**
     * Writes the form into the shared item; nothing happens when no item exists.
     */
    public void saveForm() {
        RentHouseItem item = RentHouseUtils.getInstance().getRentHouseItem();
        if (item != null) {
            if (cooperationState == 1) {//合作房源
                item.setIsOpen(cooperationState);
                item.setOwnerScale(ownerScale);
                item.setCustomerScale(customerScale);

                commissionRate = 0;
                try {
                    // The rate is parsed again from the text rather than taken from
                    // commissionRate, so "2.5" is stored as 0.025 and text that does not parse
                    // stores 0.
                    commissionRate = Double.parseDouble(formCommissionProportion.getEdtContent().getText().toString()) / 100;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                item.setCommissionRate(commissionRate);
                item.setCustomerName(formOwner.getEdtContent().getText().toString());

                String customerPhone = formOwnerPhone.getEdtContent().getText().toString();
                // The code loses its plus and joins the number with a space; for example, +852 and
                // 61234567 become "852 61234567", the form that parseCountryCode and
                // parsePhoneNumber read back.
                if (customerPhone.length() > 0 && !TextUtils.isEmpty(countryCode)) {
                    customerPhone = countryCode.replace("+", "") + " " + customerPhone;
                }

                // This comparison must run before setCustomerPhone overwrites the old value. A
                // non-empty phone that differs from the saved one resets the customer id to 0.
                if (!TextUtils.isEmpty(customerPhone) && !customerPhone.equals(item.getCustomerPhone())) {
                    item.setCustomerId(0L);
                }
                item.setCustomerPhone(customerPhone);
                item.setBuildingNum(buildingNum);
                item.setUnitNum(unitNum);
                item.setRoomNum(roomNum);
                item.setGender(gender);
            } else {
                // With cooperation off, every cooperation field is blanked to 0 or an empty string
                // rather than kept.
                item.setIsOpen(cooperationState);
                item.setOwnerScale(0);
                item.setCustomerScale(0);
                item.setCommissionRate(0);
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

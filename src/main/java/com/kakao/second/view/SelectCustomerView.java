/*
 * Builds and drives a customer entry form: name, gender, head portrait and up to three phone
 * numbers, each with its own country code. createView inflates the layout and wires the listeners.
 * The form then runs either editable, or read-only after setCustomer shows a chosen existing
 * customer, until reset. Deleting a phone shifts the numbers below it up, and a country code
 * choice sets the length limit of its number field. buildCustomerInfo validates the input and,
 * only when it passes, copies it into a CustomerInfoBean for the caller.
 */
package com.kakao.second.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.AbPickerUtils;
import com.common.support.utils.KKGlideImageLoader;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.second.bean.CustomerInfoBean;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.control.recommend.activity.ChooseCustomerActivity;
import com.kakao.topbroker.control.recommend.activity.SearchCustomerActivity;
import com.kakao.topbroker.support.utils.AbCheckLogin;
import com.kakao.topbroker.support.utils.AbPermission;
import com.kakao.topbroker.support.utils.PhoneTextWatcher;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.telnono.main.baseplatform.picture.utils.PhotoUtil;
import com.telnono.main.baseplatform.util.PhoneUtils;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class SelectCustomerView extends BaseViewHoldModle<String> implements View.OnClickListener {
    /**
     * 客户名字
     */
    private com.common.support.view.ClearableEditTextWithIcon nameEdit;
    /**
     * 客户手机
     */
    private EditText phone1Edit, phone2Edit, phone3Edit;
    private ImageView deletePhone1Button, deletePhone2Button, deletePhone3Button;
    /**
     * Each row is the whole line of a phone slot and is shown or hidden. Each container is the tap
     * target that opens that slot's country code picker.
     */
    private RelativeLayout phone1Row, phone2Row, phone3Row, phone1Container, phone2Container, phone3Container;
    /**
     * 客户区号
     */
    private TextView countryCode1View, countryCode2View, countryCode3View;
    /**
     * 点击开拓客户布局获取所勾选的客户
     */
    private LinearLayout addCustomerLayout;
    private TextView roomInfoHint;
    private ImageView removeAllView;
    /**
     * Stays -1 until setFromType is called. Only the value 1 changes the form, by showing the room
     * information hint in createView.
     */
    private int fromType = -1;

    public LinearLayout getAddCustomerLayout() {
        return addCustomerLayout;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface FROM_TYPE {
    }

    /**
     * 根据此类型加载不同的文本
     */
    public void setFromType(int type) {
        // Read only inside createView, so it must be set before the view is created to have any
        // effect.
        fromType = type;
    }

    /**
     * Only stores the activity. Views, the image loader and the photo dialog are created later, in
     * createView.
     */
    public SelectCustomerView(Activity activity) {
        this.activity = activity;
    }

    public View createView(final Context context) {
        rootView = View.inflate(context, R.layout.layout_select_customer_info, null);
        addCustomerLayout = (LinearLayout) AbViewUtil.findView(rootView, R.id.ll_add_customer);
        roomInfoHint = (TextView) AbViewUtil.findView(rootView, R.id.tv_room_info_hint);
        removeAllView = (ImageView) AbViewUtil.findView(rootView, R.id.iv_remove_all);
        nameEdit = (com.common.support.view.ClearableEditTextWithIcon) AbViewUtil.findView(rootView, R.id.et_name);
        headPortraitView = (ImageView) AbViewUtil.findView(rootView, R.id.img_head_portrait);
        genderGroup = (RadioGroup) AbViewUtil.findView(rootView, R.id.rg_sex);
        countryCode1View = (TextView) AbViewUtil.findView(rootView, R.id.tv_phone1);
        countryCode2View = (TextView) AbViewUtil.findView(rootView, R.id.tv_phone2);
        countryCode3View = (TextView) AbViewUtil.findView(rootView, R.id.tv_phone3);
        phone1Edit = (EditText) AbViewUtil.findView(rootView, R.id.et_phone1);
        phone2Edit = (EditText) AbViewUtil.findView(rootView, R.id.et_phone2);
        phone3Edit = (EditText) AbViewUtil.findView(rootView, R.id.et_phone3);
        deletePhone1Button = (ImageView) AbViewUtil.findView(rootView, R.id.iv_delete_phone1);
        deletePhone2Button = (ImageView) AbViewUtil.findView(rootView, R.id.iv_delete_phone2);
        deletePhone3Button = (ImageView) AbViewUtil.findView(rootView, R.id.iv_delete_phone3);
        phone1Row = (RelativeLayout) AbViewUtil.findView(rootView, R.id.rl_phone1);
        phone2Row = (RelativeLayout) AbViewUtil.findView(rootView, R.id.rl_phone2);
        phone3Row = (RelativeLayout) AbViewUtil.findView(rootView, R.id.rl_phone3);
        phone1Container = (RelativeLayout) AbViewUtil.findView(rootView, R.id.ll_phone1);
        phone2Container = (RelativeLayout) AbViewUtil.findView(rootView, R.id.ll_phone2);
        phone3Container = (RelativeLayout) AbViewUtil.findView(rootView, R.id.ll_phone3);
        // Listeners are bound after every lookup above, since bindListeners uses all of these
        // views.
        bindListeners();

        if (fromType == 1) {
            // The required-input text is wrapped in an orange font tag, inserted into the hint
            // format, and rendered through Html.fromHtml.
            String s = String.format(BaseLibConfig.getString(R.string.house_edit_detail_room_hint), "<font color='#ff801a'>" + BaseLibConfig.getString(R.string.house_edit_detail_must_input) + "</font>");
            roomInfoHint.setText(Html.fromHtml(s));
            roomInfoHint.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    private void bindListeners() {
        // Default target for the country code picker callback until a phone container is tapped.
        currentPhoneEdit = phone1Edit;
        imageLoader = new KKGlideImageLoader(activity);
        // All throttled listeners route to onClick, which dispatches on the view id.
        AbViewUtil.setThrottledClickListener(addCustomerLayout, this);
        AbViewUtil.setThrottledClickListener(removeAllView, this);
        AbViewUtil.setThrottledClickListener(phone1Container, this);
        AbViewUtil.setThrottledClickListener(phone2Container, this);
        AbViewUtil.setThrottledClickListener(phone3Container, this);
        AbViewUtil.setThrottledClickListener(deletePhone1Button, this);
        AbViewUtil.setThrottledClickListener(deletePhone2Button, this);
        AbViewUtil.setThrottledClickListener(deletePhone3Button, this);
        AbViewUtil.setThrottledClickListener(headPortraitView, this);
        // Only slots 1 and 2 get watchers. Each is given its own delete button plus the next
        // slot's row and field; slot 3 has no next slot.
        phone1Watcher = new PhoneTextWatcher(deletePhone1Button, phone2Row, phone2Edit);
        phone2Watcher = new PhoneTextWatcher(deletePhone2Button, phone3Row, phone3Edit);
        phone1Edit.addTextChangedListener(phone1Watcher);
        phone2Edit.addTextChangedListener(phone2Watcher);

        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                switch (checkedId) {
                    case R.id.btn_male:
                        // Gender codes used in this class: 1 for male and 2 for female.
                        applyGender(1);

                        break;
                    case R.id.btn_female:
                        applyGender(2);
                        break;
                }
            }
        });
        // The dialog closes before the chosen action starts. Taking a photo asks for camera and
        // storage permissions, picking one only for storage, and each action runs only from the
        // granted callback.
        photoDialog = new PhotoDialog(activity, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                photoDialog.dismiss();
                switch (v.getId()) {
                    case R.id.btn_take_photo://拍照
                        AbPermission.requestPermissions(activity, new AbPermission.CallBack() {
                            @Override
                            public void onGranted() {
                                PhotoUtil.takePhoto(activity);
                            }
                        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        break;
                    case R.id.btn_pick_photo://从相册中获取
                        AbPermission.requestPermissions(activity, new AbPermission.CallBack() {
                            @Override
                            public void onGranted() {
                                PhotoSingleSelectActivity.start(activity, 1, true);
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                        break;
                    default:

                        break;
                }
            }
        });

        // Selects male as the starting gender. This can fire the listener above, which calls
        // applyGender and so needs imageLoader, created at the top of this method.
        genderGroup.check(R.id.btn_male);
    }

    /**
     * The phone field whose length filter is updated when the country code picker returns. It is
     * set on each container tap.
     */
    private EditText currentPhoneEdit;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Actions in this first switch run even in read-only mode. The second switch runs only
        // while input is enabled.
        switch (v.getId()) {
            case R.id.ll_add_customer: {

                Intent intent = new Intent();
                intent.setClass(activity, ChooseCustomerActivity.class);
                intent.putExtra(SearchCustomerActivity.fromTypeKey, 2);
                // The chosen customer comes back through the activity's onActivityResult under
                // request code 231, so the activity must match that code.
                activity.startActivityForResult(intent, 231);
                break;
            }
            case R.id.iv_remove_all: {
                reset();
                break;
            }
            default:
                break;
        }
        // After setCustomer, deleting phones, changing country codes and opening the photo dialog
        // are all blocked here.
        if (!inputEnabled) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_delete_phone1:
                // Slot 2's number and code move into slot 1, and slot 3's into slot 2 when shown.
                // Each filter is set before its text, so a longer number is not cut by the old
                // limit: a 11-digit +86 number moving into a +852 slot would otherwise be trimmed
                // to 8.
                setPhoneFilter(countryCode2View.getText().toString().trim(), phone1Edit);
                phone1Edit.setText(phone2Edit.getText().toString().trim());
                countryCode1View.setText(countryCode2View.getText().toString().trim());
                if (phone3Row.getVisibility() == View.VISIBLE) {
                    setPhoneFilter(countryCode3View.getText().toString().trim(), phone2Edit);
                    phone2Edit.setText(phone3Edit.getText().toString().trim());
                    countryCode2View.setText(countryCode3View.getText().toString().trim());
                    phone3Edit.setText("");
                    phone3Row.setVisibility(View.GONE);
                } else {
                    // With only two slots in use, slot 2 empties and its row hides.
                    phone2Edit.setText("");
                    phone3Edit.setText("");
                    phone2Row.setVisibility(View.GONE);
                }
                // Example: numbers A, B, C become B, C and an empty third row, which is shown
                // again here because slots 1 and 2 both hold numbers.
                if (phone1Edit.getText().toString().trim().length() > 0 && phone2Edit.getText().toString().trim().length() > 0)
                    phone3Row.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_delete_phone2:
                // Same shift for slot 2: slot 3's number and code move up, slot 3 clears, and its
                // row reappears empty when slots 1 and 2 both hold numbers.
                setPhoneFilter(countryCode3View.getText().toString().trim(), phone2Edit);
                phone2Edit.setText(phone3Edit.getText().toString().trim());
                countryCode2View.setText(countryCode3View.getText().toString().trim());
                phone3Edit.setText("");
                phone3Row.setVisibility(View.GONE);
                if (phone1Edit.getText().toString().trim().length() > 0 && phone2Edit.getText().toString().trim().length() > 0) {
                    phone3Row.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_delete_phone3:
                // The last slot has nothing below it, so only its text is cleared.
                phone3Edit.setText("");
                break;
            case R.id.ll_phone1:
                currentPhoneEdit = phone1Edit;
                // Opens the picker for slot 1's code view. pickCallback then resizes whichever
                // field currentPhoneEdit holds.
                AbPickerUtils.showCountryCodePicker(activity, countryCode1View, false, pickCallback);
                break;
            case R.id.ll_phone2:
                currentPhoneEdit = phone2Edit;
                AbPickerUtils.showCountryCodePicker(activity, countryCode2View, false, pickCallback);
                break;
            case R.id.ll_phone3:
                currentPhoneEdit = phone3Edit;
                AbPickerUtils.showCountryCodePicker(activity, countryCode3View, false, pickCallback);
                break;
            case R.id.img_head_portrait:
                photoDialog.show();
                VdsAgent.showDialog((Dialog) photoDialog);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the code now shown in the picked text view and applies its length limit to the field
     * chosen in onClick.
     */
    private AbPickerUtils.PickCallback pickCallback = new AbPickerUtils.PickCallback() {
        @Override
        public void onPicked(TextView text) {
            setPhoneFilter(text.getText().toString().trim(), currentPhoneEdit);
        }
    };
    private PhoneTextWatcher phone1Watcher, phone2Watcher;
    private int gender;
    /**
     * 是否已经存在头像
     */
    private boolean hasPic = false;
    private ImageView headPortraitView;
    private KKGlideImageLoader imageLoader;
    /**
     * False while an existing customer is shown. setCustomer clears it and reset restores it.
     */
    private boolean inputEnabled = true;
    /**
     * Non-null only between setCustomer and reset. A positive customer id skips the phone format
     * check in buildCustomerInfo.
     */
    private CustomerListItemBean customerItem;
    private String picUrl = "";
    private File photoFile;
    private Activity activity;
    private PhotoDialog photoDialog;
    private RadioGroup genderGroup;

    /**
     * Stores the gender, syncs the radio buttons and redraws the portrait. When a picture exists,
     * a local photo file wins over the URL. Otherwise an empty path is passed along with the
     * female flag.
     */
    private void applyGender(int gender) {
        this.gender = gender;
        if (gender == 2)
            genderGroup.check(R.id.btn_female);
        else
            genderGroup.check(R.id.btn_male);
        if (hasPic) {
            if (AbPreconditions.isNotNull(photoFile)) {
                imageLoader.displayImageWithGender(photoFile, gender == 2, headPortraitView);
            } else {
                imageLoader.displayImageWithGender(picUrl, gender == 2, headPortraitView);
            }
        } else {
            imageLoader.displayImageWithGender("", gender == 2, headPortraitView);
        }
    }

    /**
     * Returns false after one toast at the first failed check, leaving requestBean untouched. On
     * true, every field set at the end has been filled.
     */
    public boolean buildCustomerInfo(CustomerInfoBean requestBean) {
        //数据校验
        String name = nameEdit.getText().toString().trim();
        String phone1 = phone1Edit.getText().toString().trim();
        String phone2 = phone2Edit.getText().toString().trim();
        String phone3 = phone3Edit.getText().toString().trim();
        // Name and first phone must be both present or both empty. When both are empty, the name
        // length checks are skipped and only the phones are checked below.
        if (!AbStringUtils.isEmpty((CharSequence) name) && AbStringUtils.isEmpty((CharSequence) phone1)) {//有名字，必须要有手机
            AbToast.show(R.string.custom_enter_phone);
            return false;
        } else if (!AbStringUtils.isEmpty((CharSequence) phone1) && AbStringUtils.isEmpty((CharSequence) name)) {
            AbToast.show(R.string.tb_customer_add_hint_4);
            return false;
        } else if (!AbStringUtils.isEmpty((CharSequence) phone1)) {
            // needsLengthCheck decides whether the 3-character minimum applies; the 20-character
            // maximum applies to every name reaching this branch.
            if (AbStringUtils.needsLengthCheck(name)) {
                if (name.length() < 3) {
                    AbToast.show(R.string.tb_customer_add_hint_1);
                    return false;
                }
            }
            if (name.length() > 20) {
                AbToast.show(R.string.tb_customer_add_hint_2);
                return false;
            }
        }

        // Runs before any phone is built, so an invalid number ends the method with requestBean
        // unchanged.
        if (PhoneUtils.hasInvalidPhone(activity, phone1, phone2, phone3))
            return false;

        //保存客户手机时，要加上区号
        List<PhonesBean> phones = new ArrayList<>();
        PhonesBean phonesBean;
        if (!TextUtils.isEmpty(phone1)) {
            // Stored as code and number separated by one space, without the plus sign. For
            // example, +852 and 91234567 give "852 91234567", which checkPhone splits again.
            phonesBean = new PhonesBean(countryCode1View.getText().toString().replace("+", "") + " " + phone1, 1);
            // Phones of an existing customer (id above 0) are added as they are. New ones must
            // pass checkPhone, whose slot number appears in its toast.
            if (AbPreconditions.isNotNull(customerItem) && customerItem.getCustomerId() > 0) {
                phones.add(phonesBean);
            } else {

                if (!checkPhone(phonesBean, 1))
                    return false;
                phones.add(phonesBean);

            }

        }
        if (!TextUtils.isEmpty(phone2)) {
            phonesBean = new PhonesBean(countryCode2View.getText().toString().replace("+", "") + " " + phone2, 2);
            if (AbPreconditions.isNotNull(customerItem) && customerItem.getCustomerId() > 0) {
                phones.add(phonesBean);
            } else {
                if (!checkPhone(phonesBean, 2))
                    return false;
                phones.add(phonesBean);

            }

        }
        if (!TextUtils.isEmpty(phone3)) {

            phonesBean = new PhonesBean(countryCode3View.getText().toString().replace("+", "") + " " + phone3, 2);
            if (AbPreconditions.isNotNull(customerItem) && customerItem.getCustomerId() > 0) {
                phones.add(phonesBean);
            } else {
                if (!checkPhone(phonesBean, 3))
                    return false;
                phones.add(phonesBean);

            }

        }
        // A customer id of 0 marks a new customer.
        if (AbPreconditions.isNotNull(customerItem))
            requestBean.setCustomerId(customerItem.getCustomerId());
        else
            requestBean.setCustomerId(0);
        requestBean.setCustomerName(nameEdit.getText().toString().trim());
        // Gender is read back from the radio group, so any checked id other than male is sent as
        // 2.
        requestBean.setCustomerGender(genderGroup.getCheckedRadioButtonId() == R.id.btn_male ? 1 : 2);
        requestBean.setCustomerPhone(phones);
        requestBean.setPicUrl(picUrl);
        return true;
    }

    /**
     * Fills the form from an existing customer and locks it, so bean must not be null. The add
     * layout gives way to the remove-all button, whose click calls reset.
     */
    public void setCustomer(CustomerListItemBean bean) {
        this.customerItem = bean;
        inputEnabled = false;
        nameEdit.setText(customerItem.getCustomerName());
        // picUrl is made non-null before hasPic is derived, and both are set before applyGender so
        // the portrait uses them.
        picUrl = AbStringUtils.nullToEmpty(customerItem.getPicUrl());
        hasPic = (!TextUtils.isEmpty(picUrl));
        applyGender(customerItem.getGender());

        if (AbPreconditions.isNotEmpty(customerItem.getBrokerCustomerPhone())) {
            // Only lists of size 1 to 3 are handled, filled in list order. A longer list leaves
            // the phone fields as they were.
            switch (customerItem.getBrokerCustomerPhone().size()) {
                case 1:
                    fillPhone(countryCode1View, phone1Edit, customerItem.getBrokerCustomerPhone().get(0));
                    phone2Edit.setText("");
                    phone3Edit.setText("");
                    phone2Row.setVisibility(View.GONE);
                    break;
                case 2:
                    fillPhone(countryCode1View, phone1Edit, customerItem.getBrokerCustomerPhone().get(0));
                    fillPhone(countryCode2View, phone2Edit, customerItem.getBrokerCustomerPhone().get(1));
                    phone3Edit.setText("");
                    phone3Row.setVisibility(View.GONE);
                    break;
                case 3:
                    fillPhone(countryCode1View, phone1Edit, customerItem.getBrokerCustomerPhone().get(0));
                    fillPhone(countryCode2View, phone2Edit, customerItem.getBrokerCustomerPhone().get(1));
                    fillPhone(countryCode3View, phone3Edit, customerItem.getBrokerCustomerPhone().get(2));
                    break;
            }
        }
        nameEdit.setEnabled(false);
        nameEdit.hideClearIcon();
        AbViewUtil.findView(rootView, R.id.btn_male).setEnabled(false);
        AbViewUtil.findView(rootView, R.id.btn_female).setEnabled(false);
        phone1Edit.setEnabled(false);
        phone2Edit.setEnabled(false);
        phone3Edit.setEnabled(false);
        deletePhone1Button.setVisibility(View.GONE);
        deletePhone2Button.setVisibility(View.GONE);
        deletePhone3Button.setVisibility(View.GONE);
        addCustomerLayout.setVisibility(View.GONE);
        removeAllView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the form to editable new-customer state: fields cleared, male selected, no picture,
     * +86 with its 11-character limit on slot 1, and only slot 1 shown.
     */
    public void reset() {
        inputEnabled = true;
        customerItem = null;
        nameEdit.setText("");
        nameEdit.setEnabled(true);
        AbViewUtil.findView(rootView, R.id.btn_male).setEnabled(true);
        AbViewUtil.findView(rootView, R.id.btn_female).setEnabled(true);
        hasPic = false;
        photoFile = null;
        picUrl = "";
        // hasPic and photoFile are cleared first, so applyGender shows the empty portrait.
        applyGender(1);
        genderGroup.check(R.id.btn_male);
        phone1Edit.setText("");
        phone1Edit.setEnabled(true);
        phone2Edit.setText("");
        phone2Edit.setEnabled(true);
        phone3Edit.setText("");
        phone3Edit.setEnabled(true);
        countryCode1View.setText("+86");
        setPhoneFilter("+86", phone1Edit);
        phone2Row.setVisibility(View.GONE);
        phone3Row.setVisibility(View.GONE);
        deletePhone1Button.setVisibility(View.GONE);
        deletePhone2Button.setVisibility(View.GONE);
        addCustomerLayout.setVisibility(View.VISIBLE);
        removeAllView.setVisibility(View.GONE);

    }

    /**
     * Derives the country code from the stored prefix, then fills the number with the cursor at
     * its end. For example, "852 91234567" sets +852 and an 8-character limit. A prefix matching
     * none of the six codes leaves the code view's earlier text.
     */
    private void fillPhone(TextView phoneCode, EditText phoneNumber, PhonesBean phone) {
        String phoneWithCode = phone.getPhone().trim();//包含手机号码和国家码
        String phoneOnly = phone.getRealPhone();//只有手机号码
        if (phoneWithCode.startsWith("86")) {
            phoneCode.setText("+86");
        } else if (phoneWithCode.startsWith("852")) {
            phoneCode.setText("+852");
        } else if (phoneWithCode.startsWith("853")) {
            phoneCode.setText("+853");
        } else if (phoneWithCode.startsWith("886")) {
            phoneCode.setText("+886");
        } else if (phoneWithCode.startsWith("65")) {
            phoneCode.setText("+65");
        } else if (phoneWithCode.startsWith("82")) {
            phoneCode.setText("+82");
        }
        // The filter comes before the text, so the number is limited by its own code rather than
        // by the field's previous one.
        setPhoneFilter(phoneCode.getText().toString().trim(), phoneNumber);
        phoneNumber.setText(phoneOnly);
        phoneNumber.setSelection(phoneNumber.getText().toString().trim().length());
    }

    /**
     * 根据国家码设置号码过滤器
     */
    private void setPhoneFilter(String code, EditText editView) {
        // A null or empty code leaves the current filters in place, and any unlisted code gets 11
        // characters. setFilters replaces the whole filter array.
        if (AbStringUtils.nullToEmpty(code).equals(""))
            return;
        switch (code) {
            case "+86":
                editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
            case "+852":
            case "+853":
            case "+65":
                editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
                break;
            case "+886":
                editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                break;
            case "+82":
            case "+81":
            case "+1":
                editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                break;
            default:
                editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                break;
        }
    }

    /**
     * 验证客户手机格式
     */
    public boolean checkPhone(PhonesBean phone, int pos) {
        // Only the number after the space is validated; the country code takes no part. pos is the
        // 1-based slot number shown in the toast.
        if (!AbCheckLogin.checkPhone("", phone.getPhone().split(" ")[1])) { //phone里存的"区号 手机",需要split
            AbToast.show(String.format(activity.getString(R.string.tb_customer_phone_check_hint), pos));
            return false;
        }
        return true;
    }

    /**
     * 设置客户头像文件
     */
    public void setPhotoFile(File file) {
        this.photoFile = file;
        // A null file is passed as an empty path. hasPic is not changed, so later applyGender
        // calls show this file only while hasPic is true.
        imageLoader.displayImageWithGender(file == null ? "" : file, gender == 2, headPortraitView);
    }

    /**
     * 设置头像地址
     */
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
        // Only updates state; the portrait is redrawn on the next applyGender call.
        this.hasPic = !TextUtils.isEmpty(picUrl);
    }
}

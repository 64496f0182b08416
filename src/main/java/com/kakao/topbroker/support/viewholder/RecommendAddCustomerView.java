/*
 * Builds a form for one customer: name, gender, up to three phone numbers each with a country-code
 * label, a remark and a head portrait. createView inflates and wires the widgets, so it must run
 * before setCustomerData, buildCustomerBean and setPicFile, which use the fields it assigns;
 * setEditable and setRemarkVisible only take effect when called before it. setCustomerData fills
 * the form from a picked CustomerListItemBean, and buildCustomerBean validates the input and turns
 * it back into an AddCustomerAndRecommendBean, returning null when a check fails. The text of each
 * row's country-code label decides that row's length filter through setPhoneMaxLength, both when
 * rows are filled and when a code is picked.
 */
package com.kakao.topbroker.support.viewholder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.support.utils.AbPickerUtils;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.KKGlideImageLoader;
import com.common.support.view.ClearableEditTextWithIcon;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.kakao.topbroker.bean.get.PhonesBean;
import com.kakao.topbroker.bean.post.AddCustomerAndRecommendBean;
import com.kakao.topbroker.control.recommend.activity.ChooseCustomerActivity;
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
import com.telnono.main.baseplatform.view.pop.IMActionPopupItem;
import com.telnono.main.baseplatform.view.pop.IMBottomPopup;
import com.xg.photoselectlibrary.PhotoSingleSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 
 * 新增客源/合作客源视图
 */
public class RecommendAddCustomerView extends BaseViewHoldModle<String> implements View.OnClickListener{
	
	/**
	 * Hosts the popups and pickers and starts the customer picker and photo screens, so results
	 * come back to this activity's onActivityResult.
	 */
	private Activity activity;
	private IMBottomPopup bottomPopup;
	private ImageView headPortraitView; // 头像
	private OptionsView optionsView;  //头部视图选择客源联系人
	/**
	 * The phone field whose country-code picker was opened last; pickCallback applies the new
	 * length filter to it.
	 */
	private EditText focusPhoneEdit;
    private ImageView deletePhoneBtn1, deletePhoneBtn2, deletePhoneBtn3;
    private TextView phoneLabel1, phoneLabel2, phoneLabel3;
    private EditText phoneEdit1, phoneEdit2, phoneEdit3;
    private RelativeLayout phoneRow1, phoneRow2, phoneRow3;
    private RelativeLayout phoneArea1, phoneArea2, phoneArea3;
    /**
     * Created only when phone entry beyond the first row is allowed in createView; each is given
     * the next row, that row's field and the current row's delete button.
     */
    private PhoneTextWatcher phoneWatcher1, phoneWatcher2; // 第一行手机和第二行手机的监听器
    private ClearableEditTextWithIcon nameEdit; // 客户名称
    private EditText remarkEdit;
    private RadioGroup genderGroup; // 性别
    private KKGlideImageLoader imageLoader;
    /**
     * Null until setCustomerData runs; once set, buildCustomerBean copies its customer id, level,
     * client id and source type into the result.
     */
    private CustomerListItemBean customerBean;
	private int isSecret; //隐私保护
	/**
	 * Read once by createView, so changing it later has no effect on an already built view.
	 */
	private boolean remarkVisible = true;
	private boolean outletMode = true;
	private boolean editable = true;
	/**
	 * setCustomerData turns a null URL into an empty string before storing it here.
	 */
	private String picUrl = "";
	/**
	 * The phone marked primary in the last customer passed to setCustomerData; empty until then.
	 */
	private String primaryPhone = "";
	/**
	 * When true, setGender leaves the portrait alone instead of drawing a gender-based default.
	 */
	private boolean hasPicUrl = false;
    /**
     * 1 or 2 as passed to setGender, or 0 until the first gender change; setPicFile draws the
     * female default only for 2, so 0 gets the male default.
     */
    private int genderValue; // 性别
	
    public RecommendAddCustomerView(Activity activity) {
    	this.activity = activity;
    }
    
    public View createView(Context context) {
    	rootView = View.inflate(context, R.layout.layout_add_customer_info, null);
    	optionsView = AbViewUtil.findView(rootView, R.id.optv_addcustom);
    	genderGroup = AbViewUtil.findView(rootView, R.id.rg_sex);
    	headPortraitView = AbViewUtil.findView(rootView, R.id.img_head_portrait);
    	phoneLabel1 = AbViewUtil.findView(rootView, R.id.tv_phone1);
    	phoneLabel2 = AbViewUtil.findView(rootView, R.id.tv_phone2);
    	phoneLabel3 = AbViewUtil.findView(rootView, R.id.tv_phone3);
    	phoneEdit1 = AbViewUtil.findView(rootView, R.id.et_phone1);
    	phoneEdit2 = AbViewUtil.findView(rootView, R.id.et_phone2);
    	phoneEdit3 = AbViewUtil.findView(rootView, R.id.et_phone3);
    	deletePhoneBtn1 = AbViewUtil.findView(rootView, R.id.iv_delete_phone1);
    	deletePhoneBtn2 = AbViewUtil.findView(rootView, R.id.iv_delete_phone2);
    	deletePhoneBtn3 = AbViewUtil.findView(rootView, R.id.iv_delete_phone3);
    	nameEdit = AbViewUtil.findView(rootView, R.id.et_name);
    	phoneRow1 = AbViewUtil.findView(rootView, R.id.rl_phone1);
    	phoneRow2 = AbViewUtil.findView(rootView, R.id.rl_phone2);
    	phoneRow3 = AbViewUtil.findView(rootView, R.id.rl_phone3);
    	phoneArea1 = AbViewUtil.findView(rootView, R.id.ll_phone1);
    	phoneArea2 = AbViewUtil.findView(rootView, R.id.ll_phone2);
    	phoneArea3 = AbViewUtil.findView(rootView, R.id.ll_phone3);
    	remarkEdit = AbViewUtil.findView(rootView, R.id.cet_remark);
    	if (remarkVisible)
    		remarkEdit.setVisibility(View.VISIBLE);
    	else remarkEdit.setVisibility(View.GONE);
    	// Both watchers are attached only when outletMode is set or the broker's outlet setting
    	// returns 0; otherwise a tip view is shown and rows two and three get no watchers.
    	if (outletMode || AbUserCenter.getBrokerDetail().getOutletIsCustomerPhoneInvisible() == 0) {
    		phoneWatcher1 = new PhoneTextWatcher(deletePhoneBtn1, phoneRow2, phoneEdit2);
        	phoneWatcher2 = new PhoneTextWatcher(deletePhoneBtn2, phoneRow3, phoneEdit3);
        	phoneEdit1.addTextChangedListener(phoneWatcher1);
        	phoneEdit2.addTextChangedListener(phoneWatcher2);
    	} else {
    		AbViewUtil.findView(rootView, R.id.tv_tip).setVisibility(View.VISIBLE);
    	}

    	// Checked before bindListeners attaches the gender listener, so setGender does not run
    	// here while imageLoader is still null and genderValue stays 0.
    	genderGroup.check(R.id.btn_male);

    	bindListeners(context);
    	// Fields are disabled after inflation, which is why setEditable has to be called before
    	// this method.
    	if (!editable) {
    		nameEdit.setEnabled(false);
    		phoneEdit1.setEnabled(false);
    		phoneEdit2.setEnabled(false);
    		phoneEdit3.setEnabled(false);
    	}
    	return rootView;
    }

    /**
     * Must be called before createView. A view that is not editable takes its customer only from
     * the picker.
     */
    public void setEditable(boolean editable) {
    	this.editable = editable;
    }
    
    private void bindListeners(Context context) {
    	// Defaults the target of pickCallback to the first row, so a picked code always has a
    	// field to apply to.
    	focusPhoneEdit = phoneEdit1;
    	imageLoader = new KKGlideImageLoader(context);
		optionsView.setRightTextLis(this);

    	// Throttled listeners keep fast repeated taps from opening a picker or popup twice.
    	AbViewUtil.setThrottledClickListener(phoneArea1, this);
        AbViewUtil.setThrottledClickListener(phoneArea2, this);
        AbViewUtil.setThrottledClickListener(phoneArea3, this);
        AbViewUtil.setThrottledClickListener(deletePhoneBtn1, this);
        AbViewUtil.setThrottledClickListener(deletePhoneBtn2, this);
        AbViewUtil.setThrottledClickListener(deletePhoneBtn3, this);
        AbViewUtil.setThrottledClickListener(headPortraitView, this);
        // 设置性别
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			@Instrumented
			public void onCheckedChanged(RadioGroup radioGroup, final int id) {
				// Reports the change to the analytics SDK before it is handled.
				VdsAgent.onCheckedChanged(this, radioGroup, id);
				switch(id) {
				case R.id.btn_male:
					// The radio ids map to 1 and 2 here, the same values buildCustomerBean sends
					// as the gender.
					setGender(1);
					break;
				case R.id.btn_female:
					setGender(2);
					break;
				}
			}
		});
    }

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The options view's right text opens the customer picker with request code 231; that
		// view's id then matches none of the cases below.
		if (v == optionsView.getRightTvParent()){
			activity.startActivityForResult(new Intent(activity, ChooseCustomerActivity.class), 231);
		}
		switch (v.getId()) {
        // Delete phone button in the first row
        case R.id.iv_delete_phone1:
            // Deleting row one shifts rows up. With A, B and C shown, row one gets B and row two
            // gets C, row three is cleared and hidden, then shown again empty because rows one and
            // two are filled. With only A and B, row one gets B and row two is cleared and hidden.
            // The filter is set before the text so a longer number is not cut by the old limit.
            setPhoneMaxLength(phoneLabel2.getText().toString().trim(), phoneEdit1);
            phoneEdit1.setText(phoneEdit2.getText().toString().trim());
            phoneLabel1.setText(phoneLabel2.getText().toString().trim());
            if (phoneRow3.getVisibility() == View.VISIBLE) {
            	setPhoneMaxLength(phoneLabel3.getText().toString().trim(), phoneEdit2);
            	phoneEdit2.setText(phoneEdit3.getText().toString().trim());
                phoneLabel2.setText(phoneLabel3.getText().toString().trim());
                phoneEdit3.setText("");
                phoneRow3.setVisibility(View.GONE);
            } else {
                phoneEdit2.setText("");
                phoneEdit3.setText("");
                phoneRow2.setVisibility(View.GONE);
            }
            if (phoneEdit1.getText().toString().trim().length() > 0 
            		&& phoneEdit2.getText().toString().trim().length() > 0)
            	phoneRow3.setVisibility(View.VISIBLE);
            break;
            
        // Delete phone button in the second row
        case R.id.iv_delete_phone2:
            // Deleting row two pulls row three up. With A, B and C the rows become A, C and an
            // empty third row, which is shown again because the first two are filled.
            setPhoneMaxLength(phoneLabel3.getText().toString().trim(), phoneEdit2);
            phoneEdit2.setText(phoneEdit3.getText().toString().trim());
            phoneLabel2.setText(phoneLabel3.getText().toString().trim());
            phoneEdit3.setText("");
            phoneRow3.setVisibility(View.GONE);
            if (phoneEdit1.getText().toString().trim().length() > 0 
            		&& phoneEdit2.getText().toString().trim().length() > 0)
            	phoneRow3.setVisibility(View.VISIBLE);
            break;
            
        // Delete button in third row
        case R.id.iv_delete_phone3:
            // Row three has no row below it, so its number is only cleared.
            phoneEdit3.setText("");
            break;
            
        case R.id.ll_phone1:
            // The field is recorded before the picker opens, so pickCallback sets the length of
            // this row and not the row picked last.
            focusPhoneEdit = phoneEdit1;
            AbPickerUtils.showCountryCodePicker(activity, phoneLabel1, false, pickCallback);
            break;
            
        case R.id.ll_phone2:
        	focusPhoneEdit = phoneEdit2;
            AbPickerUtils.showCountryCodePicker(activity, phoneLabel2, false, pickCallback);
            break;
            
        case R.id.ll_phone3:
            focusPhoneEdit = phoneEdit3;
            AbPickerUtils.showCountryCodePicker(activity, phoneLabel3, false, pickCallback);
            break;
        case R.id.img_head_portrait:
        	// The portrait tap opens the camera or album choice.
        	showPhotoPopup(v);
			break;
        }
	}
	
	 /**
	 * 上传图片
	  */
	protected void showPhotoPopup(View view) {
        // The popup is built once and reused; cleanAction empties it so the two actions are not
        // added again on every tap.
        if (bottomPopup == null) {
            bottomPopup = new IMBottomPopup(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    popupItemListener);
        } else {
            bottomPopup.cleanAction();
        }
        bottomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                + BaseLibConfig.getString(R.string.sys_photograph) + "</font>"), false, 1, false));
        bottomPopup.addAction(new IMActionPopupItem(Html.fromHtml("<font color =#333333>"
                +  BaseLibConfig.getString(R.string.sys_photo_album)  + "</font>"), false, 2, false));
        // The cancel text comes from the activity, while the two action texts come from
        // BaseLibConfig.
        bottomPopup.setCancleBtn(Html.fromHtml("<font color =#333333>" + activity.getString(R.string.sys_cancel) + "</font>"));
        bottomPopup.showPop(view);
    }
	
	IMBottomPopup.OnPopupItemOnClickListener popupItemListener = new IMBottomPopup.OnPopupItemOnClickListener() {

        @Override
        public void onPopupItemClick(IMActionPopupItem item, int position) {
            // Item values 1 and 2 match the values given in showPhotoPopup's addAction calls: 1 is
            // camera, 2 is album. The chosen action runs only after the permissions are granted.
            switch (item.mItemValue) {// type
                case 1:
                	 // The camera needs camera and storage permissions, while the album below asks
                	 // only for storage.
                	 AbPermission.requestPermissions(activity, new AbPermission.CallBack() {
         		        @Override
         		        public void onGranted() {		        		
      		        		PhotoUtil.takePhoto(activity);
         		        }
         		    }
         		    , Manifest.permission.CAMERA,
         		    Manifest.permission.WRITE_EXTERNAL_STORAGE,
         		    Manifest.permission.READ_EXTERNAL_STORAGE); 
                    break;
                case 2:
               	 AbPermission.requestPermissions(activity, new AbPermission.CallBack() {
        		        @Override
        		        public void onGranted() {
        		        	PhotoSingleSelectActivity.start(activity, 1, true);
        		        }
        		    }
        		    , Manifest.permission.WRITE_EXTERNAL_STORAGE,
        		      Manifest.permission.READ_EXTERNAL_STORAGE); 
                    break;
                default:
                    break;
            }

        }
    };
    
    /**
     * Any value other than 2, such as 0, checks the male button but is still stored as given.
     * Checking a button makes the group listener call back here with 1 or 2.
     */
    private void setGender(int gender){
		genderValue = gender;
    	if (gender == 2)
            genderGroup.check(R.id.btn_female);
        else genderGroup.check(R.id.btn_male);
    	//如果客户没有头像，根据客户性别设定默认头像
		if (!hasPicUrl)
			imageLoader.displayImageWithGender(picUrl, gender == 2, headPortraitView);
    }
    
    public AddCustomerAndRecommendBean buildCustomerBean() {
        // The checks run in order and the first one that fails ends the method.
        String customerName = nameEdit.getText().toString().trim();
        String phone1 = phoneEdit1.getText().toString().trim();
        String phone2 = phoneEdit2.getText().toString().trim();
        String phone3 = phoneEdit3.getText().toString().trim();
        // 验证输入参数有效性
        if (AbStringUtils.isEmpty((CharSequence) customerName)) {
            AbToast.show(R.string.tb_my_profile_input_hint_1);
            return null;
        }
        // For an English-only name at least three characters are required: "Tom" passes, "Al"
        // shows a hint and returns null.
        if (AbStringUtils.isEnglish(customerName) && customerName.length() < 3){
        	AbToast.show(R.string.tb_customer_add_hint_1);
        	return null;
        }
        if (customerName.length() > 20){
        	AbToast.show(R.string.tb_customer_add_hint_2);
        	return null;
        }
        // Only the first phone is required; rows two and three may stay empty.
        if (AbStringUtils.isEmpty((CharSequence) phone1)) {
            AbToast.show(R.string.tb_customer_add_hint_3);
            return null;
        }
        // A true result from repeatPhone ends the build with null.
        if(PhoneUtils.repeatPhone(activity, phone1, phone2, phone3))
        	return null;
        List<PhonesBean> phonesBeans = new ArrayList<PhonesBean>();
        List<String> phoneStringBeans = new ArrayList<String>();
        if (!TextUtils.isEmpty(phone1)) {
        	// Each phone is stored as the code without its plus sign, a space, then the number:
        	// label "+86" and "13800000000" give "86 13800000000". The first row is tagged 1 and
        	// the others 2.
        	phonesBeans.add(new PhonesBean(phoneLabel1.getText().toString().trim().replace("+", "") + " " + phone1, 1));
        }
        if (!TextUtils.isEmpty(phone2)) {
        	phonesBeans.add(new PhonesBean(phoneLabel2.getText().toString().trim().replace("+", "") + " " + phone2, 2));
        }
        if (!TextUtils.isEmpty(phone3)) {
        	phonesBeans.add(new PhonesBean(phoneLabel3.getText().toString().trim().replace("+", "") + " " + phone3, 2));
        }
        if (!AbPreconditions.isNotEmpty(phonesBeans)) {
            return null;
        }
	        AddCustomerAndRecommendBean bean = new AddCustomerAndRecommendBean();
	        bean.setCustomerName(nameEdit.getText().toString().trim());
	        // Gender is read from the radio group, not genderValue, so any state other than the
	        // male button sends 2.
	        bean.setGender(genderGroup.getCheckedRadioButtonId() == R.id.btn_male ? 1 : 2);
	        bean.setBrokerCustomerPhone(phonesBeans);
	        bean.setIsSecret(isSecret);
	        bean.setRemark(remarkEdit.getText().toString());
	        bean.setPicUrl(picUrl);
	        // Without a picked customer, the bean carries no customer id, level, client id or
	        // source type.
	        if (customerBean == null)
	        	return bean;
	        bean.setCustomerId(customerBean.getCustomerId());
	        bean.setLevel(customerBean.getLevel());
	        bean.setClientId(customerBean.getClientId());
	        bean.setSourceType(customerBean.getSourceType());

	        return bean;
        }
    
    private void fillPhoneRow(TextView label, EditText phoneEdit, PhonesBean phonesBean) {
        // Takes the code from the bean's suffix, defaulting an empty one to "+86" and adding a
        // missing plus sign, so "852" shows as "+852" and limits the field to 8 digits. The filter
        // is set before the number so it is not cut, and the cursor goes to the end.
        final String countryCode;
        final String phoneNo = phonesBean.getRealPhone();
        String tempCode = phonesBean.getSubfixOfPhone();
        if (TextUtils.isEmpty(tempCode)) {
            tempCode = "+86";
        }
        if (tempCode.startsWith("+"))
        	countryCode = tempCode;
        else countryCode = "+" + tempCode;
        label.setText(countryCode);
        setPhoneMaxLength(label.getText().toString().trim(), phoneEdit);
        phoneEdit.setText(phoneNo);
        phoneEdit.setSelection(phoneEdit.getText().toString().trim().length());
    }
    
	public void setCustomerData(CustomerListItemBean customer) {
		// Must be called after createView, since it writes into the inflated fields.
		this.customerBean = customer;
		nameEdit.setText(customer.getCustomerName());
		// hasPicUrl is cleared before setGender, so setGender always loads the new picUrl once;
		// the flag is set afterwards so later gender changes keep that portrait.
		hasPicUrl = false;
		picUrl = customer.getPicUrl();
		picUrl = AbStringUtils.nullToEmpty(picUrl);
		setGender(customer.getGender());
		if (picUrl.equals(""))
			hasPicUrl = false;
		else hasPicUrl = true;
		remarkEdit.setText(customer.getRemark());
		// If several phones are marked primary the last one wins; if none is, primaryPhone keeps
		// its earlier value.
		for (PhonesBean p: customer.getBrokerCustomerPhone())
			if (p.getIsPrimary() == 1)
				primaryPhone = p.getPhone();
		// Lists of one, two or three phones are handled; any other size leaves the phone rows as
		// they were.
		if (customer.getBrokerCustomerPhone().size() == 1) {
			fillPhoneRow(phoneLabel1, phoneEdit1, customer.getBrokerCustomerPhone().get(0));
			phoneEdit2.setText("");
            phoneEdit3.setText("");
            phoneRow2.setVisibility(View.GONE);
		}
		if (customer.getBrokerCustomerPhone().size() == 2) {
            fillPhoneRow(phoneLabel1, phoneEdit1, customer.getBrokerCustomerPhone().get(0));
            fillPhoneRow(phoneLabel2, phoneEdit2, customer.getBrokerCustomerPhone().get(1));
            phoneEdit3.setText("");
            phoneRow3.setVisibility(View.GONE);
        }
        if (customer.getBrokerCustomerPhone().size() == 3) {
            fillPhoneRow(phoneLabel1, phoneEdit1, customer.getBrokerCustomerPhone().get(0));
            fillPhoneRow(phoneLabel2, phoneEdit2, customer.getBrokerCustomerPhone().get(1));
            fillPhoneRow(phoneLabel3, phoneEdit3, customer.getBrokerCustomerPhone().get(2));
        }
		// A customer with a client id above 0 has name, gender and the first phone locked and rows
		// after the first hidden; otherwise they are unlocked and row two follows the same rule as
		// in createView.
		if (customer.getClientId() > 0){
			nameEdit.setEnabled(false);
			nameEdit.hideClearIcon();
			AbViewUtil.findView(rootView, R.id.btn_male).setEnabled(false);
			AbViewUtil.findView(rootView, R.id.btn_female).setEnabled(false);
			phoneEdit1.setEnabled(false);
			deletePhoneBtn1.setVisibility(View.GONE);
			phoneRow2.setVisibility(View.GONE);
		}
		else {
			nameEdit.setEnabled(true);
			AbViewUtil.findView(rootView, R.id.btn_male).setEnabled(true);
			AbViewUtil.findView(rootView, R.id.btn_female).setEnabled(true);
			phoneEdit1.setEnabled(true);
			deletePhoneBtn1.setVisibility(View.VISIBLE);
			if (outletMode || AbUserCenter.getBrokerDetail().getOutletIsCustomerPhoneInvisible() == 0)
				phoneRow2.setVisibility(View.VISIBLE);
			else phoneRow2.setVisibility(View.GONE);
		}
		
	}
    
    /**
     * The picker has already written the chosen code into the label it was given, so the code is
     * read from that label.
     */
    private AbPickerUtils.PickCallback pickCallback = new AbPickerUtils.PickCallback() {
		
		@Override
		public void onPicked(TextView tv) {
			setPhoneMaxLength(tv.getText().toString().trim(), focusPhoneEdit);
		}
	};
	
	/**
	 * A null or empty code leaves the field's filter unchanged. Other codes replace any filters on
	 * the field with one length limit: "+86" gives 11, "+852" gives 8, "+886" gives 9 and unlisted
	 * codes get 11.
	 */
	private void setPhoneMaxLength(String code, EditText editor) {
		String realCode = AbStringUtils.nullToEmpty(code);
		if (realCode.equals(""))
			return;
		switch (code) {
		case "+86":
			editor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			break;
		case "+1":
		case "+81":
		case "+82":
			editor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
			break;
		case "+852":
		case "+853":
		case "+65":
			editor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
			break;
		case "+886":
			editor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
			break;
		default:
			editor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			break;
		}
	}
	
	public void setPicFile(File file) {
		// A null file loads an empty path, so the gender default is shown instead.
		imageLoader.displayImageWithGender(file == null ? "" : file, genderValue == 2, headPortraitView);
	}
	
	/**
	 * Read only in createView, so it must be set first.
	 */
	public void setRemarkVisible(boolean visible) {
		remarkVisible = visible;
	}
	
	public void setData(String picUrl){
		// Only records the URL; nothing is redrawn, but a non-empty URL stops setGender from
		// drawing the default portrait later.
		this.picUrl = picUrl;
		if (AbStringUtils.nullToEmpty(picUrl).equals(""))
			hasPicUrl = false;
		else
			hasPicUrl = true;
	}
	
	public String getPrimaryPhone(){
		return primaryPhone;
	}
}

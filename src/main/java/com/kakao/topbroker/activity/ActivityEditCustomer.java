/*
 * Edits an existing customer that arrives in the launching intent under "customerdetails", and
 * posts the changed fields plus an optional new head photo to the edit-customer endpoint. initData
 * fills the form from that object and shows numbers already on record read-only, with any country
 * code split out into its own label. Taps on the second or third phone row open one shared
 * country-code wheel, whose tag records which row it serves; the confirm callback writes the
 * chosen code into that row. Submit runs verify and then editCustomerWithPhoto, and handleMessage
 * handles the reply by broadcasting, returning RESULT_OK and closing.
 */
package com.kakao.topbroker.Activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvono.dorvono.utils.AbSUtil;
import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.CountryCodeAdapter;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.CustomerDetails;
import com.kakao.topbroker.widget.CustomerRankProgress;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.RequestParams;
import com.telnono.main.baseplatform.activity.UpImgActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.DeviceUuidFactory;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.PhoneUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.util.VersionChose;
import com.telnono.main.baseplatform.view.CustomEditText;
import com.telnono.main.baseplatform.view.RoundImageView;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;
import com.telnono.main.baseplatform.view.wheel.WheelView;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ActivityEditCustomer extends UpImgActivity implements CustomerRankProgress.OnLevelListener {
    private HeadTitle headTitle;
    private EditText edtName;
    private EditText edtPhone1;
    private EditText edtPhone2;
    private EditText edtPhone3;
    private CustomEditText edtRemark;
    /**
     * verify captures these trimmed form values, and editCustomerWithPhoto reads them, so verify
     * must run first.
     */
    private String sex;
    private String name;
    private String phone1;
    private String phone2;
    private String phone3;
    /**
     * Set only in initData. The activity finishes when it is null, so later methods use it without
     * a check.
     */
    private CustomerDetails customerInfo;
    private RadioGroup rgSex;
    private RoundImageView imgHead;
    private boolean isPhoto;
    private ImageView imgDeletePhone1;
    private ImageView imgDeletePhone2;

    private InputMethodManager imm;
    /**
     * 客户等级
     */
    private String f_Level = "E";

    private CustomerRankProgress rankProgress;

    /**
     * Pixel size of the rank_jin_cell dimension. The rank bar's maximum width is the screen width
     * minus 49 of these cells.
     */
    private int cell;

    /**
     * One popup serves both the phone 2 and phone 3 rows. Its tag holds the view id of the row
     * that opened it, and the confirm callback reads that tag.
     */
    private MyPopuWheelLayout rlCountryCodePopup;

    private WheelView countryCodeWheel;

    /**
     * 客户手机号国家码
     */
    private String f_Phone2Code = "86";
    private String f_Phone3Code = "86";
    /**
     * 两个号码国家码显示
     */
    private TextView phone2_tv;
    private TextView phone3_tv;

    private RelativeLayout rlPhone1;
	private RelativeLayout rlPhone2;
	private RelativeLayout rlPhone3;

	private TextView phone1_tv;
	private ImageView phone1_img;
	private ImageView phone2_img;
	private ImageView phone3_img;

    @Override
    protected void loadViewLayout() {
        // 加载布局
        setContentView(R.layout.activity_customer_add);
    }

    @Override
    protected void initView() {
        // Records an analytics event each time the screen is built.
        MobclickAgent.onEvent(context, "A_KHGL_KHXQBJ");
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        edtName = (EditText) findViewById(R.id.edt_name);
        edtPhone1 = (EditText) findViewById(R.id.tv_phone1);
        edtPhone2 = (EditText) findViewById(R.id.tv_phone2);
        edtPhone3 = (EditText) findViewById(R.id.tv_phone3);
		rlPhone1 = (RelativeLayout) findViewById(R.id.rl_phone1);
		rlPhone2 = (RelativeLayout) findViewById(R.id.rl_phone2);
		rlPhone3 = (RelativeLayout) findViewById(R.id.rl_phone3);
        edtRemark = (CustomEditText) findViewById(R.id.edt_remark);
        rgSex = (RadioGroup) findViewById(R.id.rg_sex);
        // The pick-from-contacts entry of the shared add-customer layout is hidden while editing.
        findViewById(R.id.fromContact).setVisibility(View.GONE);
        imgHead = (RoundImageView) findViewById(R.id.img_head_portrait);
        imgDeletePhone1 = (ImageView) findViewById(R.id.img_delete_phone1);
        imgDeletePhone2 = (ImageView) findViewById(R.id.img_delete_phone2);

        cell = getResources().getDimensionPixelSize(R.dimen.rank_jin_cell);

        rlCountryCodePopup = (MyPopuWheelLayout) findViewById(R.id.rl_country_code_popup);
        countryCodeWheel = rlCountryCodePopup.getWheelView();
        countryCodeWheel.setSelectBackGround(R.drawable.wheel);

        phone1_tv = (TextView) findViewById(R.id.phone1_tv);
		phone2_tv = (TextView) findViewById(R.id.phone2_tv);
		phone3_tv = (TextView) findViewById(R.id.phone3_tv);

        phone1_img = (ImageView) findViewById(R.id.phone1_img);
        phone2_img = (ImageView) findViewById(R.id.phone2_img);
        phone3_img = (ImageView) findViewById(R.id.phone3_img);

        rlCountryCodePopup.setClickCallBack(new MyPopuWheelLayout.ClickCallBack() {
            @Override
            public void onMyClick(int clickType, WheelView wheelView) {
                // Only a confirm click changes anything. Other click types leave both codes and
                // labels as they were.
                if (clickType == MyPopuWheelLayout.CLICK_CONFIRM) {
                    try {
                        int pos = wheelView.getCurrentItem();
                        // Takes the second space-separated token of the selected item and drops
                        // its first character. For example, a token "+852" gives "852", which is
                        // stored and shown again as "+852". An item with no second token throws
                        // into the empty catch, so nothing changes.
                        String countryCodeStr = wheelView.getTextItem(pos).split(" ")[1];
                        countryCodeStr = countryCodeStr.substring(1, countryCodeStr.length());
                        // The tag is an Integer view id set in onClick before the popup opens.
                        // Only the phone 2 and phone 3 ids are matched.
                        switch ((Integer) rlCountryCodePopup.getTag()) {
                            case R.id.ll_phone2:
                                f_Phone2Code = countryCodeStr;
                                phone2_tv.setText("+" + countryCodeStr);
                                break;
                            case R.id.ll_phone3:
                                f_Phone3Code = countryCodeStr;
                                phone3_tv.setText("+" + countryCodeStr);
                                break;
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
        rankProgress = (CustomerRankProgress) findViewById(R.id.rankProgress);
        rankProgress.setOnLevelListener(this);
        rankProgress.setMaxWidth(ScreenUtil.screenWidth - cell * 49);
    }

    @Override
    protected void initData() {
        getmSwipeBackLayout().setEnableGesture(false);
        headTitle.setTitleTvString(getResources().getString(R.string.tb_edit_customer));

        if (getIntent() != null) {
            customerInfo = (CustomerDetails) getIntent().getSerializableExtra("customerdetails");
        }
        if (customerInfo == null) {
            finish();
            return;
        }
        // The widget gets the stored level even when it is empty. f_Level is replaced only by a
        // non-empty value, so it otherwise keeps "E".
        rankProgress.setLevel(customerInfo.getF_Level());
        if (!StringUtil.isNull(customerInfo.getF_Level())) {
            f_Level = customerInfo.getF_Level();
        }

        edtName.setText(StringUtil.nullOrString(customerInfo.getF_Title()));
        if (!StringUtil.isNull(customerInfo.getF_Title())) {
            // Puts the caret after the existing name.
            edtName.setSelection(customerInfo.getF_Title().length());
        }

        // The phone 2 and phone 3 rows show by default and their delete icons stay hidden. Both
        // rows are hidden when the stored phone 1 contains an asterisk.
        rlPhone2.setVisibility(View.VISIBLE);
		rlPhone3.setVisibility(View.VISIBLE);
		imgDeletePhone1.setVisibility(View.GONE);
		imgDeletePhone2.setVisibility(View.GONE);

		if (!StringUtil.isNull(customerInfo.getF_Phone()) && customerInfo.getF_Phone().contains("*")) {
            rlPhone2.setVisibility(View.GONE);
			rlPhone3.setVisibility(View.GONE);
		}

        // Each row is filled the same way. Null values become "" first, so showPhone can call
        // isEmpty safely.
        showPhone(edtPhone1, StringUtil.nullOrString(customerInfo.getF_Phone()),
                (RelativeLayout) findViewById(R.id.ll_phone1), phone1_tv, phone1_img);
        showPhone(edtPhone2, StringUtil.nullOrString(customerInfo.getF_Phone2()),
                (RelativeLayout) findViewById(R.id.ll_phone2), phone2_tv, phone2_img);
        showPhone(edtPhone3, StringUtil.nullOrString(customerInfo.getF_Phone3()),
                (RelativeLayout) findViewById(R.id.ll_phone3), phone3_tv, phone3_img);

        edtRemark.setText(StringUtil.nullOrString(customerInfo.getF_Remark()));

        // Any value other than 女士 checks the man button, so one button is always checked before
        // verify reads it.
        if (customerInfo.getF_Sex().equals("女士")) {
            rgSex.check(R.id.btn_woman);
        } else {
            rgSex.check(R.id.btn_man);
        }
        if (StringUtil.isNull(customerInfo.getF_PicUrl())) {
            isPhoto = false;
        } else {
            ImageLoaderUtil.loadUserImage(customerInfo.getF_PicUrl(), imgHead);
        }
        isPhoto = true;
    }

    @Override
    protected void setListener() {
        // The phone 1 row gets no listener, so its country code cannot be changed through the
        // wheel.
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.ll_phone2).setOnClickListener(this);
        findViewById(R.id.ll_phone3).setOnClickListener(this);
        imgHead.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // The network helper delivers its parsed reply in msg.obj, and with no reply there is
        // nothing to handle.
        KResponseResult result = (KResponseResult) msg.obj;
        if (result == null) {
            return false;
        }
        // Only the edit reply is handled. A non-zero code does nothing here, and the screen stays
        // open.
        if (R.id.tb_edit_customer == msg.what) {

            if (result.getCode() == 0) {
                ToastUtils.show(context, "编辑客户成功");
                BaseResponse response = new BaseResponse();
                // Notifies TViewWatcher observers with what 300 and cmd 301. It then returns
                // RESULT_OK to the caller and closes.
                response.setWhat(300);
                response.setCmd(301);
                TViewWatcher.newInstance().notifyAll(response);
                setResult(RESULT_OK);
                finish();
            }
        }
        // Returns false on every path.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_submit == v.getId()) {
            verify();
        }
        else if (v.getId() == R.id.img_head_portrait) {
            MobclickAgent.onEvent(context, "CAMERA");

            createDialog();
        } else if (R.id.ll_phone2 == v.getId()) {
            // The tag must be set before the popup opens, because the confirm callback decides
            // from it which row gets the code. The adapter is rebuilt and the keyboard hidden on
            // each opening.
            rlCountryCodePopup.setVisibility(View.VISIBLE);
            rlCountryCodePopup.setTag(R.id.ll_phone2);
            countryCodeWheel.setAdapter(new CountryCodeAdapter());
            countryCodeWheel.setCyclic(false);
            rlCountryCodePopup.toggle();
            AbSUtil.hideSoftInput(this);
        } else if (R.id.ll_phone3 == v.getId()) {
            rlCountryCodePopup.setVisibility(View.VISIBLE);
            rlCountryCodePopup.setTag(R.id.ll_phone3);
            countryCodeWheel.setAdapter(new CountryCodeAdapter());
            countryCodeWheel.setCyclic(false);
            rlCountryCodePopup.toggle();
            AbSUtil.hideSoftInput(this);
        }
    }

    /**
     * Fills one phone row from the stored number. An empty number leaves the field editable and
     * the row enabled, so the wheel can still be opened for it. A stored number locks the field
     * and disables the row, so a disabled row no longer fires its click listener. The code label
     * is then darkened and the row image is restyled as a small bar.
     */
    private void showPhone(EditText editText, String phone, RelativeLayout llLayout, TextView phoneTv, ImageView phoneImg) {
        Resources resources = getResources();
        // An 11 by 2 dp bar, right-aligned and vertically centred with 12 dp and 10 dp side
        // margins. It is applied only to rows that hold a stored number.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ScreenUtil.dip2px(11), ScreenUtil.dip2px(2));
        params.leftMargin = ScreenUtil.dip2px(12);
        params.rightMargin = ScreenUtil.dip2px(10);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        if (phone.isEmpty()) {// 无号码
            editText.setFocusable(true);
            llLayout.setEnabled(true);
        } else {
            if (phone.contains(" ")) {// 有国家码
                try {
                    // Splits on runs of spaces. For example, "+852  12345678" puts "+852" in the
                    // label and "12345678" in the field. If there is no second part, the label is
                    // set but the field stays empty, and the exception is swallowed.
                    String[] phoneArr = phone.split(" +");
                    phoneTv.setText(phoneArr[0]);
                    editText.setText(phoneArr[1]);
                } catch (Exception e) {

                }
            } else {// 无国家码
                editText.setText(phone);
            }
            editText.setFocusable(false);
            llLayout.setEnabled(false);
            phoneTv.setTextColor(resources.getColor(R.color.gray_333));
            phoneImg.setLayoutParams(params);
            phoneImg.setBackgroundResource(R.drawable.edit_customer_phone_countrycode_shape);
        }
    }

    private void verify() {
        // rgSex always has a checked button after initData, so the found view is the chosen one.
        RadioButton radio = (RadioButton) findViewById(rgSex.getCheckedRadioButtonId());
        sex = radio.getText().toString().trim();
        name = edtName.getText().toString().trim();
        phone1 = edtPhone1.getText().toString().trim();
        phone2 = edtPhone2.getText().toString().trim();
        phone3 = edtPhone3.getText().toString().trim();
        // Name and phone 1 are required. Phones 2 and 3 may be empty.
        if (StringUtil.isNull(name)) {
            ToastUtils.show(context, "姓名不能为空");
            return;
        }
        if (StringUtil.isNull(phone1)) {
            ToastUtils.show(context, "电话1不能为空");
            return;
        }
        // When PhoneUtils.repeatPhone returns true, submission stops here.
        if (PhoneUtils.repeatPhone(this, phone1, phone2, phone3)) {
            return;
        }
        editCustomerWithPhoto();
    }

    private void editCustomerWithPhoto() {
        // sdcardTempFile comes from UpImgActivity. It is attached as "img" only when a photo was
        // taken or picked, so without one only the text fields are sent.
        Map<String, File> fileMap = new HashMap<>();
        RequestParams params = new RequestParams();
        if (sdcardTempFile != null) {// 有照片
            fileMap.put("img", sdcardTempFile);
        }
        params.addBodyParameter("F_Sex", sex);
        params.addBodyParameter("F_Title", name);
        // Phone 1 gets the label only when the stored number had a space. A number typed into an
        // empty phone 1 row is sent without a code.
        params.addBodyParameter("F_Phone", StringUtil.nullOrString(customerInfo.getF_Phone()).contains(" ")
                ? phone1_tv.getText().toString().trim() + phone1 : phone1);
        // Phones 2 and 3 are sent as the shown code text joined to the number with no space, e.g.
        // "+852" + "12345678" gives "+85212345678". Phone 1 gets the shown code only when the
        // stored number had one, otherwise it is sent as typed. An empty phone is sent as "".
        if (StringUtil.isNull(phone2)) {
            params.addBodyParameter("F_Phone2", "");
        } else {
            params.addBodyParameter("F_Phone2", phone2_tv.getText().toString().trim() + phone2);
        }
        if (StringUtil.isNull(phone3)) {
            params.addBodyParameter("F_Phone3", "");
        } else {
            params.addBodyParameter("F_Phone3", phone3_tv.getText().toString().trim() + phone3);
        }
        params.addBodyParameter("F_Remark", edtRemark.getText().toString().trim());
        params.addBodyParameter("F_Level", f_Level);
        // Identifies the device, broker and app version. CustomerKid selects the record to update.
        params.addBodyParameter("device_id", DeviceUuidFactory.getDeviceId());
        params.addBodyParameter("BrokerKid", UserCache.getInstance().getBrokerID());
        params.addBodyParameter("appVersion", VersionChose.getVersion(this));
        params.addBodyParameter("CustomerKid", customerInfo.getKid() + "");
        // The reply is parsed as a KResponseResult and posted to handler under tb_edit_customer,
        // the id that handleMessage checks.
        HttpNewUtils http = new HttpNewUtils(context, null,
                ConfigMe.getInstance().getEditCustomer, R.id.tb_edit_customer, handler,
                new TypeToken<KResponseResult>() {
                }.getType());
        http.setLoadingStr("提交中");
        HttpProxy proxy = new HttpProxy(http, params, context);
        // Sends the body parameters and the file map together as one request.
        proxy.httpRequestHasFile(params, fileMap);
    }


    @Override
    public void doUpLoad() {
        // Runs when the photo base class has a new temp file. It shows the decoded image in the
        // head view, and the same file is the one attached on submit.
        if (sdcardTempFile != null) {
            Bitmap bmp = BitmapFactory.decodeFile(sdcardTempFile.getAbsolutePath());
            imgHead.setImageBitmap(bmp);
            isPhoto = true;
        }
    }

    @Override
    public void onLevelChange(String level) {
        // Stored level is sent as F_Level. It starts from the customer's level ("E" if none)
        // until the widget reports a change.
        this.f_Level = level;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // On any touch-down that reaches the activity, the keyboard is hidden for the focused
        // view, if that view has a window token. The event is still passed to the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (ActivityEditCustomer.this.getCurrentFocus() != null) {
                if (ActivityEditCustomer.this.getCurrentFocus().getWindowToken() != null) {

                    imm.hideSoftInputFromWindow(ActivityEditCustomer.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }
}

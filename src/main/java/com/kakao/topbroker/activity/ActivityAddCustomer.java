/*
 * Collects a new customer's name, sex, up to three phone numbers with country codes, a remark, a
 * level and an optional head photo, and posts them as one multipart request. initView wires the
 * country-code wheel popup and a two-button confirmation dialog, and initData asks the server for
 * a phone-hiding rule; handleMessage handles both replies, and the hiding reply can swap phone 1's
 * text watcher and hide phones 2 and 3. The submit button runs verify, which copies the form into
 * the name, phone and sex fields that addCustomerWithPhoto sends. When the server answers with
 * CODE_RESPONSE_NEED_SECOND, the dialog lets the user resubmit with isfirst set to 0 or go back
 * and edit.
 */
package com.kakao.topbroker.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.View;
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
import com.kakao.topbroker.adapter.PhoneTextWatcher;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.HiddenPhoneTextWacher;
import com.kakao.topbroker.vo.HiddenPhoneNum;
import com.kakao.topbroker.widget.CustomerRankProgress;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.UpImgActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.DeviceUuidFactory;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.PhoneUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.util.VersionChose;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.CustomEditText;
import com.telnono.main.baseplatform.view.RoundImageView;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;
import com.telnono.main.baseplatform.view.wheel.WheelView;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import com.kakao.topbroker.utils.ActivityForResultCode;

public class ActivityAddCustomer extends UpImgActivity implements CustomerRankProgress.OnLevelListener {

    private CustomEditText edtRemark;
    private EditText edtName, edtPhone1, edtPhone2, edtPhone3;
    /**
     * verify fills name, phone1-3 and sex, and addCustomerWithPhoto reads them, so the dialog's
     * direct resubmit reuses the values from the last verify; F_Level starts at "E" and changes
     * only through onLevelChange.
     */
    private String name, phone1, phone2, phone3, sex, F_Level = "E";
    private boolean isPhoto;
    private static final int ADD_SECOND = 0;
    private static final int ADD_FIRST = 1;
    /**
     * Sent as "isfirst". It starts at ADD_FIRST (1), becomes ADD_SECOND (0) only when the dialog's
     * commit button is pressed, and the rewrite button sets it back to 1.
     */
    private int mIsFirst = 1;
    /**
     * The add request registers this code with setIgnoreCode, and handleMessage answers it by
     * showing the confirmation dialog with the server's message.
     */
    private static final int CODE_RESPONSE_NEED_SECOND = 20161022;
    private CustomDialog.Builder mDialogBuilder;
    private ImageView imgDeletePhone1, imgDeletePhone2;
    private int cell;
    private RoundImageView imgHead;
    private MyPopuWheelLayout rlCountryCodePopup;
    private WheelView countryCodeWheel;
    /**
     * Codes are stored without the leading "+". The wheel callback updates them, but
     * addCustomerWithPhoto builds each number from the label text (phone1_tv etc.), not from these
     * fields.
     */
    private String f_PhoneCode = "86";
    private String f_Phone2Code = "86";
    private String f_Phone3Code = "86";
    private TextView phone1_tv;
    private TextView phone2_tv;
    private TextView phone3_tv;
    private RelativeLayout rlPhone1;
    private RelativeLayout rlPhone2;
    private RelativeLayout rlPhone3;
    private PhoneTextWatcher textWatcher1;
    private PhoneTextWatcher textWatcher2;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_customer_add);
    }

    RadioGroup rgSex;
    HeadTitle headTitle;

    @Override
    protected void initView() {
        MobclickAgent.onEvent(context, "A_KHGL_XZKH");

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
        imgDeletePhone1 = (ImageView) findViewById(R.id.img_delete_phone1);
        imgDeletePhone2 = (ImageView) findViewById(R.id.img_delete_phone2);
        // The rank bar's maximum width is the screen width minus 49 cells; for example a 1080 px
        // screen with a 10 px cell gives 1080 - 490 = 590 px.
        cell = getResources().getDimensionPixelSize(R.dimen.rank_jin_cell);
        imgHead = (RoundImageView) findViewById(R.id.img_head_portrait);
        rlCountryCodePopup = (MyPopuWheelLayout) findViewById(R.id.rl_country_code_popup);
        countryCodeWheel = rlCountryCodePopup.getWheelView();
        countryCodeWheel.setSelectBackGround(R.drawable.wheel);
        phone1_tv = (TextView) findViewById(R.id.phone1_tv);
        phone2_tv = (TextView) findViewById(R.id.phone2_tv);
        phone3_tv = (TextView) findViewById(R.id.phone3_tv);
        rlCountryCodePopup.setClickCallBack(new MyPopuWheelLayout.ClickCallBack() {
            @Override
            public void onMyClick(int clickType, WheelView wheelView) {
                // Only a confirm click acts. The popup's tag, set in onClick, names the phone row
                // that opened it.
                if (clickType == MyPopuWheelLayout.CLICK_CONFIRM) {
                    try {
                        int pos = wheelView.getCurrentItem();
                        String countryCodeStr = wheelView.getTextItem(pos);
                        // The item text is split on spaces, and the second token loses its first
                        // character, so an item shaped "Name +852" yields "852". If there are too
                        // few tokens or the tag is null, the exception is swallowed and the
                        // selection is ignored.
                        countryCodeStr = countryCodeStr.split(" ")[1];
                        countryCodeStr = countryCodeStr.substring(1, countryCodeStr.length());
                        switch ((Integer) rlCountryCodePopup.getTag()) {
                            case R.id.ll_phone1: {
                                f_PhoneCode = countryCodeStr;
                                phone1_tv.setText("+" + f_PhoneCode);
                            }
                            break;
                            case R.id.ll_phone2: {
                                f_Phone2Code = countryCodeStr;
                                phone2_tv.setText("+" + f_Phone2Code);
                            }
                            break;
                            case R.id.ll_phone3: {
                                f_Phone3Code = countryCodeStr;
                                phone3_tv.setText("+" + f_Phone3Code);
                            }
                            break;
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
        CustomerRankProgress rankProgress = (CustomerRankProgress) findViewById(R.id.rankProgress);
        rankProgress.setOnLevelListener(this);
        rankProgress.setMaxWidth(ScreenUtil.screenWidth - cell * 49);
        // Rewrite keeps first-time mode and only closes the dialog so the user can edit the
        // phones. Commit sets isfirst to 0 and resubmits at once with the previously verified
        // values.
        mDialogBuilder = new CustomDialog.Builder(context).setNegativeButton(getString(R.string.tb_add_rewrite),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //无跟进 重新添加手机号
                        mIsFirst = ADD_FIRST;
                        mDialogBuilder.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.tb_add_commit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                //有跟进 直接提交
                                mIsFirst = ADD_SECOND;
                                mDialogBuilder.dismiss();
                                addCustomerWithPhoto();
                            }
                        });
    }

    @Override
    protected void initData() {
        getmSwipeBackLayout().setEnableGesture(false);
        headTitle.setTitleTvString(getResources().getString(R.string.tb_add_customer));
        rgSex.check(R.id.btn_man);
        // The reply arrives in handleMessage under tb_hide_phone_rule.
        requestHidePhoneRule();
    }

    @Override
    protected void setListener() {
        imgHead.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.img_delete_phone2).setOnClickListener(this);
        findViewById(R.id.img_delete_phone1).setOnClickListener(this);
        findViewById(R.id.img_delete_phone3).setOnClickListener(this);
        findViewById(R.id.ll_phone1).setOnClickListener(this);
        findViewById(R.id.ll_phone2).setOnClickListener(this);
        findViewById(R.id.ll_phone3).setOnClickListener(this);
        findViewById(R.id.img_delete_phone3).setVisibility(View.VISIBLE);
        findViewById(R.id.fromContact).setOnClickListener(this);
        // The watchers are chained: phone 1's watcher is given phone 2's delete icon, row and
        // field, and phone 2's watcher gets phone 3's.
        textWatcher1 = new PhoneTextWatcher(imgDeletePhone1, rlPhone2, edtPhone2);
        textWatcher2 = new PhoneTextWatcher(imgDeletePhone2, rlPhone3, edtPhone3);
        edtPhone1.addTextChangedListener(textWatcher1);
        edtPhone2.addTextChangedListener(textWatcher2);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.what tells which request replied. A null result does nothing, and false is always
        // returned.
        KResponseResult result = (KResponseResult) msg.obj;
        if (result != null) {
            if (R.id.tb_add_customer == msg.what) {
                if (result.getCode() == 0) {
                    ToastUtils.show(context, "新增客户成功");
                    // On success, a BaseResponse with what 300 and cmd 301 is broadcast through
                    // TViewWatcher to its observers before the screen closes.
                    BaseResponse response = new BaseResponse();
                    response.setWhat(300);
                    response.setCmd(301);
                    TViewWatcher.newInstance().notifyAll(response);
                    finish();
                } else if (result.getCode() == CODE_RESPONSE_NEED_SECOND && mDialogBuilder != null) {
                    mDialogBuilder.setMessage(result.getMessage());
                    //返回该状态码，采用Dialog提示方式
                    mDialogBuilder.createTransferDialog().show();
                }
            } else if (R.id.tb_hide_phone_rule == msg.what) {
                if (result.getCode() == 0) {
                    HiddenPhoneNum hiddenPhoneNum = (HiddenPhoneNum) result.getData();
                    if (hiddenPhoneNum != null && hiddenPhoneNum.getF_IsHidePhone()) {//如果要求隐藏手机
                        boolean isHidden = hiddenPhoneNum.getF_IsHidePhone();
                        String num = "";
                        // Only the rule's first character is passed on; a rule starting "4" gives
                        // "4", and a null or empty rule gives "".
                        if (!StringUtil.isNull(hiddenPhoneNum.getF_HideRule()) && hiddenPhoneNum.getF_HideRule().length() > 0) {
                            num = hiddenPhoneNum.getF_HideRule().substring(0, 1);
                        }
                        // Phone 1's chaining watcher is removed before the hiding watcher is
                        // added, and rows 2 and 3 are hidden, so only one phone is entered in this
                        // mode.
                        edtPhone1.removeTextChangedListener(textWatcher1);
                        edtPhone1.addTextChangedListener(new HiddenPhoneTextWacher(edtPhone1, isHidden, num));
                        rlPhone2.setVisibility(View.GONE);
                        rlPhone3.setVisibility(View.GONE);
                    }
                }
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_submit == v.getId()) {
            verify();
        } else if (R.id.img_delete_phone1 == v.getId()) {
            edtPhone1.setText(edtPhone2.getText().toString().trim());
            phone1_tv.setText(phone2_tv.getText().toString().trim());
            if (rlPhone3.getVisibility() == View.VISIBLE) {
                edtPhone2.setText(edtPhone3.getText().toString().trim());
                phone2_tv.setText(phone3_tv.getText().toString().trim());
                edtPhone3.setText("");
                rlPhone3.setVisibility(View.GONE);
            } else {
                edtPhone2.setText("");
                edtPhone3.setText("");
                rlPhone2.setVisibility(View.GONE);
            }
            if (edtPhone1.getText().toString().trim().length() > 0 && edtPhone2.getText().toString().trim().length() > 0) {
                rlPhone3.setVisibility(View.VISIBLE);
            }
        } else if (R.id.img_delete_phone2 == v.getId()) {
            // Phone 3 and its label move into slot 2. Row 3 is then shown only if slots 1 and 2
            // both hold text.
            edtPhone2.setText(edtPhone3.getText().toString().trim());
            phone2_tv.setText(phone3_tv.getText().toString().trim());
            edtPhone3.setText("");
            rlPhone3.setVisibility(View.GONE);
            if (edtPhone1.getText().toString().trim().length() > 0 && edtPhone2.getText().toString().trim().length() > 0) {
                rlPhone3.setVisibility(View.VISIBLE);
            }
        } else if (R.id.img_delete_phone3 == v.getId()) {
            // Only the number is cleared; the code label keeps its value.
            edtPhone3.setText("");
        } else if (R.id.img_head_portrait == v.getId()) {
            MobclickAgent.onEvent(context, "CAMERA");
            createDialog();
        } else if (R.id.fromContact == v.getId()) {
            Intent intent = new Intent(this, ActivityFromContact.class);
            startActivityForResult(intent, ActivityForResultCode.REQUEST_FROM_CONTACT);
        } else if (R.id.ll_phone1 == v.getId()) {
            rlCountryCodePopup.setVisibility(View.VISIBLE);
            // The tag records which row opened the popup so the confirm callback updates the
            // matching code. Each opening installs a fresh adapter and hides the keyboard.
            rlCountryCodePopup.setTag(R.id.ll_phone1);
            countryCodeWheel.setAdapter(new CountryCodeAdapter());
            countryCodeWheel.setCyclic(false);
            rlCountryCodePopup.toggle();

            AbSUtil.hideSoftInput(this);
        } else if (R.id.ll_phone2 == v.getId()) {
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

    private void verify() {
        // initData checks btn_man, so a radio button is checked. The sex sent is that button's
        // label text.
        RadioButton rbSex = (RadioButton) findViewById(rgSex.getCheckedRadioButtonId());
        sex = rbSex.getText().toString().trim();

        name = edtName.getText().toString().trim();
        phone1 = edtPhone1.getText().toString().trim();
        phone2 = edtPhone2.getText().toString().trim();
        phone3 = edtPhone3.getText().toString().trim();

        if (StringUtil.isNull(name)) {
            ToastUtils.show(context, "姓名不能为空");
        } else if (StringUtil.isNull(phone1)) {
            ToastUtils.show(context, "电话1不能为空");
        } else if (!PhoneUtils.repeatPhone(this, phone1, phone2, phone3)) {
            addCustomerWithPhoto();
        }
    }

    private void addCustomerWithPhoto() {
        Map<String, File> fileMap = new HashMap<String, File>();
        RequestParams requestParams = new RequestParams();
        // sdcardTempFile is inherited from UpImgActivity; the "img" part is attached only when it
        // is non-null.
        if (sdcardTempFile != null) {
            fileMap.put("img", sdcardTempFile);
        }
        requestParams.addBodyParameter("F_Sex", sex);
        requestParams.addBodyParameter("F_Title", name);
        // Each number is its label text plus its digits, e.g. "+86" + "1234567" gives
        // "+861234567". An empty phone 2 or 3 is sent as an empty string, not left out.
        requestParams.addBodyParameter("F_Phone", phone1_tv.getText().toString().trim() + phone1);
        if (StringUtil.isNull(phone2)) {
            requestParams.addBodyParameter("F_Phone2", "");
        } else {
            requestParams.addBodyParameter("F_Phone2", phone2_tv.getText().toString().trim() + phone2);
        }
        if (StringUtil.isNull(phone3)) {
            requestParams.addBodyParameter("F_Phone3", "");
        } else {
            requestParams.addBodyParameter("F_Phone3", phone3_tv.getText().toString().trim() + phone3);
        }
        requestParams.addBodyParameter("F_Remark", edtRemark.getText().toString().trim());
        requestParams.addBodyParameter("F_Level", F_Level);
        requestParams.addBodyParameter("device_id", DeviceUuidFactory.getDeviceId());
        requestParams.addBodyParameter("BrokerKid", UserCache.getInstance().getBrokerID());
        requestParams.addBodyParameter("appVersion", VersionChose.getVersion(this));
        requestParams.addBodyParameter("isfirst", mIsFirst + "");
        // The reply goes to handler with what tb_add_customer and is parsed as a raw
        // KResponseResult.
        HttpNewUtils httpUtils = new HttpNewUtils(context, null, ConfigMe.getInstance().getAddCustomer, R.id.tb_add_customer, handler, new TypeToken<KResponseResult>() {
        }.getType());
        httpUtils.setLoadingStr("提交中");
        httpUtils.setIgnoreCode(CODE_RESPONSE_NEED_SECOND);
        HttpProxy httpProxy = new HttpProxy(httpUtils, requestParams, context);
        // This is the platform HttpProxy's file upload; requestHidePhoneRule uses the app
        // package's HttpProxy instead.
        httpProxy.httpRequestHasFile(requestParams, fileMap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ActivityForResultCode.REQUEST_FROM_CONTACT == requestCode) {
            if (ActivityForResultCode.RESULT__FROM_CONTACT == resultCode) {
                // Every run of non-digits is removed, so "+86 123-4567" becomes "861234567"; any
                // country prefix stays inside the field. The name is copied too, and verify
                // rereads it later.
                String phoneStr = data.getStringExtra("phone").trim().replaceAll("[^0-9]+","");
                edtPhone1.setText(phoneStr);

                edtPhone1.setSelection(edtPhone1.getText().toString().trim().length());
                name = data.getStringExtra("name");
                edtName.setText(name);
                edtName.setSelection(name.length());
            }
        }
    }

    @Override
    public void doUpLoad() {
        // Runs after UpImgActivity supplies a picture; the file is decoded at full size into the
        // head image.
        if (sdcardTempFile != null) {
            Bitmap bmp = BitmapFactory.decodeFile(sdcardTempFile.getAbsolutePath());
            imgHead.setImageBitmap(bmp);
            isPhoto = true;
        }
    }

    private void requestHidePhoneRule() {
        Map<String, String> params = new HashMap<String, String>();
        // A GET with no parameters. Its typed KResponseResult<HiddenPhoneNum> is what lets
        // handleMessage cast getData() to HiddenPhoneNum.
        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getHidePhoneRule, R.id.tb_hide_phone_rule, handler, new TypeToken<KResponseResult<HiddenPhoneNum>>() {
        }.getType());
        httpUtils.setLoadingStr("加载中");
        com.kakao.topbroker.proxy.HttpProxy httpProxy = new com.kakao.topbroker.proxy.HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();
    }

    @Override
    public void onLevelChange(String level) {
        // Called by CustomerRankProgress; the value is used by the next submit.
        F_Level = level;
    }
}

/*
 * Runs both the account registration screen and the password reset screen, picking the layout from
 * the "Type" intent extra ("1" or missing for register, "2" for reset). The user asks for an SMS
 * code (getCode), and the server's reply is kept in checkCodeStr. On submit, verify checks the
 * typed code against it and checks the password rules. submitFunc then encrypts the password. A
 * reset posts straight to the register/forget endpoint. A registration first asks whether the
 * phone exists and, if not, moves on to ActivityCompanyData. All replies come back through
 * handleMessage, keyed by the request id. A handler-driven loop cross-fades two blurred background
 * images.
 */
package com.kakao.topbroker.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.CountryCodeAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.CountDownUtils;
import com.kakao.topbroker.utils.FadeUitl;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.widget.ClearableEditTextWithIcon;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.AES;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.BitmapUtil;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.PublicCommon;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.Intervalbutton;
import com.telnono.main.baseplatform.view.wheel.MyPopuWheelLayout;
import com.telnono.main.baseplatform.view.wheel.WheelView;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.TopsUsers;

import java.util.HashMap;
import java.util.Map;
import com.kakao.topbroker.activity.ActivityWebView;

/**
 * 注册、忘记密码
 */
public class ActivityRegisterOrForgetPassword extends BaseNewActivity {

    /**
     * Intent extra keys used when passing the registration data on to ActivityCompanyData. PHONE
     * and CODE are also used as request parameter names in doRegisterOrForget.
     */
    public static final String PHONE = "Phone";
    public static final String COUNTRYCODESTR = "countryCodeStr";
    public static final String PASSWORD = "PassWord";
    public static final String OAUTHPWD = "oauthPwd";
    public static final String CODE = "messageCode";
	private ClearableEditTextWithIcon edtPhone, edtPassword;
    private EditText edtCode;
	private ImageView imgShowPassword;
    private Button btnGetCode;
	/**
	 * Tracks whether the password is currently shown in plain text; the eye-icon branch of onClick
	 * flips it.
	 */
	private boolean isShow = false;
	private Intervalbutton btnSubmit;
	private CountDownUtils countDownUtils;
	/**
	 * password is replaced in place by its encrypted, URI-encoded form in submitFunc, while
	 * oauthPwd keeps the trimmed text as typed.
	 */
	private String phone, password, code, type,oauthPwd;
    private RelativeLayout guassLayout;
    private Bitmap bitmap;
    private Bitmap bitmap2;
    /**
     * Selects which background image the next run() fades in; it is flipped on every tick.
     */
    private boolean iscan = true;
    private String phoneStr;
    /**
     * Dialling code without its leading character, as sent in the "phoneCode"/"PhoneCode"
     * parameters. It is replaced whenever a wheel item is confirmed.
     */
    private String countryCodeStr = "86";
    private MyPopuWheelLayout rlCountryCodePopup;
    private InputMethodManager imm;
    /**
     * Code returned by the get-code request. It starts empty, so before any code arrives every
     * non-empty typed code fails the match in verify.
     */
    private String checkCodeStr = "";
    private TextView countryCodeTv;
    private LinearLayout llCountryCode;
    private WheelView countryCodeWheel;
	@Override
	protected void loadViewLayout() {
        // A missing or empty "Type" falls back to "1". Any value other than "1" or "2" closes the
        // activity without setting a layout.
        if (getIntent() != null) {
            type = getIntent().getStringExtra("Type");
            phoneStr = getIntent().getStringExtra("phone");
            if (StringUtil.isNull(type)) {
                type = "1";
            }
        }
        if (type.equals("1")) {
            setContentView(R.layout.activity_register);
        } else if (type.equals("2")) {
            setContentView(R.layout.activity_forget_password);
        } else {
            finish();
        }
	}

	@Override
	protected void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        guassLayout = (RelativeLayout) findViewById(R.id.gauss_ly);
		edtPhone = (ClearableEditTextWithIcon) findViewById(R.id.edt_phone);
		edtPassword = (ClearableEditTextWithIcon) findViewById(R.id.edt_password);
		imgShowPassword = (ImageView) findViewById(R.id.img_show);
		btnSubmit = (Intervalbutton) findViewById(R.id.btn_submit);
        edtCode = (EditText) findViewById(R.id.edt_checkCode);
        btnGetCode = (Button) findViewById(R.id.btn_receiveCode);
        rlCountryCodePopup = (MyPopuWheelLayout) findViewById(R.id.rl_country_code_popup);
        countryCodeTv = (TextView) findViewById(R.id.countryCodeTv);
        llCountryCode = (LinearLayout) findViewById(R.id.ll_country_code);
        countryCodeWheel = rlCountryCodePopup.getWheelView();
        countryCodeWheel.setSelectBackGround(R.drawable.wheel);
        iv = (ImageView) guassLayout.findViewById(R.id.img_bg1);
        iv2 = (ImageView) guassLayout.findViewById(R.id.img_bg2);
        // inSampleSize 4 decodes each background at a quarter of its width and height (one
        // sixteenth of the pixels) before it is blurred.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 4;
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_login_register01, opts);
        iv.setImageBitmap(BitmapUtil.doBlur(context, bitmap, 10));
        bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_login_register02, opts);
        iv2.setImageBitmap(BitmapUtil.doBlur(context, bitmap2, 10));
        // Starts the background cross-fade loop; the first switch happens one second later.
        startTimer();
	}

	@Override
	protected void initData() {
        // Resets the flag, so the first code request on this screen never shows the reception tip
        // dialog.
        SharedPreferencesUtils.getInstance().putBoolValue("isfirst_check_code", true);
        if(!StringUtil.isNull(phoneStr)){
            edtPhone.setText(phoneStr);
            // Puts the cursor after the prefilled phone number.
            edtPhone.setSelection(phoneStr.length());
        }
        if(!StringUtil.isNull(getIntent().getStringExtra("countrycode"))){
            countryCodeTv.setText(getIntent().getStringExtra("countrycode"));
        }
		isShow = false;
	}

	@Override
	protected void setListener() {
		btnSubmit.setOnClickListener(this);
		imgShowPassword.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        guassLayout.findViewById(R.id.img_back).setOnClickListener(this);
        guassLayout.findViewById(R.id.img_close).setOnClickListener(this);
        findViewById(R.id.tv_deletePhone).setOnClickListener(this);
        // Only the registration layout wires the agreement link.
        if (type.equals("1")) {
            findViewById(R.id.tv_agreement).setOnClickListener(this);
        }
        llCountryCode.setOnClickListener(this);
        rlCountryCodePopup.setClickCallBack(new MyPopuWheelLayout.ClickCallBack() {

            @Override
            public void onMyClick(int clickType, WheelView wheelView) {
                if (clickType == MyPopuWheelLayout.CLICK_CONFIRM) {
                    try {
                        int pos = wheelView.getCurrentItem();
                        // A wheel item's text is split on spaces and the second token is taken.
                        // For an item reading "Name +44", the label shows "+44" and countryCodeStr
                        // becomes "44". Any exception, such as an item without a space, is
                        // swallowed and leaves the earlier values in place.
                        countryCodeStr = wheelView.getTextItem(pos).split(" ")[1];
                        countryCodeTv.setText(countryCodeStr);
                        countryCodeStr = countryCodeStr.substring(1, countryCodeStr.length());
                    } catch (Exception e) {
                    }
                }
            }
        });
	}

	@Override
	protected void processLogic() {

	}

	/**
	 * Checks fields in a fixed order and stops at the first failure with a toast: phone non-empty,
	 * code non-empty, code equal to checkCodeStr, then password non-empty, at least 6 characters
	 * and not flagged by the StringUtil rules. Only then does it call submitFunc.
	 */
	private void verify() {
		phone = edtPhone.getText().toString().trim();
        // The trimmed phone is stored as the last phone before the empty check, so an empty entry
        // is saved too.
        PreferencesUtil.getInstance(this).setLastPhone("" + phone);
		if (StringUtil.isNull(phone)) {
			ToastUtils.show(context, "电话号码不能为空");
			return;
		}
        code = edtCode.getText().toString().trim();
        if (StringUtil.isNull(code)) {
            ToastUtils.show(context, "验证码不能为空");
            return;
        }
        if ((checkCodeStr != null && !checkCodeStr.equals(code))) {
            ToastUtils.show(context, "验证码有误");
            return;
        }

        password = edtPassword.getText().toString().trim();
        oauthPwd = edtPassword.getText().toString().trim();
        if (StringUtil.isNull(password)) {
            ToastUtils.show(context, "密码不能为空");
            return;
        } else if (password.length() < 6) {
            ToastUtils.show(context, "密码不能小于6位");
            return;
        } else if (StringUtil.isPasswordRule(password) || StringUtil.needChangPassword(password)) {
            ToastUtil.freeBrokerTipDialog(context, getResources().getString(R.string.tb_password_simple_register));
            return;
        }

		 submitFunc();
	}

    private void submitFunc(){

        try {
            // AES-encrypts with PublicCommon.aes_key and then URI-encodes the result. If either
            // step throws, the trace is printed and the flow continues with whatever password
            // holds at that point.
            password = AES.getInstance().Encrypt(password,PublicCommon.aes_key);
            password = Uri.encode(password);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A reset ("2") submits directly; a registration first checks that the phone is not
        // already taken.
        if (type.equals("2")) {
            doRegisterOrForget();
        } else {
            isExistPhone();
        }
    }

	@Override
	public void onClick(View v) {
        // Routes every click on this screen by view id; the class itself is registered as the
        // listener in setListener.
        if (R.id.img_close == v.getId() || R.id.img_back == v.getId()) {
			finish();
        } else if (R.id.tv_deletePhone == v.getId()) {
			edtPhone.setText("");
        } else if (R.id.img_show == v.getId()) {// 显示密码眼睛图标
			if (isShow) {
                edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				imgShowPassword.setImageResource(R.drawable.ico_show);
			} else {
                edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				imgShowPassword.setImageResource(R.drawable.ico_show_press);
			}
			// Flips isShow after the transformation has been applied, so the icon and input mode
			// follow the state from before the tap.
			isShow = isShow ? false : true;
            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the trimmed text.
            edtPassword.setSelection(edtPassword.getText().toString().trim().length());
        } else if (R.id.btn_receiveCode == v.getId()) {
            phone = edtPhone.getText().toString().trim();
            if (StringUtil.isNull(phone)) {
                ToastUtils.show(context, "电话号码不能为空");
                return;
            }
            // A running countdown is cancelled and restarted rather than stacked. The first tap
            // creates one of 60 seconds (60000 ms) ticking each second, and it drives btnGetCode's
            // text and state.
            if (countDownUtils != null) {
                countDownUtils.cancel();
            } else {
                countDownUtils = new CountDownUtils(1 * 60 * 1000, 1 * 1000, btnGetCode, true, context);
            }
            countDownUtils.start();
            getCode();
            // The tip dialog appears only when the button text still equals the "get code" string
            // and the flag was already cleared by an earlier tap on this screen. The flag is then
            // cleared in either case.
            if (btnGetCode.getText().toString().trim().equals(context.getResources().getString(R.string.tb_get_verify_code))) {

                //提示
                if(!SharedPreferencesUtils.getInstance().getBoolValue("isfirst_check_code",true)){
                    ToastUtil.freeBrokerTipDialog(context,"我们将以短信或电话语音方式告诉您请注意接收！");
                }
                SharedPreferencesUtils.getInstance().putBoolValue("isfirst_check_code",false);
            }
        } else if (R.id.btn_submit == v.getId()) {// 提交
			verify();
        } else if (R.id.tv_agreement == v.getId()) {
            Intent intent = new Intent();
            intent.setClass(this, ActivityWebView.class);
            intent.putExtra("url", ConfigMe.getInstance().userAgreement);
            intent.putExtra("title", getResources().getString(R.string.tb_user_agreement));
            ActivityManager.getManager().goTo(this,intent);
        } else if (R.id.ll_country_code == v.getId()) {
            rlCountryCodePopup.setVisibility(View.VISIBLE);
            countryCodeWheel.setAdapter(new CountryCodeAdapter());
            countryCodeWheel.setCyclic(false);
            rlCountryCodePopup.toggle();
            // getCurrentFocus() is used to find the window whose soft keyboard is hidden while the
            // wheel popup is open.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
	}

	@Override
	public void onReceive(BaseResponse message) {

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every response arrives as a KResponseResult in msg.obj, and msg.what holds the request
		// id given to HttpNewUtils. Returning false leaves the message for further handling.
		KResponseResult result = (KResponseResult) msg.obj;
		if (result != null) {
			if (R.id.tb_register_forget == msg.what) {
				if (result.getCode() == 0) {
					TopsUsers users = (TopsUsers) result.getData();
					if (users != null) {
                        // A successful register/reset that returns user data just closes the
                        // screen.
                        finish();
					}
				}
            } else if (R.id.tb_exist_phone == msg.what) {
                if (result.getCode() == 0) {
                    // The existence check returns a Boolean; only false (phone not yet registered)
                    // moves on to company data.
                    boolean phoneExists = (Boolean) result.getData();
                    if (!phoneExists) {
                        Intent intent = new Intent();
                        intent.setClass(this, ActivityCompanyData.class);
                        // Hands on the full phone (label plus digits), the bare dialling code, the
                        // encrypted password, the plain password and the SMS code.
                        intent.putExtra(PHONE, countryCodeTv.getText().toString().trim() + phone);
                        intent.putExtra(COUNTRYCODESTR, countryCodeStr);
                        intent.putExtra(PASSWORD, password);
                        intent.putExtra(OAUTHPWD, oauthPwd);
                        intent.putExtra(CODE, code);
                        ActivityManager.getManager().goTo(this, intent);
                    } else {
                        ToastUtil.showMessage(context, "手机号码已存在");
                    }
                }
            } else if (R.id.tb_get_code == msg.what) {
                if (result.getCode() == 0) {
                    // Keeps the server's code, trimmed, for the comparison in verify.
                    checkCodeStr = (String) result.getData();
                    checkCodeStr = checkCodeStr.trim();
                } else if(result.getCode()==3001){
                    if (countDownUtils != null) {
                        countDownUtils.cancel();
                    }
                    btnGetCode.setText(context.getResources()
                            .getString(R.string.tb_get_verify_code));
                    btnGetCode.setEnabled(true);
                    btnGetCode.setTextColor(context.getResources().getColor(
                            R.color.black_333));
                }
            }
		}
		return false;
	}

    /**
     *  获取验证码（CheckCode）
     */
    private void getCode() {
        Map<String, String> params = new HashMap<>();
        // The phone is the country label text followed by the typed digits; "Type" tells the
        // server whether the code is for registration or reset.
        params.put("Phone", countryCodeTv.getText().toString().trim() + phone);
        params.put("phoneCode", countryCodeStr);
        params.put("Type", type);
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getCheckCode, R.id.tb_get_code, handler, new TypeToken<KResponseResult>() {
        }.getType());
        // No loading indicator here, so the countdown button stays the only feedback.
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

	/**
	 * 注册、忘记密码请求
	 */
	private void doRegisterOrForget() {
		Map<String, String> params = new HashMap<String, String>();
        // Sent as a POST; the reply is parsed as KResponseResult<TopsUsers> and routed back under
        // tb_register_forget.
        params.put(PHONE, countryCodeTv.getText().toString().trim() + phone);
		params.put("Type", type);
        params.put(PASSWORD, password);
        params.put(CODE, code);
        params.put("PhoneCode", countryCodeStr);
        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, ConfigMe.getInstance().getBrokerRegister, R.id.tb_register_forget, handler,
                new TypeToken<KResponseResult<TopsUsers>>() {
				}.getType());
		httpUtils.setLoading(true);
		HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
		httpProxy.httpRequest();
	}

    /**
     * 判断手机号码是否存在
     */
    private void isExistPhone() {
        Map<String, String> params = new HashMap<String, String>();
        // Uses the same label-plus-digits form as the other requests, so numbers compare
        // consistently on the server.
        params.put("phone", countryCodeTv.getText().toString().trim() + phone);
        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getIsBrokerExistPhone, R.id.tb_exist_phone, handler, new TypeToken<KResponseResult>() {
        }.getType());
        httpUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * Image views for the two blurred backgrounds, assigned in initView and faded alternately by
     * run.
     */
    private ImageView iv;
    private ImageView iv2;

    // 动态改变背景
    private Runnable run = new Runnable() {

        @Override
        public void run() {

            // Each tick fades one image out and the other in over 7 seconds, then posts itself
            // again 7 seconds later. The two images therefore swap continuously until the
            // callbacks are removed.
            if (iscan) {
                iscan = false;
                FadeUitl.fadeOut(iv2, 7 * 1000);
                FadeUitl.fadeIn(iv, 7 * 1000, 0);
            } else {
                iscan = true;
                FadeUitl.fadeOut(iv, 7 * 1000);
                FadeUitl.fadeIn(iv2, 7 * 1000, 0);
            }
            handler.postDelayed(run, 7 * 1000);
        }
    };

    public void startTimer() {
        // Clears any pending tick first so that repeated calls do not start a second loop.
        handler.removeCallbacks(run);
        handler.postDelayed(run, 1 * 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops the self-reposting background loop and the code countdown, so neither keeps
        // running after the activity is destroyed.
        handler.removeCallbacks(run);
        if (countDownUtils != null) {
            countDownUtils.cancel();
        }
        super.onDestroy();
    }
}

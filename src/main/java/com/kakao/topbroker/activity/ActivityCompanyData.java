/*
 * Second step of broker registration: it collects the broker's name and either a store code or a
 * photo, registers the account, then logs in and loads the broker profile before opening the home
 * screen. Phone, password, verification code, OAuth password and country code arrive as Intent
 * extras. With a store code, getCompanyName looks up the company and a confirmation dialog
 * triggers doRegisterWithCode. With a photo, a city is chosen first through ActivityCityChoose and
 * doRegisterWithPhoto uploads the image. A code-0 register reply starts an OAuth login; loginOk
 * fetches the broker info, and that reply stores the user, logs into chat, starts push and opens
 * the home screen.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.easemob.chatuidemo.db.ChaterDao;
import com.easemob.chatuidemo.domain.Chater;
import com.easemob.chatuidemo.utils.HuanxinLogin;
import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.FadeUitl;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.activity.BLoginActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.enums.Role;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.BitmapUtil;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.LogUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.UrlPath;
import com.telnono.main.baseplatform.view.CustomEdit;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.LoginInfo;
import com.telnono.main.baseplatform.vo.TopsUsers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;
import com.kakao.topbroker.utils.ActivityForResultCode;

public class ActivityCompanyData extends BLoginActivity {

    /**
     * Thumbnail of the taken photo; doDelay shows it in place of the store-code field.
     */
    private ImageView imgPhoto;
    /**
     * Set from the user token in the get_oauth_login reply.
     */
    private String mUk;
    private EditText edtName;
    private CustomEdit edtCode;
    private ImageView imgCamera;
    /**
     * Chooses the registration path in verify. It is set true in doDelay once a photo exists, and
     * false in initData and when the photo is deleted.
     */
    private boolean isChoosePhoto;
    private String name;
    /**
     * Empty until ActivityCityChoose returns a city; the photo path cannot register without it.
     */
    private String cityKid;
    private String companyCode;

    private String phone;
    private String password;
    /**
     * Used as the password for OAuthLogin after a successful registration, in place of the
     * password field.
     */
    private String oauthPwd;
    private String code;
    private RelativeLayout rlHiddenlayout;
    private LinearLayout lyPhoto;

    private ImageView imgBidPhoto;

    private RelativeLayout guassLayout;
    private ImageView iv;
    private ImageView iv2;
    /**
     * 国家区号
     */
    private String countryCodeStr = "";
    /**
     * Downsampled source images behind the two blurred backgrounds.
     */
    private Bitmap bitmap;
    private Bitmap bitmap2;


    @Override
    public void doUpLoad() {

    }


    /**
     * When sdcardTempFile is set, it is decoded at full size into the thumbnail and the code field
     * is hidden, which switches verify to the photo path.
     */
    @Override
    public void doDelay() {
        if (sdcardTempFile != null) {
            isChoosePhoto = true;
            Bitmap bm = BitmapFactory.decodeFile(sdcardTempFile.getAbsolutePath());
            imgPhoto.setImageBitmap(bm);
            imgPhoto.setVisibility(View.VISIBLE);
            edtCode.setVisibility(View.GONE);

        }
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_company_data);
    }

    @Override
    protected void initView() {
        imgPhoto = (ImageView) findViewById(R.id.callingCardIv);
        edtName = (EditText) findViewById(R.id.nickname);
        edtCode = (CustomEdit) findViewById(R.id.companyNum);
        imgCamera = (ImageView) findViewById(R.id.photographIv);
        rlHiddenlayout = (RelativeLayout) findViewById(R.id.rl_hiddenlayout);
        lyPhoto = (LinearLayout) findViewById(R.id.ly_photo);

        imgBidPhoto = (ImageView) findViewById(R.id.callingCardblackIv);

        guassLayout = (RelativeLayout) findViewById(R.id.gauss_ly);
        iv = (ImageView) guassLayout.findViewById(R.id.img_bg1);
        iv2 = (ImageView) guassLayout.findViewById(R.id.img_bg2);
        // An inSampleSize of 4 decodes each background at a quarter of its width and height, so
        // 1080x1920 becomes 270x480 (one sixteenth of the pixels) before BitmapUtil.doBlur runs
        // with 10.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 4;
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_login_register01, opts);
        iv.setImageBitmap(BitmapUtil.doBlur(context, bitmap, 10));//设置模糊背景
        bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.bg_login_register02, opts);
        iv2.setImageBitmap(BitmapUtil.doBlur(context, bitmap2, 10));//设置模糊背景
        // startTimer posts to handler, so handler must already exist when initView runs.
        startTimer();
    }

    @Override
    protected void initData() {
        isChoosePhoto = false;
        if (getIntent() != null) {
            phone = getIntent().getStringExtra("Phone");
            password = getIntent().getStringExtra("PassWord");
            oauthPwd = getIntent().getStringExtra("oauthPwd");

            code = getIntent().getStringExtra("messageCode");
            countryCodeStr = getIntent().getStringExtra("countryCodeStr");
        }

        // finish only schedules the close; the rest of initData and the later setup still run.
        if (StringUtil.isNull(phone) || StringUtil.isNull(password) || StringUtil.isNull(code)) {
            finish();
        }

    }

    @Override
    protected void setListener() {
        imgPhoto.setOnClickListener(this);
        imgCamera.setOnClickListener(this);//相机
        findViewById(R.id.btn_register).setOnClickListener(this);//注册
        findViewById(R.id.ll_rephotograph).setOnClickListener(this);//重新拍照
        findViewById(R.id.ll_deletephoto).setOnClickListener(this);//删除照片
        findViewById(R.id.closephoto).setOnClickListener(this);//取消智能预览
        guassLayout.findViewById(R.id.img_back).setOnClickListener(this);
        guassLayout.findViewById(R.id.img_close).setOnClickListener(this);
        // Any text in the store-code field hides the photo row, so only one path is offered at a
        // time; clearing the field shows the row again.
        edtCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    lyPhoto.setVisibility(View.GONE);
                } else {
                    lyPhoto.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // A null obj returns false at once, without reaching super.handleMessage. Every non-null
        // result goes to super after its branch, whether or not its code was 0.
        KResponseResult result = (KResponseResult) msg.obj;
        if (null != result) {
            if (msg.what == R.id.tb_register_forget) {
                if (result.getCode() == 0) {
                    // This is the three-argument login with Role.BROKER and oauthPwd, not the
                    // two-argument OAuthLogin declared below.
                    OAuthLogin(phone, oauthPwd, Role.BROKER);
                }
            } else if (R.id.tb_get_info == msg.what) {
                if (result.getCode() == 0) {
                    TopsUsers user = (TopsUsers) result.getData();
                    if (null != user) {
                        // The user JSON and kid are stored before initPush, which reads the user's
                        // kid through UserCache.
                        PreferencesUtil.getInstance(ActivityCompanyData.this).setUserInfo(JsonParseUtils.getJsonString(user));
                        PreferencesUtil.getInstance(context).setKid(user.getKid() + "");
                        UserCache.getInstance().getBrokerID();
                        saveMyselfChater(user);
                        PreferencesUtil.getInstance(ActivityCompanyData.this).setLoginTag(true);
                        // Chat login runs on a new thread, so the UI thread goes on to push setup
                        // and navigation without waiting for it.
                        Thread thread = new Thread(new HuanxinLogin(context, user.getHxId(), user.getHxPwd()));
                        thread.start();

                        //初始化极光推送
                        initPush();
                        ActivityManager.getManager().goTo(ActivityCompanyData.this, HomeIndexActivity.class);
                        // TViewWatcher observers get a BaseResponse with what 200 and cmd 2 before
                        // this screen finishes.
                        BaseResponse<Boolean> baseResponse = new BaseResponse<>();
                        baseResponse.setWhat(200);
                        baseResponse.setCmd(2);
                        TViewWatcher.newInstance().notifyAll(baseResponse);
                        finish();
                    }
                }
            } else if (R.id.tb_get_company_name == msg.what) {
                if (result.getCode() == 0) {
                    String name = (String) result.getData();
                    // An empty name means the code matched no company; the toast ends the flow and
                    // no dialog is shown.
                    if (TextUtils.isEmpty(name)) {
                        ToastUtil.showMessage(getApplicationContext(), "不存在此经纪公司");
                        return false;
                    }
                    // Registration by code runs only when the user taps OK; any other button just
                    // dismisses the dialog.
                    MySimpleDialog simpleDialog = new MySimpleDialog(ActivityCompanyData.this, R.style.myDialogTheme, new MySimpleDialog.MySimpleDialogListener() {
                        @Override
                        public void onClick(MySimpleDialog dialog, View v) {
                            switch (v.getId()) {
                                case R.id.dialog_button_ok:
                                    doRegisterWithCode();
                                    break;
                                default:
                                    break;
                            }
                            dialog.dismiss();
                        }
                    });
                    simpleDialog.show();
                    simpleDialog.setTitle("注册确认");
                    simpleDialog.setText("您绑定的经纪公司为：" + name + "，相关结佣事项将与该公司关联，绑定后将不能修改！");
                }
            } else if (R.id.get_oauth_login == msg.what) {
                if (result.getCode() == 0) {
                    LoginInfo info = (LoginInfo) result.getData();
                    if (info != null) {
                        mUk = info.getUserToken();
                    }
                }
            }
            return super.handleMessage(msg);
        }
        return false;
    }

    @Override
    public void loginOk() {
        GetBrokerInfo();
    }

    /**
     * mBrokerId comes from the base class. The reply returns as tb_get_info and is parsed into
     * TopsUsers for handleMessage.
     */
    private void GetBrokerInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("brokerKid", mBrokerId);
        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance()
                .getBrokerInfo, R.id.tb_get_info, handler, new TypeToken<KResponseResult<TopsUsers>>() {
        }.getType());
        httpUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest(params);
    }

    /**
     * Push is resumed if it was stopped. The alias is then set to the user's kid, which ties push
     * delivery to this broker.
     */
    private void initPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        if (JPushInterface.isPushStopped(getApplicationContext())) {
            JPushInterface.resumePush(getApplicationContext());
        }
        JPushInterface.setAlias(context, UserCache.getInstance().getUser().getKid() + "", null);
        LogUtil.e("init", "i am called");
    }

    /**
     * Saves the broker's own chat profile (chat id, title, picture, the base class accessToken and
     * kid) through ChaterDao.updateAndSave.
     */
    private void saveMyselfChater(TopsUsers topsUsers) {
        Chater loginUserInfo = new Chater();
        loginUserInfo.setHxId(topsUsers.getHxId());
        loginUserInfo.setName(topsUsers.getF_Title());
        loginUserInfo.setPic(topsUsers.getF_PicUrl());
        loginUserInfo.setAccessToken(accessToken);
        loginUserInfo.setKid(topsUsers.getKid() + "");
        ChaterDao.updateAndSave(loginUserInfo);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photographIv:
                //拍照
                delay = true;
                createDialog();
                break;

            case R.id.callingCardIv:

                // The full-size preview is decoded from sdcardTempFile each time the thumbnail is
                // tapped.
                Bitmap bm = BitmapFactory.decodeFile(sdcardTempFile.getAbsolutePath());
                imgBidPhoto.setImageBitmap(bm);
                rlHiddenlayout.setVisibility(View.VISIBLE);
                break;

            case R.id.ll_rephotograph:
                rlHiddenlayout.setVisibility(View.GONE);
                delay = true;
                createDialog();
                break;

            // Deleting switches back to the store-code path by clearing the flag, hiding the
            // thumbnail and showing the code field; sdcardTempFile itself keeps its value.
            case R.id.ll_deletephoto:
                rlHiddenlayout.setVisibility(View.GONE);
                isChoosePhoto = false;

                imgPhoto.setVisibility(View.GONE);
                edtCode.setVisibility(View.VISIBLE);
                break;

            case R.id.img_close:
            case R.id.img_back:
                finish();
                break;

            case R.id.closephoto:
                rlHiddenlayout.setVisibility(View.GONE);
                break;

            case R.id.btn_register:
                verify();
                break;
            default:
                break;
        }
    }

    /**
     * The name is required on both paths. The photo path opens ActivityCityChoose when no city is
     * chosen yet, and registration then continues in onActivityResult. The code path needs a
     * non-empty code and confirms the company name before it registers.
     */
    private void verify() {
        name = edtName.getText().toString().trim();
        if (StringUtil.isNull(name)) {
            ToastUtil.showMessage(context, "请输入姓名");
            return;
        }
        if (isChoosePhoto) {
            if (StringUtil.isNull(cityKid)) {
                Intent intent = new Intent(ActivityCompanyData.this, ActivityCityChoose.class);
                ActivityManager.getManager().goFoResult(ActivityCompanyData.this, intent, ActivityForResultCode.RESULTCITYCODE);
            } else {
                doRegisterWithPhoto();
            }


        } else {
            companyCode = edtCode.getText().toString().trim();
            if (StringUtil.isNull(companyCode)) {
                ToastUtil.showMessage(context, "请输入门店代码");
            } else {
                getCompanyName();
            }

        }
    }

    /**
     * Sends a multipart request with the text fields as body parameters and the image under "img"
     * only when sdcardTempFile is set. It uses the base-platform HttpProxy because that one offers
     * httpRequestHasFile. The reply comes back as tb_register_forget, like the code path.
     */
    private void doRegisterWithPhoto() {
        RequestParams requestParams = new RequestParams();
        Map<String, File> fileMap = new HashMap<String, File>();

        if (sdcardTempFile != null) {
            fileMap.put("img", sdcardTempFile);
        }

        requestParams.addBodyParameter("Phone", phone);
        requestParams.addBodyParameter("Type", "1");
        requestParams.addBodyParameter("PassWord", password);
        requestParams.addBodyParameter("messageCode", code);
        requestParams.addBodyParameter("cityKid", cityKid);
        requestParams.addBodyParameter("name", name);
        requestParams.addBodyParameter("PhoneCode", countryCodeStr);

        HttpNewUtils httpUtils = new HttpNewUtils(context, null, ConfigMe.getInstance().getBrokerRegister, R.id.tb_register_forget, handler, new TypeToken<KResponseResult>() {
        }.getType());
        httpUtils.setLoadingStr("图片上传中");
        // The loading indicator is turned on and shows the loading text set above.
        httpUtils.setLoading(true);
        com.telnono.main.baseplatform.proxy.HttpProxy httpProxy = new com.telnono.main.baseplatform.proxy.HttpProxy(httpUtils, requestParams, context);
        httpProxy.httpRequestHasFile(requestParams, fileMap);

    }

    /**
     * Sends the same fields as the photo path, except that CompanyCode replaces cityKid and no
     * image is attached, as a form POST to the same register URL.
     */
    private void doRegisterWithCode() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Phone", phone);
        params.put("Type", "1");
        params.put("PassWord", password);
        params.put("messageCode", code);
        params.put("name", name);
        params.put("CompanyCode", companyCode);
        params.put("PhoneCode", countryCodeStr);

        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, ConfigMe.getInstance().getBrokerRegister, R.id.tb_register_forget, handler, new TypeToken<KResponseResult>() {
        }.getType());
        httpUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();

    }

    /**
     * The reply comes back as tb_get_company_name, and its data is read as the company name
     * String.
     */
    private void getCompanyName() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("companyCode", companyCode);

        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getCompanyNameByCode, R.id.tb_get_company_name, handler, new TypeToken<KResponseResult>() {
        }.getType());
        httpUtils.setLoadingStr("加载中");
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ActivityForResultCode.RESULTCITYCODE:
                // On cancel, cityKid stays unset and nothing is sent.
                if (RESULT_OK == resultCode) {
                    if (null != data) {

                        // "cityid" is the String extra that ActivityCityChoose.onItemClick sets;
                        // an empty value gets a toast instead of a request.
                        cityKid = data.getStringExtra("cityid");
                        if (!StringUtil.isNull(cityKid)) {
                            doRegisterWithPhoto();
                        } else {
                            ToastUtil.showMessage(context, "请选择城市");

                        }

                    }

                }
                break;
            default:
                break;
        }


    }


    /**
     * 登录
     */
    protected void OAuthLogin(String loginName, String pwd) {
        // The password field is replaced by the MD5Util digest of pwd, and that digest is what
        // gets sent; after this call the field no longer holds the plain value.
        password = MD5Util.stringToMD5(pwd);
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginName", loginName);
        params.put("password", password);

        HttpNewUtils httpUtils =
                new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().getOAuthLogin(),
                        R.id.get_oauth_login, handler, new TypeToken<KResponseResult<LoginInfo>>() {
                }.getType());
        // The reply arrives as get_oauth_login with LoginInfo data; handleMessage takes the user
        // token from it.
        httpUtils.setLoading(false);
        com.telnono.main.baseplatform.proxy.HttpProxy httpProxy = new com.telnono.main.baseplatform.proxy.HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest(params);
    }

    //定时任务
    private Runnable run = new Runnable() {

        // Each run alternates direction: with iscan true, iv2 fades out and iv fades in over 7000
        // ms, and the flag flips. Reposting every 7000 ms starts each fade as the previous one
        // ends, with the first run 1000 ms after startTimer.
        public void run() {
            if (iscan) {
                iscan = false;
                FadeUitl.fadeOut(iv2, 7000);
                FadeUitl.fadeIn(iv, 7000, 0);
            } else {
                iscan = true;
                FadeUitl.fadeOut(iv, 7000);
                FadeUitl.fadeIn(iv2, 7000, 0);
            }
            handler.postDelayed(this, 7000);
        }
    };

    /**
     * Starts true, so the first run fades iv in.
     */
    private boolean iscan = true;

    /**
     * 开始定时
     */
    public void startTimer() {
        // Removing first means a repeated startTimer restarts the loop rather than running two
        // loops at once.
        handler.removeCallbacks(run);
        handler.postDelayed(run, 1000);
    }

    @Override
    protected void onDestroy() {
        // Removing run before super.onDestroy stops the loop from reposting itself and fading
        // views of a destroyed screen.
        handler.removeCallbacks(run);
        super.onDestroy();
    }

}

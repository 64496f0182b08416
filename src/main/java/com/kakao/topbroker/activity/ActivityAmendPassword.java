/*
 * First step of changing the password. It shows the logged-in user's phone number. The user can
 * request a verification code, which starts a 60-second countdown on the resend label. "Next"
 * sends the typed code and the phone to ActivityNewPassword for a result. The code is not checked
 * here; only emptiness is tested before forwarding.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.MyBanTextWatcher;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.CountDownUtils;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.Intervalbutton;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import com.kakao.topbroker.activity.ActivityNewPassword;
import com.kakao.topbroker.utils.ActivityForResultCode;

public class ActivityAmendPassword extends BaseNewActivity {

    /**
     * Extra keys used to hand the phone and code to the next screen.
     */
    public static final String PHONE = "phone";
    public static final String CODE = "code";
    private HeadTitle headTitle;
    private TextView tvphone, tvagain;
    private EditText edtcode;
    private Intervalbutton btnnext;
    private CountDownUtils countDownUtils;

    private boolean isGet;//是否已请求验证码
    private String phone;//手机号
    private String code;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_amend_passsword);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        tvphone = (TextView) findViewById(R.id.tv_phone);
        tvagain = (TextView) findViewById(R.id.tv_again);
        edtcode = (EditText) findViewById(R.id.edt_code);
        btnnext = (Intervalbutton) findViewById(R.id.btn_next);

    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(getResources().getString(R.string.tb_amend_password));
        // Without a cached user the screen toasts and finishes. phone stays null, so the display
        // step below is skipped.
        if (UserCache.getInstance().getUser() != null) {
            phone = UserCache.getInstance().getUser().getF_Phone();
        } else {
            ToastUtils.show(context, "账户信息错误，请重新登录");
            finish();
        }

        if (!StringUtil.isNull(phone)) {
            tvphone.setText(phone);
            isGet = false;
        }
    }

    @Override
    protected void setListener() {
        btnnext.setOnClickListener(this);
        tvagain.setOnClickListener(this);
        edtcode.addTextChangedListener(new MyBanTextWatcher(btnnext, context));
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj is cast before msg.what is checked. Any reply rejected by handleResult stops
        // here.
        KResponseResult Result = (KResponseResult) msg.obj;
        if (!handleResult(Result)) {
            return false;
        }

        switch (msg.what) {
            case R.id.tb_get_code:
                // Set only when the code request succeeds with code 0.
                if (Result.getCode() == 0) {
                    isGet = true;
                }
                break;
        }

        return false;
    }

    @Override
    public void onClick(View v) {


        if (R.id.tv_again == v.getId()) {
            getCode();
        } else if (R.id.btn_next == v.getId()) {
            // Only emptiness is tested; any non-blank text is forwarded as the code.
            code = edtcode.getText().toString().trim();
            if (StringUtil.isNull(code)) {
                ToastUtil.showMessage(context, "请输入验证码");
            } else {
                Intent intent = new Intent();
                intent.putExtra(CODE, code);
                intent.putExtra(PHONE, phone);
                intent.setClass(this, ActivityNewPassword.class);

                startActivityForResult(intent, ActivityForResultCode.REQUEST_NEW_PASSWORD);
            }
        }
    }

    private void getCode() {
        // An existing countdown is cancelled and restarted rather than a second one being created.
        // It runs 60000 ms with 1000 ms ticks, which is 60 ticks, on tvagain.
        if (countDownUtils != null)
            countDownUtils.cancel();
        else
            countDownUtils = new CountDownUtils(60000, 1000, tvagain, true, context);

        // The countdown starts before the request is sent, so it runs whether or not sending
        // succeeds.
        countDownUtils.start();
        //发送验证码
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("Phone", phone);
        params.put("Type", "2");

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getCheckCode, R.id.tb_get_code, handler,
                new TypeToken<KResponseResult>() {
                }.getType());
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the new-password screen reports success, this
        // intermediate screen closes too instead of being returned to.
        if (ActivityForResultCode.REQUEST_NEW_PASSWORD == requestCode && RESULT_OK == resultCode) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep updating tvagain after the screen is destroyed.
        if (countDownUtils != null) {
            countDownUtils.cancel();
        }
        super.onDestroy();
    }
}

/*
 * First step of changing a phone number: it confirms the login password of the cached user before
 * opening ActivityChangePhoneSubmit. Submit calls the inherited OAuthLogin with the cached phone,
 * the typed password and Role.BROKER. After the base class calls loginOk, the broker info is
 * fetched, and a code-0 tb_get_info reply opens the submit screen. handleMessage dismisses the
 * builder dialog on every path.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BLoginActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.enums.Role;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.TopsUsers;

import java.util.HashMap;
import java.util.Map;

public class ActivityChangePhoneVerify extends BLoginActivity {
    private HeadTitle headTitle;
    private TextView tv_phone;
    private Button btn_submit;
    private EditText edtPassword;
    private String password;
    private TopsUsers topsUsers;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_changephone_verify);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        edtPassword = (EditText) findViewById(R.id.edt_psw);
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(getResources().getString(R.string.tb_change_phone));
        topsUsers = UserCache.getInstance().getUser();
        // Without a cached user the screen closes at once, because onClick later reads topsUsers
        // for the login phone.
        if(topsUsers==null){
            finish();
            return;
        }
        if (!StringUtil.isNull(topsUsers.getF_Phone())){
            // Replaces the characters at indexes 3 to 6 with asterisks, e.g. "12345678901" becomes
            // "123****8901".
            String phoneStr = new StringBuffer(topsUsers.getF_Phone()).delete(3, 7).insert(3, "****").toString();
            tv_phone.setText("请输入"+phoneStr+"的登录密码");
        }
    }

    @Override
    protected void setListener() {

        findViewById(R.id.top_cancel_rl).setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                password = edtPassword.getText().toString().trim();
                // Only changes the submit background: grey for an empty password or one shorter
                // than 6 characters. The click handler repeats both checks.
                if (StringUtil.isNull(password)||password.length()<6){
                    btn_submit.setBackgroundResource(R.drawable.btn_round_grey_bg_shape);
                }
                else {
                    btn_submit.setBackgroundResource(R.drawable.btn_round_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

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
        Intent intent = new Intent();
        KResponseResult result = ( KResponseResult)msg.obj;
        // A null reply only closes the dialog.
        if (result == null) {
            builder.dismiss();
            return false;
        } else if (result.getCode() != 0) {
            // Only codes -4 and -1 show a message; any other non-zero code just closes the dialog.
            if (result.getCode() == -4) {
                ToastUtils.show(context, "用户名不存在");
            } else if (result.getCode() == -1) {
                ToastUtils.show(context, "登录密码错误，请重新输入");
            }
            builder.dismiss();
            return false;
        } else {
            // Only a tb_get_info success opens the next screen. Every code-0 reply, tb_get_info
            // included, is then passed to BLoginActivity.handleMessage and its result returned.
            switch (msg.what) {
                case R.id.tb_get_info:
                    intent.setClass(this,ActivityChangePhoneSubmit.class);
                    startActivity(intent);
                    builder.dismiss();
                    break;
            }
            builder.dismiss();
            return super.handleMessage(msg);
        }
    }

    /**
     * Called after a successful OAuthLogin, and it starts the tb_get_info request whose reply
     * moves the user on.
     */
    @Override
    public void loginOk() {
        //登陆成功调详情接口获取最新信息
        GetBrokerInfo();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_cancel_rl:
                // Hides the top_background view without leaving the screen.
                findViewById(R.id.top_background).setVisibility(View.GONE);
                break;
            case R.id.btn_submit:
                password = edtPassword.getText().toString().trim();
                if (StringUtil.isNull(password)){
                    ToastUtils.show(context, "密码不能为空");
                    break;
                }
                if (password.length() < 6) {
                    ToastUtils.show(context, "密码不能小于6位");
                    break;
                }
                OAuthLogin(topsUsers.getF_Phone(), password, Role.BROKER);
                break;
        }
    }

    @Override
    public void doUpLoad() {

    }
    /**
     * 获取用户信息
     */
    private void GetBrokerInfo() {
        Map<String, String> params = new HashMap<String, String>();
        // mBrokerId is a field inherited from BLoginActivity.
        params.put("brokerKid", mBrokerId);
        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getBrokerInfo, R.id.tb_get_info, handler,
                new TypeToken<KResponseResult<TopsUsers>>() {
                }.getType());
        httpUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        // Unlike the other requests in these screens, params is also passed straight to
        // httpRequest.
        httpProxy.httpRequest(params);
    }
}

/*
 * Collects a new trade password twice, plus the current one in modify mode, and posts it to one of
 * three server endpoints chosen by the "markTag" intent extra. "modifyTradePassword" changes the
 * password, "resetTradePassword" resets it with a stored ticket, and any other value or none sets
 * it for the first time. A text watcher copies both entry fields into the password fields and
 * enables the submit button. onClick runs check() before sending. Each request sends MD5 hashes
 * and reports back through handler, where handleMessage tells the replies apart by message id and
 * finishes the screen on code 0.
 */
package com.kakao.finance.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.kakao.finance.R;
import com.kakao.finance.util.SharedPreferencesUtils;
import com.kakao.finance.util.ToastUtil;
import com.kakao.finance.util.ToastUtils;
import com.kakao.finance.util.UrlPath;
import com.kakao.finance.view.HeadTitle;
import com.kakao.finance.view.MySimpleDialog;
import com.kakao.finance.vo.WithdrawResult;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.TopsUsers;

import java.util.HashMap;

public class ActivitySetTradePassword extends com.telnono.main.baseplatform.activity.BaseNewActivity {

    /**
     * MyTextWatcher keeps these in step with the two entry fields, trimmed. check() and the
     * request methods read these fields rather than the views, so they hold whatever the last text
     * change left.
     */
    private String password = "";
    private String passwordAgain = "";
    /**
     * Refreshed from its field on each check(). Only doModifyPassword sends it.
     */
    private String riginalPassword;
    private EditText edtPassword;
    private EditText edtPasswordAgain;
    private Button submit_btn;
    private TextView warn_tv;
    private RelativeLayout warn_rl;
    /**
     * Read once in initData and compared against literal values in initData, onClick and check(),
     * so those three places must agree on the same strings.
     */
    private String markTag;
    private EditText edtRiginalPassword;
    private LinearLayout riginalPasswordLl;
    public SharedPreferencesUtils appDataSP;
    private HeadTitle headTitle;
    /**
     * Preferences file "TopsBroker", read only for the "ticket" value that setNewPayPassword
     * sends.
     */
    private SharedPreferences brokerSp;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_set_trade_password);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.title_head);
        headTitle.setTitleTvString("设置交易密码");
        edtPassword = (EditText) findViewById(R.id.edt_password);
        edtPasswordAgain = (EditText) findViewById(R.id.edt_password_again);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        warn_tv = (TextView) findViewById(R.id.warn_tv);
        warn_rl = (RelativeLayout) findViewById(R.id.warn_rl);
        riginalPasswordLl = (LinearLayout) findViewById(R.id.riginal_password_ll);
        edtRiginalPassword = (EditText) findViewById(R.id.edt_riginal_password);
    }


    @Override
    protected void initData() {
        appDataSP = SharedPreferencesUtils.getInstance(context);
        brokerSp = getSharedPreferences("TopsBroker", MODE_PRIVATE);
        markTag = getIntent().getStringExtra("markTag");
        // Only modify mode shows the current-password row and adds a right-side title action that
        // opens ActivitySafeVerify and closes this screen. Other modes keep the layout's default
        // visibility for that row.
        if (!StringUtil.isNull(markTag) && markTag.equals("modifyTradePassword")) {
            riginalPasswordLl.setVisibility(View.VISIBLE);
            headTitle.setTitleTvString("修改交易密码");
            headTitle.setTitleRightString("忘记密码", getResources().getColor(R.color.pattern_successColor), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityManager.getManager().goTo(ActivitySetTradePassword.this, ActivitySafeVerify.class);
                    finish();
                }
            });

        }


    }

    @Override
    protected void setListener() {
        submit_btn.setOnClickListener(this);
        edtPassword.addTextChangedListener(new MyTextWatcher());
        edtPasswordAgain.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Reply to doSetPassword; only code 0 is acted on. A broadcast tells the home screen the
        // password is now set, the cached user and the "hasPassword" flag are updated, and result
        // 4097 goes back to the caller before finishing. Other codes leave the screen as it is.
        if (msg.what == R.id.get_set_password) {
            KResponseResult<WithdrawResult> kResponseSet = (KResponseResult<WithdrawResult>) msg.obj;
            if (kResponseSet.getCode() == 0) {
                Intent intentBroadcast = new Intent();
                intentBroadcast.putExtra("isSetedTransferPwd", true);
                intentBroadcast.setAction("HOME_REFRESH_ACTION");
                sendBroadcast(intentBroadcast);
                TopsUsers topUser = UserCache.getInstance().getUser();
                topUser.setIsinitializePassword(true);
                UserCache.getInstance().saveUser(topUser);
                ToastUtils.show(context, getString(R.string.set_success));
                appDataSP.putBoolValue("hasPassword", true);
                setResult(4097);
                finish();
            }

        } else if (msg.what == R.id.setNewPayPassword) {
            KResponseResult<Object> result = (KResponseResult<Object>) msg.obj;
            if (result.getCode() == 0) {
                ToastUtil.showMessage(this, getString(R.string.pwd_reset_transfer_success), Toast.LENGTH_LONG);
                finish();
            }
        } else if (msg.what == R.id.get_modify_trade_password) {
            KResponseResult<WithdrawResult> kResponseSet = (KResponseResult<WithdrawResult>) msg.obj;
            if (kResponseSet.getCode() == 0) {
                ToastUtils.show(context, getString(R.string.modify_success));
                finish();
            } else if (kResponseSet.getCode() == -2001) {
                warn_tv.setText(StringUtil.nullOrString(kResponseSet.getMessage()));
                warn_rl.setVisibility(View.VISIBLE);
            }else if (kResponseSet.getCode() == -2003) {
                warn_tv.setText(StringUtil.nullOrString(kResponseSet.getMessage()));
                warn_rl.setVisibility(View.VISIBLE);
                createDialog(kResponseSet.getMessage());

            }

        }
        // Returns false for every message id.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_btn) {
            if (check()) {
                // Uses the same mode test as initData, so the path chosen here matches the fields
                // that were shown.
                if (!StringUtil.isNull(markTag) && markTag.equals("modifyTradePassword")) {
                    doModifyPassword();
                } else if(!StringUtil.isNull(markTag)&&markTag.equals("resetTradePassword")){
                    setNewPayPassword();
                }else{
                    doSetPassword();
                }

            }
        }
    }

    /**
     * Returns true only when every rule passes; for the first rule that fails it shows a toast or
     * the warning row. The rules run in this order: current password present in modify mode, both
     * new entries non-empty, entries equal, at least six characters, and not made only of digits
     * or only of letters. For example, "abc12" fails on length, "123456" fails the digit pattern,
     * and "abc123" passes. A password containing other symbols also passes the last rule.
     */
    public boolean check() {
        String regex1 = "[0-9]+";
        String regex2 = "[a-zA-Z]+";
        // Read from the view here even outside modify mode, where the row is hidden and the value
        // goes unused.
        riginalPassword = edtRiginalPassword.getText().toString().trim();
        if (!StringUtil.isNull(markTag) && markTag.equals("modifyTradePassword") && StringUtil.isNull(riginalPassword)) {
            ToastUtils.show(context, getString(R.string.pwd_riginal_empty_error));
        } else if (StringUtil.isNull(password) || StringUtil.isNull(passwordAgain)) {
            ToastUtils.show(context, getString(R.string.pwd_empty_error));
        } else if (!password.equals(passwordAgain)) {
            ToastUtils.show(context, getString(R.string.pwd_reset_transfer_different));
        } else if (password.length() < 6) {
            ToastUtils.show(context, getString(R.string.pwd_please_input_complete));
        } else if (password.matches(regex1) || password.matches(regex2)) {
            warn_rl.setVisibility(View.VISIBLE);
            warn_tv.setText(getResources().getString(R.string.password_error1));
        } else {
            // Hides a warning row left over from an earlier failed check or server reply.
            warn_rl.setVisibility(View.INVISIBLE);

            return true;
        }
        return false;
    }

    public void doSetPassword() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Sends only the MD5 hash of the new password. The reply arrives on handler with id
        // get_set_password.
        params.put("payPassword", MD5Util.stringToMD5(password));
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_SET_PASSWORD, R.id.get_set_password, handler, new TypeToken<KResponseResult<String>>() {
        }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest(params);

    }

    public void doModifyPassword() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Old and new passwords are hashed the same way before sending.
        params.put("OldPayPassword", MD5Util.stringToMD5(riginalPassword));
        params.put("NewPayPassword", MD5Util.stringToMD5(password));
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_EDIT_TRANSFER_PWD, R.id.get_modify_trade_password, handler, new TypeToken<KResponseResult<Boolean>>() {
        }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest(params);

    }
    //忘记密码更新交易密码

    public void setNewPayPassword() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("payPassword", MD5Util.stringToMD5(password));
        // The stored ticket is itself hashed before sending. If the entry is absent, the default
        // passed here is hashed instead.
        params.put("ticket", MD5Util.stringToMD5(brokerSp.getString("ticket", "")));
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_RESET_TRANSFER_PWD, R.id.setNewPayPassword, handler, new TypeToken<KResponseResult<Object>>() {
        }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest(params);
    }

    /**
     * Both new-password fields share this watcher, so a change in either re-reads both.
     */
    class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            password = edtPassword.getText().toString().trim();
            passwordAgain = edtPasswordAgain.getText().toString().trim();
            // The button is enabled when both entries are non-empty and equal in length, so
            // "abc123" and "abc124" enable it. Whether the contents match is left to check().
            if (StringUtil.isNull(password) || StringUtil.isNull(passwordAgain) || password.length() != passwordAgain.length()) {
                submit_btn.setEnabled(false);
                submit_btn.setTextColor(Color.parseColor("#c2c2c2"));
            } else {
                submit_btn.setEnabled(true);
                submit_btn.setTextColor(Color.WHITE);
            }
        }

    }
    /**
     * Shows the server message. The OK button leads to ActivitySafeVerify and closes this screen,
     * and any button dismisses the dialog.
     */
    private void createDialog(String msg) {
        MySimpleDialog dialog = new MySimpleDialog(this, R.style.myDialogTheme_transparent, new MySimpleDialog.MySimpleDialogListener() {
            @Override
            public void onClick(MySimpleDialog dialog, View v) {
                if (v.getId() == R.id.dialog_button_ok) {
                    ActivityManager.getManager().goTo(ActivitySetTradePassword.this, ActivitySafeVerify.class);
                    finish();

                }
                dialog.dismiss();
            }

        });
        dialog.setText("" + msg);
        dialog.show();

    }

}

/*
 * Login screen that takes an account name and password and rejects empty input with a toast.
 * Otherwise it posts the name and an MD5 digest of the password to the OAuth login URL through
 * HttpProxy. The reply returns through the shared handler as a message whose what is
 * R.id.get_login, which handleMessage matches. A non-null LoginInfo stores the name and access
 * token in appDataSP, opens ConfirmPatternActivity and closes this screen. A global layout
 * listener scrolls the root up while the soft keyboard covers the login button. initView must run
 * before setListener, which uses the views it finds.
 */
package com.kakao.finance.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.kakao.finance.R;
import com.kakao.finance.util.FActivityManager;
import com.kakao.finance.util.ToastUtil;
import com.kakao.finance.util.ToastUtils;
import com.kakao.finance.util.UrlPath;
import com.kakao.finance.view.ClearEditText;
import com.kakao.finance.vo.LoginInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class LoginActivity extends BaseNewActivity implements
        View.OnClickListener {

    private ClearEditText edtTxt_card, edtTxt_password;
    private Button btn_login;
    private String username, password;
    RelativeLayout rv;
    InputMethodManager manager;
    /**
     * Returning true for the first Back press consumes it, so a dialog using this listener is not
     * closed by Back; other keys and repeats get the default handling.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            }

            return false;

        }
    };
    int num_day;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_login1);
    }

    @Override
    public void initView() {
        rv = (RelativeLayout) findViewById(R.id.rv);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        btn_login = (Button) findViewById(R.id.btn_login);

        edtTxt_card = (ClearEditText) findViewById(R.id.edtTxt_card);
        edtTxt_password = (ClearEditText) findViewById(R.id.edtTxt_password);
        // Scrolls rv so that btn_login stays above the soft keyboard.
        controlKeyboardLayout(rv, btn_login);
        edtTxt_card.setText("10000000000");
        edtTxt_password.setText("YOUR_PASSWORD");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void setListener() {
        rv.setOnClickListener(this);
        btn_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.btn_login: // 登陆

                username = edtTxt_card.getText().toString();
                password = edtTxt_password.getText().toString();
                // TextUtils.isEmpty only treats null or zero length as empty, so input made only
                // of spaces still goes to the request.
                if (TextUtils.isEmpty(username)
                        || TextUtils.isEmpty(password)) {
                    ToastUtil.showMessage(this, "用户名或密码为空", Toast.LENGTH_LONG);
                } else {
                    doLogin();
                }

                break;


        }
    }

    // 登陆
    private void doLogin() {
        Map<String, String> params = new HashMap();
        params.put("loginName", username);
        // Only the digest is sent; the plain password stays in the field and in the password
        // member.
        params.put("password", MD5Util.stringToMD5(password));
        params.put("getLoginToken", "1");

        // R.id.get_login tags the reply message so handleMessage can match it, and the TypeToken
        // tells the parser to build KResponseResult<LoginInfo>.
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_OAUTH_LOGIN,
                R.id.get_login, handler, new TypeToken<KResponseResult<LoginInfo>>() {
        }.getType());
        httpPostUtils.setLoadingStr("登陆中");
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params,
                context);
        httpProxy.httpRequest(params);

    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.get_login:
                KResponseResult resultLogin = (KResponseResult) msg.obj;
                LoginInfo info = (LoginInfo) resultLogin.getData();
                // A reply without data ends here silently, with no toast and no navigation.
                if (info != null) {
                    ToastUtils.show(context, "登录成功");
                    appDataSP.putStrValue("loginName", username);
                    appDataSP.putStrValue("password", ""); // the password itself is not kept on the device
                    // The access token is stored under the key "ak", next to the login name.
                    appDataSP.putStrValue("ak", info.getAccessToken());
                    FActivityManager.getManager().goTo(this, ConfirmPatternActivity.class);
                    // finish takes this screen off the back stack, so Back from the next screen
                    // does not return to the login form.
                    finish();
                }
                break;

        }

        // Returning false for every message, including the login reply.
        return false;
    }

    private void controlKeyboardLayout(final View root, final View scrollToView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                // More than 100 px hidden counts as the keyboard being open; a smaller gap counts
                // as hidden and resets the scroll to 0.
                if (rootInvisibleHeight > 100) {
                    int[] location = new int[2];
                    //获取scrollToView在窗体的坐标
                    scrollToView.getLocationInWindow(location);
                    //计算root滚动高度，使scrollToView在可见区域
                    int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    // If the button already ends above the visible bottom, the current scroll is
                    // left as it is.
                    if (srollHeight > 0) {
                        root.scrollTo(0, srollHeight);
                    }
                } else {
                    //键盘隐藏
                    root.scrollTo(0, 0);
                }
            }
        });
    }


}

/*
 * Builds the settings screen: a header, option rows that open other screens, and rows for changing
 * the gesture and trade passwords that start hidden. When a user is logged in, initData posts a
 * finance-info request whose result comes back through the shared handler to handleMessage, which
 * passes a successful payload to applyFinanceInfo to show or hide those two rows and their divider
 * lines. Clicks on the option rows arrive in widgetClick, where the three password rows must pass
 * a page-permission check before their screen opens. initEnvEntry decides whether the
 * environment-switch entry is shown and wires it to its screen.
 */
package com.kakao.topbroker.control.mine.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.utils.AbUserCenter;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.finance.activity.ActivitySetTradePassword;
import com.kakao.finance.activity.ChangeConfirmPatternActivity;
import com.kakao.finance.util.UrlPath;
import com.kakao.finance.vo.FinanceInfo;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityAboutTops;
import com.kakao.topbroker.activity.ActivityNewPassword;
import com.kakao.topbroker.activity.ActivityWebView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;

/**
 * @description 设置页面
 */
public class SettingActivity extends CBaseActivity implements Handler.Callback {

    //关于TOP
    private OptionsView aboutOption;
    //修改手势密码
    private OptionsView modifyGestureOption;
    //修改登录密码
    private OptionsView modifyPwdOption;
    //修改核心交易密码
    private OptionsView modifyTradeOption;
    //偏好设置
    private OptionsView pfSetOption;
    //反馈建议
    private OptionsView feedbackOption;
    //多语言
    private OptionsView multilingualOption;
    //计算器
    private OptionsView calculatorOption;
    //分隔线
    private TextView lineTrade, lineGesture;
    //接收网络请求结果
    Handler handler = new Handler(this);
    //零花钱
    private OptionsView pocketMoneyOption;
    //进入环境切换页的入口
    private TextView envEntry;

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this, false);
        headerBar.setTitle(BaseLibConfig.getString(R.string.setting)).setBackVisible(true).setTitleColor(R.color.sys_white, 255);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initView() {
        aboutOption = findView(R.id.optv_about);
        modifyGestureOption = findView(R.id.optv_modify_gesture);
        modifyPwdOption = findView(R.id.optv_modify_pwd);
        modifyTradeOption = findView(R.id.optv_modify_trade);
        pfSetOption = findView(R.id.optv_pf_set);
        feedbackOption = findView(R.id.optv_feedback);
        multilingualOption = findView(R.id.optv_multilingual);
        calculatorOption = findView(R.id.optv_calculator);
        pocketMoneyOption = findView(R.id.optv_pocket_money);
        lineGesture = findView(R.id.tv_line_gesture);
        lineTrade = findView(R.id.tv_line_trade);
        envEntry = findView(R.id.tv_env);
    }

    @Override
    protected void initData() {
        //默认隐藏
        modifyGestureOption.setVisibility(View.GONE);
        lineGesture.setVisibility(View.GONE);
        modifyTradeOption.setVisibility(View.GONE);
        lineTrade.setVisibility(View.GONE);
        // initEnvEntry runs whether or not the user is logged in.
        initEnvEntry();
        // Logged-out users never send the request, so the two password rows stay hidden; logged-in
        // users see them only after a successful response turns them on.
        if (AbUserCenter.isLoggedIn()) {
            loadFinanceInfo();
        } else {
            modifyGestureOption.setVisibility(View.GONE);
            lineGesture.setVisibility(View.GONE);
            modifyTradeOption.setVisibility(View.GONE);
            lineTrade.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        // For these rows the listener goes on the parent of the right-hand text, not on the row
        // itself, so widgetClick must compare against getRightTvParent(); the multilingual and
        // calculator rows are compared as whole views.
        aboutOption.getRightTvParent().setOnClickListener(this);
        modifyGestureOption.getRightTvParent().setOnClickListener(this);
        modifyPwdOption.getRightTvParent().setOnClickListener(this);
        modifyTradeOption.getRightTvParent().setOnClickListener(this);
        pfSetOption.getRightTvParent().setOnClickListener(this);
        feedbackOption.getRightTvParent().setOnClickListener(this);
        multilingualOption.setOnClickListener(this);
        calculatorOption.setOnClickListener(this);
        pocketMoneyOption.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        // Each branch matches the exact view its listener was set on in initListener; a click on
        // any other view gets only the base handling.
        if (v == aboutOption.getRightTvParent()) {
            //关于top
            ActivityManagerUtils.getInstance().startActivity(SettingActivity.this, ActivityAboutTops.class);
        } else if (v == modifyGestureOption.getRightTvParent()) {
            //修改手势密码
            if (!SAXOperateXmlRight.checkPageRight(this, PageName.MODIFY_CORE_LOCKPWD.getValue()))
                return;
            // The boolean extra key is read by the pattern screen, so renaming it here breaks the
            // link between the two screens.
            Intent toGo = new Intent(SettingActivity.this, ChangeConfirmPatternActivity.class);
            toGo.putExtra("isFromSysSetting", true);
            startActivity(toGo);
        } else if (v == modifyPwdOption.getRightTvParent()) {
            //修改登录密码
            if (!SAXOperateXmlRight.checkPageRight(this, PageName.MODIFY_PWD.getValue()))
                return;
            ActivityManagerUtils.getInstance().startActivity(SettingActivity.this, ActivityNewPassword.class);
        } else if (v == modifyTradeOption.getRightTvParent()) {
            //修改核心交易密码
            if (!SAXOperateXmlRight.checkPageRight(this, PageName.MODIFY_TRADINGPWD.getValue()))
                return;
            Intent toGo = new Intent(SettingActivity.this, ActivitySetTradePassword.class);
            // The markTag string is read by the trade-password screen; changing either the key or
            // the value here breaks that link.
            toGo.putExtra("markTag", "modifyTradePassword");
            startActivity(toGo);
        } else if (v == pfSetOption.getRightTvParent()) {
            //偏好设置
            PreferenceIndexActivity.start(this);
        } else if (v == feedbackOption.getRightTvParent()) {
            //反馈建议
            ActivityWebView.open(mContext, "http://web.example/comment/feedback.html", getString(R.string.feedback));
        } else if (v == multilingualOption) {
            //多语言
            ActivityManagerUtils.getInstance().startActivity(SettingActivity.this, MultilingualActivity.class);
        } else if (v == calculatorOption) {
            //计算器
            ActivityWebView.open(mContext, "http://web.example/jisuanqi/sydk.html", getString(R.string.tb_calculator));
        }
    }

    //查询金融账户信息
    private void loadFinanceInfo() {
        // The request body is empty; the same map is handed both to HttpNewUtils and to the proxy.
        HashMap<String, String> mapParam = new HashMap<>();
        // The anonymous TypeToken subclass keeps the generic type KResponseResult<FinanceInfo>
        // past erasure so Gson can parse it, and the result is posted to handler with what set to
        // R.id.get_finance_info.
        HttpNewUtils httpUtil = new HttpNewUtils(mContext, mapParam, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_FINANCE_INFO, R.id.get_finance_info, handler,
                new TypeToken<KResponseResult<FinanceInfo>>() {
                }.getType());
        httpUtil.setShowLoading(true);
        new HttpProxy(httpUtil, mapParam, mContext).request(mapParam);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == R.id.get_finance_info) {
            // Unchecked cast: msg.obj must be the KResponseResult typed by the TypeToken in
            // loadFinanceInfo.
            KResponseResult<FinanceInfo> mKResponseResult = (KResponseResult<FinanceInfo>) msg.obj;
            // Only code 0 applies the data; any other code leaves the rows as initData set them,
            // hidden.
            if (mKResponseResult.getCode() == 0)
                applyFinanceInfo(mKResponseResult.getData());
        }

        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

    /**
     * Each flag drives one row together with its divider, so the pair always shows or hides
     * together: isinitializePassword for the trade-password row, isinitializeLoginPassword for the
     * gesture row.
     */
    public void applyFinanceInfo(FinanceInfo mInfo) {
        if (mInfo.isinitializePassword()) {
            modifyTradeOption.setVisibility(View.VISIBLE);
            lineTrade.setVisibility(View.VISIBLE);
        } else {
            modifyTradeOption.setVisibility(View.GONE);
            lineTrade.setVisibility(View.GONE);
        }
        if (mInfo.isinitializeLoginPassword()) {
            modifyGestureOption.setVisibility(View.VISIBLE);
            lineGesture.setVisibility(View.VISIBLE);
        } else {
            modifyGestureOption.setVisibility(View.GONE);
            lineGesture.setVisibility(View.GONE);
        }
    }

    public void initEnvEntry() {
        // The entry is visible only when the first argument differs from both "release" and
        // "demo"; with "release" passed, the first test matches and the else branch hides it.
        if(!TextUtils.equals("release", "release")
                && !TextUtils.equals("release", "demo")){
            envEntry.setVisibility(View.VISIBLE);
        }else{
            envEntry.setVisibility(View.GONE);
        }
        // The listener is attached even when the entry is hidden, so it can only fire if the entry
        // is visible.
        envEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // VdsAgent.onClick runs first so the analytics SDK records the click before
                // navigation.
                VdsAgent.onClick(this, v);
                KJActivityManager.getInstance().startActivityByClass(SettingActivity.this, ActivityEnvChange.class);
            }
        });
    }
}

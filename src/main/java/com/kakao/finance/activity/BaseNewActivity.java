/*
 * Base activity that prepares shared fields and then runs four abstract setup steps in a fixed
 * order, so subclasses can use context, inflater, handler and appDataSP from the first step on.
 * The handler delivers messages to this activity's handleMessage. Every pending message and
 * callback is dropped in onDestroy before the activity is torn down.
 */
package com.kakao.finance.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.kakao.finance.util.SharedPreferencesUtils;
import com.kakao.finance.view.HeadBar;

/**
 * 钱包界面的基类：onCreate 里依次 loadViewLayout、initView、initData、setListener。
 * 网络请求的结果经 handler 回到 handleMessage；点击交给 onClick。
 */
public abstract class BaseNewActivity extends FragmentActivity implements View.OnClickListener, Handler.Callback {

    /**
     * 上下文
     */
    public Context context;

    /**
     * 标题栏，由子类在 initView 里找到
     */
    public HeadBar headBar;

    public LayoutInflater inflater;

    /**
     * 请求结果与延时消息都经它回到 handleMessage
     */
    public Handler handler;

    /**
     * 本地存储（是否已设交易密码、手势验证时间等）
     */
    public SharedPreferencesUtils appDataSP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        inflater = LayoutInflater.from(this);
        handler = new Handler(this);
        appDataSP = SharedPreferencesUtils.getInstance(this);

        // The layout comes first so initView can find views; data loading follows once views
        // exist, and listeners are set last.
        loadViewLayout();
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message, so none reaches handleMessage
        // after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 设置布局
     */
    protected abstract void loadViewLayout();

    /**
     * 找到控件
     */
    protected abstract void initView();

    /**
     * 加载数据
     */
    protected abstract void initData();

    /**
     * 设置监听
     */
    protected abstract void setListener();
}

/*
 * Binds an optional presenter to the activity's lifecycle. onCreate builds it with
 * createPresenter, attaches this view and then calls init; onDestroy detaches it before the base
 * teardown. When createPresenter returns null, as the default does, every presenter step is
 * skipped.
 */
package com.dorvono.rxlibui.control.mvpbase.activity;

import android.os.Bundle;

import com.dorvono.rxlibui.control.kkbase.activity.BaseKkActivity;
import com.dorvono.rxlibui.control.mvpbase.mvp.IPresenter;
import com.dorvono.rxlibui.control.mvpbase.mvp.IView;

public abstract class IBaseMVPActivity<P extends IPresenter> extends BaseKkActivity implements IView {


    protected P mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so EventBus registration has already happened by the time the
        // presenter is attached.
        mPresenter = createPresenter();
        if (getPresenter() != null) {
            getPresenter().attachView(this);
            getPresenter().init();
        }
    }

    public P getPresenter() {
        return mPresenter;
    }


    @Override
    protected void onDestroy() {
        if (getPresenter() != null) {
            // Detached before super.onDestroy unregisters from EventBus.
            getPresenter().detachView();
        }
        super.onDestroy();
    }


    /**
     * 创建presenter，如果此Activity在业务中涉及到从网络或者DB获取数据，
     * 需要实现该方法
     */
    protected P createPresenter() {
        return null;
    }


}

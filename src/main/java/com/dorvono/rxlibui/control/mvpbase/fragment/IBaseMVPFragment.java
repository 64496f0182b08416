/*
 * Ties an optional presenter to the fragment. initWidget creates it through createPresenter,
 * attaches this view and calls init, and onDestroy detaches it. A null from createPresenter, which
 * is the default, disables both steps.
 */
package com.dorvono.rxlibui.control.mvpbase.fragment;

import com.dorvono.rxlibui.control.kkbase.fragment.BaseKkFragment;
import com.dorvono.rxlibui.control.mvpbase.mvp.IPresenter;
import com.dorvono.rxlibui.control.mvpbase.mvp.IView;

/**
 * Fragment基类，提供MVP框架的view层功能
 *
 */

public abstract class IBaseMVPFragment<P extends IPresenter> extends BaseKkFragment implements IView {

    protected P presenter;


    @Override
    public void initWidget() {
        // The presenter is made in initWidget, not in onCreate, so it stays null until initWidget
        // has run.
        presenter = createPresenter();
        if (getPresenter() != null) {
            getPresenter().attachView(this);
            getPresenter().init();
        }
    }

    public P getPresenter() {
        return presenter;
    }


    @Override
    public void onDestroy() {
        // Detach happens before super.onDestroy unregisters from EventBus.
        if (getPresenter() != null) {
            getPresenter().detachView();
        }
        super.onDestroy();
    }

    /**
     * 创建presenter，如果此Fragment在业务中涉及到从网络或者DB获取数据，
     * 需要实现该方法
     */
    protected P createPresenter() {
        return null;
    }

}

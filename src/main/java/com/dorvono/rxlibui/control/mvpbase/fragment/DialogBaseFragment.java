/*
 * MVP fragment that builds a NetWorkLoading from the host activity in onCreate and dismisses it on
 * each onStop. getNetWorkLoading exposes the dialog to callers.
 */
package com.dorvono.rxlibui.control.mvpbase.fragment;

import android.os.Bundle;

import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.dorvono.rxlibui.control.mvpbase.mvp.IPresenter;

/**
 * 带进度圈的Fragment
 *
 */

public abstract class DialogBaseFragment<P extends IPresenter> extends IBaseMVPFragment<P> {

    protected NetWorkLoading netWorkLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, which has already set context and registered with
        // EventBus.
        netWorkLoading = new NetWorkLoading(getActivity());
    }

    public NetWorkLoading getNetWorkLoading() {
        return netWorkLoading;
    }

    @Override
    public void onStop() {
        // The field is null until onCreate has run, hence the check.
        if (null != netWorkLoading)
            netWorkLoading.dismiss(true);
        super.onStop();

    }
}

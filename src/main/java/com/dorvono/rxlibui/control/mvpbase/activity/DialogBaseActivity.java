/*
 * MVP activity that owns a NetWorkLoading dialog, creates it in the constructor and dismisses it
 * each time the activity stops.
 */
package com.dorvono.rxlibui.control.mvpbase.activity;

import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.dorvono.rxlibui.control.mvpbase.mvp.IPresenter;

/**
 * 带Dialog实现的Activity
 *
 */

public abstract class DialogBaseActivity<P extends IPresenter> extends IBaseMVPActivity<P> {

    public NetWorkLoading netWorkLoading;

    public DialogBaseActivity()
    {
        // Built with the activity itself before onCreate has run.
        netWorkLoading = new NetWorkLoading(this);
    }


    @Override
    protected void onStop() {
        // A loading dialog that is still up is dismissed on every stop.
        if (null != netWorkLoading)
            netWorkLoading.dismiss(true);
        super.onStop();
    }
}

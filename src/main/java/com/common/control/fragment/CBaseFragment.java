package com.common.control.fragment;

import android.content.Context;
import android.os.Bundle;

import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.dorvono.rxlibui.control.mvpbase.fragment.DialogBaseFragment;

/**
 * Base class for the app's fragments: DialogBaseFragment plus the names subclasses use for the host
 * (mContext, from onAttach) and for the loading dialog (mNetWorkLoading, the same as netWorkLoading).
 */
public abstract class CBaseFragment extends DialogBaseFragment {

    protected Context mContext;

    protected NetWorkLoading mNetWorkLoading;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNetWorkLoading = netWorkLoading;
    }
}

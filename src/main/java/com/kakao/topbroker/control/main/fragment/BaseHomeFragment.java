/*
 * Abstract base for home page fragments; all it does is look up the tv_dot text view when views
 * are bound.
 */
package com.kakao.topbroker.control.main.fragment;

import android.view.View;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.kakao.topbroker.R;

/**
 * 首页Fragment基类
 */
public abstract class BaseHomeFragment extends CBaseFragment {

    private String logTag = "BaseHomeFragment";
    private TextView dotView;

    @Override
    protected void bindViews(View rootView) {
        dotView = (TextView) findView(rootView, R.id.tv_dot);
    }
}

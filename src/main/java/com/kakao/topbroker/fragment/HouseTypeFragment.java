/*
 * Supplies the fragment_house_type layout to the base fragment and leaves its data, listener and
 * view-binding hooks empty, so the screen has no behavior of its own.
 */
package com.kakao.topbroker.fragment;

import android.view.View;

import com.common.control.fragment.CBaseFragment;
import com.kakao.topbroker.R;

public class HouseTypeFragment extends CBaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_house_type;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void bindViews(View view) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}

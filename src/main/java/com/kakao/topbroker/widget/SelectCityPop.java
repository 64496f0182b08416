/*
 * Shows an area list as a drop-down popup under an anchor view, filling the screen below it.
 * getConView builds the AreaSelectListView, and each constructor then passes it the click
 * listener, the optional show-all and selected-id settings, and finally the data. Touching the
 * popup's content view dismisses it. Both show paths report the display through VdsAgent after the
 * base class has shown the popup.
 */
package com.kakao.topbroker.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.support.viewholder.AreaSelectListView;
import com.kakao.topbroker.vo.CustomerAreaDetailBean;
import com.dorvono.rxlibui.component.pop.BasePopWindow;

import java.util.ArrayList;

public class SelectCityPop extends BasePopWindow implements View.OnClickListener {

    private AreaSelectListView mAreaSelectListView;

    /**
     * mAreaSelectListView is assigned only in getConView, so getConView must have run by the time
     * super(context) returns, or these calls reach a null field.
     */
    public SelectCityPop(Context context, AreaSelectListView.OnItemClick onItemClick, ArrayList<CustomerAreaDetailBean> areaList) {
        super(context);
        mAreaSelectListView.setItemClickListener(onItemClick);
        mAreaSelectListView.bindData(areaList);
    }

    public SelectCityPop(Context context, AreaSelectListView.OnItemClick onItemClick, ArrayList<CustomerAreaDetailBean> areaList, boolean isShowAll) {
        super(context);
        mAreaSelectListView.setItemClickListener(onItemClick);
        mAreaSelectListView.setShowAll(isShowAll);
        mAreaSelectListView.bindData(areaList);
    }

    public SelectCityPop(Context context, AreaSelectListView.OnItemClick onItemClick, ArrayList<CustomerAreaDetailBean> areaList, boolean isShowAll, int selectAreaId) {
        super(context);
        mAreaSelectListView.setItemClickListener(onItemClick);
        // The selected id and the show-all flag go in before bindData, the same order the other
        // constructors keep.
        mAreaSelectListView.setSelectedAreaId(selectAreaId);
        mAreaSelectListView.setShowAll(isShowAll);
        mAreaSelectListView.bindData(areaList);
    }

    @Override
    protected View getConView(Context context) {
        mAreaSelectListView = new AreaSelectListView();
        View view = mAreaSelectListView.inflateView(context);
        view.setOnClickListener(this);
        setAnimationEable(false);
        return view;
    }

    public void show(View locationView) {
        showAsDropDown(locationView);
    }

    @Override
    public void showAsDropDown(View locationView) {
        // The height is the screen height minus the bottom of the anchor's visible area. For
        // example, heightPixels 1920 with a bottom edge at 400 gives a 1520 px popup that ends at
        // the screen bottom.
        Rect visiableRect = new Rect();
        locationView.getGlobalVisibleRect(visiableRect);
        setHeight(locationView.getResources().getDisplayMetrics().heightPixels - visiableRect.bottom);
        super.showAsDropDown(locationView);
        VdsAgent.showAsDropDown(this, locationView);
    }

    /**
     * A caller-supplied height replaces the computed one; the rest matches the single-argument
     * version.
     */
    public void showAsDropDown(View locationView, int height) {
        setHeight(height);
        super.showAsDropDown(locationView);
        VdsAgent.showAsDropDown(this, locationView);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Any tap on the content view closes the popup; item selections are reported separately
        // through the listener passed to the constructor.
        VdsAgent.onClick(this, v);
        dismiss();
    }
}

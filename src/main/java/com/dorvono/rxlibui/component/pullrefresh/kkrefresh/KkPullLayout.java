/*
 * Pull-to-refresh frame preconfigured with a custom header and load-more footer. Every constructor
 * runs initView. initView installs the header both as the header view and as a UI handler so it
 * gets pull callbacks, sets the footer factory, and caps the pull at 40 dp converted to pixels.
 * setHeadColor forwards to that same header.
 */
package com.dorvono.rxlibui.component.pullrefresh.kkrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.pullrefresh.PtrFrameLayout;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.footer.KKLoadMoreViewFooter;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.header.KKRefreshHeader;

public class KkPullLayout extends PtrFrameLayout {

    private KKRefreshHeader headerView;

    public KkPullLayout(Context context) {
        super(context);
        initView();
    }

    public KkPullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public KkPullLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        headerView = new KKRefreshHeader(getContext());
        setHeaderView(headerView);
        addPtrUIHandler(headerView);
        setFooterView(new KKLoadMoreViewFooter());
        setPtr_max_pull_position(AbScreenUtil.dpToPx(40.0f));
    }

    public void setHeadColor(int color){
        if (headerView != null){
            headerView.setHeadColor(color);
        }
    }
}

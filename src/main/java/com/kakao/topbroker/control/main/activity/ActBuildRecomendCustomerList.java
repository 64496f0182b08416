/*
 * Sets up a screen with a pull-to-refresh building list and an empty-state view. It loads no data
 * itself: `onRefresh` and `onLoadMore` have empty bodies, so no request is made from this class.
 * `initView` creates the helpers that `initData` then attaches, so `initView` has to run first.
 */
package com.kakao.topbroker.control.main.activity;

import android.support.v7.widget.RecyclerView;

import com.common.control.activity.CBaseActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.main.adapter.MyCollectBuildAdapter;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;

public class ActBuildRecomendCustomerList extends CBaseActivity implements IPullRefreshLister {
    private KkPullLayout pullLayout;
    private RecyclerView recyclerView;

    private MyCollectBuildAdapter adapter;
    private PullRefreshHelper refreshHelper;

    private AbEmptyViewHelper emptyViewHelper;

    @Override
    protected void initContentView() {
        setContentView(R.layout.act_buildrecomendcustomerlist);
    }

    @Override
    protected void initView() {
        pullLayout = findView(R.id.kkPullLayout);
        recyclerView = findView(R.id.xRecyclerView);
        // The empty-state helper wraps the pull layout and is given the no-buildings text and
        // image to show when there is nothing to list.
        emptyViewHelper = new AbEmptyViewHelper(pullLayout,this);
        emptyViewHelper.setEmptyTips(getString(R.string.no_building_tips),R.drawable.common_empty_buildlist);
        // The helper receives this activity, which implements `IPullRefreshLister`, as its third
        // argument.
        refreshHelper = new PullRefreshHelper(10,1,this);
    }

    @Override
    protected void initData() {
        adapter = new MyCollectBuildAdapter(this);
        // The recycler gets a linear layout and the building adapter before the pull layout is
        // wired to the refresh helper below.
        new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapter,true);
        refreshHelper.setupPtrLayout(pullLayout);
    }

    @Override
    protected void initListener() {

    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }
}

/*
 * Shows a paged list of house-share records for one house, share type and openId, each record with
 * its visitors. The fragment must be created through newInstance, because initData reads the
 * arguments without a null check. Each page comes from TestApi and passes through
 * fillSelfVisitUsers. It then replaces or extends the adapter depending on whether it was the
 * start page. Pull refresh, load-more and the empty-view retry button all go through
 * requestShareList.
 */
package com.kakao.topbroker.control.microstore.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerHouseShare;
import com.kakao.topbroker.control.microstore.adapter.ShareRecordAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 访客统计列表
 */
@Deprecated
public class ShareRecordFragment extends CBaseFragment implements IPullRefreshLister {
    private RecyclerView recyclerView;
    private KkPullLayout pullLayout;
    /**
     * Owns the list data. dismissLoading also hands its contents to emptyViewHelper to decide on
     * the empty or error state.
     */
    private ShareRecordAdapter adapter;
    private PullRefreshHelper pullRefreshHelper;

    /**
     * Covers pullLayout with a "no visitor" image and text when the list ends up empty, or offers
     * retryListener after a failure.
     */
    protected AbEmptyViewHelper emptyViewHelper;

    /**
     * Identifies the house whose record is shown expanded. Defaults to 0 when the argument is
     * absent.
     */
    private long houseId;
    private int favourHouseType;
    private String openId;

    public static ShareRecordFragment newInstance(long houseId, int favourHouseType, String openId) {
        ShareRecordFragment shareRecordFragment = new ShareRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("houseId", houseId);
        bundle.putInt("favourHouseType", favourHouseType);
        bundle.putString("openId", openId);
        shareRecordFragment.setArguments(bundle);

        return shareRecordFragment;
    }

    @Override
    protected void bindViews(View rootView) {
        pullLayout = (KkPullLayout) findView(rootView, R.id.kkPullLayout);
        recyclerView = (RecyclerView) findView(rootView, R.id.recycler_view);
    }

    @Override
    protected void initData() {
        // getArguments is dereferenced directly, so a fragment built without newInstance fails
        // here.
        houseId = getArguments().getLong("houseId", 0);
        favourHouseType = getArguments().getInt("favourHouseType", 0);
        openId = getArguments().getString("openId");

        emptyViewHelper = new AbEmptyViewHelper(pullLayout, getActivity());
        emptyViewHelper.setEmptyView(getString(R.string.no_visitor_tip), R.drawable.ic_null_data);

        adapter = new ShareRecordAdapter(getActivity());
        new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapter, true);
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);

        // Only the first load shows the loading dialog. Refresh, load-more and retry all pass
        // false.
        requestShareList(true, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share_record;
    }

    @Override
    protected void setListener() {

    }

    /**
     * Changes each record in place and returns the same list, or null when given null. Each record
     * whose houseId equals this fragment's houseId is marked open. A missing visitor list becomes
     * an empty list. When broker details exist, one more visitor is appended that stands for the
     * broker, with self set, the record's creation time, the broker's name and picture. Example: a
     * record with 2 visitors comes back with 3, the broker last.
     */
    private List<CustomerHouseShare> fillSelfVisitUsers(List<CustomerHouseShare> datas) {
        if (datas != null) {
            for (CustomerHouseShare data : datas) {
                if (data.getHouseId() == houseId) data.setOpen(true);
                if (data.getHouseShareVisitUserDTOList() == null) data.setHouseShareVisitUserDTOList(new ArrayList<CustomerHouseShare.HouseShareVisitUser>());
                // If broker details are null, records get no self entry but still get a non-null
                // visitor list.
                if (AbUserCenter.getBrokerDetail() != null) {
                    CustomerHouseShare.HouseShareVisitUser user = new CustomerHouseShare.HouseShareVisitUser();
                    user.setSelf(true);
                    user.setCreateTime(data.getCreateTime());
                    user.setNickName(AbUserCenter.getBrokerDetail().getBrokerName());
                    user.setHeadImgUrl(AbUserCenter.getBrokerDetail().getPicUrl());
                    data.getHouseShareVisitUserDTOList().add(user);
                }
            }
        }
        return datas;
    }

    private void requestShareList(final boolean showLoading, final int page, int pageSize) {
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getHouseShareListByOpenId(houseId, favourHouseType, openId, page, pageSize), bindUntilDestroy(),
                new NetSubscriber<List<CustomerHouseShare>>(showLoading ? netWorkLoading : null) {
                    @Override
                    public void handleResult(KKHttpResult<List<CustomerHouseShare>> res) {
                        List<CustomerHouseShare> list = fillSelfVisitUsers(res.getData());
                        // page is the value captured when the request was sent. A start-page
                        // response therefore replaces the list even if load-more has happened
                        // since.
                        if (page == pullRefreshHelper.getStartPage()) {
                            adapter.replaceAll(list);
                            pullRefreshHelper.handleListResult(true, list, pullLayout);
                        } else {
                            adapter.addAll(list);
                            pullRefreshHelper.handleListResult(false, list, pullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Ends the pull or load-more spinner with the error.
                        pullRefreshHelper.finishRefresh(t, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable t) {
                        super.dismissLoading(t);
                        // Runs after the request ends and shows the empty, error or content state
                        // based on the adapter's current data.
                        emptyViewHelper.endRefresh(adapter.getDatas(), t, retryListener);
                    }
                });
    }

    @Override
    public void onLoadMore() {
        requestShareList(false, pullRefreshHelper.getNextPage(), pullRefreshHelper.getPageSize());
    }

    @Override
    public void onRefresh() {
        requestShareList(false, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
    }

    /**
     * Used by the error state of emptyViewHelper. It shows the helper's own loading state rather
     * than the dialog, then reloads from the start page.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            emptyViewHelper.showLoading();
            requestShareList(false, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
        }
    };
}

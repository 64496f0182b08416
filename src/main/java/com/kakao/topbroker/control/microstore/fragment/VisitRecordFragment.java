/*
 * Lists the house shares tied to one visitor's openId for a given house and house type, with
 * pull-to-refresh and paging. initData reads the arguments, sets up the empty view, the adapter
 * and a pull helper, then loads the first page. onRefresh and the retry button reload the start
 * page, while onLoadMore asks for the next one. Each page passes through markOpenShares, which
 * flags every share whose house id equals houseId, before it replaces or extends the adapter's
 * data.
 */
package com.kakao.topbroker.control.microstore.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.fragment.CBaseFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerHouseShare;
import com.kakao.topbroker.control.microstore.adapter.VisitRecordAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

/**
 * 被访记录
 */
@Deprecated
public class VisitRecordFragment extends CBaseFragment implements IPullRefreshLister {

    private KkPullLayout pullLayout;

    private RecyclerView recyclerView;
    private VisitRecordAdapter visitRecordAdapter;
    protected AbEmptyViewHelper emptyViewHelper;
    private RecyclerBuild recyclerBuild;
    private PullRefreshHelper pullRefreshHelper;

    /**
     * houseId, favourHouseType and openId are taken from the arguments in initData and sent with
     * every request.
     */
    private long houseId;
    private int favourHouseType;
    private String openId;

    public static VisitRecordFragment newInstance(long houseId, int favourHouseType, String openId) {
        VisitRecordFragment fragment = new VisitRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("houseId", houseId);
        bundle.putInt("favourHouseType", favourHouseType);
        bundle.putString("openId", openId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_visit_record;
    }

    @Override
    protected void bindViews(View contentView) {
        pullLayout = (KkPullLayout) findView(contentView, R.id.kkPullLayout);
        recyclerView = (RecyclerView) findView(contentView, R.id.recycler_view);
    }

    @Override
    protected void initData() {
        // Reads the arguments without a null check, so they must have been set, as newInstance
        // does; missing keys give 0 or null.
        houseId = getArguments().getLong("houseId", 0L);
        favourHouseType = getArguments().getInt("favourHouseType", 0);
        openId = getArguments().getString("openId");

        // The empty-view helper wraps the pull layout and shows the no-visitor text and image when
        // there is no data.
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, getActivity());
        emptyViewHelper.setEmptyContent(getString(R.string.no_visitor_tip), R.drawable.ic_null_data);

        visitRecordAdapter = new VisitRecordAdapter(getActivity());

        recyclerBuild = new RecyclerBuild(recyclerView)
                .setLinearLayout(true)
                .bindAdapter(visitRecordAdapter, true);

        // This fragment is passed as the listener, so pull gestures arrive in onRefresh and
        // onLoadMore below.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);

        // Only this first load shows the loading indicator; refresh, retry and load-more all pass
        // false.
        loadShareList(true, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
    }

    @Override
    protected void setListener() {

    }

    /**
     * Changes the given items in place and returns the same list, and a null list passes through
     * untouched. For example, with houseId 12, shares for houses 12, 5 and 12 have the first and
     * third marked open.
     */
    private List<CustomerHouseShare> markOpenShares(List<CustomerHouseShare> shares) {
        if (shares != null) {
            for (CustomerHouseShare share : shares) {
                if (share.getHouseId() == houseId) {
                    share.setOpen(true);
                }
            }
        }
        return shares;
    }

    private void loadShareList(boolean isShowLoading, final int startPage, final int pageSize) {
        AbRxJavaUtils.subscribeWithTransformer(
                TestApi.getInstance().getHouseShareListByOpenId(houseId, favourHouseType, openId, startPage, pageSize),
                bindUntilDestroy(),
                new NetSubscriber<List<CustomerHouseShare>>(isShowLoading ? this.netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<List<CustomerHouseShare>> result) {
                        // The data may be null here; markOpenShares then returns null, which goes
                        // on to the adapter and helper.
                        List<CustomerHouseShare> shares = markOpenShares(result.getData());
                        // A start-page request replaces the list, and any other page is appended
                        // to it.
                        if (startPage == pullRefreshHelper.getStartPage()) {
                            visitRecordAdapter.replaceAll(shares);
                            pullRefreshHelper.handleListResult(true, shares, pullLayout);
                        } else {
                            visitRecordAdapter.addAll(shares);
                            pullRefreshHelper.handleListResult(false, shares, pullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Ends the pull layout's refresh or load-more state on failure.
                        pullRefreshHelper.finishRefresh(t, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable t) {
                        super.dismissLoading(t);
                        // Chooses the empty, error or content view from the adapter's data and the
                        // error, and wires retry to retryClickListener.
                        emptyViewHelper.showEmptyView(visitRecordAdapter.getDatas(), t, retryClickListener);
                    }
                }
        );
    }

    /**
     * Switches the empty view to its loading state and reloads the first page without the dialog
     * indicator.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            // Passes the click to the GrowingIO SDK's VdsAgent before the fragment handles it.
            VdsAgent.onClick(this, v);
            emptyViewHelper.showLoading();
            loadShareList(false, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
        }
    };


    @Override
    public void onRefresh() {
        loadShareList(false, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
    }

    @Override
    public void onLoadMore() {
        // Requests the page after the last one the helper tracked; that result is appended rather
        // than replacing the list.
        loadShareList(false, pullRefreshHelper.getNextPage(), pullRefreshHelper.getPageSize());
    }
}

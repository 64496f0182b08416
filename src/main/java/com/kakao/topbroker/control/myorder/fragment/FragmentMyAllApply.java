/*
 * A fragment that shows a paged list of the current user's applications, filtered by a type read
 * from the "strType" argument and fetched through TestApi.getMyApplyList. Loading begins in
 * lazyLoad, which runs either from the base class or from initData when setLoadPending(true) was
 * called first. Pull-to-refresh, load-more, the empty-view retry button and an event with code 202
 * all go through loadApplyList. That method replaces the adapter's data for the start page and
 * appends it for later pages. PullRefreshHelper holds the paging state these calls share, and
 * AbEmptyViewHelper settles the empty view once a load ends.
 */
package com.kakao.topbroker.control.myorder.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.control.fragment.CBaseFragment;
import com.common.support.utils.UserCache;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.PageResultApplyVO;
import com.kakao.topbroker.control.myorder.activity.ActOrderDetail;
import com.kakao.topbroker.control.myorder.adapter.MyallApplyAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.vo.TopsUsers;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

public class FragmentMyAllApply extends CBaseFragment implements IPullRefreshLister {
    private TopsUsers user;
    private KkPullLayout pullLayout;
    private PullRefreshHelper refreshHelper;
    private RecyclerView recyclerView;
    private MyallApplyAdapter adapter;
    private AbEmptyViewHelper emptyViewHelper;
    /**
     * Index into tabTitles; 0 is the "all" tab, which gets the generic empty message instead of a
     * per-type one.
     */
    private int currentType = 0;
    /**
     * Order matters, because currentType picks the title placed into the empty message: index 3,
     * for example, gives the pledge title.
     */
    String[] tabTitles = new String[]{BaseLibConfig.getString(R.string.sys_all),BaseLibConfig.getString(R.string.tb_look), BaseLibConfig.getString(R.string.tb_visit), BaseLibConfig.getString(R.string.tb_pledge), BaseLibConfig.getString(R.string.tb_buy), BaseLibConfig.getString(R.string.tb_deal), BaseLibConfig.getString(R.string.tb_belong)};
    //标记切换页面是否需要加载
    private boolean loadPending = false;

    /**
     * Only has an effect if called before initData runs, since initData reads the flag once.
     */
    public void setLoadPending(boolean loadPending) {
        this.loadPending = loadPending;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myallapply;
    }

    @Override
    protected void bindViews(View view) {
        pullLayout = (KkPullLayout) findView(view, R.id.kkPullLayout);
        recyclerView = (RecyclerView) findView(view, R.id.xRecyclerView);
        // Page size 20 and start page 1; passing this fragment as listener routes pulls to
        // onRefresh and onLoadMore.
        refreshHelper = new PullRefreshHelper(20, 1, this);
        refreshHelper.setupPtrLayout(pullLayout);
        emptyViewHelper = new AbEmptyViewHelper(pullLayout,getActivity());
        adapter = new MyallApplyAdapter(getActivity());
        new RecyclerBuild(recyclerView).bindLinearLayout(true)
                .bindAdapter(adapter, true)
                .setItemSpace(AbScreenUtil.dip2px(15), AbScreenUtil.dip2px(10), AbScreenUtil.dip2px(50))
                .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF parent, RecyclerView.ViewHolder holder, int position) {
                        // Position indexes adapter.getDatas() directly, and the order number is
                        // handed over as a string.
                        ActOrderDetail.launch(getActivity(), String.valueOf(adapter.getDatas().get(position).getOrderNo()));
                    }
                });
    }


    @Override
    protected void initData() {
       if(loadPending)
            lazyLoad();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // With no cached user nothing loads and the empty view is never configured.
        if (UserCache.getInstance().getCurrentUser() != null) {
            user = UserCache.getInstance().getCurrentUser();
            // Requires arguments carrying "strType"; for example "3" gives currentType 3.
            currentType = AbStringUtils.toInt((Object)getArguments().getString("strType"));
            // tabTitles has 7 entries, so a type of 7 or more throws here; the catch keeps the
            // list loading even though the empty view is left unset.
            try {
                if (currentType > 0) {
                    emptyViewHelper.setEmptyView(String.format(BaseLibConfig.getString(R.string.tb_apply_empty), tabTitles[currentType]), R.drawable.common_network_nodata);
                } else {
                    emptyViewHelper.setEmptyView(BaseLibConfig.getString(R.string.tb_no_message_apply), R.drawable.common_network_nodata);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Negative types never load; the retry listener applies the same check.
            if (currentType > -1) {
                loadApplyList(true, currentType, refreshHelper.getStartPage());
            }
        }
    }

    @Override
    public void handleResponse(BaseResponse response) {
        // Event code 202 reloads from the start page without a loading dialog.
        if (response.getCode() == 202) {
            loadApplyList(false, currentType, refreshHelper.getStartPage());
        }
    }

    @Override
    public void onLoadMore() {
        loadApplyList(false, currentType, refreshHelper.getNextPage());
    }

    @Override
    public void onRefresh() {
        loadApplyList(false, currentType, refreshHelper.getStartPage());
    }

    /**
     * 加载申请列表数据
     */
    public void loadApplyList(final boolean showLoading, final int type, final int page) {
        // A null loading view means no dialog is shown, and bindUntilDestroy ties the request to
        // the fragment's lifetime.
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getMyApplyList(type, page, refreshHelper.getPageSize()), bindUntilDestroy(), new NetSubscriber<PageResultApplyVO>(showLoading? netWorkLoading:null) {
            @Override
            public void onSuccess(KKHttpResult<PageResultApplyVO> result) {
                // Page 1 replaces the list and tells the helper this was a refresh, while page 2
                // or later appends.
                if (page == refreshHelper.getStartPage()) {
                    adapter.replaceAll(result.getData().getItems());
                    refreshHelper.handleListResult(true, result.getData().getItems(), pullLayout);
                } else {
                    adapter.addAll(result.getData().getItems());
                    refreshHelper.handleListResult(false, result.getData().getItems(), pullLayout);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                refreshHelper.finishRefresh(e, pullLayout);
            }

            @Override
            public void  dismissLoading(Throwable e) {
                super.dismissLoading(e);
                // Runs on both success and failure; passing the current adapter data lets an empty
                // list show the empty view with the retry button.
                emptyViewHelper.endRefresh(adapter.getDatas(), e, retryListener);
            }
        });
    }

    /**
     * Retry repeats the first load with the loading dialog shown.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            if (currentType > -1) {
                loadApplyList(true, currentType, refreshHelper.getStartPage());
            }
        }
    };

}

/*
 * Shared base for the micro-store house-list fragments, where each subclass supplies the adapter,
 * house type, page loader and search action. initData reads the isSendHouse argument, binds the
 * subclass adapter to the RecyclerView, wires pull-to-refresh to onRefresh and onLoadMore, builds
 * the empty view and search header, and then loads the first page. Each refresh, load-more, first
 * load and resume reload goes through the abstract loadData with page numbers from
 * pullRefreshHelper. Subclasses call updateCountHeader once a load finishes. A response with
 * command 521 only sets a flag, and the list reloads on the next onResume.
 */
package com.kakao.topbroker.control.microstore.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.fragment.CBaseFragment;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.control.main.activity.ActAllBuildList;
import com.kakao.topbroker.control.main.activity.VillageListActivity;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.secondhouse.RentHouseGuideActivity;
import com.kakao.topbroker.control.secondhouse.SecondHouseGuideActivity;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;

public abstract class BaseMicroStoreFragment<T> extends CBaseFragment implements IPullRefreshLister {

    public KkPullLayout pullLayout;
    public RecyclerBuild recyclerBuild;
    /**
     * Holds the paging state. getStartPage and getNextPage decide whether a subclass replaces or
     * appends its list.
     */
    public PullRefreshHelper pullRefreshHelper;
    /**
     * Filled from the "isSendHouse" argument in initData. Subclasses read it when they build their
     * adapter and open search.
     */
    protected boolean isSendHouse = false;
    private RecyclerView recyclerView;
    private View emptyView;
    /**
     * Inflated with the search header, but only searchLayout from inside it is ever added to the
     * list.
     */
    private View headerView;

    private RelativeLayout searchLayout;
    private TextView searchText;

    /**
     * Kept so that setPullRefreshEnabled can be called before pullRefreshHelper exists. initData
     * applies the stored value.
     */
    private boolean pullRefreshEnabled = true;
    /**
     * Set by handleResponse and cleared by onResume, so a 521 event that arrives while the
     * fragment is paused causes exactly one reload.
     */
    private boolean needRefresh = false;

    /**
     * 当前列表的房源类型
     */
    public abstract int getHouseType();

    @Override
    protected void setListener() {
    }

    @Override
    protected void bindViews(View rootView) {
        pullLayout = (KkPullLayout) rootView.findViewById(R.id.kkPullLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.xRecyclerView);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // Defaults to the field's current value, so a missing key leaves it false.
            isSendHouse = getArguments().getBoolean("isSendHouse", isSendHouse);
        }

        // getAdapter is first called here. Subclasses that create their adapter lazily must have
        // their own flags set before this line runs.
        recyclerBuild = new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(getAdapter(), true);
        pullRefreshHelper = new PullRefreshHelper(500, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        // Applies any value set earlier through setPullRefreshEnabled.
        pullRefreshHelper.setRefreshEnabled(pullRefreshEnabled);
        pullLayout.setHeadColor(context.getResources().getColor(R.color.sys_white));
        initEmptyView();
        // The first page loads without the loading dialog.
        loadData(false, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
    }


    /**
     * Builds the empty view and the search header but does not attach either one;
     * updateCountHeader decides which is shown. The prompt text and the click target both follow
     * getHouseType. For a type outside the five listed, the layout's default text stays and the
     * click does nothing.
     */
    private void initEmptyView() {
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_my_micro_store_house_empty, null);

        TextView tv_tips = (TextView) emptyView.findViewById(R.id.tv_tips);
        TextView tv_issue = (TextView) emptyView.findViewById(R.id.tv_issue);
        if (getHouseType() == MicroStoreHouseType.NEW.getValue()) {//新房
            tv_tips.setText(R.string.tb_micro_store_default_new);
            tv_issue.setText(R.string.micro_store_click_to_attention);
        } else if (getHouseType() == MicroStoreHouseType.SOJOURN.getValue()) {//旅居
            tv_tips.setText(R.string.tb_micro_store_default_lj);
            tv_issue.setText(R.string.micro_store_click_to_attention);
        } else if (getHouseType() == MicroStoreHouseType.SECOND.getValue()) {
            tv_tips.setText(R.string.tb_micro_store_default_second);
            tv_issue.setText(R.string.micro_store_click_to_issue);
        } else if (getHouseType() == MicroStoreHouseType.RENT.getValue()) {
            tv_tips.setText(R.string.tb_micro_store_default_rent);
            tv_issue.setText(R.string.micro_store_click_to_issue);
        } else if (getHouseType() == MicroStoreHouseType.VILLAGE.getValue()) {
            tv_tips.setText(R.string.tb_micro_store_default_village);
            tv_issue.setText(R.string.micro_store_click_to_attention);
        }
        tv_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (getHouseType() == MicroStoreHouseType.NEW.getValue()) {
                    ActAllBuildList.launch(getActivity(), 0);
                } else if (getHouseType() == MicroStoreHouseType.SOJOURN.getValue()) {
                    ActivityWebView.open(getActivity(), AppProfile.getHostAddress().getSojournUrl(), "");
                } else if (getHouseType() == MicroStoreHouseType.SECOND.getValue()) {
                    SecondHouseGuideActivity.start(getActivity());
                } else if (getHouseType() == MicroStoreHouseType.RENT.getValue()) {
                    RentHouseGuideActivity.start(getActivity());
                } else if (getHouseType() == MicroStoreHouseType.VILLAGE.getValue()) {
                    VillageListActivity.start(getActivity());
                }
            }
        });

        // Inflated with a null parent, so the header's root layout params are not applied.
        headerView = LayoutInflater.from(context).inflate(R.layout.header_house_search, null);
        searchLayout = (RelativeLayout) headerView.findViewById(R.id.rl_goto_search);
        searchText = (TextView) headerView.findViewById(R.id.tv_goto_search);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                openSearch();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getAdapter() != null) {
            // Redraws the rows from the adapter's current data every time the fragment resumes.
            getAdapter().notifyDataSetChanged();
        }
        // 收到 521 事件后重新加载列表
        if (needRefresh) {
            needRefresh = false;
            loadData(false, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
        }
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
        // Before initData runs the helper is still null, so only the field is stored.
        if (pullRefreshHelper != null) pullRefreshHelper.setRefreshEnabled(pullRefreshEnabled);
    }

    @Override
    protected void handleResponse(BaseResponse res) {
        super.handleResponse(res);

        // For any command other than 521, nothing here changes beyond what the superclass does.
        if (res == null) return;
        switch (res.getCmd()) {
            case 521:
                needRefresh = true;
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_micro_store_list;
    }

    public abstract CommonRecyclerviewAdapter<T> getAdapter();

    public abstract void loadData(boolean showLoading, int startPage, int pageSize);

    public abstract void openSearch();


    @Override
    public void onLoadMore() {
        // Requests the page after the one helper last recorded. Replacing versus appending is
        // decided by comparing the page with getStartPage.
        loadData(false, pullRefreshHelper.getNextPage(), pullRefreshHelper.getPageSize());
    }

    @Override
    public void onRefresh() {
        // Goes back to the start page, which makes subclasses replace the whole list.
        loadData(false, pullRefreshHelper.getStartPage(), pullRefreshHelper.getPageSize());
    }

    // 根据房源数量切换搜索头部和空视图
    protected void updateCountHeader(int count) {
        // Example: with count 3, the header shows the count in the micro_store_house_num format
        // and the empty view is removed. With count 0, the text is cleared, the empty view is
        // added as a header, and load-more is turned off.
        if (count > 0) {
            searchText.setText(String.format(getString(R.string.micro_store_house_num), count));
            recyclerBuild.addHeadView(searchLayout);
            recyclerBuild.removeHeadView(emptyView);
        } else {
            searchText.setText("");
            recyclerBuild.removeHeadView(searchLayout);
            recyclerBuild.addHeadView(emptyView);
            pullLayout.setLoadMoreEnable(false);
        }
    }
}

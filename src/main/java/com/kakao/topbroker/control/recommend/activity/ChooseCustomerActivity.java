/*
 * Shows the broker's customers in a pull-to-refresh list with a search header row and an alphabet
 * side bar, and returns the tapped customer to the caller with result code 232. initView builds
 * the views, the refresh helper and the adapter wrapped with the header, and initData loads the
 * start page. Refresh and load-more go through loadCustomers, which normalizes first letters for
 * the side bar, replaces or appends items, and stores each customer's messaging ids. A search
 * started with fromType 2 runs for a result, and its OK result is forwarded unchanged.
 */
package com.kakao.topbroker.control.recommend.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.view.SideBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerListBean;
import com.kakao.topbroker.bean.get.CustomerListItemBean;
import com.kakao.topbroker.control.recommend.adapter.ChooseCustomerAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.component.superadapter.recyclerview.MultiItemTypeRecyclerAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.obratro.im.db.HxToNimDao;

import java.io.Serializable;
import java.util.List;

/**
 * 选择客户
 */
public class ChooseCustomerActivity extends CBaseActivity implements IPullRefreshLister
{
    /**
     * Assigned to the current activity in initView.
     */
    public static ChooseCustomerActivity instance;
    private TextView closeView;

    private RelativeLayout searchBar;
    private EditText searchInput;

    private KkPullLayout pullLayout;
    private RecyclerView recyclerView;
    private RecyclerBuild recyclerBuild;
    private PullRefreshHelper refreshHelper;
    private AbEmptyViewHelper emptyViewHelper;
    /**
     * Package-private so ChooseCustomerPhoneSubscriber in the same package can read the adapter's
     * items.
     */
    ChooseCustomerAdapter  customerAdapter;
    private SideBar        sideBar;

    private TextView          dialogView;

    public static String customerInfoKey = "customer_info";

    @Override
    protected void loadContentView()
    {
        setContentView(R.layout.activity_choose_customer);
    }

    @Override
    protected void initView()
    {
        instance = this;
        closeView = (TextView) getView(R.id.tv_close);
        // The search bar lives in a separately inflated view that becomes the list's header, so
        // its children are found in headView rather than through getView.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.search_head_view, null);
        searchBar = (RelativeLayout) AbViewUtil.findView(headView, R.id.rl_search);
        searchInput = (EditText) AbViewUtil.findView(headView, R.id.edt_search);
        pullLayout = (KkPullLayout) getView(R.id.mKkPullLayout);
        recyclerView = (RecyclerView) getView(R.id.xRecyclerView);
        sideBar = (SideBar) getView(R.id.sidebar);

        dialogView = (TextView) getView(R.id.dialog);
        sideBar.setTextView(dialogView);

        GradientDrawable defaultDrawable = new AbDrawableUtil(this)
                .setShape(0).setCornerRadius(5.0F)
                .setColorRes(R.color.sys_white).getDrawable();
        searchBar.setBackgroundDrawable(defaultDrawable);
        // The 10000 here matches the size passed to getCustomerList in loadCustomers.
        refreshHelper = new PullRefreshHelper(10000, 1, this);
        refreshHelper.setupPtrLayout(pullLayout);
        emptyViewHelper = new AbEmptyViewHelper(pullLayout,this);

        customerAdapter = new ChooseCustomerAdapter(this);
        recyclerBuild = new RecyclerBuild(recyclerView)
                .setLinearLayout(true)
                .bindAdapter(customerAdapter, true).addHeadView(headView);
        // Must run after addHeadView; otherwise the wrapper's header count would not include the
        // search row.
        customerAdapter.setHeadCount(recyclerBuild.getWrapAdapter().getHeadersCount());
        customerAdapter.setOnAdapterItemListener(
                new MultiItemTypeRecyclerAdapter.OnAdapterClickListener()
                {
                    @Override
                    public void onItemClick(int i, ViewRecycleHolder viewRecycleHolder)
                    {
                        // The holder's position counts the search header, so getRealPosition
                        // converts it to an index into the adapter's own data list.
                        int position = recyclerBuild.getWrapAdapter().getRealPosition(viewRecycleHolder.getAdapterPosition());
                        Intent intent = new Intent();
                        intent.putExtra(customerInfoKey, (Serializable)customerAdapter.getDatas().get(position));
                        // Item taps answer with result code 232, while a forwarded search result
                        // uses RESULT_OK, so callers have to check both.
                        setResult(232,intent);
                        finish();
                    }
                });
    }

    @Override
    protected void initData()
    {
        loadCustomers(refreshHelper.getStartPage(), 4, 0);
    }

    @Override
    protected void initListener()
    {
        setClickListener(closeView, this);
        setClickListener(searchBar, this);
        sideBar.setOnTouchingLetterChangedListener(
                new SideBar.OnTouchingLetterChangedListener()
                {
                    @Override
                    public void onTouchingLetterChanged(String s)
                    {
                        // Returns -1 when no customer starts with the touched letter, in which
                        // case the list does not move.
                        int position = customerAdapter.getPositionForSection(s.charAt(0));
                        if (position != -1)
                        {
                            // The section position is an index into the data, while the
                            // RecyclerView also counts the header; with one header, data index 3
                            // scrolls to position 4.
                            recyclerView.smoothScrollToPosition(position + recyclerBuild.getHeadCount());
                        }
                    }
                });
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        switch (v.getId())
        {
            case R.id.rl_search:

                // With fromType 2 the search runs for a result; any other fromType does nothing,
                // and with no extra at all the search opens without a result.
                if(getIntent().hasExtra(SearchCustomerActivity.fromTypeKey))
                {
                    int fromType = getIntent().getIntExtra(SearchCustomerActivity.fromTypeKey,0);
                    if(fromType == 2)
                    {
                        Intent intent = new Intent(this, SearchCustomerActivity.class);
                        intent.putExtra(SearchCustomerActivity.fromTypeKey,2);
                        startActivityForResult(intent, 237);
                    }
                }else
                    KJActivityManager.getInstance().startActivityByClass(this, SearchCustomerActivity.class);
                break;
            case R.id.tv_close:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore()
    {
        // Every load passes 4 and 0 as alermCode and orderCode.
        loadCustomers(refreshHelper.getNextPage(), 4, 0);
    }

    @Override
    public void onRefresh()
    {
        loadCustomers(refreshHelper.getStartPage(), 4, 0);
    }

    /**
     * 加载客户列表数据
     *
     * @param pageIndex 页码
     */
    public void loadCustomers(final int pageIndex, int alermCode, int orderCode)
    {
        NetSubscriber<CustomerListBean> subscriber = new NetSubscriber<CustomerListBean>(netWorkLoading){
            @Override
            public void onSuccess(KKHttpResult<CustomerListBean> result)
            {
                // A successful but empty page changes nothing: the adapter keeps its items and
                // handleListResult is not called.
                if (AbPreconditions.isNotEmpty(result.getData().getDataList()))
                {
                    // Runs before the items reach the adapter, so side bar lookups already see "#"
                    // for non-letter names.
                    normalizeFirstLetters(result.getData().getDataList());
                    // pageIndex is captured as final so the callback can tell a start-page load,
                    // which replaces the list, from a next-page load, which appends.
                    if (pageIndex == refreshHelper.getStartPage())
                    {
                        customerAdapter.replaceAll(result.getData().getDataList());
                        refreshHelper.handleListResult(true, result.getData().getDataList(), pullLayout);
                    }
                    else
                    {
                        customerAdapter.addAll(result.getData().getDataList());
                        refreshHelper.handleListResult(false, result.getData().getDataList(), pullLayout);
                    }
                    List<CustomerListItemBean> customers = result.getData().getDataList();
                    if (customers != null) {
                        // Saves each customer's NIM uid, Easemob id and active flag through
                        // HxToNimDao after the list has been updated.
                        for (CustomerListItemBean c : customers) {
                            //存储客戶id
                            HxToNimDao.saveAndUpdate(c.getClientNimUid(), c.getClientEasemob(), c.isClientActiveNimKber());
                        }
                    }
                }
            }
            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
                // Hands the error to the refresh helper together with the pull layout.
                refreshHelper.finishRefresh(e, pullLayout);
            }


            @Override
            public void dismissLoading(Throwable e)
            {
                super.dismissLoading(e);
                // Passes the current items, the error and clickListener to the empty-view helper;
                // clickListener reloads from the start page.
                emptyViewHelper.showErrorView(customerAdapter.getDatas(), e, clickListener);
            }
        };
        AbRxJavaUtils.subscribeOnMain(TestApi.getInstance().getCustomerList(pageIndex, 10000, alermCode, orderCode),bindLifecycle(),subscriber);
    }
    /**
     * Retry handler for the error view; it repeats the same start-page request as initData and
     * onRefresh.
     */
    View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        @Instrumented
        public void onClick(View v)
        {
            VdsAgent.onClick(this, v);
            loadCustomers(refreshHelper.getStartPage(), 4, 0);
        }
    };

    @Override
    public boolean hasCustomHeader()
    {
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the search launched with request code 237 is handled: its OK intent is passed on as
        // this activity's result and this activity closes.
        if(requestCode == 237 && resultCode == Activity.RESULT_OK)
        {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * 把不是A-Z开头的首字母统一变成#
     */
    private List<CustomerListItemBean> normalizeFirstLetters(final List<CustomerListItemBean> data) {
        for (CustomerListItemBean r : data) {
            // matches needs the whole string to fit, so only a single uppercase letter is kept:
            // "B" stays, while "b", "AB" or "3" become "#"; a null letter is left as is.
            if (r.getFirstLetter() != null && !r.getFirstLetter().matches("^[A-Z]")) {
                r.setFirstLetter("#");
            }
        }
        return data;
    }
}

/*
 * Shows the broker's customers of one type, fetched in a single request, sorted, and indexed by
 * first letter through a side bar. A header row opens tag management or a search pane, and a
 * footer shows the count. initData reads the type from the arguments and loads the list.
 * Pull-to-refresh, load-more and bus response 2001 all repeat the full load, while response 2003
 * and onResume only redraw rows that are already loaded. Search mode swaps the list layout for the
 * search layout and filters the already-loaded customers in memory, with no network call. Each
 * switch is reported to searchListener.
 */
package com.kakao.topbroker.control.customer.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.view.ClearableEditTextWithIcon;
import com.common.support.view.SideBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.BrokerCustomer;
import com.kakao.topbroker.control.customer.CustomerUtils;
import com.kakao.topbroker.control.customer.activity.TagManagerActivity;
import com.kakao.topbroker.control.customer.adapter.CustomerListAdapter;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

public class CustomerListFragment extends BaseCustomerFragment implements IPullRefreshLister {

    private RecyclerView recyclerView;
    private KkPullLayout pullLayout;
    private TextView tipView;
    private SideBar sideBar;


    private RecyclerBuild recyclerBuild;

    private ImageView searchIcon;
    private ClearableEditTextWithIcon searchEdit;
    private TextView cancelText;
    private RecyclerView searchRecyclerView;


    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;
    private AbEmptyViewHelper searchEmptyViewHelper;

    private RelativeLayout searchLayout;
    private RelativeLayout searchHeaderLayout;

    private RelativeLayout listLayout;
    private View headerView;
    private View footerView;
    private RelativeLayout gotoSearchLayout;
    private TextView gotoSearchText;

    private TextView footerCountText;

    private CustomerListAdapter adapter;
    private CustomerListAdapter searchAdapter;

    /**
     * Integer type in string form; loadCustomerList passes it through Integer.parseInt, so it must
     * hold a decimal integer. Defaults to "0" when no argument is given.
     */
    private String customerType = "0";

    /**
     * Stores the type under the "CUSTOMER" key, which initData reads back; use this factory so the
     * type survives fragment re-creation through its arguments.
     */
    public static CustomerListFragment newInstance(String customerType) {
        CustomerListFragment fragment = new CustomerListFragment();
        Bundle args = new Bundle();
        args.putString("CUSTOMER", customerType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleResponse(BaseResponse response) {
        super.handleResponse(response);
        // Response 2001 triggers a full reload. Response 2003 only rebinds the existing rows, and
        // is skipped while the list is empty or not yet loaded.
        switch (response.getCode()) {
            case 2001:
                loadCustomerList(true);
                break;
            case 2003:
                if (AbPreconditions.checkNotEmptyList(adapter.getDatas()))
                    adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the visible rows from the adapter's current data on every return to the screen;
        // with no data loaded yet there is nothing to rebind.
        if (AbPreconditions.checkNotEmptyList(adapter.getDatas()))
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void bindViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.xRecyclerView);
        pullLayout = (KkPullLayout) rootView.findViewById(R.id.kkPullLayout);
        tipView = (TextView) rootView.findViewById(R.id.tv_tip);
        sideBar = (SideBar) rootView.findViewById(R.id.tvSideBar);
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_search);
        searchHeaderLayout = (RelativeLayout) rootView.findViewById(R.id.rl_search_header);
        cancelText = (TextView) rootView.findViewById(R.id.tv_cancel);
        searchIcon = (ImageView) rootView.findViewById(R.id.img_search);
        searchEdit = (ClearableEditTextWithIcon) rootView.findViewById(R.id.edt_search);
        searchRecyclerView = (RecyclerView) rootView.findViewById(R.id.ry_search);
        listLayout = (RelativeLayout) rootView.findViewById(R.id.ry_list);

        // Header and footer are inflated without a parent; RecyclerBuild attaches them to the list
        // below, so the header takes adapter position 0.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_customer_list_tag_manager, null);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.foot_customer_list_all_num, null);

        gotoSearchLayout = (RelativeLayout) findView(headerView, R.id.rl_goto_search);
        gotoSearchText = (TextView) findView(headerView, R.id.tv_goto_search);

        footerCountText = (TextView) findView(footerView, R.id.tv_cnt);

        // Page size Integer.MAX_VALUE with start page 1 means the whole list arrives in one
        // request; load-more is also switched off on the pull layout below.
        pullRefreshHelper = new PullRefreshHelper(Integer.MAX_VALUE, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);

        // Two separate empty helpers: one covers the pull layout of the main list, the other
        // covers only the search results, so "no result" never hides the main list.
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, getActivity());
        emptyViewHelper.setEmptyView(String.format(BaseLibConfig.getString(R.string.tb_customer_empty), "") , R.drawable.wx_group_default);
        searchEmptyViewHelper = new AbEmptyViewHelper(searchRecyclerView, getActivity());
        searchEmptyViewHelper.setEmptyView("未找到相关结果", R.drawable.ic_null_data);

        pullLayout.setHeadColor(getResources().getColor(R.color.transparent));
        pullLayout.setLoadMoreEnable(false);

        // The main adapter and the search adapter are the same class and differ only by this
        // boolean flag; only the main list gets a header and footer.
        adapter = new CustomerListAdapter(context, false);
        recyclerBuild = new RecyclerBuild(recyclerView)
                .setLinearLayout(true)
                .bindAdapter(adapter, true)
                .addHeadView(headerView)
                .addFootView(footerView);

        // The search list has no header, so its positions map directly onto searchAdapter rows.
        searchAdapter = new CustomerListAdapter(context, true);
        new RecyclerBuild(searchRecyclerView)
                .setLinearLayout(true)
                .bindAdapter(searchAdapter, true);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_customer_list2;
    }

    @Override
    protected void initData() {
        emptyViewHelper.showLoadingView();
        Bundle args = getArguments();
        if (args != null) {
            customerType = args.getString("CUSTOMER", "0");
        } else {
            customerType = "0";
        }
        loadCustomerList(true);
    }

    @Override
    protected void setListener() {
        sideBar.setTextView(tipView);
        headerView.setOnClickListener(this);
        // Scroll targets are adapter positions offset by the header count. Example: with one
        // header and the first 'C' customer at data index 5, the list scrolls to position 6. The
        // "↑" entry, inserted at index 0 in onSuccess, jumps to position 0, which is the header
        // itself.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (s.equals("↑")) {
                    scrollToPosition(0);
                } else {
                    int position = adapter.getPositionForLetter(s.charAt(0));
                    // -1 means no customer starts with that letter, so the list stays where it is.
                    if (position != -1) {
                        scrollToPosition(position + recyclerBuild.getHeaderCount());
                    }
                }
            }
        });

        gotoSearchLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is set before the rows are replaced, so the new rows bind with the
                // current keyword. The rows come from filtering adapter.getDatas() in memory, so
                // search only covers what the last load returned.
                searchAdapter.setKeyword(s.toString());
                searchAdapter.replaceAll(CustomerUtils.searchCustomers(s.toString(), adapter.getDatas()));

                // Empty text restores the normal search view instead of showing "not found";
                // setSearchMode relies on this when it clears the text.
                if (s.length() == 0)
                    searchEmptyViewHelper.restoreView();
                else
                    searchEmptyViewHelper.handleResult(searchAdapter.getDatas(), null, null);
            }
        });
    }

    /**
     * Brings position n to the top of the list in one of three cases. If n is above the visible
     * range, scrollToPosition already lands it at the top. If it is visible, the list scrolls by
     * its child's top offset. If it is below, scrollToPosition only brings it in at the bottom, so
     * a re-run is posted after layout; on that pass n is visible and gets aligned. Example: with
     * rows 10 to 20 visible, n=15 scrolls by the top of child 5, while n=40 scrolls and then
     * retries.
     */
    private void scrollToPosition(int n) {
        LinearLayoutManager manager = ((LinearLayoutManager) recyclerView.getLayoutManager());
        if (null != manager) {

            int firstItemPosition = manager.findFirstVisibleItemPosition();
            int lastItemPosition = manager.findLastVisibleItemPosition();

            if (n < firstItemPosition) {
                recyclerView.scrollToPosition(n);
            } else if (n <= lastItemPosition) {
                // getChildAt indexes visible children only, hence the subtraction of the first
                // visible position.
                int top = recyclerView.getChildAt(n - firstItemPosition).getTop();
                recyclerView.scrollBy(0, top);
            } else {
                recyclerView.scrollToPosition(n);
                final int position = n;
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollToPosition(position);
                    }
                });
            }
        }
    }

    @Override
    public void onViewClicked(View v) {
        super.onViewClicked(v);
        if (v == headerView) {
            // The context is cast to Activity, so this fragment must be hosted directly by an
            // Activity.
            TagManagerActivity.start((Activity) context);
        } else if (v == gotoSearchLayout) {
            setSearchMode(true);
        } else if (v == cancelText) {
            setSearchMode(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more is disabled on the layout; if it fires anyway, it repeats the same full-list
        // request.
        loadCustomerList(false);
    }

    @Override
    public void onRefresh() {
        loadCustomerList(true);
    }

    /**
     * Retry action handed to the empty or error view; VdsAgent.onClick forwards the click to the
     * analytics SDK before the reload.
     */
    View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            loadCustomerList(false);
        }
    };

    /**
     * Toggles between the list and search layouts, shows or hides the keyboard and notifies the
     * listener. Clearing searchAdapter and then the text leaves the search pane empty on both
     * entry and exit. Setting the text to "" also fires afterTextChanged, which restores the
     * search empty view.
     */
    private void setSearchMode(boolean isSearch) {
        if (isSearch) {
            searchLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            AbSUtil.showSoftInput(searchEdit, getActivity());
        } else {
            searchLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            AbSUtil.hideSoftInput(getActivity());
        }

        if (searchListener != null)
            searchListener.onSearchChanged(isSearch);

        searchAdapter.clear();
        searchEdit.setText("");
    }

    /**
     * The request is bound to the fragment's lifetime through bindUntilDestroy. The server's list
     * is sorted with CustomerUtils, replaces the adapter contents, and rebuilds the side bar
     * letters and the footer count.
     */
    public void loadCustomerList(final boolean isPullLoad) {
        final BaseBrokerApiManager apiManager = BaseBrokerApiManager.getInstance();
        apiManager
                .create(BrokerServiceApi.class)
                .getCustomerListV6(Integer.parseInt(customerType), null)
                .compose(bindUntilDestroy())
                .compose(Transform.applyCommonTransform())
                .subscribe(new NetSubscriber<List<BrokerCustomer>>() {
                    @Override
                    public void dismissLoading(Throwable throwable) {
                        super.dismissLoading(throwable);
                        // Only the failure path is handled here: refresh stops and the error or
                        // empty view appears over whatever data is already shown. The success path
                        // updates the views in onSuccess.
                        if (throwable != null) {
                            pullRefreshHelper.finishRefresh(throwable, pullLayout);
                            emptyViewHelper.handleResult(adapter.getDatas(), throwable, refreshClickListener);
                        }
                    }

                    @Override
                    public void onSuccess(KKHttpResult<List<BrokerCustomer>> firstResult) {
                        // With null data, none of the list, side bar, refresh state or empty view
                        // is updated.
                        if(null!=firstResult.getData()) {
                            List<BrokerCustomer> customers = CustomerUtils.getInstance().sortCustomers(firstResult.getData());
                            if (customers != null) {
                                adapter.replaceAll(customers);
                                List<String> sideBarList = new ArrayList<>();
                                String lastLetter = "";
                                // Collects each first letter once, skipping blanks, and relies on
                                // the sorted order to keep equal letters adjacent, since only
                                // consecutive repeats are dropped. Example: letters A, A, B, "",
                                // B, C give [A, B, C]; "↑" is then prepended.
                                for (BrokerCustomer data : customers) {
                                    if (!TextUtils.isEmpty(data.getFirstLetter())) {
                                        if (lastLetter.equals(data.getFirstLetter()))
                                            continue;
                                        sideBarList.add(data.getFirstLetter());
                                        lastLetter = data.getFirstLetter();
                                    }
                                }
                                if (sideBarList.size() > 0) {
                                    sideBarList.add(0, "↑");
                                    sideBar.setLetters(sideBarList.toArray(new String[0]));
                                    sideBar.invalidate();
                                    sideBar.setVisibility(View.VISIBLE);
                                } else {
                                    // INVISIBLE rather than GONE, so the side bar keeps its space
                                    // in the layout.
                                    sideBar.setVisibility(View.INVISIBLE);
                                }
                                // Shows customers.size(), the number of customers after sorting.
                                footerCountText.setText(String.format(getString(R.string.txt_customer_list_foot_num), customers.size()));
                            } else {
                                // If sorting returns null, the adapter keeps its old rows and
                                // those rows drive the refresh and empty state below.
                                if (adapter.getDatas() != null)
                                    customers = adapter.getDatas();
                            }
                            // Always reported as a first-page result, since the whole list comes
                            // in one request.
                            pullRefreshHelper.handleListResult(true, customers, pullLayout);

                            emptyViewHelper.handleResult(customers, null, refreshClickListener);
                        }
                    }

                });
    }

}

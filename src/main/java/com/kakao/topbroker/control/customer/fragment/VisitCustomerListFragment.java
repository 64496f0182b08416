/*
 * Shows the broker's micro-store visitors page by page, 14 per page from page 1, with
 * pull-to-refresh and load-more. Tapping a row opens that visitor's visit record by openId. The
 * footer shows the total view count from each response. Search mode hides the list and queries the
 * server with the typed keyword. Each keystroke cancels the previous search request, and a
 * response is applied only if the keyword still matches the text. Entering or leaving search is
 * reported to searchListener.
 */
package com.kakao.topbroker.control.customer.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.DialogAddCustomer;
import com.common.support.view.ClearableEditTextWithIcon;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.WxCustomerListBean;
import com.kakao.topbroker.bean.get.orderdetail.WeixinCustomerDetailDTOListBean;
import com.kakao.topbroker.control.customer.adapter.VisitorCustomerListAdapter;
import com.kakao.topbroker.control.microstore.activity.VisitorVisitRecordActivity;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbSUtil;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import rx.Subscription;

public class VisitCustomerListFragment extends BaseCustomerFragment implements IPullRefreshLister {

    private KkPullLayout pullLayout;
    private RecyclerView listRecyclerView;


    RecyclerBuild recyclerBuild;
    DialogAddCustomer addCustomerDialog;

    private ImageView searchIcon;
    private ClearableEditTextWithIcon searchEdit;
    private TextView cancelText;
    private RecyclerView searchRecyclerView;

    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;
    private AbEmptyViewHelper searchEmptyViewHelper;

    private RelativeLayout searchLayout;
    private RelativeLayout searchHeaderLayout;

    private LinearLayout listLayout;
    private View headerView;
    private View footerView;
    private RelativeLayout gotoSearchLayout;
    private TextView gotoSearchText;

    private TextView footerCountText;
    private VisitorCustomerListAdapter adapter;
    private VisitorCustomerListAdapter searchAdapter;

    /**
     * The search request currently in flight, kept so the next keystroke can cancel it before
     * starting a new one.
     */
    private Subscription searchSubscription;



    /**
     * Creates the fragment with empty arguments; it needs no parameters.
     */
    public static VisitCustomerListFragment newInstance() {
        VisitCustomerListFragment fragment = new VisitCustomerListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews(View rootView) {
        pullLayout = (KkPullLayout) rootView.findViewById(R.id.kkPullLayout);
        listRecyclerView = (RecyclerView) rootView.findViewById(R.id.xRecyclerView);

        listLayout = (LinearLayout) rootView.findViewById(R.id.ll_list);
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.rl_search);
        searchHeaderLayout = (RelativeLayout) rootView.findViewById(R.id.rl_search_header);
        cancelText = (TextView) rootView.findViewById(R.id.tv_cancel);
        searchIcon = (ImageView) rootView.findViewById(R.id.img_search);
        searchEdit = (ClearableEditTextWithIcon) rootView.findViewById(R.id.edt_search);
        searchRecyclerView = (RecyclerView) rootView.findViewById(R.id.ry_search);



        // Page size 14 and start page 1. onRefresh and the retry button reload getStartPage, while
        // onLoadMore requests getNextPage.
        pullRefreshHelper = new PullRefreshHelper(14,1,this);
        pullRefreshHelper.setupPtrLayout(pullLayout);

        emptyViewHelper = new AbEmptyViewHelper(pullLayout,getActivity());
        pullLayout.setHeadColor(getResources().getColor(R.color.transparent));
        // The empty hint is two lines in two grey tones, built as HTML and rendered through
        // Html.fromHtml.
        String addCutomerHint = "<font color='#999999'>" + getString(R.string.micro_store_no_customer) + "</font><br/><font color='#cccccc'>" + getString(R.string.micro_store_share_hint) + "</font>";
        emptyViewHelper.setEmptyView(Html.fromHtml(addCutomerHint),R.drawable.wx_group_default);
        searchEmptyViewHelper = new AbEmptyViewHelper(searchRecyclerView,getActivity());
        searchEmptyViewHelper.setEmptyView("未找到相关结果", R.drawable.ic_null_data);

        headerView=LayoutInflater.from(getActivity()).inflate(R.layout.header_customer_list_tag_manager,null);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_my_visit_customer,null);
        footerCountText = (TextView) findView(footerView,R.id.tv_cnt);
        gotoSearchLayout = (RelativeLayout) findView(headerView, R.id.rl_goto_search);
        gotoSearchText = (TextView) findView(headerView, R.id.tv_goto_search);
        // Reuses the customer-list header layout but hides its tag-manager row, leaving only the
        // search entry.
        findView(headerView, R.id.rl_tag_manager).setVisibility(View.GONE);
        adapter = new VisitorCustomerListAdapter(context);
        recyclerBuild = new RecyclerBuild(listRecyclerView)
                .setLinearLayout(true)
                .bindAdapter(adapter, true)
                .addFootView(footerView)
                .addHeadView(headerView)
                .setItemDecoration(AbScreenUtil.dip2px(15f), AbScreenUtil.dip2px(15f), -1, -1, false)
                .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        // Opens the visit record of the tapped visitor, identified by the openId
                        // of the main adapter's item at the clicked position.
                        VisitorVisitRecordActivity.start(getActivity(), VisitCustomerListFragment.this.adapter.getItem(position).getOpenId());
                    }
                });


        searchAdapter = new VisitorCustomerListAdapter(context);
        new RecyclerBuild(searchRecyclerView)
                .setLinearLayout(true)
                .bindAdapter(searchAdapter, true)
                .setItemDecoration(AbScreenUtil.dip2px(15f), AbScreenUtil.dip2px(15f), -1, -1, false)
                .setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        // Same as above, but the item is read from searchAdapter, since this
                        // listener serves the search list.
                        VisitorVisitRecordActivity.start(getActivity(), VisitCustomerListFragment.this.searchAdapter.getItem(position).getOpenId());
                    }
                });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_visit_customer_list;
    }

    @Override
    protected void initData() {
       // The loading view stays up until dismissLoading hands the result to emptyViewHelper.
       emptyViewHelper.showLoadingView();
        loadVisitorList(pullRefreshHelper.getStartPage());

        addCustomerDialog=new DialogAddCustomer();
    }

    @Override
    protected void setListener() {

        gotoSearchLayout.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchAdapter.setKeyword(editable.toString());
                // Non-empty text starts a server search; empty text clears the results and
                // restores the search view without a request.
                if(editable.length()>0)
                    searchVisitors(editable.toString());
                else {
                    searchAdapter.clear();
                    searchEmptyViewHelper.restoreView();
                }
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Records the click for analytics, then passes it to the base handler before checking for
        // the search entry and cancel views.
        VdsAgent.onClick(this, view);
        super.onClick(view);
        if (view == gotoSearchLayout) {
            setSearchMode(true);
        } else if (view == cancelText) {
            setSearchMode(false);
        }
    }

    /**
     * Besides swapping the list and search layouts and the keyboard, it hides the header's search
     * entry while searching. Clearing the adapter and the text resets the search pane each time;
     * the empty text also fires afterTextChanged, which restores the empty view.
     */
    private void setSearchMode(boolean isSearch) {
        if (isSearch) {
            gotoSearchLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            AbSUtil.showSoftInput(searchEdit, getActivity());
        } else {
            gotoSearchLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            AbSUtil.hideSoftInput(getActivity());
        }

        if (searchListener != null)
            searchListener.onSearchChanged(isSearch);

        searchAdapter.clear();
        searchEdit.setText("");
    }

    @Override
    public void onLoadMore() {
        loadVisitorList(pullRefreshHelper.getNextPage());
    }

    @Override
    public void onRefresh() {
        loadVisitorList(pullRefreshHelper.getStartPage());
    }

    /**
     * When page equals the start page, the rows are replaced and reported as a first page; any
     * other page is appended and reported as a continuation, letting the helper track paging.
     * Example: refresh loads page 1 and replaces the rows, then load-more asks the helper for the
     * next page and appends it.
     */
    public void loadVisitorList(final int page) {
        BaseBrokerApiManager
                .getInstance()
                .create(BrokerServiceApi.class)
                .getWeixinCustomerListV2(page, pullRefreshHelper.getPageSize(), null)
                .compose(Transform.applyCommonTransform())
                .compose(bindUntilDestroy())
                .subscribe(new NetSubscriber<WxCustomerListBean>() {
                    @Override
                    public void onSuccess(KKHttpResult<WxCustomerListBean> result) {
                        // Reads result.getData() without a null check, so a success response must
                        // carry data. The footer shows totalViewNum from the server, not the
                        // number of loaded rows.
                        footerCountText.setText(String.format(getString(R.string.micro_store_visitor_foot_num), result.getData().getTotalViewNum()));
                        footerCountText.setVisibility(View.VISIBLE);
                        if (page==pullRefreshHelper.getStartPage()) {
                            adapter.replaceAll(result.getData().getWeixinCustomerDetailDTOList());
                            pullRefreshHelper.handleListResult(true, result.getData().getWeixinCustomerDetailDTOList(), pullLayout);
                        }else {
                            adapter.addAll(result.getData().getWeixinCustomerDetailDTOList());
                            pullRefreshHelper.handleListResult(false,  result.getData().getWeixinCustomerDetailDTOList(), pullLayout);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // On failure the footer is hidden and the refresh or load-more indicator
                        // is stopped with the error.
                        footerCountText.setVisibility(View.GONE);
                        pullRefreshHelper.finishRefresh(throwable, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable throwable) {
                        super.dismissLoading(throwable);
                        // Passes the adapter's current rows and the throwable to the empty helper,
                        // which chooses what to show; a retry goes through emptyRetryListener.
                        emptyViewHelper.handleResult(adapter.getDatas(), throwable, emptyRetryListener);
                    }
                });
    }


    public void searchVisitors(final String keyword) {
        // Cancels any unfinished search so an older keyword's response cannot arrive after a newer
        // one starts.
        if ( searchSubscription!=null && !searchSubscription.isUnsubscribed())
            searchSubscription.unsubscribe();

        searchSubscription =  BaseBrokerApiManager
                .getInstance()
                .create(BrokerServiceApi.class)
                .getWeixinCustomerListV2(1, pullRefreshHelper.getPageSize(), keyword)
                .compose(Transform.applyCommonTransform())
                .compose(bindUntilDestroy())
                .subscribe(new NetSubscriber<WxCustomerListBean>() {
                    @Override
                    public void onSuccess(KKHttpResult<WxCustomerListBean> result) {
                        // Applies results only if the keyword still equals the field's text, so a
                        // response for text that has since changed is discarded.
                        if(null!=result&&null!=keyword&&keyword.contentEquals(searchEdit.getText().toString())){ searchAdapter.replaceAll(result.getData().getWeixinCustomerDetailDTOList());}
                    }
                    @Override
                    public void dismissLoading(Throwable throwable) {
                        super.dismissLoading(throwable);
                        // Uses whatever searchAdapter holds now, passing no error or retry
                        // listener.
                        searchEmptyViewHelper.handleResult(searchAdapter.getDatas(), null, null);
                    }
                });
    }

    /**
     * Retry from the empty or error view: restores the normal view, then reloads the first page.
     */
    View.OnClickListener emptyRetryListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            VdsAgent.onClick(this, view);
            emptyViewHelper.restoreView();
            loadVisitorList(pullRefreshHelper.getStartPage());
        }
    };
}

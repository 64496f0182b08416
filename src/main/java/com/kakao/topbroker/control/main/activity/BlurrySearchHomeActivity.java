/*
 * Runs a type-ahead search screen. Each edit of the search box trims the text and, when it is not
 * blank, sends a network query chosen by searchType. Only the reply that still matches the box is
 * grouped into sections and shown in the result list. initViews reads the launch extras before
 * anything else, because searchType also picks the history store and both values go into the
 * result adapter. The keyboard search action also records the keyword in history. A picked result
 * item goes back to the caller through finishWithResult, and clearing the box brings back the
 * history panel in place of the results.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.version6.BlurryMatchResult;
import com.kakao.topbroker.bean.version6.HomeBlurrySearchItem;
import com.kakao.topbroker.bean.version6.HomeBlurrySearchResult;
import com.kakao.topbroker.control.main.adapter.HistoryAdapter;
import com.kakao.topbroker.control.main.adapter.HomeBlurrySearchAdapter;
import com.kakao.topbroker.control.main.utils.StringHistoryUtils;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.library.flowlayout.FlowLayoutManager;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbSystemTool;
import com.dorvono.rxlibui.component.headerbar.StatusBarCompat;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the pull-refresh listener only to feed PullRefreshHelper; refresh and load-more are
 * switched off in initViews, so onRefresh and onLoadMore stay empty.
 */
public class BlurrySearchHomeActivity extends CBaseActivity implements IPullRefreshLister {

    /**
     * 开启的页面来源
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FromType {
    }

    /**
     * 匹配方式
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OperationType {
    }

    /**
     * No operationType extra is sent, so initViews falls back to 1, and under 1 showSearchResults
     * adds every section kind.
     */
    public static void startSearch(Activity activity, @FromType int searchType) {
        Intent intent = new Intent(activity, BlurrySearchHomeActivity.class);
        intent.putExtra("searchType", searchType);
        activity.startActivity(intent);
    }

    /**
     * Same as startSearch but also sends operationType; values 2 and 3 make showSearchResults keep
     * only the new-house, second-hand and rent sections.
     */
    public static void startSearchWithOperation(Activity activity, @FromType int searchType, @OperationType int operationType) {
        Intent intent = new Intent(activity, BlurrySearchHomeActivity.class);
        intent.putExtra("searchType", searchType);
        intent.putExtra("operationType", operationType);
        activity.startActivity(intent);
    }

    /**
     * Launched for a result: when the adapter reports a picked item, finishWithResult hands it
     * back under "selectItem" with RESULT_OK, and the caller receives it under requestCode.
     */
    public static void startSearchForResult(Activity activity, @FromType int searchType, @OperationType int operationType, int requestCode) {
        Intent intent = new Intent(activity, BlurrySearchHomeActivity.class);
        intent.putExtra("searchType", searchType);
        intent.putExtra("operationType", operationType);
        activity.startActivityForResult(intent, requestCode);
    }

    private LinearLayout parentLayout;
    private RelativeLayout headerLayout;
    private TextView cancelText;
    private RelativeLayout searchBar;
    private ImageView searchIcon;
    private EditText searchEdit;
    private ImageView cleanIcon;
    private LinearLayout historyLayout;
    private TextView clearHistoryText;
    private RecyclerView historyRecycler;
    private KkPullLayout pullLayout;
    private RecyclerView resultRecycler;

    private StringHistoryUtils historyUtils;
    private HistoryAdapter historyAdapter;
    protected HomeBlurrySearchAdapter resultAdapter;
    private AbEmptyViewHelper emptyHelper;
    private PullRefreshHelper pullRefreshHelper;

    /**
     * Last trimmed text of the box; the text watcher and the editor action both set it before
     * calling searchIfNeeded, which reads it.
     */
    protected String keyword;
    /**
     * 1 routes queries to homePageSearchV2 and 2 to matchWeiDian; any other value sends no query
     * at all.
     */
    private int searchType;
    /**
     * Initial 1 is replaced in initViews, which also defaults to 1 when the extra is absent.
     */
    private int operationType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.act_blurry_search_home);
    }


    @Override
    protected void initViews() {
        if (getIntent() != null) {
            searchType = getIntent().getIntExtra("searchType", 1);
            operationType = getIntent().getIntExtra("operationType", 1);
        }
        parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
        headerLayout = (RelativeLayout) findViewById(R.id.rl_header);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        searchBar = (RelativeLayout) findViewById(R.id.rl_search);
        searchIcon = (ImageView) findViewById(R.id.img_search);
        searchEdit = (EditText) findViewById(R.id.edt_search);
        cleanIcon = (ImageView) findViewById(R.id.img_clean);
        historyLayout = (LinearLayout) findViewById(R.id.ll_history);
        clearHistoryText = (TextView) findViewById(R.id.tv_clear_history);
        historyRecycler = (RecyclerView) findViewById(R.id.ry_history);
        resultRecycler = (RecyclerView) findViewById(R.id.ry_result);
        pullLayout = (KkPullLayout) findViewById(R.id.kk_pull_layout);

        // Refresh and load-more are disabled right after setup, so the list only ever shows the
        // result of one query at a time.
        pullRefreshHelper = new PullRefreshHelper(14, 1, this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        pullRefreshHelper.setRefreshEnabled(false);
        pullLayout.setLoadMoreEnable(false);
        // Wraps the result area; showSearchResults calls checkEmpty so a reply with no non-empty
        // section shows this tip.
        emptyHelper = new AbEmptyViewHelper(pullLayout, this);
        emptyHelper.setEmptyTip("未找到相关结果", R.drawable.ic_null_data);

        StatusBarCompat.setStatusBarColor(this, R.color.sys_white, parentLayout);

        //历史记录
        historyAdapter = new HistoryAdapter(this);
        historyRecycler.setLayoutManager(new FlowLayoutManager());
        new RecyclerBuild(historyRecycler)
                .bindAdapter(historyAdapter, true)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        // Setting the text fires afterTextChanged, which starts the search; the
                        // selection then moves the cursor to the end. The entry is not re-added to
                        // history here.
                        searchEdit.setText(historyAdapter.getItem(position));
                        searchEdit.setSelection(searchEdit.getText().length());
                    }
                });

        // The store key joins the runtime class's simple name with searchType, e.g. searchType 2
        // gives "BlurrySearchHomeActivity2", so each search kind keeps a separate history.
        historyUtils = new StringHistoryUtils(getClass().getSimpleName() + searchType);
        List<String> histotys = historyUtils.loadHistory();
        // A null or empty history keeps the panel hidden; otherwise the stored strings fill the
        // flow layout.
        if (histotys == null || histotys.size() == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyAdapter.replaceAll(histotys);
            historyLayout.setVisibility(View.VISIBLE);
        }

        // The adapter receives both launch values. A picked item ends the screen with that item,
        // and a picked keyword is added to history, with the list addHistory returns refilling the
        // history view.
        resultAdapter = new HomeBlurrySearchAdapter(this, searchType, operationType, new HomeBlurrySearchAdapter.ClickListener() {
            @Override
            public void onItemSelected(BlurryMatchResult selectItem) {
                finishWithResult(selectItem);
            }

            @Override
            public void onKeywordSelected(String keyword) {
                if (historyUtils != null) {
                    historyAdapter.replaceAll(historyUtils.addHistory(keyword));
                }
            }
        });
        new RecyclerBuild(resultRecycler)
                .setLinearLayout(true)
                .bindAdapter(resultAdapter, true);
    }

    @Override
    protected void bindListeners() {
        // All three views share this activity as click handler; onClick tells them apart by
        // reference.
        cleanIcon.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        clearHistoryText.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clean icon follows the raw length, so whitespace-only text such as "  "
                // shows the icon while the trimmed keyword is empty and no query is sent.
                if (s.length() > 0) {
                    cleanIcon.setVisibility(View.VISIBLE);
                } else {
                    cleanIcon.setVisibility(View.GONE);
                }
                // 文本变化中
                keyword = s.toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    // Every edit sends its own request with no delay; replies that arrive after
                    // further typing are discarded in showSearchResults.
                    searchIfNeeded();
                } else {
                    // 输入框为空
                    resultAdapter.clear();
                    if (historyAdapter.getItemCount() > 0)
                        historyLayout.setVisibility(View.VISIBLE);
                    emptyHelper.hideEmptyView();
                    pullLayout.setVisibility(View.GONE);
                }
            }
        });

        // 点击回车搜索
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED is accepted too, so an enter key that reports no specific
                // action also searches.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    keyword = searchEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        // Returning false on blank text leaves the key event to default handling.
                        return false;
                    }
                    // The text watcher has usually already queried this text, so the query is sent
                    // again; what this path adds is the history entry and hiding the keyboard.
                    searchIfNeeded();
                    historyAdapter.replaceAll(historyUtils.addHistory(keyword));
                    AbSystemTool.hideKeyboard(BlurrySearchHomeActivity.this);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Instrumented
    @Override
    public void onClick(View v) {
        // The click is passed to the analytics agent before the base class and this screen handle
        // it.
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == cleanIcon) {
            // Emptying the text goes through afterTextChanged's blank branch, which swaps results
            // back to history.
            searchEdit.setText("");
        } else if (v == cancelText) {
            finish();
        } else if (v == clearHistoryText) {
            // Stored history, adapter rows and panel are cleared together so the view matches the
            // store.
            historyUtils.clearHistory();
            historyAdapter.clear();
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the endpoint by searchType; a blank keyword or an unknown type sends nothing.
     */
    private void searchIfNeeded() {
        if (TextUtils.isEmpty(keyword))
            return;
        if (searchType == 1) {
            searchHomePage(keyword);
        } else if (searchType == 2) {
            matchWeidian(keyword);
        }
    }

    /**
     * Uses the same "selectItem" key that onActivityResult reads back, so a pick relayed from a
     * child screen reaches the caller in the same form.
     */
    private void finishWithResult(BlurryMatchResult selectItem) {
        Intent data = new Intent();
        data.putExtra("selectItem", selectItem);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * keyword is captured as a final parameter so the reply is compared against the text that was
     * queried, not the field, which later typing may have changed.
     */
    private void searchHomePage(final String keyword) {
        BrokerServiceApi brokerServiceApi = BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class);
        // Long.parseLong throws NumberFormatException unless AbUserCenter.getCityId() returns a
        // numeric string.
        brokerServiceApi.homePageSearchV2(keyword, HomeBlurrySearchItem.getTypeList()
                , 4, 1, Long.parseLong(AbUserCenter.getCityId()))
                .compose(Transform.applyCommonTransform())
                .compose(bindLifecycle())
                .subscribe(new NetSubscriber<HomeBlurrySearchResult>() {
                    @Override
                    public void onSuccess(KKHttpResult<HomeBlurrySearchResult> response) {
                        // A reply without data changes nothing on screen, leaving the earlier
                        // results or history in place.
                        if (response.getData() != null) {
                            showSearchResults(keyword, response.getData());
                        }
                    }
                });
    }

    /**
     * Same flow as searchHomePage, but this endpoint takes no city id.
     */
    private void matchWeidian(final String keyword) {
        BrokerServiceApi brokerServiceApi = BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class);
        brokerServiceApi.matchWeiDian(keyword, HomeBlurrySearchItem.getTypeList()
                , 4, 1)
                .compose(Transform.applyCommonTransform())
                .compose(bindLifecycle())
                .subscribe(new NetSubscriber<HomeBlurrySearchResult>() {
                    @Override
                    public void onSuccess(KKHttpResult<HomeBlurrySearchResult> result) {
                        if (result.getData() != null) {
                            showSearchResults(keyword, result.getData());
                        }
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        // Only delegates, so loading is dismissed exactly as the base subscriber
                        // does it.
                        super.dismissLoading(e);
                    }
                });
    }

    private void showSearchResults(String keyword, HomeBlurrySearchResult result) {
        // If the box text changed while the request was in flight, the late response is dropped.
        // This keeps results from covering newer results or the restored history view.
        if (!keyword.equals(searchEdit.getText().toString().trim()))
            return;
        // Sections are added only for non-null, non-empty lists, with type codes 1, 3, 6, 9 and 22
        // in that order; customers (44) are inserted at index 0. With operationType 1 and all
        // lists filled, the order is 44, 1, 3, 6, 9, 22; with operationType 2 it is 1, 3, 6.
        List<HomeBlurrySearchItem> searchItems = new ArrayList<>();
        if (result.getNewHouse() != null && result.getNewHouse().size() > 0) {
            searchItems.add(new HomeBlurrySearchItem(1, result.getNewHouse()));
        }
        if (result.getHouseSecond() != null && result.getHouseSecond().size() > 0) {
            searchItems.add(new HomeBlurrySearchItem(3, result.getHouseSecond()));
        }
        if (result.getHouseRent() != null && result.getHouseRent().size() > 0) {
            searchItems.add(new HomeBlurrySearchItem(6, result.getHouseRent()));
        }
        // operationType 2 and 3 leave out the village, news and customer sections.
        if (operationType != 2 && operationType != 3) {
            if (result.getVillage() != null && result.getVillage().size() > 0) {
                searchItems.add(new HomeBlurrySearchItem(9, result.getVillage()));
            }
            if (result.getNews() != null && result.getNews().size() > 0) {
                searchItems.add(new HomeBlurrySearchItem(22, result.getNews()));
            }
            if (result.getBrokerCustomers() != null && result.getBrokerCustomers().size() > 0) {
                searchItems.add(0, new HomeBlurrySearchItem(44, result.getBrokerCustomers()));
            }
        }
        // The keyword is set before replaceAll so the rows bound by the new data see the current
        // keyword.
        resultAdapter.setKeyword(keyword);
        resultAdapter.replaceAll(searchItems);
        pullLayout.setVisibility(View.VISIBLE);
        // The result area is made visible first so checkEmpty can show the empty tip over it when
        // no section was added.
        emptyHelper.checkEmpty(resultAdapter.getDatas(), null, null);
        historyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that answers with request code 100, result code 100 and a "selectItem"
        // extra has its item passed straight on to this screen's caller.
        if (requestCode == 100 && resultCode == 100 && data != null) {
            finishWithResult((BlurryMatchResult) data.getSerializableExtra("selectItem"));
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }
}

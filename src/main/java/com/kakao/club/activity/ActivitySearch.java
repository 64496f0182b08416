/*
 * Runs the club search screen in one of two modes, chosen by whether the launching Intent carries
 * a "whichType" extra. Without it, the page shows a search box, a locally stored history list and
 * four short result sections for brokers, companies, posts and topics. With it, the same activity
 * becomes a "more" page: it shows one category in a paged pull-to-refresh list for the keyword
 * passed in. Both modes send their request through loadSearchResult, which calls ClubApi search
 * and routes the one SearchResultVO into either the single paged adapter or the four section
 * adapters. History lives in searchHistory, mirrored by SearchDean rows in the local database,
 * with a non-stored "clear history" entry appended at the end.
 */
package com.kakao.club.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.support.utils.UserCache;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.BrokerSearchAdapter;
import com.kakao.club.adapter.PostSearchAdapter;
import com.kakao.club.adapter.SearchHistoryAdapter;
import com.kakao.club.adapter.TopicSearchAdapter;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.PublicUtils;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.BrokerInfoVO;
import com.kakao.club.vo.BrokerPostVO;
import com.kakao.club.vo.SearchDean;
import com.kakao.club.vo.TopicPostVO;
import com.kakao.club.vo.search.SearchResultVO;
import com.kakao.topbroker.R;
import com.lidroid.xutils.db.sqlite.Selector;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.dao.DBHelperUtils;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields such as adapter, page, pageNum, handler, context, loadingLayout, pullToRefreshListView
 * and netWorkLoading are used here without being declared, so they come from
 * ActivityAbsIPullToReView; only the "more" mode uses its single adapter and paging.
 */
public class ActivitySearch extends ActivityAbsIPullToReView
{

    HeadBar headBar;
    LinearLayout searchTopLayout;
    RelativeLayout mainLayout;
    EditText   searchEdit;
    TextView   searchButton;
    TextView   noDataText;

    /**
     * Each main-page category has a section layout, a "more" text that also shows the "nothing
     * found" message, a ListView and its adapter; loadSearchResult fills all four groups from one
     * response.
     */
    LinearLayout brokerLayout;
    TextView      moreBrokerText;
    ListView      brokerList;
    BrokerSearchAdapter brokerAdapter;
    LinearLayout companyLayout;
    TextView moreCompanyText;
    ListView companyList;
    BrokerSearchAdapter companyAdapter;
    LinearLayout postLayout;
    TextView     morePostText;
    ListView     postList;
    PostSearchAdapter postAdapter;

    /**
     * Hidden in initData and shown again with the other section layouts once a main-page result
     * arrives.
     */
    LinearLayout      postContainer;
    TextView          moreTopicsText;
    ListView          topicList;
    TopicSearchAdapter topicAdapter;

    /**
     * Visible only in "more" mode, where the pull-to-refresh list replaces the main sections.
     */
    RelativeLayout pullRefreshLayout;
    ListView       resultList;
    /**
     * The last searched term; it is reused by pull-to-refresh, passed as the keyword extra to
     * "more" pages and handed to adapters through setKeyword.
     */
    String         keyword;

    /**
     * Each successful response replaces these references outright, so they always hold the latest
     * response's lists, which may be null or empty.
     */
    private List<BrokerInfoVO> brokers   = new ArrayList<>();
    private List<BrokerInfoVO> companies = new ArrayList<>();
    private List<BrokerPostVO> posts     = new ArrayList<>();
    private List<TopicPostVO> topics     = new ArrayList<>();

    /**
     * Ordered newest first (descending id) when loaded, plus the trailing clear entry that
     * updateHistoryView adds and that is never saved.
     */
    List<SearchDean> searchHistory = new ArrayList<>();
    SearchHistoryAdapter historyAdapter;
    ListView              historyList;

    @Override
    protected void loadViewLayout()
    {
        setContentView(R.layout.activity_search_broker_new);
    }

    @Override
    protected void initView()
    {
        headBar = (HeadBar) findViewById(R.id.title_head);
        searchTopLayout = (LinearLayout) findViewById(R.id.LvSearchTop);
        mainLayout = (RelativeLayout) findViewById(R.id.rvMain);
        searchEdit = (EditText) findViewById(R.id.edtText_search);
        searchButton = (TextView) findViewById(R.id.txt_search);
        noDataText = (TextView) findViewById(R.id.tvNoData);

        brokerLayout = (LinearLayout) findViewById(R.id.lvBroker);
        moreBrokerText = (TextView) findViewById(R.id.tvMoreBroker);
        brokerList = (ListView) findViewById(R.id.listViewBroker);

        companyLayout = (LinearLayout) findViewById(R.id.lvCompany);
        moreCompanyText = (TextView) findViewById(R.id.tvMoreCompany);
        companyList = (ListView) findViewById(R.id.listViewCompany);

        postLayout = (LinearLayout) findViewById(R.id.lvPost);
        morePostText = (TextView) findViewById(R.id.tvMorePost);
        postList = (ListView) findViewById(R.id.listViewPost);

        postContainer = (LinearLayout) findViewById(R.id.ll_post);
        moreTopicsText = (TextView) findViewById(R.id.tv_more_topics);
        topicList = (ListView) findViewById(R.id.lv_topic);

        pullRefreshLayout = (RelativeLayout) findViewById(R.id.rvPullToRefreshListView);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // Both pull gestures are enabled on the "more" result list.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        resultList = pullToRefreshListView.getRefreshableView();
        historyList = (ListView) findViewById(R.id.lViSearchHistory);
    }

    @Override
    protected void initData()
    {
        MobclickAgent.onEvent(context, "A_CLUB_SS");
        noDataText.setVisibility(View.GONE);
        brokerLayout.setVisibility(View.GONE);
        companyLayout.setVisibility(View.GONE);
        postLayout.setVisibility(View.GONE);
        postContainer.setVisibility(View.GONE);
        // The "whichType" extra decides the mode; initNetData and loadSearchResult test the same
        // extra, so all three always agree on the mode.
        if (getIntent().hasExtra("whichType"))
        {
            headBar.setVisibility(View.VISIBLE);
            searchTopLayout.setVisibility(View.GONE);
            headBar.setTitleTvString(R.string.search_result);
            pullRefreshLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.rvHistory).setVisibility(View.GONE);

            int type = getIntent().getIntExtra("whichType", -1);
            // A missing extra reads as -1 and closes the screen, as does any non-positive code.
            if (type <= 0)
            {
                finish();
            }
            // Codes 3 (brokers) and 4 (companies) share BrokerSearchAdapter and pass the code to
            // it; 1 means posts and 2 means topics. These are the same codes the "more" links put
            // in the Intent in onClick.
            if (type == 3 || type == 4)
            {// 查看更多
                adapter = new BrokerSearchAdapter(context, handler, type);
            }
            else if (type == 1)
            {// 查看更多
                adapter = new PostSearchAdapter(context, handler);
            }
            else if (type == 2)
            {
                adapter = new TopicSearchAdapter(context, handler);
            }
            resultList.setAdapter(adapter);
            // A "more" page asks for this larger page size; loadSearchResult sends pageNum only
            // when whichType is non-zero.
            pageNum = ConfigMe.pageSizeLarge;
        }
        else
        {
            headBar.setVisibility(View.GONE);
            searchTopLayout.setVisibility(View.VISIBLE);
            pullRefreshLayout.setVisibility(View.GONE);

            // The main page keeps one adapter per category, with the same 3 and 4 codes used for
            // brokers and companies.
            brokerAdapter = new BrokerSearchAdapter(context, handler, 3);
            brokerList.setAdapter(brokerAdapter);
            companyAdapter = new BrokerSearchAdapter(context, handler, 4);
            companyList.setAdapter(companyAdapter);
            postAdapter = new PostSearchAdapter(context, handler);
            postList.setAdapter(postAdapter);
            topicAdapter = new TopicSearchAdapter(context, handler);
            topicList.setAdapter(topicAdapter);
        }

        // 初始化历史记录列表
        historyAdapter = new SearchHistoryAdapter(context, handler);
        historyList.setAdapter(historyAdapter);
        // Reads every stored SearchDean row, newest first.
        searchHistory = DBHelperUtils.getInstance().getAll(Selector.from(SearchDean.class).orderBy("id", true));
        // Shows the list with its clear entry appended, or the empty-history text if nothing is
        // stored.
        updateHistoryView();

        historyAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack()
        {
            @Override
            public void onClickCallBack(int iPosition, int iViewId)
            {
                if (iViewId == R.id.rvMain)
                {
                    // the last entry is the "clear history" item
                    if (iPosition == searchHistory.size() - 1)
                    {
                        // Clearing empties both the in-memory list and the table;
                        // updateHistoryView then finds the list empty and shows the no-data text.
                        searchHistory.clear();
                        DBHelperUtils.getInstance().deleteAll(SearchDean.class);
                        updateHistoryView();
                    } else
                    {
                        // Tapping a stored term searches at once with the full loading view, fills
                        // the box with the term and puts the cursor at its end. Unlike the search
                        // button, this path does not call saveSearchHistory, so the entry keeps
                        // its place in the list.
                        loadSearchResult(searchHistory
                                .get(iPosition).getSearchStr(),true);
                        searchEdit.setText(searchHistory
                                .get(iPosition).getSearchStr());
                        searchEdit.setSelection(searchEdit.getEditableText()
                                .length());
                        keyword = searchHistory
                               .get(iPosition).getSearchStr();
                        // Same view switch as the search button: results are shown, and the
                        // history panel and its empty text are hidden.
                        findViewById(R.id.scroll_content).setVisibility(
                                View.VISIBLE);
                        findViewById(R.id.rvHistory).setVisibility(View.GONE);
                        findViewById(R.id.txt_no_data).setVisibility(View.GONE);
                    }
                } else if (iViewId == R.id.img_delete)
                {
                    // The row is deleted first, while the list still holds it at iPosition;
                    // removing it from the list then keeps both in step.
                    DBHelperUtils.getInstance().delete(searchHistory.get(iPosition));
                    searchHistory.remove(iPosition);
                    updateHistoryView();
                }
            }
        });
    }

    /**
     * Stores a searched term so that it appears first in the history and only once. The first
     * entry that matches case-insensitively is removed from the list and the table. The break is
     * needed because removing during a for-each loop would make the next iteration throw
     * ConcurrentModificationException. Example: with "Kotlin" stored, searching "KOTLIN" deletes
     * that row and saves "KOTLIN" as a new row.
     */
    public void saveSearchHistory(String str)
    {
        for (SearchDean searchDean : searchHistory)
        {
            if (searchDean.getSearchStr().equalsIgnoreCase(str))
            {
                searchHistory.remove(searchDean);
                DBHelperUtils.getInstance().delete(searchDean);
                break;
            }
        }

        // Each row records the current user's broker club id along with the term.
        SearchDean sDean = new SearchDean(str, UserCache.getInstance()
                .getCurrentUser().getBrokerClubId());
        DBHelperUtils.getInstance().save(sDean);
        // Reloading from the table puts the new row first by id and drops the unsaved clear entry.
        // The history view is not refreshed here; onClick hides the history panel right after this
        // call.
        searchHistory = DBHelperUtils.getInstance().getAll(Selector.from(SearchDean.class).orderBy("id", true));
    }

    /**
     * Set once the clear entry has been appended, so later calls to updateHistoryView on this
     * screen never add a second one.
     */
    boolean emptyHistoryAdded;

    /**
     * Syncs the history panel with searchHistory: a non-empty list gets the clear entry appended
     * and is shown under its header, and an empty one shows the no-data text instead.
     */
    public void updateHistoryView()
    {
        if (StringUtil.isNotEmpty(searchHistory))
        {
            findViewById(R.id.txt_no_data).setVisibility(View.GONE);
            if (!emptyHistoryAdded)
            {
                // The clear entry uses the empty_history string as its text. The click handler
                // recognises it only by being the last position, not by its text.
                SearchDean sDean = new SearchDean(getString(R.string.empty_history), UserCache.getInstance()
                        .getCurrentUser().getBrokerClubId());
                searchHistory.add(sDean);
                emptyHistoryAdded = true;
            }
            historyAdapter.replaceAll(searchHistory);
            findViewById(R.id.rvHsitoryHead).setVisibility(View.VISIBLE);
        } else
        {
            // A fresh list ensures later add, remove and size calls have a list to work on,
            // whatever the table lookup returned.
            searchHistory = new ArrayList<>();
            findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
            findViewById(R.id.rvHsitoryHead).setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener()
    {
        // Only search and back are wired here; each "more" text gets this listener in
        // loadSearchResult, and only when its category has more than three results.
        findViewById(R.id.txt_search).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void initNetData()
    {
        // Only a "more" page loads on start, using the keyword from the Intent; the main page
        // waits for the user to search.
        if (getIntent().hasExtra("whichType"))
        {// 查看更多
            keyword = getIntent().getStringExtra("keyword");
            loadSearchResult(keyword,true);
        }
    }

    @Override
    public void onPullRefresh()
    {
        // Refresh reuses the last keyword and passes false, so the full loading view stays hidden.
        loadSearchResult(keyword,false);
    }

    @Override
    public void onEventReceived(BaseResponse baseResponse)
    {

    }

    @Override
    public boolean handleMessage(Message message)
    {
        // Handles a KResponseResult posted to the handler: any non-zero code resets the loading
        // layout to its default view, and code 2 also shows the server's message as a toast. It
        // always returns false.
        KResponseResult bean = (KResponseResult) message.obj;
        if (bean.getCode() != 0)
        {
            if (bean.getCode() == 2)
            {
                ToastUtils.showMessage(context, bean.getMessage());
            }
            loadingLayout.setDefault(defaultImg, defaultMsg);
            return false;
        }
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View view)
    {
        // The analytics agent records the click before any branch runs.
        VdsAgent.onClick(this, view);
        int i = view.getId();
        if (i == R.id.iv_back)
        {
            finish();

        } else if (i == R.id.txt_search)
        { // 搜索
            // Blank or whitespace-only input is ignored, with no history entry and no request.
            if (StringUtil.isBlank(searchEdit.getText().toString()))
            {
                return;
            }
            PublicUtils.hideSoftInputFromFocus(ActivitySearch.this);
            // 保存到搜索本地历史记录
            saveSearchHistory(searchEdit.getText().toString().trim());

            keyword = searchEdit.getText().toString().trim();
            loadSearchResult(keyword,true);
            findViewById(R.id.scroll_content).setVisibility(View.VISIBLE);
            findViewById(R.id.rvHistory).setVisibility(View.GONE);
            findViewById(R.id.txt_no_data).setVisibility(View.GONE);

        } else if (i == R.id.tvMoreBroker)
        {
            // Each "more" link relaunches this activity as a single-category page, using the code
            // that initData and loadSearchResult map to that category, together with the current
            // keyword.
            Intent intentBroker = new Intent(ActivitySearch.this, ActivitySearch.class);
            intentBroker.putExtra("whichType", 3);
            intentBroker.putExtra("keyword", keyword);
            startActivity(intentBroker);
        } else if (i == R.id.tvMoreCompany)
        {
            Intent intentCompany = new Intent(ActivitySearch.this, ActivitySearch.class);
            intentCompany.putExtra("whichType", 4);
            intentCompany.putExtra("keyword", keyword);
            startActivity(intentCompany);
        } else if (i == R.id.tvMorePost)
        {
            Intent intentPost = new Intent(ActivitySearch.this, ActivitySearch.class);
            intentPost.putExtra("whichType", 1);
            intentPost.putExtra("keyword", keyword);
            startActivity(intentPost);
        } else if (i == R.id.tv_more_topics)
        {
            Intent intentTopic = new Intent(ActivitySearch.this, ActivitySearch.class);
            intentTopic.putExtra("whichType", 2);
            intentTopic.putExtra("keyword", keyword);
            startActivity(intentTopic);
        }
    }

    /**
     * 加载查询数据
     *
     * @param query
     * @param isLoad
     */
    private void loadSearchResult(String query,boolean isLoad)
    {
        // Zero means the main page, which reads all four category lists from the one response; a
        // "more" page sends its own category code.
        int whichType = 0;
        if (getIntent().hasExtra("whichType"))
        {
            whichType = getIntent().getIntExtra("whichType", 0);
        }
        // The main page shows a "more" link only when a category's total count is above 3, the
        // same 3 passed here; a "more" page asks for its current page at its own page size.
        // Passing null instead of netWorkLoading keeps the full loading view hidden when
        // pull-to-refresh calls this with isLoad false.
        AbRxJavaUtils.subscribeOnMain(ClubApi.getApi().search(UserCache.getInstance().getCurrentUser().getBrokerClubId(),
                query,
                whichType,
                page,
                whichType == 0 ? 3 : pageNum), lifecycleProvider(), new NetSubscriber<SearchResultVO>(isLoad?netWorkLoading:null)
        {
            @Override
            public void onResult(KKHttpResult<SearchResultVO> kkHttpResult)
            {
                // A non-zero result code replaces the list with the default empty view and leaves
                // the section adapters unchanged.
                if (kkHttpResult.getCode() != 0)
                {// 数据加载异常
                    loadingLayout.setDefault(defaultImg,defaultMsg);
                    return;
                }

                SearchResultVO data = kkHttpResult.getData();
                // Null data leaves whatever is on screen as it was.
                if (data == null)
                {
                    return;
                }

                // These assignments come before the mode check, so both modes read their lists
                // from these fields.
                brokers = data.brokers;
                companies = data.companys;
                posts = data.postList;
                topics = data.topicList;

                // On a "more" page, only the list for the page's code is used. The instanceof
                // checks return early if the adapter made in initData does not match the code. The
                // keyword is given to the adapter before the base class's
                // listViewNotifyDataSetChanged fills the paged list.
                if (getIntent().hasExtra("whichType"))
                {// 点查看更多进入
                    int intExtra = getIntent().getIntExtra("whichType", 0);
                    switch (intExtra)
                    {
                        case 3:// 经纪人
                            if (!(adapter instanceof BrokerSearchAdapter))
                            {
                                return;
                            }
                            ((BrokerSearchAdapter) adapter).setKeyword(keyword);
                            listViewNotifyDataSetChanged(brokers);
                            break;
                        case 4:// 公司
                            if (!(adapter instanceof BrokerSearchAdapter))
                            {
                                return;
                            }
                            ((BrokerSearchAdapter) adapter).setKeyword(keyword);
                            listViewNotifyDataSetChanged(companies);
                            break;
                        case 1:// 帖子
                            if (!(adapter instanceof PostSearchAdapter))
                            {
                                return;
                            }
                            ((PostSearchAdapter) adapter).setKeyword(keyword);
                            listViewNotifyDataSetChanged(posts);
                            break;
                        case 2:// 话题
                            if (!(adapter instanceof TopicSearchAdapter))
                            {
                                return;
                            }
                            ((TopicSearchAdapter) adapter).setKeyword(keyword);
                            listViewNotifyDataSetChanged(topics);
                            break;

                    }
                } else
                {// 主搜索页面
                    // On the main page all sections become visible, then each is filled or marked
                    // empty. A non-empty list replaces the adapter contents, and the "more" link
                    // appears, clickable, only when the server's total is above 3. For example,
                    // brokersTotalCount 5 with 3 brokers returned shows the link, while a total of
                    // 3 hides it. An empty list clears the adapter and turns the link into a
                    // non-clickable "no more" message.
                    brokerLayout.setVisibility(View.VISIBLE);
                    companyLayout.setVisibility(View.VISIBLE);
                    postLayout.setVisibility(View.VISIBLE);
                    postContainer.setVisibility(View.VISIBLE);

                    if (StringUtil.isNotEmpty(brokers))
                    {
                        brokerAdapter.setKeyword(keyword);
                        brokerAdapter.replaceAll(brokers);
                        if (data.brokersTotalCount > 3)
                        {
                            moreBrokerText.setVisibility(View.VISIBLE);
                            moreBrokerText.setText(getString(R.string.more_broker));
                            moreBrokerText.setOnClickListener(ActivitySearch.this);
                        } else
                        {
                            moreBrokerText.setVisibility(View.GONE);
                        }
                    } else
                    {
                        brokerAdapter.clear();
                        moreBrokerText.setVisibility(View.VISIBLE);
                        moreBrokerText.setText(getString(R.string.no_more_broker));
                        moreBrokerText.setOnClickListener(null);
                    }

                    // Companies follow the same rule, using companysTotalCount and the company
                    // texts.
                    if (StringUtil.isNotEmpty(companies))
                    {
                        companyAdapter.setKeyword(keyword);
                        companyAdapter.replaceAll(companies);
                        if (data.companysTotalCount > 3)
                        {
                            moreCompanyText.setVisibility(View.VISIBLE);
                            moreCompanyText.setText(R.string.more_company);
                            moreCompanyText.setOnClickListener(ActivitySearch.this);
                        } else
                        {
                            moreCompanyText.setVisibility(View.GONE);
                        }
                    } else
                    {
                        companyAdapter.clear();
                        moreCompanyText.setVisibility(View.VISIBLE);
                        moreCompanyText.setText(getString(R.string.no_more_company));
                        moreCompanyText.setOnClickListener(null);
                    }

                    // Posts follow the same rule, using postsTotalCount; the link opens a page
                    // with code 1.
                    if (StringUtil.isNotEmpty(posts))
                    {
                        postAdapter.setKeyword(keyword);
                        postAdapter.replaceAll(posts);
                        if (data.postsTotalCount > 3)
                        {
                            morePostText.setVisibility(View.VISIBLE);
                            morePostText.setText(getString(R.string.more_post));
                            morePostText.setOnClickListener(ActivitySearch.this);
                        } else
                        {
                            morePostText.setVisibility(View.GONE);
                        }
                    } else
                    {
                        postAdapter.clear();
                        morePostText.setVisibility(View.VISIBLE);
                        morePostText.setText(getString(R.string.no_more_post));
                        morePostText.setOnClickListener(null);
                    }

                    // Topics follow the same rule, using topicTotalCount; the link opens a page
                    // with code 2.
                    if (StringUtil.isNotEmpty(topics))
                    {
                        topicAdapter.setKeyword(keyword);
                        topicAdapter.replaceAll(topics);
                        if (data.topicTotalCount > 3)
                        {
                            moreTopicsText.setVisibility(View.VISIBLE);
                            moreTopicsText.setText(getString(R.string.more_topics));
                            moreTopicsText.setOnClickListener(ActivitySearch.this);
                        } else
                        {
                            moreTopicsText.setVisibility(View.GONE);
                        }
                    } else
                    {
                        topicAdapter.clear();
                        moreTopicsText.setVisibility(View.VISIBLE);
                        moreTopicsText.setText(getString(R.string.no_more_topic));
                        moreTopicsText.setOnClickListener(null);
                    }
                }
            }
        });
    }
}

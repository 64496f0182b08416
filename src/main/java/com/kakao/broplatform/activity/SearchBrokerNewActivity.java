/*
 * Search screen that runs in one of two modes, chosen by whether the launching intent carries a
 * "whichType" extra. Without it, the screen shows keyword history from the local database, and a
 * search posts type 0 with page 1 and pageSize 3; handleMessage then splits the response by type
 * string into four sections, each with a "more" link when its total count exceeds 3. Those links
 * relaunch this same activity with whichType 1 to 4 and the keyword, which switches it to paged
 * mode: one pull-to-refresh list filled from the first response entry, sending page and pageNum on
 * each request. Both modes share getSearchListNew and the handler, and keywordStr must hold the
 * current keyword before a response arrives, because handleMessage passes it to the adapters and
 * requestData reuses it.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.SearchBrokerAdapter;
import com.kakao.broplatform.adapter.SearchNewAdapter;
import com.kakao.broplatform.dao.SearchDean;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.PublicUtils;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.vo.SearchApiData;
import com.kakao.broplatform.vo.SearchItem;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.dao.DBHelperUtils;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述: 新版搜索Activity
 */
public class SearchBrokerNewActivity extends ActivityAbsIPullToReView<SearchItem> {
    /**
     * Items from the latest response for each type (1 broker, 2 company, 3 post, 4 topic),
     * replaced on every successful response rather than appended to.
     */
    private List<SearchItem> brokerSearchlist = new ArrayList<>();
    private List<SearchItem> companySearchlist = new ArrayList<>();
    private List<SearchItem> postSearchlist = new ArrayList<>();
    private List<SearchItem> topicSearchList = new ArrayList<>();

    EditText edtText_search;
    TextView txt_search;
    TextView tvNoData;

    /**
     * History rows shown in lViSearchHistory. Once noOrGasHistory has run on a non-empty list, the
     * last element is a "clear history" row that is not stored in the database.
     */
    List<SearchDean> searchHistoryList = new ArrayList<>();
    ListView lViSearchHistory;
    SearchBrokerAdapter searchHistoryAdapter;

    RelativeLayout rvMain;

    LinearLayout lvBroker, lvCompany, lvPost, llTopic;
    SearchNewAdapter searchBrokerAdapter,
            searchCompanyAdapter,
            searchPostAdapter,
            searchTopicAdapter;

    ListView listViewBroker, listViewCompany, listViewPost, lvTopic, pullToRefreshlVi;
    TextView tvMoreBroker, tvMoreCompany, tvMorePost, tvMoreTopic;
    RelativeLayout rvPullToRefreshListView;
    /**
     * Keyword of the search in progress. The adapters receive it when results arrive, and
     * requestData searches with it again, so it is set wherever a new search starts.
     */
    String keywordStr;
    /**
     * Set once the "clear history" row has been appended, and never reset here, so noOrGasHistory
     * adds that row at most once per activity instance.
     */
    boolean clearEntryAdded;


    @Override
    public void requestData() {
        // Re-runs the search for keywordStr with the loading indicator turned off; in paged mode
        // the base class's page and pageNum go into the request.
        getSearchListNew(keywordStr, false);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search_broker_new);
    }

    @Override
    protected void initView() {
        rvMain = (RelativeLayout) findViewById(R.id.rvMain);
        edtText_search = (EditText) findViewById(R.id.edtText_search);
        txt_search = (TextView) findViewById(R.id.txt_search);
        tvNoData = (TextView) findViewById(R.id.tvNoData);

        lvBroker = (LinearLayout) findViewById(R.id.lvBroker);
        tvMoreBroker = (TextView) findViewById(R.id.tvMoreBroker);
        listViewBroker = (ListView) findViewById(R.id.listViewBroker);


        lvCompany = (LinearLayout) findViewById(R.id.lvCompany);
        tvMoreCompany = (TextView) findViewById(R.id.tvMoreCompany);
        listViewCompany = (ListView) findViewById(R.id.listViewCompany);

        lvPost = (LinearLayout) findViewById(R.id.lvPost);
        tvMorePost = (TextView) findViewById(R.id.tvMorePost);
        listViewPost = (ListView) findViewById(R.id.listViewPost);

        llTopic = (LinearLayout) findViewById(R.id.ll_post);
        tvMoreTopic = (TextView) findViewById(R.id.tv_more_topics);
        lvTopic = (ListView) findViewById(R.id.lv_topic);

        rvPullToRefreshListView = (RelativeLayout) findViewById(R.id.rvPullToRefreshListView);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // BOTH lets the list be pulled from the top and from the bottom.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The inner ListView that the pull-to-refresh wrapper hosts; initData attaches the
        // paged-mode adapter to it.
        pullToRefreshlVi = pullToRefreshListView.getRefreshableView();

        lViSearchHistory = ((ListView) findViewById(R.id.lViSearchHistory));
    }

    @Override
    protected void initData() {
        //友盟
        MobclickAgent.onEvent(context, "A_CLUB_SS");
        tvNoData.setVisibility(View.GONE);
        lvBroker.setVisibility(View.GONE);
        lvCompany.setVisibility(View.GONE);
        lvPost.setVisibility(View.GONE);
        llTopic.setVisibility(View.GONE);

        // Paged mode: only the pull-to-refresh list is shown, and history is hidden because the
        // keyword comes from the intent.
        if (getIntent().hasExtra("whichType")) {
            rvPullToRefreshListView.setVisibility(View.VISIBLE);
            findViewById(R.id.rvHistory).setVisibility(View.GONE);

            // The type number (1 to 4) is passed to the adapter; a missing extra would give 0, but
            // hasExtra has just been checked.
            adapter = new SearchNewAdapter(context, handler, getIntent().getIntExtra("whichType", 0));
            pullToRefreshlVi.setAdapter(adapter);
            // Page size sent as pageSize in every paged request, in contrast to the fixed 3 of
            // overview mode.
            pageNum = ConfigMe.pageSize;

        } else {
            // Overview mode: each type gets its own adapter with type numbers 1 to 4, the same
            // numbers handleMessage matches as strings.
            rvPullToRefreshListView.setVisibility(View.GONE);

            searchBrokerAdapter = new SearchNewAdapter(context, handler, 1);
            listViewBroker.setAdapter(searchBrokerAdapter);

            searchCompanyAdapter = new SearchNewAdapter(context, handler, 2);
            listViewCompany.setAdapter(searchCompanyAdapter);

            searchPostAdapter = new SearchNewAdapter(context, handler, 3);
            listViewPost.setAdapter(searchPostAdapter);

            searchTopicAdapter = new SearchNewAdapter(context, handler, 4);
            lvTopic.setAdapter(searchTopicAdapter);
        }

        edtText_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The history adapter is built in both modes, even though paged mode hides the history
        // panel.
        searchHistoryAdapter = new SearchBrokerAdapter(context, handler);
        lViSearchHistory.setAdapter(searchHistoryAdapter);

        // The query result is copied into a new ArrayList so that later add and remove calls act
        // on a list this activity owns.
        searchHistoryList = new ArrayList<SearchDean>(DBHelperUtils.getInstance().<SearchDean>getAllByQuery(Selector.from(SearchDean.class).orderBy("id", true)));
        noOrGasHistory();

        searchHistoryAdapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(int positionNew, int viewId) {
                if (viewId == R.id.rvMain) {
                    // The last row is the "clear history" entry appended by noOrGasHistory, so a
                    // tap there deletes every saved keyword instead of searching.
                    if (positionNew == searchHistoryList.size() - 1) {
                        searchHistoryList.clear();
                        DBHelperUtils.getInstance().deleteAll(SearchDean.class);
                        noOrGasHistory();
                    } else {
                        // The argument is passed directly, so setting keywordStr two lines later
                        // is still in time: the response is handled later, on the handler, after
                        // keywordStr is set.
                        getSearchListNew(searchHistoryList.get(positionNew).getSearchStr(), true);
                        edtText_search.setText(searchHistoryList.get(positionNew).getSearchStr());
                        keywordStr = searchHistoryList.get(positionNew).getSearchStr();
                        // Swaps from the history panel to the results panel, as a submit does in
                        // onClick.
                        findViewById(R.id.scroll_content).setVisibility(View.VISIBLE);
                        findViewById(R.id.rvHistory).setVisibility(View.GONE);
                        findViewById(R.id.txt_no_data).setVisibility(View.GONE);
                    }
                } else if (viewId == R.id.img_delete) {
                    // The entry is read by index and deleted from the database before it is
                    // removed from the list; reversing the order would delete the next row's
                    // record.
                    DBHelperUtils.getInstance().delete(searchHistoryList.get(positionNew));
                    searchHistoryList.remove(positionNew);
                    noOrGasHistory();
                }
            }
        });
    }

    public void addOrDelStr(String keyword) {
        // A case-insensitive match on an existing keyword removes the old record, so repeating a
        // search leaves one record, saved anew. The break also avoids a
        // ConcurrentModificationException from continuing the loop after remove.
        for (SearchDean searchDean : searchHistoryList) {
            if (searchDean.getSearchStr().equalsIgnoreCase(keyword)) {
                searchHistoryList.remove(searchDean);
                DBHelperUtils.getInstance().delete(searchDean);
                break;
            }
        }
        // The record is tagged with the current user's broker club id.
        SearchDean ss = new SearchDean(keyword, UserCache.getInstance().getUser().getBrokerClubId());
        DBHelperUtils.getInstance().save(ss);
        // The reload replaces the list and does not contain the "clear history" entry. clearEntryAdded is
        // already true at this point, so noOrGasHistory will not add it again.
        searchHistoryList = new ArrayList<SearchDean>(DBHelperUtils.getInstance().<SearchDean>getAllByQuery(Selector.from(SearchDean.class).orderBy("id", true)));
    }

    /**
     * Shows the history list, or the "no history" text when the list is empty. On the first
     * non-empty call it appends a "clear history" entry as the last item, which the click callback
     * relies on. The clearEntryAdded flag keeps that entry from being added twice.
     */
    public void noOrGasHistory() {
        // When the list is empty it is replaced with a fresh list, so clearing does not leave a
        // stale "clear history" row behind.
        if (StringUtil.isListNoNull(searchHistoryList)) {
            findViewById(R.id.txt_no_data).setVisibility(View.GONE);
            if (!clearEntryAdded) {
                SearchDean searchDean = new SearchDean("清空历史记录", UserCache.getInstance().getUser().getBrokerClubId());
                searchHistoryList.add(searchDean);
                clearEntryAdded = true;
            }
            // clearTo replaces the adapter's content with the whole list, including the appended
            // clear row.
            searchHistoryAdapter.clearTo(searchHistoryList);
            findViewById(R.id.rvHsitoryHead).setVisibility(View.VISIBLE);
        } else {
            searchHistoryList = new ArrayList<>();
            findViewById(R.id.txt_no_data).setVisibility(View.VISIBLE);
            findViewById(R.id.rvHsitoryHead).setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        // Only the search button and back arrow are registered here; the "more" links get this
        // listener in handleMessage, and only when they lead somewhere.
        findViewById(R.id.txt_search).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // Paged mode fetches straight away with the intent's keyword and a loading indicator.
        // Overview mode waits for the user to submit a keyword or tap a history row.
        if (getIntent().hasExtra("whichType")) {
            keywordStr = getIntent().getStringExtra("keyword");
            getSearchListNew(keywordStr, true);
        }
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message message) {
        // Every message reaching this handler is treated as a KResponseResult, the type that
        // getSearchListNew asks HttpNewUtils to parse.
        KResponseResult result = (KResponseResult) message.obj;
        if (result.getCode() != 0) {
            // Only code 2 shows the server's message to the user; for any non-zero code the
            // loading layout falls back to its default image and text.
            if (result.getCode()==2){
                ToastUtils.show(context, result.getMessage());
            }
            loadingLayout.setDefault(defaultImg, defaultMsg);
        } else {
            if (message.what == R.id.get_listbrokerfromsearchnew) {
                List<SearchApiData> searchApiDatasList = (List<SearchApiData>) result.getData();
                if (getIntent().hasExtra("whichType")) {
                    // A paged request names a single type, so only the first response entry is
                    // read and its items go to the shared base-class adapter.
                    switch (getIntent().getIntExtra("whichType", 0)) {
                        case 1:
                            brokerSearchlist = ((List<SearchApiData>) result.getData()).get(0).getResult().getItems();
                            ((SearchNewAdapter) adapter).setKeyWord(keywordStr);
                            listViewNotifyDataSetChanged(brokerSearchlist);
                            break;
                        case 2:
                            companySearchlist = ((List<SearchApiData>) result.getData()).get(0).getResult().getItems();
                            ((SearchNewAdapter) adapter).setKeyWord(keywordStr);
                            listViewNotifyDataSetChanged(companySearchlist);
                            break;
                        case 3:
                            postSearchlist = ((List<SearchApiData>) result.getData()).get(0).getResult().getItems();
                            ((SearchNewAdapter) adapter).setKeyWord(keywordStr);
                            listViewNotifyDataSetChanged(postSearchlist);
                            break;
                        case 4:
                            topicSearchList = ((List<SearchApiData>) result.getData()).get(0).getResult().getItems();
                            ((SearchNewAdapter) adapter).setKeyWord(keywordStr);
                            listViewNotifyDataSetChanged(topicSearchList);
                            break;
                        default:
                            break;
                    }
                } else {
                    // A count stays -1 when the response has no entry of that type; the matching
                    // list then stays empty, so the "none" branch below is taken.
                    int broker = -1, company = -1, post = -1, topic = -1;
                    // Reset before the loop so that a type missing from this response does not
                    // keep the previous keyword's items.
                    brokerSearchlist = new ArrayList<>();
                    companySearchlist = new ArrayList<>();
                    postSearchlist = new ArrayList<>();
                    topicSearchList = new ArrayList<>();
                    for (int i = 0; i < searchApiDatasList.size(); i++) {
                        String type = searchApiDatasList.get(i).getType();
                        // Skipped because a switch on a null String throws a NullPointerException.
                        if (type == null) {
                            continue;
                        }
                        switch (type) {
                            case "1":
                                brokerSearchlist = searchApiDatasList.get(i).getResult().getItems();
                                broker = searchApiDatasList.get(i).getResult().getCount();
                                break;
                            case "2":
                                companySearchlist = searchApiDatasList.get(i).getResult().getItems();
                                company = searchApiDatasList.get(i).getResult().getCount();
                                break;
                            case "3":
                                postSearchlist = searchApiDatasList.get(i).getResult().getItems();
                                post = searchApiDatasList.get(i).getResult().getCount();
                                break;
                            case "4":
                                topicSearchList = searchApiDatasList.get(i).getResult().getItems();
                                topic = searchApiDatasList.get(i).getResult().getCount();
                                break;
                            default:
                                break;
                        }
                    }

                    // All four sections are shown even when empty, so that each can display its
                    // "none found" text.
                    lvBroker.setVisibility(View.VISIBLE);
                    lvCompany.setVisibility(View.VISIBLE);
                    lvPost.setVisibility(View.VISIBLE);
                    llTopic.setVisibility(View.VISIBLE);
                    if (StringUtil.isListNoNull(brokerSearchlist)) {
                        searchBrokerAdapter.setKeyWord(keywordStr);
                        searchBrokerAdapter.clearTo(brokerSearchlist);
                        // At most 3 items are requested per type, so a total above 3 means more
                        // results exist. Example: count 5 shows the "more brokers" link, while
                        // count 3 hides it.
                        if (broker > 3) {
                            tvMoreBroker.setVisibility(View.VISIBLE);
                            tvMoreBroker.setText(getString(R.string.more_broker));
                            tvMoreBroker.setOnClickListener(this);
                        } else {
                            tvMoreBroker.setVisibility(View.GONE);
                        }
                    } else {
                        // The empty-result label reuses the "more" TextView; removing its click
                        // listener stops it from opening a paged search with nothing in it.
                        searchBrokerAdapter.clear();
                        tvMoreBroker.setVisibility(View.VISIBLE);
                        tvMoreBroker.setText(getString(R.string.no_more_broker));
                        tvMoreBroker.setOnClickListener(null);
                    }

                    if (StringUtil.isListNoNull(companySearchlist)) {
                        searchCompanyAdapter.setKeyWord(keywordStr);
                        searchCompanyAdapter.clearTo(companySearchlist);
                        // Same rule as brokers: the link appears only when the total company count
                        // is above 3.
                        if (company > 3) {
                            tvMoreCompany.setVisibility(View.VISIBLE);
                            tvMoreCompany.setText(R.string.more_company);
                            tvMoreCompany.setOnClickListener(this);
                        } else {
                            tvMoreCompany.setVisibility(View.GONE);
                        }
                    } else {
                        searchCompanyAdapter.clear();
                        tvMoreCompany.setVisibility(View.VISIBLE);
                        tvMoreCompany.setText(getString(R.string.no_more_company));
                        tvMoreCompany.setOnClickListener(null);
                    }

                    if (StringUtil.isListNoNull(postSearchlist)) {
                        searchPostAdapter.setKeyWord(keywordStr);
                        searchPostAdapter.clearTo(postSearchlist);
                        // Same rule for posts, using the post count parsed above.
                        if (post > 3) {
                            tvMorePost.setVisibility(View.VISIBLE);
                            tvMorePost.setText(getString(R.string.more_post));
                            tvMorePost.setOnClickListener(this);
                        } else {
                            tvMorePost.setVisibility(View.GONE);
                        }
                    } else {
                        searchPostAdapter.clear();
                        tvMorePost.setVisibility(View.VISIBLE);
                        tvMorePost.setText(getString(R.string.no_more_post));
                        tvMorePost.setOnClickListener(null);
                    }

                    if (StringUtil.isListNoNull(topicSearchList)) {
                        searchTopicAdapter.setKeyWord(keywordStr);
                        searchTopicAdapter.clearTo(topicSearchList);
                        // Same rule for topics; the listener registered here is handled by the
                        // tv_more_topics branch of onClick.
                        if (topic > 3) {
                            tvMoreTopic.setVisibility(View.VISIBLE);
                            tvMoreTopic.setText(getString(R.string.more_topics));
                            tvMoreTopic.setOnClickListener(this);
                        } else {
                            tvMoreTopic.setVisibility(View.GONE);
                        }
                    } else {
                        searchTopicAdapter.clear();
                        tvMoreTopic.setVisibility(View.VISIBLE);
                        tvMoreTopic.setText(getString(R.string.no_more_topic));
                        tvMoreTopic.setOnClickListener(null);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tbRightBtn) {
            Intent intent = new Intent(this, NearTalkActivity.class);
            startActivityForResult(intent, 1);
        } else if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.txt_search) {
            PublicUtils.KeyBoardHiddent(this);
            // The emptiness check runs on the untrimmed text, while the history and the request
            // get the trimmed keyword.
            if (!StringUtil.isNullOrEmpty(edtText_search.getText().toString())) {
                // The keyword is saved to history before the request, and keywordStr is set before
                // any response can be handled.
                addOrDelStr(edtText_search.getText().toString().trim());
                keywordStr = edtText_search.getText().toString().trim();
                getSearchListNew(keywordStr, true);
                findViewById(R.id.scroll_content).setVisibility(View.VISIBLE);
                findViewById(R.id.rvHistory).setVisibility(View.GONE);
                findViewById(R.id.txt_no_data).setVisibility(View.GONE);
            }
        } else if (viewId == R.id.tvMoreBroker) {
            // Opens a new instance of this activity in paged mode for type 1 with the current
            // keyword; the branches below do the same for types 2, 3 and 4.
            Intent intent = new Intent(this, SearchBrokerNewActivity.class);
            intent.putExtra("whichType", 1);
            intent.putExtra("keyword", keywordStr);
            startActivity(intent);
        } else if (viewId == R.id.tvMoreCompany) {
            Intent intent = new Intent(this, SearchBrokerNewActivity.class);
            intent.putExtra("whichType", 2);
            intent.putExtra("keyword", keywordStr);
            startActivity(intent);
        } else if (viewId == R.id.tvMorePost) {
            Intent intent = new Intent(this, SearchBrokerNewActivity.class);
            intent.putExtra("whichType", 3);
            intent.putExtra("keyword", keywordStr);
            startActivity(intent);
        } else if (viewId == R.id.tv_more_topics) {
            Intent intent = new Intent(this, SearchBrokerNewActivity.class);
            intent.putExtra("whichType", 4);
            intent.putExtra("keyword", keywordStr);
            startActivity(intent);
        }
    }

    /**
     * type：0 全部，1经纪人 2公司 3动态 4话题
     */
    private void getSearchListNew(String keyword, boolean isLoading) {
        // The request goes through HttpProxy, and the result comes back to this.handler tagged
        // with get_listbrokerfromsearchnew, the what value that handleMessage checks.
        Map<String, String> params = new HashMap<>();
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        params.put("keyword", "" + keyword);
        if (getIntent().hasExtra("whichType")) {
            // page and pageNum come from the base class; pageNum was set to ConfigMe.pageSize in
            // initData.
            params.put("page", "" + page);
            params.put("pageSize", "" + pageNum);
            params.put("type", "" + getIntent().getIntExtra("whichType", 0));
        } else {
            // Overview requests always ask for the first 3 results of every type (type 0), which
            // is what the "more than 3" checks in handleMessage depend on.
            params.put("page", "1");
            params.put("pageSize", "3");
            params.put("type", "0");
        }
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_LISTBROKERFROMSEARCHNEW,
                R.id.get_listbrokerfromsearchnew, this.handler,
                new TypeToken<KResponseResult<List<SearchApiData>>>() {
                }.getType());
        // isLoading is true for searches the user starts and false for requestData's refreshes.
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

}

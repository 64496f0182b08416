/*
 * Searches discussion topics by keyword and returns the one the user picks to the calling
 * activity. Each edit of the search box makes a placeholder row built from the typed text the only
 * row, resets to page 1 and fetches matching topics for the group id in the launching intent.
 * handleMessage then either replaces the list with the results or appends them below the
 * placeholder. Tapping a result finishes with TOPIC_SELECTED and the topic's name and type.
 * Tapping the placeholder opens ActivityAddTopic for users whose star status is 1 and otherwise
 * offers a star broker application; pull-from-end loads further pages through the refresh
 * listener.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.TopicListAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.vo.TopicTalk;
import com.kakao.broplatform.vo.TopicTalkOut;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.TopsUsers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySearchTopic extends ActivityAbsIPullToReView<TopicTalk> {
    /**
     * Request code for ActivityAddTopic, started from the placeholder row.
     */
    private static final int ADD_NEW_TOPIC = 1;
    /**
     * Result code sent back with the chosen topic's topicName and talkType extras.
     */
    public static final int TOPIC_SELECTED = 16;
    public static final int TOPIC_NEW_TOPIC_ADDED = 17;

    private TextView tvCancel;
    private EditText etSearch;
    /**
     * Last text read from the search box; it is sent as the keyword and compared when a reply
     * arrives so replies for older text are dropped.
     */
    private String searchContent;

    @Override
    public void requestData() {
        getTopicList();
    }

    @Override
    protected void loadViewLayout() {
        // Registered with the shared activity manager here and removed again in onDestroy.
        ActivityManager.getManager().addActivity(this);
        setContentView(R.layout.activity_search_topic);
    }

    @Override
    protected void initView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // Pulling starts disabled; handleMessage switches to PULL_FROM_END once a page of results
        // has arrived.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        etSearch = (EditText) findViewById(R.id.et_search);
        setHaveFoot(true);
    }

    @Override
    protected void initData() {
        adapter = new TopicListAdapter(context, handler);
        pullToRefreshListView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);finish();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both branches reset paging and refetch. Non-empty text first makes the
                // placeholder the only row, so results land beneath it; empty text clears the list
                // and fetches with an empty keyword.
                searchContent = s.toString();
                if (!StringUtil.isNullOrEmpty(searchContent)) {
                    addNewTopicItem();
                    processLogic();
                } else {
                    adapter.clear();
                    processLogic();
                }
            }
        });

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first row is the "add new topic" placeholder (no talk type set)
                if (1 == position && adapter.getList().get(0).getTalkType() < 0) {
                    // Creating a topic requires star status 1; the typed text and the group id
                    // from the launching intent are forwarded to ActivityAddTopic under request
                    // code ADD_NEW_TOPIC.
                    TopsUsers user = UserCache.getInstance().getUser();
                    if (user.getF_StarStatus() == 1) {
                        Intent intent = new Intent(ActivitySearchTopic.this, ActivityAddTopic.class);
                        intent.putExtra("topicName", etSearch.getText().toString());
                        intent.putExtra("groupId" , getIntent().getStringExtra("groupId"));
                        ActivityManager.getManager().goFoResult((Activity) context, intent, ADD_NEW_TOPIC);
                    } else {
                        showApplyStarBrokerDialog();
                    }
                } else {
                    // List positions run one ahead of adapter indexes, so position - 1 picks the
                    // row; taps past the last row, such as on the footer view, are ignored.
                    if (position - 1 >= adapter.getList().size()) {
                        return;
                    }
                    TopicTalk topicTalk = adapter.getList().get(position - 1);
                    Intent data = new Intent();
                    // The title is wrapped with topic_name_format and the talk type is sent as a
                    // string, so type 3 becomes "3".
                    data.putExtra("topicName", getString(R.string.topic_name_format, topicTalk.getTitle()));
                    data.putExtra("talkType", String.valueOf(topicTalk.getTalkType()));
                    setResult(TOPIC_SELECTED, data);
                    finish();
                }
            }
        });

    }

    @Override
    protected void processLogic() {
        // The footer view left by an earlier keyword is removed before page 1 is fetched again.
        pullToRefreshListView.getRefreshableView().removeFooterView(footView);
        page = 1;
        getTopicList();
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult response = (KResponseResult) msg.obj;

        // Only talk-list replies are handled; an empty or zero-count reply leaves the list and the
        // pull mode unchanged.
        if (R.id.get_talk_list == msg.what && response != null) {
            TopicTalkOut out = (TopicTalkOut) response.getData();
            if (out != null && out.getItems() != null && out.getCount() > 0) {
                // An exact title match for the keyword means the topic already exists, so the
                // results replace the list and the placeholder goes. Otherwise they are appended
                // after it, keeping the option to add the typed topic.
                boolean isExact = false;
                for (TopicTalk topickTalk : out.getItems()) {
                    if (topickTalk.getTitle().equals(searchContent)) {
                        isExact = true;
                        break;
                    }
                }

                if (isExact) {
                    adapter.clearTo(out.getItems());
                } else {
                    adapter.appendToList(out.getItems());
                }

                onListViewLoad();
                // Fewer items than the page size marks the last page; with pageNum 10 and 7 items,
                // isLoadComplete becomes true. The mode is PULL_FROM_END either way, so a further
                // pull reaches the refresh listener, which decides by isLoadComplete.
                if (out.getItems() != null && pageNum > out.getItems().size()) {
                    isLoadComplete = true;
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                } else {
                    isLoadComplete = false;
                    pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    private void addNewTopicItem() {
        TopicTalk addNewTopic = new TopicTalk();
        // Only the title is set on the placeholder, wrapped the same way as selected topics, and
        // it becomes the list's sole row.
        addNewTopic.setTitle(getString(R.string.topic_name_format, searchContent));
        List<TopicTalk> list = new ArrayList<>();
        list.add(addNewTopic);

        adapter.clearTo(list);
    }

    private void getTopicList() {
        Map<String, String> params = new HashMap<>();
        // pageSize comes from the base class's pageNum and pageIndex from page, which processLogic
        // resets to 1 and the refresh listener increments; groupId is read from the launching
        // intent.
        params.put("keyword", searchContent);
        params.put("pageSize", String.valueOf(pageNum));
        params.put("pageIndex", String.valueOf(page));
        params.put("groupId", getIntent().getStringExtra("groupId"));

        // A reply for an earlier keyword is dropped, so it is not added under a newer one.
        final String requestKeyword = searchContent;
        // The callback returns true, consuming the reply without handling it, when searchContent
        // has changed since this request was built; otherwise handleMessage processes it.
        Handler replyHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return !TextUtils.equals(requestKeyword, searchContent) || ActivitySearchTopic.this.handleMessage(msg);
            }
        });
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
                UrlPath.getInstance().HTTP_GET_TALK_LIST,
                R.id.get_talk_list,
                replyHandler,
                new TypeToken<KResponseResult<TopicTalkOut>>() {
                }.getType());
        // Loading stays off for every search request, unlike ActivityTopicList, which turns it on
        // in processLogic.
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    private void showApplyStarBrokerDialog() {
        final View layout = inflater.inflate(R.layout.dialog_helper_look_confirm, null);
        final Dialog dialog = new AlertDialog.Builder(context, R.style.AppThemeDialog).create();
        // The window content is set after show(), replacing the layout AlertDialog installs when
        // shown; clearing FLAG_ALT_FOCUSABLE_IM lets the dialog window work with the input method.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        dialog.setCancelable(false);
        dialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ((TextView) layout.findViewById(R.id.tv_title)).setText(getString(R.string.attention));
        ((TextView) layout.findViewById(R.id.tv_text)).setText(getString(R.string.add_new_topic_talk_authority_warning));
        ((TextView) layout.findViewById(R.id.custom_dialog_confirm_text)).setText(getString(R.string.authority_apply));
        layout.findViewById(R.id.custom_dialog_cancel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layout.findViewById(R.id.custom_dialog_confirm_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The application page address is the secured star-broker apply URL plus the
                // current user's kid as BrokerKid, opened through the web view action together
                // with a title.
                Intent intent = new Intent("com.topbroker.webView");
                intent.putExtra("url",
                        UrlSecurityUtil.getSafeAkUrl(UrlPath.getInstance().HTTP_STAR_BROKER_APPLY) +
                                "&BrokerKid=" + UserCache.getInstance().getUser().getKid());
                intent.putExtra("title", getString(R.string.star_broker_apply));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onListViewRefresh() {
        // isLoading keeps the refresh listener from being installed more than once.
        if(!isLoading) {
            isLoading = true;
            pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // When the last page has already loaded, the refresh is ended after 500 ms,
                    // the footer is re-added (removed first so it is never added twice) and
                    // pulling is disabled; otherwise the next page is requested.
                    if (haveFoot && isLoadComplete) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onListViewLoad();
                                pullToRefreshListView.getRefreshableView().removeFooterView(footView);
                                pullToRefreshListView.getRefreshableView().addFooterView(footView);
                                pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        }, 500);
                    } else {
                        // The incremented page is what getTopicList sends as pageIndex.
                        ++page;
                        doRequestData();
                    }
                }
            });
        }
    }
}

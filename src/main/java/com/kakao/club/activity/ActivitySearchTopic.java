/*
 * Shows a topic search screen that queries the club topic list as the user types and returns the
 * chosen topic to the caller. Each text change resets the paging cursor `lastPostGid`. For a
 * non-blank keyword it first shows a synthetic "create topic" row with an empty `postGid`, then
 * calls `loadTopics`. Results replace that row when a returned title equals the keyword exactly;
 * otherwise they are appended after it. Tapping the synthetic row opens topic creation, or an
 * authority dialog when the user's star status is not 1. Tapping a real topic finishes with result
 * code 16.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.common.support.utils.UserCache;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.TopicListAdapter;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.StringUtil;
import com.kakao.club.util.UrlPath;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.List;

public class ActivitySearchTopic extends ActivityAbsIPullToReView<PostTopicRecordVO> {

    private EditText searchInput;
    /**
     * `lastPostGid` is the paging cursor: the `postGid` of the last loaded topic, sent with the
     * next request; an empty value asks for the first page.
     */
    private String searchKeyword, lastPostGid = "";
    /**
     * Column filter read from the launching intent; it is forwarded both to the topic list request
     * and to topic creation.
     */
    private String columnId;

    @Override
    public void loadData() {
        loadTopics();
    }

    @Override
    protected void initContentView() {
        // Registers this screen with the activity manager; `onDestroy` removes it again.
        ActivityManagerUtils.getInstance().addActivity(this);
        setContentView(R.layout.activity_search_topic);
    }

    @Override
    protected void initView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // Pull gestures start disabled, so paging relies on the footer handling in
        // `initRefreshListener` rather than a user pull.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        searchInput = (EditText) findViewById(R.id.et_search);
    }

    @Override
    protected void initData() {
        columnId = getIntent().getStringExtra("columnId");
        adapter = new TopicListAdapter(context);
        pullToRefreshListView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, so each keystroke issues a new request; `loadTopics` drops
            // any response whose keyword no longer matches.
            @Override
            public void afterTextChanged(Editable s) {
                searchKeyword = s.toString();
                // Clearing the cursor makes the new keyword start from the first page instead of
                // continuing the previous keyword's paging.
                lastPostGid = "";
                if(!StringUtil.isBlank(searchKeyword)){
                    showKeywordItem();
                    refreshData();
                }
                else {
                    // With a blank keyword the list is emptied and reloaded with an empty keyword,
                    // and no create-topic row is shown.
                    adapter.clearItems();
                    refreshData();
                }
            }
        });
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one higher than adapter indices, so position 1 is adapter
                // item 0; an empty `postGid` there marks the synthetic row from `showKeywordItem`.
                VdsAgent.onItemClick(this, parent, view, position, id);

                //如果点击第二个item并且第二个item的postgid为空，则为新建话题
                if (position == 1 && StringUtil.isBlank(adapter.getItems().get(0).postGid)) {
                    // Only users whose star status is 1 may create a topic; the raw input text is
                    // passed as the new topic's name, together with the column.
                    if (UserCache.getInstance().getCurrentUser().getF_StarStatus() == 1) {
                        Intent addTopicIntent = new Intent(ActivitySearchTopic.this, ActivityAddTopic.class);
                        addTopicIntent.putExtra("topicName", searchInput.getText().toString());
                        addTopicIntent.putExtra("columnId", columnId);
                        ActivityManagerUtils.getInstance().startActivityForResult((Activity) context, addTopicIntent, 1);
                    }
                    else {
                        showAuthorityDialog();
                    }
                }
                else {
                    // Ignores taps past the last adapter item, for example on the footer view.
                    if (position - 1 >= adapter.getItems().size()) {
                        return;
                    }
                    PostTopicRecordVO vo = adapter.getItems().get(position - 1);
                    Intent topic_intent = new Intent();
                    topic_intent.putExtra("topicName", getString(R.string.topic_name_format, vo.title));
                    topic_intent.putExtra("talkType", vo.postGid);
                    topic_intent.putExtra("columnId", vo.columnInfo == null ? "" : vo.columnInfo.columnId);
                    // Code 16 carries the formatted topic name, its `postGid` as `talkType`, and
                    // the topic's column id, or an empty string when `columnInfo` is null.
                    setResult(16, topic_intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void refreshData() {
        // Removes the "loaded all" footer before reloading so it is not left under a fresh result
        // list.
        pullToRefreshListView.getRefreshableView().removeFooterView(footView);
        loadTopics();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Mirrors the success path of `loadTopics` for results delivered as handler messages, but
        // without the stale-keyword check.
        KResponseResult responseResult = (KResponseResult) msg.obj;
        switch (msg.what) {
            case R.id.get_talk_list:
                if (responseResult != null) {
                    ListVO<PostTopicRecordVO> listVO = (ListVO<PostTopicRecordVO>) responseResult.getData();
                    if (listVO != null && StringUtil.isNotEmpty(listVO.Items)) {
                        List<PostTopicRecordVO> vos = listVO.Items;
                        boolean isExistSearchKeyword = false;
                        for (PostTopicRecordVO vo : vos) {
                            if (vo.title.equals(searchKeyword)) {
                                isExistSearchKeyword = true;
                                break;
                            }
                        }
                        if (isExistSearchKeyword)
                            adapter.replaceItems(vos);
                        else {
                            adapter.addItems(vos);
                        }
                        onListViewLoad();
                        // Advances the cursor to the last returned topic so the next request
                        // continues after it.
                        lastPostGid = vos.get(vos.size() - 1).postGid;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Replaces the whole list with one row whose title is the keyword in the topic format and
     * whose `postGid` is empty; item clicks use that empty id to detect the row.
     */
    private void showKeywordItem() {
        PostTopicRecordVO vo = new PostTopicRecordVO();
        vo.postGid = "";
        vo.title = getString(R.string.topic_name_format, searchKeyword);

        List<PostTopicRecordVO> vos = new ArrayList<>();
        vos.add(vo);
        adapter.replaceItems(vos);
    }

    private void loadTopics() {
        // Captures the keyword at request time so a late response for an older keyword can be
        // recognised and dropped.
        final String requestKeyword = StringUtil.nullToEmpty(searchKeyword);
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().getTopicList(UserCache.getInstance().getCurrentUser().getBrokerClubId(),
                StringUtil.nullToEmpty(searchKeyword), StringUtil.nullToEmpty(lastPostGid), StringUtil.nullToEmpty(columnId)), bindLifecycle(), new NetSubscriber<ListVO<PostTopicRecordVO>>() {
            @Override
            public void onSuccess(KKHttpResult<ListVO<PostTopicRecordVO>> result) {
                // Example: a request sent for "ca" whose reply arrives after the input became
                // "cat" is dropped, so it cannot overwrite the list for "cat".
                if (!requestKeyword.equals(StringUtil.nullToEmpty(searchKeyword))) {
                    return;
                }
                ListVO<PostTopicRecordVO> listVO = result.getData();
                if (listVO != null && StringUtil.isNotEmpty(listVO.Items)) {
                    List<PostTopicRecordVO> vos = listVO.Items;
                    boolean isExistSearchKeyword = false;
                    for (PostTopicRecordVO vo : vos) {
                        if (vo.title.equals(searchKeyword)) {
                            isExistSearchKeyword = true;
                            break;
                        }
                    }
                    // If a returned title equals the keyword exactly, the topic already exists, so
                    // the list is replaced and the create row disappears; otherwise results are
                    // appended below it.
                    if(isExistSearchKeyword)
                        adapter.replaceItems(vos);
                    else {
                        adapter.addItems(vos);
                    }
                    onListViewLoad();
                    // An empty or null item list leaves the cursor unchanged, so the next load
                    // repeats the same page.
                    lastPostGid = vos.get(vos.size() - 1).postGid;
                }
            }
        });
    }

    /**
     * Unregisters the screen added in `initContentView` before normal teardown.
     */
    protected void onDestroy() {
        ActivityManagerUtils.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void initRefreshListener() {
        // The `isLoading` flag makes this install the refresh listener only once, however often it
        // is called.
        if (isLoading) {
            return;
        }
        isLoading = true;
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Once everything is loaded, a pull only refreshes the footer after 500 ms: it is
                // removed first so it is never added twice, and pulling is disabled again.
                if (ActivitySearchTopic.this.isLoadComplete) {
                    ActivitySearchTopic.this.handler.postDelayed(new Runnable() {
                        public void run() {
                            ActivitySearchTopic.this.onListViewLoad();
                            ActivitySearchTopic.this.pullToRefreshListView.getRefreshableView().removeFooterView(ActivitySearchTopic.this.footView);
                            ActivitySearchTopic.this.pullToRefreshListView.getRefreshableView().addFooterView(ActivitySearchTopic.this.footView);
                            ActivitySearchTopic.this.pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    }, 500L);
                    return;
                }
                // Otherwise it requests the next page through the base class's page counter.
                ActivitySearchTopic.this.page += 1;
                ActivitySearchTopic.this.doRequestData();
            }
        });
    }

    /**
     * Builds a non-cancelable dialog that explains the missing authority and offers to open the
     * application page.
     */
    private void showAuthorityDialog(){
        View confirmView = inflater.inflate(R.layout.dialog_helper_look_confirm, null);
        final Dialog mDialog = new AlertDialog.Builder(context, R.style.AppThemeDialog).create();
        mDialog.show();
        VdsAgent.showDialog(mDialog);
        // The custom layout is set after `show()`, because an AlertDialog installs its own content
        // when shown and would otherwise replace it.
        mDialog.getWindow().setContentView(confirmView);
        mDialog.setCancelable(false);
        mDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        ((TextView) confirmView.findViewById(R.id.tv_title)).setText(getString(R.string.sys_tips));
        ((TextView) confirmView.findViewById(R.id.tv_text)).setText(getString(R.string.add_new_topic_talk_authority_warning));
        ((TextView) confirmView.findViewById(R.id.custom_dialog_confirm_text)).setText(getString(R.string.authority_apply));

        confirmView.findViewById(R.id.custom_dialog_cancel_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mDialog.dismiss();
            }
        });
        confirmView.findViewById(R.id.custom_dialog_confirm_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mDialog.dismiss();
                // Appends the current user's `Kid` as a `BrokerKid` query parameter to the secured
                // welcome URL and opens it in the in-app web view.
                String url = UrlSecurityUtil.getSafeAkUrl(UrlPath.getInstance().welcomeUrl) + "&" + "BrokerKid="
                        + UserCache.getInstance().getCurrentUser().getKid();
                String title = getString(R.string.star_broker_apply);
                ActivityWebView.open((Activity) context, url, title);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }

    @Override
    public void onEvent(BaseResponse baseResponse) {

    }
}

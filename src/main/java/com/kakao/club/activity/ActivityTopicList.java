/*
 * Shows a pull-to-refresh list of club topics for the column id passed in the launching intent,
 * and opens a topic's detail screen when a row is tapped. The first load and pull refreshes both
 * run loadTopics; they differ only in whether the network loading view is handed to the
 * subscriber. loadTopics pages by cursor: on any page other than 1 (the inherited page value) it
 * sends lastPostGid, which each successful response moves to its last item's postGid.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.common.support.utils.UserCache;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.TopicListAdapter;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;

import java.util.List;

public class ActivityTopicList extends ActivityAbsIPullToReView<PostTopicRecordVO> {

    private ListView listView;
    private HeadBar headBar;
    private String columnId;
    /**
     * Cursor for the next page; it stays empty until a response with items arrives, and it keeps
     * its old value when a response adds none.
     */
    private String lastPostGid = "";

    @Override
    public void pullLoadData() {
        // Passing false gives the subscriber a null loading view, so a pull refresh runs without
        // the network loading view.
        loadTopics(false);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_topic_list);
    }

    @Override
    protected void initView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // The adapter and click listener attach to this inner ListView, not to the pull-to-refresh
        // wrapper.
        listView = pullToRefreshListView.getRefreshableView();

        headBar = (HeadBar) findViewById(R.id.title_head);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(getString(R.string.topic));

        // Null when the intent carries no columnId; loadTopics wraps it in StringUtil.nullToEmpty
        // before sending.
        columnId = getIntent().getStringExtra("columnId");

        // Stored in the inherited adapter field, which the click handler reads back through
        // getDataList.
        adapter = new TopicListAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the click to the GrowingIO agent before the navigation below.
                VdsAgent.onItemClick(this, parent, view, position, id);
                Intent intent = new Intent(context, ActivityTopicDetail.class);
                intent.putExtra("isTopic", true);
                // position - 1 skips the list header
                intent.putExtra("title", adapter.getDataList().get(position - 1).title);
                // The topic's postGid travels under the key talkType; tapping position 1, the
                // first row after the header, reads list index 0.
                intent.putExtra("talkType", adapter.getDataList().get(position - 1).postGid);
                // Started for a result with request code 1, using the context cast to an Activity.
                ActivityManagerUtils.getInstance().startActivityForResult((Activity) context, intent, 1);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void loadData() {
        // The initial load passes true, so netWorkLoading is handed to the subscriber.
        loadTopics(true);
    }

    /**
     * Requests one page of topics using the current user's broker club id, an empty second
     * argument, the cursor and the column id, then passes the returned items to the inherited
     * listViewNotifyDataSetChanged. Example: on page 2, after a response whose last item had
     * postGid g7, the cursor argument is g7.
     */
    private void loadTopics(final boolean needLoading) {
        // the first page is requested without a cursor
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().getTopicList(UserCache.getInstance().getCurrentUser()
                .getBrokerClubId(), "", page == 1 ? "" : StringUtil.nullToEmpty(lastPostGid), StringUtil.nullToEmpty(columnId))
                , getLifecycleTransformer()
                , new NetSubscriber<ListVO<PostTopicRecordVO>>(needLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<ListVO<PostTopicRecordVO>> httpResult) {
                        ListVO<PostTopicRecordVO> result = httpResult.getData();
                        // A response without data leaves both the list and the cursor untouched.
                        if (result == null) {
                            return;
                        }


                        List<PostTopicRecordVO> topics = result.Items;

                        // The items are handed over before the cursor moves, whether or not the
                        // list holds any.
                        listViewNotifyDataSetChanged(topics);

                        // The cursor moves only when the list passes isNotEmpty and its last item
                        // has a postGid; otherwise the next page request repeats the previous
                        // cursor.
                        if (StringUtil.isNotEmpty(topics) && topics.get(topics.size() - 1).postGid != null) {
                            lastPostGid = topics.get(topics.size() - 1).postGid;
                        }
                    }
                });
    }

    @Override
    public void onReceiveEvent(BaseResponse baseResponse) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns false for every message, so none are handled here.
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Only reports the click to the agent; no view is acted on here.
        VdsAgent.onClick(this, v);
    }

}

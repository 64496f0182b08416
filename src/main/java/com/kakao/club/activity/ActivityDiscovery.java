/*
 * Builds a discovery screen from a single request that returns both a topic list and a hot-post
 * list. Each section is shown only when its list is non-empty, and the scroll view becomes visible
 * once a non-null response arrives. Tapping a topic opens its detail page, search and more-topics
 * open their own screens, and the more-posts link closes this screen.
 */
package com.kakao.club.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.common.support.utils.UserCache;
import com.kakao.club.adapter.PostAdapter;
import com.kakao.club.adapter.TopicListAdapter;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.post.FindInitVO;
import com.kakao.club.vo.post.PostRecordVO;
import com.kakao.club.vo.topic.PostTopicRecordVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.util.ActivityManagerUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.util.List;

/**
 * TopBroker
 * com.kakao.club.activity
 * 发现
 */
public class ActivityDiscovery extends BaseNewActivity {
    private HeadBar headBar;
    /**
     * Made visible at the end of a successful load whose body is non-null.
     */
    private ScrollView scrollView;
    /**
     * Container for the topic section; hidden when the response has no topics.
     */
    private LinearLayout topicContainer;
    /**
     * Container for the hot-post section; hidden when the response has no posts.
     */
    private LinearLayout postContainer;
    private ListView topicListView;
    private ListView postListView;
    private TopicListAdapter topicAdapter;
    private PostAdapter postAdapter;


    @Override
    protected void loadNetData() {
        loadInitData();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void handleEvent(BaseResponse response) {

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_discovery);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        scrollView = (ScrollView) findViewById(R.id.sv_discovery);
        topicListView = (ListView) findViewById(R.id.topic_list);
        postListView = (ListView) findViewById(R.id.club_hot_list);

        topicContainer = (LinearLayout) findViewById(R.id.ll_topic);
        postContainer = (LinearLayout) findViewById(R.id.ll_post);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(R.string.discovery);
        topicAdapter = new TopicListAdapter(context, false);
        topicListView.setAdapter(topicAdapter);

        // 70 dp converted to pixels for the current screen density and passed to the post adapter
        // with the current user's club id.
        int w = ScreenUtil.dpToPx(this, 70);
        postAdapter = new PostAdapter(context, w, UserCache.getInstance().getCurrentUser().getBrokerClubId());
        // Hot posts are shown in read-only mode here.
        postAdapter.setReadOnly(true);
        postListView.setAdapter(postAdapter);

    }

    @Override
    protected void initListener() {
        findViewById(R.id.rvSearch).setOnClickListener(this);
        findViewById(R.id.tv_more_topics).setOnClickListener(this); // 更多话题的查看
        findViewById(R.id.tv_more_posts).setOnClickListener(this);  // 更多热门动态的查看

        // Opens the topic detail with isTopic true, the topic title, and its postGid passed under
        // the key talkType, using request code 1.
        topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ActivityTopicDetail.class);
                intent.putExtra("isTopic", true);
                intent.putExtra("title", topicAdapter.getList().get(position).title);
                intent.putExtra("talkType", topicAdapter.getList().get(position).postGid);
                ActivityManagerUtils.getInstance().startActivityForResult((Activity) context, intent, 1);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (R.id.rvSearch == v.getId()) {
            //搜索页
            startActivity(new Intent(ActivityDiscovery.this, ActivitySearch.class));
        } else if (R.id.tv_more_topics == v.getId()) {
            // 跳转到更多的话题页面
            Intent intent = new Intent(context, ActivityTopicList.class);
            ActivityManagerUtils.getInstance().startActivity((Activity) context, intent);
        } else if (R.id.tv_more_posts == v.getId()) {
            // The more-posts link simply closes this screen and opens nothing.
            finish();
        }
    }

    /**
     * 加载数据
     */
    private void loadInitData() {
        // One call with the current user's club id loads both sections, showing the loading
        // dialog.
        AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().getDiscoveryData(UserCache.getInstance().getCurrentUser().getBrokerClubId()), bindLifecycle(), new NetSubscriber<FindInitVO>(netWorkLoading) {
            @Override
            public void onSuccess(KKHttpResult<FindInitVO> data) {
                FindInitVO findInitVO = data.getData();
                // A null body leaves both sections and the scroll view as they were.
                if (findInitVO == null) return;
                List<PostRecordVO> hotList = findInitVO.postList;
                List<PostTopicRecordVO> topicList = findInitVO.topicList;

                // Each section is handled on its own, so a response with topics but no posts shows
                // only the topic block.
                if (StringUtil.isNotEmpty(topicList)) {
                    topicContainer.setVisibility(View.VISIBLE);
                    topicAdapter.replaceAll(topicList);
                } else {
                    topicContainer.setVisibility(View.GONE);
                }

                if (StringUtil.isNotEmpty(hotList)) {
                    postContainer.setVisibility(View.VISIBLE);
                    // replaceAll swaps in the new list, so a repeat load does not stack rows.
                    postAdapter.replaceAll(hotList);
                } else {
                    postContainer.setVisibility(View.GONE);
                }
                scrollView.setVisibility(View.VISIBLE);
            }

        });
    }
}

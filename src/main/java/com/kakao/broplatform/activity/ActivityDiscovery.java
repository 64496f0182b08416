/*
 * Fills a discovery page with three sections (hot topics, recommended circles and hot posts) from
 * one GET request. processLogic starts getDiscoveryList. handleMessage receives a list of
 * DiscoveryOut entries, routes each by its type string to a setter, and each setter converts the
 * items and replaces its adapter's content. Topic and circle taps open detail screens. The "more"
 * links open full lists, except the posts link, which closes this screen.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.CardAdapter;
import com.kakao.broplatform.adapter.CircleRecommendAdapter;
import com.kakao.broplatform.adapter.TopicListAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.PublicMethod;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.Card;
import com.kakao.broplatform.vo.DiscoveryData;
import com.kakao.broplatform.vo.DiscoveryOut;
import com.kakao.broplatform.vo.LongTalkSort;
import com.kakao.broplatform.vo.TopicTalk;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityDiscovery extends BaseNewActivity {

    /**
     * Type codes compared with DiscoveryOut.getType in handleMessage; a null or unknown type is
     * skipped.
     */
    private static final String TYPE_HOT_POST = "3";
    private static final String TYPE_CIRCLE = "2";
    private static final String TYPE_TOPIC = "1";
    /**
     * head bar
     */
    private HeadBar headBar;
    /**
     * HotTopic adapter
     */
    private TopicListAdapter hotTopicsAdapter;
    /**
     * Circles adapter
     */
    private CircleRecommendAdapter circleAdapter;
    /**
     * Moment adapter
     */
    private CardAdapter hotPostsAdapter;
    /**
     * discovery layout
     */
    private ScrollView svDiscovery;
    /**
     * HotTopic  list
     */
    private List<TopicTalk> topicList = new ArrayList<TopicTalk>();
    /**
     * Circle  list
     */
    private List<LongTalkSort> circleList = new ArrayList<LongTalkSort>();
    /**
     * Moment  list
     */
    private List<Card> hotPostList = new ArrayList<Card>();
    /**
     * HotTopic  list view
     */
    private ListView lvHotTopics;
    /**
     * Circle  grid view
     */
    private GridView gvHotCircles;
    /**
     * Moment list view
     */
    private ListView lvHotClubPosts;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_discovery);
    }

    @Override
    protected void initView() {

        headBar = (HeadBar) findViewById(R.id.title_head);
        svDiscovery = (ScrollView) findViewById(R.id.sv_discovery);
        lvHotTopics = (ListView) findViewById(R.id.topic_list);
        gvHotCircles = (GridView) findViewById(R.id.circle_grid);
        lvHotClubPosts = (ListView) findViewById(R.id.club_hot_list);

    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(R.string.discovery);

        hotTopicsAdapter = new TopicListAdapter(context, handler, false);
        lvHotTopics.setAdapter(hotTopicsAdapter);

        circleAdapter = new CircleRecommendAdapter(context, handler);
        gvHotCircles.setAdapter(circleAdapter);

        // Width value handed to the card adapter along with the current user's broker club id.
        int screenWidth = PublicMethod.getWidthPixels(this, 70);

        hotPostsAdapter = new CardAdapter(context, handler, screenWidth, UserCache.getInstance().getUser().getBrokerClubId());
        hotPostsAdapter.setDiscovery(true);
        lvHotClubPosts.setAdapter(hotPostsAdapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvSearch).setOnClickListener(this);

        findViewById(R.id.tv_more_topics).setOnClickListener(this);
        findViewById(R.id.tv_more_circle).setOnClickListener(this);
        findViewById(R.id.tv_more_posts).setOnClickListener(this);
        lvHotTopics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the topic screen for result with request code 1, passing a formatted title
                // and the talk type as a string.
                Intent intent = new Intent(context, MainTopicActivity.class);
                intent.putExtra("isTopic", true);
                intent.putExtra("title", getString(R.string.topic_name_format, hotTopicsAdapter.getList().get(position).getTitle()));
                intent.putExtra("talkType", String.valueOf(hotTopicsAdapter.getList().get(position).getTalkType()));
                ActivityManager.getManager().goFoResult((Activity) context, intent, 1);
            }
        });
        gvHotCircles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the circle detail with its group name and id, without expecting a result.
                Intent intent = new Intent(context, LongTalkDetailActivity.class);
                intent.putExtra("group_name", circleAdapter.getList().get(position).getGroupName());
                intent.putExtra("group_id", circleAdapter.getList().get(position).getGroupId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    protected void processLogic() {
        getDiscoveryList();
    }


    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message message) {

        KResponseResult result = (KResponseResult) message.obj;

        // The base handleResult decides whether the reply is usable; on failure nothing is
        // changed.
        if (handleResult(result)) {

            if (message.what == R.id.search_discovery) {
                List<DiscoveryOut> discoveryOutList = (List<DiscoveryOut>) result.getData();
                // Sections are filled in reply order, so if a type appears twice the later entry
                // replaces the earlier one.
                for (int i = 0; i < discoveryOutList.size(); i++) {
                    String type = discoveryOutList.get(i).getType();

                    if (type != null) {
                        switch (type) {
                            case TYPE_TOPIC:
                                setTopicList(discoveryOutList.get(i).getResult().getItems());
                                break;
                            case TYPE_CIRCLE:
                                setCircleList(discoveryOutList.get(i).getResult().getItems());

                                break;
                            case TYPE_HOT_POST:
                                setPostList(discoveryOutList.get(i).getResult().getItems());

                                break;
                        }
                    }
                }
                // The page becomes visible after any successful reply, even if some sections were
                // absent.
                svDiscovery.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    /**
     * Converts each item with toTopicTalk; an empty list empties the section.
     */
    private void setTopicList(List<DiscoveryData> discoveryDatas) {
        topicList.clear();
        for (int i = 0; i < discoveryDatas.size(); i++) {
            topicList.add(discoveryDatas.get(i).toTopicTalk());
        }

        hotTopicsAdapter.clearTo(topicList);
    }

    /**
     * Same pattern as the topic setter, using toLongTalkSort for the circle grid.
     */
    private void setCircleList(List<DiscoveryData> discoveryDatas) {
        circleList.clear();
        for (int i = 0; i < discoveryDatas.size(); i++) {
            circleList.add(discoveryDatas.get(i).toLongTalkSort());
        }

        circleAdapter.clearTo(circleList);
    }

    /**
     * Same pattern again, using toCard for the hot posts list.
     */
    private void setPostList(List<DiscoveryData> discoveryDatas) {
        hotPostList.clear();
        for (int i = 0; i < discoveryDatas.size(); i++) {
            hotPostList.add(discoveryDatas.get(i).toCard());
        }

        hotPostsAdapter.clearTo(hotPostList);
    }

    @Override
    public void onClick(View view) {
        // Opens the broker search screen.
        if (R.id.rvSearch == view.getId()) {
            Intent intent = new Intent(this, SearchBrokerNewActivity.class);
            startActivity(intent);
        } else if (R.id.tv_more_topics == view.getId()) {
            Intent intent = new Intent(context, ActivityTopicList.class);
            ActivityManager.getManager().goTo((Activity) context, intent);
        } else if (R.id.tv_more_circle == view.getId()) {
            Intent intent = new Intent(context, LongTalkSortActivity.class);
            startActivity(intent);
        } else if (R.id.tv_more_posts == view.getId()) {
            // "More posts" closes this activity, returning to the screen that opened it.
            finish();
        }
    }

    /**
     * Sends a GET with no parameters; the reply reaches handleMessage as search_discovery, parsed
     * as KResponseResult<List<DiscoveryOut>>.
     */
    private void getDiscoveryList() {
        Map<String, String> params = new HashMap<String, String>();
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
                UrlPath.getInstance().HTTP_DISCOVERY, R.id.search_discovery, this.handler, new TypeToken<KResponseResult<List<DiscoveryOut>>>() {
        }.getType());
        httpPostUtils.setLoading(true);
        httpPostUtils.setCache(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }
}

/*
 * Shows a paged list of all topics and opens the tapped one in MainTopicActivity. processLogic
 * fetches with the loading flag on, while requestData fetches with it off. Both send only pageSize
 * and pageIndex from the base class's paging fields. handleMessage passes each non-empty talk-list
 * reply to the base class's listViewNotifyDataSetChanged.
 */
package com.kakao.broplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.TopicListAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.TopicTalk;
import com.kakao.broplatform.vo.TopicTalkOut;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.Map;

public class ActivityTopicList extends ActivityAbsIPullToReView<TopicTalk> {
    private HeadBar headBar;
    private ListView lVi;

    @Override
    public void requestData() {
        getTopicList(false);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_topic_list);
    }

    @Override
    protected void initView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // The inner ListView, not the pull-to-refresh wrapper, receives the adapter and the click
        // listener.
        lVi = pullToRefreshListView.getRefreshableView();
        setHaveFoot(true);
        headBar = (HeadBar) findViewById(R.id.title_head);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(getString(R.string.topic));
        adapter = new TopicListAdapter(context, handler);
        lVi.setAdapter(adapter);

        // position - 1 maps the list position to the adapter row, as list positions run one ahead
        // of it. The topic opens in topic mode with its formatted title and its talk type as a
        // string, under request code 1.
        lVi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, MainTopicActivity.class);
                intent.putExtra("isTopic", true);
                intent.putExtra("title", getString(
                        R.string.topic_name_format, adapter.getList().get(position - 1).getTitle()));
                intent.putExtra("talkType", String.valueOf(adapter.getList().get(position - 1).getTalkType()));
                ActivityManager.getManager().goFoResult((Activity) context, intent, 1);
            }
        });
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
        getTopicList(true);
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult response = (KResponseResult) msg.obj;

        if (R.id.get_talk_list == msg.what && response != null) {
            TopicTalkOut out = (TopicTalkOut) response.getData();
            // Replies that are empty or report a zero count leave the list as it is.
            if (out != null && out.getItems() != null && out.getCount() > 0) {
                listViewNotifyDataSetChanged(out.getItems());
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    private void getTopicList(boolean needLoading) {
        Map<String, String> params = new HashMap<>();
        // Unlike the search screen, no keyword or groupId is sent, so the request is narrowed by
        // paging alone.
        params.put("pageSize", String.valueOf(pageNum));
        params.put("pageIndex", String.valueOf(page));

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
                UrlPath.getInstance().HTTP_GET_TALK_LIST,
                R.id.get_talk_list,
                handler,
                new TypeToken<KResponseResult<TopicTalkOut>>() {
                }.getType());
        httpPostUtils.setLoading(needLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }
}

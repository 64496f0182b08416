/*
 * Shows the brokers who praised one topic, fetched in a single POST request and shown in a
 * pull-to-refresh list. initData reads the topic id from the launching intent and binds the
 * adapter before processLogic makes the first request with a loading indicator. Later refreshes go
 * through requestData, which repeats the same request without the indicator. Every response
 * returns through the shared handler to handleMessage, which passes the response's item list to
 * listViewNotifyDataSetChanged.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.widget.Toast;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.R;
import com.kakao.broplatform.adapter.PraiseListAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.BrokerInfo;
import com.kakao.broplatform.vo.PraiseListOut;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PraiseListActivity extends ActivityAbsIPullToReView<BrokerInfo> {

    HeadBar headBar;
    ListView lVi;
    String topicId;

    @Override
    public void requestData() {
        // The refresh path sends the same request as the first load but passes false, so
        // HttpNewUtils is told not to show its loading indicator.
        getPraiseList(false);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_praise_list);
    }

    @Override
    protected void initView() {

        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);

        //关联ListView、设置刷新模式
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // Mode.BOTH lets the user pull from either the top or the bottom of the list.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        lVi = pullToRefreshListView.getRefreshableView();
        headBar = (HeadBar) findViewById(R.id.title_head);

    }

    @Override
    protected void initData() {
        // If the intent lacks this extra, topicId is null and getPraiseList sends the literal text
        // "null", because it builds the value with topicId + "".
        topicId = getIntent().getStringExtra("topicId");
        //头部初始化
        headBar.setTitleTvString(R.string.club_praise_list_title);
        headBar.setImgView(false);
        headBar.setRightBtn(false);

        //适配器
        adapter = new PraiseListAdapter(context, handler);

        //绑定适配器
        lVi.setAdapter(adapter);
        // pageNum is set to the configured page size, but getPraiseList always requests page 1
        // with 200 items, whatever pageNum holds.
        pageNum = ConfigMe.pageSize;

    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
        setBaseListener();

    }

    @Override
    protected void processLogic() {
        // The first load passes true, so the request shows the loading indicator while it runs.
        getPraiseList(true);
    }


    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Opens TopicMsgActivity with request code 1; setListener here registers only rvBack for
        // clicks.
        if (id == R.id.rvMessage) {
            Intent pulg_in = new Intent(this, TopicMsgActivity.class);
            startActivityForResult(pulg_in, 1);
        } else if (id == R.id.rvBack) {
            finish();
        }
    }


    /**
     * Builds the request parameters and hands them to HttpProxy. The result is posted to handler
     * with what set to R.id.get_praise_list and a body parsed as KResponseResult<PraiseListOut>.
     */
    private void getPraiseList(boolean isLoading) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        params.put("topicId", topicId + "");
        // Always asks for the first page with 200 entries, so a single call returns up to 200
        // praisers and no further pages are requested.
        params.put("pageIndex", "1");
        params.put("pageSize", "200");

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST,
                UrlPath.getInstance().HTTP_TOPIC_PRAISE_LIST, R.id.get_praise_list,
                handler, new TypeToken<KResponseResult<PraiseListOut>>() {
        }.getType());

        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();

    }

    @Override
    public boolean handleMessage(Message message) {
        KResponseResult responseResult = (KResponseResult) message.obj;
        // The ld dialog is hidden for every message before the result is checked, so it closes on
        // failures too.
        if (ld != null && ld.isShowing()) {
            ld.hide();
        }
        // handleResult is evaluated first, so it runs for every message, even one whose what is
        // not the praise list id.
        if (handleResult(responseResult) && message.what == R.id.get_praise_list) {

            PraiseListOut praiseListOut = (PraiseListOut) responseResult.getData();

            // A successful response with no data shows a long toast and leaves the list as it was.
            if (praiseListOut == null) {
                ToastUtils.showMessage(this, "无数据返回", Toast.LENGTH_LONG);
                return false;
            } else {
                List<BrokerInfo> tempList = praiseListOut.getItems();
                listViewNotifyDataSetChanged(tempList);
            }
        }
        return false;
    }
}

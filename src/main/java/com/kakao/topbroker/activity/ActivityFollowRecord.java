/*
 * Shows the follow-up records of one customer, named by the "customerKid" intent extra, in a
 * pull-to-refresh list. The first load in initData shows a loading indicator, while the base
 * class's refresh hook requestData reloads without one. Both go through getProcessList, whose
 * reply reaches handleMessage under tb_get_follow_record.
 */
package com.kakao.topbroker.Activity;

import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.FollowRecordAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.FollowRecordList;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户跟进记录
 */
public class ActivityFollowRecord extends ActivityAbsIPullToReView {

    private HeadTitle headTitle;
    private ListView listView;
    private LinearLayout lvLine;
    private String customerKid;
    /**
     * Replaced as a whole on each successful reply, never appended to.
     */
    private List<FollowRecordList> listItem = new ArrayList<>();
    private String buildName;

    @Override
    protected void loadViewLayout() {
        // 加载布局
        setContentView(R.layout.activity_follow_record);
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(context, "A_KHGL_KHJDXQ");
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_customer);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        listView = pullToRefreshListView.getRefreshableView();
        lvLine = (LinearLayout) findViewById(R.id.lvLine);

        // The adapter also gets the activity's handler.
        adapter = new FollowRecordAdapter(context, handler);
		listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        headTitle.setTitleTvString(getResources().getString(R.string.tb_follow_record));
        if (getIntent() != null) {
            customerKid = getIntent().getStringExtra("customerKid");
        }
        if (StringUtil.isNull(customerKid)) {
            finish();
        }
        // The first fetch shows the loading indicator.
        getProcessList(true);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult result = (KResponseResult) msg.obj;
        if (null == result) {
            return false;
        }
        // A success code replaces the whole list with the returned data. The divider line is shown
        // only for a non-empty list, and is hidden otherwise.
        if (msg.what == R.id.tb_get_follow_record) {
            if (result.getCode() == 0) {
                // This unchecked cast relies on the TypeToken in getProcessList, which parses the
                // data as a list of FollowRecordList.
                listItem = (List<FollowRecordList>) result.getData();
                listViewNotifyDataSetChanged(listItem);
                if (listItem != null && listItem.size() != 0) {
                    lvLine.setVisibility(View.VISIBLE);
                } else {
                    lvLine.setVisibility(View.GONE);
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    private void getProcessList(boolean isLoading) {
        Map<String, String> params = new HashMap<>();
        // The customer id is sent as the F_WeiXinCustomerKid query parameter of a GET request.
        params.put("F_WeiXinCustomerKid", customerKid);
        HttpNewUtils http = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getCustomerFollowListV1, R.id.tb_get_follow_record, handler,
                new TypeToken<KResponseResult<List<FollowRecordList>>>() {
                }.getType());
        // true only for the first load. Pull refreshes pass false, because the list shows its own
        // refresh state.
        http.setLoading(isLoading);
        HttpProxy proxy = new HttpProxy(http, params, context);
        proxy.httpRequest();
    }

    @Override
    public void requestData() {
        // Called by the pull-to-refresh base class and reloads the full list.
        getProcessList(false);
    }
}

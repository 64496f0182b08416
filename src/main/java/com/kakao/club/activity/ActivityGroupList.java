/*
 * Shows a pull-to-refresh list of interest groups for the signed-in user, where each row can
 * either send a join request or open the group's detail screen. Page requests go out from
 * loadGroups with the base class's currentPage and come back through handleMessage. handleMessage
 * passes the items to handleListData and then re-reads the adapter's list into clubGroups, so row
 * positions index the same list. A join request records its target in joiningGroup, and the reply
 * sets that group's joined flag. A RESULT_OK from the detail screen marks the clicked row joined,
 * and both flows then redraw the list through notifyDataSetChanged.
 */
package com.kakao.club.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.GroupListAdapter;
import com.kakao.club.util.ApiConfig;
import com.kakao.club.util.AppConfig;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.group.ClubgroupVO;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.http.RequestExecutor;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.manager.AccountManager;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityGroupList extends ActivityAbsIPullToReView<ClubgroupVO> {
    HeadBar headBar;
    ListView listView;
    /**
     * Mirror of the adapter's current list, re-read after each page reply; null until the first
     * page arrives, which is why row actions check it before indexing.
     */
    private List<ClubgroupVO> clubGroups;
    /**
     * The row last acted on. The detail-screen result is applied to this index, not to a position
     * carried with the request.
     */
    private int clickedPosition;
    /**
     * The group of the join request last sent; the join reply is applied to it.
     */
    private ClubgroupVO joiningGroup;

    @Override
    public void requestData() {
        // Reloads the current page without a loading indicator; processLogic sends the same
        // request with one.
        loadGroups(false);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_long_talk);
    }

    @Override
    protected void initView() {
        loadingLayout = (LoadingLayout) this.findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // BOTH lets the user pull from the top and from the bottom of the list.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();
        headBar = (HeadBar) findViewById(R.id.title_head);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(R.string.club_long_talk_sort_title);
        adapter = new GroupListAdapter(context);
        adapter.setOnItemActionListener(new AdapterListeners.ItemActionListener() {

            @Override
            public void onItemAction(int position, int actionId) {

                // Recorded for every action, including ones that are then ignored, so
                // onActivityResult later marks whichever row was touched last.
                clickedPosition = position;

                // Actions are ignored until a page has loaded, and also when the position lies at
                // or past the end of the list.
                if (clubGroups != null && R.id.rl_join == actionId && position < clubGroups.size()) {
                    joinGroup(position);
                } else if (R.id.rvMain == actionId && clubGroups != null && position < clubGroups.size()) {
                    Intent intent = new Intent(context, ActivityGroupDetail.class);
                    // Title and id come from the adapter's list, which clubGroups mirrors, so both
                    // name the same group as the row.
                    intent.putExtra("group_name", adapter.getList().get(position).title);
                    intent.putExtra("group_id", adapter.getList().get(position).clubgroupId);
                    // Request code 1 is the only one onActivityResult acts on.
                    ActivityNavigator.getInstance().startActivityForResult(ActivityGroupList.this, intent, 1);
                }
            }
        });
        listView.setAdapter(adapter);

        // Matches the pageSize value that loadGroups sends to the server.
        pageSize = AppConfig.PAGE_SIZE;
    }

    @Override
    protected void setListener() {
        findViewById(com.kakao.finance.R.id.rvBack).setOnClickListener(this);
        setRefreshListener();
    }

    @Override
    protected void processLogic() {
        loadGroups(true);
    }

    @Override
    public void onReceive(BaseResponse baseResponse) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 1 marks the group joined; a cancel leaves the row as
        // it was.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            clubGroups.get(clickedPosition).joined = true;
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleMessage(Message message) {
        KResponseResult result = (KResponseResult) message.obj;
        // Code 0 counts as success; for a join reply any other code sets joined to false.
        boolean flag = result.getCode() == 0;
        if (message.what == R.id.get_interestgrouplike) {
            // The join reply is applied without checkResult, so a failed reply writes false
            // instead of leaving the flag untouched.
            joiningGroup.joined = flag;
            adapter.notifyDataSetChanged();
        } else if (checkResult(result) && message.what == R.id.get_interestgrouplist) {
            ListVO<ClubgroupVO> pagination = (ListVO<ClubgroupVO>) result.getData();
            if (pagination == null) {
                ToastUtil.show(this, "无数据返回", Toast.LENGTH_LONG);
            } else {
                handleListData(pagination.Items);
                // Re-read after handleListData so that clubGroups and the adapter hold the same
                // rows for later position lookups.
                clubGroups = adapter.getList();
                // The no-data view appears only on page 1 when the list holds no rows; a later
                // empty page keeps it hidden.
                if (currentPage == 1 && !StringUtil.isNotEmpty(clubGroups)) {
                    findViewById(R.id.lvNoData).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.lvNoData).setVisibility(View.GONE);
                }
            }
        }

        // Returning false leaves the message unconsumed, so the Handler's own handling still runs.
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (view.getId() == com.kakao.finance.R.id.rvBack) {
            finish();
        }
    }

    private void joinGroup(final int position) {

        // Stored before the asynchronous call because the reply handled in handleMessage carries
        // only a result code, not the group.
        joiningGroup = clubGroups.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("groupId", clubGroups.get(position).clubgroupId);
        params.put("brokerId", AccountManager.getInstance().getUser().getBrokerClubId());
        final ApiRequest apiRequest = new ApiRequest(context, params, HttpRequest.HttpMethod.POST,
                ApiConfig.getInstance().interestGroupLikeUrl, R.id.get_interestgrouplike, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());

        // Shows a loading state during the join POST; the reply arrives under
        // get_interestgrouplike.
        apiRequest.setShowLoading(true);

        new RequestExecutor(apiRequest, params, context).execute();
    }

    /**
     * 加载列表
     */
    private void loadGroups(boolean loading) {
        Map<String, String> args;
        // Without a signed-in user only a toast is shown and no request is sent.
        if (AccountManager.getInstance().getUser() == null) {
            ToastUtil.show(context, "请重新登录", Toast.LENGTH_LONG);
        } else {
            args = new HashMap<>();
            args.put("brokerId", AccountManager.getInstance().getUser().getBrokerClubId().toString());
            // currentPage is kept by the base class; together with pageSize it selects which page
            // the server returns.
            args.put("currentPage", currentPage + "");
            args.put("pageSize", AppConfig.PAGE_SIZE + "");

            ApiRequest request = new ApiRequest(context, args, HttpRequest.HttpMethod.GET,
                    ApiConfig.getInstance().interestGroupListUrl, R.id.get_interestgrouplist, handler,
                    new TypeToken<KResponseResult<ListVO<ClubgroupVO>>>() {
                    }.getType());

            request.setShowLoading(loading);
            new RequestExecutor(request, args, context).execute();
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of interest groups for the logged-in broker and lets the
 * user join a group or open its detail screen. getList requests pages and join sends join
 * requests; both post their responses to the activity's handler, and handleMessage tells them
 * apart by message id. itemPosition is set on every item click and ties that click to the later
 * join response or detail result, so both update the item at that index.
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
import com.kakao.broplatform.adapter.LongTalkSortAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.LongTalkSort;
import com.kakao.broplatform.vo.LongTalkSortOut;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LongTalkSortActivity extends ActivityAbsIPullToReView<LongTalkSort>{

    /**
     * Request code for the detail screen; onActivityResult matches it to update the clicked group.
     */
    private static final int GO_TO_DETAIL = 1;
    @Override
    public void requestData() {
        // Reloads without the loading indicator, unlike the first load started from processLogic.
        getList(false);
    }

    HeadBar headBar;
    ListView lVi;
    /**
     * Holds only the items of the most recent list response; each response replaces it rather than
     * adding to it.
     */
    private List<LongTalkSort> talkSorts;
    /**
     * Index of the last clicked item, read by the like response in handleMessage and by the detail
     * result in onActivityResult.
     */
    private int itemPosition;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_long_talk);
    }

    @Override
    protected void initView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // BOTH allows pulling from the top and from the bottom of the list.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        lVi = pullToRefreshListView.getRefreshableView();
        setHaveFoot(true);
        headBar = (HeadBar) findViewById(R.id.title_head);
    }

    @Override
    protected void initData() {
        headBar.setTitleTvString(R.string.club_long_talk_sort_title);
        adapter = new LongTalkSortAdapter(context,handler);
        adapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(int position, int viewId) {
                itemPosition = position;
                // Both branches check talkSorts for null and the position against its size, so
                // clicks before the first list response, or past its end, do nothing.
                if(talkSorts != null && R.id.rl_join == viewId && position < talkSorts.size()){
                    join(position);
                }else if(R.id.rvMain == viewId && talkSorts != null && position < talkSorts.size()){
                    Intent intent = new Intent(context, LongTalkDetailActivity.class);
                    // The detail screen gets the group's name and id from the adapter's list, and
                    // its result comes back under GO_TO_DETAIL.
                    intent.putExtra("group_name",adapter.getList().get(position).getGroupName());
                    intent.putExtra("group_id",adapter.getList().get(position).getGroupId());
                    ActivityManager.getManager().goFoResult(LongTalkSortActivity.this,intent, GO_TO_DETAIL);
                }
            }
        });
        lVi.setAdapter(adapter);
        // Kept equal to the page size sent with each list request.
        pageNum = ConfigMe.pageSize;
    }

    @Override
    protected void setListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
        headBar.setBtnAction(this);
        setBaseListener();
    }

    @Override
    protected void processLogic() {
        getList(true);
    }

    @Override
    public void onReceive(BaseResponse message) {

    }
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data) {
       // On RESULT_OK from the detail screen, the clicked item is marked liked locally and the
       // list is redrawn, with no new request.
       if(requestCode == GO_TO_DETAIL && resultCode == RESULT_OK){
           talkSorts.get(itemPosition).setLiked(true);
           adapter.notifyDataSetChanged();
       }
        super.onActivityResult(requestCode,resultCode,data);
    }
    @Override
    public boolean handleMessage(Message message) {
        KResponseResult result = (KResponseResult) message.obj;
        // A response code of 0 counts as success; for a like response this flag becomes the item's
        // liked state, so a failed join leaves it shown as not liked.
        boolean isResponseOK =  result.getCode() == 0;
        if(message.what == R.id.get_interestgrouplike){
            talkSorts.get(itemPosition).setLiked(isResponseOK);
            listViewNotifyDataSetChanged(talkSorts);
        }else if(handleResult(result) && message.what == R.id.get_interestgrouplist){
            LongTalkSortOut dataOut = (LongTalkSortOut) result.getData();
            if(dataOut == null){
                ToastUtils.showMessage(LongTalkSortActivity.this,"无数据返回",Toast.LENGTH_LONG);
                return false;
            }
            talkSorts = dataOut.getItems();
            listViewNotifyDataSetChanged(talkSorts);
            // The empty view appears only when the first page comes back with no items; an empty
            // later page keeps it hidden.
            if(page == 1 && !StringUtil.isListNoNull(talkSorts)) {
                findViewById(R.id.lvNoData).setVisibility(View.VISIBLE);
            }else {
                findViewById(R.id.lvNoData).setVisibility(View.GONE);
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.rvBack){
            finish();
        }
    }

    private void join(int position){
        Map<String, String> params = new HashMap<>();
        params.put("groupId", talkSorts.get(position).getGroupId());
        // Sent with action 1; the response comes back under get_interestgrouplike and is handled
        // in handleMessage.
        params.put("action", "1");
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_INTERESTGROUPLIKE,R.id.get_interestgrouplike,
                this.handler, new TypeToken<KResponseResult<String>>() {}.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    private void getList(boolean loading){
        // With no cached user there is no broker id to send, so no request is made and the user is
        // asked to log in again.
        if(UserCache.getInstance().getUser() == null){
            ToastUtils.showMessage(context,"请重新登录",Toast.LENGTH_LONG);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("brokerId", UserCache.getInstance().getUser().getBrokerClubId());
        // The page index comes from the inherited page field, and the size is ConfigMe.pageSize,
        // the same value stored in pageNum.
        params.put("pageIndex", page + "");
        params.put("pageSize", ConfigMe.pageSize + "");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST, UrlPath.getInstance().HTTP_INTERESTGROUPLIST,R.id.get_interestgrouplist,
                this.handler, new TypeToken<KResponseResult<LongTalkSortOut>>() {}.getType());
        httpPostUtils.setLoading(loading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }
}

/*
 * Lists the brokers returned as praise records for the post whose postGid arrives in the launching
 * intent. initListener wires the back button and then calls the inherited doRequestData. The first
 * load goes through loadData with the loading view and pull gestures go through pullLoadData
 * without it, and both end in loadPraiseList. The request's page and size are fixed, so the
 * pageNum values set in initView and initData do not reach it.
 */
package com.kakao.club.activity;

import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.common.support.utils.UserCache;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.PraiseListAdapter;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;

import java.util.List;

public class PraiseListActivity extends ActivityAbsIPullToReView<SimpleBrokerInfoVO> {

    ListView listView;
    HeadBar headBar;
    /**
     * Null if the intent has no postGid extra; it is sent unchanged.
     */
    String postGid;

    @Override
    public void pullLoadData() {
        loadPraiseList(false);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_praise_list);
    }

    @Override
    protected void initView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // Mode.BOTH turns on both the pull-down and the pull-up gesture.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();

        // initData later overwrites this with ConfigMe.pageSizeLarge.
        pageNum = 200;

        headBar = (HeadBar) findViewById(R.id.title_head);
    }

    @Override
    protected void initData() {
        postGid = getIntent().getStringExtra("postGid");
        headBar.setTitleTvString(R.string.club_praise_list_title);
        headBar.setImgView(false);
        headBar.setRightBtn(false);
        // The adapter receives the activity's handler; handleMessage below returns false for every
        // message.
        adapter = new PraiseListAdapter(context, handler);
        listView.setAdapter(adapter);
        pageNum = ConfigMe.pageSizeLarge;

    }

    @Override
    protected void initListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
        // The first request is started here, after the back listener is attached.
        doRequestData();
    }

    @Override
    protected void loadData() {
        loadPraiseList(true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rvBack:
                // The rvBack view closes the screen without setting a result.
                finish();
                break;
        }
    }

    private void loadPraiseList(final boolean needLoading) {
        // The request always asks for page 1 with 200 entries, whatever page and pageNum
        // hold, and it passes postGid as is.
        AbRxJavaUtils.toSubscribe(ClubApi.getInstance().getPraiseList(UserCache.getInstance().getCurrentUser().getBrokerClubId(), 1, 200, postGid), getLifecycleTransformer(),
                new NetSubscriber<ListVO<SimpleBrokerInfoVO>>(needLoading ? netWorkLoading : null) {

                    @Override
                    public void onSuccess(KKHttpResult<ListVO<SimpleBrokerInfoVO>> httpResult) {
                        ListVO<SimpleBrokerInfoVO> result = httpResult.getData();
                        if (result == null) {
                            // Null data shows a long toast and leaves the list as it was.
                            ToastUtils.showToast(PraiseListActivity.this, R.string.no_data_returned, Toast.LENGTH_LONG);
                            return;
                        }
                        List<SimpleBrokerInfoVO> topics = result.Items;
                        // Despite the variable name, these are broker info entries, not topics.
                        listViewNotifyDataSetChanged(topics);
                    }

                    @Override
                    public void onCompleted() {
                        // After the base completion handling, the loading dialog is hidden if it
                        // is showing; hide keeps the dialog object instead of dismissing it.
                        super.onCompleted();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.hide();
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
}

/*
 * Shows one official account's column: a header with the owner's picture, name, company and
 * description from the "ownerInfo" extra, above a pull-to-refresh list of that owner's posts.
 * initView must run before initData, because it adds the header to listView and initData then sets
 * the adapter. Posts are fetched by cursor: each non-empty page stores its last postGid and the
 * next request sends it, while page 1 clears it to start again. A screen opened without ownerInfo
 * or with a blank brokerId finishes at once.
 */
package com.kakao.club.activity;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.UserCache;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.adapter.OfficialPostAdapter;
import com.kakao.club.util.ClubApi;
import com.kakao.club.util.ConfigMe;
import com.kakao.club.util.StringUtil;
import com.kakao.club.view.HeadBar;
import com.kakao.club.vo.ListVO;
import com.kakao.club.vo.SimpleBrokerInfoVO;
import com.kakao.club.vo.post.SimplePostRecordInfoVO;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 专栏
 */
public class ActivityOfficialPost extends ActivityAbsIPullToReView<SimplePostRecordInfoVO> {
    HeadBar headBar;
    ListView listView;
    ImageView headImage;
    TextView nameTv, companyTv, contentTv, noDataTv;

    private List<SimplePostRecordInfoVO> postList = new ArrayList<>();
    /**
     * postGid of the last post received, null until the first non-empty page and again whenever
     * page is 1.
     */
    private String lastPostGid;
    private SimpleBrokerInfoVO ownerInfo;

    @Override
    public void onPullLoad() {
        loadPosts(false);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_system_card_list);
    }

    @Override
    protected void initView() {
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lvList);
        // Both pull directions are enabled.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = pullToRefreshListView.getRefreshableView();
        headBar = (HeadBar) findViewById(R.id.title_head);
        initHeadView();
    }

    public void initHeadView() {
        View view = LayoutInflater.from(context).inflate(R.layout.head_system_card, null);
        headImage = (ImageView) view.findViewById(R.id.ivHead);
        noDataTv = (TextView) view.findViewById(R.id.tvNoData);
        nameTv = (TextView) view.findViewById(R.id.tvName);
        contentTv = (TextView) view.findViewById(R.id.tvContent);
        companyTv = (TextView) view.findViewById(R.id.tvCommpany);
        // The header is added here, before initData sets the adapter on the same list.
        listView.addHeaderView(view);
    }

    @Override
    protected void initData() {
        ownerInfo = getIntent().getParcelableExtra("ownerInfo");
        // Without an owner id there is nothing to request, so the screen closes before the adapter
        // or header is filled.
        if (ownerInfo == null || StringUtil.isBlank(ownerInfo.brokerId)) {
            finish();
            return;
        }
        adapter = new OfficialPostAdapter(context, handler);
        listView.setAdapter(adapter);
        ImageLoaderUtils.loadImage(ownerInfo.headImageUrl, headImage);
        // Glide loads the same URL into headImage, with the launcher icon as placeholder and on
        // error.
        Glide.with(AppProfile.getAppContext())
                .load(ownerInfo.headImageUrl)
                .placeholder(R.drawable.ic_launcher)
                .error(R.drawable.ic_launcher)
                .into(headImage);

        headBar.setTitleTvString(ownerInfo.getShowName());
        nameTv.setText(ownerInfo.getShowName());
        companyTv.setText(StringUtil.nullToEmpty(ownerInfo.companyName));
        contentTv.setText(StringUtil.nullToEmpty(ownerInfo.desc));
        pageNum = ConfigMe.pageSizeLarge;

        doRequestData();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.rvBack).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        loadPosts(true);
    }

    @Override
    public void onEvent(BaseResponse baseResponse) {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rvBack:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    private void loadPosts(boolean needLoading) {
        if (page == 1) {
            // Page 1 starts from the top, so an empty string is sent as the cursor.
            lastPostGid = null;
        }
        AbRxJavaUtils.subscribeOnMain(ClubApi.getInstance().getOfficialPostList(UserCache.getInstance().getCurrentUser().getBrokerClubId(),
                StringUtil.nullToEmpty(lastPostGid), ownerInfo.brokerId), bindLifecycle(), new NetSubscriber<ListVO<SimplePostRecordInfoVO>>(needLoading ? netWorkLoading : null) {
            @Override
            public void onResult(KKHttpResult<ListVO<SimplePostRecordInfoVO>> output) {
                // A non-zero result code shows the loading layout's default image and message and
                // leaves list and cursor unchanged; a null payload only shows a toast.
                if (output.getCode() != 0) {
                    loadingLayout.setDefault(defaultImg, defaultMsg);
                    return;
                }
                ListVO<SimplePostRecordInfoVO> mListVO = output.getData();
                if (mListVO == null) {
                    ToastUtils.show(ActivityOfficialPost.this, R.string.no_data_returned, Toast.LENGTH_LONG);
                    return;
                }

                List<SimplePostRecordInfoVO> systemCardVOList = mListVO.Items;
                listViewNotifyDataSetChanged(systemCardVOList);
                postList = adapter.getList();
                // The no-data text appears only when the first page comes back empty; every other
                // result hides it.
                if (page == 1 && !StringUtil.isNotEmpty(systemCardVOList)) {
                    noDataTv.setVisibility(View.VISIBLE);
                } else {
                    noDataTv.setVisibility(View.GONE);
                }
                // the last post's id is the cursor for the next page
                if (StringUtil.isNotEmpty(systemCardVOList))
                    lastPostGid = systemCardVOList.get(systemCardVOList.size() - 1).postGid;
            }
        });
    }
}

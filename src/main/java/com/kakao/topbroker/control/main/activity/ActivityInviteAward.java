/*
 * Shows the user's invite-reward summary and reward list and lets them share an invite link.
 * initData styles the views and calls loadInviteInfo, whose response fills the counters, the
 * adapter and awardInfo. shareInvite later builds the share pop from awardInfo's jump info, so
 * sharing does nothing until a response with data has arrived. Users who are not logged in are
 * sent to the login screen instead.
 */
package com.kakao.topbroker.control.main.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.kakao.second.cooperation.utils.CooperationUtils;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.bean.get.InviteAwardInfo;
import com.kakao.topbroker.control.activity.ActivityType;
import com.kakao.topbroker.control.activity.ActivityUtils;
import com.kakao.topbroker.control.main.adapter.InviteAwardAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.share.bean.ShareEntity;
import com.kakao.topbroker.share.bean.ShareName;
import com.kakao.topbroker.share.bean.SharePlatform;
import com.kakao.topbroker.share.callback.DefaultCallback;
import com.kakao.topbroker.share.callback.OnItemClickListener;
import com.kakao.topbroker.share.pop.SharePop;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.UrlSecurityUtil;

/**
 * 邀请经纪人
 */
public class ActivityInviteAward extends CBaseActivity {
    private TextView inviteCountView, incomeView, inviteButton, hintView;
    private RecyclerView recyclerView;

    private InviteAwardAdapter adapter;
    /**
     * Holds the last loaded invitation data. It stays null until a response with data arrives, and
     * shareInvite checks it before sharing.
     */
    private InviteAwardInfo awardInfo;

    @Override
    public void initHeadBar() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(BaseLibConfig.getString(R.string.activity_invite_award));
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_invite_award);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findView(R.id.xRecyclerView);
        incomeView = (TextView) findView(R.id.tv_invite_income);
        inviteCountView = (TextView) findView(R.id.tv_invite_cnt);
        inviteButton = (TextView) findView(R.id.tv_invite);
        hintView = (TextView) findView(R.id.my_invite_hint);
    }

    @Override
    protected void initData() {
        adapter = new InviteAwardAdapter(this);
        // Vertical list with 10dp of space between items.
        new RecyclerBuild(recyclerView).setLinearLayout().bindAdapter(adapter, true).setItemSpace(AbScreenUtil.dip2px(10.0F));

        // The invite button gets a blue background with 4-unit corners, and the hint gets a
        // background with 13-unit corners.
        GradientDrawable drawable = new AbDrawableUtil(mContext).setColorRes(R.color.sys_blue).setCornerRadius(4.0F).getDrawable();
        inviteButton.setBackgroundDrawable(drawable);

        GradientDrawable drawable2 = new AbDrawableUtil(mContext).setColorRes(R.color.colorPrimaryBackground).setCornerRadius(13.0F).getDrawable();
        hintView.setBackgroundDrawable(drawable2);

        // true shows the loading view during this first load.
        loadInviteInfo(true);
    }

    @Override
    protected void initListener() {
        setClickListener(inviteButton, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.tv_invite: {
                shareInvite();
            }
            break;


        }
    }

    public void loadInviteInfo(final boolean showLoading) {
        // When showLoading is false the subscriber gets null instead of netWorkLoading, so the
        // request runs without that view.
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getInvitationInfo(), bindToLifecycle(), new NetSubscriber<InviteAwardInfo>(showLoading ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<InviteAwardInfo> response) {

                // A response without data leaves the views and awardInfo as they were.
                if (AbPreconditions.isNotNull(response.getData())) {
                    awardInfo = response.getData();

                    inviteCountView.setText(String.valueOf(response.getData().getInvitedBrokerCount()));

                    // The total income is shown after it passes through
                    // CooperationUtils.divideByThousand.
                    incomeView.setText(String.valueOf(CooperationUtils.divideByThousand(
                            response.getData().getTotalIncome())));

                    // A non-empty reward list is added through addAll, and an empty one clears the
                    // adapter.
                    if (AbPreconditions.isNotEmpty(response.getData().getRewardDetails())) {
                        adapter.addAll(response.getData().getRewardDetails());
                    } else {
                        adapter.clear();
                    }
                }
            }

            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
            }
        });
    }


    public void shareInvite() {

        // Users who are not logged in go to the login screen, and no share pop is built.
        if (!AbUserCenter.isLoggedIn()) {
            Intent intent = new Intent(this, ActivityLogin.class);
            KJActivityManager.getInstance().startActivity(this, intent);
        } else {
            if (AbPreconditions.isNotNull(awardInfo)) {
                // The shared link passes through UrlSecurityUtil.getSafeAkUrl, while the copy
                // action below copies the raw jump URL.
                String url = UrlSecurityUtil.getSafeAkUrl(awardInfo.getJumpInfo().getJumpUrl());
                ShareEntity shareEntity = new ShareEntity(url,
                        awardInfo.getJumpInfo().getPicUrl(),
                        awardInfo.getJumpInfo().getTitle(),
                        awardInfo.getJumpInfo().getContent());

                SharePop sharePop = new SharePop(mContext, shareEntity, "3-4-5-6-8");
                sharePop.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onPlatformClick(SharePlatform platform, int position) {
                        // The copy platform is handled here by putting the jump URL on the
                        // clipboard and showing a toast.
                        if (platform.getName().equals(ShareName.COPY.getValue())) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            clipboard.setText(awardInfo.getJumpInfo().getJumpUrl());
                            AbToast.show(R.string.sys_share_to_copy_success);
                        }

                    }
                });

                sharePop.setShareCallback(new DefaultCallback() {
                    @Override
                    public void onComplete(SharePlatform platform) {
                        // The invite task is completed when a share is done on any platform except
                        // copy.
                        if (!platform.getName().equals(ShareName.COPY.getValue())) {
                            ActivityUtils.completeTask(ActivityType.SHARE_INVITE);
                        }
                    }

                });
                // Shows the pop once its click listener and share callback are set.
                sharePop.onCreateView(this);
            }
        }
    }
}

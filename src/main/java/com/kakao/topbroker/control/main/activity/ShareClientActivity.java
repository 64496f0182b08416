/*
 * Lists the broker's clients and sends one chosen client a share over IM messaging. The shareType
 * extra picks the payload: 1 reads a house-info parcel, 2 a local image path, 3 a serialized
 * ShareEntity. Tapping a client opens a confirm dialog matching that type. The list is loaded once
 * with pull-refresh and load-more turned off, and a failed load shows an error view with a retry.
 * Both dialog buttons close the dialog and finish the activity, so each launch sends at most one
 * share.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.ClientInfoBean;
import com.kakao.topbroker.control.main.adapter.ShareClientAdapter;
import com.kakao.topbroker.control.microstore.utils.ShareHouseUtils;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.share.bean.ShareEntity;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.overlayout.AbEmptyViewHelper;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.obratro.im.MessageSendHelper;
import com.obratro.im.bean.HouseInfo;
import com.obratro.im.bean.ShareInfo;

import java.util.List;

/**
 * use：分享给客户
 */
public class ShareClientActivity extends CBaseActivity implements IPullRefreshLister {

    private ShareClientAdapter adapter;
    private KkPullLayout pullLayout;
    private RecyclerView recyclerView;
    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;

    /**
     * Defaults to 0 when the extra is absent. No case matches 0, so tapping a client then does
     * nothing.
     */
    private int shareType;//分享类型
    private HouseInfo houseInfo;//房屋详情
    private ShareEntity shareEntity;//分享内容
    /**
     * Read from the "isNetWorking" extra with a default of false. It chooses between sending a
     * house card and sending house info.
     */
    private boolean networking;//是否网络已通
    private String shareImgPath;

    /**
     * Launches share type 3 with the entity under "shareEntityInfo".
     */
    public static void startWithEntity(Activity context, ShareEntity shareEntity) {
        Intent intent = new Intent(context, ShareClientActivity.class);
        intent.putExtra("shareType", 3);
        intent.putExtra("shareEntityInfo", shareEntity);
        context.startActivity(intent);
    }

    /**
     * Launches share type 2 with the image path under "shareImgPath"; type 1 instead expects a
     * "houseInfo" parcelable extra.
     */
    public static void startWithImage(Activity context, String path) {
        Intent intent = new Intent(context, ShareClientActivity.class);
        intent.putExtra("shareType", 2);
        intent.putExtra("shareImgPath", path);
        context.startActivity(intent);
    }


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_share_friend);
        shareType = getIntent().getIntExtra("shareType", 0);
        networking = getIntent().getBooleanExtra("isNetWorking", false);
        // Only the payload field for the given type is filled. The others stay null, and each
        // dialog method returns early when its own payload is missing.
        switch (shareType) {
            case 1:
                houseInfo = getIntent().getParcelableExtra("houseInfo");
                break;
            case 2:
                shareImgPath = getIntent().getStringExtra("shareImgPath");
                break;
            case 3:
                shareEntity = (ShareEntity) getIntent().getSerializableExtra("shareEntityInfo");
                break;
        }
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this).setTitle(R.string.tb_send_to).setRightVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        setupViews();
    }

    protected void setupViews() {
        pullLayout = (KkPullLayout) findView(R.id.mKkPullLayout);
        recyclerView = (RecyclerView) findView(R.id.mRecyclerView);
        adapter = new ShareClientAdapter(mContext);

        // Builds a linear list whose item spacing is converted from dp to pixels.
        new RecyclerBuild(recyclerView).setLinearLayout(true).bindAdapter(adapter, true)
                .setItemSpace(AbScreenUtil.dip2px(15), 0, AbScreenUtil.dip2px(10), -1, false)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        // The adapter parameter here shadows the field, so items are read through
                        // ShareClientActivity.this.adapter at the tapped position.
                        switch (shareType) {
                            case 1:
                                showHouseDialog(ShareClientActivity.this.adapter.getDatas().get(position));
                                break;
                            case 2:
                                showImageDialog(ShareClientActivity.this.adapter.getDatas().get(position));
                                break;
                            case 3:
                                showEntityDialog(ShareClientActivity.this.adapter.getDatas().get(position));
                                break;
                        }

                    }
                });

        pullRefreshHelper = new PullRefreshHelper(1, 100, this);
        // With refresh and load-more both off, the list is filled only by initData and the retry
        // listener, not by onRefresh or onLoadMore.
        pullRefreshHelper.setRefreshEnabled(false);
        pullLayout.setLoadMoreEnable(false);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        // The empty-view helper wraps the pull layout and shows the loading, error or empty state
        // over it.
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);
    }

    @Override
    protected void initData() {
        loadClients(true);
    }

    @Override
    protected void initListener() {

    }


    @Override
    public void onRefresh() {

    }

    /**
     * Replaces the whole list rather than appending to it.
     */
    public void fillClients(List<ClientInfoBean> clients) {
        adapter.replaceAll(clients);
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * When showLoading is true, the loading dialog is passed to NetSubscriber; otherwise null is
     * passed. Retry passes false because it has already put the empty view into its loading state.
     */
    public void loadClients(boolean showLoading) {
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getClientInfos(), bindUntilDestroy(), new NetSubscriber<List<ClientInfoBean>>(showLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<List<ClientInfoBean>> kkHttpResult) {
                        // A null or empty result leaves the current list untouched.
                        if (AbPreconditions.isNotEmpty(kkHttpResult.getData()))
                            fillClients(kkHttpResult.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        pullRefreshHelper.finishRefresh(e, pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                        // Passes the current list, the error and the retry listener so the helper
                        // can choose which state to show.
                        emptyViewHelper.showError(adapter.getDatas(), e, retryClickListener);
                    }
                }

        );
    }

    /**
     * Switches the empty view to loading and reloads without the dialog.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            emptyViewHelper.showLoading();
            loadClients(false);
        }
    };

    /**
     * Shows a preview of the entity's title, image and content. On confirm, copies title, image
     * URL, content and link into a ShareInfo and sends it to the client's IM user id.
     */
    private void showEntityDialog(ClientInfoBean data) {
        if (shareEntity == null) return;
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_preview, null);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        ImageView image = (ImageView) view.findViewById(R.id.iv_image);
        TextView describe = (TextView) view.findViewById(R.id.tv_describe);
        ImageLoaderUtils.loadImage(shareEntity.getImageUrl(), image);
        title.setText(shareEntity.getTitle());
        describe.setText(shareEntity.getContent());
        final MaterialDialog dialog = new MaterialDialog(this);
        // The dialog title is a format string filled with the client's name; the same pattern is
        // used in all three dialogs.
        dialog.setTitle(String.format(BaseLibConfig.getString(R.string.tb_share_to_someone), data.getClientName())).setContentView(view).setPositiveButton(R.string.sys_share, new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setTitle(shareEntity.getTitle());
                shareInfo.setImageUrl(shareEntity.getImageUrl());
                shareInfo.setContent(shareEntity.getContent());
                shareInfo.setUrl(shareEntity.getUrl());
                MessageSendHelper.sendShareMessage(data.getClientNimUid(), shareInfo);
                AbToast.show(R.string.share_completed);
                dialog.dismiss();
                ShareClientActivity.this.finish();
            }
        })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                        // Cancel also finishes the screen, so backing out of a dialog leaves the
                        // client list as well.
                        ShareClientActivity.this.finish();
                    }
                }).show();

    }

    /**
     * Loads the local image file into the preview. On confirm, sends that file as an IM file
     * message to the client.
     */
    private void showImageDialog(ClientInfoBean data) {
        if (TextUtils.isEmpty(shareImgPath)) return;
        View view = LayoutInflater.from(mContext).inflate(R.layout.xg_share_info, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_share);
        ImageLoaderUtils.loadImage(shareImgPath, imageView);

        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(String.format(BaseLibConfig.getString(R.string.tb_share_to_someone), data.getClientName())).setContentView(view).setPositiveButton(R.string.sys_share, new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                MessageSendHelper.sendFileMessage(data.getClientNimUid(), shareImgPath);
                AbToast.show(R.string.share_completed);
                dialog.dismiss();
                ShareClientActivity.this.finish();
            }
        })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                        ShareClientActivity.this.finish();
                    }
                }).show();
    }

    /**
     * Previews the house picture, a titled name, a price formatted from the house class and price,
     * and a short description.
     */
    private void showHouseDialog(ClientInfoBean data) {

        if (houseInfo == null) return;

        View view = LayoutInflater.from(mContext).inflate(R.layout.kber_house_detail, null);
        TextView title = (TextView) view.findViewById(R.id.tv_kber_title);
        ImageView image = (ImageView) view.findViewById(R.id.iv_kber_house_image);
        TextView price = (TextView) view.findViewById(R.id.tv_kber_house_price);
        TextView describe = (TextView) view.findViewById(R.id.tv_kber_house_describe);

        ImageLoaderUtils.loadImage(houseInfo.getHousePicture(), image);
        // Builds the title from a colon format string, with the recommend label and then the house
        // name.
        title.setText(String.format(BaseLibConfig.getString(R.string.tb_str_with_colon), BaseLibConfig.getString(R.string.sys_recommend), houseInfo.getHouseName()));
        price.setVisibility(View.VISIBLE);
        price.setText(ShareHouseUtils.formatPrice(houseInfo.getHouseClass(), houseInfo.getHousePrice()));
        describe.setText(houseInfo.getSimpleDescribe());

        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(String.format(BaseLibConfig.getString(R.string.tb_share_to_someone), data.getClientName())).setContentView(view).setPositiveButton(R.string.sys_share, new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Sends a house card message when the networking flag is set; otherwise sends a
                // house info message.
                if (networking)
                    MessageSendHelper.sendHouseCardMessage(data.getClientNimUid(), houseInfo);
                else
                    MessageSendHelper.sendHouseInfoMessage(data.getClientNimUid(), houseInfo);
                AbToast.show(R.string.share_completed);
                dialog.dismiss();
                ShareClientActivity.this.finish();
            }
        })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                        ShareClientActivity.this.finish();
                    }
                }).show();
    }


}

/*
 * Lets the user pick a followed broker and send them a house, an image or a share entity as an IM
 * message. A launcher passes shareType and its payload as Intent extras, and initLayout reads
 * them. loadData asks for the followed-broker list once. The reply comes back through
 * messageHandler to handleMessage, which stores each broker's ID mapping and fills the adapter
 * through showBrokers. Tapping a row opens a preview dialog built by shareHouseTo, shareImageTo or
 * shareEntityTo. Either button of that dialog dismisses it and finishes the activity.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.UserCache;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.util.UrlPath;
import com.kakao.club.vo.broker.AttentionListOut;
import com.kakao.club.vo.broker.BrokerInfo;
import com.kakao.topbroker.R;
import com.kakao.topbroker.control.main.adapter.ShareFriendAdapter;
import com.kakao.topbroker.control.microstore.utils.ShareHouseUtils;
import com.kakao.topbroker.share.bean.ShareEntity;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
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
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.obratro.im.MessageSendHelper;
import com.obratro.im.bean.HouseInfo;
import com.obratro.im.bean.ShareInfo;
import com.obratro.im.db.HxToNimDao;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements Handler.Callback so request replies arrive in handleMessage, and IPullRefreshLister
 * for the pull layout, whose refresh and load-more are both switched off in setupRecyclerView.
 */
public class ShareFriendActivity extends CBaseActivity implements Handler.Callback, IPullRefreshLister {
    /**
     * Created in initLayout with this activity as its callback, and passed to each HttpNewUtils
     * request so that replies reach handleMessage.
     */
    public Handler messageHandler;
    // 0:未知类型，1:房源分享,2:图片分享,3:实体类型分享
    private int shareType;
    private ShareFriendAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Replaced wholesale by the items of each broker-list reply, and becomes null when a reply's
     * data has no items; the empty LinkedList is only the value before the first reply.
     */
    private List<BrokerInfo> brokerList = new LinkedList<>();
    private KkPullLayout pullLayout;
    private PullRefreshHelper pullRefreshHelper;
    private AbEmptyViewHelper emptyViewHelper;
    /**
     * Only one of houseInfo, shareImgPath and shareEntity is read in initLayout, chosen by
     * shareType; the others stay null, and each share method returns early when its own payload is
     * missing.
     */
    private HouseInfo houseInfo;
    private String shareImgPath;
    private ShareEntity shareEntity;
    /**
     * Read from the isNetWorking extra, defaulting to false; only shareHouseTo uses it, to choose
     * between a house-card message and a house-info message.
     */
    private boolean netWorking;

    /**
     * Starts the picker in image mode (shareType 2) with a local file path; SharePosterActivity
     * calls this with the poster file it has just saved.
     */
    public static void startWithImage(Activity activity, String filePath) {
        Intent intent = new Intent(activity, ShareFriendActivity.class);
        intent.putExtra("shareType", 2);
        intent.putExtra("shareImgPath", filePath);
        activity.startActivity(intent);
    }

    /**
     * Starts the picker in entity mode (shareType 3); the ShareEntity travels as a Serializable
     * extra and is cast back in initLayout.
     */
    public static void startWithEntity(Activity activity, ShareEntity shareEntity) {
        Intent intent = new Intent(activity, ShareFriendActivity.class);
        intent.putExtra("shareType", 3);
        intent.putExtra("shareEntityInfo", shareEntity);
        activity.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_share_friend);
        // requestBrokerList hands this handler to the request, so it must exist before loadData
        // runs.
        messageHandler = new Handler(this);
        shareType = getIntent().getIntExtra("shareType", 0);
        netWorking = getIntent().getBooleanExtra("isNetWorking", false);
        // No branch matches 0 or any other value, so every payload stays null and no share method
        // shows a dialog.
        switch (shareType) {
            case 1:// 房源分享
                // House mode has no static starter here; callers must put houseInfo as a
                // Parcelable extra and may also set isNetWorking.
                houseInfo = getIntent().getParcelableExtra("houseInfo");
                break;
            case 2:// 图片分享
                shareImgPath = getIntent().getStringExtra("shareImgPath");
                break;
            case 3:// 实体类型分享
                shareEntity = (ShareEntity) getIntent().getSerializableExtra("shareEntityInfo");
                break;
        }
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this).setTitle(R.string.tb_send_to)
                .setStyle(0);
    }

    @Override
    protected void initViews() {
        setupRecyclerView();
    }

    protected void setupRecyclerView() {
        pullLayout = (KkPullLayout) findView(R.id.mKkPullLayout);
        recyclerView = (RecyclerView) findView(R.id.mRecyclerView);
        //设置recyclerView的adapter
        adapter = new ShareFriendAdapter(mContext);
        // dip2px converts the 15 dp and 10 dp divider sizes to pixels for the current screen
        // before RecyclerBuild applies them to the vertical list.
        new RecyclerBuild(recyclerView).setLinearLayout(true)
                .bindAdapter(adapter, true)
                .setItemDivider(AbScreenUtil.dip2px(15f), 0, AbScreenUtil.dip2px(10f), -1, false)
                .setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position) {
                        switch (shareType) {
                            case 1:// 房源分享
                                shareHouseTo(ShareFriendActivity.this.adapter.getDatas().get(position));
                                break;
                            case 2:// 图片分享
                                shareImageTo(ShareFriendActivity.this.adapter.getDatas().get(position));
                            case 3:// 实体类型分享
                                shareEntityTo(ShareFriendActivity.this.adapter.getDatas().get(position));
                                break;
                        }
                    }
                });

        pullRefreshHelper = new PullRefreshHelper(1, 100, this);
        // The whole list arrives in a single page of up to 1000 items, so pull-to-refresh and
        // load-more are both turned off.
        pullRefreshHelper.setRefreshEnabled(false);
        pullLayout.setLoadMoreEnable(false);
        pullRefreshHelper.setupPtrLayout(pullLayout);

        // The overlay covers pullLayout and is driven by showBrokers, which passes
        // retryClickListener as its retry action.
        emptyViewHelper = new AbEmptyViewHelper(pullLayout, this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        // Passes true so the loading indicator shows during the first request.
        requestBrokerList(true);
    }

    /**
     * Only a non-empty list replaces the adapter contents, so a null or empty reply keeps the rows
     * already shown; showResult is then given the adapter's own data rather than the raw reply.
     */
    public void showBrokers(List<BrokerInfo> brokers) {
        if (AbPreconditions.isNotEmpty(brokers)) {
            adapter.replaceAll(brokers);
        }
        emptyViewHelper.showResult(adapter.getDatas(), null, retryClickListener);
    }

    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // Switches the overlay back to loading, then hands off to onRefresh.
            emptyViewHelper.showLoading();
            onRefresh();
        }
    };

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {

    }

    // 请求我关注的经纪人列表
    private void requestBrokerList(boolean isShowLoading) {
        // Requests page 1 with pageSize 1000, so up to 1000 followed brokers come back in one
        // reply and no later page is requested.
        Map<String, String> params = new HashMap<>();
        params.put("currentPage", "1");
        params.put("pageSize", "1000");
        // getCurrentUser() is dereferenced directly, so this screen expects a logged-in user in
        // UserCache.
        params.put("brokerId", UserCache.getInstance().getCurrentUser().getBrokerClubId());
        // The R.id value is the request id that handleMessage compares with msg.what, and the
        // TypeToken makes the body parse as KResponseResult<AttentionListOut>.
        HttpNewUtils httpUtils = new HttpNewUtils(BaseLibConfig.context, params, HttpRequest.HttpMethod.GET, UrlPath.getInstance().followingListUrl,
                R.id.get_listbrokermyattent, messageHandler, new TypeToken<KResponseResult<AttentionListOut>>() {
        }.getType());
        httpUtils.setShowLoading(isShowLoading);
        httpUtils.setShowErrorToast(true);
        // request() only sends the call; the reply is delivered later to messageHandler and is not
        // returned here.
        HttpProxy proxy = new HttpProxy(httpUtils, params, BaseLibConfig.context);
        proxy.request();
    }

    /**
     * Previews the entity's image, title and content under a title naming the broker. Confirming
     * copies title, image URL, content and URL into a ShareInfo and sends it to the broker's NIM
     * uid.
     */
    private void shareEntityTo(final BrokerInfo broker) {
        if (shareEntity == null)
            return;
        View shareView = LayoutInflater.from(mContext).inflate(R.layout.share_preview, null);
        TextView tvTitle = (TextView) shareView.findViewById(R.id.tv_title);
        ImageView ivImageUrl = (ImageView) shareView.findViewById(R.id.iv_image);
        TextView tvContent = (TextView) shareView.findViewById(R.id.tv_describe);

        ImageLoaderUtils.loadImage(shareEntity.getImageUrl(), ivImageUrl);
        tvTitle.setText(shareEntity.getTitle());
        tvContent.setText(shareEntity.getContent());

        final MaterialDialog dialog = new MaterialDialog(this);
        // tb_share_to_someone is used as a format string, with the broker's name as its one
        // argument.
        dialog.setTitle(String.format(BaseLibConfig.getString(R.string.tb_share_to_someone), broker.getName()))
                .setContentView(shareView)
                .setPositiveButton(R.string.sys_share, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setTitle(shareEntity.getTitle());
                        shareInfo.setImageUrl(shareEntity.getImageUrl());
                        shareInfo.setContent(shareEntity.getContent());
                        shareInfo.setUrl(shareEntity.getUrl());

                        MessageSendHelper.sendShareMessage(broker.getNimUid(), shareInfo);
                        AbToast.show(R.string.share_completed);
                        dialog.dismiss();
                        // Finishing right after the send returns the user to the screen that
                        // launched the picker.
                        finish();
                    }
                })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                        // Cancelling also finishes, so choosing a different broker means opening
                        // the picker again.
                        finish();
                    }
                })
                .show();
    }

    /**
     * Previews the local image at shareImgPath and, on confirm, sends the file itself to the
     * broker's NIM uid; a null or empty path returns before any dialog is built.
     */
    private void shareImageTo(final BrokerInfo broker) {
        if (TextUtils.isEmpty(shareImgPath))
            return;

        View shareView = LayoutInflater.from(mContext).inflate(R.layout.xg_share_info, null);
        ImageView ivImage = (ImageView) shareView.findViewById(R.id.img_share);

        ImageLoaderUtils.loadImage(shareImgPath, ivImage);

        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(String.format(BaseLibConfig.getString(R.string.tb_share_to_someone), broker.getName()))
                .setContentView(shareView)
                .setPositiveButton(R.string.sys_share, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        MessageSendHelper.sendFileMessage(broker.getNimUid(), shareImgPath);

                        AbToast.show(R.string.share_completed);
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * Fills a house card preview: the title is the recommend label joined to the house name
     * through the colon format, and the price is formatted by ShareHouseUtils from house class and
     * price.
     */
    private void shareHouseTo(final BrokerInfo broker) {
        if (houseInfo == null)
            return;

        View shareView = LayoutInflater.from(mContext).inflate(R.layout.kber_house_detail, null);
        TextView tvTitle = (TextView) shareView.findViewById(R.id.tv_kber_title);
        ImageView ivImage = (ImageView) shareView.findViewById(R.id.iv_kber_house_image);
        TextView tvPrice = (TextView) shareView.findViewById(R.id.tv_kber_house_price);
        TextView tvDescribe = (TextView) shareView.findViewById(R.id.tv_kber_house_describe);

        ImageLoaderUtils.loadImage(houseInfo.getHousePicture(), ivImage);
        tvTitle.setText(String.format(BaseLibConfig.getString(R.string.tb_str_with_colon), BaseLibConfig.getString(R.string.sys_recommend), houseInfo.getHouseName()));
        tvPrice.setVisibility(View.VISIBLE);
        tvPrice.setText(ShareHouseUtils.formatPrice(houseInfo.getHouseClass(), houseInfo.getHousePrice()));
        tvDescribe.setText(houseInfo.getSimpleDescribe());

        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle(String.format(BaseLibConfig.getString(R.string.tb_share_to_someone), broker.getName()))
                .setContentView(shareView)
                .setPositiveButton(R.string.sys_share, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // netWorking picks sendHouseCardMessage when true and sendHouseInfoMessage
                        // otherwise; both go to the broker's NIM uid with the same houseInfo.
                        if (netWorking)
                            MessageSendHelper.sendHouseCardMessage(broker.getNimUid(), houseInfo);
                        else
                            MessageSendHelper.sendHouseInfoMessage(broker.getNimUid(), houseInfo);

                        AbToast.show(R.string.share_completed);
                        dialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                        finish();
                    }
                })
                .show();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every path returns false, so the Handler's own message handling still runs after this
        // callback.
        KResponseResult response = (KResponseResult) msg.obj;
        if (response == null)
            return false;
        // Only the followed-broker reply is handled; messages with any other id fall through to
        // return false.
        if (R.id.get_listbrokermyattent == msg.what) {
            AttentionListOut attentionListOut = (AttentionListOut) response.getData();
            // When the reply carries no data, brokerList keeps its previous value and showBrokers
            // is still called with it.
            if (AbPreconditions.isNotNull(attentionListOut)) {
                brokerList = attentionListOut.getItems();

                if (brokerList != null) {
                    for (BrokerInfo mBroker : brokerList) {
                        // Each broker's NIM uid, IM uid and active-NIM flag are stored through
                        // HxToNimDao before the list is shown.
                        HxToNimDao.saveAndUpdate(mBroker.getNimUid(), mBroker.getImUid(), mBroker.isActiveNimBroker());
                    }

                }
            }

            //赋值数据拿刷新页面
            showBrokers(brokerList);

        }
        return false;
    }
}

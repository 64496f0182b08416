/*
 * Shows the visitor record for one shared house, with the house name, share time, type icon and
 * visit counts in a collapsing header above a paged list of visitors. initData builds the list and
 * requests the first page, and each response goes through loadRecord into bindRecord. bindRecord
 * fills the header, then either replaces or appends adapter items depending on whether the page is
 * the helper's start page. The loaded bean is kept in recordBean, which the share button and the
 * house-name link read later. Footer and empty views are added or removed based on the adapter's
 * item count after each request.
 */
package com.kakao.topbroker.control.microstore.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbImageDisplay;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.app.HouseShareVisitorList;
import com.kakao.topbroker.bean.app.WechatVisitorRecordBean;
import com.kakao.topbroker.control.main.utils.HeadTitleUtil;
import com.kakao.topbroker.control.microstore.adapter.WechatVisitorRecordAdapter;
import com.kakao.topbroker.control.microstore.utils.ShareHouseUtils;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

/**
 * PackageName    : com.kakao.topbroker.control.microstore.activity
 */
public class WechatVisitorRecordActivity extends CBaseActivity implements IPullRefreshLister {
    TextView shareView;//分享按钮
    ImageView houseTypeTipView;//房源类型
    TextView timeView;//转发时间
    TextView buildingNameView;//楼盘名称
    private RelativeLayout buildingNameLayout;//楼盘名称layout
    private ImageView deleteImage;//删除
    TextView visitorNumberView;//访问量
    RecyclerView recyclerView;//列表
    KkPullLayout pullLayout;//下拉刷新Layout
    LinearLayout headScrollLayout;//头部下拉布局
    AppBarLayout appBarLayout;

    private long houseId;//房源id
    private View footerView;
    private View emptyView;
    private WechatVisitorRecordBean recordBean;
    private PullRefreshHelper refreshHelper;
    private WechatVisitorRecordAdapter adapter;
    private RecyclerBuild recyclerBuild;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_wechat_visitor_record);
    }
    
    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this)
                .setTitleRes(R.string.title_wechat_visitor_record)
                .setLineVisibility(View.GONE)
                .setImmersive(true);
        headerBar.getHeaderView().setBackgroundColor(getResources().getColor(R.color.main_background_color));
    }

    @Override
    protected void initView() {
        headScrollLayout = (LinearLayout) findView(R.id.ll_head_scroll);
        pullLayout = (KkPullLayout) findViewById(R.id.mKkPullLayout);
        recyclerView = (RecyclerView) findViewById(R.id.xRecyclerView);
        visitorNumberView = (TextView) findViewById(R.id.tv_visitor_number);
        shareView = (TextView) findViewById(R.id.tv_share);
        houseTypeTipView = (ImageView) findViewById(R.id.img_house_type_tip);
        timeView = (TextView) findViewById(R.id.tv_time);
        buildingNameView = (TextView) findViewById(R.id.tv_building_name);
        buildingNameLayout = (RelativeLayout) findViewById(R.id.rl_building_name);
        deleteImage = (ImageView) findViewById(R.id.img_delete);
        appBarLayout = (AppBarLayout) findView(R.id.app_bar);
        // The helper supplies the page size and the start and next page numbers that loadRecord
        // and bindRecord compare against, so it must exist before any load starts.
        refreshHelper = new PullRefreshHelper(14, 1, this);
        refreshHelper.setupPtrLayout(pullLayout);
        // Refresh is switched off here, so later pages only arrive through onLoadMore.
        refreshHelper.setRefreshEnabled(false);
        pullLayout.setHeadColor(getResources().getColor(R.color.transparent));
        inflateFooterViews();
        // The header is immersive, so from Lollipop on the app bar is padded by the status bar
        // height to keep its content below the status bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            appBarLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        }
        // Binds the app bar's scroll offset to the header and refresh helper, so it must run after
        // both are created.
        new HeadTitleUtil(appBarLayout,headScrollLayout,headerBar,refreshHelper).bindOffsetListener();
    }

    /**
     * Each view is inflated once with no parent and the same instance is reused, so
     * setFooterVisible and dismissLoading can add and remove it repeatedly.
     */
    private void inflateFooterViews() {
        footerView = LayoutInflater.from(mContext).inflate(R.layout.foot_common_bottom, null);
        footerView.findViewById(R.id.ll_all_article_bottom).setBackgroundColor(getResources().getColor(R.color.transparent));

        emptyView = LayoutInflater.from(mContext).inflate(R.layout.micro_default_view, null);
    }

    @Override
    protected void initData() {
        // The id is read as an int extra and widened to long; if the extra is absent, 0 is sent in
        // the request.
        houseId = getIntent().getIntExtra("house_id_key", 0);
        adapter = new WechatVisitorRecordAdapter(this);
        recyclerBuild = new RecyclerBuild(recyclerView).
                setLinearLayout(true).
                bindAdapter(adapter, true).
                setOnItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                        // The clicked row's visitor open id is passed to the per-visitor record
                        // screen.
                        HouseShareVisitorList houseShareVisiter = WechatVisitorRecordActivity.this.adapter.getItem(position);
                        VisitorVisitRecordActivity.start(WechatVisitorRecordActivity.this, houseShareVisiter.getOpenId());
                    }
                });

        // Only this first load shows the loading dialog; refresh and load-more pass false.
        loadRecord(true, refreshHelper.getStartPage());
    }

    @Override
    protected void initListener() {
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareHouse returns early while recordBean is still null, so tapping before the
                // first successful load does nothing.
                shareHouse(recordBean);
            }
        });
        buildingNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opens only after a record has loaded and it carries a non-empty URL; an
                // empty title is passed to the web view.
                if (recordBean != null && !TextUtils.isEmpty(recordBean.getUrl())) {
                    ActivityWebView.open(WechatVisitorRecordActivity.this, recordBean.getUrl(), "");
                }
            }
        });
    }

    /**
     * 加载分享房源的访客记录
     */
    private void loadRecord(boolean showLoading, final int page) {
        // The request uses the helper's page size, and bindToLifecycle ties the subscription to
        // this activity so callbacks stop once it is finished.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).
                getWechatVisitorRecord(houseId, page, refreshHelper.getPageSize()).
                compose(Transform.<WechatVisitorRecordBean>applyCommonTransform()).
                compose(this.<KKHttpResult<WechatVisitorRecordBean>>bindToLifecycle()).
                subscribe(new NetSubscriber<WechatVisitorRecordBean>(showLoading ? netWorkLoading : null) {
                    @Override
                    public void onSuccess(KKHttpResult<WechatVisitorRecordBean> data) {
                        // bindRecord runs before recordBean is replaced, so header views are
                        // filled from the new data before the share button can use it.
                        if (data != null) {
                            bindRecord(data.getData(), page);
                            recordBean = data.getData();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // On failure the footer is kept only for later pages; a failed first page
                        // removes it, and the helper gets a null list for the failed page.
                        setFooterVisible(page != refreshHelper.getStartPage());
                        WechatVisitorRecordActivity.this.refreshHelper.handleListResult
                                (page == refreshHelper.getStartPage(),
                                        null, WechatVisitorRecordActivity.this.pullLayout);
                    }

                    @Override
                    public void dismissLoading(Throwable t) {
                        super.dismissLoading(t);
                        if (adapter != null && adapter.getItemCount() > 0) {
                            recyclerBuild.removeEmptyView(emptyView);
                        } else {
                            recyclerBuild.setEmptyView(emptyView);
                            pullLayout.setLoadMoreEnable(false);
                        }
                    }
                });
    }

    /**
     * 绑定数据
     */
    private void bindRecord(WechatVisitorRecordBean baseBean, int page) {
        //楼盘名称/标签
        if(baseBean.getOnlineStatus() != null && baseBean.getOnlineStatus() == 0){
            //已失效
            buildingNameView.getPaint().setFlags(buildingNameView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Online status 0 greys out the name with a strike-through, hides sharing and shows
            // the delete icon; null or any other value takes the online branch.
            buildingNameView.setTextColor(getResources().getColor(R.color.sys_grey_2));
            buildingNameView.setText(baseBean.getHouseName());
            shareView.setVisibility(View.GONE);
            deleteImage.setVisibility(View.VISIBLE);
        }else{
            //已上线
            buildingNameView.getPaint().setFlags(buildingNameView.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // The strike-through flag is cleared with AND-NOT because it was set on the shared
            // paint by OR-ing, so a view switching back to online loses the line.
            buildingNameView.setTextColor(getResources().getColor(R.color.sys_grey));
            buildingNameView.setText(baseBean.getHouseName());
            shareView.setVisibility(View.VISIBLE);
            deleteImage.setVisibility(View.GONE);
        }

        //分享时间
        timeView.setText(baseBean.getCreateTime());
        //分享类型
        if(baseBean.getShareTypeDTO() != null){
            // The icon changes only when share type data is present; otherwise the previous icon
            // stays.
            AbImageDisplay.displayWithPlaceholder(houseTypeTipView, baseBean.getShareTypeDTO().getShareTypeDetailIcon(), R.drawable.transparent_bg);
        }
        // The total count fills the first placeholder and today's count the second, so with 120
        // total and 5 today both numbers appear in that order.
        String vistNumberStr = String.format(BaseLibConfig.getString(R.string.txt_visit_detail_visit_number),
                //总访问量
                baseBean.getTotalViewNum(),
                //当日访问量
                baseBean.getTodayViewNum());
        // The formatted text is parsed as HTML, so markup in the string resource is rendered
        // rather than shown.
        visitorNumberView.setText(Html.fromHtml(vistNumberStr));

        //列表
        List<HouseShareVisitorList> houseShareVisiterListDTOS = baseBean.getHouseShareVisiterListDTOS();

        // The house type is set before items change so the rows bound next use the current type.
        adapter.setHouseType(baseBean.getHouseType());
        // The start page replaces the list and any other page appends; a first page of 10 items
        // followed by a next page of 10 leaves 20 rows.
        if (page == refreshHelper.getStartPage()) {
            adapter.replaceAll(houseShareVisiterListDTOS);
            refreshHelper.handleListResult(true, houseShareVisiterListDTOS, pullLayout);
        } else {
            adapter.addAll(houseShareVisiterListDTOS);
            refreshHelper.handleListResult(false, houseShareVisiterListDTOS, pullLayout);
        }
        // True when the page came back null or shorter than the page size, meaning no further
        // pages, and only then is the footer shown; with a page size of 20, a page of 7 sets it
        // true.
        boolean isCanLoadMore = houseShareVisiterListDTOS == null || houseShareVisiterListDTOS.size() < refreshHelper.getPageSize();
        setFooterVisible(isCanLoadMore);
    }

    @Override
    public void onRefresh() {
        // Reloads the start page without the loading dialog, so bindRecord replaces the list.
        loadRecord(false, refreshHelper.getStartPage());
    }

    @Override
    public void onLoadMore() {
        // Requests the helper's next page, which bindRecord appends.
        loadRecord(false, refreshHelper.getNextPage());
    }

    private void setFooterVisible(boolean visible) {
        // The footer is added only when requested and the list has items, so an empty list never
        // shows it; in every other case it is removed.
        if (visible && adapter.getItemCount() > 0) {
            recyclerBuild.addFootView(footerView);
        } else {
            recyclerBuild.removeFootView(footerView);
        }
    }

    public void shareHouse(WechatVisitorRecordBean item) {
        if (item == null) {
            return;
        }

        // The bean's house id is cast to long and its original house type is passed through
        // Integer.valueOf, with no click callback supplied.
        ShareHouseUtils.shareHouseWithCallBack(
                (Activity) mContext,
                netWorkLoading,
                (long) item.getHouseId(),
                Integer.valueOf(item.getOriginalHouseType()),
                (ShareHouseUtils.ClickCallBack) null
        );
    }
}

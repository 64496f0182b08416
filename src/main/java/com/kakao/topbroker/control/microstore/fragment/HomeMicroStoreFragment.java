package com.kakao.topbroker.control.microstore.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.common.control.activity.CBaseActivity;
import com.common.control.fragment.CBaseFragment;
import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbTypeUtils;
import com.common.support.utils.AbUserCenter;
import com.common.support.view.RoundImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.common.banner.ConvenientBanner;
import com.kakao.common.banner.holder.CBViewHolderCreator;
import com.kakao.common.view.KberPopWindow;
import com.kakao.second.cooperation.CooperationDetailActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.activity.ActivityMyInformation;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.app.HomeAppConfigModule;
import com.kakao.topbroker.bean.app.ShareAndVisitorCountBean;
import com.kakao.topbroker.bean.app.WechatShareRecordBean;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.get.LabelBean;
import com.kakao.topbroker.bean.post.WechatShareRecordParam;
import com.kakao.topbroker.bean.version6.BrokerCueDTO;
import com.kakao.topbroker.bean.version6.BrokerShareCountDTO;
import com.kakao.topbroker.bean.version6.ToDoItem;
import com.kakao.topbroker.bean.version6.Todo;
import com.kakao.topbroker.bean.version6.TodoKber;
import com.kakao.topbroker.bean.version6.TodoList;
import com.kakao.topbroker.bean.version6.WeiDianNowData;
import com.kakao.topbroker.bean.version6.WeiDianPageVO;
import com.kakao.topbroker.control.article.activity.ArticleListActivity;
import com.kakao.topbroker.control.customer.activity.ActMyCustomerList;
import com.kakao.topbroker.control.customer.activity.ActivityCustomerDetail;
import com.kakao.topbroker.control.main.activity.BlurrySearchHomeActivity;
import com.kakao.topbroker.control.main.utils.HomeCacheUtils;
import com.kakao.topbroker.control.microstore.MicroStoreHouseType;
import com.kakao.topbroker.control.microstore.activity.MyMicroStoreHouseActivity;
import com.kakao.topbroker.control.microstore.activity.WechatRecordListActivity;
import com.kakao.topbroker.control.microstore.activity.WechatVisitorRecordActivity;
import com.kakao.topbroker.control.microstore.adapter.HomeAppConfigModuleHolder;
import com.kakao.topbroker.control.microstore.adapter.OperationPagerAdapter;
import com.kakao.topbroker.control.microstore.adapter.ToDoListAdapter;
import com.kakao.topbroker.control.microstore.adapter.WechatRecordListAdapter;
import com.kakao.topbroker.control.myorder.activity.ActOrderDetail;
import com.kakao.topbroker.control.rn.activity.StoreManagerActivity;
import com.kakao.topbroker.control.rn.activity.WDRankingListActivity;
import com.kakao.topbroker.control.scan.ActivityScan;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.support.utils.AbPermission;
import com.kakao.topbroker.support.view.DINMediumTextView;
import com.kakao.topbroker.widget.BottomSelectDialog;
import com.kakao.topbroker.widget.PointIndicator;
import com.kakao.topbroker.widget.RoundProgressBar;
import com.kakao.topbroker.widget.TwoTextButton;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbDateUtil;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.pullrefresh.recyclerview.RecyclerAdapterWithHF;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Implements IPullRefreshLister so the PullRefreshHelper created in bindViews can call back into
 * onRefresh and onLoadMore.
 */
public class HomeMicroStoreFragment extends CBaseFragment implements IPullRefreshLister {
    private KkPullLayout pullLayout;

    private ImageView scanImage;//扫码
    private NestedScrollView scrollView;
    private LinearLayout shopLayout;//我的门店
    private RoundImageView headPicImage;//头像
    private TextView nameText;//名字
    private ConvenientBanner banner;//运营banner
    private TextView bannerNumText;//banner数字
    private TextView visitNumAddText;//总查看数量
    private DINMediumTextView visitNumAllText;//总查看数量
    private TextView visitPeopleAddText;//总访问人数
    private DINMediumTextView visitPeopleAllText;//总访问人数
    private TextView shareNumAddText;//分享次数
    private DINMediumTextView shareNumAllText;//分享次数
    private LinearLayout shareContentLayout;//分享内容
    private RecyclerView shareRecyclerView;
    private TextView allShareRecordText;//查看全部分享记录

    private RelativeLayout bannerLayout;//banner
    private ImageView searchImage;//搜索

    private LinearLayout todoLayout;//待办
    private RecyclerView todoRecyclerView;

    private RelativeLayout wordLayout;//每日一句
    private TextView wordText;

    private RelativeLayout headCountLayout;
    private TextView levelText;
    private TextView rankingText;
    private TextView rankingChangeText;
    private RoundProgressBar progressBar;

    private RoundImageView visitShopImage;//进入我的微店

    private TwoTextButton addBuildingButton;//我要加房源
    private TwoTextButton addArticleButton;//发头条
    private TwoTextButton editInfoButton;//完善信息
    private TwoTextButton visitCustomerButton;//访客任务

    private RelativeLayout labelLayout;//经纪人标签
    private ViewPager labelPager;
    private PointIndicator pageIndicator;

    private RelativeLayout visitNumLayout;
    private RelativeLayout visitPeopleLayout;
    private RelativeLayout shareNumLayout;

    private RelativeLayout noVisitNumLayout;//无访客、收藏、委托层
    private TextView noVisitNumText;
    private ImageView noVisitNumCloseImage;
    private TextView noVisitNumShareText;

    private LinearLayout defaultLayout;//无分享时默认提示
    private TextView shareBrokerNumText;
    private TextView visitorNumText;
    private TextView shareGetCustomerText;

    /**
     * Stays true until the end of the first refreshData call. It gates the one-time dictionary
     * load and the placeholder counters.
     */
    private boolean firstLoad = true;

    private Handler handler = new Handler();//轮播handler
    /**
     * Each run moves the banner one page forward, wrapping around, and updates the "n/total"
     * label. Example: with 3 modules and current item 2, nextNum = (2 + 1) % 3 = 0 and the text
     * becomes "1/3". It reschedules itself every 4000 ms only while moduleList is non-empty, so a
     * null or empty list ends the chain.
     */
    private Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            if (moduleList != null && moduleList.size() > 0) {
                int nextNum = (banner.getCurrentItem() + 1) % moduleList.size();
                banner.setcurrentitem(nextNum);
                bannerNumText.setText(nextNum + 1 + "/" + moduleList.size());
                handler.postDelayed(bannerRunnable, 4000);
            }
        }
    };

    private PullRefreshHelper pullRefreshHelper;

    private WechatRecordListAdapter wechatRecordAdapter;

    private OperationPagerAdapter operationPagerAdapter;

    private ToDoListAdapter toDoAdapter;
    /**
     * The countdown runnable currently scheduled, or null. loadTodoList cancels any previous
     * instance before creating a new one, so at most one chain is posted from there.
     */
    private TodoRun todoRun;
    private boolean todoRunning = false;
    /**
     * Lets the global-layout listener in bindViews resize the banner just once.
     */
    private boolean bannerSizePending = true;
    /**
     * Time of the last accepted broker-cue request, used by loadBrokerCue to drop calls made
     * within 1000 ms of it.
     */
    private long lastCueRequestTime = 0L;

    /**
     * Last successful operation response. Only the callback that assigns it reads it.
     */
    private WeiDianPageVO weiDianPage;

    /**
     * Banner modules from the first app-config entry. The banner runnable and the page listener
     * read it for the page count.
     */
    private List<HomeAppConfigModule> moduleList;

    /**
     * Last bean passed to showShareCount, placeholder or real. The ranking click checks its
     * analyze URL.
     */
    private BrokerShareCountDTO shareCount;

    private List<BrokerCueDTO> brokerCues;

    /**
     * Stops a second guide from stacking on top of an open one. It is cleared only when the last
     * guide page's bubble is tapped.
     */
    private boolean guideShowing = false;

    @Override
    protected void bindViews(View view) {
        scanImage = view.findViewById(R.id.img_scan);
        shopLayout = view.findViewById(R.id.ll_shop);
        headPicImage = view.findViewById(R.id.img_head_pic);
        nameText = view.findViewById(R.id.tv_name);
        scrollView = view.findViewById(R.id.scroll_view);
        banner = view.findViewById(R.id.convenient_banner);
        bannerNumText = view.findViewById(R.id.tv_banner_num);
        visitNumAddText = view.findViewById(R.id.tv_visit_num_add);
        visitNumAllText = view.findViewById(R.id.tv_visit_num_all);
        visitPeopleAddText = view.findViewById(R.id.tv_visit_people_add);
        visitPeopleAllText = view.findViewById(R.id.tv_visit_people_all);
        shareNumAddText = view.findViewById(R.id.tv_share_num_add);
        shareNumAllText = view.findViewById(R.id.tv_share_num_all);
        shareContentLayout = view.findViewById(R.id.ll_share_content);
        shareRecyclerView = view.findViewById(R.id.recycle_view_share);
        allShareRecordText = view.findViewById(R.id.tv_all_share_record);

        bannerLayout=view.findViewById(R.id.rl_banner);

        searchImage = view.findViewById(R.id.img_search);

        todoLayout=view.findViewById(R.id.ll_todo);
        todoRecyclerView=view.findViewById(R.id.recycle_view_todo);

        wordLayout = view.findViewById(R.id.rl_word);
        wordText = view.findViewById(R.id.tv_word);

        headCountLayout = view.findViewById(R.id.rl_head_count);
        levelText = view.findViewById(R.id.tv_level);
        rankingText = view.findViewById(R.id.tv_ranking);
        rankingChangeText = view.findViewById(R.id.tv_ranking_undulation);
        progressBar = view.findViewById(R.id.progress_bar);

        visitShopImage = view.findViewById(R.id.img_visit_my_shop);

        addBuildingButton = view.findViewById(R.id.btn_add_building);
        addArticleButton = view.findViewById(R.id.btn_add_article);
        editInfoButton = view.findViewById(R.id.btn_edit_info);
        visitCustomerButton = view.findViewById(R.id.btn_visit_customer);

        labelLayout = view.findViewById(R.id.rl_label);
        labelPager = view.findViewById(R.id.view_pager_label);
        pageIndicator = view.findViewById(R.id.point_indicator);

        visitNumLayout = view.findViewById(R.id.rl_visit_num);
        visitPeopleLayout = view.findViewById(R.id.rl_visit_people);
        shareNumLayout = view.findViewById(R.id.rl_share_num);

        noVisitNumLayout = view.findViewById(R.id.rl_no_visit_num);
        noVisitNumText = view.findViewById(R.id.tv_no_visit_num);
        noVisitNumCloseImage = view.findViewById(R.id.img_no_visit_num_close);
        noVisitNumShareText = view.findViewById(R.id.tv_no_visit_num_share);

        defaultLayout = view.findViewById(R.id.ll_default);
        shareBrokerNumText = view.findViewById(R.id.tv_share_broker_number);
        visitorNumText = view.findViewById(R.id.tv_visitor_number);
        shareGetCustomerText = view.findViewById(R.id.tv_share_get_customer);

        pullLayout = view.findViewById(R.id.kkPullLayout);

        // Connects the pull gesture on pullLayout to this fragment's onRefresh. Load-more is
        // switched off, and the header is made transparent so the pull area shows the content
        // behind it.
        pullRefreshHelper = new PullRefreshHelper(this);
        pullRefreshHelper.setupPtrLayout(pullLayout);
        pullLayout.setLoadMoreEnable(false);
        pullLayout.setHeadColor(context.getResources().getColor(R.color.transparent));

        wechatRecordAdapter = new WechatRecordListAdapter((Activity) context, true);
        new RecyclerBuild(shareRecyclerView).setLinearLayout()
                .bindAdapter(wechatRecordAdapter, true).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                ((WechatShareRecordBean) wechatRecordAdapter.getItem(position)).setNewViewNum(0);
                adapter.notifyDataSetChanged();
                AbSharedUtil.putString("last_load_time", AbDateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                //跳转我的微客
                Intent intent = new Intent();
                intent.setClass(getContext(), WechatVisitorRecordActivity.class);
                intent.putExtra("house_id_key", ((WechatShareRecordBean) wechatRecordAdapter.getItem(position)).getHouseShareId());
                // The visitor-record page is opened through a page-right check keyed by
                // WECHAT_SHARE_RECORD rather than by starting the intent directly.
                SAXOperateXmlRight.checkPageRight((Activity) context, PageName.WECHAT_SHARE_RECORD.getValue(),intent);
            }
        });
        // Nested scrolling is turned off so this list scrolls together with the enclosing
        // NestedScrollView instead of on its own.
        shareRecyclerView.setNestedScrollingEnabled(false);


        toDoAdapter=new ToDoListAdapter(((Activity) context));
        new RecyclerBuild(todoRecyclerView).setLinearLayout().bindAdapter(toDoAdapter, true).setItemClickListener(new RecyclerAdapterWithHF.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder holder, int position) {
                ToDoItem item=toDoAdapter.getItem(position);
                if (item.getTodoOrder() !=null){
                    ActOrderDetail.launch((Activity) context,item.getTodoOrder().getId()+"");
                    setMessageRead(item.getTodoOrder().getMsgId(),item.getTodoOrder().isRead());
                }else if (item.getTodoCooperation()!=null){
                    CooperationDetailActivity.start((Activity) context,item.getTodoCooperation().getId());
                    setMessageRead(item.getTodoCooperation().getMsgId(),item.getTodoCooperation().isRead());
                }else if (item.getTodoNotice() !=null){
                    ActivityCustomerDetail.launch((Activity) context, item.getTodoNotice().getId());
                    setMessageRead(item.getTodoNotice().getMsgId(),item.getTodoNotice().isRead());
                }else if (item.getTodoKber() !=null){
                    KberPopWindow kberPopWindow=new KberPopWindow(context);
                    kberPopWindow.showTodo((Activity) context, item.getTodoKber());
                    setMessageRead(item.getTodoKber().getMsgId(),item.getTodoKber().isRead());
                }
            }
        });
        todoRecyclerView.setNestedScrollingEnabled(false);
        //关闭刷新动画
        if (todoRecyclerView.getItemAnimator() != null && todoRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) todoRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }

        // Sets the banner height from its measured width at a 345:82 ratio, once. Example: width
        // 690 gives 690 * 82 / 345 = 164. The listener stays registered, but bannerSizePending is
        // cleared then, so later layouts skip it.
        bannerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (bannerSizePending && bannerLayout.getWidth() > 0) {
                    bannerSizePending = false;

                    ViewGroup.LayoutParams newParams = bannerLayout.getLayoutParams();
                    newParams.width = bannerLayout.getWidth();
                    newParams.height = bannerLayout.getWidth() * 82 / 345;
                    bannerLayout.setLayoutParams(newParams);
                }
            }
        });
        // Pads the title bar by the status bar height for the hosting activity.
        StatusBarUtil.setTitleBarPadding((Activity) context, view.findViewById(R.id.rl_title));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_micro_store_new;
    }
    /**
     * Static helper with no lifecycle binding, so the request outlives the fragment. It sends a
     * read mark only for an unread message with msgId > 0. On success it asks HomeCacheUtils to
     * reload the message menus; a failure has no effect here beyond NetSubscriber's own handling.
     */
    public static void setMessageRead(long msgId,boolean isRead){
        if (!isRead && msgId > 0){
            BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                    .setRead(msgId)
                    .compose(Transform.<Integer>applyCommonTransform())
                    .subscribe(new NetSubscriber<Integer>() {
                        @Override
                        public void onSuccess(KKHttpResult<Integer> rs) {
                            HomeCacheUtils.getInstance().requestMessageMenus();
                        }
                    });
        }
    }
    @Override
    protected void initData() {
        refreshData();
    }

    @Override
    protected void setListener() {
        // Each of these views is handled by the id switch in onClick.
        noVisitNumShareText.setOnClickListener(this);
        scanImage.setOnClickListener(this);
        allShareRecordText.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        addBuildingButton.setOnClickListener(this);
        addArticleButton.setOnClickListener(this);
        visitCustomerButton.setOnClickListener(this);
        editInfoButton.setOnClickListener(this);
        visitShopImage.setOnClickListener(this);
        headCountLayout.setOnClickListener(this);
        visitNumLayout.setOnClickListener(this);
        visitPeopleLayout.setOnClickListener(this);
        shareNumLayout.setOnClickListener(this);
        shareGetCustomerText.setOnClickListener(this);
        noVisitNumCloseImage.setOnClickListener(this);

        // Any page selection, whether from auto-turning, the runnable or a swipe, restarts the
        // 4000 ms runnable timer. Without that, a manual swipe would be followed by a jump shortly
        // after. It also rewrites the counter: page index 0 of 5 modules shows "1/5".
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                handler.removeCallbacks(bannerRunnable);
                handler.postDelayed(bannerRunnable, 4000);
                if (moduleList != null){
                    bannerNumText.setText(i + 1 + "/" + moduleList.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void handleResponse(BaseResponse response) {
        if (response.getWhat() == 2 ||
                response.getWhat() == 10091) {
            refreshData();
        }
        if (response.getCmd() == 219) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AbUserCenter.isLoggedIn() && getUserVisibleHint()){
            loadTodoList();
            loadBrokerCue();
            loadNowData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            labelPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadBrokerCue();
                    loadNowData();
                }
            },800);
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(bannerRunnable);
        if (todoRun != null){
            handler.removeCallbacks(todoRun);
        }
        todoRunning = false;
        super.onDestroy();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_search:
                BlurrySearchHomeActivity.startSearch((Activity) context, 1);
                break;
            case R.id.ll_shop:
                if (!AbUserCenter.isLoggedIn()){
                    ActivityLogin.start((Activity) context);
                    return;
                }
                // Brokers with role 2 or 3 get the store manager screen; any other role opens the
                // micro-store web page. The broker id is appended with "&", so the configured
                // micro-store URL must already contain a query string.
                if (AbUserCenter.getBrokerDetail().getBrokerRole() == 3 || AbUserCenter.getBrokerDetail().getBrokerRole() == 2){
                    StoreManagerActivity.startStoreManager((Activity) context);
                }else{//进入我的微店；
                    String url = AppProfile.getHostAddress().getMicroStoreUrl() + "&brokerId=" + AbUserCenter.getBrokerId();
                    ActivityWebView.open((Activity)context, url, "");
                }
                break;
            case R.id.img_scan:
                // The scan page opens only from onGranted, after camera and both storage
                // permissions are granted.
                AbPermission.requestPermissions((Activity) context, new AbPermission.CallBack() {
                    @Override
                    public void onGranted() {
                        //跳转扫码页
                        Intent intent = new Intent(getContext(), ActivityScan.class);
                        SAXOperateXmlRight.checkPageRight((Activity) context, PageName.SCAN.getValue(), intent);
                    }
                }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                break;
            case R.id.btn_add_building:
                ActivityLogin.startOrCallback((Activity) context, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        BottomSelectDialog.showBuilding((Activity) context);
                    }
                }, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        //到登录之后继续执行事件
                        BottomSelectDialog.showBuilding((Activity) context);
                    }
                });
                break;
            case R.id.btn_add_article:
                ActivityLogin.startOrCallback((Activity) context, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        BottomSelectDialog.showArticle((Activity) context);
                    }
                }, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        //到登录之后继续执行事件
                        BottomSelectDialog.showArticle((Activity) context);
                    }
                });
                break;
            case R.id.btn_visit_customer:
                ActivityLogin.startOrCallback((Activity) context, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        WechatRecordListActivity.start((Activity) context);
                    }
                }, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        //到登录之后继续执行事件
                        WechatRecordListActivity.start((Activity) context);
                    }
                });
                break;
            case R.id.btn_edit_info:
                ActivityLogin.startOrCallback((Activity) context, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        KJActivityManager.getInstance().startActivityByClass((Activity) context, ActivityMyInformation.class);
                    }
                }, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        //到登录之后继续执行事件
                        KJActivityManager.getInstance().startActivityByClass((Activity) context, ActivityMyInformation.class);
                    }
                });
                break;
            case R.id.img_visit_my_shop://进入我的微店
                ActivityLogin.startOrCallback((Activity) context, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        String url = AppProfile.getHostAddress().getMicroStoreUrl() + "&brokerId=" + AbUserCenter.getBrokerId();
                        ActivityWebView.open((Activity)context, url, "");
                    }
                }, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        //到登录之后继续执行事件
                        String url = AppProfile.getHostAddress().getMicroStoreUrl() + "&brokerId=" + AbUserCenter.getBrokerId();
                        ActivityWebView.open((Activity)context, url, "");
                    }
                });
                break;
            case R.id.tv_no_visit_num_share:
                ArticleListActivity.start((Activity) context);
                break;
            case R.id.img_no_visit_num_close:
                // Hides the no-visitor panel until the next showShareCount call sets its
                // visibility again.
                noVisitNumLayout.setVisibility(View.GONE);
                break;
            case R.id.rl_head_count://排名
                ActivityLogin.startOrCallback((Activity) context, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        // Opens the ranking list only when the last share-count bean has a
                        // non-empty analyze URL. Before the first response arrives, the
                        // placeholder bean is checked instead.
                        if (shareCount != null && !TextUtils.isEmpty(shareCount.getWeiDianAnalyzeUrl())){
                            WDRankingListActivity.startWDRankingList((Activity)context);
                        }
                    }
                }, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        //到登录之后继续执行事件
                        if (shareCount != null && !TextUtils.isEmpty(shareCount.getWeiDianAnalyzeUrl())){
                            WDRankingListActivity.startWDRankingList((Activity)context);
                        }
                    }
                });
                break;
            // Three ids fall through to the same share-record list action.
            case R.id.rl_visit_num:
            case R.id.rl_share_num:
            case R.id.tv_all_share_record:
                ActivityLogin.startOrCallback((Activity) context, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        WechatRecordListActivity.start((Activity) context);
                    }
                }, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        //到登录之后继续执行事件
                        WechatRecordListActivity.start((Activity) context);
                    }
                });
                break;
            case R.id.rl_visit_people:
                ActivityLogin.startOrCallback((Activity) context, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        ActMyCustomerList.startCustomerSelect((Activity) context);
                    }
                }, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        //到登录之后继续执行事件
                        ActMyCustomerList.startCustomerSelect((Activity) context);
                    }
                });

                break;
            case R.id.tv_share_get_customer:
                ActivityLogin.startOrCallback((Activity) context, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        MyMicroStoreHouseActivity.startWithType((Activity) context,MicroStoreHouseType.ALL.getValue());
                    }
                }, new ActivityLogin.LoginCallback() {
                    @Override
                    public void onLoginDone() {
                        //到登录之后继续执行事件
                        MyMicroStoreHouseActivity.startWithType((Activity) context,MicroStoreHouseType.ALL.getValue());
                    }
                });
                break;
        }
    }

    /**
     * 数据
     */
    private void refreshData(){
        if (!AbTypeUtils.getInstance().hasDictionaries() && firstLoad){
            // Dictionaries load only on the first call, and only if missing. The cast means the
            // host context must be a CBaseActivity.
            AbTypeUtils.getInstance().loadDictionaries((CBaseActivity)context);
        }
        if (firstLoad){
            ShareAndVisitorCountBean vc = new ShareAndVisitorCountBean();
            showVisitorCount(vc);
            showDefaultShareCount();
        }
        loadVisitorCount();
        loadMicroStoreOperation();
        loadShareCount();
        loadNowData();
        if (AbUserCenter.isLoggedIn()) {
            BrokerDetailBean brokerBean = AbUserCenter.getBrokerDetail();
            loadShareRecords();
            loadTodoList();
            if (brokerBean.getBrokerRole() == 3 || brokerBean.getBrokerRole() == 2){
                // The title follows the same role rule as the shop click: roles 2 and 3 get a
                // fixed store-manager title, others get the broker's name.
                nameText.setText("门店管理");
            }else{
                nameText.setText(brokerBean.getBrokerName() + "的微店");
            }

        } else {
            nameText.setText("未登录");
        }
        // Cleared after the first pass so later refreshes keep the last real data on screen
        // instead of resetting to placeholders.
        firstLoad = false;
    }

    /**
     * 获取微店运营数据接口
     */
    private void loadMicroStoreOperation(){
        // The city id must be numeric: Long.parseLong throws NumberFormatException before any
        // request is sent. bindToLifecycle ties the subscription to the fragment's lifecycle, as
        // in the other loaders.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .microStoreOperation(Long.parseLong(AbUserCenter.getCityId()))
                .compose(Transform.<WeiDianPageVO>applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<WeiDianPageVO>() {
                    @Override
                    public void onSuccess(KKHttpResult<WeiDianPageVO> result) {
                        if (result != null && result.getData() != null){
                            // Labels are split into pages of five. Example: 12 labels give pages
                            // [0,5), [5,10) and [10,12). With no labels, the label section's
                            // visibility and adapter are left as they were.
                            List<LabelBean> labelBeans = result.getData().getLabelDetailVOs();
                            weiDianPage = result.getData();
                            if (labelBeans != null && labelBeans.size() > 0){
                                List<List<LabelBean>> labelPages = new ArrayList<>();
                                for (int i = 0; i < labelBeans.size(); i = i + 5) {
                                    int k = i + 5;
                                    // The last page takes whatever remains. With exactly 10
                                    // labels, i = 5 gives k = 10, which is not less than 10, so
                                    // the else branch takes subList(5, 10), the same full page.
                                    if (k < labelBeans.size()) {
                                        List<LabelBean> ls = labelBeans.subList(i, k);
                                        labelPages.add(ls);
                                    } else {
                                        List<LabelBean> ls = labelBeans.subList(i, labelBeans.size());
                                        labelPages.add(ls);
                                    }
                                }
                                // These are subList views backed by labelBeans, not copies.
                                labelLayout.setVisibility(labelPages.size() > 0 ? View.VISIBLE : View.GONE);
                                operationPagerAdapter = new OperationPagerAdapter();
                                operationPagerAdapter.setPages(labelPages);
                                labelPager.setAdapter(operationPagerAdapter);

                                // The dot indicator appears only with more than one page, for
                                // example from six labels on.
                                pageIndicator.setVisibility(labelPages.size() > 1 ? View.VISIBLE : View.GONE);
                                pageIndicator.setPageIndicator(labelPager, labelPages.size(), new int[]{R.drawable.indicator, R.drawable.indicator_selected});
                            }
                            // The banner is built only when the first app-config entry has a
                            // module list. Removing the pending runnable first keeps a reload from
                            // running two rotation chains at once. Besides the banner's own
                            // startTurning(3500L), the runnable is posted after 4000 ms.
                            if (weiDianPage.getSystemAppConfigVOS() != null && weiDianPage.getSystemAppConfigVOS().size() > 0&& weiDianPage.getSystemAppConfigVOS().get(0).getModuleTypeVOs() != null){
                                handler.removeCallbacks(bannerRunnable);
                                moduleList = weiDianPage.getSystemAppConfigVOS().get(0).getModuleTypeVOs();
                                bannerLayout.setVisibility(View.VISIBLE);
                                banner.setPages(new CBViewHolderCreator() {
                                    @Override
                                    public HomeAppConfigModuleHolder createHolder() {
                                        return new HomeAppConfigModuleHolder();
                                    }
                                },moduleList).startTurning(3500L).setCanLoop(true);
                                handler.postDelayed(bannerRunnable, 4000);
                            }
                        }
                    }
                });
    }

    /**
     * 分享记录数据接口
     */
    private void loadShareCount(){
        // A real response is shown with isDefault false, which is the only path that can make the
        // no-visitor panel visible.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .shareCount()
                .compose(Transform.<BrokerShareCountDTO>applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<BrokerShareCountDTO>() {
                    @Override
                    public void onSuccess(KKHttpResult<BrokerShareCountDTO> result) {
                        if (result != null && result.getData() != null){
                            BrokerShareCountDTO bean = result.getData();
                            showShareCount(bean,false);
                        }
                    }
                });
    }

    /**
     * 最近浏览房源记录数据接口
     */
    private void loadShareRecords(){
        // Requests the first page of 10 records of all house types with sort 1. lastRequestTime is
        // the time saved when a record was last tapped, or an empty string if none was ever saved.
        WechatShareRecordParam param = new WechatShareRecordParam();
        param.setType(MicroStoreHouseType.ALL.getValue());
        param.setLastRequestTime(AbSharedUtil.getString("last_load_time", ""));
        param.setPageSize(10);
        param.setPageIndex(1);
        param.setSort(1);
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getWechatShareRecord(param)
                .compose(Transform.<List<WechatShareRecordBean>>applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<List<WechatShareRecordBean>>() {
                    @Override
                    public void onSuccess(KKHttpResult<List<WechatShareRecordBean>> result) {
                        if (result != null){
                            // A non-empty result shows the record list; null or empty data shows
                            // the default hint block instead. The adapter is given the data in
                            // both cases.
                            if (result.getData() != null && result.getData().size() > 0){
                                shareContentLayout.setVisibility(View.VISIBLE);
                                defaultLayout.setVisibility(View.GONE);
                            }else{
                                shareContentLayout.setVisibility(View.GONE);
                                defaultLayout.setVisibility(View.VISIBLE);
                            }
                            wechatRecordAdapter.replaceAll(result.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void dismissLoading(Throwable e) {
                        super.dismissLoading(e);
                    }
                });
    }

    /**
     * 获取运营入口part3 “我要加房源”、“发头条”、“访客任务”、“完善信息”
     */
    private void loadNowData(){
        // A button's second text shows while its item is missing. Example: houseNum 0 turns it on
        // for add-building, while contentNum 3 keeps it off for add-article. When logged out, all
        // three are hidden without a request. The visitor-task button is never changed here.
        if (AbUserCenter.isLoggedIn()) {
            BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                    .getBrokerWeiDianNowData()
                    .compose(Transform.<WeiDianNowData>applyCommonTransform())
                    .compose(bindToLifecycle())
                    .subscribe(new NetSubscriber<WeiDianNowData>() {
                        @Override
                        public void onSuccess(KKHttpResult<WeiDianNowData> result) {
                            if (result != null && result.getData() != null){
                                WeiDianNowData bean = result.getData();
                                //1房源数量2头条数量3信息完整度
                                addBuildingButton.showSecondText(bean.getHouseNum() > 0?false:true);
                                addArticleButton.showSecondText(bean.getContentNum() > 0?false:true);
                                editInfoButton.showSecondText(bean.isInfoComplete()?false:true);
                            }
                        }
                    });
        }else{
            addBuildingButton.showSecondText(false);
            addArticleButton.showSecondText(false);
            editInfoButton.showSecondText(false);
        }
    }

    /**
     * 1.1房源，2.2获客，3.3内容，选择作为引导标示,根据后台提示，找到对应以上1类型的组件，显示引导页。
     */
    private void loadBrokerCue(){
        // Calls within 1000 ms of the last accepted one are dropped. The timestamp is stored
        // before the request, so it counts even if the request later fails.
        if (AbUserCenter.isLoggedIn()) {
            long time = System.currentTimeMillis();
            if (time - lastCueRequestTime < 1000) return;
            lastCueRequestTime = time;
            BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                    .getBrokerCue()
                    .compose(Transform.<List<BrokerCueDTO>>applyCommonTransform())
                    .compose(bindToLifecycle())
                    .subscribe(new NetSubscriber<List<BrokerCueDTO>>() {
                        @Override
                        public void onSuccess(KKHttpResult<List<BrokerCueDTO>> result) {
                            if (result != null && result.getData() != null){
                                brokerCues = result.getData();

                                showGuide(brokerCues);
                            }
                        }
                    });
        }
    }

    /**
     * Merges the four server lists into one adapter list in a fixed order: kber items,
     * cooperations, orders, system notices. A null list is skipped. The section is hidden when the
     * merged list is empty.
     */
    private void loadTodoList() {
        if (AbUserCenter.isLoggedIn()){
            BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                    .listToDo()
                    .compose(Transform.<TodoList>applyCommonTransform())
                    .compose(bindToLifecycle())
                    .subscribe(new NetSubscriber<TodoList>() {
                        @Override
                        public void onSuccess(KKHttpResult<TodoList> result) {
                            if (result != null && result.getData() != null){
                                TodoList todoLists = result.getData();
                                List<ToDoItem> items=new ArrayList<>();
                                if (todoLists.getNkberCustomerVOS() != null){
                                    for (TodoKber todoKber:todoLists.getNkberCustomerVOS()){
                                        ToDoItem item=new ToDoItem();
                                        item.setTodoKber(todoKber);
                                        items.add(item);
                                    }
                                }
                                if (todoLists.getCoopHouseVOS() != null){
                                    for (Todo todo:todoLists.getCoopHouseVOS()){
                                        ToDoItem item=new ToDoItem();
                                        item.setTodoCooperation(todo);
                                        items.add(item);
                                    }
                                }
                                if (todoLists.getOrderDynamicVOS() != null){
                                    for (Todo todo:todoLists.getOrderDynamicVOS()){
                                        ToDoItem item=new ToDoItem();
                                        item.setTodoOrder(todo);
                                        items.add(item);
                                    }
                                }
                                if (todoLists.getSystemMsgVOS() != null){
                                    for (Todo todo:todoLists.getSystemMsgVOS()){
                                        ToDoItem item=new ToDoItem();
                                        item.setTodoNotice(todo);
                                        items.add(item);
                                    }
                                }
                                if (items.size()>0){
                                    todoLayout.setVisibility(View.VISIBLE);
                                }else{
                                    todoLayout.setVisibility(View.GONE);
                                }
                                toDoAdapter.clearTextViews();
                                toDoAdapter.replaceAll(items);
                                if (todoLists.getNkberCustomerVOS() != null && todoLists.getNkberCustomerVOS().size() > 0){//有n码通需要刷新时间
                                    if (todoRun != null) {
                                        handler.removeCallbacks(todoRun);
                                        todoRun = null;
                                    }
                                    todoRun = new TodoRun();
                                    todoRunning = true;
                                    handler.postDelayed(todoRun, 1000);
                                }else{//没有n码通需要刷新时间
                                    todoRunning = false;
                                    if (todoRun != null) {
                                        handler.removeCallbacks(todoRun);
                                        todoRun = null;
                                    }
                                }

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void dismissLoading(Throwable e) {
                            super.dismissLoading(e);
                        }
                    });
        }
    }

    /**
     * Fills the visitor and broker totals in the default hint block that loadShareRecords shows
     * when there are no records.
     */
    private void loadVisitorCount() {
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getBrokerCountAndShareVisitorCount()
                .compose(Transform.<ShareAndVisitorCountBean>applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<ShareAndVisitorCountBean>() {
                    @Override
                    public void onSuccess(KKHttpResult<ShareAndVisitorCountBean> result) {
                        if (result != null && result.getData() != null){
                            ShareAndVisitorCountBean visitorCount = result.getData();
                            showVisitorCount(visitorCount);
                        }
                    }
                });
    }

    /**
     * Each tick lowers every kber item's invalidTime by one, stopping at zero. Rows at zero are
     * then dropped by rebuilding the list; otherwise only the countdown text is redrawn. The list
     * copy is shallow, so the decrements change the same item objects the adapter holds. Example:
     * two kber items at 2 and 1 become 1 and 0; the second is removed and the chain goes on. On
     * the next tick the first reaches 0 and is removed. The tick after that finds no kber items
     * left and ends the chain. If the adapter is empty, the tick does nothing and does not repost.
     */
    private class TodoRun implements Runnable {//代办
        @Override
        public void run() {
            if (todoRunning && toDoAdapter != null && toDoAdapter.getItemCount() > 0){
                ArrayList<ToDoItem> items = new ArrayList<>(toDoAdapter.getDatas());
                boolean needUpdate = false;
                boolean needRun = false;
                for (int i = 0; i < items.size(); i++){
                    TodoKber item = items.get(i).getTodoKber();
                    if (item != null){
                        // needRun means some item still had time left before this tick, so another
                        // tick is needed.
                        if (item.getInvalidTime() > 0){//大于0表示要刷新时间，等于0再刷新列表
                            item.setInvalidTime(item.getInvalidTime() - 1);
                            needRun = true;
                        }
                        if (item.getInvalidTime() <= 0){//小于等于0则刷新列表
                            needUpdate = true;
                        }
                    }
                }
                if (needUpdate){
                    Iterator<ToDoItem> iterator=items.iterator();
                    while (iterator.hasNext()){
                        ToDoItem item=iterator.next();
                        if (item.getTodoKber() != null && item.getTodoKber().getInvalidTime() <= 0){
                            iterator.remove();
                        }
                    }
                    if (items.size()>0){
                        todoLayout.setVisibility(View.VISIBLE);
                    }else{
                        todoLayout.setVisibility(View.GONE);
                    }
                    toDoAdapter.clearTextViews();
                    toDoAdapter.replaceAll(items);
                }else{
                    toDoAdapter.refreshCountdown();//刷新时间
                }
                if (needRun && todoRun != null) {
                    handler.postDelayed(todoRun, 1000);
                }else{
                    todoRunning = false;
                }
            }
        }
    }

    /**
     * Reports a handled cue type to the server when its guide bubble is tapped. The Boolean result
     * is not used.
     */
    private void updateBrokerCue(int cueType){
        Map<String,Object> params = new HashMap<>();
        params.put("cueType",cueType);
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .updateBrokerCue(cueType)
                .compose(Transform.<Boolean>applyCommonTransform())
                .compose(bindToLifecycle())
                .subscribe(new NetSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(KKHttpResult<Boolean> result) {
                        
                    }
                });
    }

    /**
     * Counts are turned into strings, put into the two string resources with String.format, and
     * parsed as HTML so the resources can style them. The first refreshData passes a freshly built
     * bean here as a placeholder.
     */
    private void showVisitorCount(ShareAndVisitorCountBean bean) {
        visitorNumText.setText(Html.fromHtml(String.format(getResources().getString(R.string.txt_micro_visitor_number), bean.getTotalVisitCounts() + "")));
        shareBrokerNumText.setText(Html.fromHtml(String.format(getResources().getString(R.string.txt_micro_share_broker_number), bean.getTotalBrokerCounts() + "")));
        shareGetCustomerText.setVisibility(View.VISIBLE);
    }

    /**
     * Draws the header once from an empty BrokerShareCountDTO in default mode, so the no-visitor
     * panel stays hidden until a real response arrives.
     */
    private void showDefaultShareCount() {
        BrokerShareCountDTO bean = new BrokerShareCountDTO();
        bean.setGradeName(getResources().getString(R.string.tb_home_micro_store_default_level));
        bean.setRank(0L);
        showShareCount(new BrokerShareCountDTO(), true);
    }

    /**
     * 更新分享信息
     *
     * @param bean
     * @param isDefault
     */
    public void showShareCount(BrokerShareCountDTO bean, boolean isDefault) {

        // A null bean leaves the screen untouched. Otherwise the bean becomes shareCount, even in
        // default mode.
        if (bean != null) {
            shareCount = bean;
            if (AbUserCenter.isLoggedIn()){
                BrokerDetailBean brokerDetailBean = AbUserCenter.getBrokerDetail();
                // The broker's gender string goes through Integer.parseInt, so it must be numeric;
                // a null gender is treated as 1, as is the logged-out avatar.
                AbImageDisplay.displayAvatar(headPicImage, brokerDetailBean.getPicUrl(), brokerDetailBean.getGender() != null ? Integer.parseInt(brokerDetailBean.getGender()) : 1);
                // The no-visitor prompt shows only when logged in, for real data, with zero
                // visitors.
                noVisitNumLayout.setVisibility(!isDefault && bean.getVisitorCounts() == 0 ?View.VISIBLE:View.GONE);
            }else{
                AbImageDisplay.displayAvatar(headPicImage, "", 1);
                noVisitNumLayout.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(bean.getDayTip())) {
                wordLayout.setVisibility(View.GONE);
            } else {
                wordLayout.setVisibility(View.VISIBLE);
                wordText.setText(bean.getDayTip());
            }
            // The ranking area takes one of three forms: logged-out tips, an unranked level name
            // for grade 0 or below, or the full progress and rank view for a positive grade.
            headCountLayout.setBackgroundResource(getLevelBackground(bean.getGrade()));
            if (!AbUserCenter.isLoggedIn()){
                progressBar.setVisibility(View.GONE);
                rankingChangeText.setVisibility(View.GONE);
                levelText.setText(R.string.tb_home_micro_store_default_tips);
                rankingText.setText(R.string.tb_home_micro_store_default_tips2);
            }else if (bean.getGrade() <= 0) {
                progressBar.setVisibility(View.GONE);
                rankingChangeText.setVisibility(View.GONE);
                // An unranked broker with no grade name falls back to the default level string.
                levelText.setText(TextUtils.isEmpty(bean.getGradeName())?getResources().getString(R.string.tb_home_micro_store_default_level):bean.getGradeName());
                rankingText.setText(R.string.tb_home_micro_store_default_level_dec);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                // The progress bar gets rankScale cut to an int, while the text shows it with at
                // most one decimal. Example: 12.34 shows as 12 on the bar and "12.3" in the text;
                // 7.0 shows as "7".
                progressBar.setProgress((int) bean.getRankScale());
                levelText.setText(bean.getGradeName());

                DecimalFormat df = new DecimalFormat("#0.#");

                rankingText.setText(String.format(getResources().getString(R.string.tb_home_micro_store_level_dec), df.format(bean.getRankScale()) + "", bean.getRank()));
                // A positive change shows the number with an up icon in red. A negative change
                // shows its absolute value with a down icon in green, for example -3 as "3". Zero
                // hides the text. setBounds is needed because setCompoundDrawables uses the
                // drawable's bounds as they are.
                if (bean.getRankChange() > 0) {
                    rankingChangeText.setVisibility(View.VISIBLE);
                    rankingChangeText.setText(bean.getRankChange() + "");
                    Drawable drawable = getResources().getDrawable(R.drawable.ico_up_flag_small);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    rankingChangeText.setCompoundDrawables(drawable, null, null, null);
                    rankingChangeText.setTextColor(getResources().getColor(R.color.sys_red));
                } else if (bean.getRankChange() < 0) {
                    rankingChangeText.setVisibility(View.VISIBLE);
                    rankingChangeText.setText(-bean.getRankChange() + "");
                    Drawable drawable = getResources().getDrawable(R.drawable.ico_down_flag_small);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    rankingChangeText.setCompoundDrawables(drawable, null, null, null);
                    rankingChangeText.setTextColor(getResources().getColor(R.color.sys_green));
                } else {
                    rankingChangeText.setVisibility(View.GONE);
                }
            }
            // A zero or negative increment hides its text with INVISIBLE rather than GONE, so the
            // layout keeps its space. The totals are written in every case.
            if (bean.getVisitAddCounts() > 0) {
                visitNumAddText.setText(bean.getVisitAddCounts() + "");
                visitNumAddText.setVisibility(View.VISIBLE);
            } else {
                visitNumAddText.setVisibility(View.INVISIBLE);
            }
            visitNumAllText.setText(bean.getVisitCounts() + "");

            if (bean.getVisitorAddCounts() > 0) {
                visitPeopleAddText.setText(bean.getVisitorAddCounts() + "");
                visitPeopleAddText.setVisibility(View.VISIBLE);
            } else {
                visitPeopleAddText.setVisibility(View.INVISIBLE);
            }
            visitPeopleAllText.setText(bean.getVisitorCounts() + "");

            if (bean.getShareAddCounts() > 0) {
                shareNumAddText.setText(bean.getShareAddCounts() + "");
                shareNumAddText.setVisibility(View.VISIBLE);
            } else {
                shareNumAddText.setVisibility(View.INVISIBLE);
            }
            shareNumAllText.setText(bean.getShareCounts() + "");
        }
    }

    /**
     * Logged-out users get a neutral background. Otherwise levels 0 and below share one
     * background, 1 to 4 each have their own, and 5 or higher, for example 7, use the level-5
     * background.
     */
    private int getLevelBackground(int level) {
        if (!AbUserCenter.isLoggedIn()){
            return R.drawable.bg_micro_store_head_level;
        }
        if (level <= 0) {
            return R.drawable.bg_micro_store_head_level0;
        } else if (level == 1) {
            return R.drawable.bg_micro_store_head_level1;
        } else if (level == 2) {
            return R.drawable.bg_micro_store_head_level2;
        } else if (level == 3) {
            return R.drawable.bg_micro_store_head_level3;
        } else if (level == 4) {
            return R.drawable.bg_micro_store_head_level4;
        } else {
            return R.drawable.bg_micro_store_head_level5;
        }
    }


    @Override
    public void onLoadMore() {
        refreshData();
    }

    @Override
    public void onRefresh() {

        // A pull-down refreshes the data and at once ends the pull layout's refresh state.
        refreshData();
        pullRefreshHelper.handleListResult(true, null, pullLayout);
    }

    /**
     * Only cues with status 1 and type 1, 2 or 3 count. Each is matched to a label view through
     * its label type, and kept only if that view is currently visible on screen. The screen-space
     * rect and cue type are collected at the same index as the view. The guide opens only if at
     * least one target was found and no guide is already showing. Its label combines the cue class
     * name, broker id and the list of collected cue types. Each target gets its own page, and
     * every page except the last can move to the next.
     */
    private void showGuide(List<BrokerCueDTO> brokerCues) {
        List<View> views = new ArrayList<>();
        List<Rect> rects = new ArrayList<>();
        List<Integer> cueTypes = new ArrayList<>();
        if (brokerCues != null){
            for (BrokerCueDTO dto : brokerCues){
                if (1 == dto.getCueStatus()){
                    View view = null;
                    if (1 == dto.getCueType()){
                        view = findViewByLabelType(labelPager,31);//house
                    }else if (2 == dto.getCueType()){
                        view = findViewByLabelType(labelPager,32);//customer
                    }else if (3 == dto.getCueType()){
                        view = findViewByLabelType(labelPager,36);//article
                    }
                    if (view != null){
                        Rect rect = new Rect();
                        if (view.getGlobalVisibleRect(rect)){
                            views.add(view);
                            rects.add(rect);
                            cueTypes.add(dto.getCueType());
                        }
                    }
                }
            }
        }
        if (views.size() == 0 || guideShowing) return;
        guideShowing = true;
        Builder builder = NewbieGuide.with(this)
                .setLabel(BrokerCueDTO.class.getName() + AbUserCenter.getBrokerId() + cueTypes.toString())
                .alwaysShow(true)
                .setShowCounts(1);
        for (int i=0;i< views.size();i++){
            builder.addGuidePage(buildGuidePage(rects.get(i),getGuideTitle(cueTypes.get(i)),cueTypes.get(i), i,i < views.size() - 1));
        }
        builder.show();
    }

    /**
     * The target rect is first made square around its centre. The bubble is anchored to whichever
     * half of the screen holds the rect's centre. Example: on a 1080-pixel-wide screen, a centre x
     * of 200 is in the left half, so leftMargin = 200 - dip2px(30) with the left-pointing
     * background. The bubble's top sits 18 dp above the square's top. Because the page cannot be
     * cancelled by tapping anywhere, only the bubble advances it: the cue is reported, then the
     * next page is shown, or the guide is removed and guideShowing is reset on the last page.
     */
    private GuidePage buildGuidePage(Rect rect,String title,int cueType,int index, boolean canNext){
        expandToSquare(rect);
        return GuidePage.create()
                .setEverywhereCancelable(false)//点击回调后手动消失
                .setLayout(R.layout.layout_guide_home_micro_store_page, new int[]{})
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, final Controller controller) {
                        LinearLayout ll = view.findViewById(R.id.ll_content);
                        TextView textView = view.findViewById(R.id.tv_title);
                        TextView textCompleteView = view.findViewById(R.id.tv_complete);

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll.getLayoutParams();
                        int x = (rect.left + rect.right) / 2;
                        int w = AbScreenUtil.getScreenWidth();
                        if (x <= w / 2) {
                            layoutParams.leftMargin = x - AbScreenUtil.dip2px(30);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                            ll.setBackgroundResource(R.drawable.ico_micro_home_guide_left);
                        } else {
                            layoutParams.rightMargin = w - x - AbScreenUtil.dip2px(30);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                            ll.setBackgroundResource(R.drawable.ico_micro_home_guide_right);
                        }
                        layoutParams.topMargin = rect.top - AbScreenUtil.dip2px(18);
                        ll.setLayoutParams(layoutParams);
                        textView.setText(title);
                        ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this,v);
                                updateBrokerCue(cueType);
                                if (canNext){
                                    controller.showPage(index + 1);
                                }else{
                                    controller.remove();
                                    guideShowing = false;
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Replaces the rect in place with a square centred on the old centre, with a side equal to its
     * longer edge; integer division can shorten it by a pixel. Example: (100,200)-(300,260) has
     * centre (200,230) and radius max(200, 60) / 2 = 100, giving (100,130)-(300,330).
     */
    private void expandToSquare(Rect rect){
        int x = (rect.left + rect.right) / 2;
        int y = (rect.top + rect.bottom) / 2;
        int radius = Math.max(rect.right - rect.left,rect.bottom - rect.top) / 2;
        rect.top = y - radius;
        rect.left = x - radius;
        rect.bottom = y + radius;
        rect.right = x + radius;
    }

    /**
     * Searches depth-first in child order and returns the first view whose tag is a LabelBean with
     * the given label type. A matching view's own children are not searched. The result is null
     * when nothing matches or the group is null. Pages that are built but off screen are searched
     * too; showGuide's visible-rect check filters them out.
     */
    private View findViewByLabelType(ViewGroup vg, int labelType){
        if (vg != null){
            for (int i=0;i<vg.getChildCount();i++){
                View view = vg.getChildAt(i);
                if (view.getTag() != null && view.getTag() instanceof LabelBean  && ((LabelBean) view.getTag()).getLabelType() == labelType){
                    return view;
                }else if (view instanceof ViewGroup){
                    View v = findViewByLabelType((ViewGroup) view, labelType);
                    if (v != null){
                        return v;
                    }
                }
            }
        }
        return null;
    }
    /**
     * Gives the title string for cue types 1 to 3 and an empty string for any other value.
     * showGuide only produces those three types, since other types never get a target view.
     */
    private String getGuideTitle(int cueType){
        switch (cueType){
            case 1:
                return getResources().getString(R.string.tb_home_micro_guide_title_house);
            case 2:
                return getResources().getString(R.string.tb_home_micro_guide_title_customer);
            case 3:
                return getResources().getString(R.string.tb_home_micro_guide_title_article);
        }
        return "";
    }
}

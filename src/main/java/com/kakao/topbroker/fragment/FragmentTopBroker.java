/*
 * Drives the broker home screen: swipeable ring views with to-do, order and point counts (or a
 * single login prompt when logged out), an auto-scrolling image banner with dots, a rotating
 * one-line text ad, and a grid of entry tiles. Each request is built with HttpNewUtils and sent
 * through HttpProxy, tagged with a resource id that handleMessage uses to route the answer. The
 * home-data answer fills the counts and sets the flags and URLs that getGridList turns into
 * optional tiles, and the grid click listener calls getGridList again to find the tapped tile. The
 * carouselKey field tells apart the normal banner and a popup ad that answer under one id. A
 * background thread with mHandler rotates the text ad while a self-posting Runnable on the base
 * handler scrolls the banner, and onDestroy stops both and unregisters the broadcast receiver.
 */
package com.kakao.topbroker.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.kakao.broplatform.activity.CommentListActivity;
import com.kakao.broplatform.activity.HomeHelperActivity;
import com.kakao.broplatform.activity.LongTalkDetailActivity;
import com.kakao.broplatform.activity.MainTopicActivity;
import com.kakao.finance.activity.ConfirmPatternActivity;
import com.kakao.finance.activity.MyWalletActivity;
import com.kakao.finance.activity.MyWalletNewActivity;
import com.kakao.finance.activity.SetPatternActivity;
import com.kakao.finance.util.FActivityManager;
import com.kakao.topbroker.Activity.ActivityAdvSystem;
import com.kakao.topbroker.Activity.ActivityAllBuilding;
import com.kakao.topbroker.Activity.ActivityBuildingDetail;
import com.kakao.topbroker.activity.ActivityCreditMark;
import com.kakao.topbroker.Activity.ActivityCustomer;
import com.kakao.topbroker.activity.ActivityKberHome;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.Activity.ActivityMessageTopbroker;
import com.kakao.topbroker.Activity.ActivityMyApply;
import com.kakao.topbroker.Activity.ActivityMyRecommend;
import com.kakao.topbroker.Activity.ActivityOrderMain;
import com.kakao.topbroker.Activity.ActivityRecommendCustomer;
import com.kakao.topbroker.Activity.ActivityWaitDone;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.RightManagement.PageName;
import com.kakao.topbroker.RightManagement.RightDao;
import com.kakao.topbroker.RightManagement.Rights;
import com.kakao.topbroker.adapter.AdvAdapter;
import com.kakao.topbroker.adapter.HomeGridAdapter;
import com.kakao.topbroker.adapter.TopBrokerAdapter;
import com.kakao.topbroker.location.LocationHelper;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.DealDotUitls;
import com.kakao.topbroker.utils.MyAnimationUtils;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.vo.AdvItemNew;
import com.kakao.topbroker.vo.GridItem;
import com.kakao.topbroker.vo.HomeData;
import com.kakao.topbroker.widget.HeadTitle;
import com.kakao.topbroker.widget.JazzyViewPager;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.tools.animation.RiseNumberTextView;
import com.telnono.main.baseplatform.util.AES;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.LogUtil;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.TimeUtils;
import com.telnono.main.baseplatform.view.NoScrollGridView;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.TopsUsers;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class FragmentTopBroker extends BaseFragment implements View.OnClickListener, AdvAdapter.AdvInterface {
    /**
     * Pager in the middle of the screen. When logged in it holds the to-do, order and points ring
     * views. When logged out it holds only the order view, switched to a login prompt. Its pages
     * always come from viewPagerList.
     */
    private ViewPager viewPager;
    // 圆角背景 (三个view)
    private View dbCircleView;
    private View orderCircleView;
    private View intergralView;

    /**
     * Backing list handed to TopBrokerAdapter. setViewPager clears and refills it, so the adapter
     * sees three pages or one, depending on the login state at the time of that call.
     */
    private List<View> viewPagerList = new ArrayList<>();
    private RelativeLayout viewPagerContainer;

    private TextView tv_total_money;
    private RiseNumberTextView tv_order_count;
    private TextView tv_yesterday_profit;
    private RiseNumberTextView tv_db_count;
    private RiseNumberTextView total_scoreTv;
    public static final String ADV = "adv";

    /**
     * Unused balance copied from the cached user in setFinanceInfo. It is overwritten by a
     * HOME_REFRESH_ACTION broadcast that carries an UnUsedAmount extra.
     */
    private double mUnUsedAmount;

    // 是否设置手势密码
    private boolean isSetedGesturePwd = false;
    private boolean isSetedTransferPwd = false;
    private HeadTitle headTitle;

    private NoScrollGridView gridView;
    private TopBrokerAdapter brokerAdapter;
    private HomeGridAdapter adapter;
    private PullToRefreshScrollView scrollView;
    private BroadcastReceiver mReciever;

    /**
     * Message code that the small-ad rotation thread posts to mHandler. msg.obj carries the index
     * of the smallAdvList entry to show next.
     */
    protected static final int SCANNING_ONE_FINISH = 0;
    // 水平广告
    private JazzyViewPager advViewPager;
    private AdvAdapter advAdapter;

    private HomeData mHomeData;

    // 滚动广告
    private RelativeLayout top_scrollview;
    private RelativeLayout topBackground;
    private RelativeLayout adv_rl;
    // 底部焦点线
    private LinearLayout bottom;
    // 关闭广告
    private RelativeLayout topCancelRl;
    private float lastfromx = 0;
    private boolean left = false;
    private boolean right = false;
    private boolean isScrolling = false;
    /**
     * Banner height in pixels. initView sets it as a fixed fraction of the display width, and
     * every AdvAdapter created in handleMessage receives it.
     */
    private int viewHeight;

    private TextView fast_extraction;

    private int lastValue = -1;
    private boolean first = false;

    /**
     * Holds the result of the latest RightDao lookup. Each click branch replaces it before
     * checking isPass, so no decision carries over from one click to the next.
     */
    private Rights rights = null;// 判断权限的bean类
    /**
     * Dot indicator views under the banner, one per banner item. They are replaced by
     * DealDotUitls.firstDot whenever the banner list loads. The banner's page listener enables or
     * disables them by position.
     */
    private List<View> dotList = new ArrayList<View>();

    /**
     * Key that tells handleMessage which kind of answer to expect under kk_building_top_adv. It
     * starts as xxjjdd and switches to tcgg for the popup request. It is reset to xxjjdd as soon
     * as the popup answer arrives.
     */
    private String carouselKey = "xxjjdd"; // 轮播的广告
    TextView scrollTv;
    /**
     * City id resolved once in initView and appended to the renovation URL. getAdv resolves its
     * own copy on every call, so a later city change reaches the ad requests but not this field.
     */
    private String cityKid;

    private String brokerCompanyKid;
    private boolean mGuestComeShow;
    private boolean mGuestComeSubscript;
    /**
     * Index of the next small-ad entry, read and advanced by the background rotation thread. It
     * starts at 1 because entry 0 is shown immediately when the list loads.
     */
    private int markId = 0;
    /**
     * Current banner items, read by the auto-scroll runnable. The popup ad answer is also stored
     * here, because both answers share one message id.
     */
    private List<AdvItemNew> itemRes;
    /**
     * Small text-ad entries. mHandler indexes into it with markId values, and the top_scrollview
     * click indexes into it with the text view's tag.
     */
    private List<AdvItemNew> smallAdvList;
    /**
     * The rotation thread currently allowed to run. It is volatile so the thread sees
     * handleMessage or onDestroy replacing or clearing it, which is the thread's only stop signal.
     */
    private volatile Thread smallAdvThread;

    private RelativeLayout wealth_Circle;
    private RelativeLayout customer_relative;

    /**
     * URLs and show flags copied from each home-data answer. getGridList reads them to decide
     * which optional tiles exist. The grid click listener reads the URLs to open those tiles.
     */
    private String contactConfirmURL;
    private String contactReserveURL;
    private String renovateURL;
    private boolean contactConfirm;
    private boolean contactReserve;
    private boolean renovateShow;
    private boolean renovateSubscript;

    /**
     * Receives the rotation messages posted by the small-ad thread and runs the text animation on
     * this handler's thread, not the background one.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SCANNING_ONE_FINISH:
                    // msg.obj is the boxed markId value sent by the rotation thread.
                    int tag = (Integer) msg.obj;
                    // Drops an index taken from a list that a newer answer has since replaced with
                    // a shorter one. For example, index 2 arriving after the list shrank to two
                    // entries is ignored.
                    if (tag < smallAdvList.size()) {
                        MyAnimationUtils.AnimationTranslate(scrollTv, smallAdvList.get(tag).getF_Remark(), tag);
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Layout resource the base fragment inflates for this screen.
     */
    @Override
    public int loadView() {
        return R.layout.fragment_top_broker;
    }

    @Override
    public void initView(View view) {
        MobclickAgent.onEvent(context, "A_XG_SY");
        // City precedence: an explicitly selected city wins; otherwise the logged-in user's city;
        // otherwise the configured default city. getAdv repeats this same rule on each call.
        if (StringUtil.isNull(PreferencesUtil.getInstance(context).getSelectCityIdConf())) {
            if (PreferencesUtil.getInstance().getLoginTag()) {
                cityKid = UserCache.getInstance().getUser().getF_CityKid();
            } else {
                cityKid = PreferencesUtil.getInstance(context).getCityIdConf();
            }
        } else {
            cityKid = PreferencesUtil.getInstance(context).getSelectCityIdConf();
        }
        topBackground = (RelativeLayout) view.findViewById(R.id.top_background);
        topCancelRl = (RelativeLayout) view.findViewById(R.id.top_cancel_rl);
        top_scrollview = (RelativeLayout) view.findViewById(R.id.top_scrollview);
        scrollTv = (TextView) view.findViewById(R.id.scrollTv);
        // 广告center
        adv_rl = (RelativeLayout) view.findViewById(R.id.adv_rl);
        // 底部焦点线
        bottom = (LinearLayout) view.findViewById(R.id.bottom);
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.socrollView);
        // Looked up through the base fragment's rootView field instead of the view parameter used
        // by the neighbouring lookups.
        gridView = (NoScrollGridView) rootView.findViewById(R.id.home_gridview);
        headTitle = (HeadTitle) view.findViewById(R.id.common_title_head);
        advViewPager = (JazzyViewPager) view.findViewById(R.id.adv_pager);
        viewPagerContainer = (RelativeLayout) view.findViewById(R.id.pager_layout);
        viewPager = (ViewPager) view.findViewById(R.id.broker_view_pager);
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        // A limit of 3 keeps all three ring pages attached. That lets the alpha changes in
        // MyOnPageChangeListener act on pages that are currently off screen.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.page_margin));
        // Forwards every touch on the surrounding container to the pager, so swipes that start
        // outside the pager's own bounds still turn its pages. The return value reports whether
        // the pager consumed the event.
        viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
        // Must run after viewPager and viewPagerContainer are found, because it attaches the
        // adapter to viewPager.
        setViewPager();
        // Two ad requests, each resolving city and location. The banner answers under
        // kk_building_top_adv and the text ad under kk_small_building_top_adv.
        getAdv(carouselKey, R.id.kk_building_top_adv);
        getAdv("xgfdxgg", R.id.kk_small_building_top_adv);
        // Pull-to-refresh reloads only the home counts and the finance values. The spinner is
        // stopped when the tb_home_value answer reaches handleMessage.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                homeMessage(false);
                setFinanceInfo();
            }
        });
        // Width times 0.23466666. On a display 1080 pixels wide this gives 253.44, truncated to
        // 253 pixels.
        viewHeight = (int) (ScreenUtil.getDisplayWidth() * 0.23466666f);
        // The banner fills the parent width at the computed height.
        advViewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, viewHeight));
    }

    /**
     * Inflates fresh ring views on every call, binds their click listeners, then picks the page
     * set from the login flag. onReceive calls it again for command 2, so it rebuilds an already
     * populated pager.
     */
    public void setViewPager() {
        dbCircleView = View.inflate(context, R.layout.xg_circle_view_db, null);
        orderCircleView = View.inflate(context, R.layout.xg_circle_view_order, null);
        intergralView = View.inflate(context, R.layout.integral_view, null);
        tv_db_count = (RiseNumberTextView) dbCircleView.findViewById(R.id.tv_db_count);
        dbCircleView.findViewById(R.id.fast_handle).setOnClickListener(this);
        dbCircleView.findViewById(R.id.rl_db_circle).setOnClickListener(this);

        tv_order_count = (RiseNumberTextView) orderCircleView.findViewById(R.id.tv_order_count);
        orderCircleView.findViewById(R.id.rl_order_circle).setOnClickListener(this);

        orderCircleView.findViewById(R.id.fastRecommendTv).setOnClickListener(this);
        orderCircleView.findViewById(R.id.comelookScanqrcodeTv).setOnClickListener(this);

        intergralView.findViewById(R.id.rl_scoreCircle).setOnClickListener(this);
        intergralView.findViewById(R.id.useScoreTv).setOnClickListener(this);

        total_scoreTv = (RiseNumberTextView) intergralView.findViewById(R.id.total_scoreTv);

        // Logged in: three pages in the order to-do, order, points. The position checks in
        // MyOnPageChangeListener rely on this order.
        if (PreferencesUtil.getInstance(getActivity()).getLoginTag()) {
            viewPagerList.clear();
            viewPagerList.add(dbCircleView);
            viewPagerList.add(orderCircleView);
            viewPagerList.add(intergralView);
            setFinanceInfo();
            brokerAdapter = new TopBrokerAdapter();
            brokerAdapter.setViewPagerList(viewPagerList);
            // The alpha and count animations are attached only in this branch, because their
            // position checks assume the three-page layout.
            viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
            viewPager.setAdapter(brokerAdapter);
            // Opens on the order page, index 1, with the to-do and points pages on either side.
            viewPager.setCurrentItem(1);
            // 工作台圆圈显示消息
            homeMessage(true);
        } else {
            // Logged out: only the order view, switched to its login-prompt layout. No page
            // listener is set, since a single page cannot be swiped.
            viewPagerList.clear();
            viewPagerList.add(orderCircleView);
            LinearLayout ll_mainTopLogin = (LinearLayout) orderCircleView.findViewById(R.id.ll_mainTopLogin);
            ll_mainTopLogin.setVisibility(View.GONE);
            LinearLayout ll_mainTopLoginNo = (LinearLayout) orderCircleView.findViewById(R.id.ll_mainTopLoginNo);
            ll_mainTopLoginNo.setVisibility(View.VISIBLE);
            LinearLayout fastRecommendAndComelook_ll = (LinearLayout) orderCircleView.findViewById(R.id.fastRecommendAndComelook_ll);
            fastRecommendAndComelook_ll.setVisibility(View.GONE);
            TextView maintopLoginTv = (TextView) orderCircleView.findViewById(R.id.maintopLoginTv);
            maintopLoginTv.setVisibility(View.VISIBLE);
            maintopLoginTv.setOnClickListener(this);
            brokerAdapter = new TopBrokerAdapter();
            brokerAdapter.setViewPagerList(viewPagerList);
            viewPager.setAdapter(brokerAdapter);
        }

    }

    /**
     * Called by AdvAdapter with a banner item's kid. It only logs the action on the server through
     * getAddAdAction.
     */
    @Override
    public void advCallBack(String kid) {
        getAddAdAction(kid);
    }

    /**
     * Builds the grid from the default icon and title arrays, because no home data has arrived
     * yet. When logged in, the house-helper config request may later rebuild the grid with an
     * extra first tile.
     */
    @Override
    public void initData() {
        adapter = new HomeGridAdapter(context, handler);
        gridView.setAdapter(adapter);
        setFinanceInfo();
        adapter.appendToList(getGridList());
        if (PreferencesUtil.getInstance(context).getLoginTag()) {
            getHouseHelperShow();
        }
    }

    /**
     * Refreshes the balance and the gesture-password flag from the cached user. When logged out
     * nothing is read, so the previous values stay.
     */
    public void setFinanceInfo() {
        if (PreferencesUtil.getInstance(null).getLoginTag()) {
            TopsUsers topsUsers = UserCache.getInstance().getUser();
            mUnUsedAmount = topsUsers.getUnUsedAmount();
            isSetedGesturePwd = topsUsers.isinitializeLoginPassword();
        }
    }

    @Override
    public void setListener() {

        // Registered on context here and unregistered in onDestroy, so these two calls must stay
        // paired.
        mReciever = new HomeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("HOME_REFRESH_ACTION");
        context.registerReceiver(mReciever, filter);
        gridView.setOnItemClickListener(new MyItemClickListener());
        headTitle.setTitleTvString(getActivity().getResources().getString(R.string.broker));
        headTitle.setBackBtnBg(false);
        // The message button opens the login screen when logged out, otherwise the message list.
        headTitle.setOtherBtnBg(R.drawable.top_message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PreferencesUtil.getInstance(context).getLoginTag()) {
                    ActivityManager.getManager().goTo(getActivity(), new Intent(getActivity(), ActivityLogin.class));
                } else {
                    MobclickAgent.onEvent(context, "A_XG_XX");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ActivityMessageTopbroker.class);
                    startActivity(intent);
                }
            }
        });
        advViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Disables the dot at the selected position and enables all the others. With four
                // dots and page 2 selected, dots 0, 1 and 3 are enabled.
                for (int i = 0; i < dotList.size(); i++) {
                    if (i == position) {
                        dotList.get(i).setEnabled(false);
                    } else {
                        dotList.get(i).setEnabled(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        topCancelRl.setOnClickListener(this);
        top_scrollview.setOnClickListener(this);
    }

    /**
     * Reacts to app-wide commands. 201 reloads both ads. 1001 reloads the home counts with a
     * loading indicator. 2 rebuilds the ring pager, requests the house-helper config and reloads
     * the banner. Any other command is ignored.
     */
    @Override
    public void onReceive(BaseResponse message) {
        switch (message.getCmd()) {
            case 201:
                getAdv(carouselKey, R.id.kk_building_top_adv);
                getAdv("xgfdxgg", R.id.kk_small_building_top_adv);
                break;
            case 1001:
                homeMessage(true);
                break;
            case 2:
                setViewPager();
                getHouseHelperShow();
                getAdv(carouselKey, R.id.kk_building_top_adv);
                break;
        }
    }

    // 获取驿站配置
    public void getHouseHelperShow() {
        // Nothing is requested without a cached user, because the city parameter comes from that
        // user. The answer arrives in handleMessage under tb_update_getxgzsconfig.
        if (UserCache.getInstance().getUser() != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("cityKid", UserCache.getInstance().getUser().getF_CityKid());
            HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getXgzsConfig, R.id.tb_update_getxgzsconfig, handler, new TypeToken<KResponseResult<Boolean>>() {
            }.getType());
            HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
            httpProxy.httpRequest();
        }
    }

    /**
     * 获取第一个页面广告图
     */
    public void getAdv(String carouselKey, int messageId) {
        // Same city rule as initView, applied afresh so each ad request uses the city chosen at
        // the time of the call.
        String cityKid;
        if (StringUtil.isNull(PreferencesUtil.getInstance(context).getSelectCityIdConf())) {
            if (PreferencesUtil.getInstance().getLoginTag()) {
                cityKid = UserCache.getInstance().getUser().getF_CityKid();
            } else {
                cityKid = PreferencesUtil.getInstance(context).getCityIdConf();
            }
        } else {
            cityKid = PreferencesUtil.getInstance(context).getSelectCityIdConf();
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityid", cityKid);
        params.put("carouselKey", carouselKey);
        // Without a stored location, the latitude and longitude keys are still sent, with empty
        // values.
        if (LocationHelper.restoreLocationAddress() != null) {
            params.put("latitude", LocationHelper.restoreLocationAddress().getLatitude() + "");
            params.put("longitude", LocationHelper.restoreLocationAddress().getLongitude() + "");
        } else {
            params.put("latitude", "");
            params.put("longitude", "");
        }
        // messageId decides which branch of handleMessage gets the answer. The carouselKey
        // parameter shadows the field of the same name, and handleMessage checks the field, not
        // this parameter.
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getAdv, messageId, handler, new TypeToken<KResponseResult<List<AdvItemNew>>>() {
        }.getType());
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 请求广告点击数据回调
     *
     * @param kid
     */
    public void getAddAdAction(String kid) {
        Map<String, String> params = new HashMap<String, String>();
        // String concatenation turns a null kid into the text null.
        params.put("adimgKid", kid + "");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getAddAdActionLog, R.id.tb_ad_action, handler, new TypeToken<KResponseResult<Boolean>>() {
        }.getType());
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        // Disables the loading indicator for this background logging call. It is set on the
        // HttpNewUtils object after the proxy wraps it but before the request starts.
        httpPostUtils.setLoading(false);
        httpProxy.httpRequest();
    }

    /**
     * Routes every network answer by the request id in msg.what. msg.obj is cast to
     * KResponseResult, and a null result is ignored. The method returns false on every path.
     */
    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult result = (KResponseResult) msg.obj;
        if (result != null) {
            switch (msg.what) {
                // A true answer puts the house-helper tile first, giving nine tiles. False keeps
                // the eight default tiles. Each icon array must match its title array in length,
                // because getGridList indexes both with one counter.
                case R.id.tb_update_getxgzsconfig:
                    KResponseResult showResult = (KResponseResult) msg.obj;
                    if (showResult.getCode() == 0) {
                        boolean isShow = (Boolean) showResult.getData();
                        if (isShow) {
                            gridIcons = new int[]{R.drawable.home_club_house_hepler_bg,
                                    R.drawable.selector_nine_order_bg, R.drawable.home_customer_bg,
                                    R.drawable.home_all_building_bg, R.drawable.home_apply_bg,
                                    R.drawable.home_recommend_bg, R.drawable.home_finance_bg,
                                    R.drawable.home_wallet_bg, R.drawable.home_store_bg};
                            gridTitles = new int[]{R.string.club_home_helper, R.string.nine_order_title,
                                    R.string.tb_customer_manage, R.string.tb_all_building,
                                    R.string.tb_my_apply, R.string.tb_recommend_records,
                                    R.string.tb_xgjf, R.string.tb_wallet, R.string.tb_score_store};
                        } else {
                            gridIcons = new int[]{R.drawable.selector_nine_order_bg, R.drawable.home_customer_bg,
                                    R.drawable.home_all_building_bg, R.drawable.home_apply_bg,
                                    R.drawable.home_recommend_bg, R.drawable.home_finance_bg,
                                    R.drawable.home_wallet_bg, R.drawable.home_store_bg};
                            gridTitles = new int[]{R.string.nine_order_title, R.string.tb_customer_manage,
                                    R.string.tb_all_building, R.string.tb_my_apply,
                                    R.string.tb_recommend_records, R.string.tb_xgjf, R.string.tb_wallet,
                                    R.string.tb_score_store};
                        }
                        // A new adapter replaces the old one, and clearTo loads the rebuilt list,
                        // so the grid shows only the new tiles.
                        adapter = new HomeGridAdapter(context, handler);
                        gridView.setAdapter(adapter);
                        adapter.clearTo(getGridList());
                    }
                    break;
                case R.id.tb_home_value:
                    // Stops the pull-to-refresh spinner before the result code is checked, so a
                    // failed answer also ends the refresh.
                    scrollView.onRefreshComplete();
                    if (result.getCode() == 0) {
                        mHomeData = (HomeData) result.getData();
                        if (mHomeData != null) {
                            // The counts are set as plain text here. The rising-number animation
                            // starts only later, in onPageSelected, and only for values above 99.
                            tv_order_count.setText(mHomeData.getMyOrderCount() + "");
                            tv_db_count.setText(mHomeData.getMyTodoCount() + "");

                            // 更新总积分
                            TopsUsers topsUsers = UserCache.getInstance().getUser();
                            // Writes the new point total into the cached user and saves that user
                            // as JSON in preferences. Later reads of the user info see the same
                            // total.
                            if (topsUsers != null) {
                                topsUsers.setF_Point(mHomeData.getMyPoint() + "");
                                PreferencesUtil.getInstance(context).setUserInfo(JsonParseUtils.getJsonString(topsUsers));
                            }
                            ((TextView) intergralView.findViewById(R.id.total_scoreTv)).setText(mHomeData.getMyPoint() + "");
                            ((TextView) intergralView.findViewById(R.id.today_scoretv)).setText(String.format("今日积分 %s", mHomeData.getToDayPoint()));
                            // These fields decide the optional tiles. The grid is rebuilt right
                            // after, so the tiles and the click dispatch in MyItemClickListener
                            // match.
                            contactConfirm = mHomeData.isContactConfirm();
                            contactReserve = mHomeData.isContactReserve();
                            contactConfirmURL = mHomeData.getContactConfirmURL();
                            contactReserveURL = mHomeData.getContactReserveURL();
                            renovateURL = mHomeData.getRenovateURL();
                            renovateShow = mHomeData.isRenovateShow();
                            renovateSubscript = mHomeData.isRenovateSubscript();

                            mGuestComeShow = mHomeData.isGuestcomeShow();
                            mGuestComeSubscript = mHomeData.isGuestcomeSubscript();
                            adapter = new HomeGridAdapter(context, handler);
                            gridView.setAdapter(adapter);
                            adapter.clearTo(getGridList());
                        }
                    }
                    break;
                // Both the normal banner and the popup ad answer under this id. The carouselKey
                // field, set before each request, decides which branch handles the answer.
                case R.id.kk_building_top_adv:
                    KResponseResult advresult = (KResponseResult) msg.obj;
                    if (advresult.getCode() == 0) {
                        itemRes = (List<AdvItemNew>) advresult.getData();
                        // Normal banner: rebuild the dots and visibility, install a new adapter
                        // and restart auto-scroll. This runs even for an empty list, which hides
                        // adv_rl.
                        if (carouselKey.equals("xxjjdd")) {
                            if (itemRes != null && itemRes.size() > 0) {
                                dotList = DealDotUitls.firstDot(itemRes.size(), bottom);
                                adv_rl.setVisibility(View.VISIBLE);
                            } else {
                                bottom.removeAllViews();
                                adv_rl.setVisibility(View.GONE);
                            }
                            advAdapter = new AdvAdapter(getActivity(), viewHeight);
                            advAdapter.setAdvInterface(this);
                            advAdapter.setList(itemRes);
                            advViewPager.setAdapter(advAdapter);
                            startTimer();// 开启自动循环
                            // When logged in and TimeUtils.oneDayOnce returns true, a second
                            // request with key tcgg is sent under the same id. Its answer takes
                            // the else branch below.
                            if (PreferencesUtil.getInstance(context).getLoginTag() && TimeUtils.oneDayOnce(context)) {
                                carouselKey = "tcgg";
                                getAdv(carouselKey, R.id.kk_building_top_adv);
                            }
                        } else if (carouselKey.equals("tcgg")) {
                            // Reset first, so the next answer under this id is again treated as a
                            // normal banner, whether or not the popup has items.
                            carouselKey = "xxjjdd";
                            if (itemRes != null && itemRes.size() > 0) {
                                Intent intent = new Intent(getActivity(), ActivityAdvSystem.class);
                                // The list is passed as a Serializable extra under the key adv,
                                // the same text as the ADV constant.
                                intent.putExtra("adv", (Serializable) itemRes);
                                startActivity(intent);
                            }
                        }
                    }
                    break;
                case R.id.kk_small_building_top_adv:
                    if (result.getCode() == 0) {
                        smallAdvList = (List<AdvItemNew>) result.getData();
                        // Clearing the field tells any running rotation thread to exit after its
                        // current sleep, before a new thread may be started below.
                        smallAdvThread = null;
                        if (smallAdvList != null && smallAdvList.size() > 0) {
                            top_scrollview.setVisibility(View.VISIBLE);
                            topBackground.setVisibility(View.VISIBLE);
                            scrollTv.setText(smallAdvList.get(0).getF_Remark());
                            // Every rotation step waits the first entry's stay time. For example,
                            // F_StaySecs of 3 gives 3000 ms between changes, for all entries.
                            final int stayTime = smallAdvList.get(0).getF_StaySecs() * 1000;
                            scrollTv.setTag(0);

                            // A single entry never rotates, so no thread is started and markId
                            // stays as it was.
                            if (smallAdvList.size() != 1) {
                                markId = 1;
                                smallAdvThread = new Thread() {
                                    @Override
                                    public void run() {
                                        while (true) {
                                            SystemClock.sleep(stayTime);
                                            // Checked after each sleep: a thread that is no longer
                                            // the one stored in smallAdvThread stops. This is how
                                            // newer answers and onDestroy end it.
                                            if (smallAdvThread != this) {
                                                break;
                                            }
                                            Message msg = Message.obtain();
                                            msg.what = SCANNING_ONE_FINISH;
                                            // The current markId is boxed into msg.obj before
                                            // being advanced, so the handler receives the index to
                                            // show now.
                                            msg.obj = markId;
                                            mHandler.sendMessage(msg);
                                            markId++;
                                            // Wraps the index. With three entries, the indices
                                            // sent after each sleep are 1, 2, 0, 1 and so on.
                                            if (markId >= smallAdvList.size()) {
                                                markId = 0;
                                            }
                                        }
                                    }
                                };
                                smallAdvThread.start();
                            }
                        } else {
                            // An empty or null list hides the strip and its background.
                            top_scrollview.setVisibility(View.GONE);
                            topBackground.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Default tile icons, aligned by index with gridTitles. handleMessage may replace both with
     * nine-entry arrays that add the house-helper tile first.
     */
    private int[] gridIcons = {R.drawable.selector_nine_order_bg, R.drawable.home_customer_bg,
            R.drawable.home_all_building_bg, R.drawable.home_apply_bg, R.drawable.home_recommend_bg,
            R.drawable.home_finance_bg, R.drawable.home_wallet_bg, R.drawable.home_store_bg
    };

    private int[] gridTitles = {R.string.nine_order_title, R.string.tb_customer_manage,
            R.string.tb_all_building, R.string.tb_my_apply, R.string.tb_recommend_records,
            R.string.tb_xgjf, R.string.tb_wallet, R.string.tb_score_store
    };

    /**
     * Builds the tiles from the icon and title arrays, then adds optional tiles chosen by the
     * home-data fields. The click listener calls it again to map a position to a tile, so its
     * result depends only on this fragment's fields.
     */
    private List<GridItem> getGridList() {
        List<GridItem> list = new ArrayList<GridItem>();
        // The title lookups need the fragment attached. When it is not attached, the base tiles
        // are skipped.
        if (isAdded()) {
            for (int i = 0; i < gridIcons.length; i++) {
                list.add(new GridItem(gridIcons[i], getResources().getString(gridTitles[i])));
            }
        }
        // The renovation tile goes before the last three base tiles. With eight base tiles it
        // lands at index 5, ahead of finance, wallet and store. With nine it lands at index 6.
        if (renovateShow && !StringUtil.isNull(renovateURL)) {
            list.add(list.size() - 3, new GridItem(R.drawable.home_renovate_bg, getResources().getString(R.string.tb_renovate)));
        }
        if (mGuestComeShow) {
            list.add(new GridItem(R.drawable.home_kber_bg, getResources().getString(R.string.kber_home_title)));
        }
        // Besides building the list, this passes badge flags to the current adapter. It only ever
        // passes true, never clearing a flag.
        if (renovateSubscript && adapter != null) {
            adapter.setIsShowRenovate(renovateSubscript);
        }
        if (mGuestComeSubscript && adapter != null) {
            adapter.setmIsShowGuestCome(mGuestComeSubscript);
        }
        // The reception and reservation tiles need both their flag and a non-empty URL. They are
        // appended last, in that order.
        if (contactConfirm && !StringUtil.isNull(contactConfirmURL)) {
            list.add(new GridItem(R.drawable.home_jiedai_bg, getResources().getString(R.string.tb_home_jiedai)));
        }
        if (contactReserve && !StringUtil.isNull(contactReserveURL)) {
            list.add(new GridItem(R.drawable.home_yuyue_bg, getResources().getString(R.string.tb_home_yuyue)));
        }
        return list;
    }

    /**
     * Handles clicks on the ring pages, the login prompt and the small-ad strip by view id.
     * Several branches open the login screen or show a rights message instead of navigating.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.fastRecommendTv) {
            if (!PreferencesUtil.getInstance(context).getLoginTag()) {
                ActivityManager.getManager().goTo(getActivity(), new Intent(getActivity(), ActivityLogin.class));
            } else {
                MobclickAgent.onEvent(context, "A_XG_TJ");
                ActivityManager.getManager().goTo(getActivity(), ActivityRecommendCustomer.class);
            }
        } else if (v.getId() == R.id.rl_recommendCustomerCircle) {
            // 我的推荐
            if (PreferencesUtil.getInstance(context).getLoginTag()) {
                MobclickAgent.onEvent(context, "A_XG_TK");
                ActivityManager.getManager().goTo(getActivity(), ActivityMyRecommend.class);
            }
        } else if (v.getId() == R.id.comelookScanqrcodeTv) {
            // 有效推荐
            rights = RightDao.getRights(PageName.LOOK_SCAN);
            // A failed rights check shows the returned message in a dialog and does nothing else.
            if (!rights.isPass()) {
                ToastUtil.freeBrokerTipDialog(context, rights.getMessage());
            } else {
                MobclickAgent.onEvent(context, "A_XG_SM");
                Intent intent = new Intent(getActivity(), ActivityMyRecommend.class);
                intent.putExtra("tag", "validRecomend");
                ActivityManager.getManager().goTo(getActivity(), intent);
            }
        } else if (v.getId() == R.id.maintopLoginTv) {
            MobclickAgent.onEvent(context, "A_XG_DL");
            Intent intent = new Intent(getActivity(), ActivityLogin.class);
            ActivityManager.getManager().goTo(getActivity(), intent);
        } // [工作台圆圈]
        else if (v.getId() == R.id.rl_order_circle) {
            if (!PreferencesUtil.getInstance(context).getLoginTag()) {
                Intent intentLogin = new Intent(getActivity(), ActivityLogin.class);
                ActivityManager.getManager().goTo(getActivity(), intentLogin);
            } else {
                Intent intent = new Intent();
                intent.setClass(context, ActivityOrderMain.class);
                startActivity(intent);
                MobclickAgent.onEvent(context, "order1_click");
            }
        } else if (v.getId() == R.id.rl_db_circle) {
            Intent intent = new Intent();
            intent.setClass(context, ActivityWaitDone.class);
            startActivity(intent);
            MobclickAgent.onEvent(context, "todo1_click");
        } else if (v.getId() == R.id.rl_scoreCircle) {
            // 总积分--工作台轮播图
            if (UserCache.getInstance().getUser() != null) {
                Intent intent = new Intent();
                String loginPhone = UserCache.getInstance().getUser().getF_Phone();
                String loginPassword = UserCache.getInstance().getUser().getF_PassWord();
                // The cached password is AES-encrypted with ConfigMe.mi_key and then URI-encoded
                // so it fits into the form-style postData string below.
                try {
                    AES.getInstance();
                    loginPassword = AES.Encrypt(loginPassword, ConfigMe.mi_key);
                    loginPassword = Uri.encode(loginPassword);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rights = RightDao.getRights(PageName.MY_POINT);
                if (!rights.isPass()) {
                    ToastUtil.freeBrokerTipDialog(context, rights.getMessage());
                } else {
                    MobclickAgent.onEvent(context, "A_XG_JF");
                    intent.setClass(getActivity(), ActivityWebView.class);
                    intent.putExtra("url", ConfigMe.getInstance().creditsDetails);
                    // postData takes the form name=phone&password=value&type=point, built from the
                    // cached phone and the processed password.
                    intent.putExtra("postData", "name=" + loginPhone + "&password=" + loginPassword + "&type=point");
                    intent.putExtra("title", getResources().getString(R.string.tb_credits_details));
                    startActivity(intent);
                }
            }
        } else if (v.getId() == R.id.useScoreTv) {
            // 消费积分--工作台轮播图
            rights = RightDao.getRights(PageName.POINT_MALL);
            if (!rights.isPass()) {
                ToastUtil.freeBrokerTipDialog(context, rights.getMessage());
            } else {
                Intent intent = new Intent();
                intent.putExtra("firstEnter", "firstEnter");
                intent.setClass(context, ActivityCreditMark.class);
                context.startActivity(intent);
            }
        } else if (v.getId() == R.id.top_cancel_rl) {
            // 小广告取消
            top_scrollview.setVisibility(View.GONE);
            topBackground.setVisibility(View.GONE);
        } else if (v.getId() == R.id.fast_handle) {
            // 快速处理（ 待办的 ）
            Intent intent = new Intent();
            intent.setClass(context, ActivityWaitDone.class);
            startActivity(intent);
            MobclickAgent.onEvent(context, "todo2_click");
        } else if (v.getId() == R.id.top_scrollview) {
            // 跳转事件
            int tag = (Integer) scrollTv.getTag();
            // Uses the index stored in the text view's tag. handleMessage sets it to 0 when the
            // list loads, and the rotation passes each new index to MyAnimationUtils together with
            // the text.
            AdvItemNew info = smallAdvList.get(tag);
            int type = info.getToUrlType();
            String kid = info.getKid();
            String paramValue = StringUtil.nullOrString(info.getToUrlValue());
            Intent intent = new Intent();
            // Dispatches on the entry's link type. Types 3, 4, 5, 6 and 8 need login and return
            // early when logged out, which also skips the click log at the end. Any other type
            // falls to default and only logs.
            switch (type) {
                case 1:// 楼盘详情
                    intent.setClass(context, ActivityBuildingDetail.class);
                    // The link value is parsed as an int building id. Integer.parseInt throws
                    // NumberFormatException for non-numeric text.
                    intent.putExtra("buildkid", Integer.parseInt(paramValue));
                    intent.putExtra("title", info.getF_Name() + "");
                    context.startActivity(intent);
                    break;
                case 2:// 网页
                    if (!StringUtil.isNull(UserCache.getInstance().getBrokerID())) {
                        intent.setClass(context, ActivityWebView.class);
                        String url = "";
                        intent.putExtra("url", url);
                        intent.putExtra("title", StringUtil.nullOrString(info.getF_Name()));
                        context.startActivity(intent);
                    }
                    break;
                case 3:// 积分商城
                    if (PreferencesUtil.getInstance(context).getLoginTag()) {
                        MobclickAgent.onEvent(context, "A_XG_JFSC");
                        intent.putExtra("firstEnter", "firstEnter");
                        intent.setClass(context, ActivityCreditMark.class);
                        context.startActivity(intent);
                    } else {
                        return;
                    }
                    break;
                case 4:
                    if (PreferencesUtil.getInstance(context).getLoginTag()) {
                        // Type 4 opens no screen. Instead it notifies TViewWatcher listeners with
                        // a BaseResponse carrying what 200 and cmd 502.
                        BaseResponse response = new BaseResponse();
                        response.setWhat(200);
                        response.setCmd(502);
                        TViewWatcher.newInstance().notifyAll(response);
                    } else {
                        return;
                    }
                    break;
                case 5:
                    if (PreferencesUtil.getInstance(context).getLoginTag()) {
                        Intent intent5 = new Intent(context, LongTalkDetailActivity.class);
                        intent5.putExtra("group_id", paramValue);
                        context.startActivity(intent5);
                    } else {
                        return;
                    }
                    break;
                case 6:
                    if (PreferencesUtil.getInstance(context).getLoginTag()) {
                        Intent intent6 = new Intent(context, CommentListActivity.class);
                        intent6.putExtra("id", paramValue);
                        context.startActivity(intent6);
                    } else {
                        return;
                    }
                    break;
                case 8:
                    if (PreferencesUtil.getInstance(context).getLoginTag()) {
                        Intent intent8 = new Intent(context, MainTopicActivity.class);
                        intent8.putExtra("isTopic", true);
                        intent8.putExtra("talkType", paramValue);
                        intent8.putExtra("title", "");
                        context.startActivity(intent8);
                    } else {
                        return;
                    }
                    break;
                default:
                    break;
            }
            // Reached for types 1, 2 and the default, and for types 3, 4, 5, 6 and 8 only when
            // logged in. It logs the click against the entry's kid.
            getAddAdAction(kid);
        }
    }

    /**
     * Unregisters the receiver, cancels pending banner auto-scroll steps and clears
     * smallAdvThread, so the rotation thread exits after its current sleep.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(mReciever);
        handler.removeCallbacks(run);
        smallAdvThread = null;
    }

    /**
     * Updates the wallet-related values from the HOME_REFRESH_ACTION broadcast. Only the first
     * matching extra is read per broadcast, in the order gesture flag, transfer flag, balance.
     */
    class HomeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent != null) {
                intent.getFlags();
                if (intent.hasExtra("isSetedGesturePwd")) {
                    isSetedGesturePwd = intent.getBooleanExtra("isSetedGesturePwd", false);
                } else if (intent.hasExtra("isSetedTransferPwd")) {
                    isSetedTransferPwd = intent.getBooleanExtra("isSetedTransferPwd", false);
                } else if (intent.hasExtra("UnUsedAmount")) {
                    mUnUsedAmount = intent.getDoubleExtra("UnUsedAmount", 0);
                }
            }
        }
    }

    /**
     * Maps a tapped tile to its screen by comparing the tile's id with drawable ids, so each icon
     * must be unique among the tiles.
     */
    private class MyItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // Rebuilds the tile list to look up the position. It matches the adapter's content
            // only while the fields getGridList reads are unchanged since the adapter was filled.
            int resId = getGridList().get(position).getId();
            switch (resId) {
                case R.drawable.home_all_building_bg:// 所有楼盘
                    MobclickAgent.onEvent(context, "A_XG_SYLP");
                    ActivityManager.getManager().goTo(getActivity(), ActivityAllBuilding.class);
                    break;
                case R.drawable.home_apply_bg: // 我的申请
                    if (!PreferencesUtil.getInstance(context).getLoginTag()) {
                        ActivityManager.getManager().goTo(getActivity(), new Intent(getActivity(), ActivityLogin.class));
                    } else {
                        rights = RightDao.getRights(PageName.MY_APPLY);
                        if (!rights.isPass()) {
                            ToastUtil.freeBrokerTipDialog(context, rights.getMessage());
                        } else {
                            MobclickAgent.onEvent(context, "A_XG_WDSQ");
                            ActivityManager.getManager().goTo(getActivity(), ActivityMyApply.class);
                        }
                    }

                    break;
                case R.drawable.home_club_house_hepler_bg:// 驿站
                    if (!PreferencesUtil.getInstance(context).getLoginTag()) {
                        ActivityManager.getManager().goTo(getActivity(), new Intent(getActivity(), ActivityLogin.class));
                    } else {
                        FActivityManager.getManager().goTo(getActivity(), HomeHelperActivity.class);
                    }
                    break;
                case R.drawable.home_customer_bg: // 客戶管理
                    if (!PreferencesUtil.getInstance(context).getLoginTag()) {
                        ActivityManager.getManager().goTo(getActivity(), new Intent(getActivity(), ActivityLogin.class));
                    } else {
                        MobclickAgent.onEvent(context, "A_XG_KHGL");
                        rights = RightDao.getRights(PageName.CUSTOMER_MANAGEMENT);
                        if (!rights.isPass()) {
                            ToastUtil.freeBrokerTipDialog(context, rights.getMessage());
                        } else {
                            ActivityManager.getManager().goTo(getActivity(), ActivityCustomer.class);
                        }

                    }
                    break;
                case R.drawable.home_finance_bg:// 星光积富
                    if (!PreferencesUtil.getInstance(context).getLoginTag()) {
                        Intent intentLogin = new Intent(getActivity(), ActivityLogin.class);
                        ActivityManager.getManager().goTo(getActivity(), intentLogin);
                    } else {
                        rights = RightDao.getRights(PageName.MY_FINANCE);
                        if (!rights.isPass()) {
                            ToastUtil.freeBrokerTipDialog(context, rights.getMessage());
                        } else {
                            // 星光积富
                            MobclickAgent.onEvent(context, "A_XG_JR");
                            intent.setClass(context, ActivityWebView.class);
                            String urlWeb = ConfigMe.getInstance().sfdHomeUrl;
                            intent.putExtra("url", urlWeb);
                            intent.putExtra("title", context.getString(R.string.sfd_home_title));
                            context.startActivity(intent);
                        }

                    }

                    break;
                case R.drawable.home_jiedai_bg://定价接待认证
                    if (!PreferencesUtil.getInstance(context).getLoginTag()) {
                        ActivityManager.getManager().goTo(getActivity(), new Intent(getActivity(), ActivityLogin.class));
                    } else {
                        intent.setClass(getActivity(), ActivityWebView.class);
                        intent.putExtra("url", contactConfirmURL + "");
                        intent.putExtra("title", getResources().getString(R.string.tb_home_jiedai));
                        startActivity(intent);
                    }
                    break;
                case R.drawable.home_kber_bg://看楼轮
                    if (!PreferencesUtil.getInstance(context).getLoginTag()) {
                        ActivityManager.getManager().goTo(getActivity(), new Intent(getActivity(), ActivityLogin.class));
                    } else {
                        Intent itKber = new Intent();
                        itKber.setClass(context, ActivityKberHome.class);
                        context.startActivity(itKber);
                    }
                    break;
                case R.drawable.home_recommend_bg:// 推荐记录
                    if (!PreferencesUtil.getInstance(context).getLoginTag()) {
                        ActivityManager.getManager().goTo(getActivity(), new Intent(getActivity(), ActivityLogin.class));
                    } else {
                        rights = RightDao.getRights(PageName.MY_RECOMMENDED);
                        if (!rights.isPass()) {
                            ToastUtil.freeBrokerTipDialog(context, rights.getMessage());
                        } else {
                            MobclickAgent.onEvent(context, "A_XG_WDTJ");
                            ActivityManager.getManager().goTo(getActivity(), ActivityMyRecommend.class);
                        }

                    }
                    break;
                case R.drawable.home_renovate_bg:// 装修
                    if (!PreferencesUtil.getInstance(context).getLoginTag()) {
                        ActivityManager.getManager().goTo(getActivity(), new Intent(getActivity(), ActivityLogin.class));
                    } else {
                        intent.setClass(getActivity(), ActivityWebView.class);
                        // Adds the city with & when the URL already has a query, otherwise with ?.
                        // For example, page?a=1 becomes page?a=1&cityKid=12.
                        char h = renovateURL.contains("?") ? '&' : '?';
                        intent.putExtra("url", renovateURL + h + "cityKid=" + cityKid);
                        intent.putExtra("title", getResources().getString(R.string.tb_renovate));
                        startActivity(intent);
                    }
                    break;
                case R.drawable.home_store_bg:// 积分商城
                    if (!PreferencesUtil.getInstance(context).getLoginTag()) {
                        ActivityManager.getManager().goTo(getActivity(), new Intent(getActivity(), ActivityLogin.class));
                    } else {
                        rights = RightDao.getRights(PageName.POINT_MALL);
                        if (!rights.isPass()) {
                            ToastUtil.freeBrokerTipDialog(context, rights.getMessage());
                        } else {
                            MobclickAgent.onEvent(context, "A_XG_JFSC");
                            intent.putExtra("firstEnter", "firstEnter");
                            intent.setClass(context, ActivityCreditMark.class);
                            context.startActivity(intent);
                        }

                    }
                    break;
                case R.drawable.home_wallet_bg:// 钱包
                    if (!PreferencesUtil.getInstance(context).getLoginTag()) {
                        ActivityManager.getManager().goTo(getActivity(), new Intent(getActivity(), ActivityLogin.class));
                    } else {
                        rights = RightDao.getRights(PageName.MY_FINANCE);
                        if (!rights.isPass()) {
                            ToastUtil.freeBrokerTipDialog(context, rights.getMessage());
                        } else {
                            MobclickAgent.onEvent(context, "A_XG_QB");
                            // Wallet flow. Without a gesture password, the user goes to set one.
                            // With one, a recent accepted check opens the wallet directly,
                            // choosing the new or old screen by the user's profits-visible flag.
                            // Otherwise the pattern must be confirmed first.
                            if (!isSetedGesturePwd) {
                                FActivityManager.getManager().goTo(getActivity(), SetPatternActivity.class);
                            } else {
                                if (checkGestureRightTime()) {
                                    if (UserCache.getInstance().getUser().isProfitsVisible()) {
                                        FActivityManager.getManager().goTo(getActivity(), MyWalletNewActivity.class);
                                    } else {
                                        FActivityManager.getManager().goTo(getActivity(), MyWalletActivity.class);
                                    }
                                } else {
                                    FActivityManager.getManager().goTo(getActivity(), ConfirmPatternActivity.class);
                                }
                            }
                        }
                    }
                    break;
                case R.drawable.home_yuyue_bg:// 定价预约认证
                    if (!PreferencesUtil.getInstance(context).getLoginTag()) {
                        ActivityManager.getManager().goTo(getActivity(), new Intent(getActivity(), ActivityLogin.class));
                    } else {
                        MobclickAgent.onEvent(context, "A_XG_DJYY");
                        intent.setClass(getActivity(), ActivityWebView.class);
                        intent.putExtra("url", contactReserveURL + "");
                        intent.putExtra("title", getResources().getString(R.string.tb_home_yuyue));
                        startActivity(intent);
                    }
                    break;
                case R.drawable.selector_nine_order_bg://9宫格
                    // 工作台圆圈[订单管理]
                    if (!PreferencesUtil.getInstance(context).getLoginTag()) {
                        ActivityManager.getManager().goTo(getActivity(), new Intent(getActivity(), ActivityLogin.class));
                    } else {
                        Intent itOrder = new Intent();
                        itOrder.setClass(context, ActivityOrderMain.class);
                        context.startActivity(itOrder);
                        MobclickAgent.onEvent(context, "order2_click");
                    }
                    break;
            }
        }
    }

    // 手势密码验证是否在有效时间内
    private boolean checkGestureRightTime() {
        // Reads the stored time of the last accepted gesture. An empty stored value makes the
        // method return false.
        String rightTime = SharedPreferencesUtils.getInstance().getStrValue("GestureRightTime", "");
        if (!rightTime.isEmpty()) {
            String curTime = TimeUtils.getCurrentTime(TimeUtils.dateFormat);
            // TimeUtils measures the gap in its own unit, and it must be below 5 for the check to
            // count as recent.
            float interval = TimeUtils.getTimeInterval(rightTime, curTime, TimeUtils.dateFormat);
            return (!rightTime.isEmpty() && (interval < 5.0f));
        }
        return false;
    }

    /**
     * Removing the runnable first keeps at most one pending auto-scroll chain, however often the
     * banner reloads.
     */
    public void startTimer() {
        handler.removeCallbacks(run);
        handler.postDelayed(run, 2000);
    }

    /**
     * Next banner page for the auto-scroll runnable. It is shared across banner reloads and reset
     * only when it reaches the list size.
     */
    int i = 0;

    /**
     * Each run reschedules itself 2000 ms later and moves the banner one page. With three items
     * the pages go 0, 1, 2, 0. A null or empty list stops the rescheduling until startTimer runs
     * again.
     */
    private Runnable run = new Runnable() {

        @Override
        public void run() {
            if (itemRes != null && itemRes.size() > 0) {
                if (i >= itemRes.size()) {
                    i = 0;
                }
                handler.postDelayed(run, 2000);
                advViewPager.setCurrentItem(i % itemRes.size());
                i += 1;
            }
        }
    };

    /**
     * Requests the home data for the cached broker id, and the answer arrives in handleMessage
     * under tb_home_value. isLoading controls the request's loading indicator, and pull-to-refresh
     * passes false.
     */
    private void homeMessage(boolean isLoading) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("BrokerKid", UserCache.getInstance().getBrokerID());
        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getIndexNewData, R.id.tb_home_value, handler, new TypeToken<KResponseResult<HomeData>>() {
        }.getType());
        httpUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * Fades the three ring pages while swiping and starts the number animations when a page is
     * selected. It is attached only in the logged-in, three-page layout.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @SuppressLint("NewApi")
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Invalidates the container on every scroll step, so it is redrawn while the pages
            // move.
            if (viewPagerContainer != null) {
                viewPagerContainer.invalidate();
            }
            // Cross-fades by offset. Between pages 0 and 1, the to-do view's alpha falls from 1 to
            // 0 while the order view's rises; at offset 0.25 they are 0.75 and 0.25. Between pages
            // 1 and 2, the order view fades while the other two rise.
            if (position == 0) {
                MyAnimationUtils.AnimationAlpha(dbCircleView, 1 - positionOffset);
                MyAnimationUtils.AnimationAlpha(orderCircleView, positionOffset);
            } else if (position == 1) {
                MyAnimationUtils.AnimationAlpha(dbCircleView, positionOffset);
                MyAnimationUtils.AnimationAlpha(orderCircleView, 1 - positionOffset);
                MyAnimationUtils.AnimationAlpha(intergralView, positionOffset);
            }

        }

        @Override
        public void onPageSelected(int position) {
            LogUtil.e("onPageSelected", "onPageSelected" + position);
            if (mHomeData != null) {
                // Acts only after home data has arrived. Page 0 hides the quick-recommend button,
                // page 2 hides the scan button, and page 1 shows both again. Each page animates
                // its count only when the count is above 99.
                if (position == 0) {
                    orderCircleView.findViewById(R.id.fastRecommendTv).setVisibility(View.GONE);
                    int dbCount = mHomeData.getMyTodoCount();
                    if (dbCount > 99) {
                        tv_db_count.withNumber(dbCount);
                        tv_db_count.start();
                    }
                } else if (position == 2) {
                    orderCircleView.findViewById(R.id.comelookScanqrcodeTv).setVisibility(View.GONE);
                    int pointCount = mHomeData.getMyPoint();
                    if (pointCount > 99) {
                        total_scoreTv.withNumber(pointCount);
                        total_scoreTv.start();
                    }
                } else if (position == 1) {
                    int orderCount = mHomeData.getMyOrderCount();
                    if (orderCount > 99) {
                        tv_order_count.withNumber(orderCount);
                        tv_order_count.start();
                    }
                    orderCircleView.findViewById(R.id.comelookScanqrcodeTv).setVisibility(View.VISIBLE);
                    orderCircleView.findViewById(R.id.fastRecommendTv).setVisibility(View.VISIBLE);
                }
            }
        }
    }
}

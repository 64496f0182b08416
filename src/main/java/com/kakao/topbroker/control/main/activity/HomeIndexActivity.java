/*
 * Runs the app's main tabbed screen: five fragments sit in a non-swipeable pager driven by a
 * bottom tab bar and a separate micro-store button. initData builds the fragments after a short
 * delay. It then shows the privacy dialog once, followed by the newbie guide over the home page.
 * In the meantime it loads login-dependent data and schedules a batch of background fetches that
 * run two seconds later. Commands arriving through onEventReceived switch pages, show or hide the
 * tab bar, refresh badges or trigger a token re-login. The message badge always shows the sum of
 * two counts: the cached menu unread count and the instant-messaging total.
 */
package com.kakao.topbroker.control.main.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.common.bean.get.LoginInfoBean;
import com.common.control.activity.CBaseActivity;
import com.common.http.OauthApi;
import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.httpconfigue.baseapimanage.hostlist.AppProfile;
import com.common.support.utils.AbTypeUtils;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.PreferencesUtil;
import com.common.support.utils.UserCache;
import com.google.gson.reflect.TypeToken;
import com.kakao.club.common.CampaignInfoCache;
import com.kakao.club.dao.DwellTimeManager;
import com.kakao.club.fragment.FragmentMainClub;
import com.kakao.club.util.BitmapUtil;
import com.kakao.club.util.ClubApi;
import com.kakao.club.vo.campaign.CampaignInfo;
import com.kakao.club.vo.notify.LatestNotify;
import com.kakao.club.vo.setting.UISetting;
import com.kakao.club.vo.setting.UISettingVo;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.bean.get.AdvertisementBean;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.get.InviteAwardBag;
import com.kakao.topbroker.bean.get.MessageMenu;
import com.kakao.topbroker.bean.get.PreferenceBean;
import com.kakao.topbroker.bean.post.ReloginBean;
import com.kakao.topbroker.bean.version6.SystemConfig;
import com.kakao.topbroker.broadcast.ScheduleTaskReceiver;
import com.kakao.topbroker.control.main.fragment.MessageFragment2;
import com.kakao.topbroker.control.main.fragment.NewMyFragment;
import com.kakao.topbroker.control.main.fragment.WellChooseFragment;
import com.kakao.topbroker.control.main.utils.HomeCacheUtils;
import com.kakao.topbroker.control.main.utils.HomeModuleHelper;
import com.kakao.topbroker.control.main.utils.LandingPageUtils;
import com.kakao.topbroker.control.microstore.fragment.HomeMicroStoreFragment;
import com.kakao.topbroker.entity.TabEntity;
import com.kakao.topbroker.http.apiInterface.MineApi;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.kakao.topbroker.http.apimanage.IMineApi;
import com.kakao.topbroker.support.help.Configure;
import com.kakao.topbroker.support.utils.AbNotificationsUtils;
import com.kakao.topbroker.support.utils.AndroidBug5497Workaround;
import com.kakao.topbroker.support.utils.UpdateUtils;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.widget.JazzyViewPager;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.component.hxthreadmanager.HXThreadPoolManager;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbJsonParseUtils;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbSharedUtil;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.StatusBarCompat;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.rxpermission.AbRxPermission;
import com.dorvono.rxlibui.component.rxpermission.RxImpCallBack;
import com.dorvono.rxlibui.component.tablayout.CommonTabLayout;
import com.dorvono.rxlibui.component.tablayout.listener.CustomTabEntity;
import com.dorvono.rxlibui.component.tablayout.listener.OnTabSelectListener;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.ApplicationUtils;
import com.telnono.main.baseplatform.util.Constant;
import com.telnono.main.baseplatform.util.FileUtil;
import com.telnono.main.baseplatform.util.JsonParseUtils;
import com.telnono.main.baseplatform.util.SharedPreferencesUtils;
import com.alvevan.webviewcache.WebviewResCacheHelper;
import com.obratro.im.TIMessageHelper;
import com.obratro.im.msg.TIMessage;
import com.obratro.im.observable.TIObservable;
import com.obratro.im.utils.IMUtils;
import com.umeng.analytics.MobclickAgent;
import com.xg.appupdate.enums.UpdateEnv;
import com.xg.appupdate.utils.UpdateService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Main container activity. Tab, page and badge state are owned here, and other screens drive it
 * through the static launch helpers and postCode.
 */
public class HomeIndexActivity extends CBaseActivity {

    // 页面
    private CommonTabLayout tabLayout;
    private JazzyViewPager viewPager;

    private ImageView microStoreImage;
    private TextView envText;
    // 数据
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * The titles, defaultIcons and selectedIcons are parallel arrays whose index i must match the
     * fragment added at position i in initData. The adapter's getPageTitle and both tab-building
     * loops index them together.
     */
    private String[] tabTitles = {BaseLibConfig.getString(R.string.tb_home_index_title_1),
            BaseLibConfig.getString(R.string.tb_home_index_title_2),
            BaseLibConfig.getString(R.string.tb_home_index_title_5), BaseLibConfig.getString(R.string.tb_information),
            BaseLibConfig.getString(R.string.tb_home_index_title_4)};
    /**
     * The third slot is the micro-store page. It uses a transparent drawable in both states, and
     * the separate microStoreImage button selects that page.
     */
    private int[] defaultIcons = { R.drawable.home_ico_default, R.drawable.club_ico_default, R.drawable.transparent_drawable,
            R.drawable.message_ico_default, R.drawable.person_ico_default};
    private int[] selectedIcons = { R.drawable.home_ico, R.drawable.club_ico,R.drawable.transparent_drawable,
            R.drawable.message_ico, R.drawable.person_ico};

    /**
     * Updated by tab selection, page changes and the "pos" extra. onStart and onStop compare it
     * with 1, which is the club page's position in the fragment order.
     */
    private int currentTab;// 当前跳往的页面
    /**
     * Static, so the flag is shared by every instance of this activity. It becomes true once the
     * invite-bag screen has been opened. Command 2 resets it, and command 3002 fetches again only
     * while it is false.
     */
    private static boolean inviteBagShown;
    /**
     * Handle returned by the pool manager for the delayed background batch; onDestroy cancels it.
     */
    private ScheduledFuture backgroundTask;

    @Override
    public void loadContentView() {
        setContentView(R.layout.activity_common_tab);
        StatusBarCompat.setStatusBarColor(this, R.color.sys_white, null);
    }

    @Override
    public void initView() {
        tabLayout = (CommonTabLayout) findView(R.id.common_tab_layout);
        viewPager = (JazzyViewPager) findView(R.id.view_page);
        envText = (TextView) findView(R.id.tv_env);
        microStoreImage = (ImageView) findView(R.id.img_micro_store);

        // With swiping disabled, pages change only through the tab listener, selectTab or the
        // page-change path.
        viewPager.setPagingEnabled(false);
        // Keeps up to three pages on each side alive. With five pages, every fragment stays
        // created wherever the current page is.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void initHeader() {
    }

    @Override
    public void initData() {
        requestPermissions();
        hideEnvText();

        // 初始化页面
        final int delayTime = getIntent().getIntExtra("delayTime", 100);
        // Fragments are created only after this delay. Until then, indexOfFragment returns -1, so
        // selectTab, setMessageBadge and the club badge update do nothing.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Kept in a field so showNewbieGuide can look up the home page's views.
                wellChooseFragment = new WellChooseFragment();
                // 初始化数据页面
                fragments.add(wellChooseFragment);
                fragments.add(new FragmentMainClub());
                fragments.add(new HomeMicroStoreFragment());
                fragments.add(new MessageFragment2());
                fragments.add(new NewMyFragment());
                viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
                // initHomeData runs synchronously after this runnable is posted, so any "pos"
                // extra has already been copied into currentTab by the time the pages are
                // attached.
                viewPager.setCurrentItem(getCurrentTab());
                tabLayout.setCurrentTab(getCurrentTab());
                // The guide is delayed 1500 ms after the privacy dialog is dismissed, or after
                // this call when the dialog was already accepted.
                showPrivacyPolicy(1500);
            }
        }, delayTime);

        // 初始化UI tab label
        if (!applyUiSetting(null)) {
            tabEntities.clear();
            for (int i = 0; i < tabTitles.length; i++) {
                tabEntities.add(new TabEntity(tabTitles[i], selectedIcons[i], defaultIcons[i]));
            }
            tabLayout.setTabData(tabEntities);
        }

        initHomeData();
        fetchLoginToken();
    }

    /**
     * Login-dependent requests run only for a logged-in user. The rest runs for everyone.
     */
    public void initHomeData() {
        if (AbUserCenter.isLoggedIn()) {
            fetchBrokerInfo();
            fetchInviteBags();
        }

        // Extras are handled when logged out or when the broker has a city id above 0. A logged-in
        // broker without a city is sent to city selection in onResume, and the "adv" and "pos"
        // extras are skipped.
        if (!AbUserCenter.isLoggedIn() || AbUserCenter.getBrokerDetail().getCityId() > 0) {
            handleIntentExtras();
        }
        //后台处理任务
        scheduleBackgroundTasks();
        // Marks cached campaign info as overdue so the next reader reloads it.
        CampaignInfoCache.setOverdue(true);
        ScheduleTaskReceiver.scheduleTask(this);
    }

    private void handleIntentExtras() {
        // The "adv" extra comes from launchWithAdvertisement. When present, the landing page is
        // opened immediately using the bean's name, URL and jump type.
        AdvertisementBean advBean = (AdvertisementBean) getIntent().getSerializableExtra("adv");
        if (advBean != null) {
            LandingPageUtils.navigateByType(mContext, advBean.getAdvertisementName(), advBean.getJumpUrl(), advBean.getJumpType());
        }
        // Only overrides currentTab when the extra exists, so a previously set tab is kept
        // otherwise.
        if (getIntent().hasExtra("pos")) {
            currentTab = getIntent().getIntExtra("pos", 0);
        }
    }

    // 获取经纪人信息
    private void fetchBrokerInfo() {
        // Subscribed on the main thread without bindLifecycle, unlike most requests here, so the
        // result is handled even if the activity has gone.
        AbRxJavaUtils.subscribeOnMain(MineApi.getInstance().getBroker(), new NetSubscriber<BrokerDetailBean>(null) {
            @Override
            public void onSuccess(KKHttpResult<BrokerDetailBean> result) {
                BrokerDetailBean brokerDetailBean = result.getData();
                if (brokerDetailBean != null) {
                    // The broker detail is stored before account configuration and before watchers
                    // are told with what and cmd both set to 519, so watchers read fresh data.
                    AbUserCenter.saveBrokerDetail(brokerDetailBean);
                    Configure.initAccount(mContext);
                    BaseResponse rbr = new BaseResponse<>();
                    rbr.setWhat(519);
                    rbr.setCmd(519);
                    TViewWatcher.getInstance().notifyWatchers(rbr);
                }
            }
        });
    }

    // 获取新人礼包列表
    public void fetchInviteBags() {
        // Bound to the activity lifecycle. A null or empty list leaves inviteBagShown unchanged,
        // so a later 3002 command can fetch again.
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getInvitationBagList(), bindLifecycle(), new NetSubscriber<List<InviteAwardBag>>(null) {
            @Override
            public void onSuccess(KKHttpResult<List<InviteAwardBag>> result) {
                if (AbPreconditions.isNotEmpty(result.getData())) {
                    // Set before starting the invite-bag screen so a 3002 command arriving
                    // meanwhile does not open a second copy.
                    inviteBagShown = true;
                    ActivityInviteBag.start(HomeIndexActivity.this, result.getData());
                }
            }
            @Override
            public void dismissLoading(Throwable e) {
                super.dismissLoading(e);
            }
        });
    }

    @Override
    public void initListener() {
        microStoreImage.setOnClickListener(this);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Recorded first. The club branch below restores it when login is required.
                currentTab = position;
                // Selecting the club while logged out opens login with "isToClub", then puts both
                // currentTab and the tab highlight back on the pager's current page. The pager
                // itself never moves.
                if (position == indexOfFragment(FragmentMainClub.class)) {
                    if (!AbUserCenter.isLoggedIn()) {  // 俱乐部登录验证
                        Intent intent = new Intent(HomeIndexActivity.this, ActivityLogin.class);
                        intent.putExtra("isToClub", true);
                        KJActivityManager.getInstance().startActivity(HomeIndexActivity.this, intent);
                        currentTab = viewPager.getCurrentItem();
                        tabLayout.setCurrentTab(currentTab);
                        return;
                    } else {
                        // Logged-in users trigger two broadcasts: cmd 30004 for selecting the tab,
                        // then cmd 513 for refreshing the club.
                        notifyClubTabSelected();
                        notifyClubRefresh();
                    }
                } else if (position == indexOfFragment(MessageFragment2.class)) {
                    // 消息权限验证
                    if (!SAXOperateXmlRight.checkPageRight(HomeIndexActivity.this, PageName.MESSAGE_NOTICE.getValue())) {
                        return;
                    }
                }
                viewPager.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {}
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps currentTab and the tab highlight in step when the page changes
                // programmatically, for example through selectTab.
                currentTab = position;
                tabLayout.setCurrentTab(position);

                // 微店按钮状态及状态栏颜色
                Fragment fragment = fragments.get(position);
                // The micro-store button is made unclickable and gets its selected background
                // while its own page is shown.
                updateMicroStoreButton(fragment instanceof HomeMicroStoreFragment);
                if (fragment instanceof HomeMicroStoreFragment) {
                    StatusBarUtil.setColor(HomeIndexActivity.this,
                            mContext.getResources().getColor(R.color.sys_white));
                } else if (fragment instanceof NewMyFragment) {
                    // The status bar on the personal page takes the fragment's own title color
                    // resource. Every other page uses white.
                    StatusBarUtil.setColor(HomeIndexActivity.this,
                            mContext.getResources().getColor(((NewMyFragment)fragment).getTitleColor()));
                } else if (fragment instanceof WellChooseFragment) {
                    StatusBarUtil.setColor(HomeIndexActivity.this,
                            mContext.getResources().getColor(R.color.sys_white));
                    // Attempted each time the home page is selected. showNewbieGuide returns early
                    // once the guide has been completed.
                    showNewbieGuide(500);
                } else if (fragment instanceof FragmentMainClub) {
                    StatusBarUtil.setColor(HomeIndexActivity.this,
                            mContext.getResources().getColor(R.color.sys_white));
                    // Entering the club page clears its dot badge.
                    tabLayout.hideMsg(indexOfFragment(FragmentMainClub.class));
                } else {
                    StatusBarUtil.setColor(HomeIndexActivity.this,
                            mContext.getResources().getColor(R.color.sys_white));
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void selectTab(Class fragmentClass) {
        // Moves only the pager. onPageSelected then updates currentTab and the tab bar. A class
        // that is not found, or fragments that do not exist yet, give -1 and nothing happens.
        int index = indexOfFragment(fragmentClass);
        if (index >= 0 ) {
            viewPager.setCurrentItem(index);
        }
    }
    private int indexOfFragment(Class fragmentClass) {
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                // Exact class comparison, so a subclass of the requested class does not match.
                if (fragments.get(i).getClass() == fragmentClass) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onEventReceived(BaseResponse baseResponse) {
        // Dispatches on the response's cmd value. Several branches change pages or badges and rely
        // on the fragments already existing.
        switch (baseResponse.getCmd()) {
            case 2:
                //发现是否有邀新优惠券信息
                inviteBagShown = false;
                fetchInviteBags();
                //获取偏好详情(用以判断权益)
                fetchPreferenceDetail();
                break;
            case 4:
                MaintainDialogActivity.show(this);
                break;
            case 5:
                // Guarded inside by reloginRunning, so repeated commands while a re-login is in
                // flight are ignored.
                reloginWithToken();
                break;
            case 216:
                if (AbUserCenter.isLoggedIn()) {
                    return;
                }
                break;
            case 500:// 微店展示逻辑
                // Commands 500 and 501 show or hide the tab bar and the micro-store button
                // together.
                tabLayout.setVisibility(View.VISIBLE);
                microStoreImage.setVisibility(View.VISIBLE);
                break;
            case 501:
                tabLayout.setVisibility(View.GONE);
                microStoreImage.setVisibility(View.GONE);
                break;
            case 502:
                if (AbUserCenter.isLoggedIn()) {   // 俱乐部登录验证
                    // Only a logged-in user is moved to the club page. Otherwise the command is
                    // ignored.
                    selectTab(FragmentMainClub.class);
                    return;
                }
                break;
            case 504:   // 接收到俱乐部通知未读数量更新
                // The data must be a non-null Integer, or the cast or unboxing throws. This path
                // addresses tab position 1 directly, while fetchClubNotify looks the club position
                // up.
                final int unread = ((Integer)baseResponse.getData()).intValue();
                if (unread > 0) {
                    tabLayout.showDot(1);
                } else {
                    tabLayout.hideMsg(1);
                }
                break;
            case 512:
                // 运营活动信息成功加载
                CampaignInfoCache.saveCampaignInfo((CampaignInfo)baseResponse.getData());
                notifyClubRefresh();
                break;
            case 520:
                selectTab(WellChooseFragment.class);
                break;
            case 522:
                selectTab(NewMyFragment.class);
                break;
            case 3002:
                // This skips the fetch once the invite-bag screen has been opened, until command 2
                // resets the flag.
                if (!inviteBagShown) {
                    fetchInviteBags();
                }
                break;
            case 50002:
                // Runs the update check with false, whereas checkForUpdates passes true after
                // configuring the update service.
                UpdateUtils.checkUpdate(this, false);
                break;
            case 60007:
                selectTab(HomeMicroStoreFragment.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. The micro-store button is unclickable while its page is
        // shown, so this only fires from other pages.
        super.onClick(v);
        if (v == microStoreImage) {
            selectTab(HomeMicroStoreFragment.class);
        }
    }

    public void requestPermissions() {
        // Requests camera and fine location together, using the default callback.
        AbRxPermission.checkPermission(this, new RxImpCallBack(), Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 俱乐部Fragment的onActivityResult
        for (Fragment fragment : fragments) {
            if (fragment instanceof FragmentMainClub) {
                fragment.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    // 微店按钮的背景和可点击状态
    private void updateMicroStoreButton(boolean show) {
        // True means the micro-store page is showing: the button gets its selected background and
        // stops accepting clicks.
        if (show) {
            microStoreImage.setBackgroundResource(R.drawable.tops_ico);
            microStoreImage.setClickable(false);
        } else {
            microStoreImage.setBackgroundResource(R.drawable.tops_ico_bg);
            microStoreImage.setClickable(true);
        }
    }

    /**
     * Reads the live fragments list, so the adapter must only be set after the list is filled, as
     * initData does. getPageTitle assumes there are no more fragments than titles; currently there
     * are five of each.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
        // Both registrations are undone in onDestroy. Without that, the observer and callback
        // would keep referencing a destroyed activity.
        TIMessageHelper.registerMessageObserver(messageObserver);
        HomeCacheUtils.getInstance().addMenuCallBack(unreadCallback);
        // 初始化网页资源缓存
        WebviewResCacheHelper.preload(this, AppProfile.getHostAddress().getWebCacheConfig(),"release");
    }
    /**
     * Set on resume and cleared in onStop only when the whole app has left the foreground.
     */
    private boolean resumed = false;
    @Override
    public void onResume() {
        super.onResume();
        if (!resumed) {
            resumed = true;
        }

        // Checked on every resume, so a logged-in broker without a city is sent to city selection
        // each time until one is chosen.
        if (AbUserCenter.isLoggedIn() && AbUserCenter.getBrokerDetail().getCityId() <= 0) {   // 未选择城市时先选择城市
            ActivityCityListSelect.startWithMustSelect(this, 1, true);
        }
    }
    @Override
    public void onStop() {
        // Only a full move to the background resets the resumed flag. Opening another screen of
        // the app keeps it.
        if (!ApplicationUtils.isAppForeground(mContext)) {  // 确保程序不在使用中
            resumed = false;
        }
        // Stops the club dwell timer when the screen stops while the club page, position 1, is
        // current. onStart restarts it under the same condition.
        if (currentTab == 1) {
            stopDwellTimer();
        }
        super.onStop();
    }
    @Override
    protected void onStart() {
        // Runs before super.onStart. startDwellTimer also sends a club refresh broadcast.
        if (currentTab == 1) {
            startDwellTimer();
        }
        super.onStart();
    }


    @Override
    protected void onDestroy() {
        // Unregisters before the base class is destroyed, mirroring the registrations in onCreate.
        TIMessageHelper.unregisterMessageObserver(messageObserver);
        HomeCacheUtils.getInstance().removeMenuCallBack(unreadCallback);
        super.onDestroy();

        // Cancels the background batch with interruption allowed if it has not already been
        // cancelled, so it cannot run against a destroyed activity.
        if (backgroundTask != null && !backgroundTask.isCancelled()) {
            backgroundTask.cancel(true);
        }
        WebviewResCacheHelper.persistResourceMap();
    }

    /**
     * 初始化后台要执行的任务
     */
    private void scheduleBackgroundTasks() {
        // 进入主界面后，2s加载以下数据
        backgroundTask = HXThreadPoolManager.getInstance().scheduleOnUi(new Runnable() {
            // Executed once, two seconds after initHomeData schedules it, through the pool
            // manager's scheduleOnUi.
            @Override
            public void run() {
                // Dictionaries are loaded only when not already present. mContext is cast to
                // CBaseActivity, which this activity is.
                if (!AbTypeUtils.getInstance().hasDictionaries()) {
                    AbTypeUtils.getInstance().loadDictionaries((CBaseActivity)mContext);
                }
                fetchClubUiSetting();
                //获取偏好详情(用以判断权益)
                fetchPreferenceDetail();
                //初始化俱乐部通知
                fetchClubNotify();

                // Hook with an empty body here. It is called after the club and preference fetches
                // are started, before the update check.
                onAfterInit();
                //检查更新
                checkForUpdates();
                //分享图片
                cacheShareImage();
                //开启通知栏权限检测
                AbNotificationsUtils.showNotifyGuide(HomeIndexActivity.this);
                // 检查模块是否需要更新
                HomeModuleHelper.getInstance().requestModules();
                // The contact account fetch is the last step of the batch.
                fetchContactAccount();
            }
        }, 2, TimeUnit.SECONDS);
    }

    /**
     * 缓存分享图片
     */
    private void cacheShareImage() {
        // Decodes the bundled share_default drawable, compresses it to JPEG bytes and saves it as
        // share_default.jpg. The saved path is stored in the static FileUtil.shareImagePath for
        // later sharing.
        FileUtil.shareImagePath = FileUtil.saveFile("", "share_default.jpg",
                BitmapUtil.compressToJpegBytes(BitmapFactory.decodeResource(getResources(), R.drawable.share_default)));
    }

    // 检查版本信息
    public void checkForUpdates() {
        // The update environment and debug flag are set before the check so the check uses them.
        UpdateService.setUpdateEnv(UpdateEnv.RELEASE);
        UpdateService.setDebug(false);
        UpdateUtils.checkUpdate(this, true);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getUnreadMessageCount() {
        // Total unread count from the instant-messaging helper. It is added to the menu count for
        // the badge.
        return TIMessageHelper.getTotalUnreadCount();
    }


    //是否正在进行token登录，避免重复
    boolean reloginRunning = false;
    /**
     * Re-authenticates with the stored login flag and token. A failure logs the user out and opens
     * the login screen.
     */
    private void reloginWithToken() {
        // Guards against concurrent re-logins. The flag is cleared on the missing-credential path,
        // in onError and in onCompleted.
        if (reloginRunning) {
            return;
        }
        // The club badge refresh is started whenever the guard passes, even when the credentials
        // turn out to be missing.
        fetchClubNotify();
        reloginRunning = true;
        // Either value being empty means no re-login is possible. The user is logged out and sent
        // to login immediately, and the guard is released.
        if (TextUtils.isEmpty(AbUserCenter.getLoginFlag())|| TextUtils.isEmpty(AbUserCenter.getLoginToken())) {
            //退出重新登入
            Configure.onLogout(mContext);
            AbUserCenter.logout();
            ActivityLogin.start(this);
            reloginRunning = false;
            return;
        }
        // Request body: reset true, the stored flag and token, and appcode "app_broker",
        // serialized to JSON.
        ReloginBean reloginBean = new ReloginBean();
        reloginBean.setReset(true);
        reloginBean.setFlag(AbUserCenter.getLoginFlag());
        reloginBean.setLoginToken(AbUserCenter.getLoginToken());
        reloginBean.setAppcode("app_broker");
        AbRxJavaUtils.subscribeWithTransformer(OauthApi.getInstance().reLogin(AbJsonParseUtils.toJson(reloginBean)), bindLifecycle(), new NetSubscriber<LoginInfoBean>() {
            @Override
            public void onSuccess(KKHttpResult<LoginInfoBean> result) {
                LoginInfoBean loginInfoBean = result.getData();
                if (null != loginInfoBean) {
                    // Only a non-null result replaces the stored login info. The guard itself is
                    // released in onCompleted.
                    AbUserCenter.saveLoginInfo(loginInfoBean);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                reloginRunning = false;
                Configure.onLogout(mContext);
                AbUserCenter.logout();
                ActivityLogin.start(HomeIndexActivity.this);
            }
            @Override
            public void onCompleted() {
                super.onCompleted();
                reloginRunning = false;
            }
        });
    }

    private void fetchLoginToken() {
        // Runs only for a logged-in user who has neither a login token nor a login flag. For
        // example, a logged-in user with an empty token but a non-empty flag returns here.
        if (!AbUserCenter.isLoggedIn()
                || !TextUtils.isEmpty(AbUserCenter.getLoginToken())
                || !TextUtils.isEmpty(AbUserCenter.getLoginFlag())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Exchanges the current access token, with appcode "app_broker", for the token and flag
        // that reloginWithToken later requires.
        params.put("accessToken", AbUserCenter.getAccessToken());
        params.put("appcode", "app_broker");
        AbRxJavaUtils.subscribeWithTransformer(OauthApi.getInstance().fetchLoginToken(AbJsonParseUtils.toJson(params)), bindLifecycle(), new NetSubscriber<LoginInfoBean>() {
            @Override
            public void onSuccess(KKHttpResult<LoginInfoBean> result) {
                LoginInfoBean loginInfoBean = result.getData();
                if (null != loginInfoBean) {
                    AbUserCenter.setLoginToken(loginInfoBean.getLoginToken());
                    AbUserCenter.setLoginFlag(loginInfoBean.getLoginFlag());
                }
            }
        });
    }

    // 设置消息角标
    public void setMessageBadge(int unreadNum) {
        // Callers pass the combined count. Before the fragments exist, the index is -1 and the
        // update is dropped until the next one arrives.
        int index = indexOfFragment(MessageFragment2.class);
        if (index < 0) {
            return;
        }
        if (unreadNum > 0) {
            // A positive count shows a numeric badge. Zero or a negative value hides it.
            tabLayout.showMsg(index, unreadNum);
        } else {
            tabLayout.hideMsg(index);
        }
    }

    // 消息监听，用于总消息角标
    private TIObservable<List<TIMessage>> messageObserver =  new TIObservable<List<TIMessage>>() {
        @Override
        public void onReceive(List<TIMessage> message) {
            // The received messages are not inspected. The badge is recomputed from the cached
            // menu count plus the current IM total. For example, menus summing to 5 plus an IM
            // total of 4 shows 9.
            setMessageBadge(unreadCount + getUnreadMessageCount());
        }
    };

    // 俱乐部停留时长统计
    private boolean dwellTimerRunning;
    /**
     * Sets the flag, begins the analytics event "A_CLUB_DWELL" and starts the "clubTotal" timing.
     * The club is also asked to refresh.
     */
    private void startDwellTimer() {
        dwellTimerRunning = true;
        MobclickAgent.onEventBegin(HomeIndexActivity.this, "A_CLUB_DWELL");
        DwellTimeManager.startTiming("clubTotal");
        notifyClubRefresh();
    }
    private void stopDwellTimer() {
        // The flag ensures the event and timing are ended only after a matching start, so repeated
        // stops do nothing.
        if (!dwellTimerRunning) {
            return;
        }
        dwellTimerRunning = false;
        MobclickAgent.onEventEnd(HomeIndexActivity.this, "A_CLUB_DWELL");
        DwellTimeManager.stopTiming("clubTotal");
    }
    private void notifyClubTabSelected() {
        BaseResponse rbr = new BaseResponse<>();
        // Sends only cmd 30004 to watchers, with no what value or data.
        rbr.setCmd(30004);
        TViewWatcher.getInstance().notifyWatchers(rbr);
    }
    private void notifyClubRefresh() {
        BaseResponse rbr = new BaseResponse<>();
        // Sends cmd 513, the same command used after campaign info arrives and when the club tab
        // is selected.
        rbr.setCmd(513);
        TViewWatcher.getInstance().notifyWatchers(rbr);
    }

    // 隐藏环境标识
    public void hideEnvText() {
        // Called unconditionally from initData, so the environment label is never visible here.
        envText.setVisibility(View.GONE);
    }
    public void fetchPreferenceDetail() {
        // Skipped when logged out. The request passes the cached GPS location city and the fixed
        // value 1.
        if (AbUserCenter.isLoggedIn()) {
            BaseBrokerApiManager.getInstance().create(IMineApi.class)
                    .getPreferenceDetail(PreferencesUtil.getInstanceWithDefaultContext().getGPSLocationCity(), 1)
                    .compose(Transform.applyCommonTransform()).compose(bindLifecycle()).subscribe(new NetSubscriber<PreferenceBean>() {
                @Override
                public void onSuccess(KKHttpResult<PreferenceBean> result) {
                }
            });
        }
    }

    /**
     * 初始化最新动态角标
     */
    private void fetchClubNotify() {
        // Requires login because the request needs the current user's club id from UserCache.
        if (!AbUserCenter.isLoggedIn()) {
            return;
        }

        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().getLatestNotify(UserCache.getInstance().getCurrentUser().getBrokerClubId()), bindLifecycle(),
                new NetSubscriber<LatestNotify>() {
            @Override
            public void onSuccess(KKHttpResult<LatestNotify> result) {
                final LatestNotify latestNotify = result.getData();
                // The club position is looked up at response time. If the fragments are not built
                // yet, the response is discarded.
                int index = indexOfFragment(FragmentMainClub.class);
                if (index < 0) {
                    return;
                }
                // A null result or a zero unread count clears the dot. Any positive count shows a
                // dot, not a number.
                if (latestNotify != null && latestNotify.getUnreadCount() > 0) {
                    tabLayout.showDot(index);
                } else {
                    tabLayout.hideMsg(index);
                }
            }
        });
    }
    private void fetchClubUiSetting() {
        AbRxJavaUtils.subscribeWithTransformer(ClubApi.getInstance().getUiSetting(), bindLifecycle(), new NetSubscriber<UISettingVo>() {
            @Override
            public void onSuccess(KKHttpResult<UISettingVo> result) {
                UISettingVo vo = result.getData();
                // Persisted under "clubUISetting", the key applyUiSetting(null) reads on the next
                // start. After applying it, a response with what 30005 is posted on the EventBus
                // default bus.
                if (vo != null && vo.getUiSetting() != null) {
                    SharedPreferencesUtils.getInstance().putString("clubUISetting", JsonParseUtils.toJson(vo.getUiSetting()));
                    applyUiSetting(vo.getUiSetting());
                    BaseResponse rbr = new BaseResponse<>();
                    rbr.setWhat(30005);
                    EventBus.getDefault().post(rbr);
                }
            }
        });
    }
    /**
     * Last UI setting applied to the tab bar. applyUiSetting compares new values against it.
     */
    private UISetting uiSetting;
    /**
     * Returns true only when the tab data was rebuilt. With null, it falls back to the cached
     * JSON. The first non-null setting always rebuilds. Later ones rebuild only when the
     * broker-festival flag changes. For example, a cached setting at startup returns true, and a
     * fetched setting with the same flag returns false and leaves the tabs untouched.
     */
    private boolean applyUiSetting(UISetting newUiSetting) {
        if (newUiSetting == null) {
            String uiSettingJson = SharedPreferencesUtils.getInstance().getString("clubUISetting", "");
            if (!TextUtils.isEmpty(uiSettingJson)) {
                newUiSetting = (UISetting) JsonParseUtils.fromJson(uiSettingJson, new TypeToken<UISetting>() {}.getType());
            }
        }

        if (newUiSetting != null) {
            if (uiSetting == null) {
                uiSetting = newUiSetting;
            } else if (uiSetting.isBrokerFestival() != newUiSetting.isBrokerFestival()) {
                // 发现UISetting的变化，更新底部按钮图标
                uiSetting = newUiSetting;
            } else {
                return false;
            }
            tabEntities.clear();
            for (int i = 0; i < tabTitles.length; i++) {
                // While the festival flag is set, the tab titled "CLUB" uses the same festival
                // icon for both selected and default states.
                if (tabTitles[i].equals("CLUB") && uiSetting.isBrokerFestival()) {
                    tabEntities.add(new TabEntity(tabTitles[i],
                            R.drawable.club_518_tab,  R.drawable.club_518_tab));
                } else {
                    tabEntities.add(new TabEntity(tabTitles[i], selectedIcons[i], defaultIcons[i]));
                }
            }
            tabLayout.setTabData(tabEntities);
            // After the tab data is replaced, the pager's current page is re-highlighted. Before
            // an adapter is attached, the pager reports page 0.
            tabLayout.setCurrentTab(viewPager.getCurrentItem() >= 0 ? viewPager.getCurrentItem() : 0);
            return true;
        }
        return false;
    }

    @Override
    public Boolean isShowHeadBar() {
        return false;
    }

    // 获取联系客服号码
    private void fetchContactAccount() {
        // Not bound to the lifecycle. The first entry's paramValue is saved through IMUtils.
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getContactAccount()
                .compose(Transform.applyCommonTransform())
                .subscribe(new NetSubscriber<List<SystemConfig>>() {
                    @Override
                    public void onSuccess(KKHttpResult<List<SystemConfig>> result) {
                        if (result != null && result.getData() != null) {
                            String account = result.getData().get(0).getParamValue();
                            IMUtils.saveSharedValue(account);
                        }
                    }
                });
    }

    private WellChooseFragment wellChooseFragment;
    // 未读消息计数
    private int unreadCount = 0;
    /**
     * Registered in onCreate. A null list is ignored and keeps the previous count. Otherwise the
     * count is reset and summed over all menus before the badge is refreshed.
     */
    private HomeCacheUtils.CallBack<List<MessageMenu>> unreadCallback = new HomeCacheUtils.CallBack<List<MessageMenu>>() {
        @Override
        public void onResult(List<MessageMenu> localData) {
            if(localData==null){
                return;
            }

            unreadCount = 0;
            for (MessageMenu menu: localData) {
                unreadCount += menu.getUnreadCount();
            }
            // 更新计数
            setMessageBadge(unreadCount + getUnreadMessageCount());
        }
    };

    //弹出隐私政策
    private void showPrivacyPolicy(final int guideDelay) {

        // The preference key is the activity's simple class name plus "PRIVACY_POLICY". Both
        // dialog buttons set it, so the dialog appears once whichever button is pressed.
        boolean hasShow = AbSharedUtil.getBoolean(this.getClass().getSimpleName() + "PRIVACY_POLICY", false);

        if (!hasShow) {
            final MaterialDialog dialog = new MaterialDialog(this);
            String privacyStr = getResources().getString(R.string.tb_privacy_policy_content);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(privacyStr);
            String ptrivacyStr = "隐私权政策";
            // Where the phrase is found, it becomes a blue clickable link that opens the privacy
            // policy URL in the web view. If it is absent, the dialog shows plain text.
            int ptrivacyIndex = privacyStr.indexOf(ptrivacyStr);

            if (ptrivacyIndex >= 0) {
                // The span runs from the phrase's index to index + 5, which is the phrase's length
                // of five characters.
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        ActivityWebView.open(HomeIndexActivity.this, ConfigMe.getInstance().privacyPolicyUrl, getResources().getString(R.string.tb_privacy_policy));
                    }
                }, ptrivacyIndex, ptrivacyIndex + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sys_blue)), ptrivacyIndex, ptrivacyIndex + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            dialog.setMessage(builder);
            dialog.setTitle("《隐私协议》");
            dialog.setPositiveButton(R.string.sys_confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AbSharedUtil.putBoolean(HomeIndexActivity.this.getClass().getSimpleName()+"PRIVACY_POLICY", true);
                    // The guide is started only after the dialog is closed, using the delay passed
                    // into showPrivacyPolicy.
                    showNewbieGuide(guideDelay);
                    dialog.dismiss();

                }
            });

            dialog.setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AbSharedUtil.putBoolean(HomeIndexActivity.this.getClass().getSimpleName()+"PRIVACY_POLICY", true);
                    showNewbieGuide(guideDelay);
                    dialog.dismiss();
                }
            });
            dialog.show();

            // A ClickableSpan only receives taps when its TextView uses LinkMovementMethod.
            if (dialog.getMessageView() != null) {
                dialog.getMessageView().setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            showNewbieGuide(guideDelay);
        }

    }

    private void showNewbieGuide(int delay) {
        // This key uses the full class name, unlike the privacy key's simple name. It is set only
        // when the final guide page is confirmed.
        boolean hasShown = AbSharedUtil.getBoolean(getClass().getName() + "GUIDE6.1.6", false);
        if (hasShown) {
            return;
        }
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The home fragment may not exist or be attached yet when the delay expires, and
                // in that case no guide is shown.
                if (wellChooseFragment  == null || !wellChooseFragment.isAdded()) {
                    return;
                }

                // Looks up the three views the fragment returns for ids 1, 11 and 27. If any is
                // missing, the guide is abandoned.
                View advHouse = wellChooseFragment.findAdvView(1);
                View advNews = wellChooseFragment.findAdvView(11);
                View advRent = wellChooseFragment.findAdvView(27);
                if (advHouse ==null || advNews == null || advRent == null || microStoreImage == null) {
                    return;
                }
                Rect r1 = new Rect();
                Rect r2 = new Rect();
                Rect r3 = new Rect();
                Rect r4 = new Rect();
                // All four targets must be at least partly visible on screen. If any rectangle
                // cannot be obtained, no guide is shown and the next home selection tries again.
                if (advHouse.getGlobalVisibleRect(r1) &&
                        advNews.getGlobalVisibleRect(r2) &&
                        advRent.getGlobalVisibleRect(r3) &&
                        microStoreImage.getGlobalVisibleRect(r4)) {

                    // Pages 0 to 2 highlight the three home views, and page 3 highlights the
                    // micro-store button without a title. The library is also given a label,
                    // alwaysShow(false) and a show count of 1.
                    NewbieGuide.with(HomeIndexActivity.this)
                            .setLabel(getClass().getSimpleName() + "6.1.0")
                            .alwaysShow(false)
                            .setShowCounts(1)
                            .addGuidePage(buildGuidePage(r1, R.string.tb_home_guide_title_house, R.string.tb_home_guide_content_house, 0, true))
                            .addGuidePage(buildGuidePage(r2, R.string.tb_home_guide_title_news, R.string.tb_home_guide_content_news, 1, true))
                            .addGuidePage(buildGuidePage(r3, R.string.tb_home_guide_title_rent, R.string.tb_home_guide_content_rent, 2, true))
                            .addGuidePage(buildGuidePage(r4, 0, R.string.tb_home_guide_content_store, 3, false)).show();
                }
            }
        }, delay);
    }
    /**
     * i is this page's position, and next chooses whether confirm advances to page i + 1 or ends
     * the guide. The Rect is expanded to a square in place before being copied into the circular
     * highlight.
     */
    private GuidePage buildGuidePage(final Rect r, final int titleResId, final int contentResId, final int i, final boolean next) {

        expandToSquare(r);
        return GuidePage.create().addHighLight(new RectF(r), HighLight.Shape.CIRCLE)
                .setEverywhereCancelable(false).setLayout(R.layout.layout_guide_home_page)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, final Controller controller) {
                        TextView tvSkip = (TextView) view.findViewById(R.id.tv_skip);
                        LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content);
                        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);

                        TextView tvBottomTitle = (TextView) view.findViewById(R.id.tv_title_bottom);
                        TextView tvBottomContent = (TextView) view.findViewById(R.id.tv_content_bottom);

                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llContent.getLayoutParams();
                        // Horizontal placement uses the target's center x and a margin of a
                        // quarter of the screen width. On a 1080-pixel screen, m is 270. A center
                        // at 200 aligns left with leftMargin 200. A center at 1000 aligns right
                        // with rightMargin 80. A center at 540 is centered.
                        int x = (r.left + r.right) / 2;
                        int sw = AbScreenUtil.getScreenWidth();
                        int m = sw / 4;
                        if (x < m) {
                            lp.leftMargin = x;
                            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        } else if (sw - x < m) {
                            lp.rightMargin =sw - x;
                            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        } else {
                            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        }
                        // A target in the lower half of the screen places the text block above it.
                        // The offset is 150 dp with a title or 130 dp without, and the
                        // bottom-variant views are shown. Otherwise the block sits 20 dp below the
                        // target.
                        if (r.top > AbScreenUtil.getScreenHeight() / 2) {
                            lp.topMargin = r.top - AbScreenUtil.dp2px(titleResId > 0? 150.0F:130.0F);
                            tvTitle.setVisibility(View.GONE);
                            tvContent.setVisibility(View.GONE);
                            tvBottomTitle.setVisibility(View.VISIBLE);
                            tvBottomContent.setVisibility(View.VISIBLE);
                        } else {
                            lp.topMargin = r.bottom + AbScreenUtil.dp2px(20.0F);
                            tvTitle.setVisibility(View.VISIBLE);
                            tvContent.setVisibility(View.VISIBLE);
                            tvBottomTitle.setVisibility(View.GONE);
                            tvBottomContent.setVisibility(View.GONE);
                        }
                        llContent.setLayoutParams(lp);

                        // A resource id of 0 hides both title variants. The last page uses this,
                        // and content works the same way below.
                        if (titleResId > 0) {
                            tvTitle.setText(titleResId);
                            tvBottomTitle.setText(titleResId);
                        } else {
                            tvTitle.setVisibility(View.GONE);
                            tvBottomTitle.setVisibility(View.GONE);
                        }

                        if (contentResId > 0) {
                            tvContent.setText(contentResId);
                            tvBottomContent.setText(contentResId);
                        } else {
                            tvContent.setVisibility(View.GONE);
                            tvBottomContent.setVisibility(View.GONE);
                        }

                        tvSkip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Skipping removes the guide without setting the completion flag.
                                controller.remove();
                            }
                        });

                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (next) {
                                    controller.showPage(i + 1);
                                } else {
                                    // Only confirming the last page records completion, which
                                    // stops showNewbieGuide from running again.
                                    AbSharedUtil.putBoolean(HomeIndexActivity.this.getClass().getName() + "GUIDE6.1.6", true); // 最后一步退出引导的不再出现
                                    controller.remove();
                                }

                            }
                        });
                    }
                });
    }

    private void expandToSquare(Rect r) {
        // Turns the rectangle into a square around the same center, with side equal to the longer
        // edge, using integer division. For example, left 100, right 300, top 50 and bottom 110
        // give center (200, 80) and radius 100. The result is left 100, right 300, top -20 and
        // bottom 180.
        int x = (r.left + r.right) / 2;
        int y = (r.top + r.bottom) / 2;
        int radius = Math.max(r.right - r.left, r.bottom - r.top)/2;
        r.top = y - radius;
        r.left = x - radius;
        r.bottom = y + radius;
        r.right = x + radius;
    }
    /**
     * The "adv" extra is read in handleIntentExtras and opened through LandingPageUtils.navigateByType.
     */
    public static void launchWithAdvertisement(Activity ctx, AdvertisementBean advertisement) {
        Intent intent = new Intent(ctx, HomeIndexActivity.class);
        // The advertisement is passed as a serializable extra, because handleIntentExtras reads it
        // with getSerializableExtra.
        intent.putExtra("adv",advertisement);
        ctx.startActivity(intent);
    }
    public static void postCode(int code) {
        // Sets both cmd and what to the same code, so receivers reading either field see it.
        BaseResponse rbr = new BaseResponse<>();
        rbr.setCmd(code);
        rbr.setWhat(code);
        TViewWatcher.getInstance().notifyWatchers(rbr);
    }
    public static void launchWithDelay(Activity activity ,int delay) {
        Intent intent = new Intent(activity, HomeIndexActivity.class);
        // initData reads this as "delayTime" and delays fragment creation by it.
        intent.putExtra("delayTime", delay);
        activity.startActivity(intent);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, HomeIndexActivity.class);

        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        // CLEAR_TOP also clears activities above an existing instance in the task.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    // 主界面初始化结束的回调
    public void onAfterInit() {

    }
}

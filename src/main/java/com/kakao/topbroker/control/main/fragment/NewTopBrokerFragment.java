/*
 * The broker home screen shows one of two headers depending on login state, loads an advertisement
 * banner and order and helper counts from the network, and opens other screens when views are
 * tapped. bindViews builds the two custom views MyCustomerReletive and MyHouseReletive and sizes
 * the banner, and lazyLoad then runs refreshData. refreshData, onResume and handleResponse all
 * call into those custom views. Commands posted through sendResponseCode reach handleResponse on
 * the event bus. The first scroll to the bottom launches a one-time scan guide, passing it the
 * positions of views on this page.
 */
package com.kakao.topbroker.control.main.fragment;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.component.growingio.GrowingIOUtils;
import com.common.control.activity.CBaseActivity;
import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.utils.AbTypeUtils;
import com.common.support.utils.AbUserCenter;
import com.common.support.view.ScrollViewExt;
import com.kakao.common.banner.ConvenientBanner;
import com.kakao.common.banner.holder.CBViewHolderCreator;
import com.kakao.second.cooperation.CooperationListActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.activity.guide.ActivityGuideScan;
import com.kakao.topbroker.bean.get.AdvertisementBean;
import com.kakao.topbroker.bean.get.TopsCountBean;
import com.kakao.topbroker.control.main.activity.ActivityInviteAward;
import com.kakao.topbroker.control.main.activity.HomeIndexActivity;
import com.kakao.topbroker.control.myorder.activity.ActMyAllApply;
import com.kakao.topbroker.control.myorder.activity.ActVisitQrcodeList;
import com.kakao.topbroker.control.myorder.activity.ActivityOrderMain;
import com.kakao.topbroker.control.recommend.activity.RecommendBuildings2CustomerActivity;
import com.kakao.topbroker.control.recommend.activity.RecommendHistoryActivity;
import com.kakao.topbroker.control.scan.ActivityScan;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.utils.AbPermission;
import com.kakao.topbroker.support.viewholder.GeneralLocalImageHolderView;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.support.helper.KJActivityManager;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.tools.animation.RiseNumberTextView;
import com.telnono.main.baseplatform.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll callbacks arrive from ScrollViewExt because bindViews registers this fragment as the
 * listener.
 */
public class NewTopBrokerFragment extends BaseHomeFragment implements ScrollViewExt.IScrollChangedListener {

    private ConvenientBanner middleBanner;
    private LinearLayout cooperationLayout;
    private RiseNumberTextView orderNumber;
    private LinearLayout applyLayout;
    private LinearLayout loginHead;
    private ImageView scanIcon;
    private ImageView shareAwardIcon;
    private TextView comelookScanText;
    private LinearLayout toolsLayout;
    private RelativeLayout titleBar;
    private LinearLayout recommendHisLayout;
    private LinearLayout recommendLayout;
    private ScrollViewExt scrollView;
    private TextView fastRecommendText;
    private LinearLayout customerLayout;
    private LinearLayout houseLayout;
    private RelativeLayout autoView;
    private LinearLayout hotRegionLayout;
    private TextView cooperationText;
    private RelativeLayout notLoginHead;
    private TextView loginText;
    /**
     * Built in code rather than inflated. Later refreshes and response handlers call into these
     * two views.
     */
    private MyHouseReletive myHouseView;
    private MyCustomerReletive myCustomerView;
    /**
     * Removed from the scroll view's tree observer in onScrollToBottom and then set to null.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Wraps a command number in a BaseResponse and posts it through the TViewWatcher singleton.
     * Subscribers such as handleResponse switch on getCmd, so posting 2 or 3 makes this fragment
     * re-check login and reload.
     */
    public static void sendResponseCode(int res) {
        BaseResponse<Object> getDataResponse = new BaseResponse<>();
        getDataResponse.setCmd(res);
        TViewWatcher.getInstance().post(getDataResponse);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_topbroker;
    }

    @Override
    protected void bindViews(View v) {

        super.bindViews(v);

        scrollView = findView(v, R.id.mScrollView);
        // onScrollToBottom unregisters this listener, so the scan guide can start at most once per
        // view binding.
        scrollView.setScrollViewListener(this);

        scanIcon = findView(v, R.id.img_scan);

        toolsLayout = findView(v, R.id.ll_tools);

        recommendHisLayout = findView(v, R.id.ll_recommend_his);

        applyLayout = findView(v, R.id.ll_apply);

        cooperationText = findView(v, R.id.tv_my_cooperation);

        cooperationLayout = findView(v, R.id.ll_my_cooperation);

        customerLayout = findView(v, R.id.ll_customer);

        houseLayout = findView(v, R.id.ll_house);

        middleBanner = findView(v, R.id.convenient_banner_middle);

        recommendLayout = findView(v, R.id.ll_recommend);

        comelookScanText = findView(v, R.id.comelookScanqrcodeTv);

        fastRecommendText = findView(v, R.id.fastRecommendTv);

        titleBar = findView(v, R.id.rl_title_bar);

        shareAwardIcon=findView(v,R.id.iv_share_award);

        orderNumber = findView(v, R.id.tv_order);

        notLoginHead = findView(v, R.id.rl_head_stat_notlogin);
        loginHead = findView(v, R.id.ll_head_stat_login);
        autoView = findView(v, R.id.rl_auto_view);
        loginText = findView(v, R.id.tv_login);
        hotRegionLayout = findView(v, R.id.ll_order_hot_region);

        // Both views must exist before initData and refreshData run, because those methods call
        // into them.
        myCustomerView = new MyCustomerReletive(NewTopBrokerFragment.this);
        customerLayout.addView(myCustomerView);

        myHouseView = new MyHouseReletive(NewTopBrokerFragment.this);
        houseLayout.addView(myHouseView);

        // The banner height follows the screen width at a fixed ratio. For example, a width of
        // 1080 px gives 1080 × 0.23466666 = 253.4, cast to 253 px. The same ratio is passed to
        // GeneralLocalImageHolderView for each page.
        int height = (int) (ScreenUtil.getScreenWidth() * 0.23466666F);
        ViewGroup.LayoutParams layoutParams = middleBanner.getLayoutParams();
        layoutParams.height = height;
        middleBanner.setLayoutParams(layoutParams);

        // Sets the header visibility before any data has loaded.
        updateLoginState();

    }

    /**
     * Switches between the logged-in header (with autoView) and the logged-out header. The login
     * text's click listener is attached only in the logged-out branch, and it is a plain listener,
     * not a debounced one.
     */
    public void updateLoginState() {
        if (AbUserCenter.isLoggedIn()) {
            loginHead.setVisibility(View.VISIBLE);
            autoView.setVisibility(View.VISIBLE);
            notLoginHead.setVisibility(View.GONE);
        } else {
            loginHead.setVisibility(View.GONE);
            autoView.setVisibility(View.GONE);
            notLoginHead.setVisibility(View.VISIBLE);
            loginText.setOnClickListener(this);
        }
    }

    /**
     * 滚动到顶部
     */
    @Override
    public void onScrollToTop() {

    }

    @Override
    public boolean interceptScroll() {
        return false;
    }

    /**
     * 滚动到底部
     */
    @Override
    public void onScrollToBottom() {
        //去除滚到底部的监听
        scrollView.setScrollViewListener(null);
        // removeOnGlobalLayoutListener only exists from Jelly Bean onward, so older devices use
        // the earlier method name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        } else {
            scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        globalLayoutListener = null;
        // Stops here unless HomeIndexActivity is the top activity of the running task. This keeps
        // the guide from opening when another screen covers the home screen.
        if (!isTopActivity(getActivity(), HomeIndexActivity.class.getName())) {
            return;
        }
        // The guide receives the values in this order: the house view's info values, then
        // cooperationText's left edge, then cooperationLayout's y position in the window.
        ArrayList<Integer> dataList = new ArrayList<>();
        dataList.addAll(myHouseView.getInfo());
        dataList.add(cooperationText.getLeft());

        int[] location = new int[2];
        cooperationLayout.getLocationInWindow(location);
        dataList.add(location[1]);

        ActivityGuideScan.launchOnce(getActivity(), dataList);
    }

    /**
     * Asks ActivityManager for the single most recent task and compares the class name of its top
     * activity. The method returns false when the context is null, the class name is empty, or no
     * task info comes back.
     */
    private boolean isTopActivity(Context context, String destActivityClassName) {
        //获取frontActivity的className
        boolean flag = false;
        ComponentName cn = null;
        if (context != null && !TextUtils.isEmpty(destActivityClassName)) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
            if (taskInfos != null && taskInfos.size() > 0) {
                cn = taskInfos.get(0).topActivity;
                String currentClassName = cn.getClassName();
                if (destActivityClassName.equals(currentClassName)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    @Override
    protected void initData() {
        // Resets the animated order counter and the customer count to zero until network data
        // arrives.
        orderNumber.setText("0");
        myCustomerView.clearCustomerCount();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The lazy-load hook is what triggers the first full data load.
        refreshData();
    }

    /**
     * 刷新界面
     */
    public void refreshData() {
        // Advertisements load for the current city whether or not a user is logged in. Everything
        // after the login check needs a logged-in user.
        loadAdvertisements(AbUserCenter.getCityId());
        if (!AbUserCenter.isLoggedIn()) {
            return;
        }
        loadTopsCount();

        if (myCustomerView != null) {

            myCustomerView.getTopsKberDetail();
            myCustomerView.getTopsCustomerDetail();

        }
        // Dictionaries are loaded only if they are not already present. The cast requires the
        // hosting context to be a CBaseActivity.
        if (!AbTypeUtils.getInstance().hasDictionaries()) {
            AbTypeUtils.getInstance().loadDictionaries((CBaseActivity) context);
        }
    }

    @Override
    protected void setListener() {

        // Each tap goes through the debounced listener and ends in onViewClicked.
        setDebounceClickListener(scanIcon, this);

        setDebounceClickListener(applyLayout, this);

        setDebounceClickListener(recommendHisLayout, this);

        setDebounceClickListener(fastRecommendText, this);

        setDebounceClickListener(comelookScanText, this);

        setDebounceClickListener(hotRegionLayout, this);

        setDebounceClickListener(cooperationLayout, this);

        setDebounceClickListener(shareAwardIcon,this);

    }

    @Override
    protected void onViewClicked(View v) {
        super.onViewClicked(v);
        // One Intent is shared by the branches. Each branch sets its target class and hands the
        // intent to SAXOperateXmlRight.checkPageRight with a page name, and that call decides
        // whether the screen starts.
        Intent intent = new Intent();

        if (v == loginText) {
            // The login screen starts directly, without a page-right check.
            KJActivityManager.getInstance().startActivityByClass(getActivity(), ActivityLogin.class);
        } else if (v == applyLayout) {
            intent.setClass(getActivity(), ActMyAllApply.class);
            SAXOperateXmlRight.checkPageRight(getActivity(), PageName.MY_APPLY.getValue(), intent);
        } else if (v == recommendHisLayout) {
            intent.setClass(getActivity(), RecommendHistoryActivity.class);
            intent.putExtra(RecommendHistoryActivity.viewPagerIndexExtra, 0);
            SAXOperateXmlRight.checkPageRight(getActivity(), PageName.RECOMMEND_HISTORY.getValue(), intent);
        } else if (v == fastRecommendText) {
            intent.setClass(getActivity(), RecommendBuildings2CustomerActivity.class);
            SAXOperateXmlRight.checkPageRight(getActivity(), PageName.RECOMMEND_CUSTOMER.getValue(), intent);
        } else if (v == comelookScanText) {
            intent.setClass(getActivity(), ActVisitQrcodeList.class);
            SAXOperateXmlRight.checkPageRight(getActivity(), PageName.LOOK_SCAN.getValue(), intent);
        } else if (v == hotRegionLayout) {
            intent.setClass(getActivity(), ActivityOrderMain.class);
            SAXOperateXmlRight.checkPageRight(getActivity(), PageName.ORDER_LIST.getValue(), intent);
        } else if (v == cooperationLayout) {
            intent.setClass(getActivity(), CooperationListActivity.class);
            SAXOperateXmlRight.checkPageRight(getActivity(), PageName.MY_COOPERATION.getValue(), intent);
        } else if (v == scanIcon) {
            // The scan screen opens only from onGranted, after the camera and both storage
            // permissions are granted.
            AbPermission.requestPermissions(getActivity(), new AbPermission.CallBack() {
                @Override
                public void onGranted() {
                    Intent scanIntent = new Intent(getContext(), ActivityScan.class);
                    SAXOperateXmlRight.checkPageRight(getActivity(), PageName.SCAN.getValue(), scanIntent);
                }
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else if(v==shareAwardIcon){
            //邀请赚奖金
            intent.setClass(getActivity(),ActivityInviteAward.class);
            // The invite screen is passed to ActivityLogin.startWithTarget instead of going
            // through a page-right check.
            ActivityLogin.startWithTarget(getActivity(),intent);
        }
    }

    @Override
    protected void handleResponse(BaseResponse response) {
        super.handleResponse(response);
        int code = response.getCmd();
        // Commands 2 and 3 re-check the header state and do a full refresh. Commands 5001, 5002,
        // 5004 and 5005 reload only the customer detail. Any other command is left to the
        // superclass.
        switch (code) {
            case 2:
            case 3:
                updateLoginState();
                refreshData();
                break;
            case 5001:
            case 5002:
            case 5004:
            case 5005:
                if (myCustomerView != null) {
                    myCustomerView.getTopsCustomerDetail();
                }
                break;
        }
    }

    private void showAdvertisements(List<AdvertisementBean> dataList) {
        if (AbPreconditions.isNotEmpty(dataList)) {
            // The page delay comes from the first advertisement only. For example, keepSeconds 5
            // gives 5000 ms, and 0 or a negative value falls back to 4000 ms.
            int delay = dataList.get(0).getKeepSeconds() * 1000;
            if (delay <= 0) {
                delay = 4000;
            }
            middleBanner.setPages(new CBViewHolderCreator() {
                @Override
                public GeneralLocalImageHolderView createHolder() {
                    return new GeneralLocalImageHolderView(0.23466666F, AbScreenUtil.getScreenWidth());
                }

            }, dataList)
                    .setPageIndicator(new int[]{R.drawable.indicator, R.drawable.indicator_selected})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .startTurning(delay).setCanLoop(dataList.size() > 1);
            GrowingIOUtils.trackAdvertisementBanner(middleBanner.getViewPager(), dataList);
            middleBanner.setVisibility(View.VISIBLE);
        } else {
            middleBanner.setVisibility(View.GONE);
        }
    }

    /**
     * bindUntilDestroy ties the request to this fragment's lifecycle. On success, the returned
     * list goes straight to showAdvertisements.
     */
    public void loadAdvertisements(String cityId) {
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getTopsAdvertisement(cityId), bindUntilDestroy(),
                new NetSubscriber<List<AdvertisementBean>>(netWorkLoading) {
                    @Override
                    public void onSuccess(KKHttpResult<List<AdvertisementBean>> httpResult) {
                        List<AdvertisementBean> dataList = httpResult.getData();
                        showAdvertisements(dataList);
                    }
                });
    }

    /**
     * Reloads only the two customer requests, and only when a user is logged in.
     */
    protected void retryLoad() {
        if (myCustomerView != null && AbUserCenter.isLoggedIn()) {
            myCustomerView.getTopsKberDetail();
            myCustomerView.getTopsCustomerDetail();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are refreshed on resume only when a user is logged in and the fragment is visible
        // to the user.
        if (AbUserCenter.isLoggedIn() && getUserVisibleHint()) {
            loadTopsCount();
        }
    }

    public void loadTopsCount() {
        // The subscriber is given null rather than netWorkLoading.
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getTopsCount(), bindUntilDestroy(), new NetSubscriber<TopsCountBean>(null) {
            @Override
            public void onSuccess(KKHttpResult<TopsCountBean> httpResult) {
                TopsCountBean topsCountBean = httpResult.getData();
                // The counter is given the order count and then animated with start. The helper
                // count goes to the house view.
                orderNumber.withNumber(topsCountBean.getOrderCount());
                orderNumber.start();
                myHouseView.setHouse(topsCountBean.getHelperCount());
            }
        });
    }
}

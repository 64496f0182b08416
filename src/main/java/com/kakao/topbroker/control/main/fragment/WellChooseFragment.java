/*
 * The curated-content home screen shows the selected city and a search entry. It hosts two child
 * fragments, a list of configured items and a paged list of articles with one joint advertisement
 * inserted. refreshContent is the single reload path, and pull-to-refresh, the city picker result
 * and certain event-bus responses all call it. The firstLoad flag separates the first call, which
 * only starts the loads, from later calls, which also reload the child fragments and fetch
 * configured items with isCloud true. An info-flow page and the joint advertisement load in
 * parallel, and appendJointAd merges them in whichever order they arrive.
 */
package com.kakao.topbroker.control.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.common.support.utils.PreferencesUtil;
import com.growingio.android.sdk.collection.GrowingIO;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.Advertisement;
import com.kakao.topbroker.bean.app.HomeAppConfig;
import com.kakao.topbroker.bean.app.HomeInfoFlow;
import com.kakao.topbroker.bean.app.HomeInfoFlowItem;
import com.kakao.topbroker.bean.article.ArticleItem;
import com.kakao.topbroker.control.article.adapter.ArticleListAdapter2;
import com.kakao.topbroker.control.main.activity.ActSelectCity;
import com.kakao.topbroker.control.main.activity.BlurrySearchHomeActivity;
import com.kakao.topbroker.control.main.adapter.HomeConfiguredAdapter;
import com.kakao.topbroker.control.main.utils.DialogADCommon;
import com.kakao.topbroker.control.main.utils.HomeCacheUtils;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.headerbar.StatusBarUtil;
import com.dorvono.rxlibui.component.pullrefresh.kkrefresh.KkPullLayout;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.helper.IPullRefreshLister;
import com.dorvono.rxlibui.support.helper.PullRefreshHelper;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.List;

/**
 * 精选信息首页
 */

public class WellChooseFragment extends BaseHomeFragment implements IPullRefreshLister {

    private TextView infoFlowTitle;
    private TextView cityNameText;
    private LinearLayout searchLayout;
    private RecyclerView configuredRecycler;
    private RecyclerView articleRecycler;
    private ArticleListAdapter2 articleAdapter;
    private HomeConfiguredAdapter configuredAdapter;
    private KkPullLayout pullLayout;
    private PullRefreshHelper pullRefreshHelper;
    /**
     * Cleared at the start of each advertisement load and set from the first successful response.
     */
    private Advertisement jointAdvertisement;
    private AdvFragment advFragment;
    private HomeMyFollowFragment myFollowFragment;
    /**
     * True until the first refreshContent has run.
     */
    private boolean firstLoad = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_well_choose;
    }

    @Override
    protected void bindViews(View v) {
        articleRecycler = findView(v, R.id.xRecyclerView);
        cityNameText = findView(v, R.id.tv_city_name);
        searchLayout = findView(v, R.id.ll_search);
        configuredRecycler = findView(v, R.id.recycle_view_configured);
        infoFlowTitle = findView(v, R.id.tv_home_info_flow_title);
        pullLayout = (KkPullLayout) v.findViewById(R.id.kkPullLayout);
        pullRefreshHelper = new PullRefreshHelper(this);
        // The helper drives onRefresh and onLoadMore from the pull layout and tracks the page
        // numbers.
        pullRefreshHelper.setupPtrLayout(pullLayout);
        pullLayout.setHeadColor(context.getResources().getColor(R.color.sys_white));

        articleAdapter = new ArticleListAdapter2(getActivity());
        articleAdapter.setShowRecommendTag(true);
        articleAdapter.setShowShareInfo(false);
        new RecyclerBuild(articleRecycler).setLinearLayout()
                .bindAdapter(articleAdapter, true)
                .setItemSpace(AbScreenUtil.dip2px(20F), AbScreenUtil.dip2px(20F), 0, 0, false);
        // Nested scrolling is turned off on both lists, so neither list does its own nested
        // scroll.
        articleRecycler.setHasFixedSize(true);
        articleRecycler.setNestedScrollingEnabled(false);

        configuredAdapter = new HomeConfiguredAdapter(getActivity());
        new RecyclerBuild(configuredRecycler).setLinearLayout()
                .bindAdapter(configuredAdapter, false);
        configuredRecycler.setHasFixedSize(true);
        configuredRecycler.setNestedScrollingEnabled(false);

        StatusBarUtil.setPaddingTop(getActivity(), v);

    }

    @Override
    protected void initData() {
        // The first refreshContent takes the firstLoad branch, which does not call the child
        // fragments, so it can run right after this commit.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        advFragment = new AdvFragment();
        myFollowFragment = new HomeMyFollowFragment();
        transaction.replace(R.id.fragment_adv, advFragment);
        transaction.replace(R.id.fragment_my_follow, myFollowFragment);
        transaction.commit();
        // Both child fragments are excluded from GrowingIO tracking.
        GrowingIO.getInstance().ignoreFragment(getActivity(), advFragment);
        GrowingIO.getInstance().ignoreFragment(getActivity(), myFollowFragment);
        refreshContent();
    }

    @Override
    protected void setListener() {
        setDebounceClickListener(cityNameText, this);
        setDebounceClickListener(searchLayout, this);
    }

    /**
     * 显示城市名称
     *
     * @param cityName 城市名称
     */
    private void showCityName(String cityName) {
        // Drops a trailing 市 and shortens the name with AbStringUtils.ellipsize at 4. For example,
        // a three-character name ending in 市 shows as its first two characters. An empty or null
        // name leaves the current text unchanged.
        if (!TextUtils.isEmpty(cityName)) {
            if (cityName.substring(cityName.length() - 1).equals("市")) {
                cityName = cityName.substring(0, cityName.length() - 1);
            }
            cityNameText.setText(AbStringUtils.ellipsize(cityName, 4));
        }
    }

    /**
     * 刷新界面
     */
    public void refreshContent() {
        showCityName(AbUserCenter.getCityName());
        // On later calls the advertisement and follow fragments reload, and configured items are
        // requested with isCloud true.
        if (firstLoad) {
            loadInfoFlow(pullRefreshHelper.getStartPage());
            loadJointAdvertisement();
            loadConfiguredItems(false);
            new DialogADCommon(getContext()).loadAdvertisement(Advertisement.TYPE_SYTC);
            firstLoad = false;
        } else {
            advFragment.loadHomeData(true);
            myFollowFragment.requestHomeMyAttention();
            loadInfoFlow(pullRefreshHelper.getStartPage());
            loadJointAdvertisement();
            loadConfiguredItems(true);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == cityNameText) {
            // Request code 1 here matches the 0x01 checked in onActivityResult.
            ActSelectCity.launchForResult(this, 1);
        } else if (v == searchLayout) {
            BlurrySearchHomeActivity.startSearch(getActivity(), 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1 is handled. The city is saved to preferences only when
        // the name is not empty, but the content is refreshed either way.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0x01) {
                String cityName = data.getStringExtra("city_name");
                String cityId = data.getStringExtra("city_id");
                if (!TextUtils.isEmpty(cityName)) {
                    PreferencesUtil.getInstanceWithDefaultContext().setSelectCityNameCode(cityName);
                    PreferencesUtil.getInstanceWithDefaultContext().setSelectCityCode("" + cityId);
                }
                refreshContent();
            }
        }
    }

    @Override
    protected void handleResponse(BaseResponse response) {
        super.handleResponse(response);
        // The command is read with getWhat. A refresh runs for 2, 3 or 2999, or when getCode
        // returns 6001.
        int code = response.getWhat();
        if (code == 2
                || code == 3
                || response.getCode() == 6001
                || code == 2999) {
            refreshContent();
        }
    }

    /**
     * Passes isCloud on to HomeCacheUtils, false on the first load and true after that. The result
     * replaces the whole adapter list.
     */
    private void loadConfiguredItems(boolean isCloud) {
        HomeCacheUtils.getInstance().getHomeAppConfigs(isCloud, new HomeCacheUtils.CallBack<List<HomeAppConfig>>() {

            @Override
            public void onResult(List<HomeAppConfig> result) {
                configuredAdapter.replaceAll(result);
            }
        });
    }

    /**
     * The start page replaces the list and inserts the joint advertisement again, while later
     * pages append. handleListResult is told whether the page was a refresh. On error it gets a
     * null list for the same page.
     */
    private void loadInfoFlow(final int page) {
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getHotInfo(page,
                pullRefreshHelper.getPageSize(), AbUserCenter.getCityId(), null)
                .compose(Transform.applyCommonTransform())
                .compose(bindUntilDestroy())
                .subscribe(new NetSubscriber<HomeInfoFlow>() {
                    @Override
                    public void onSuccess(KKHttpResult<HomeInfoFlow> result) {
                        HomeInfoFlow infoFlow = result.getData();
                        List<ArticleItem> items = HomeInfoFlowItem.getArticleItem(infoFlow.getInfoFlowDetailDTOS());
                        if (page == pullRefreshHelper.getStartPage()) {
                            articleAdapter.replaceAll(items);
                            appendJointAd();
                            pullRefreshHelper.handleListResult(true, items, pullLayout);
                        } else {
                            articleAdapter.addAll(items);
                            pullRefreshHelper.handleListResult(false, items, pullLayout);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after success. The section title is shown only while the adapter
                        // holds at least one item.
                        infoFlowTitle.setVisibility(articleAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        pullRefreshHelper.handleListResult(page == pullRefreshHelper.getStartPage(),
                                null, pullLayout);
                    }

                });
    }

    /**
     * With more than 3 items the advertisement goes in at index 3. For example, with 10 articles
     * it becomes the fourth row. With 1 to 3 items it is appended, and with none it is skipped.
     */
    private void appendJointAd() {
        if (jointAdvertisement != null) {
            ArticleItem item = new ArticleItem();
            item.setJointAdvertisement(jointAdvertisement);
            if (articleAdapter.getItemCount() > 3) {
                articleAdapter.add(3, item);
            } else if (articleAdapter.getItemCount() > 0) {
                articleAdapter.add(item);
            }
        }
    }

    private void loadJointAdvertisement() {
        // Clearing the field first means a start page that returns before the new advertisement
        // inserts nothing. The null check below keeps only the first result.
        jointAdvertisement = null;
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class)
                .getAdvertisement(Advertisement.TYPE_SYXXL, AbUserCenter.getCityId())
                .compose(Transform.applyCommonTransform())
                .compose(bindUntilDestroy())
                .subscribe(new NetSubscriber<Advertisement>() {
                    @Override
                    public void onSuccess(KKHttpResult<Advertisement> result) {
                        if (result != null && jointAdvertisement == null) {
                            jointAdvertisement = result.getData();
                            appendJointAd();
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // Asks the helper for the next page number, and loadInfoFlow appends that page.
        loadInfoFlow(pullRefreshHelper.getNextPage());
    }

    @Override
    public void onRefresh() {
        refreshContent();
    }

    /**
     * Returns null unless this fragment is visible and the advertisement fragment is attached.
     */
    public View findAdvView(int type) {
        if (getUserVisibleHint() && advFragment != null && advFragment.isAdded()) {
            return advFragment.getViewByLabelType(type);
        }
        return null;
    }

}

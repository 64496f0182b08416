/*
 * Shows a city's home feed in a pull-to-refresh list whose title bar blends between a white-text
 * style and a white-background style as the list scrolls. loadData resolves the city from the
 * session or account and then requests the feed; the reply reaches handleMessage, which flattens
 * it into featuredList for the adapter and caches it per city, falling back to that cache when the
 * reply has a non-zero code or no data. Adapter callbacks open building details, report ad clicks
 * or toggle a favourite. A favourite change is posted on the response bus as command 203 and
 * applied to the list in onResponse, which also reloads on commands 2, 205 and 201. The isLoading
 * flag stops a second feed request from starting while one is running.
 */
package com.kakao.topbroker.fragment;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.kakao.common.view.XRecyclerView;
import com.kakao.common.xRecycleView.ArrowRefreshHeader;
import com.kakao.topbroker.Activity.ActivityAllBuilding;
import com.kakao.topbroker.Activity.ActivityBuildingDetail;
import com.kakao.topbroker.Activity.ActivityCityChoose;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.HomeFeatureAdapter;
import com.kakao.topbroker.helper.LoadingStateHelper;
import com.kakao.topbroker.http.BrokerRequestExecutor;
import com.kakao.topbroker.utils.AnalyticsUtil;
import com.kakao.topbroker.utils.BuildingActionListener;
import com.kakao.topbroker.utils.UrlConfig;
import com.kakao.topbroker.vo.BulidingItem;
import com.kakao.topbroker.vo.HomeFeatured;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.account.AccountManager;
import com.telnono.main.baseplatform.cache.CacheManager;
import com.telnono.main.baseplatform.event.bus.ResponseBus;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.request.RequestExecutor;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.session.AppSession;
import com.telnono.main.baseplatform.thread.ThreadPool;
import com.telnono.main.baseplatform.util.ActivityNavigator;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.DensityUtil;
import com.telnono.main.baseplatform.util.JsonUtil;
import com.telnono.main.baseplatform.util.NetworkUtil;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.kakao.topbroker.utils.ActivityForResultCode;
import android.graphics.Color;

public class HomeFeaturedFragment extends BaseFragment implements BuildingActionListener {

    @Bind(R.id.tv_city_name)
    TextView tvCityName;
    @Bind(R.id.tv_all_build)
    TextView tvAllBuild;
    @Bind(R.id.tv_city_name_blue)
    TextView tvCityNameBlue;
    @Bind(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @Bind(R.id.xrv_home_featured)
    XRecyclerView xrvHomeFeatured;

    /**
     * Created on first use by getLoadingHelper; call that method rather than reading this field.
     */
    LoadingStateHelper loadingHelper;

    private HomeFeatureAdapter adapter;
    /**
     * The adapter is built over this list; handleMessage clears and refills it on success, and the
     * cache fallback replaces it with a newly parsed list.
     */
    private List<HomeFeatured> featuredList = new ArrayList<>();
    private String cityId;
    private String cityName;
    /**
     * Set when a feed request starts and cleared only when the feed reply reaches handleMessage,
     * so pull-to-refresh and the retry overlay are ignored in between.
     */
    private boolean isLoading;
    /**
     * Remembered in onCollectClick so the collection reply can tell which building changed and
     * what its old state was.
     */
    private HomeFeatured.BuildingMaterialVOsBean selectedBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_featured;
    }

    @Override
    public void initView(View view) {
        // The adapter and recycler view are set up here, so this must run before bindListeners,
        // which registers this fragment on the adapter.
        ButterKnife.bind(this, rootView);
        adapter = new HomeFeatureAdapter(context, featuredList);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xrvHomeFeatured.setLayoutManager(manager);
        xrvHomeFeatured.setAdapter(adapter);

        xrvHomeFeatured.setPullRefreshEnabled(true);
        xrvHomeFeatured.setRefreshProgressStyle(22);
        // Only pull-to-refresh loading is offered; the load-more footer is hidden.
        xrvHomeFeatured.setLoadingMoreGone();

        int space = DensityUtil.dp2px(10f);
        xrvHomeFeatured.addItemDecoration(new SpaceItemDecoration(space));
    }

    @Override
    public void bindListeners() {
        adapter.setListener(this);
        // Pull-to-refresh hides the title bar completely while it runs and fades it back in when
        // it ends, but only if nothing else has already restored its alpha.
        xrvHomeFeatured.getmRefreshHeader().setRefreshListener(new ArrowRefreshHeader.RefreshListener() {
            @Override
            public void onRefreshStart() {
                rlTitleBar.setAlpha(0f);
            }

            @Override
            public void onRefreshEnd() {
                if (rlTitleBar.getAlpha() == 0f) {
                    animateTitleBarIn();
                }
            }
        });

        xrvHomeFeatured.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull refresh keeps the current list visible, so no loading overlay is shown.
                loadHomeFeatured(false);
            }

            @Override
            public void onLoadMore() {
            }
        });

        xrvHomeFeatured.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Running sum of every dy since the listener was added, used as the list's scroll
            // offset; scrolling back up lowers it again.
            private int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:

                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:

                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                Log.d("scroll", "  dx=" + dx + " dy=" + dy + " offset=" + totalDy);

                ArgbEvaluator argbEvaluator;
                int threshold = DensityUtil.dp2px(150f);
                totalDy += dy;
                // Past the threshold the bar is held in its fully scrolled style.
                if (totalDy >= threshold) {
                    setTitleBarScrolled();
                }

                // Between 0 and the threshold the style is blended by ratio. If threshold were 300
                // px and totalDy 75, ratio = 225/300 = 0.75: the city name is at alpha 0.75, the
                // background is three quarters of the way from opaque to transparent white, and
                // the text colour is three quarters of the way toward white.
                if (totalDy > 0 && totalDy < threshold) {
                    float ratio = (float) (threshold - totalDy) / threshold;
                    tvCityName.setAlpha(ratio);

                    argbEvaluator = new ArgbEvaluator();
                    int bgcolor = (int) argbEvaluator.evaluate(ratio, 0xFFffffff, 0x00ffffff);
                    rlTitleBar.setBackgroundColor(bgcolor);
                    bgcolor = (int) argbEvaluator.evaluate(ratio, 0xFF0091E8, 0xFFffffff);
                    tvAllBuild.setTextColor(bgcolor);
                }

                // At the top the default style is restored; below it, a bar hidden by the refresh
                // header is faded back in as soon as the user scrolls.
                if (totalDy <= 0) {
                    setTitleBarDefault();
                } else {

                    if (rlTitleBar.getAlpha() == 0f) {
                        animateTitleBarIn();
                    }
                }
            }

        });

    }

    @Override
    public void loadData() {
        // The city has to be resolved first, because the feed request and the cache key both use
        // cityId.
        updateCityInfo();
        loadHomeFeatured(true);
    }

    private void setTitleBarScrolled() {
        // Gives the bar a plain white background with accent-coloured text and hides the city
        // name; the scroll blend reaches this look when ratio is 0.
        rlTitleBar.setBackgroundColor(Color.WHITE);
        tvAllBuild.setTextColor(0xFF0091E8);
        tvCityName.setAlpha(0f);
    }

    private void setTitleBarDefault() {
        // Restores the drawable background, white text and a fully visible city name, matching the
        // blend when ratio is 1.
        rlTitleBar.setBackgroundResource(R.drawable.bg_title_bar);
        tvAllBuild.setTextColor(Color.WHITE);
        tvCityName.setAlpha(1f);
    }

    private void animateTitleBarIn() {
        // Applies the default style before the 0-to-1 alpha fade, so the bar fades in already in
        // its default look.
        setTitleBarDefault();
        ObjectAnimator animator = ObjectAnimator.ofFloat(rlTitleBar, "alpha", 0f, 1f);
        animator.setDuration(400);
        animator.start();
    }

    private String getCityCacheKey() {
        // Keeps one cache entry per city; for cityId "12" the key is the feed URL followed by
        // "cityId_12".
        return UrlConfig.getInstance().homePageTypesettingUrl + "cityId_" + cityId;
    }

    private LoadingStateHelper getLoadingHelper() {
        if (loadingHelper == null) {
            loadingHelper = new LoadingStateHelper(getActivity());
        }
        return loadingHelper;
    }

    private void updateCityInfo() {
        // Resolution order: a city chosen in the session wins; otherwise a logged-in account's
        // city is used; otherwise the session default.
        if (TextUtils.isEmpty(AppSession.getInstance(context).getSelectedCityId())) {
            if (AppSession.getInstance().isLogin()) {// 若账号为登录状态，则默认城市为账号中设置的城市
                cityId = AccountManager.getInstance().getUserInfo().getF_CityKid();
                cityName = AccountManager.getInstance().getUserInfo().getF_CityName();
            } else {
                cityId = AppSession.getInstance(context).getDefaultCityId();
                cityName = AppSession.getInstance(context).getDefaultCityName();
            }

        } else {
            cityId = AppSession.getInstance(context).getSelectedCityId();
            cityName = AppSession.getInstance(context).getSelectedCityName();
        }
        tvCityName.setText(cityName);
        tvCityNameBlue.setText(cityName);
    }

    private void loadHomeFeatured(boolean showLoading) {
        // Returns at once while a feed request is running; the flag is reset in handleMessage.
        if (isLoading) return;
        isLoading = true;

        if (showLoading) {
            getLoadingHelper().showLoading(xrvHomeFeatured);
            // While the overlay is shown the bar takes its scrolled style; handleMessage switches
            // it back to the default style when the reply arrives.
            setTitleBarScrolled();
        }

        Map<String, String> params = new HashMap<>();
        params.put("cityId", cityId);

        // The reply comes back to handler with what set to R.id.getHomePageTypesetting, parsed as
        // a list of HomeFeatured.
        ApiRequest req = new ApiRequest(context, params, HttpRequest.HttpMethod.GET, UrlConfig.getInstance().homePageTypesettingUrl,
                R.id.getHomePageTypesetting, handler, new TypeToken<KResponseResult<List<HomeFeatured>>>() {
        }.getType());
        req.setShowProgress(false);
        RequestExecutor executor = new RequestExecutor(req, params, context);
        executor.execute();
    }

    /**
     * Sends the favourite change with the logged-in broker id; the reply reaches handleMessage
     * under R.id.collection, where selectedBean must still be the building that was clicked.
     */
    public void collectBuilding(int kid, String dataType) {
        Map<String, String> params = new HashMap<>();
        params.put("BrokerKid", AccountManager.getInstance().getBrokerKid());
        params.put("dataType", dataType);// type等于0为取消收藏，1为添加收藏
        params.put("BuildingKid", kid + "");
        ApiRequest request = new ApiRequest(context, params, HttpRequest.HttpMethod.GET, UrlConfig.getInstance().collectBuildingUrl,
                R.id.collection, handler, new TypeToken<KResponseResult<String>>() {
        }.getType());
        request.setShowProgress(true);
        BrokerRequestExecutor executor = new BrokerRequestExecutor(request, params, context);
        executor.execute();
    }

    public void submitAdClick(String adImgKid) {
        Map<String, String> params = new HashMap<>();
        params.put("adimgKid", adImgKid + "");
        // handleMessage has no case for R.id.tb_ad_action, so this reply only reaches its default
        // branch.
        ApiRequest req = new ApiRequest(context, params, HttpRequest.HttpMethod.GET, UrlConfig.getInstance().adActionUrl,
                R.id.tb_ad_action, handler, new TypeToken<KResponseResult<Boolean>>() {
        }.getType());
        BrokerRequestExecutor executor = new BrokerRequestExecutor(req, params, context);
        req.setShowProgress(false);
        executor.execute();
    }

    @Override
    public void onResponse(BaseResponse res) {
        switch (res.getCmd()) {
            // Commands 2 and 205 re-resolve the city, because login state changes which city is
            // chosen, and then reload without the overlay.
            case 2:
            case 205:

                Log.i("choosetest", "loginReceive");

                updateCityInfo();
                loadHomeFeatured(false);
                break;
            // Command 201 is posted by onActivityResult after a city change; updateCityInfo reads
            // the same session values again and then fills both city labels.
            case 201:
                cityId = AppSession.getInstance(context).getSelectedCityId();
                cityName = AppSession.getInstance(context).getSelectedCityName();
                updateCityInfo();
                loadHomeFeatured(false);
                tvCityName.setText(cityName);
                tvCityNameBlue.setText(cityName);
                break;

            // Applies a favourite change posted from handleMessage to every list entry that shows
            // the same building id.
            case 203:
                BulidingItem item = (BulidingItem) res.getData();
                for (HomeFeatured bean : featuredList) {
                    switch (bean.getHomeType()) {
                        // After flattening, a type-4 entry holds one building in getBean, while a
                        // type-1 entry holds several in getBuildingMaterialVOs.
                        case 4:
                            if (bean.getBean().getBuildingId() == item.getKid())
                                bean.getBean().setIsCollection(item.isAgr());
                            break;
                        case 1:
                            List<HomeFeatured.BuildingMaterialVOsBean> materialBeans = bean.getBuildingMaterialVOs();
                            for (HomeFeatured.BuildingMaterialVOsBean materialBean : materialBeans) {
                                if (materialBean.getBuildingId() == item.getKid())
                                    materialBean.setIsCollection(item.isAgr());
                            }

                            break;
                    }
                }
                // Redraws the list so the changed favourite icons show.
                adapter.refresh();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        KResponseResult response = (KResponseResult) msg.obj;
        // A message without a KResponseResult is dropped before any branch runs.
        if (response == null) return false;
        switch (msg.what) {
            case R.id.collection:
                // Only a zero code counts as success; the new state is the opposite of the clicked
                // building's old state, and it reaches the list through command 203 in onResponse.
                if (response.getCode() == 0) {
                    BulidingItem buildingItem = new BulidingItem();
                    buildingItem.setKid(selectedBean.getBuildingId());
                    buildingItem.setIsAgr(!selectedBean.isIsCollection());
                    BaseResponse res = new BaseResponse();
                    res.setCode(200);
                    res.setCmd(203);
                    res.setData(buildingItem);
                    ResponseBus.getInstance().post(res);
                }
                break;
            case R.id.getHomePageTypesetting:

                // These resets run for every feed reply, successful or not, so the refresh header,
                // overlay and title bar always leave their loading state.
                isLoading = false;
                xrvHomeFeatured.refreshComplete();
                getLoadingHelper().hideLoading();
                setTitleBarDefault();

                if (response.getCode() == 0) {

                    featuredList.clear();
                    if (response.getData() != null) {
                        //重组数据,把homeType为4的数据拆分为单条的item
                        for (HomeFeatured featured : (List<HomeFeatured>) response.getData()) {
                            switch (featured.getHomeType()) {
                                case 1:
                                case 2:
                                case 3:
                                    featuredList.add(featured);
                                    break;
                                // Splits a type-4 entry into one entry per building, copying the
                                // column fields onto each. For example, a type-4 entry with three
                                // buildings becomes three entries that each carry a single bean.
                                // Types other than 1 to 4 are dropped.
                                case 4:
                                    for (HomeFeatured.BuildingMaterialVOsBean bean : featured.getBuildingMaterialVOs()) {
                                        HomeFeatured feature = new HomeFeatured();
                                        feature.setBean(bean);
                                        feature.setHomeColumnId(featured.getHomeColumnId());
                                        feature.setHomeContentType(featured.getHomeContentType());
                                        feature.setHomeColumnName(featured.getHomeColumnName());
                                        feature.setHomeType(featured.getHomeType());
                                        feature.setHomeDisplayCount(featured.getHomeDisplayCount());
                                        featuredList.add(feature);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }

                        adapter.setFeatures(featuredList);
                        adapter.refresh();

                        // Writes the flattened list as JSON to the per-city cache on a pool
                        // thread; an empty list or empty JSON is not stored, and any exception is
                        // ignored.
                        ThreadPool.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    if (featuredList != null && featuredList.size() > 0) {
                                        String content = JsonUtil.toJson(featuredList);
                                        if (!TextUtils.isEmpty(content))
                                            CacheManager.getInstance().put(getCityCacheKey(), content);
                                    }

                                } catch (Exception e) {
                                }
                            }
                        });
                        getLoadingHelper().showContent();
                        setTitleBarDefault();
                        // Leaves the switch, so a successful reply with data never reaches the
                        // cache fallback below.
                        break;
                    }
                }

                // Reached when the code is non-zero or the data is null. A cached list for the
                // current city is shown instead; without one, an error overlay with the retry
                // listener is shown.
                String cache = CacheManager.getInstance().get(getCityCacheKey());

                if (TextUtils.isEmpty(cache)) {
                    getLoadingHelper().showError(xrvHomeFeatured, retryClickListener, 50);
                    setTitleBarScrolled();
                } else {
                    featuredList = (List<HomeFeatured>) JsonUtil.fromJson(cache, new TypeToken<List<HomeFeatured>>() {
                    }.getType());
                    setTitleBarDefault();
                    adapter.setFeatures(featuredList);
                    adapter.refresh();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onBuildingClick(HomeFeatured.BuildingMaterialVOsBean bean) {

        Intent intent = new Intent();
        // Logs an analytics event with the building id before opening the detail screen with its
        // id, name and the current city.
        AnalyticsUtil.onEvent(context, "A_JX_JXLB", bean.getBuildingId() + "");
        intent.setClass(getActivity(), ActivityBuildingDetail.class);
        intent.putExtra("buildkid", bean.getBuildingId());
        intent.putExtra("title", bean.getBuildingName());
        intent.putExtra("cityid", cityId);
        ActivityNavigator.getInstance().startActivity(getActivity(), intent);
    }

    @Override
    public void onCollectClick(HomeFeatured.BuildingMaterialVOsBean bean) {

        // Logged-out users are sent to the login screen; otherwise dataType is chosen from the
        // bean's current state, "0" when it is already collected and "1" when it is not.
        if (AppSession.getInstance((Context) null).isLogin()) {
            selectedBean = bean;
            if (bean.isIsCollection()) {
                collectBuilding(bean.getBuildingId(), "0");
            } else {
                collectBuilding(bean.getBuildingId(), "1");
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ActivityLogin.class);
            startActivity(intent);
        }
    }

    @Override
    public void onMaterialClick(String adImgKid) {
        submitAdClick(adImgKid);
    }

    /**
     * The city label opens the city picker for a result handled in onActivityResult; the
     * all-buildings label logs an event and opens the full building list.
     */
    @OnClick({R.id.tv_city_name, R.id.tv_all_build})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_city_name:
                intent.setClass(getActivity(), ActivityCityChoose.class);
                startActivityForResult(intent, ActivityForResultCode.RESULTCITYCODE);
                break;
            case R.id.tv_all_build:
                MobclickAgent.onEvent(context, "A_JX_SYLP");
                intent.setClass(getActivity(), ActivityAllBuilding.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Activity activity = getActivity();
        // Only RESULT_OK from the city picker has any effect.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case ActivityForResultCode.RESULTCITYCODE:
                        // Nothing changes when the chosen city id equals the current one;
                        // otherwise the new id and name are saved in the session before the update
                        // is announced.
                        if (!TextUtils.equals(cityId, data.getStringExtra("cityid"))) {
                            cityId = data.getStringExtra("cityid");
                            AppSession.getInstance(context).setSelectedCityId(cityId);
                            cityName = data.getStringExtra("cityname");
                            AppSession.getInstance(context).setSelectedCityName(cityName);

                            BaseResponse res = new BaseResponse();
                            res.setCode(200);
                            res.setCmd(201);
                            // Posting command 201 lets onResponse reload the feed for the new
                            // city.
                            ResponseBus.getInstance().post(res);

                            tvCityName.setText(cityName);
                            tvCityNameBlue.setText(cityName);
                        }
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The retry overlay only reloads, with the loading overlay shown, when the network is
     * available; otherwise it shows a network error toast.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_empty_overlay:
                    if (NetworkUtil.isNetworkAvailable(getActivity()))
                        loadHomeFeatured(true);
                    else
                        ToastUtil.show(getActivity(), R.string.net_error);
                    break;
            }
        }
    };

    /**
     * Adds a top gap of space pixels above items, with one gap before a run of type-4 items
     * instead of one per item, and a double gap below the last item.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int p = parent.getChildAdapterPosition(view);
            int itemType = parent.getAdapter().getItemViewType(p);

            // Adapter positions 0 and 1 get no offsets at all, not even the bottom gap.
            if (p != 0 && p != 1) {
                if (itemType != 4) {
                    outRect.top = space;
                }

                //当前item类型为4且前一个item类型不为4时，加顶部间距
                if (itemType == 4 &&
                        parent.getAdapter().getItemViewType(p - 1) != 4) {
                    outRect.top = space;
                }

                //控制底部间距
                if (p == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = space * 2;
                }
            }

        }
    }
}

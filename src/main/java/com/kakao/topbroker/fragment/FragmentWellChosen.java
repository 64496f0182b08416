/*
 * Shows a city's curated building list under a header that holds an auto-scrolling ad carousel
 * with page dots and a list of special products. initView resolves the city, builds the header and
 * wires the adapters, then initData sends three requests: ads, buildings and special products.
 * Each reply comes back to handleMessage on the shared handler and is routed by its request id.
 * Picking a city on the chooser screen saves it, broadcasts command 201 and reloads; onReceive
 * reacts to city, login and favourite broadcasts. The carousel runnable reposts itself every two
 * seconds on the same handler until onDestroy removes it.
 */
package com.kakao.topbroker.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.Activity.ActivityAllBuilding;
import com.kakao.topbroker.Activity.ActivityBuildingDetail;
import com.kakao.topbroker.Activity.ActivityCityChoose;
import com.kakao.topbroker.activity.ActivityLogin;
import com.kakao.topbroker.Activity.ActivitySpecialProductCity;
import com.kakao.topbroker.Activity.ActivityTravelCity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.AdvAdapter;
import com.kakao.topbroker.adapter.SpecialProductsAdapter;
import com.kakao.topbroker.adapter.WellChosenAdapter;
import com.kakao.topbroker.location.LocationHelper;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.DealDotUitls;
import com.kakao.topbroker.utils.MobclickAgentUtils;
import com.kakao.topbroker.vo.AdvItemNew;
import com.kakao.topbroker.vo.BulidingItem;
import com.kakao.topbroker.vo.SpecialProducts;
import com.kakao.topbroker.widget.HeadTitle;
import com.kakao.topbroker.widget.JazzyViewPager;
import com.kakao.topbroker.widget.MyListView;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.HeadBar;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.kakao.topbroker.utils.ActivityForResultCode;

public class FragmentWellChosen<T> extends FragmentAbsIPullToReView implements
        AdapterView.OnItemClickListener, AbstractAdapter.OnClickCallBack,
        View.OnClickListener, AdvAdapter.AdvInterface {
    private ListView listView;

    /**
     * Extra keys read from the city chooser's result intent in onActivityResult.
     */
    public static final String CITYID = "cityid";
    public static final String CITYNAME = "cityname";
    private String cityId;
    private String cityName;
    private HeadTitle headTitle;
    /**
     * Row index of the building whose favourite request is in flight; the kk_building_fav reply
     * flips that row.
     */
    public int favPosition;
    private HeadBar headBar;
    private AdvAdapter advAdapter;
    private JazzyViewPager viewPager;
    private MyListView myListView;
    /**
     * Carousel items from the last non-empty ad reply; the run runnable reads its size to pick and
     * wrap the page index.
     */
    private List<AdvItemNew> itemRes;
    private LinearLayout bottom;
    /**
     * Starts empty so onPageSelected does nothing before ads arrive; replaced by the dots built
     * for each non-empty ad reply.
     */
    private List<View> dotList = new ArrayList<View>();
    private SpecialProductsAdapter specialProductsAdapter;
    private SpecialProducts travelInfo;
    /**
     * Pager height in pixels, computed once in headView and passed to every AdvAdapter so the ad
     * images match the pager.
     */
    private int viewHeight;

    @Override
    public int loadView() {
        return R.layout.fragment_well_chosen;
    }

    /**
     * Order matters here: getCityInfo writes into headTitle, so headTitle must be found first, and
     * headView adds a header to pullToRefreshListView, so that view must be assigned before
     * headView runs.
     */
    @Override
    public void initView(View view) {
        MobclickAgent.onEvent(context, "A_JX_SY");
        headTitle = (HeadTitle) view.findViewById(R.id.common_title_head);
        getCityInfo();
        headTitle.setTitleTvString(getResources().getString(
                R.string.well_chosen_building));
        pullToRefreshListView = (PullToRefreshListView) view
                .findViewById(R.id.well_chosen_list);
        loadingLayout = (LoadingLayout) view.findViewById(R.id.loadLayout);
        headView();
        listView = pullToRefreshListView.getRefreshableView();
        adapter = new WellChosenAdapter(getActivity(), handler);
        adapter.setOnClickCallBack(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * City precedence: a city the user picked earlier, saved under the select keys, wins.
     * Otherwise a logged-in user's own city is used, and failing that the configured default. The
     * chosen name is shown at the left of the title.
     */
    private void getCityInfo() {
        if (StringUtil.isNull(PreferencesUtil.getInstance(context)
                .getSelectCityIdConf())) {
            if (PreferencesUtil.getInstance().getLoginTag()) {
                cityId = UserCache.getInstance().getUser().getF_CityKid();
                cityName = UserCache.getInstance().getUser().getF_CityName();
            } else {
                cityId = PreferencesUtil.getInstance(context).getCityIdConf();
                cityName = PreferencesUtil.getInstance(context)
                        .getCityNameConf();
            }
        } else {
            cityId = PreferencesUtil.getInstance(context).getSelectCityIdConf();
            cityName = PreferencesUtil.getInstance(context)
                    .getSelectCityNameConf();
        }
        headTitle.setTitleLeftString(cityName);
    }

    /**
     * The city label and the back button both open the city chooser for a result with
     * RESULTCITYCODE, which is handled in onActivityResult. The right-hand "all buildings" action
     * only starts a screen and expects no result.
     */
    @Override
    public void setListener() {
        headTitle.setTitleLeftString(cityName,
                getResources().getColor(R.color.color_0091e8),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),
                                ActivityCityChoose.class);
                        startActivityForResult(intent, ActivityForResultCode.RESULTCITYCODE);
                    }
                });
        headTitle.setBackBtnBg(R.drawable.location_bar_bg,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),
                                ActivityCityChoose.class);
                        startActivityForResult(intent, ActivityForResultCode.RESULTCITYCODE);
                    }
                });
        headTitle.setTitleRightString(
                getResources().getString(R.string.all_building),
                getResources().getColor(R.color.color_0091e8),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "A_JX_SYLP");
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),
                                ActivityAllBuilding.class);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected boolean handleResult(KResponseResult result) {
        return super.handleResult(result);
    }

    /**
     * Inflates the list header and adds it to the pull-to-refresh list. Because that header takes
     * the list's first row, onItemClick has to skip it.
     */
    public void headView() {
        setHaveHead(true);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.well_chosen_head_view, null);
        bottom = (LinearLayout) view.findViewById(R.id.bottom);
        viewPager = (JazzyViewPager) view.findViewById(R.id.viewPager);
        // The pager keeps a fixed aspect ratio to the screen width; for example, a display width
        // of 1080 gives 1080 × 0.37333333 = 403.2, cast to 403 pixels.
        viewHeight = (int) (ScreenUtil.getDisplayWidth()*0.37333333f);
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Marks the current page by disabling its dot and enabling every other dot; for a
            // three-ad carousel on page 1, dots 0 and 2 are enabled and dot 1 is disabled.
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotList.size(); i++) {
                    if (i == position) {
                        dotList.get(i).setEnabled(false);
                    } else {
                        dotList.get(i).setEnabled(true);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        myListView = (MyListView) view.findViewById(R.id.mylistview);
        specialProductsAdapter = new SpecialProductsAdapter(context, handler);
        myListView.setAdapter(specialProductsAdapter);
        myListView
                .setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The id is used as an index into the special products list. Products
                        // available in more than one city open the city list screen; the others
                        // open the travel city screen with the onlySingleCity flag. Both receive
                        // the product kid as a string and its name as the title.
                        Intent intent = new Intent();
                        SpecialProducts itemInfo = specialProductsAdapter
                                .getList().get((int) id);
                        if (itemInfo.getF_CityCount() > 1) {
                            intent.setClass(context,
                                    ActivitySpecialProductCity.class);
                            intent.putExtra("fatherKid", "" + itemInfo.getKid());
                            intent.putExtra("titleName", itemInfo.getF_Name());
                            startActivity(intent);
                        } else {
                            intent.setClass(context,
                                    ActivityTravelCity.class);
                            intent.putExtra("fatherKid", "" + itemInfo.getKid());
                            intent.putExtra("onlySingleCity", "onlySingleCity");
                            intent.putExtra("titleName", itemInfo.getF_Name());
                            startActivity(intent);
                        }


                    }
                });
        pullToRefreshListView.getRefreshableView().addHeaderView(view);
    }

    /**
     * Requests the current page of curated buildings for cityId, using the page counter kept by
     * the base class. isLoading controls whether a loading indicator is shown. The reply arrives
     * in handleMessage under kk_building_well.
     */
    public void getBuliding(boolean isLoading) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("CityKid", cityId);
        params.put("BrokerKid", UserCache.getInstance().getBrokerID());
        params.put("unPage", "0");
        params.put("PropertyKids", "");
        params.put("type", "");
        params.put("latitude", "");
        params.put("longitude", "");
        params.put("AreaKids", "");
        params.put("PageIndex", page + "");
        params.put("F_IsRefined", "true");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.GET, ConfigMe.getInstance()
                        .getChoicenessBuildingKids, R.id.kk_building_well,
                handler, new TypeToken<KResponseResult<List<BulidingItem>>>() {
        }.getType());
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * Requests carousel ads for the current city. The last known location is sent when one is
     * stored, otherwise empty coordinates. The reply arrives under kk_building_well_adv.
     */
    public void getAdv() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityid", cityId);
        params.put("carouselKey", "jxtbgg");
        if (LocationHelper.restoreLocationAddress() != null) {
            params.put("latitude", LocationHelper.restoreLocationAddress()
                    .getLatitude() + "");
            params.put("longitude", LocationHelper.restoreLocationAddress()
                    .getLongitude() + "");
        } else {
            params.put("latitude", "");
            params.put("longitude", "");
        }

        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getAdv,
                R.id.kk_building_well_adv, handler,
                new TypeToken<KResponseResult<List<AdvItemNew>>>() {
                }.getType());
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpPostUtils.setLoading(false);
        httpProxy.httpRequest();
    }

    /**
     * Sends no parameters, so the special products do not depend on the selected city;
     * onActivityResult therefore does not reload them.
     */
    public void getSpecialProducts() {
        Map<String, String> params = new HashMap<String, String>();
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getSpecialProducts
                , R.id.kk_special_products, handler,
                new TypeToken<KResponseResult<List<SpecialProducts>>>() {
                }.getType());
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * type is "0" when the row is already a favourite and "1" when it is not, as chosen in
     * onClickCallBack. The reply arrives under kk_building_fav.
     */
    public void getFav(String id, String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("BrokerKid", UserCache.getInstance().getBrokerID());
        params.put("dataType", type);
        params.put("BuildingKid", id);
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getSubmitFavBuilding,
                R.id.kk_building_fav, handler,
                new TypeToken<KResponseResult<String>>() {
                }.getType());
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * Only the building request shows a loading indicator; the ad and special product requests run
     * silently.
     */
    @Override
    public void initData() {
        getAdv();
        getBuliding(true);
        Log.i("choosetest", "initData");
        getSpecialProducts();
    }

    @Override
    public void onReceive(BaseResponse message) {
        // Command 201 means another screen changed the selected city: the saved city is read
        // again, the buildings reload and the title updates. Commands 2 and 205 reset to page 1
        // and reload without a loading indicator, after getCityInfo applies its precedence again.
        switch (message.getCmd()) {
            case 201:
                cityId = PreferencesUtil.getInstance(context)
                        .getSelectCityIdConf();
                cityName = PreferencesUtil.getInstance(context)
                        .getSelectCityNameConf();
                getBuliding(true);
                headTitle.setTitleLeftString(cityName);
                break;
            case 2:
            case 205:
                Log.i("choosetest", "loginReceive");
                getCityInfo();
                page = 1;
                getBuliding(false);
                break;
            case 203:
                // Copies the favourite flag from a building changed elsewhere onto the first row
                // with the same kid, then redraws; nothing happens when the list is empty or has
                // no match.
                BulidingItem bulidingItem = (BulidingItem) message.getData();
                if (adapter.getList() != null && adapter.getList().size() > 0) {
                    for (int i = 0; i < adapter.getList().size(); i++) {
                        if (bulidingItem.getKid() == ((BulidingItem) adapter
                                .getList().get(i)).getKid()) {
                            ((BulidingItem) adapter.getList().get(i))
                                    .setIsAgr(bulidingItem.isIsAgr());
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Replies are only processed when the base handleResult accepts them, and this method
        // always returns false. Request ids without a case here, such as the ad click log, are
        // ignored.
        KResponseResult result = (KResponseResult) msg.obj;
        if (handleResult(result)) {
            switch (msg.what) {
                case R.id.kk_building_fav:
                    // favPosition was set to the tapped row in onClickCallBack just before the request,
                    // and a success inverts that row's flag.
                    if (result.getCode() == 0) {
                        ((BulidingItem) adapter.getItem(favPosition))
                                .setIsAgr(!((BulidingItem) adapter
                                        .getItem(favPosition)).isAgr());
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.kk_building_well:
                    if (result.getCode() == 0) {
                        // This local list is separate from the itemRes field that drives the
                        // carousel. An empty first page clears the list so results from an earlier
                        // city do not remain; later pages are passed on to the base class
                        // unchanged.
                        List<BulidingItem> itemRes = (List<BulidingItem>) result
                                .getData();
                        if (page == 1) {
                            if ((itemRes == null || itemRes.size() < 1)) {
                                adapter.clear();
                            }
                        }
                        listViewNotifyDataSetChanged(itemRes);
                    }
                    break;
                case R.id.kk_building_well_adv:
                    if (result.getCode() == 0) {
                        // Replaces the carousel data and restarts the timer. An empty reply hides
                        // the pager and removes its dots instead, and the timer's size check then
                        // stops the loop.
                        itemRes = (List<AdvItemNew>) result.getData();
                        if (itemRes != null && itemRes.size() > 0) {
                            dotList = DealDotUitls.firstDot(itemRes.size(), bottom);
                            viewPager.setVisibility(View.VISIBLE);
                            advAdapter = new AdvAdapter(context, viewHeight);
                            advAdapter.setAdvInterface(this);
                            advAdapter.setList(itemRes);
                            viewPager.setAdapter(advAdapter);
                            startTimer();
                        } else {
                            viewPager.setVisibility(View.GONE);
                            bottom.removeAllViews();
                        }
                    }

                    break;
                case R.id.kk_special_products:
                    if (result.getCode() == 0) {
                        List<SpecialProducts> specialProducts = (List<SpecialProducts>) result.getData();
                        // An empty or null reply keeps the previously shown products rather than
                        // clearing them.
                        if (specialProducts != null && specialProducts.size() > 0) {
                            specialProductsAdapter.clearTo(specialProducts);
                        }
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Pull-to-refresh and paging in the base class end here; this reload never shows the loading
     * indicator.
     */
    @Override
    public void requestData() {
        getBuliding(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ActivityForResultCode.RESULTCITYCODE:
                    // Acts only when the chosen city differs from the current one
                    // (TextUtils.equals also handles null). It saves the new city, resets to page
                    // 1, broadcasts command 201 so other screens follow, and reloads buildings and
                    // ads for the new city.
                    if (!TextUtils.equals(cityId, data.getStringExtra(CITYID))) {
                        cityId = data.getStringExtra(CITYID);
                        page = 1;
                        PreferencesUtil.getInstance(context).setSelectCityIdConf(
                                cityId);
                        cityName = data.getStringExtra(CITYNAME);
                        PreferencesUtil.getInstance(context)
                                .setSelectCityNameConf(cityName);
                        BaseResponse response = new BaseResponse();
                        response.setWhat(200);
                        response.setCmd(201);
                        TViewWatcher.newInstance().notifyAll(response);
                        getBuliding(true);
                        getAdv();
                        headTitle.setTitleLeftString(cityName);
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header row added in headView reports a negative id and is skipped; for other rows
        // the id indexes the adapter list directly.
        if (id < 0) {
            return;
        }

        Intent intent = new Intent();
        BulidingItem bulidingItem = (BulidingItem) adapter.getList().get(
                (int) id);
        MobclickAgentUtils.onEvent(context, "A_JX_JXLB", "" + bulidingItem.getKid());
        intent.setClass(getActivity(), ActivityBuildingDetail.class);
        intent.putExtra("buildkid", bulidingItem.getKid());
        intent.putExtra("title", bulidingItem.getF_Title());
        intent.putExtra("building", bulidingItem);
        intent.putExtra("cityid", cityId);
        ActivityManager.getManager().goFoResult(getActivity(), intent);
    }

    @Override
    public void onClickCallBack(int position, int id) {
        // Guests are sent to the login screen. Logged-in users record the row first, because the
        // reply handler finds the row to update only through favPosition.
        if (PreferencesUtil.getInstance(null).getLoginTag()) {
            favPosition = position;
            if (((BulidingItem) adapter.getItem(position)).isAgr()) {
                getFav(id + "", "0");
            } else {
                getFav(id + "", "1");
            }
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ActivityLogin.class);
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Each run reposts itself before moving the pager, so the loop continues every two seconds
     * while ads exist. With three ads it shows pages 0, 1 and 2, and when i reaches 3 it wraps
     * back to 0.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            if (itemRes != null && itemRes.size() > 0) {
                if (i >= itemRes.size()) {
                    i = 0;
                }
                handler.postDelayed(run, 2 * 1000);
                viewPager.setCurrentItem(i % itemRes.size());
                i++;
            }
        }
    };
    /**
     * Index of the next carousel page to show; it persists across ad reloads and wraps in run when
     * it passes the list size.
     */
    int i = 0;

    /**
     * Called by AdvAdapter with the kid of an ad; the kid is forwarded to the ad action log
     * request.
     */
    @Override
    public void advCallBack(String kid) {
        getAddAdAction(kid);
    }


    public void getAddAdAction(String kid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("adimgKid", kid + "");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getAddAdActionLog,
                R.id.tb_ad_action, handler,
                new TypeToken<KResponseResult<Boolean>>() {
                }.getType());
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpPostUtils.setLoading(false);
        httpProxy.httpRequest();
    }


    /**
     * Removing any pending run first keeps repeated ad replies from starting several loops that
     * would advance the pager faster.
     */
    public void startTimer() {
        handler.removeCallbacks(run);
        handler.postDelayed(run, 2 * 1000);
    }

    /**
     * Removing the pending runnable stops the carousel from reposting itself after the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(run);
    }


}

/*
 * Lets a logged-in user pick up to five buildings from a paged, server-filtered list and hand the
 * picks back to whoever is listening. Filters and any earlier picks arrive as fragment arguments,
 * which onCreate reads together with the current city and a stored location. initData then sets
 * the page size and calls getBuildings, whose response comes back through handleMessage.
 * handleMessage re-marks items already in buildingSelected before the list is shown. The item
 * click listener toggles picks against that same list while buildNum tracks its size, and the
 * confirm button broadcasts the list and closes the hosting activity.
 */
package com.kakao.topbroker.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.SelectBuildingsAdapter;
import com.kakao.topbroker.location.LocationHelper;
import com.kakao.topbroker.location.TopLocation;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.vo.BulidingItem;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.config.PreferencesUtil;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.telnono.main.baseplatform.vo.TopsUsers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * pullToRefreshListView, loadingLayout, adapter, handler, page, pageNum and defaultMsg are not
 * declared here and come from FragmentAbsIPullToReView; this class sets or reads them.
 */
public class FragmentSelectBuilds<T> extends FragmentAbsIPullToReView implements View.OnClickListener {
    private TopsUsers topsUsers;
    private double longitude;
    private double latitude;
    private String areaKids;
    private String property; //物业类型Kids
    private String propertyType;
    private String unPage;
    private String key; //关键字
    private String strType="0";
    private ImageView imagedefault;
    private TextView textdefault1;
    private LinearLayout defaultView;

    /**
     * Buildings the user has picked: filled from the arguments in onCreate, edited by the item
     * click listener, consulted by markSelected and sent out by onClick. buildNum is kept equal to
     * its size by hand, so any other code that changes this list must update buildNum too.
     */
    private List<BulidingItem> buildingSelected;
    private List<BulidingItem> bulidingItems;

    private int buildNum;
    /**
     * Cap on picks checked in the click listener; the limit toast states the same count of five as
     * literal text, so both must change together.
     */
    private int MaxLength=5;
    private Button btn_confirm;
    @Override
    protected void getDefaultConfig() {
    }

    private String cityId = "";
    private int isSearch = 0;
    /**
     * Packs the filters and prior picks into the arguments read by onCreate; build is stored under
     * "property" and buildingType under "propertybuild". buildingSelected is cast to Serializable,
     * so the list passed in must implement it (ArrayList does) or the cast throws
     * ClassCastException; null passes through and onCreate swaps in an empty list.
     */
    public static FragmentSelectBuilds newInstance(String cityid, String areakids, String unpage,
                                                   String key, String build, String buildingType,
                                                   List<BulidingItem> buildingSelected, int isSearch) {
        Bundle bundle = new Bundle();
        FragmentSelectBuilds newFragment = new FragmentSelectBuilds();
        bundle.putString("cityid", cityid);
        bundle.putString("areakids",areakids);
        bundle.putString("unpage",unpage);
        bundle.putString("key",key);
        bundle.putString("property",build);
        bundle.putString("propertybuild", buildingType);
        bundle.putSerializable("buildingSelected", (Serializable) buildingSelected);
        bundle.putInt("isSearch", isSearch);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    /**
     * Reloads with the current filters, page and page size by calling getBuildings directly.
     */
    public void requestData() {
        getBuildings();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // City resolution order: an explicitly selected city stored in preferences wins; if none
        // is stored, a logged-in user's own city is used, otherwise the configured city from
        // preferences.
        if (StringUtil.isNull(PreferencesUtil.getInstance(context).
                getSelectCityIdConf())) {
            if(PreferencesUtil.getInstance().getLoginTag()) {
                cityId = UserCache.getInstance().getUser().getF_CityKid();
            }else {
                cityId = PreferencesUtil.getInstance(context).getCityIdConf();
            }
        } else {
            cityId = PreferencesUtil.getInstance(context).getSelectCityIdConf();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            buildingSelected = (List<BulidingItem>) bundle.getSerializable("buildingSelected");
            areaKids = bundle.getString("areakids");
            unPage = bundle.getString("unpage");
            key = bundle.getString("key");
            property = bundle.getString("property");
            propertyType = bundle.getString("propertybuild");
            isSearch = bundle.getInt("isSearch", 0);
            // Empty strings replace missing filters so getBuildings sends blank values for these
            // three; key is left as read, and a null key also makes handleMessage treat the load
            // as not a search.
            if (areaKids == null) {
                areaKids = "";
            }
            if (property == null) {
                property = "";
            }
            if (propertyType == null) {
                propertyType = "";
            }

            // buildNum starts at the size of the passed-in picks, so with three prior picks only
            // two more can be added before the cap.
            if (buildingSelected != null) {
                buildNum = buildingSelected.size();
            } else {
                buildingSelected = new ArrayList();
                buildNum = 0;
            }
            // The coordinate fields start at 0, so on first creation this loads the stored
            // location whenever one exists.
            if (longitude <= 0 || latitude <= 0) {
                TopLocation location = LocationHelper.restoreLocationAddress();
                if (location != null) {
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                }
            }
        }
    }

    @Override
    public int loadView() {
        return R.layout.fragment_select_builds;
    }

    @Override
    public void initView(View rootView) {
        btn_confirm = (Button)rootView.findViewById(R.id.btn_confirm);
        pullToRefreshListView = (PullToRefreshListView) rootView
                .findViewById(R.id.pull_refresh_customer);
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loadLayout);

        adapter = new SelectBuildingsAdapter(context, handler);
        pullToRefreshListView.setAdapter(adapter);
    }

    @Override
    public void setListener() {

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggling changes the item's own selected flag as well as buildingSelected, and
                // notifyDataSetChanged at the end redraws the rows. Example: with five picked,
                // tapping an unpicked building only shows the limit toast, while tapping a picked
                // one removes it and drops buildNum to four.
                BulidingItem bulidingItem =(BulidingItem)parent.getAdapter().getItem(position);
                if (bulidingItem.isListSelected()) {
                    bulidingItem.setListSelected(false);
                    buildingSelected.remove(bulidingItem);
                    buildNum --;
                } else {
                    if (buildNum<MaxLength) {
                        bulidingItem.setListSelected(true);
                        buildingSelected.add(bulidingItem);
                        buildNum ++;
                    } else {
                        ToastUtil.showMessage(context,"最多选择5个楼盘");
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        btn_confirm.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A page size of 20 is set before the first fetch; the page counter itself is left to the
        // base class.
        pageNum = 20;
        getBuildings();
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {

        if(msg.what == R.id.tb_get_all_builds){
            KResponseResult responseData = (KResponseResult) msg.obj;
            // Cleared first so a failed or non-zero response is passed on as null instead of
            // leaving the previous page's items in place.
            bulidingItems = null;

            if(responseData != null && responseData.getCode() == 0){
                bulidingItems = (List<BulidingItem>)responseData.getData();
                // Re-applies picks from earlier pages or earlier screens onto the freshly parsed
                // items, which arrive with their own flags.
                markSelected();
            }

            // The no-result message applies only to the first page of a keyword search; there the
            // adapter is also cleared so old rows don't stay under that text. Every other case
            // uses the plain building default.
            if(!StringUtil.isNull(key) && page==1){
                if(bulidingItems==null || bulidingItems.size()<1) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    defaultMsg = R.string.no_search_default;
                }else {
                    defaultMsg = R.string.tb_building_default;
                }
            }else{
                defaultMsg = R.string.tb_building_default;
            }
            listViewNotifyDataSetChanged(bulidingItems);
            // The list view is hidden whenever the adapter holds no rows after the update.
            if(adapter.getList()!=null && adapter.getList().size()>=1) {
                pullToRefreshListView.setVisibility(View.VISIBLE);
            }else {
                pullToRefreshListView.setVisibility(View.GONE);
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Listeners registered with TViewWatcher receive the picks as a BaseResponse with what 200
        // and cmd 204. context must be an Activity, since it is cast to finish the host screen
        // right after.
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setWhat(200);
        baseResponse.setCmd(204);
        baseResponse.setData(buildingSelected);
        TViewWatcher.newInstance().notifyAll(baseResponse);
        ((Activity)context).finish();
    }

    private void getBuildings(){
        Map<String, String> params = new HashMap<String, String>();
        // With no cached user only a toast is shown and no request goes out, so handleMessage is
        // not reached.
        if(UserCache.getInstance().getUser()==null) {
            ToastUtil.showMessage(context,"请先登录");
        }else {
            params.put("CityKid",cityId);
            params.put("type","my");
            params.put("key",key);
            params.put("PropertyKids",property);
            params.put("isSearch",""+isSearch);
            params.put("PropertyBuildKids", propertyType);
            params.put("AreaKids",areaKids);
            // Coordinates are re-read from the stored location at each request, falling back to
            // empty strings when none is stored.
            if(LocationHelper.restoreLocationAddress()!=null) {
                params.put("latitude",""+LocationHelper.restoreLocationAddress().getLatitude());
                params.put("longitude",""+LocationHelper.restoreLocationAddress().getLongitude());
            }else {
                params.put("latitude","");
                params.put("longitude","");
            }
            params.put("unPage","0");
            // PageSize comes from pageNum and PageIndex from the inherited page counter; the
            // parsed KResponseResult<List<BulidingItem>> is delivered to handler under
            // R.id.tb_get_all_builds.
            params.put("PageSize",""+pageNum);
            params.put("PageIndex",""+page);
            HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
                    ConfigMe.getInstance().
                            getWellSelect,
                    R.id.tb_get_all_builds,this.handler, new TypeToken<KResponseResult<List<BulidingItem>>>() {}.getType());
            httpUtils.setLoadingStr("加载中");

            HttpProxy httpProxy = new HttpProxy(httpUtils,params,context);
            httpProxy.httpRequest();
        }
    }
    /**
     * For each fetched item, scans buildingSelected until a kid matches; a match sets the flag and
     * stops, each earlier mismatch clears it, so the final flag says whether any match was found.
     * Example: picks with kids 3 and 7 and an item with kid 7 give false at j=0, then true at j=1.
     * If buildingSelected is non-null but empty, the inner loop never runs and items keep their
     * parsed flag.
     */
    private void markSelected(){
       if(bulidingItems!=null) {
           for(int i=0;i<bulidingItems.size();i++){
               if(buildingSelected!=null){
                   for(int j=0;j<buildingSelected.size();j++){
                       if(bulidingItems.get(i).getKid()==buildingSelected.get(j).getKid()){
                           bulidingItems.get(i).setListSelected(true);
                           break;
                       }else{
                           bulidingItems.get(i).setListSelected(false);
                       }
                   }
               }else{
                   bulidingItems.get(i).setListSelected(false);
               }
           }
       }
    }
}

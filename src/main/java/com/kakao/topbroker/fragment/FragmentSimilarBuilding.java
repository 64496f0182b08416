/*
 * Shows buildings near a given building and opens the detail screen for one the user taps.
 * newInstance stores the building and city ids as arguments; initData reads them and calls
 * getNearbyBuliding, whose parsed list comes back to handleMessage under R.id.tb_nearby_building.
 * A non-empty list goes into a new AllbuildingAdapter and the item listener is attached at that
 * point. An empty list shows the default image and message in the loading layout instead.
 */
package com.kakao.topbroker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.Activity.ActivityBuildingDetail;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.AllbuildingAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.MobclickAgentUtils;
import com.kakao.topbroker.vo.BulidingItem;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.fragment.BaseFragment;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSimilarBuilding<T> extends
        BaseFragment implements
        AdapterView.OnItemClickListener {

    private String buildingId;
    private double latitude;
    private double longitude;
    private String cityId;
    // 数据为空,加载中,网络好时的父布局
    private LoadingLayout loadingLayout;
    /**
     * Image and text that the loading layout shows when the request succeeds but returns no
     * buildings.
     */
    private int defaultMsg = R.string.load_null;
    private int defaultImg = R.drawable.ico_null_message;
    private ListView listview;
    /**
     * Argument keys; newInstance writes only BUILDID and CITYID, so LATITUDE and LONGITUDE read
     * back as Bundle's default 0.0 unless a caller adds them.
     */
    public static final String BUILDID = "buildid";
    public static final String CITYID = "cityid";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    public static FragmentSimilarBuilding newInstance(String buildId,String cityId) {

        Bundle bundle = new Bundle();
        FragmentSimilarBuilding newFragment = new FragmentSimilarBuilding();
        bundle.putString(BUILDID, buildId);
        bundle.putString(CITYID, cityId);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    public int loadView() {
        return R.layout.fragment_similar_building;
    }

    public void initView(View view) {
        loadingLayout = (LoadingLayout) view.findViewById(R.id.loadLayout);
        listview = (ListView)rootView.findViewById(R.id.list);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void setListener() {

    }

    @Override
    public void initData() {
        // Arguments are read here, right before the request that needs them; a missing building id
        // becomes an empty string.
        Bundle bundle = getArguments();

        if(bundle != null){
            buildingId = bundle.getString(BUILDID);
            cityId = bundle.getString(CITYID);
            latitude = bundle.getDouble(LATITUDE);
            longitude = bundle.getDouble(LONGITUDE);
            if(buildingId==null){
                buildingId="";
            }
        }

        getNearbyBuliding();
    }

    @Override
    public void onReceive(BaseResponse msg) {
        msg.getCmd();
    }

    public boolean handleMessage(Message msg) {
        // A null body or non-zero code returns before the switch, so the screen keeps whatever it
        // showed before. The item listener is therefore attached only after a successful,
        // non-empty load.
        KResponseResult responseData = (KResponseResult) msg.obj;
        if (responseData == null || responseData.getCode() != 0) {
            return false;
        }
        switch (msg.what){
            case R.id.tb_nearby_building:
                List<BulidingItem> itemRes = (List<BulidingItem>)responseData.getData();

                if (itemRes != null&&itemRes.size()>0) {
                    loadingLayout.setVisibility(View.GONE);
                    // A fresh adapter is built for each successful response and filled through
                    // clearTo, replacing any earlier list rather than appending to it.
                    AllbuildingAdapter adapter = new AllbuildingAdapter(getActivity(),handler);
                    adapter.clearTo(itemRes);
                    listview.setAdapter(adapter);
                    listview.setOnItemClickListener(this);
                } else {
                    loadingLayout.setVisibility(View.VISIBLE);
                    loadingLayout.setDefault(defaultImg, defaultMsg);
                }
                break;

        }
        return false;
    }



    public void getNearbyBuliding(){
        Map<String, String> params = new HashMap<String, String>();
        // The request identifies the broker from UserCache along with the building and city, and
        // the parsed KResponseResult<List<BulidingItem>> returns to handler.
        params.put("BrokerKid", UserCache.getInstance().getBrokerID());
        params.put("BuildingKid",""+buildingId);
        params.put("CityKid", cityId);
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().
                        getNearByBuliding,
                R.id.tb_nearby_building,this.handler, new TypeToken<KResponseResult<List<BulidingItem>>>() {}.getType());

        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils,params,context);
        httpProxy.httpRequest();

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item is looked up from the list's adapter, the one built in handleMessage.
        // Its kid is logged as the event label, and it is passed to ActivityBuildingDetail
        // together with its title, the item itself and this fragment's city id.
        MobclickAgentUtils.onEvent(context, "A_LPXQ_FJLB",
                "" + ((BulidingItem) listview.getAdapter().getItem(position)).getKid());
        Intent intent = new Intent();
        intent.setClass(context, ActivityBuildingDetail.class);
        intent.putExtra("buildkid", ((BulidingItem)listview.getAdapter().getItem(position)).getKid());
        intent.putExtra("title", ((BulidingItem)listview.getAdapter().getItem(position)).getF_Title());
        intent.putExtra("building", ((BulidingItem)listview.getAdapter().getItem(position)));
        intent.putExtra("cityid", cityId);
        startActivity(intent);
    }
}

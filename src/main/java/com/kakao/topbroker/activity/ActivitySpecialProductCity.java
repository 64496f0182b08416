/*
 * Loads a list of TravelCityItem entries for the parent given by fatherKid and opens
 * ActivityTravelCity for the tapped one. initData reads fatherKid and the title from the intent
 * and calls getSpecialProducts; the reply comes back to handleMessage under
 * R.id.kk_special_products. handleMessage passes the list to the base class only when handleResult
 * accepts the result and its code is 0. A pull calls requestData, which repeats the request
 * without the loading indicator. A tap forwards the item's Kid as the next screen's fatherKid
 * along with the same title.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.util.StringUtil;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.SpecialProductCityAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.TravelCityItem;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市列表
 */
public class ActivitySpecialProductCity extends ActivityAbsIPullToReView implements AdapterView.OnItemClickListener {

    private HeadTitle headTitle;
    private ListView listView;
    /**
     * Read from the intent in initData and sent unchanged as the request's only parameter.
     */
    private String fatherKid;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_special_products_city);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.well_chosen_list);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        // Adapter and click listener go on the inner ListView returned by getRefreshableView, not
        // on the pull-to-refresh wrapper.
        listView = pullToRefreshListView.getRefreshableView();
        adapter = new SpecialProductCityAdapter(context, handler);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        fatherKid = getIntent().getStringExtra("fatherKid");
        headTitle.setTitleTvString(StringUtil.getNotNullString(getIntent().getStringExtra("titleName")));
        getSpecialProducts(true);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onReceive(BaseResponse message) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult<List<TravelCityItem>> result = (KResponseResult<List<TravelCityItem>>) msg.obj;
        // handleResult gates the rest; only a kk_special_products reply with code 0 updates the
        // list.
        if (handleResult(result)) {
            if (msg.what == R.id.kk_special_products && result.getCode() == 0) {
                List<TravelCityItem> itemList = result.getData();
                if (itemList != null && itemList.size() <= 0) {
                }
                listViewNotifyDataSetChanged(itemList);
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void requestData() {
        getSpecialProducts(false);
    }

    public void getSpecialProducts(boolean isLoading) {
        Map<String, String> params = new HashMap<String, String>();
        // String concatenation turns a missing extra into the text "null" rather than an empty
        // value.
        params.put("fatherKid", "" + fatherKid);
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getSpecialProducts, R.id.kk_special_products, handler,
                new TypeToken<KResponseResult<List<TravelCityItem>>>() {
                }.getType());
        // true only for the first load from initData; pulls pass false.
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Uses id, cast to int, as the index into the adapter's list rather than position, so it
        // relies on the adapter's getItemId returning the row index.
        TravelCityItem info = (TravelCityItem) adapter.getList().get((int) id);
        Intent intent = new Intent();
        intent.setClass(context, ActivityTravelCity.class);
        intent.putExtra("fatherKid", "" + info.getKid());
        // Passes this screen's own title on, so the next screen shows the same heading.
        intent.putExtra("titleName", StringUtil.getNotNullString(getIntent().getStringExtra("titleName")));
        startActivity(intent);
    }
}

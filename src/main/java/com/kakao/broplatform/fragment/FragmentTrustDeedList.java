/*
 * Shows a paged, pull-up-to-load list of trust deed entries filtered by type and state strings,
 * all fetched from one endpoint. newInstance stores type and state as arguments, and onCreate
 * reads them. initData builds the adapter and loads the first page. getList posts the request, and
 * handleMessage adds the returned items through the base class and re-copies the adapter's list
 * into mDatas. Tapping a row opens HouseOrderCooperationActivity for a result; onActivityResult
 * uses the returned read count to update that row in mDatas. getDataAgain swaps the state filter
 * and restarts from page 1.
 */
package com.kakao.broplatform.fragment;

import android.app.Activity;
import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.HouseOrderCooperationActivity;
import com.kakao.broplatform.adapter.TrustDeedAdapter;
import com.kakao.broplatform.proxy.HttpProxy;
import com.kakao.broplatform.util.ConfigMe;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.second.vo.TrustDeedInfo;
import com.kakao.broplatform.vo.TrustDeedOut;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AbstractAdapter;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:房源&求购意见列表
 */
public class FragmentTrustDeedList extends FragmentAbsIPullToReView<TrustDeedInfo> {
    /**
     * Sent as the Types and States parameters; state can be replaced through getDataAgain.
     */
    String type;
    String state;
    private ListView mListView;
    /**
     * Re-read from the adapter after every list reply, so the click positions and the positions
     * returned in onActivityResult index the shown items.
     */
    private List<TrustDeedInfo> mDatas = new ArrayList<TrustDeedInfo>();


    public static FragmentTrustDeedList newInstance(String type, String state) {
        FragmentTrustDeedList f = new FragmentTrustDeedList();
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("state", state);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            state = bundle.getString("state");
        }
    }

    @Override
    public void requestData() {
        getList(false);
    }

    @Override
    public int loadView() {
        return R.layout.fragment_house_trust_deed;
    }

    @Override
    public void initView(View view) {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // Only pull-up from the end is enabled, which loads more rather than refreshing.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView = pullToRefreshListView.getRefreshableView();
        // Sets the empty-list image and message; the same values are stored in defaultImg and
        // defaultMsg for the base class.
        loadingLayout.setDefault(R.drawable.ico_no_data, getString(R.string.helper_trust_no_data));
        defaultImg = R.drawable.ico_no_data;
        defaultMsg = R.string.helper_trust_no_data;
    }


    @Override
    public void setListener() {
    }

    @Override
    public void initData() {
        adapter = new TrustDeedAdapter(context, handler);
        mListView.setAdapter(adapter);
        // pageNum is set here, but getList sends ConfigMe.pageSize as the page size.
        pageNum = 40;

        adapter.setOnClickCallBack(new AbstractAdapter.OnClickCallBack() {
            @Override
            public void onClickCallBack(int positionNew, int viewid) {
                if (viewid == R.id.rvMain) {
                    Intent intent = new Intent(getActivity(), HouseOrderCooperationActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes the row's position and read count so that the result can be written
                    // back to the same row.
                    bundle.putString("houseDetailId", mDatas.get(positionNew).getId());
                    bundle.putString("houseDetailType", mDatas.get(positionNew).getType());
                    bundle.putInt("position", positionNew);
                    bundle.putInt("readCount", mDatas.get(positionNew).getReadCount());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 215);
                }
            }
        });
        // The first page loads as soon as the adapter exists, with the indicator on.
        getList(true);
    }

    /**
     * This replaces the state filter and reloads from the first page.
     */
    public void getDataAgain(String states) {
        this.state = states;
        page = 1;
        getList(true);
    }

    @Override
    public void onReceive(BaseResponse message) {
    }

    @Override
    public boolean handleMessage(Message msg) {

        KResponseResult result = (KResponseResult) msg.obj;
        if (msg.what == R.id.get_trust_deed_list) {
            // Only code 0 adds items; a null result or any other code skips straight to re-reading
            // mDatas.
            if (result != null && result.getCode() == 0) {
                TrustDeedOut trustDeedOut = (TrustDeedOut) result.getData();
                if (trustDeedOut == null) {
                    ToastUtils.showMessage(getActivity(), "无数据返回", Toast.LENGTH_LONG);
                    // Returns before mDatas is re-read, leaving it unchanged.
                    return false;
                } else {
                    List<TrustDeedInfo> tempList = trustDeedOut.getItems();
                    listViewNotifyDataSetChanged(tempList);
                }
            }
            mDatas = adapter.getList();
        }
        return false;
    }

    public void getList(boolean isLoading) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Types", type);
        params.put("States", state);
        params.put("pageIndex", page + "");
        params.put("pageSize", ConfigMe.pageSize + "");
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance()
                .CLUB_URL_HOUSE_TRUSTDEED, R.id.get_trust_deed_list, handler, new TypeToken<KResponseResult<TrustDeedOut>>() {}
                .getType());
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 215:
                    if (data != null) {
                        // Reads the extras "orderReadCount" and "positon" as spelled; a missing
                        // position defaults to 0. Only a count above 0 is applied. For example,
                        // cnt 3 with positon 2 sets row 2's readCount to 3 and redraws the list.
                        int cnt = data.getIntExtra("orderReadCount", 0);
                        int positon = data.getIntExtra("positon", 0);
                        if (cnt > 0 && mDatas != null) {
                            mDatas.get(positon).setReadCount(cnt);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}

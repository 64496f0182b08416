/*
 * Shows a paged list of trust deeds filtered by a type string and a state string from the fragment
 * arguments, with pull-up paging only. initData sets up the adapter and loads the first page, and
 * setTrustDeedState swaps the state filter and reloads. Responses tagged get_trust_deed_list are
 * merged into the base-class list, and trustDeedList is then re-read from the adapter so row
 * clicks index the displayed rows. Tapping a row opens HouseOrderCooperationActivity with request
 * code 215. When that screen returns, onActivityResult writes the returned read count into the
 * row.
 */
package com.kakao.second.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.club.config.AppConfig;
import com.kakao.club.config.ApiConfig;
import com.kakao.second.adapter.TrustDeedListAdapter;
import com.kakao.second.activity.HouseOrderCooperationActivity;
import com.kakao.second.task.HouseRequestTask;
import com.kakao.second.vo.TrustDeedInfo;
import com.kakao.second.vo.TrustDeedOut;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.adapter.AdapterListeners;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 看房委托列表
 */
public class FragmentTrustDeedList extends FragmentAbsIPullToReView<TrustDeedInfo> {


    private ListView listView;
    // 返回集合
    private List<TrustDeedInfo> trustDeedList = new ArrayList<TrustDeedInfo>();

    //委托类型
    String trustDeedType;
    /**
     * The state filter sent as "States". It starts from the arguments and is replaced by
     * setTrustDeedState.
     */
    String trustDeedState;

    /**
     * The type and state are stored in the arguments Bundle so onCreate can restore them when the
     * fragment is recreated.
     */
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
        Bundle b = getArguments();
        if (b != null) {
            trustDeedType = b.getString("type");
            trustDeedState = b.getString("state");
        }
    }

    //上拉加载
    @Override
    public void requestData() {
        loadData(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_house_trust_deed;
    }

    @Override
    public void initView(View view) {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
        // PULL_FROM_END allows only pull-up, which reaches requestData. There is no pull-down
        // refresh.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = pullToRefreshListView.getRefreshableView();
        // The same image and message are also stored in defaultImg and defaultMsg for the base
        // class's empty state.
        loadingLayout.setDefault(R.drawable.ico_no_data, getString(R.string.helper_trust_no_data));//默认空
        defaultImg = R.drawable.ico_no_data;
        defaultMsg = R.string.helper_trust_no_data;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        adapter = new TrustDeedListAdapter(context, handler);
        listView.setAdapter(adapter);
        pageNum = 40;
        adapter.setItemActionListener(new AdapterListeners.ItemActionListener() {
            @Override
            public void onItemAction(int position, int action) {
                if (action == R.id.rvMain) {
                    Intent intent = new Intent(getActivity(), HouseOrderCooperationActivity.class);
                    Bundle bundle = new Bundle();
                    // The row's id, type, list position and read count go to the order screen.
                    // Position lets the result be matched back to this row.
                    bundle.putString("houseDetailId", trustDeedList.get(position).getId());
                    bundle.putString("houseDetailType", trustDeedList.get(position).getType());
                    bundle.putInt("position", position);
                    bundle.putInt("readCount",trustDeedList.get(position).getReadCount());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 215);
                }
            }
        });

        loadData(true);
    }

    /**
     * 切换委托状态并重新加载
     */

    public void setTrustDeedState(String state) {
        // Only the state changes here. The page value the base class holds is sent unchanged with
        // the new filter.
        this.trustDeedState = state;
        loadData(true);
    }


    @Override
    public void onResponseResult(BaseResponse result) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        KResponseResult<TrustDeedOut> dataList = (KResponseResult<TrustDeedOut>) msg.obj;

        if (msg.what == R.id.get_trust_deed_list) {
            // Items are merged only for code 0 with non-null data. Null data shows a toast and
            // returns before trustDeedList is re-read.
            if (dataList != null && dataList.getCode() == 0) {
                TrustDeedOut dataOut = dataList.getData();

                if (dataOut == null) {
                    ToastUtil.show(getActivity(), "无数据返回", Toast.LENGTH_LONG);
                    return false;
                } else {
                    listViewNotifyDataSetChanged(dataOut.getItems());
                }
            }
            // Re-read whenever this message id arrives, even if the code was not 0, so
            // trustDeedList always mirrors the adapter.
            trustDeedList = adapter.getData();
        }

        return false;
    }


    //委托列表
    public void loadData(boolean showLoad) {

        Map<String, String> maps = new HashMap<String, String>();
        // Type and state are sent exactly as received and are null if the fragment had no
        // arguments.
        maps.put("Types", trustDeedType);
        maps.put("States", trustDeedState);
        maps.put("pageIndex", page + "");
        // The page size sent here comes from AppConfig.pageSize, not from the pageNum field set
        // to 40 in initData.
        maps.put("pageSize", AppConfig.pageSize + "");

        ApiRequest request = new ApiRequest(context, maps, HttpRequest.HttpMethod.POST,
                ApiConfig.getInstance().trustDeedListUrl,
                R.id.get_trust_deed_list, handler, new TypeToken<KResponseResult<TrustDeedOut>>() {
        }.getType());
        request.setShowLoading(showLoad);
        new HouseRequestTask(request, maps, context).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return for request 215 is handled. Other results leave the list
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 215:
                    if (data != null) {
                        // A missing read count defaults to 0 and is ignored, and a missing
                        // position defaults to 0. For example, readCount 3 at position 2 sets row
                        // 2's count to 3 and redraws the list.
                        int readCount = data.getIntExtra("orderReadCount", 0);
                        int position = data.getIntExtra("positon", 0);
                        if (readCount > 0 && trustDeedList != null) {
                            trustDeedList.get(position).setReadCount(readCount);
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

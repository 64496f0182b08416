/*
 * Shows the user's recommended customers in a pull-to-refresh list, filtered by a type string
 * fixed at creation. getMyRecommendCustomer sends a GET with the page, that type and a keyword.
 * The parsed reply comes back to handleMessage under R.id.tb_get_my_recommend. There
 * handleDisplayTime writes each item's status or time text and builds a matching list of second
 * counts before the items reach the list and the adapter's timer starts. A broadcast with cmd 301
 * reloads from page 1.
 */
package com.kakao.topbroker.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.Activity.ActivityMyRecommendDetail;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.MyRecommendListAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.MyRecommendInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.interfaces.FragmentAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.DataString;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的推荐
 */
public class FragmentMyRecommend extends FragmentAbsIPullToReView<MyRecommendInfo> {
    @Override
    public void requestData() {
        getMyRecommendCustomer();
    }

    /**
     * Stores the type under the "type" key that onCreate reads back; if there are no arguments,
     * strType keeps "0".
     */
    public static FragmentMyRecommend newInstance(String strType) {
        Bundle args = new Bundle();
        FragmentMyRecommend fragment = new FragmentMyRecommend();
        args.putSerializable("type", strType);
        fragment.setArguments(args);
        return fragment;
    }

    private ListView mListView;
    private String strType = "0";
    private String searchKeyword = "";
    private int refreshTag = 0;
    private List<Integer> timeList = new ArrayList<>();

    @Override
    public void getDefaultConfig() {
        defaultImg = R.drawable.ico_nodata;
        defaultMsg = R.string.recommend_nodata;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageNum = 20;
        Bundle args = getArguments();
        if (args != null)
            strType = (String) args.getSerializable("type");

    }

    @Override
    public int loadView() {
        return R.layout.fragment_my_recommend;
    }

    @Override
    public void initView(View view) {
        loadingLayout = (LoadingLayout) rootView.findViewById(R.id.loadLayout);
        pullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.lv_recommend);
        adapter = new MyRecommendListAdapter(context, handler, strType);
        mListView = pullToRefreshListView.getRefreshableView();
        mListView.setAdapter(adapter);
        View headerView = View.inflate(context, R.layout.apply_head_view, null);
        // ListView reports header rows with id -1, so the click listener below works from id
        // rather than position.
        mListView.addHeaderView(headerView);
    }

    /**
     * 监听器
     */
    public void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id >= 0 test skips the header row. The id is then used directly as the index
                // into adapter.getList().
                if (id >= 0 && adapter.getList() != null && adapter.getList().size() > 0) {
                    MobclickAgent.onEvent(context, "A_TJLS_DJLB");
                    Intent intent = new Intent(context, ActivityMyRecommendDetail.class);
                    MyRecommendInfo recommendInfo = adapter.getList().get((int) id);
                    intent.putExtra("customerKid", recommendInfo.getF_WeiXinCustomerKid());
                    intent.putExtra("waitKid", recommendInfo.getF_WaitKid());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The reply arrives later as a handler message, so isrunning is cleared here first and set
     * back to true in handleMessage once data arrives.
     */
    public void initData() {
        getMyRecommendCustomer();
        ((MyRecommendListAdapter) adapter).isrunning = false;
    }

    @Override
    public void onReceive(BaseResponse result) {
        if (result.getCmd() == 301) {
            page = 1;
            getMyRecommendCustomer();
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == R.id.tb_get_my_recommend) {
            KResponseResult respData = (KResponseResult) msg.obj;
            // Only a result accepted by handleResult, with code 0 and non-null data, updates the
            // list. Any other outcome leaves the list and the timer as they were.
            if (handleResult(respData)) {
                if (respData.getCode() == 0) {//请求成功
                    List<MyRecommendInfo> infoList = (List<MyRecommendInfo>) respData.getData();
                    if (infoList != null) {
                        timeList.clear();
                        // This must run before the items are handed to the list, because it writes
                        // each item's process text and display time. The returned list holds one
                        // second count per item, in item order.
                        timeList = handleDisplayTime(infoList);
                        listViewNotifyDataSetChanged(infoList);
                        ((MyRecommendListAdapter) adapter).isrunning = true;
                        ((MyRecommendListAdapter) adapter).setJDList(timeList);
                        ((MyRecommendListAdapter) adapter).startTimer();
                    }
                }
            }

        }
        return false;
    }

    private void getMyRecommendCustomer() {
        Map<String, String> params = new HashMap<String, String>();
        // key is always the searchKeyword field, which this class never reassigns.
        params.put("PageIndex", page + "");
        params.put("dataType", strType);
        params.put("key", searchKeyword);
        // The TypeToken makes the parser build KResponseResult<List<MyRecommendInfo>>, the type
        // that handleMessage casts back.
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getMyPushedCustomerv1,
                R.id.tb_get_my_recommend, handler, new TypeToken<KResponseResult<List<MyRecommendInfo>>>() {
        }.getType());
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    //经过界定后返回Integer
    private List<Integer> handleDisplayTime(List<MyRecommendInfo> listNew) {
        // Returns one int per item, in list order. The value is the getDisMiao result for status 0
        // and for ordinary items, and 0 for status 12 or when a needed time is empty. Each time
        // string has its "T" replaced by a space before parsing.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < listNew.size(); i++) {
            int num_time = 0;
            String time = "";
            int F_Number = listNew.get(i).getF_Number();
            // Status 0 gets the fixed process text and the gap from server time to confirm time.
            // It skips setItemTime, so its item time is left untouched.
            if (F_Number == 0) {
                listNew.get(i).getF_ConfirmTime();
                listNew.get(i).setF_ProcessText("界定中");
                if (!TextUtils.isEmpty(listNew.get(i).getF_ConfirmTime()) && !TextUtils.isEmpty(listNew.get(i).getF_ServerTime())) {
                    String bigTime = listNew.get(i).getF_ConfirmTime().replace("T", " ");
                    String smallTime = listNew.get(i).getF_ServerTime().replace("T", " ");
                    num_time = DataString.getInstance().getDisMiao(bigTime, smallTime);
                }

            } else {
                // Shows the whole days left until the invalid time. A gap of 0 reads as today, and
                // a negative gap leaves the text empty.
                if (F_Number == 12) {
                    String bigTime = listNew.get(i).getF_WeiXinInvalidTime().replace("T", " ");
                    String smallTime = listNew.get(i).getF_ServerTime().replace("T", " ");
                    int dayGap = com.kakao.topbroker.utils.DataString.getDayGap(bigTime, smallTime);
                    if (dayGap == 0) {
                        time = "客户今天即将失效";
                    } else if (dayGap > 0) {
                        time = "客户" + dayGap + "天后即将失效";
                    }
                } else {//非倒计时
                    // Ages are bucketed in seconds: under 60 is "刚刚", then minutes, hours under
                    // 24, "昨天" under 48 hours, else a date slice. Example: 5400 gives 5400/60 =
                    // 90, not under 60, then 5400/3600 = 1, so "1小时前".
                    String old_time = listNew.get(i).getF_HappenTime();
                    // The last item's server time serves as "now" for every item. An empty happen
                    // time leaves num_time at 0, which picks "刚刚" before old_time is ever read.
                    if (!TextUtils.isEmpty(listNew.get(i).getF_HappenTime()) && !TextUtils.isEmpty(listNew.get(listNew.size() - 1).getF_ServerTime())) {
                        String bigTime = listNew.get(listNew.size() - 1).getF_ServerTime().replace("T", " ");
                        String smallTime = listNew.get(i).getF_HappenTime().replace("T", " ");
                        num_time = DataString.getInstance().getDisMiao(bigTime, smallTime);
                    }
                    //判断条目显示时间
                    if (num_time < 60)
                        time = "刚刚";
                    else if (num_time / 60 < 60)                             //分钟
                        time = num_time / 60 + "分钟前";
                    else if (num_time / (60 * 60) < 24)                     //小时
                        time = num_time / (60 * 60) + "小时前";
                    else if (num_time / (60 * 60) < 48) {                     //昨天
                        // For the form yyyy-MM-ddTHH:mm, substring(5, 10) is the MM-dd part.
                        if (old_time.length() > 10)
                            time = "昨天 " + old_time.substring(5, 10);
                        else
                            time = "昨天 ";
                    } else {
                        // substring(5, 16) yields MM-dd and HH:mm with the T replaced by a space.
                        // Shorter strings leave the text empty.
                        if (old_time.length() >= 16)
                            time = old_time.substring(5, 16).replace("T", " ");
                    }
                }
                listNew.get(i).setItemTime(time);
            }
            // Added for every item so the list stays index-aligned with listNew.
            list.add(num_time);
        }
        return list;
    }


}

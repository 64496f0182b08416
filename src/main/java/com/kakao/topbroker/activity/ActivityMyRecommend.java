/*
 * Shows the user's recommended customers in two modes: a pager of twelve status tabs, each backed
 * by its own fragment, and a keyword search list that takes the pager's place on screen. initView
 * builds the tab definitions first, then one fragment per definition, and wires the title bar's
 * search button. initData attaches the list adapter. A search request's reply comes back through
 * the handler into handleMessage, which converts each record's timestamps with handleDisplayTime
 * before handing the rows to the adapter and starting its timer. The search button, the rl_search
 * click and the back key swap the visibility of the search panel and the pager content.
 */
package com.kakao.topbroker.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.MyRecommendListAdapter;
import com.kakao.topbroker.fragment.FragmentMyRecommend;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.MyRecommendInfo;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.DataString;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.view.HeadBar;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.view.manager.PagerSlidingTabStrip;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds on ActivityAbsIPullToReView, whose adapter, page, handler, context, pullToRefreshListView
 * and loadingLayout fields are used here without being declared.
 */
public class ActivityMyRecommend extends ActivityAbsIPullToReView {

    private HeadBar header;
    private HeadTitle common_title_head;
    private ViewPager vp_recommend;
    private PagerSlidingTabStrip pagerTabStrip;
    private RelativeLayout ll_searchLayout;//搜索
    private EditText et_search;
    private RelativeLayout rl_search;
    private ListView listView;
    /**
     * Kept index-aligned with titleList: the fragment at position i is created from the dataType
     * of titleList entry i, and the pager adapter reads both lists by the same position.
     */
    private ArrayList<Fragment> fragmentList;//框架选项卡列表
    private List<Map<String, String>> titleList;//选项卡标题列表
    private List<MyRecommendInfo> recommendInfoList;
    private RelativeLayout rl_recommend_content;
    /**
     * Sent as dataType by every search request and passed to the list adapter; it is only assigned
     * here, so search always uses "0", the dataType of the first tab.
     */
    private String strType = "0";
    /**
     * Read by getMyRecommendCustomer when it builds the request and passed to the adapter with
     * setKey when results arrive, so it must be set before a request is sent.
     */
    private String searchKeyword = "";
    /**
     * Holds one seconds value per result row, in the same order as the rows, built by
     * handleDisplayTime and handed to the adapter through setJDList.
     */
    private List<Integer> timeList = new ArrayList<>();//时差列表

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_recommend);
    }

    @Override
    protected void initView() {
        // Logs an analytics event each time the screen is built.
        MobclickAgent.onEvent(context, "A_TJLS_SY");
        common_title_head = (HeadTitle) findViewById(R.id.header);
        vp_recommend = (ViewPager) findViewById(R.id.vp_recommend);
        pagerTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pst_tab);
        ll_searchLayout = (RelativeLayout) findViewById(R.id.ll_searchLayout);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);//搜索布局
        et_search = (EditText) findViewById(R.id.et_search);
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.plv_search);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        rl_recommend_content = (RelativeLayout) findViewById(R.id.rl_recommend_content);

        pagerTabStrip.setIndicatorColor(getResources().getColor(R.color.color_0091e8));
        pagerTabStrip.setTextColor(Color.parseColor("#666666"));
        pagerTabStrip.setBackgroundColor(Color.WHITE);
        pagerTabStrip.setSelectedTextColor(getResources().getColor(R.color.color_0091e8));
        pagerTabStrip.setTextSize(ScreenUtil.sp2px(16));

        //设置数据源
        titleList = new ArrayList<Map<String, String>>();//标题列表
        fragmentList = new ArrayList<Fragment>();//框架列表
        // Must run before the loop below, because the loop sizes fragmentList from titleList.
        getTitleInfo();//获取数据
        for (int i = 0; i < titleList.size(); i++) {
            // Each fragment gets only its tab's dataType string, for example "10" for position 2.
            fragmentList.add(FragmentMyRecommend.newInstance(titleList.get(i).get("dataType")));
        }
        // Set after fragmentList is full, because MyViewPagerAdapter reads its count and items
        // straight from that list.
        vp_recommend.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        pagerTabStrip.setViewPager(vp_recommend);
        // Opening search hides the pager, shows the search layout and empties both the input and
        // the previous result rows, so an earlier search never shows under a new one.
        common_title_head.setOtherBtnBg(R.drawable.btn_search_bg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "A_TJLS_SS");
                rl_recommend_content.setVisibility(View.GONE);
                ll_searchLayout.setVisibility(View.VISIBLE);//显示搜索layout
                et_search.setText("");//清空搜索文字
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
            }
        });
        common_title_head.setTitleTvString(getString(R.string.recommend_title));//设置标题
        String tag = getIntent().getStringExtra("tag");
        //定位到“有效”选项卡
        if ("validRecomend".equals(tag)) {
            // Index 2 is the 有效 entry in the order built by getTitleInfo.
            vp_recommend.setCurrentItem(2);
        }

    }

    @Override
    protected void initData() {
        // The adapter receives the activity's handler and strType "0".
        adapter = new MyRecommendListAdapter(context, handler, strType);
        listView = pullToRefreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        recommendInfoList = new ArrayList<>();//推荐列表对象
    }


    @Override
    protected void setListener() {
        rl_search.setOnClickListener(this);
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.getList() != null && adapter.getList().size() > 0) {
                    Intent intent = new Intent(context, ActivityMyRecommendDetail.class);
                    // The row id is used as an index into the adapter's list to read the customer
                    // and wait ids that the detail screen needs.
                    intent.putExtra("customerKid", ((MyRecommendListAdapter) adapter).getList().get((int) id).getF_WeiXinCustomerKid());
                    intent.putExtra("waitKid", ((MyRecommendListAdapter) adapter).getList().get((int) id).getF_WaitKid());
                    startActivity(intent);
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                @Override
                                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                                    InputMethodManager imm = (InputMethodManager) et_search.getContext()
                                                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                                                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                                                    //然后相应的在这里开启查询的方法
                                                    adapter.clear();
                                                    searchKeyword = et_search.getText().toString();
                                                    page = 1;
                                                    getMyRecommendCustomer();
                                                    return true;
                                                }
                                            }
        );
        pagerTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the tab order built in getTitleInfo. Each selected tab sends
                // its own analytics event; 即将失效 (3) and 失效 (6) have none.
                if (position == 0) {
                    MobclickAgent.onEvent(getApplicationContext(), "A_TJLS_QB");

                } else if (position == 1) {
                    MobclickAgent.onEvent(getApplicationContext(), "A_TJLS_JDZ");

                } else if (position == 2) {
                    MobclickAgent.onEvent(getApplicationContext(), "A_TJLS_YX");

                } else if (position == 4) {
                    MobclickAgent.onEvent(getApplicationContext(), "A_TJLS_WX");

                } else if (position == 5) {
                    MobclickAgent.onEvent(getApplicationContext(), "A_TJLS_LS");

                } else if (position == 6) {

                } else if (position == 7) {
                    MobclickAgent.onEvent(getApplicationContext(), "A_TJLS_DK");

                } else if (position == 8) {
                    MobclickAgent.onEvent(getApplicationContext(), "A_TJLS_DF");

                } else if (position == 9) {
                    MobclickAgent.onEvent(getApplicationContext(), "A_TJLS_RC");

                } else if (position == 10) {
                    MobclickAgent.onEvent(getApplicationContext(), "A_TJLS_RG");

                } else if (position == 11) {
                    MobclickAgent.onEvent(getApplicationContext(), "A_TJLS_CJ");

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only the reply tagged with the same id passed to HttpNewUtils is handled here; any reply
        // whose code is not 0 leaves the list unchanged.
        if (msg.what == R.id.tb_get_my_recommend) {
            KResponseResult result = (KResponseResult) msg.obj;
            if (result != null && result.getCode() == 0) {
                // The unchecked cast relies on the TypeToken given in getMyRecommendCustomer,
                // which declares the data as a list of MyRecommendInfo.
                List<MyRecommendInfo> infoList = (List<MyRecommendInfo>) result.getData();
                ((MyRecommendListAdapter) adapter).setKey(searchKeyword);
                timeList.clear();
                recommendInfoList.clear();
                // handleDisplayTime also writes display text into the records, so it runs before
                // they are copied into recommendInfoList.
                timeList = handleDisplayTime(infoList);
                // recommendInfoList is cleared and refilled on each reply, so it always holds the
                // rows of the latest reply only.
                recommendInfoList.addAll(infoList);
                ((MyRecommendListAdapter) adapter).setJDList(timeList);
                listViewNotifyDataSetChanged(recommendInfoList);
                ((MyRecommendListAdapter) adapter).isrunning = true;
                ((MyRecommendListAdapter) adapter).startTimer();
            }
        }
        // Returning false leaves the message not marked as consumed.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Closing the search panel puts the pager back without clearing the results already
        // loaded.
        if (v.getId() == rl_search.getId()) {
            ll_searchLayout.setVisibility(View.GONE);//隐藏搜索框
            rl_recommend_content.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void requestData() {
        // Runs the same request as the search box, with the current page and keyword.
        getMyRecommendCustomer();
    }

    /**
     * Defines the twelve tabs in display order: pageTag equals the tab's position, while dataType
     * is the value sent for that tab and does not rise with position ("15" sits at position 6,
     * after "25").
     */
    private void getTitleInfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("dataType", "0");
        map.put("pageTag", "0");
        map.put("title", "全部");
        titleList.add(map);

        Map<String, String> map1 = new HashMap<String, String>();
        map1.put("dataType", "1");
        map1.put("pageTag", "1");
        map1.put("title", "界定中");
        titleList.add(map1);

        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("dataType", "10");
        map2.put("pageTag", "2");
        map2.put("title", "有效");
        titleList.add(map2);

        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("dataType", "12");
        map3.put("pageTag", "3");
        map3.put("title", "即将失效");
        titleList.add(map3);

        Map<String, String> map4 = new HashMap<String, String>();
        map4.put("dataType", "20");
        map4.put("pageTag", "4");
        map4.put("title", "无效");
        titleList.add(map4);

        Map<String, String> map5 = new HashMap<String, String>();
        map5.put("dataType", "25");
        map5.put("pageTag", "5");
        map5.put("title", "流失");
        titleList.add(map5);

        Map<String, String> map6 = new HashMap<String, String>();
        map6.put("dataType", "15");
        map6.put("pageTag", "6");
        map6.put("title", "失效");
        titleList.add(map6);

        Map<String, String> map7 = new HashMap<String, String>();
        map7.put("dataType", "30");
        map7.put("pageTag", "7");
        map7.put("title", "带看");
        titleList.add(map7);

        Map<String, String> map8 = new HashMap<String, String>();
        map8.put("dataType", "40");
        map8.put("pageTag", "8");
        map8.put("title", "到访");
        titleList.add(map8);

        Map<String, String> map9 = new HashMap<String, String>();
        map9.put("dataType", "50");
        map9.put("pageTag", "9");
        map9.put("title", "认筹");
        titleList.add(map9);

        Map<String, String> map10 = new HashMap<String, String>();
        map10.put("dataType", "60");
        map10.put("pageTag", "10");
        map10.put("title", "认购");
        titleList.add(map10);

        Map<String, String> map11 = new HashMap<String, String>();
        map11.put("dataType", "70");
        map11.put("pageTag", "11");
        map11.put("title", "成交");
        titleList.add(map11);
    }

    /**
     * Sends a GET with PageIndex, dataType and key; the reply goes to handler under
     * R.id.tb_get_my_recommend and is parsed as a list of MyRecommendInfo.
     */
    private void getMyRecommendCustomer() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("PageIndex", page + "");
        params.put("dataType", strType);
        params.put("key", searchKeyword);

        HttpNewUtils httpPostUtils = new HttpNewUtils(
                context, params, HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getMyPushedCustomerv1, R.id.tb_get_my_recommend,
                handler, new TypeToken<KResponseResult<List<MyRecommendInfo>>>() {
        }.getType());
        // No loading indicator is shown by HttpNewUtils for this request.
        httpPostUtils.setLoading(false);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }

    //拿到最后一条数据的serverTime，与超过界定期以外的日期运算，得到结果更新列表
    private List<Integer> handleDisplayTime(List<MyRecommendInfo> listNew) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < listNew.size(); i++) {
            int num_time = 0;
            // Rows with F_Number 0 get the process text 界定中 and the value confirm time minus the
            // last serverTime, computed with getDisMiao; no item time text is set for them.
            if (listNew.get(i).getF_Number() == 0) {//界定中的数据
                listNew.get(i).getF_ConfirmTime();
                listNew.get(i).setF_ProcessText("界定中");
                if (!TextUtils.isEmpty(listNew.get(i).getF_ConfirmTime()) &&
                        !TextUtils.isEmpty(listNew.get(listNew.size() - 1).getF_ServerTime())) {
                    String bigTime = listNew.get(i).getF_ConfirmTime().replace("T", " ");
                    String smallTime = listNew.get(listNew.size() - 1).getF_ServerTime().replace("T", " ");
                    num_time = DataString.getInstance().getDisMiao(bigTime, smallTime);
                } else {
                    num_time = 0;
                }
            } else {//正常非界定中的数据
                String oldTime = listNew.get(i).getF_HappenTime();
                if (!TextUtils.isEmpty(listNew.get(i).getF_HappenTime()) &&
                        !TextUtils.isEmpty(listNew.get(listNew.size() - 1).getF_ServerTime())) {
                    // Other rows get the last serverTime minus their happen time, with the "T"
                    // separators turned into spaces before the difference is taken.
                    String bigTime = listNew.get(listNew.size() - 1).getF_ServerTime().replace("T", " ");
                    String smallTime = listNew.get(i).getF_HappenTime().replace("T", " ");
                    num_time = DataString.getInstance().getDisMiao(bigTime, smallTime);
                } else {
                    num_time = 0;
                }
                //设置转化的时间，以显示
                String time = "";
                // The value is treated as seconds. For example, 5400 gives 5400/60 = 90, which is
                // not below 60; 5400/3600 = 1 is below 24, so the text is "1小时前". 100000 gives 27
                // hours and falls into the 昨天 branch.
                if (num_time < 60) //不到一分钟
                {
                    time = "刚刚";
                } else if (num_time / 60 < 60) {
                    time = num_time / 60 + "分钟前";
                } else if (num_time / 3600 < 24) {
                    time = num_time / 3600 + "小时前";
                } else if (num_time / 3600 < 48) {
                    // Characters 5 to 9 of the raw happen-time string are appended when the string
                    // is longer than 10; otherwise only 昨天 and a space are shown.
                    if (oldTime.length() > 10) {
                        time = "昨天" + " " + oldTime.substring(5, 10);
                    } else {
                        time = "昨天" + " ";
                    }
                } else if (num_time / 3600 >= 48) {
                    if (oldTime.length() >= 16) {
                        time = oldTime.substring(5, 16).replace("T", " ");//截取本来的字符串
                    }
                }
                //设置转化后的显示时间
                listNew.get(i).setItemTime(time);
            }
            // Added for every row, including the 界定中 rows, so the list stays aligned with the
            // records.
            list.add(num_time);
        }
        return list;
    }


    //复写监听后退键，判断搜索框是否在显示
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open search panel and consumes the key; only when the panel is
        // hidden does the default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && ll_searchLayout.getVisibility() == View.VISIBLE) {
            ll_searchLayout.setVisibility(View.GONE);//隐藏搜索窗口
            rl_recommend_content.setVisibility(View.VISIBLE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves the prebuilt fragments by position and takes each tab label from the matching
     * titleList entry's title.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position).get("title");
        }
    }
}

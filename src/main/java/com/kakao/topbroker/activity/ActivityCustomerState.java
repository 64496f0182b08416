/*
 * Lists the customers at one deal stage; the "tag" extra picks which stage, and with it the
 * endpoint and the title. initData fetches the list with a loading indicator, and each
 * pull-to-refresh fetches it again through requestData without one. Replies come back through the
 * handler. handleMessage sorts them with MyComparator, runs CustomerUtils.isFirstAbc over them,
 * and passes them to the base class's list refresh. The search button hands the loaded list to
 * ActivityCustomerSearch, which then filters it locally instead of querying the server.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.CustomerAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.CustomerUtils;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.vo.CustomerInfo;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.kakao.topbroker.utils.ActivityForResultCode;

public class ActivityCustomerState extends ActivityAbsIPullToReView {

    private HeadTitle headTitle;
    private RelativeLayout lyRecentContact;
    private ListView customerListView;
    private Intent intent;
    private int type;
    /**
     * One of four string resource ids: tb_recommend_valid, tb_visited, tb_renchoued or tb_dealed.
     */
    private int tag;
    /**
     * Latest loaded list. It becomes null when a reply has a non-zero code, which makes the search
     * button show "没有客户可搜索".
     */
    private List<CustomerInfo> customerInfos;
    private String url;
    private String buildingKid;
    /**
     * Sent as the search and key parameters on every request and not reassigned in this class.
     */
    private String search = "";
    private String key = "";
    /**
     * Same value as the literal "customer" extra key used when passing a customer below.
     */
    public static final String CUSTOMERINFO = "customer";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_customer_state);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        // pullToRefreshListView, loadingLayout and adapter are inherited fields; they are assigned
        // here for the base class to use.
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_customer);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);

        customerListView = pullToRefreshListView.getRefreshableView();
        adapter = new CustomerAdapter(context, handler);
        customerListView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Allows pulling only from the top, so a pull always refreshes the list rather than
        // loading more.
        mode = PullToRefreshBase.Mode.PULL_FROM_START;
        intent = getIntent();
        type = intent.getIntExtra("type", 0);
        tag = intent.getIntExtra("tag", 0);
        buildingKid = intent.getStringExtra("buildingKid");
        // url is set only when tag matches one of these four ids. This must happen before the
        // getCustomer call below, because the request reads url.
        if (tag == R.string.tb_recommend_valid) {
            url = ConfigMe.getInstance().getMyValidCustomerList;
            headTitle.setTitleTvString(getResources().getString(R.string.tb_recommend_valid));
        }
        if (tag == R.string.tb_visited) {
            url = ConfigMe.getInstance().getMyComeCustomerList;
            headTitle.setTitleTvString(getResources().getString(R.string.tb_visited));
        }
        if (tag == R.string.tb_renchoued) {
            url = ConfigMe.getInstance().getMyTickCustomerList;
            headTitle.setTitleTvString(getResources().getString(R.string.tb_renchoued));
        }
        if (tag == R.string.tb_dealed) {
            url = ConfigMe.getInstance().getMyBusinessCustomerList;
            headTitle.setTitleTvString(getResources().getString(R.string.tb_dealed));
        }
        getCustomer(true);
    }

    @Override
    protected void setListener() {
        headTitle.setOtherBtn2Bg(R.drawable.btn_search_bg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityCustomerState.this, ActivityCustomerSearch.class);
                // The cast needs the list's runtime class to be Serializable for the extra to be
                // stored.
                if (customerInfos != null && customerInfos.size() > 0) {
                    intent.putExtra("customerInfos", (Serializable) customerInfos);
                    ActivityManager.getManager().goTo(ActivityCustomerState.this, intent);
                } else {
                    ToastUtil.showMessage(ActivityCustomerState.this.getApplicationContext(), "没有客户可搜索");
                }

            }
        });
        customerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerInfo customerInfo = (CustomerInfo) parent.getAdapter().getItem(position);
                if (R.id.tb_select_customer == type) {
                    // Reuses the launching intent, so the result carries the caller's extras plus
                    // "customer".
                    Intent intent = getIntent();
                    intent.putExtra("customer", customerInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("customer", customerInfo);
                    intent.setClass(ActivityCustomerState.this, ActivityCustomerDetails.class);
                    startActivityForResult(intent, ActivityForResultCode.REQUEST_CUSTOMER_DETAILS);
                }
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

        if (msg.what == R.id.tb_get_customer_state) {
            KResponseResult<List<CustomerInfo>> result = (KResponseResult<List<CustomerInfo>>) msg.obj;
            // A null result is ignored. Any other result first resets the list, so a non-zero code
            // refreshes the view with null.
            if (result != null) {
                customerInfos = null;
                if (result.getCode() == 0) {
                    customerInfos = result.getData();
                    Collections.sort(customerInfos, new MyComparator());
                    CustomerUtils.isFirstAbc(customerInfos);
                }
                listViewNotifyDataSetChanged(customerInfos);
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 自定义comparator 实现排序
     */
    public static class MyComparator implements Comparator<CustomerInfo> {
        /**
         * "@" sorts before everything and "#" after everything. Other values with a first
         * character outside 'A'..'z' sort in reverse order, and the rest sort in ascending order.
         * For example, "@" vs "C" gives -1, "C" vs "#" gives -1, and "B" vs "A" gives 1, so A
         * comes before B.
         */
        @Override
        public int compare(CustomerInfo o1, CustomerInfo o2) {
            if (o1.getF_FirstABC().equals(o2.getF_FirstABC())) {
                return 0;
            }
            if (o1.getF_FirstABC().equals("@") || o2.getF_FirstABC().equals("#")) {
                return -1;
            }
            if (o1.getF_FirstABC().equals("#") || o2.getF_FirstABC().equals("@")) {
                return 1;
            }
            if ((o1.getF_FirstABC().charAt(0) < 'A' || o1.getF_FirstABC().charAt(0) > 'z')//不是ABC字母
                    || (o2.getF_FirstABC().charAt(0) < 'A' || o2.getF_FirstABC().charAt(0) > 'z')) {
                // Example: "1" vs "2" both fall below 'A', so the result is -("1".compareTo("2"))
                // = 1, which puts "2" ahead of "1".
                return -o1.getF_FirstABC().compareTo(o2.getF_FirstABC());
            }
            return o1.getF_FirstABC().compareTo(o2.getF_FirstABC());//以A-Z顺序排序
        }
    }

    /**
     * 接口获取客户
     */
    private void getCustomer(boolean open) {
        // page is inherited from the base class. The reply is tagged R.id.tb_get_customer_state
        // and parsed as a plain list of CustomerInfo.
        Map<String, String> params = new HashMap<>();
        params.put("PageIndex", "" + page);
        params.put("search", search);
        params.put("key", key);
        params.put("BuildingKid", buildingKid);
        HttpNewUtils httpUtils =
                new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
                        url,
                        R.id.tb_get_customer_state, handler,
                        new TypeToken<KResponseResult<List<CustomerInfo>>>() {
                        }.getType());
        // The loading indicator is shown only for the first load from initData.
        httpUtils.setLoading(open);
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();
    }

    @Override
    public void requestData() {
        // Pull-to-refresh reloads through the same request, without the loading indicator.
        getCustomer(false);
    }
}

/*
 * Shows the broker's customers in a pull-to-refresh list that is indexed by an alphabet side bar,
 * with newly added customers placed first under their own section label. One GET request fills the
 * list, and its reply comes back through handleMessage, which merges the two returned lists and
 * passes the result to the base class for display. The integer extra "type" switches between two
 * modes: in browsing mode a tap opens the customer's details; in selection mode a tap, or a pick
 * made in the search or recent-contact screens, is returned to the caller under the "customer"
 * extra and the screen finishes. A long press offers follow-up or a phone call, and a call also
 * posts a contact record.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.CustomerAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.CustomerDetails;
import com.kakao.topbroker.vo.CustomerInfo;
import com.kakao.topbroker.vo.CustomerList;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.common.support.view.citylist.SideBar;
import com.telnono.main.baseplatform.adapter.DialogListAdapter;
import com.telnono.main.baseplatform.interfaces.ActivityAbsIPullToReView;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.PhoneUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.view.manager.LoadingLayout;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.kakao.topbroker.utils.ActivityForResultCode;

public class ActivityCustomer extends ActivityAbsIPullToReView {

    private ListView customerListView;

    public final static String CUSTOMERINFO = "customer";
    /**
     * Extra key under which the adapter's whole current list is handed to the search screen.
     */
    public final static String CUSTOMER_LIST = "customerInfos";

    private RelativeLayout lyRecentContact;
    private SideBar sideBar;
    private TextView dialog;
    private HeadTitle headTitle;
    /**
     * Selection mode when it equals the resource id R.id.tb_select_customer; the default of 0 read
     * in initData means browsing mode.
     */
    private int type;

    /**
     * 客户List
     */
    private List<CustomerInfo> customerInfos;
    /**
     * Built by handleMessage as the response's new-customer list with the regular list appended;
     * it keeps its last value when a later load fails.
     */
    private List<CustomerInfo> customerNews; // 新客户+客户信息
    private DialogListAdapter dialogListAdapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_customer);
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(context, "A_KHGL_SY");
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        headTitle.setTitleTvString(getResources().getString(R.string.tb_customer_manage));
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_customer);
        loadingLayout = (LoadingLayout) findViewById(R.id.loadLayout);
        customerListView = pullToRefreshListView.getRefreshableView();
        adapter = new CustomerAdapter(context, handler);
        customerListView.setAdapter(adapter);
        sideBar = (SideBar) this.findViewById(R.id.sidebar);
        dialog = (TextView) this.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        // The inflated header holds the recent-contacts row. Because it is a list header, list
        // rows are offset by the header count, which the click listeners and the side bar account
        // for.
        View view = View.inflate(context, R.layout.customer_head_view, null);
        lyRecentContact = (RelativeLayout) view.findViewById(R.id.rl_last_customers);
        customerListView.addHeaderView(view);
    }

    @Override
    protected void initData() {
        // Allows only the pull-down refresh, which calls requestData; there is no pull-up loading
        // of further pages.
        mode = PullToRefreshBase.Mode.PULL_FROM_START;
        type = getIntent().getIntExtra("type", 0);
        getCustomer(true);
    }

    @Override
    protected void setListener() {
        // Every view used in this method is assigned in initView, so initView must run before
        // setListener.
        headTitle.setOtherBtnBg(R.drawable.ico_add_customer, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "A_KHGL_XZ");
                ActivityManager.getManager().goTo(ActivityCustomer.this,
                    ActivityAddCustomer.class);
            }
        });

        headTitle.setOtherBtn2Bg(R.drawable.btn_search_bg,
            new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "A_KHGL_SS");
                    // Only in selection mode is a result awaited; the chosen customer comes back
                    // through onActivityResult under REQUEST_SELECT_CUSTOMER.
                    if (R.id.tb_select_customer == type) {
                        Intent intent = new Intent(ActivityCustomer.this,
                            ActivityCustomerSearch.class);
                        intent.putExtra("type", type);
                        // The adapter's list is cast to Serializable, so it must be a serializable
                        // list such as an ArrayList, otherwise the cast throws a
                        // ClassCastException.
                        intent.putExtra(CUSTOMER_LIST,
                            (Serializable) (adapter.getList()));
                        ActivityManager.getManager().goFoResult(
                            ActivityCustomer.this, intent,
                            ActivityForResultCode.REQUEST_SELECT_CUSTOMER);
                    } else {
                        Intent intent = new Intent(ActivityCustomer.this,
                            ActivityCustomerSearch.class);
                        intent.putExtra(CUSTOMER_LIST,
                            (Serializable) (adapter.getList()));
                        ActivityManager.getManager().goTo(
                            ActivityCustomer.this, intent);
                    }
                }
            });

        customerListView
            .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The id, not the position, is checked and then used as the list index. Header
                    // rows get id -1 from the ListView's header wrapper. Real rows get the
                    // adapter's own id, which must equal their index in adapter.getList().
                    if (0 <= id) {
                        MobclickAgent.onEvent(context, "A_KHGL_DJLB");
                        CustomerInfo customerInfo = (CustomerInfo) adapter.getList().get(
                            (int) id);
                        if (R.id.tb_select_customer == type) {
                            // Reuses the launching intent, so the caller gets its own extras back
                            // together with the chosen customer.
                            Intent intent = getIntent();
                            intent.putExtra(CUSTOMERINFO, customerInfo);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra(CUSTOMERINFO, customerInfo);
                            intent.setClass(ActivityCustomer.this,
                                ActivityCustomerDetails.class);
                            startActivityForResult(intent,
                                ActivityForResultCode.REQUEST_CUSTOMER_DETAILS);
                        }
                    }
                }
            });

        customerListView
            .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent,
                                               View view, int position, long id) {
                    // Same header filter and id-as-index rule as the click listener above.
                    if (0 <= id) {
                        CustomerInfo customerInfo = (CustomerInfo) adapter.getList().get((int) id);
                        // Copies only the fields that the follow-up and call actions use. The kid
                        // is a String here and must parse as an int, or parseInt throws a
                        // NumberFormatException.
                        CustomerDetails customerDetails = new CustomerDetails();
                        customerDetails.setF_PicUrl(customerInfo.getF_PicUrl());
                        customerDetails.setF_Title(customerInfo.getF_Title());
                        customerDetails.setF_Phone(customerInfo.getF_Phone());
                        customerDetails.setF_Sex(customerInfo.getF_Sex());
                        customerDetails.setF_Level(customerInfo.getF_Level());
                        customerDetails.setKid(Integer.parseInt(customerInfo.getKid()));
                        dialogShow(customerDetails);
                    }
                    // Returning true consumes the long press, so it is not also handled as a
                    // click.
                    return true;
                }
            });

        lyRecentContact.setOnClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = ((CustomerAdapter) (adapter)).getPositionForSection(s.charAt(0));
                // -1 means no section starts with that letter. Otherwise the header count is
                // added, because setSelection counts header rows too; for example, a letter first
                // found at adapter index 4 with two header views selects row 6.
                if (position != -1) {
                    customerListView.setSelection(position + customerListView.getHeaderViewsCount());
                }
            }
        });

    }

    /**
     * 长按对话框显示
     */
    private void dialogShow(final CustomerDetails customerInfo) {
        // A fresh adapter and popup are built on every long press.
        dialogListAdapter = new DialogListAdapter(context, handler);
        LinearLayout rl = (LinearLayout) inflater.inflate(R.layout.view_popup_list, null);
        ListView lv_pop = (ListView) rl.findViewById(R.id.lv_popup);
        lv_pop.setAdapter(dialogListAdapter);
        List<String> popList = new ArrayList<>();
        popList.add("跟进");
        popList.add("联系");
        // Row 0 is follow-up and row 1 is calling; the click listener below depends on this order.
        dialogListAdapter.clearTo(popList);

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("请选择操作");
        builder.setContentView(rl);
        // This final local named dialog hides the TextView field of the same name, so inside the
        // listener it refers to the popup.
        final CustomDialog dialog = builder.createListDialog();//设定列表样式
        dialog.show();

        lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {
                if (i == 0) {//客户跟进
                    MobclickAgent.onEvent(context, "A_KHGL_GJ");
                    Intent intent = new Intent();
                    // The literal "customer" is the same key as CUSTOMERINFO.
                    intent.putExtra("customer", customerInfo);
                    intent.setClass(ActivityCustomer.this, ActivityCustomerFollow.class);
                    startActivityForResult(intent, ActivityForResultCode.REQUEST_FOLLOW_CUSTOMER);
                } else {
                    MobclickAgent.onEvent(context, "A_KHGL_DH");
                    PhoneUtils.CallPhone(ActivityCustomer.this, StringUtil.nullOrString(customerInfo.getF_Phone()));
                    addCall(customerInfo);
                }
                // Both choices close the popup after acting.
                dialog.dismiss();
            }
        });
    }

    /**
     * 添加联系统计
     */
    private void addCall(CustomerDetails customerInfo) {
        // With a null customer, no request is sent.
        if (null != customerInfo) {
            Map<String, String> params = new HashMap<>();
            params.put("BrokerCustomerKid", customerInfo.getKid() + "");
            HttpNewUtils httpUtils = new HttpNewUtils(context, params,
                HttpRequest.HttpMethod.POST,
                ConfigMe.getInstance().addRecentCustomer,
                R.id.tb_add_call, handler,
                new TypeToken<KResponseResult>() {
                }.getType());

            // Posted without a loading overlay; the reply arrives on handler as tb_add_call, which
            // this class's handleMessage does not handle.
            httpUtils.setLoading(false);
            HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
            httpProxy.httpRequest();
        }
    }


    @Override
    protected void processLogic() {
    }

    @Override
    public void onReceive(BaseResponse msg) {
        // Command 301 triggers the same full reload as returning from details with RESULT_OK.
        if (msg.getCmd() == 301) {
            // page is reset for the base class; getCustomer itself sends no page parameter, so the
            // whole list is fetched each time.
            page = 1;
            getCustomer(true);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == R.id.tb_get_customer_list) {
            KResponseResult<CustomerList> result = (KResponseResult) msg.obj;
            // Only when the base-class handleResult check passes is the list refreshed at all.
            if (handleResult(result)) {
                if (null != result && 0 == result.getCode()) {
                    customerInfos = result.getData().getListItme();
                    customerNews = result.getData().getListNew();
                    if (customerNews != null) {
                        for (int i = 0; i < customerNews.size(); i++) {
                            // Overwriting the first-letter field with a fixed label puts every new
                            // customer into one section, and that section sits at the top because
                            // new customers come first in the merged list.
                            customerNews.get(i).setF_FirstABC("新客户");
                        }
                    } else {
                        customerNews = new ArrayList<CustomerInfo>();
                    }
                    if (customerInfos != null) {
                        // addAll extends the list object taken from the response. For example, 2
                        // new and 5 regular customers give 7 rows, with the first 2 labeled.
                        customerNews.addAll(customerInfos);
                    }

                }
                // When the code is non-zero, customerNews still holds the previous merged list, or
                // null before any successful load, and that is what gets shown.
                listViewNotifyDataSetChanged(customerNews);
            }
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_last_customers:
                //点击进入近期联系人列表
                Intent intent = new Intent(ActivityCustomer.this, ActivityRecentContact.class);
                intent.putExtra("type", type);
                // Always started for a result with REQUEST_SELECT_CUSTOMER, even in browsing mode;
                // a customer picked there is forwarded to this screen's caller by
                // onActivityResult.
                ActivityManager.getManager().goFoResult(ActivityCustomer.this, intent,
                    ActivityForResultCode.REQUEST_SELECT_CUSTOMER);
                break;
        }
    }


    /**
     * 获取客户信息
     */
    private void getCustomer(boolean isLoading) {
        Map<String, String> params = new HashMap<String, String>();
        // Fixed query values; only the loading flag changes between calls.
        params.put("sort", "abc");
        params.put("search", "1");
        params.put("key", "");
        // The reply is posted to handler with what set to tb_get_customer_list and is consumed by
        // handleMessage.
        HttpNewUtils httpUtils = new HttpNewUtils(context, params,
            HttpRequest.HttpMethod.GET,
            ConfigMe.getInstance().getMyCustomerListV1,
            R.id.tb_get_customer_list, this.handler,
            new TypeToken<KResponseResult<CustomerList>>() {
            }.getType());
        httpUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the details screen reloads the whole list with the loading overlay.
        if (ActivityForResultCode.REQUEST_CUSTOMER_DETAILS == requestCode
            && RESULT_OK == resultCode) {
            page = 1;
            getCustomer(true);
        } else if (ActivityForResultCode.REQUEST_SELECT_CUSTOMER == requestCode
            && RESULT_OK == resultCode) {
            // A pick from the search or recent-contact screen is passed on to this screen's caller
            // through the launching intent, and then this screen finishes. If the returned intent
            // or its customer extra is null, the screen stays open.
            if (null != data) {
                CustomerInfo customerInfo = (CustomerInfo) data
                    .getSerializableExtra(CUSTOMERINFO);
                if (null != customerInfo) {
                    Intent intent = getIntent();
                    intent.putExtra(CUSTOMERINFO, customerInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void requestData() {
        // A pull-down refresh reloads the list without the loading overlay.
        getCustomer(false);
    }

    @Override
    public void getDefaultConfig() {
        // Points the base-class default image and message at the no-customer resources.
        defaultImg = R.drawable.ico_no_client_default;
        defaultMsg = R.string.no_clilent;
    }
}

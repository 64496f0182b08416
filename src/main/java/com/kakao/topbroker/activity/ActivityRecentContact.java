/*
 * Lists the broker's recent customers fetched from the server. A tap picks a customer or opens its
 * details, and a long press offers follow-up or a phone call. initData reads the "type" extra and
 * calls getRecentContact. handleMessage fills the adapter and switches between the list and the
 * empty layout. The list is fetched again whenever a command-301 broadcast arrives through
 * onReceive.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.CustomerAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.utils.ToastUtil;
import com.kakao.topbroker.vo.CustomerDetails;
import com.kakao.topbroker.vo.CustomerInfo;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.adapter.DialogListAdapter;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.PhoneUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.CustomDialog;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.kakao.topbroker.utils.ActivityForResultCode;

/**
 * File Description: 最近联系人
 */
public class ActivityRecentContact extends BaseNewActivity {
    private HeadTitle headTitle;
    private CustomerAdapter adapter;
    private List<CustomerInfo> customerInfos;//最近联系人列表
    private ListView customerListView;//最近联系人
    private LinearLayout lyDefault;
    private DialogListAdapter dialogListAdapter;
    /**
     * Mode taken from the "type" extra, defaulting to 0; when it equals R.id.tb_select_customer, a
     * tap returns the customer to the caller instead of opening details.
     */
    private int type;

    @Override
    protected void loadViewLayout() {

        setContentView(R.layout.activity_recent_contact);
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(context, "A_KHGL_ZJLXR");
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);

        customerListView = (ListView) findViewById(R.id.lv_recent);
        adapter = new CustomerAdapter(context, handler);
        customerListView.setAdapter(adapter);
        lyDefault = (LinearLayout) findViewById(R.id.rl_default);

    }

    @Override
    protected void initData() {
        type = getIntent().getIntExtra("type", 0);
        getRecentContact();

    }

    @Override
    protected void setListener() {

        headTitle.setTitleTvString(getResources().getString(R.string.tb_recent_contact));
        customerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerInfo customerInfo = (CustomerInfo) parent.getAdapter().getItem(position);

                // Selection mode: the customer goes back on the launching intent with RESULT_OK,
                // and the screen closes.
                if (R.id.tb_select_customer == type) {
                    Intent intent = getIntent();
                    intent.putExtra("customer", customerInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Browse mode: opens the customer details screen for a result.
                    Intent intent = new Intent();
                    intent.putExtra("customer", customerInfo);
                    intent.setClass(ActivityRecentContact.this, ActivityCustomerDetails.class);
                    startActivityForResult(intent, ActivityForResultCode.REQUEST_CUSTOMER_DETAILS);
                }
            }
        });
        customerListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the fields that the follow-up and call actions need into a
                // CustomerDetails; Integer.parseInt throws NumberFormatException if the kid string
                // is not a whole number.
                CustomerInfo customerInfo = (CustomerInfo) parent.getAdapter().getItem(position);
                CustomerDetails customerDetails = new CustomerDetails();
                customerDetails.setF_PicUrl(customerInfo.getF_PicUrl());
                customerDetails.setF_Title(customerInfo.getF_Title());
                customerDetails.setF_Phone(customerInfo.getF_Phone());
                customerDetails.setF_Sex(customerInfo.getF_Sex());
                customerDetails.setF_Level(customerInfo.getF_Level());
                customerDetails.setKid(Integer.parseInt(customerInfo.getKid()));
                dialogShow(customerDetails);
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });

    }

    /**
     * Builds a two-entry dialog: index 0 opens the follow-up screen, any other index dials the
     * customer's phone, and the dialog closes after either choice.
     */
    private void dialogShow(final CustomerDetails customerInfo) {

        dialogListAdapter = new DialogListAdapter(context, handler);
        LinearLayout rl = (LinearLayout) inflater.inflate(R.layout.view_popup_list, null);

        final ListView lv_pop = (ListView) rl.findViewById(R.id.lv_popup);
        lv_pop.setAdapter(dialogListAdapter);
        List<String> popList = new ArrayList<>();
        popList.add("跟进");
        popList.add("联系");
        dialogListAdapter.clearTo(popList);
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("请选择操作");
        builder.setContentView(rl);
        final CustomDialog dialog = builder.createListDialog();
        dialog.show();
        lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("customer", customerInfo);
                    intent.setClass(ActivityRecentContact.this, ActivityCustomerFollow.class);
                    startActivityForResult(intent, ActivityForResultCode.REQUEST_FOLLOW_CUSTOMER);
                } else {
                    PhoneUtils.CallPhone(ActivityRecentContact.this, StringUtil.nullOrString(customerInfo.getF_Phone()));
                }
                dialog.dismiss();
            }
        });

    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {
        // Command 301 is the broadcast sent after a hidden phone is completed on the QR screen, so
        // the list is fetched again to show fresh data.
        if (message.getCmd() == 301) {
            getRecentContact();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message obj is cast to a list result before its id is checked; a null obj shows an
        // error toast whatever the id.
        KResponseResult<List<CustomerInfo>> result = (KResponseResult<List<CustomerInfo>>) msg.obj;
        if (result == null) {
            ToastUtil.showMessage(context, "请求数据出错");
        } else if (R.id.tb_get_recent == msg.what) {

            // A non-zero code leaves the current list and visibility unchanged.
            if (result.getCode() == 0) {
                customerInfos = result.getData();
                adapter.setSkipSectionHeaders(true);
                adapter.clearTo(customerInfos);
                // Null or empty data shows the default layout instead of the list; for example, a
                // reply with zero customers hides the ListView.
                if (customerInfos != null && customerInfos.size() > 0) {
                    customerListView.setVisibility(View.VISIBLE);
                    lyDefault.setVisibility(View.GONE);
                } else {
                    customerListView.setVisibility(View.GONE);
                    lyDefault.setVisibility(View.VISIBLE);
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    private void getRecentContact() {
        // No parameters are sent; the reply is routed to handleMessage under R.id.tb_get_recent.
        Map<String, String> params = new HashMap<>();
        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET,
                ConfigMe.getInstance().getRecentCustomer, R.id.tb_get_recent, handler, new TypeToken<KResponseResult<List<CustomerInfo>>>() {
        }.getType());
        httpUtils.setLoadingStr("加载中");
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);

        httpProxy.httpRequest();
    }


}

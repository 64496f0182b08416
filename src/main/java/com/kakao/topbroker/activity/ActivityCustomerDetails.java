/*
 * Shows one customer's details fetched from the server, keyed by the kid of the CustomerInfo
 * passed in the "customer" extra. initData starts a GET, and its reply comes back through
 * handleMessage, which fills the header fields, phone rows, avatar, linked-building list and the
 * record rows picked by source type. The fetched CustomerDetails is kept in a field and read later
 * by the click handlers for calling, following and editing. Following and editing are started for
 * a result, and a RESULT_OK reply triggers a fresh fetch. Deleting goes through a confirm dialog
 * and a GET; on success it notifies TViewWatcher observers and closes the screen.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.activity.HomeHelperActivity;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.CustomerToBuildAdapter;
import com.kakao.topbroker.enumtype.CustomerType;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.CustomerDetails;
import com.kakao.topbroker.vo.CustomerInfo;
import com.kakao.topbroker.vo.CustomerToBuild;
import com.kakao.topbroker.widget.HeadTitle;
import com.kakao.topbroker.widget.MyListView;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.PhoneUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.RoundImageView;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.kakao.topbroker.activity.ActivityWebView;
import com.kakao.topbroker.utils.ActivityForResultCode;

/**
 * 客户详情
 */
public class ActivityCustomerDetails extends BaseNewActivity {
    /**
     * Extra key under which ActivityEditCustomer receives the fetched CustomerDetails.
     */
    public static final String CUSTOMERDETAILS = "customerdetails";
    /**
     * This key and the next two name the extras given to ActivityScheduleDetails when a building
     * row is tapped.
     */
    public static final String CUSTOMERKID = "customerKid";
    public static final String BUILDKID = "buildKid";
    public static final String BUILDNAME = "buildName";
    private HeadTitle headTitle;
    private RelativeLayout rlInformation,rlNeedRecord;
    private MyListView myListView;
    private CustomerToBuildAdapter adapter;
    /**
     * Buildings linked to the customer from the last successful fetch; the same list is handed to
     * the adapter.
     */
    private List<CustomerToBuild> customerToBuilds;
    private TextView tvName, tvState,tvDelete;
    private TextView tvSex, tvLevel;
    private TextView tvPhone1, tvPhone2, tvPhone3;
    private RelativeLayout rlPhone1, rlPhone2, rlPhone3,rlFollowRecord,rlLoanRecord;
    private RelativeLayout rlBounced;
    private RoundImageView imgHead;
    /**
     * Read from the intent in initData; it supplies the kid used by every request and the isDelete
     * flag that enables deleting.
     */
    private CustomerInfo customerInfo;
    private TextView customerRemarkTv;
    /**
     * Null until the first successful fetch; the phone rows only get click listeners once it is
     * set, and the follow and edit screens receive it as an extra.
     */
    private CustomerDetails customerDetails;
    private String customerKid;
    private int mSourceType;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_customer_detail);
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(context, "A_KHGL_KHXQ");
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvLevel = (TextView) findViewById(R.id.tv_level);
        tvPhone1 = (TextView) findViewById(R.id.tv_phone1);
        tvPhone2 = (TextView) findViewById(R.id.tv_phone2);
        tvPhone3 = (TextView) findViewById(R.id.tv_phone3);
        rlPhone1 = (RelativeLayout) findViewById(R.id.rl_phone1);
        rlPhone2 = (RelativeLayout) findViewById(R.id.rl_phone2);
        rlPhone3 = (RelativeLayout) findViewById(R.id.rl_phone3);
        imgHead = (RoundImageView) findViewById(R.id.img_head);
        rlNeedRecord=(RelativeLayout)findViewById(R.id.rl_needRecord);
        rlLoanRecord=(RelativeLayout)findViewById(R.id.rl_loanRecord);
        rlFollowRecord = (RelativeLayout) findViewById(R.id.rl_followRecord);
        customerRemarkTv = (TextView) findViewById(R.id.customerRemark);
        myListView = (MyListView) findViewById(R.id.lv_customer_detail);
        // The adapter is given this activity's handler, so anything it posts arrives in
        // handleMessage alongside the network replies.
        adapter = new CustomerToBuildAdapter(context, handler);
        myListView.setAdapter(adapter);
        headTitle.setTitleTvString(getResources().getString(R.string.tb_customer_details));
        rlBounced = (RelativeLayout) findViewById(R.id.rl_bounced);
        tvDelete = (TextView) findViewById(R.id.tv_delete_customer);
        tvState = (TextView) findViewById(R.id.tv_customer_state);
        rlInformation = (RelativeLayout) findViewById(R.id.rl_customer_information);
    }

    @Override
    protected void initData() {
        // The "customer" extra is required: without it the screen closes before any request is
        // made.
        if (getIntent() != null) {
            customerInfo = (CustomerInfo) getIntent().getSerializableExtra("customer");
        }
        if (customerInfo == null) {
            finish();
            return;
        }
        customerKid = customerInfo.getKid();
        // The request is asynchronous; the screen is filled only when handleMessage gets
        // tb_get_customer_details.
        getCustomerData();
    }

    @Override
    protected void setListener() {
        rlBounced.setOnClickListener(this);
        findViewById(R.id.btn_follow).setOnClickListener(this);
        findViewById(R.id.rl_customer_information).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_edit_customer).setOnClickListener(this);
        findViewById(R.id.rl_followRecord).setOnClickListener(this);
        rlNeedRecord.setOnClickListener(this);
        rlLoanRecord.setOnClickListener(this);
        // Deleting is offered only when isDelete() is true; otherwise the label is greyed and gets
        // no listener, so the confirm dialog can never open.
        if(customerInfo.isDelete()){
            tvDelete.setOnClickListener(this);
        }else{
            tvDelete.setTextColor(getResources().getColor(R.color.gray_999));
        }
        // The right title button shows the rlBounced panel; tv_cancel and tv_edit_customer hide it
        // again in onClick.
        headTitle.setTitleRightString(getResources().getString(R.string.tb_setting), getResources().getColor(R.color.main_color_0091e8), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlBounced.setVisibility(View.VISIBLE);
            }
        });
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object comes from the adapter, and its kid is turned into text by string
                // concatenation before being passed on.
                CustomerToBuild customerToBuild = (CustomerToBuild) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.setClass(ActivityCustomerDetails.this, ActivityScheduleDetails.class);
                intent.putExtra(CUSTOMERKID, customerKid);
                intent.putExtra(BUILDKID, StringUtil.nullOrString(customerToBuild.getKid() + ""));
                intent.putExtra(BUILDNAME, StringUtil.nullOrString(customerToBuild.getF_Title()));
                ActivityManager.getManager().goTo(ActivityCustomerDetails.this, intent);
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
        // msg.what is the request id given to HttpNewUtils, so each branch handles the reply of
        // one request type.
        if (R.id.tb_get_customer_details == msg.what) {
            KResponseResult<CustomerDetails> result = (KResponseResult<CustomerDetails>) msg.obj;
            // Code 0 means success; a null result or any other code leaves the screen as it was.
            if (result != null && result.getCode() == 0) {
                customerDetails = result.getData();
                if (customerDetails != null) {
                    customerToBuilds = customerDetails.getList_itme();
                    adapter.clearTo(customerToBuilds);
                    // The state label reads "none" when the building list is null or empty, and
                    // the normal state text otherwise.
                    if (customerToBuilds == null || customerToBuilds.size() < 1) {
                        tvState.setText(getResources().getString(R.string.tb_none_state));
                    } else {
                        tvState.setText(getResources().getString(R.string.tb_customer_state));
                    }
                    if (StringUtil.isNull(customerDetails.getF_Remark())) {
                        customerRemarkTv.setText("无");
                    } else {
                        customerRemarkTv.setText(StringUtil.nullOrString(customerDetails.getF_Remark()));
                    }
                    // The name is passed through subMyString with a limit of 8 so a long name fits
                    // the header.
                    tvName.setText(StringUtil.subMyString(customerDetails.getF_Title(), 8));
                    if (StringUtil.isNull(customerDetails.getF_Level())) {
                        tvLevel.setText(getResources().getString(R.string.tb_no_level));
                    } else {
                        tvLevel.setText(getResources().getString(R.string.tb_level) + " " + StringUtil.nullOrString(customerDetails.getF_Level()));
                    }
                    tvSex.setText(StringUtil.nullOrString(customerDetails.getF_Sex()));
                    // Each of the three phone rows is shown only when its number is non-empty, and
                    // it gets its click listener only then. On a refetch, a row whose number
                    // became empty is hidden again.
                    if (StringUtil.isNull(customerDetails.getF_Phone())) {
                        rlPhone1.setVisibility(View.GONE);
                    } else {
                        rlPhone1.setVisibility(View.VISIBLE);
                        tvPhone1.setText(customerDetails.getF_Phone());
                        rlPhone1.setOnClickListener(this);
                    }
                    if (StringUtil.isNull(customerDetails.getF_Phone2())) {
                        rlPhone2.setVisibility(View.GONE);
                    } else {
                        rlPhone2.setVisibility(View.VISIBLE);
                        tvPhone2.setText(customerDetails.getF_Phone2());
                        rlPhone2.setOnClickListener(this);
                    }
                    if (StringUtil.isNull(customerDetails.getF_Phone3())) {
                        rlPhone3.setVisibility(View.GONE);
                    } else {
                        rlPhone3.setVisibility(View.VISIBLE);
                        tvPhone3.setText(customerDetails.getF_Phone3());
                        rlPhone3.setOnClickListener(this);
                    }
                    // A stored picture URL wins. Without one, an empty sex or "先生" gives
                    // ico_people, "女士" gives pic_women, and any other value leaves the current
                    // image.
                    if (!StringUtil.isNull(customerDetails.getF_PicUrl())) {
                        ImageLoaderUtil.loadUserImage(customerDetails.getF_PicUrl(), imgHead);
                    } else {
                        if (StringUtil.isNull(customerDetails.getF_Sex())) {
                            imgHead.setImageResource(R.drawable.ico_people);
                        } else if (customerDetails.getF_Sex().equals("先生")) {
                            imgHead.setImageResource(R.drawable.ico_people);
                        } else if (customerDetails.getF_Sex().equals("女士")) {
                            imgHead.setImageResource(R.drawable.pic_women);
                        }
                    }
                    // Focus is moved to the information block after every successful load, not
                    // just the first.
                    rlInformation.setFocusable(true);
                    rlInformation.setFocusableInTouchMode(true);
                    rlInformation.requestFocus();
                    // The source type may hold several comma-separated values. Without a comma,
                    // only slot 0 of the three-slot array is set and the two null slots are
                    // skipped below. With a comma, split replaces the array, so any number of
                    // values is read; "X,Y" becomes [X, Y].
                    String sourceType = customerDetails.getF_SourceType();
                    String[] types = new String[3];
                    if(!StringUtil.isNullOrEmpty(sourceType)) {
                        if(sourceType.contains(",")){
                            types = sourceType.split(",");
                        }else{
                            types[0] = sourceType;
                        }
                        for (String type : types) {
                            if(type != null) {
                                // Each matching value reveals one record row. Rows are only ever
                                // made visible here, so a refetch with fewer types keeps rows
                                // shown by an earlier load.
                                if (type.equals(CustomerType.SourceType.First.getValue())) {
                                    rlFollowRecord.setVisibility(View.VISIBLE);
                                }
                                else if (type.equals(CustomerType.SourceType.SFD.getValue()) || type.equals(CustomerType.SourceType.ZXD.getValue())) {
                                    rlLoanRecord.setVisibility(View.VISIBLE);
                                }else if (type.equals(CustomerType.SourceType.SecondBuy.getValue())) {
                                    rlNeedRecord.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        } else if (R.id.tb_delete_customer == msg.what) {
            KResponseResult result = (KResponseResult) msg.obj;
            if (result != null && result.getCode() == 0) {
                BaseResponse response = new BaseResponse();
                response.setWhat(300);
                response.setCmd(301);
                // Observers registered with TViewWatcher receive this response with what 300 and
                // cmd 301 before the screen closes.
                TViewWatcher.newInstance().notifyAll(response);
                finish();
            }
        }
        // Returns false in every case; the tb_add_call reply from addCall is not acted on here.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Each phone row dials its own number and then records the contact through addCall.
        if (R.id.rl_phone1 == v.getId()) {
            PhoneUtils.CallPhone(ActivityCustomerDetails.this, customerDetails.getF_Phone());
            addCall();
        } else if (R.id.rl_phone2 == v.getId()) {
            PhoneUtils.CallPhone(ActivityCustomerDetails.this, customerDetails.getF_Phone2());
            addCall();
        } else if (R.id.rl_phone3 == v.getId()) {
            PhoneUtils.CallPhone(ActivityCustomerDetails.this, customerDetails.getF_Phone3());
            addCall();
        } else if (R.id.btn_follow == v.getId()) {
            Intent intent = new Intent();
            intent.putExtra("customer", customerDetails);
            intent.setClass(ActivityCustomerDetails.this, ActivityCustomerFollow.class);
            // Started for a result so that onActivityResult can refetch after the follow-up is
            // saved.
            startActivityForResult(intent, ActivityForResultCode.REQUEST_FOLLOW_CUSTOMER);
        } else if (R.id.tv_cancel == v.getId()) {
            rlBounced.setVisibility(View.GONE);
        } else if (R.id.tv_edit_customer == v.getId()) {
            Intent intent = new Intent();
            intent.putExtra(CUSTOMERDETAILS, customerDetails);
            intent.setClass(ActivityCustomerDetails.this, ActivityEditCustomer.class);
            startActivityForResult(intent, ActivityForResultCode.REQUEST_EDIT_CUSTOMER);
            rlBounced.setVisibility(View.GONE);
        } else if (R.id.tv_delete_customer == v.getId()) {
            // Only the OK button starts deleteCustomer, but every button press dismisses the
            // dialog.
            MySimpleDialog dialog = new MySimpleDialog(ActivityCustomerDetails.this, R.style.myDialogTheme, new MySimpleDialog.MySimpleDialogListener() {
                @Override
                public void onClick(MySimpleDialog dialog, View v) {
                    if (v.getId() == R.id.dialog_button_ok) {
                        deleteCustomer();
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
            dialog.setText("你确定要删除这个联系人吗？");
        } else if (R.id.rl_followRecord == v.getId()) {
            Intent intent = new Intent();
            intent.setClass(ActivityCustomerDetails.this, ActivityFollowRecord.class);
            intent.putExtra("customerKid", customerKid);
            ActivityManager.getManager().goTo(ActivityCustomerDetails.this, intent);
        }
        else if(v.getId() == R.id.rl_needRecord){
            Intent it = new Intent();
            it.putExtra("tradeType",3);
            it.putExtra("CId",customerKid);
            it.setClass(context,HomeHelperActivity.class);
            startActivity(it);
        }
        else if(v.getId() == R.id.rl_loanRecord)
        {
            Intent intent = new Intent();
            intent.setClass(context,ActivityWebView.class);
            // The customer kid is appended as is, as the brokerCustomerID query parameter of the
            // configured history address.
            String urlWeb = ConfigMe.getInstance().sfdHistory+"?brokerCustomerID="+customerKid;
            intent.putExtra("url",urlWeb);
            intent.putExtra("title",context.getString(R.string.sfd_home_title));
            startActivity(intent);
        }
    }

    /**
     * Posts the customer's kid as BrokerCustomerKid to record a recent contact. It does nothing
     * before the details are loaded, and runs without a loading indicator so the dial is not held
     * up. Its reply reaches the handler as tb_add_call.
     */
    private void addCall() {
        if (customerDetails != null) {
            Map<String, String> params = new HashMap<>();
            params.put("BrokerCustomerKid", customerDetails.getKid() + "");
            HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, ConfigMe.getInstance().addRecentCustomer,
                    R.id.tb_add_call, this.handler, new TypeToken<KResponseResult>() {
            }.getType());
            httpUtils.setLoading(false);
            HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
            httpProxy.httpRequest();
        }
    }

    /**
     * GETs the details for customerKid; the reply lands in handleMessage under
     * tb_get_customer_details. It is called on start and again after an edit or a follow-up
     * returns RESULT_OK, and each call refills the whole screen.
     */
    private void getCustomerData() {
        Map<String, String> params = new HashMap<>();
        params.put("Customerkid", customerKid);
        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getMyCustomerDetailV1,
                R.id.tb_get_customer_details, this.handler, new TypeToken<KResponseResult<CustomerDetails>>() {
        }.getType());
        httpUtils.setLoadingStr("加载中");
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * GETs the delete address for customerKid behind a loading text; the tb_delete_customer branch
     * of handleMessage finishes the work.
     */
    private void deleteCustomer() {
        Map<String, String> params = new HashMap<>();
        params.put("Customerkid", customerKid);
        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getDeleteCustomer,
                R.id.tb_delete_customer, this.handler, new TypeToken<KResponseResult>() {
        }.getType());
        httpUtils.setLoadingStr("提交中");
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the edit or follow screen triggers a refetch; cancelled screens
        // and other request codes change nothing.
        if (RESULT_OK == resultCode) {
            if (ActivityForResultCode.REQUEST_EDIT_CUSTOMER == requestCode || ActivityForResultCode.REQUEST_FOLLOW_CUSTOMER == requestCode) {
                getCustomerData();
            }
        }
    }

}

/*
 * Shows one application: a header with the customer, phone and building, a list of process steps,
 * and a bottom bar whose action depends on the review status. initData reads "applyKid" and "type"
 * from the intent, sets the title, and requests the detail. handleMessage fills the views when
 * that response arrives and stores passStatus and applyDetail. The bottom bar uses passStatus:
 * status 0 sends a cancel request, and on success broadcasts cmd 202 and closes the screen. Status
 * 2 opens ActivityApplicationForm prefilled from the stored detail so the user can apply again.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.adapter.MyApplyDetailAdapter;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.ApplyDetail;
import com.kakao.topbroker.vo.CustomerProcessList;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function:申请详情页
 */
public class ActivityMyApplyDetail extends BaseNewActivity {

    private HeadTitle headTitle;
    private ListView listView;
    private TextView title;
    private TextView submit;
    private ImageView isPass;//是否审核通过
    private RelativeLayout rl_bottom;
    private RelativeLayout progress;
    private MyApplyDetailAdapter adapter;
    private ApplyDetail applyDetail;
    /**
     * Replaced by the server's step list on each successful load, so it can become null;
     * goToApplyForm checks for that.
     */
    private List<CustomerProcessList> listItem = new ArrayList<>();
    private String applyKid;//申请Kid
    private String type; //申请类型
    /**
     * Keeps its default of 0 until a detail response sets it; only 0 and 2 make the bottom bar do
     * anything in onClick.
     */
    private int passStatus;//2重新申请，0取消申请
    TextView name, phone, bulidngName, state,tvBusinessTime;//客户名称,电话,楼盘名称,状态

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_myapply_detail);
    }

    @Override
    protected void initView() {
        headTitle = (HeadTitle) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.lv);
        View v = View.inflate(this, R.layout.activity_myapply_detail_head, null);
        name = (TextView) v.findViewById(R.id.name);
        phone = (TextView) v.findViewById(R.id.phone);
        bulidngName = (TextView) v.findViewById(R.id.bulidngName);
        state = (TextView) v.findViewById(R.id.state);
        isPass = (ImageView) v.findViewById(R.id.isPass);
        submit = (TextView) findViewById(R.id.submit);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        // The header view is added before setAdapter, which older Android versions require for
        // header views.
        listView.addHeaderView(v);
        // The adapter receives this activity's handler, so messages it posts also arrive in
        // handleMessage.
        adapter = new MyApplyDetailAdapter(getApplicationContext(), handler);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Both extras are set by the launching list, for example
        // ActivityMyApplySearch.onItemClick; "type" holds a type code from "1" to "6".
        applyKid = getIntent().getStringExtra("applyKid");
        type = getIntent().getStringExtra("type");
        // getApplyTypeStr also logs an analytics event as a side effect, so the title is set once
        // per initData.
        headTitle.setTitleTvString(StringUtil.nullOrString(getApplyTypeStr(type)));
        getApplyDetail();
    }

    @Override
    protected void setListener() {
        rl_bottom.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both network replies come back through this handler and are told apart by msg.what, the
        // request id passed to HttpNewUtils.
        if (R.id.tb_get_my_apply_detail == msg.what) {
            KResponseResult result = (KResponseResult) msg.obj;
            if (result != null) {
                if (result.getCode() == 0) {
                    applyDetail = (ApplyDetail) result.getData();
                    if (applyDetail != null) {
                        listItem = applyDetail.getList();
                        // Name and building are shortened to 5 and 11 characters through
                        // StringUtil.subMyString so they fit in the header.
                        name.setText(StringUtil.subMyString(applyDetail.getF_CustomerName(),5));
                        phone.setText(applyDetail.getF_CustomerPhone());
                        bulidngName.setText(StringUtil.subMyString(applyDetail.getF_BuildingName(),11));
                        //是否通过0审核中，1通过，2不通过（可重新申请）
                        passStatus = applyDetail.getF_PassStatus();
                        // Status 0 (pending) shows the bottom bar with its layout text; 1 only
                        // shows the pass image; 2 shows the fail image and relabels the bar "重新申请"
                        // (apply again).
                        if (passStatus ==0) {
                            rl_bottom.setVisibility(View.VISIBLE);
                        } else if (passStatus == 1) {
                            isPass.setBackgroundResource(R.drawable.pass);
                        } else if (passStatus == 2) {
                            isPass.setBackgroundResource(R.drawable.fail);
                            rl_bottom.setVisibility(View.VISIBLE);
                            submit.setText("重新申请");
                        }

                        // An empty or null step list leaves the adapter's previous rows in place
                        // instead of clearing them.
                        if (listItem != null && listItem.size() > 0) {
                            adapter.clearTo(listItem);
                        }
                    }
                }
            }
        } else if (R.id.tb_get_cancel_detail == msg.what) {
            KResponseResult result = (KResponseResult) msg.obj;
            if (result != null) {
                if (result.getCode() == 0) {
                    // Broadcasts what 200 / cmd 202 through TViewWatcher so other screens, such as
                    // ActivityMyApply, can react to the cancellation before this one closes.
                    BaseResponse response = new BaseResponse();
                    response.setWhat(200);
                    response.setCmd(202);
                    TViewWatcher.newInstance().notifyAll(response);
                    finish();
                } else {
                    // On a non-zero code the server's message is shown and the screen stays open;
                    // a null result does nothing.
                    ToastUtils.show(getApplicationContext(), result.getMessage());
                }
            }
        }
        // Returning false leaves the message unmarked as handled for any other handling code.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bottom:
                // The bar acts only for status 0 (cancel) or 2 (reapply); a status 1 tap does
                // nothing.
                if (passStatus == 0) {
                    getCancelDetail();
                } else if (passStatus == 2) {
                    goToApplyForm();
                }
                break;
        }
    }


    //申请单类型（1带看；2到访；3认筹；4认购；5成交；6归属；其他：未知）
    private String getApplyTypeStr(String type) {
        // Maps the type code to a title and logs that type's view event; null, empty or unknown
        // codes fall back to "申请详情" without logging.
        String strTitle;
        if (StringUtil.isNullOrEmpty(type)) {
            strTitle = "申请详情";
        } else if (type.equals("1")) {
            MobclickAgent.onEvent(context, "A_WDSQ_DKXQ");
            strTitle = "带看申请";
        } else if (type.equals("2")) {
            MobclickAgent.onEvent(context, "A_WDSQ_DFXQ");
            strTitle = "到访申请";
        } else if (type.equals("3")) {
            MobclickAgent.onEvent(context, "A_WDSQ_RCXQ");
            strTitle = "认筹申请";
        } else if (type.equals("4")) {
            MobclickAgent.onEvent(context, "A_WDSQ_RGXQ");
            strTitle = "认购申请";
        } else if (type.equals("5")) {
            MobclickAgent.onEvent(context, "A_WDSQ_CJXQ");
            strTitle = "成交申请";
        } else if (type.equals("6")) {
            MobclickAgent.onEvent(context, "A_WDSQ_GSXQ");
            strTitle = "归属申请";
        } else {
            strTitle = "申请详情";
        }
        return strTitle;
    }

    /**
     * 获取申请详情
     */
    private void getApplyDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("applyKid", applyKid);
        // GET request keyed by applyKid; the reply is parsed as KResponseResult<ApplyDetail> and
        // posted to handler as tb_get_my_apply_detail.
        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getApplyDetailV1,
                R.id.tb_get_my_apply_detail, handler, new TypeToken<KResponseResult<ApplyDetail>>() {
        }.getType());
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();
    }

    /**
     * 取消申请
     */
    private void getCancelDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("submitType", "-1");
        params.put("applyKid", applyKid);
        // The user's HxId from UserCache is sent along with the cancel request.
        params.put("userHxID", UserCache.getInstance().getUser().getHxId());
        //submitType -1：取消申请单
        HttpNewUtils httpUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getSubmitApplyV1,
                R.id.tb_get_cancel_detail, handler, new TypeToken<KResponseResult<String>>() {
        }.getType());
        HttpProxy httpProxy = new HttpProxy(httpUtils, params, context);
        httpProxy.httpRequest();
    }

    //前往申请表
    private void goToApplyForm() {
        // Reached only when passStatus is 2, which is set only after a non-null applyDetail was
        // stored, so the getters below have data.
        Intent intent = new Intent(getApplicationContext(), ActivityApplicationForm.class);
        intent.putExtra("customerKid", applyDetail.getF_BrokerCustomerKid());
        intent.putExtra("buildingKid", applyDetail.getF_BuildingKid());
        intent.putExtra("phone", applyDetail.getF_CustomerPhone());
        intent.putExtra("name", applyDetail.getF_CustomerName());
        intent.putExtra("buildingName", applyDetail.getF_BuildingName());
        intent.putExtra("dataType", applyDetail.getF_ApplyType());
        intent.putExtra("area", applyDetail.getF_Area());//面积
        intent.putExtra("f_WeiXinIsComeLook", applyDetail.isF_WeiXinIsComeLook());
        intent.putExtra("ownerKid", applyDetail.getF_OwnerKid());
        intent.putExtra("money", applyDetail.getF_Money());
        intent.putExtra("multiSaleManager", applyDetail.getF_MultiSaleManager());
        intent.putExtra("multiSaleManagerName", applyDetail.getF_MultiSaleManagerName());
        intent.putExtra("buildingRoom", applyDetail.getF_Room());
        intent.putExtra("consultantName", applyDetail.getF_ConsultantName());
        intent.putExtra("buildingTypeTitle", applyDetail.getF_BuildingTypeTitle());
        intent.putExtra("buildingTypeKid", applyDetail.getF_BuildingTypeKid());//户型KID
        intent.putExtra("lookImg", applyDetail.getF_LookImg());//报备截图
        intent.putExtra("isSite",applyDetail.getF_IsSite());//签到标识
        // The constant "applyDetail" tells ActivityApplicationForm it was opened from this detail
        // page rather than as a new form.
        intent.putExtra("applyDetail","applyDetail");//区分申请表和申请单详情页
        String pushTime="";
        // Scans every step without stopping, so if several steps have number 110 the last one's
        // add time wins; with none, pushTime stays empty.
        for (int i=0;listItem != null && i<listItem.size();i++) {
            if(listItem.get(i).getF_Number()==110){
                pushTime = listItem.get(i).getF_AddTime();
            }
        }
        intent.putExtra("pushTime", pushTime);
        startActivity(intent);
    }
}

/*
 * Shows one customer's attribution details and submits an attribution apply for them. initData
 * sends the customer id from the "messageParam" extra to fetch the details. handleMessage fills
 * the views from the response and keeps the building, owner and WeiXin customer ids. The submit
 * button later sends those ids with the remark, and a successful submit shows the server message
 * and closes the screen. The customer and consultant rows open the phone dialer with the stored
 * numbers.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.RecoverApplyCustomerInfo;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.view.CustomEditText;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户归属申请界面
 */
public class ActivityAttributionApply extends BaseNewActivity implements View.OnClickListener {

    /**
     * Both numbers stay null until the info response arrives, so tapping the phone rows before
     * then does nothing.
     */
    private String phoneStr;
    private String consultantPhoneStr;
    /**
     * Used only to fetch the info. The submit request sends weiXinCustomerKid from the response
     * instead.
     */
    private String customerKid;
    private String buildingKid;
    private String weiXinCustomerKid;
    private String ownKid;
    //-----------viewdefine-----------
    private HeadTitle headTitle;
    private TextView nameTv;
    private TextView phoneTv;
    private TextView buildingNameTv;
    private TextView consultantNameTv;
    private TextView consultantPhoneTv;
    private CustomEditText remarkEt;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_attribution_apply);
    }

    @Override
    public void initView() {
        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        // The title comes from a string resource rather than from the intent.
        headTitle.setTitleTvString(getResources().getString(R.string.tb_look_apply));
        nameTv = (TextView) findViewById(R.id.name);
        phoneTv = (TextView) findViewById(R.id.phone);
        buildingNameTv = (TextView) findViewById(R.id.buildingName);
        consultantNameTv = (TextView) findViewById(R.id.consultantName);
        consultantPhoneTv = (TextView) findViewById(R.id.consultantPhone);

        remarkEt = (CustomEditText) findViewById(R.id.remark);

    }

    @Override
    public void setListener() {
        findViewById(R.id.submit).setOnClickListener(this);
        findViewById(R.id.customerPosition).setOnClickListener(this);
        findViewById(R.id.rl_consultantPhone).setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public void initData() {
        customerKid = getIntent().getStringExtra("messageParam");

        getBelongApplyCustomerInfo();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.customerPosition:
                if (!TextUtils.isEmpty(phoneStr)) {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call.
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneStr));
                    startActivity(intent);
                }
                break;
            case R.id.submit:
                getSubmitBelongApply();
                break;
            case R.id.rl_consultantPhone:
                if (!TextUtils.isEmpty(consultantPhoneStr)) {
                    intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + consultantPhoneStr));
                    startActivity(intent);
                }
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean handleMessage(Message msg) {
        // Both responses are read through one cast. The data is a RecoverApplyCustomerInfo or a
        // String, matching the TypeToken each request passed.
        KResponseResult<Object> result = (KResponseResult<Object>) msg.obj;
        if (result != null) {
            if (msg.what == R.id.tb_belongapply_customerinfo) {//客户名称和手机等信息
                if (result.getCode() == 0) {
                    RecoverApplyCustomerInfo recoverApplyCustomerInfo = (RecoverApplyCustomerInfo) result.getData();
                    // With null data or a nonzero code, all views and ids stay unset.
                    if (recoverApplyCustomerInfo != null) {
                        nameTv.setText(recoverApplyCustomerInfo.getCustomerName());
                        phoneStr = recoverApplyCustomerInfo.getCustomerPhone();
                        phoneTv.setText(phoneStr);
                        buildingNameTv.setText(recoverApplyCustomerInfo.getBuildingName());
                        consultantNameTv.setText(recoverApplyCustomerInfo.getOwnName());
                        consultantPhoneStr = recoverApplyCustomerInfo.getOwnPhone();
                        consultantPhoneTv.setText(consultantPhoneStr);
                        buildingKid = recoverApplyCustomerInfo.getBuildingKid();
                        ownKid = recoverApplyCustomerInfo.getOwnKid();
                        weiXinCustomerKid = recoverApplyCustomerInfo.getCustomerKid();
                    }
                }
            } else if (msg.what == R.id.tb_submit_belongapply) {
                // Only code 0 shows the message and closes the screen. Otherwise the user stays on
                // the form.
                if (result.getCode() == 0) {
                    ToastUtils.show(context, result.getMessage());
                    finish();
                }
            }
        }
        return false;
    }

    /**
     * 获取客户名称和手机等信息
     */
    public void getBelongApplyCustomerInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("customerKid", customerKid);
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getBelongApplyCustomerInfoV1, R.id.tb_belongapply_customerinfo, handler, new TypeToken<KResponseResult<RecoverApplyCustomerInfo>>() {
        }.getType());
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }


    /**
     * 提交归属申请
     */
    public void getSubmitBelongApply() {
        Map<String, String> params = new HashMap<>();
        params.put("remark", remarkEt.getText().toString() + "");
        // submitType and applyType are fixed values for this request.
        params.put("submitType", "1");
        params.put("applyType", "6");
        // The cached user's HxId is sent along with the apply.
        params.put("userHxID", UserCache.getInstance().getUser().getHxId());
        // Until the info response arrives these ids are still null, so request the info again and send nothing.
        if (weiXinCustomerKid == null) {
            getBelongApplyCustomerInfo();
            return;
        }
        params.put("customerKid", weiXinCustomerKid);
        params.put("buildingKid", buildingKid);
        params.put("ownKid", ownKid);
        // Sent as a GET like the info request, and the response data is read as a String.
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getSubmitApplyV1, R.id.tb_submit_belongapply, handler, new TypeToken<KResponseResult<String>>() {
        }.getType());
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }
}

/*
 * Shows one user's hiring details and the state of their contract, and lets the broker send an
 * engage message to that user. initData reads the user's id, HX name, name, phone and picture from
 * the Intent and fills the header, name, phone and avatar. When the id is positive it requests the
 * contract state for this user and the logged-in broker. handleMessage, matching msg.what against
 * tb_contract_state, stores the returned ContractState and restyles the submit button for it.
 * onClick opens the agreement page, or, once a state is stored and an HX name is known, sends an
 * engage message carrying the contract id and closes the screen.
 */
package com.kakao.topbroker.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chatuidemo.kber.KberMessageSendHelper;
import com.easemob.chatuidemo.kber.bean.EngageInfo;
import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.ContractState;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.appconfig.UserCache;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.RoundImageView;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.Map;
import com.kakao.topbroker.activity.ActivityWebView;

public class ActivityKberEmploy extends BaseNewActivity {
    @Bind(R.id.common_title_head)
    HeadTitle commonTitleHead;
    @Bind(R.id.img_head)
    RoundImageView imgHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.line_left)
    View lineLeft;
    @Bind(R.id.iv_point)
    ImageView ivPoint;
    @Bind(R.id.line_right)
    View lineRight;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_desc1)
    TextView tvDesc1;
    @Bind(R.id.tv_desc2)
    TextView tvDesc2;
    @Bind(R.id.tv_desc3)
    TextView tvDesc3;
    @Bind(R.id.tv_desc4)
    TextView tvDesc4;
    @Bind(R.id.tv_desc5)
    TextView tvDesc5;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.tv_agreement_desc)
    TextView tvAgreementDesc;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;

    private String mPhone;
    private String mUsername;
    private String mUserPic;
    /**
     * Holds 0 when the Intent has no "kberId" extra, and then no contract request is made.
     */
    private int mKberUserId;
    private String mUserHxName;
    /**
     * Null until a tb_contract_state reply with data is handled; the submit click does nothing
     * while it is null.
     */
    private ContractState contractState;

    public static void start(){

    }

    /**
     * The layout must be set before ButterKnife.bind, because the binder looks up every required
     * view in it.
     */
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_kber_employ);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {}

    /**
     * Empty or missing name, phone or picture extras leave the layout's own content in place
     * rather than clearing it.
     */
    @Override
    protected void initData() {
        Intent intent=getIntent();
        mKberUserId=intent.getIntExtra("kberId",0);
        mUserHxName=intent.getStringExtra("userHXname");
        mUsername=intent.getStringExtra("userName");
        mPhone=intent.getStringExtra("phone");
        mUserPic=intent.getStringExtra("userPic");

        commonTitleHead.setTitleTvString(getString(R.string.kber_employ_title2));
        if (!StringUtil.isNullOrEmpty(mUsername)) {
            tvName.setText(mUsername);
        }
        if (!StringUtil.isNullOrEmpty(mPhone)) {
            tvPhone.setText(mPhone);
        }

        if (!StringUtil.isNullOrEmpty(mUserPic)) {
            // The people_head drawable is passed for both default images.
            ImageLoaderUtil.loadImageWithDefault(mUserPic,imgHead,
                    getResources().getDrawable(R.drawable.people_head),
                    getResources().getDrawable(R.drawable.people_head));
        }
        // An id of 0 or below, which includes the default when the extra is absent, skips the
        // request, so contractState stays null and the submit button keeps its layout look.
        if(mKberUserId>0){
            getContractState();
        }
    }

    @Override
    protected void setListener() {
        // Both views use this activity as listener, so their clicks arrive in onClick.
        tvAgreement.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj is cast to KResponseResult without a check, and only results that handleResult
        // accepts go on to the state handling.
        KResponseResult result = (KResponseResult) msg.obj;
        if(handleResult(result)) {
            if(msg.what==R.id.tb_contract_state){
                contractState=(ContractState)result.getData();
                if(contractState!=null){
                    // State 1 gives a blue, enabled button with white apply text; 2 gives a blue,
                    // disabled button with light pass text; 3 and 4 give a grey, disabled button
                    // with cancel or reject text. Any other value leaves the button as it was.
                    if(contractState.getState()==1){
                        btnSubmit.setBackgroundColor(this.getResources().getColor(R.color.cl_0093e8));
                        btnSubmit.setTextColor(this.getResources().getColor(R.color.kk_white));
                        btnSubmit.setEnabled(true);
                        btnSubmit.setText(context.getString(R.string.kber_employ_apply));
                    }else if(contractState.getState()==2){
                        btnSubmit.setBackgroundColor(this.getResources().getColor(R.color.cl_0093e8));
                        btnSubmit.setTextColor(this.getResources().getColor(R.color.cl_a3cef4));
                        btnSubmit.setEnabled(false);
                        btnSubmit.setText(context.getString(R.string.kber_employ_pass));
                    }else if(contractState.getState()==3){
                        btnSubmit.setBackgroundColor(this.getResources().getColor(R.color.color_d9d9d9));
                        btnSubmit.setTextColor(this.getResources().getColor(R.color.kk_white));
                        btnSubmit.setEnabled(false);
                        btnSubmit.setText(context.getString(R.string.kber_employ_cancel));
                    }else if(contractState.getState()==4){
                        btnSubmit.setBackgroundColor(this.getResources().getColor(R.color.color_d9d9d9));
                        btnSubmit.setTextColor(this.getResources().getColor(R.color.kk_white));
                        btnSubmit.setEnabled(false);
                        btnSubmit.setText(context.getString(R.string.kber_employ_reject));
                    }
                }
            }else if(msg.what==R.id.tb_contract){

            }
        }
        // Returns false on every path, whether or not the message was handled.
        return false;
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_agreement){
            Intent intent=new Intent();
            intent.putExtra("title","聘用书");
            intent.putExtra("url", ConfigMe.getInstance().kberEmployAgreement);
            intent.setClass(context, ActivityWebView.class);
            startActivity(intent);
        }else if(v.getId()==R.id.btn_submit){
            // Both contractState and mUserHxName must be set; otherwise the click is ignored and
            // the screen stays open.
            if(contractState!=null){
                if(mUserHxName!=null){
                    // The engage message carries the stored contract id with status 0, and the
                    // screen is finished right after sending.
                    EngageInfo engageInfo=new EngageInfo();
                    engageInfo.setEngageId(contractState.getContractId());
                    engageInfo.setEngageStatus(0);
                    KberMessageSendHelper.sendKberEngageMessage(mUserHxName,engageInfo);
                    finish();
                }
            }
        }
    }

    /**
     * Builds GET parameters from mKberUserId and the cached user's kid, so UserCache must hold a
     * logged-in user before this runs. The TypeToken makes the reply parse as
     * KResponseResult<ContractState>, which is why handleMessage can cast getData() to
     * ContractState. The reply is tagged with tb_contract_state and delivered to this activity's
     * handler.
     */
    public void getContractState(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", String.valueOf(mKberUserId));
        params.put("brokerId", String.valueOf(UserCache.getInstance().getUser().getKid()));
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getContractState,
                R.id.tb_contract_state, handler,
                new TypeToken<KResponseResult<ContractState>>() {
                }.getType());
        httpPostUtils.setLoading(true);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        // The request is sent through HttpProxy's gateway call, using the same parameter map
        // passed to HttpNewUtils.
        httpProxy.httpGatewayRequest();
    }
}

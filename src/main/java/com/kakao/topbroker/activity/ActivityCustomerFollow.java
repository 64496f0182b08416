/*
 * Records one follow-up for the CustomerDetails passed in the "customer" extra, and closes at once
 * without it. It shows the customer's name, sex, phone and avatar, and lets the user pick call or
 * visit and a level on CustomerRankProgress. The chosen type and level live in two fields updated
 * by the click and level listeners, and followCustomer reads both only when save is pressed. A
 * code-0 reply sets RESULT_OK and finishes, which ActivityCustomerDetails uses to reload its data.
 */
package com.kakao.topbroker.Activity;

import android.content.Context;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.proxy.HttpProxy;
import com.kakao.topbroker.utils.ConfigMe;
import com.kakao.topbroker.vo.CustomerDetails;
import com.kakao.topbroker.widget.CustomerRankProgress;
import com.kakao.topbroker.widget.HeadTitle;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ImageLoaderUtil;
import com.telnono.main.baseplatform.util.PhoneUtils;
import com.telnono.main.baseplatform.util.ScreenUtil;
import com.telnono.main.baseplatform.util.StringUtil;
import com.telnono.main.baseplatform.view.CustomEditText;
import com.telnono.main.baseplatform.view.RoundImageView;
import com.telnono.main.baseplatform.vo.KResponseResult;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 跟进客户
 */
public class ActivityCustomerFollow extends BaseNewActivity implements CustomerRankProgress.OnLevelListener{
    private HeadTitle headTitle;
    private TextView tvName,tvSex,tvPhone;
    private RoundImageView imgHead;
    private CustomerDetails customerInfo;
    private CustomEditText edtRemark;

    /**
     * Level sent with the follow-up. It starts from the customer's stored level ("E" if none),
     * unless a "level" extra is passed or the rank progress reports a change.
     */
    private String f_Level = "E";
    /**
     * Starts at "1" to match the call option that initData checks, because a programmatic check
     * does not run the click listener that sets this field.
     */
    private String followTypeKid = "1";//1：电话 2：到访
    private CustomerRankProgress rankProgress;

    /**
     * Pixel size of the rank_jin_cell dimension, used to size the rank bar.
     */
    private int cell;
    private InputMethodManager manager;
    private LinearLayout activity_main;
    private RadioGroup rg_genjin;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_customer_follow);
    }

    @Override
    protected void initView() {
        MobclickAgent.onEvent(context, "A_KHGL_KHGJ");
        activity_main = (LinearLayout) findViewById(R.id.activity_main);

        headTitle = (HeadTitle) findViewById(R.id.common_title_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        imgHead = (RoundImageView) findViewById(R.id.img_head);
        edtRemark = (CustomEditText) findViewById(R.id.edt_remark);
        cell = getResources().getDimensionPixelSize(R.dimen.rank_jin_cell);
        rankProgress = (CustomerRankProgress) findViewById(R.id.rankProgress);
        rankProgress.setOnLevelListener(this);
        // The bar's maximum width is the screen width minus 62 cells; for example, a 1080 px
        // screen with a 10 px cell gives 1080 - 620 = 460 px.
        rankProgress.setMaxWidth(ScreenUtil.screenWidth - cell * 62);
        rg_genjin = (RadioGroup) findViewById(R.id.rg_genjin);
    }

    @Override
    protected void initData() {
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getmSwipeBackLayout().setEnableGesture(false);
        headTitle.setTitleTvString(getResources().getString(R.string.tb_customer_follow));
        if(getIntent() != null) {
            customerInfo = (CustomerDetails) getIntent().getSerializableExtra("customer");
        }
        if(customerInfo == null) {
            finish();
            return;
        }
        // This sets the displayed level; the stored level, when there is one, is also the one
        // sent, unless a "level" extra or the rank progress changes it.
        rankProgress.setLevel(customerInfo.getF_Level());
        if(!StringUtil.isNull(customerInfo.getF_Level())) {
            f_Level = customerInfo.getF_Level();
        }
        tvName.setText(StringUtil.nullOrString(customerInfo.getF_Title()));
        tvSex.setText(StringUtil.nullOrString(customerInfo.getF_Sex()));
        tvPhone.setText(StringUtil.nullOrString(customerInfo.getF_Phone()));
        String level = getIntent().getStringExtra("level");
        if(level != null){
            f_Level = level;
        }
        if(!StringUtil.isNull(customerInfo.getF_PicUrl())) {
            ImageLoaderUtil.loadUserImage(customerInfo.getF_PicUrl(), imgHead);
        } else {
            if (StringUtil.isNull(customerInfo.getF_Sex())) {
                imgHead.setImageResource(R.drawable.ico_people);
            } else if (customerInfo.getF_Sex().equals("先生")) {
                imgHead.setImageResource(R.drawable.ico_people);
            } else if (customerInfo.getF_Sex().equals("女士")) {
                imgHead.setImageResource(R.drawable.pic_women);
            }
        }
        // Only updates the radio group; followTypeKid keeps its default "1", which this choice
        // matches.
        rg_genjin.check(R.id.call_ll);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.call_ll).setOnClickListener(this);
        findViewById(R.id.visit_ll).setOnClickListener(this);
        findViewById(R.id.rl_call_phone).setOnClickListener(this);

        // Touching the root layout hides the soft keyboard. With nothing focused it returns false,
        // so the touch goes on as usual. Otherwise it returns the result of
        // hideSoftInputFromWindow, which consumes the touch when a keyboard was actually hidden.
        activity_main.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus == null) {
                    return false;
                }
                return imm.hideSoftInputFromWindow(focus
                        .getWindowToken(), 0);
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
        // Only the follow-up reply is handled. On failure the form stays open with its input, so
        // saving can be tried again.
        if(R.id.tb_add_customer_follow == msg.what) {
            KResponseResult result = (KResponseResult) msg.obj;
            if(result != null && result.getCode() == 0) {
                setResult(RESULT_OK);
                finish();
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            followCustomer();

        } else if (v.getId() == R.id.call_ll) {
            followTypeKid = "1";

        } else if (v.getId() == R.id.visit_ll) {
            followTypeKid = "2";
        } else if (v.getId() == R.id.rl_call_phone) {
            // Dials the customer's number directly; unlike the details screen, no contact record
            // is posted here.
            PhoneUtils.CallPhone(ActivityCustomerFollow.this, StringUtil.nullOrString(customerInfo.getF_Phone()));

        }
    }

    private void verify() {
    }

    /**
     * Sends the customer kid, follow type, level and remark text as GET parameters; the remark may
     * be an empty string. The reply returns to handleMessage under tb_add_customer_follow.
     */
    private void followCustomer() {
        Map<String, String> map = new HashMap<>();
        map.put("F_WeiXinCustomerKid", customerInfo.getKid() + "");
        map.put("F_FollowTypeKid", followTypeKid);
        map.put("F_Level", f_Level);
        map.put("F_Remark", edtRemark.getText().toString());
        HttpNewUtils httpUtils = new HttpNewUtils(context, map, HttpRequest.HttpMethod.GET, ConfigMe.getInstance().getAddCustomerFollow, R.id.tb_add_customer_follow,
                this.handler, new TypeToken<KResponseResult>() {
        }.getType());
        httpUtils.setLoadingStr("提交中");
        HttpProxy httpProxy = new HttpProxy(httpUtils, map, context);
        httpProxy.httpRequest();
    }


    @Override
    public void onLevelChange(String level) {
        // Any level reported by the bar replaces the current value, including one set from the
        // "level" extra.
        f_Level = level;
    }
}

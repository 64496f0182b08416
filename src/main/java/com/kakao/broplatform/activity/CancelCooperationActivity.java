/*
 * Shows a screen where the user picks a reason for ending a cooperation and returns that reason to
 * the calling screen. initData posts a request for the reason list. handleMessage receives the
 * reply under R.id.get_cancel_reason and writes the names into eight radio buttons split between
 * two panels, ll_my_reason and ll_his_reason, which the headers show one at a time. Each panel
 * holds two radio groups of two buttons; onCheckedChanged keeps at most one button checked per
 * panel and records its label in reasonStr. The confirm tap validates and completes the reason
 * through checkReason, then finishes with it in the result intent.
 */
package com.kakao.broplatform.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kakao.broplatform.R;
import com.kakao.broplatform.util.UrlPath;
import com.kakao.broplatform.view.HeadBar;
import com.kakao.broplatform.vo.CancelReasonInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.proxy.HttpProxy;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.util.HttpNewUtils;
import com.telnono.main.baseplatform.util.ToastUtils;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消合作
 */
public class CancelCooperationActivity extends BaseNewActivity implements RadioGroup.OnCheckedChangeListener {
    private HeadBar title_head;
    /**
     * Labels for the first panel come from the first reason item returned by the server, in list
     * order.
     */
    private RadioButton rb_reason1, rb_reason2, rb_reason3, rb_reason4;
    private LinearLayout ll_my_reason;
    private ImageView iv_line1, iv_line2;
    /**
     * Labels for the second panel come from the second reason item.
     */
    private RadioButton rb_his_reason1, rb_his_reason2, rb_his_reason3, rb_his_reason4;
    private LinearLayout ll_his_reason;
    private TextView tv_bottom_button1, tv_my_reason, tv_his_reason;
    private RelativeLayout rl_confirm;
    /**
     * Each panel splits its four buttons over two groups of two, so a group alone only makes its
     * own two buttons exclusive; onCheckedChanged clears the sibling group to extend that across
     * all four.
     */
    private RadioGroup rg_his_reason1, rg_his_reason2, rg_my_reason1, rg_my_reason2;
    /**
     * Label of the currently checked button, or empty when none is checked; checkReason treats
     * empty as no choice and, on success, appends the detail text after a semicolon.
     */
    private String reasonStr = "";
    private EditText et_reason_more_my, et_reason_more_his;
    /**
     * Set while one group clears its sibling, so the callback fired by that clear is skipped.
     */
    private boolean changeGroup = false;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_cancel_cooperation);
    }

    @Override
    protected void initView() {
        title_head = (HeadBar) findViewById(R.id.title_head);
        rb_reason1 = (RadioButton) findViewById(R.id.rb_reason1);
        rb_reason2 = (RadioButton) findViewById(R.id.rb_reason2);
        rb_reason3 = (RadioButton) findViewById(R.id.rb_reason3);
        rb_reason4 = (RadioButton) findViewById(R.id.rb_reason4);
        ll_my_reason = (LinearLayout) findViewById(R.id.ll_my_reason);
        iv_line1 = (ImageView) findViewById(R.id.iv_line1);
        iv_line2 = (ImageView) findViewById(R.id.iv_line2);
        rb_his_reason1 = (RadioButton) findViewById(R.id.rb_his_reason1);
        rb_his_reason2 = (RadioButton) findViewById(R.id.rb_his_reason2);
        rb_his_reason3 = (RadioButton) findViewById(R.id.rb_his_reason3);
        rb_his_reason4 = (RadioButton) findViewById(R.id.rb_his_reason4);
        ll_his_reason = (LinearLayout) findViewById(R.id.ll_his_reason);
        tv_bottom_button1 = (TextView) findViewById(R.id.tv_bottom_button1);
        tv_my_reason = (TextView) findViewById(R.id.tv_my_reason);
        tv_his_reason = (TextView) findViewById(R.id.tv_his_reason);
        rl_confirm = (RelativeLayout) findViewById(R.id.rl_confirm);
        title_head.setTitleTvString(getString(R.string.order_detail_cancel_cooperation));

        rg_his_reason1 = (RadioGroup) findViewById(R.id.rg_his_reason1);
        rg_his_reason2 = (RadioGroup) findViewById(R.id.rg_his_reason2);
        rg_my_reason1 = (RadioGroup) findViewById(R.id.rg_my_reason1);
        rg_my_reason2 = (RadioGroup) findViewById(R.id.rg_my_reason2);
        et_reason_more_my = (EditText) findViewById(R.id.et_reason_more_my);
        et_reason_more_his = (EditText) findViewById(R.id.et_reason_more_his);
    }

    @Override
    protected void initData() {
        // Loads the reason names with the loading indicator turned on.
        getCancelReason(true);
    }

    @Override
    protected void setListener() {
        tv_my_reason.setOnClickListener(this);
        tv_his_reason.setOnClickListener(this);
        rl_confirm.setOnClickListener(this);
        rg_his_reason1.setOnCheckedChangeListener(this);
        rg_his_reason2.setOnCheckedChangeListener(this);
        rg_my_reason1.setOnCheckedChangeListener(this);
        rg_my_reason2.setOnCheckedChangeListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse message) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only the cancel-reason reply is handled; it is dropped when missing, when its code is
        // not 0 or when it carries no data, leaving the button labels unchanged.
        if (msg.what == R.id.get_cancel_reason) {
            KResponseResult<CancelReasonInfo> result = (KResponseResult<CancelReasonInfo>) msg.obj;
            if (result != null && result.getCode() == 0) {
                CancelReasonInfo cancelReasonInfo = result.getData();
                if (cancelReasonInfo != null) {
                    handleReasonDisplay(cancelReasonInfo);
                }
            }
        }
        return false;
    }

    /**
     * 处理原因显示
     *
     * @param cancelReasonInfo
     */
    private void handleReasonDisplay(CancelReasonInfo cancelReasonInfo) {
        // A non-zero count requires at least two items each holding at least four reasons: index 0
        // fills the first panel, index 1 the second, and fewer entries make get throw
        // IndexOutOfBoundsException.
        if (cancelReasonInfo.getCount() != 0) {
            rb_reason1.setText(cancelReasonInfo.getItems().get(0).getReasonLs().get(0).getReasonName());
            rb_reason2.setText(cancelReasonInfo.getItems().get(0).getReasonLs().get(1).getReasonName());
            rb_reason3.setText(cancelReasonInfo.getItems().get(0).getReasonLs().get(2).getReasonName());
            rb_reason4.setText(cancelReasonInfo.getItems().get(0).getReasonLs().get(3).getReasonName());
            rb_his_reason1.setText(cancelReasonInfo.getItems().get(1).getReasonLs().get(0).getReasonName());
            rb_his_reason2.setText(cancelReasonInfo.getItems().get(1).getReasonLs().get(1).getReasonName());
            rb_his_reason3.setText(cancelReasonInfo.getItems().get(1).getReasonLs().get(2).getReasonName());
            rb_his_reason4.setText(cancelReasonInfo.getItems().get(1).getReasonLs().get(3).getReasonName());
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_my_reason) {
            // Tapping a header opens its panel, hides the other one and clears the hidden panel's
            // choice. Tapping the header of the panel already open does nothing.
            if (ll_my_reason.getVisibility() == View.GONE) {
                ll_my_reason.setVisibility(View.VISIBLE);
                ll_his_reason.setVisibility(View.GONE);
                rg_his_reason1.clearCheck();
                rg_his_reason2.clearCheck();
                reasonStr = "";
            }
        } else if (viewId == R.id.tv_his_reason) {
            if (ll_his_reason.getVisibility() == View.GONE) {
                ll_his_reason.setVisibility(View.VISIBLE);
                ll_my_reason.setVisibility(View.GONE);
                rg_my_reason1.clearCheck();
                rg_my_reason2.clearCheck();
                reasonStr = "";
            }
        } else if (viewId == R.id.rl_confirm) {  //确认
            // checkReason both validates and completes reasonStr, so it must run before the extra
            // is written.
            if (checkReason()) {
                Intent intent = new Intent();
                intent.putExtra("reasonStr", reasonStr);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * 检验原因
     */
    private boolean checkReason() {
        // An empty reasonStr means no button is checked, since switching panels resets it and
        // clearing a group never writes it.
        if (reasonStr.isEmpty()) {
            ToastUtils.show(context, "请选择取消原因");
            return false;
        } else if (ll_my_reason.getVisibility() == View.GONE) {
            reasonStr = reasonStr + ";" + et_reason_more_his.getText().toString();
            return true;
        } else if (ll_his_reason.getVisibility() == View.GONE) {
            reasonStr = reasonStr + ";" + et_reason_more_my.getText().toString();
            return true;
        }
        // Reached only when both panels are visible; confirm then does nothing and shows no
        // message.
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int groupId = group.getId();
        // clearCheck reports -1 as checkedId, so a cleared group is ignored here and does not
        // overwrite reasonStr.
        if (group != null && checkedId > -1) {
            if (!changeGroup) {
                // For each group the sibling group in the same panel is cleared first, then
                // reasonStr takes the checked button's label; checking rb_reason3 in rg_my_reason2
                // unchecks an earlier rb_reason1 and sets reasonStr to rb_reason3's text.
                if (groupId == R.id.rg_my_reason1) {
                    changeGroup = true;
                    rg_my_reason2.clearCheck();
                    changeGroup = false;
                    // The returned reason is the text shown on the checked button.
                    if (checkedId == R.id.rb_reason1) {
                        reasonStr = rb_reason1.getText().toString();
                    } else if (checkedId == R.id.rb_reason2) {
                        reasonStr = rb_reason2.getText().toString();
                    }
                } else if (groupId == R.id.rg_my_reason2) {
                    changeGroup = true;
                    rg_my_reason1.clearCheck();
                    changeGroup = false;
                    if (checkedId == R.id.rb_reason3) {
                        reasonStr = rb_reason3.getText().toString();
                    } else if (checkedId == R.id.rb_reason4) {
                        reasonStr = rb_reason4.getText().toString();
                    }
                } else if (groupId == R.id.rg_his_reason1) {
                    changeGroup = true;
                    rg_his_reason2.clearCheck();
                    changeGroup = false;
                    if (checkedId == R.id.rb_his_reason1) {
                        reasonStr = rb_his_reason1.getText().toString();
                    } else if (checkedId == R.id.rb_his_reason2) {
                        reasonStr = rb_his_reason2.getText().toString();
                    }
                } else if (groupId == R.id.rg_his_reason2) {
                    changeGroup = true;
                    rg_his_reason1.clearCheck();
                    changeGroup = false;
                    if (checkedId == R.id.rb_his_reason3) {
                        reasonStr = rb_his_reason3.getText().toString();
                    } else if (checkedId == R.id.rb_his_reason4) {
                        reasonStr = rb_his_reason4.getText().toString();
                    }
                }
            }
        }
    }


    /**
     * 获取取消原因
     */
    private void getCancelReason(boolean isLoading) {
        Map<String, String> params = new HashMap<String, String>();
        // The reply reaches handler with what set to R.id.get_cancel_reason and is parsed as
        // KResponseResult<CancelReasonInfo>, the type handleMessage casts it to.
        HttpNewUtils httpPostUtils = new HttpNewUtils(context, params, HttpRequest.HttpMethod.POST, UrlPath.getInstance()
                .HTTP_GET_CANCEL_REASON, R.id.get_cancel_reason, handler, new TypeToken<KResponseResult<CancelReasonInfo>>() {
        }.getType());
        // The request sends an empty parameter map.
        httpPostUtils.setLoading(isLoading);
        HttpProxy httpProxy = new HttpProxy(httpPostUtils, params, context);
        httpProxy.httpRequest();
    }
}

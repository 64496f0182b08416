/*
 * Collects a reason for cancelling a cooperation and returns it to the caller. On start it posts
 * for the reason list and, when the reply has data, writes reason names into eight radio buttons.
 * The buttons are split between a "mine" panel and an "other side" panel, each with two
 * RadioGroups of two buttons. Switching panels clears the other panel's checks and the chosen
 * reason. Checking a button stores its label in reasonStr and clears the sibling group, so the two
 * groups act as one choice. Confirming appends the visible panel's free text and returns it as the
 * "reasonStr" result.
 */
package com.kakao.second.activity;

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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.club.config.ApiConfig;
import com.kakao.second.view.HeadBar;
import com.kakao.second.vo.CancelReasonInfo;
import com.kakao.topbroker.R;
import com.lidroid.xutils.http.client.HttpRequest;
import com.telnono.main.baseplatform.activity.BaseNewActivity;
import com.telnono.main.baseplatform.response.BaseResponse;
import com.telnono.main.baseplatform.task.RequestExecutor;
import com.telnono.main.baseplatform.util.ApiRequest;
import com.telnono.main.baseplatform.util.ToastUtil;
import com.telnono.main.baseplatform.vo.KResponseResult;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 二手房-协作房源-取消合作理由界面
 */
public class CancelCooperationActivity extends BaseNewActivity implements RadioGroup.OnCheckedChangeListener {

    private HeadBar headBar;
    private RadioButton myReasonButton1, myReasonButton2, myReasonButton3, myReasonButton4;
    private LinearLayout myReasonLayout;
    private ImageView lineImage1, lineImage2;
    private RadioButton hisReasonButton1, hisReasonButton2, hisReasonButton3, hisReasonButton4;
    private LinearLayout hisReasonLayout;
    private TextView bottomButtonText, myReasonText, hisReasonText;
    private RelativeLayout confirmLayout;
    /**
     * Holds the label of the checked button, or "" when nothing is chosen. validateReason treats
     * "" as no choice, and after a successful check reasonStr also carries the appended free text.
     */
    private String reasonStr = "";//原因
    private RadioGroup hisReasonGroup1, hisReasonGroup2, myReasonGroup1, myReasonGroup2;
    private boolean updatingChecks = false; //两个RadioGroup要想实现单选效果，根据选中的那个，应该清空另一个，而清空动作会导致调用两次onCheckedChange，影响正常逻辑，所以设置此变量来解决。
    private EditText myReasonEditText, hisReasonEditText;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_cancel_cooperation);
    }

    @Override
    protected void initView() {
        headBar = (HeadBar) findViewById(R.id.title_head);
        myReasonButton1 = (RadioButton) findViewById(R.id.rb_reason1);
        myReasonButton2 = (RadioButton) findViewById(R.id.rb_reason2);
        myReasonButton3 = (RadioButton) findViewById(R.id.rb_reason3);
        myReasonButton4 = (RadioButton) findViewById(R.id.rb_reason4);
        myReasonLayout = (LinearLayout) findViewById(R.id.ll_my_reason);
        lineImage1 = (ImageView) findViewById(R.id.iv_line1);
        lineImage2 = (ImageView) findViewById(R.id.iv_line2);
        hisReasonButton1 = (RadioButton) findViewById(R.id.rb_his_reason1);
        hisReasonButton2 = (RadioButton) findViewById(R.id.rb_his_reason2);
        hisReasonButton3 = (RadioButton) findViewById(R.id.rb_his_reason3);
        hisReasonButton4 = (RadioButton) findViewById(R.id.rb_his_reason4);
        hisReasonLayout = (LinearLayout) findViewById(R.id.ll_his_reason);
        bottomButtonText = (TextView) findViewById(R.id.tv_bottom_button1);
        myReasonText = (TextView) findViewById(R.id.tv_my_reason);
        hisReasonText = (TextView) findViewById(R.id.tv_his_reason);
        confirmLayout = (RelativeLayout) findViewById(R.id.rl_confirm);
        headBar.setTitleTvString(getString(R.string.order_detail_cancel_cooperation));

        hisReasonGroup1 = (RadioGroup) findViewById(R.id.rg_his_reason1);
        hisReasonGroup2 = (RadioGroup) findViewById(R.id.rg_his_reason2);
        myReasonGroup1 = (RadioGroup) findViewById(R.id.rg_my_reason1);
        myReasonGroup2 = (RadioGroup) findViewById(R.id.rg_my_reason2);
        myReasonEditText = (EditText) findViewById(R.id.et_reason_more_my);
        hisReasonEditText = (EditText) findViewById(R.id.et_reason_more_his);
    }

    @Override
    protected void initData() {
        // Passes true so the waiting indicator shows while the reason list loads.
        requestCancelReasons(true);
    }

    @Override
    protected void setListener() {
        myReasonText.setOnClickListener(this);//我的理由
        hisReasonText.setOnClickListener(this);//对方理由
        confirmLayout.setOnClickListener(this);
        // All four groups share this listener, and onCheckedChanged tells them apart by group id.
        hisReasonGroup1.setOnCheckedChangeListener(this);
        hisReasonGroup2.setOnCheckedChangeListener(this);
        myReasonGroup1.setOnCheckedChangeListener(this);
        myReasonGroup2.setOnCheckedChangeListener(this);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onReceive(BaseResponse reponse) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case R.id.get_cancel_reason: //获取取消合作理由列表
                // Replies that are null, have a non-zero code or carry no data are ignored, so the
                // buttons keep their layout text.
                KResponseResult<CancelReasonInfo> result = (KResponseResult<CancelReasonInfo>) msg.obj;
                if (result != null && result.getCode() == 0) {
                    CancelReasonInfo cancelReasonInfo = result.getData();
                    if (cancelReasonInfo != null) {
                        fillReasons(cancelReasonInfo);
                    }
                }
                break;
        }

        return false;
    }

    /**
     * 填充原因
     *
     * @param cancelReasonInfo
     */
    private void fillReasons(CancelReasonInfo cancelReasonInfo) {
        // A count of 0 returns early. Otherwise the list must hold at least two items, item 0 for
        // this side and item 1 for the other side, each with at least four reasons, or get throws
        // IndexOutOfBoundsException.
        if (cancelReasonInfo.getCount() == 0) return;
        myReasonButton1.setText(cancelReasonInfo.getItems().get(0).getReasonLs().get(0).getReasonName());
        myReasonButton2.setText(cancelReasonInfo.getItems().get(0).getReasonLs().get(1).getReasonName());
        myReasonButton3.setText(cancelReasonInfo.getItems().get(0).getReasonLs().get(2).getReasonName());
        myReasonButton4.setText(cancelReasonInfo.getItems().get(0).getReasonLs().get(3).getReasonName());

        hisReasonButton1.setText(cancelReasonInfo.getItems().get(1).getReasonLs().get(0).getReasonName());
        hisReasonButton2.setText(cancelReasonInfo.getItems().get(1).getReasonLs().get(1).getReasonName());
        hisReasonButton3.setText(cancelReasonInfo.getItems().get(1).getReasonLs().get(2).getReasonName());
        hisReasonButton4.setText(cancelReasonInfo.getItems().get(1).getReasonLs().get(3).getReasonName());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.tv_my_reason) {//我的理由
            // Acts only when the tapped panel was hidden, so tapping the tab that is already
            // visible keeps the current choice. Clearing the other panel's groups fires
            // onCheckedChanged with -1, which that method ignores. reasonStr is reset so a choice
            // from the now hidden panel cannot be submitted.
            if (myReasonLayout.getVisibility() == View.GONE) {
                myReasonLayout.setVisibility(View.VISIBLE);
                hisReasonLayout.setVisibility(View.GONE);
                hisReasonGroup1.clearCheck();
                hisReasonGroup2.clearCheck();
                reasonStr = "";
            }
        } else if (v.getId() == R.id.tv_his_reason) {//对方理由
            if (hisReasonLayout.getVisibility() == View.GONE) {
                hisReasonLayout.setVisibility(View.VISIBLE);
                myReasonLayout.setVisibility(View.GONE);
                myReasonGroup1.clearCheck();
                myReasonGroup2.clearCheck();
                reasonStr = "";
            }
        } else if (v.getId() == R.id.rl_confirm) {//确定
            // On success the caller receives RESULT_OK with the reason under "reasonStr". On
            // failure the screen stays open.
            if (validateReason()) {
                Intent intent = new Intent();
                intent.putExtra("reasonStr", reasonStr);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private boolean validateReason() {
        // Empty means no button has been checked since start or since the last panel switch.
        if (reasonStr.isEmpty()) {
            ToastUtil.showMessage(context, "请选择取消原因");
            return false;
        } else {
            // The free text comes from whichever panel is not GONE. If neither panel is GONE, the
            // method returns false without a message. Example: with "A" checked on the other-side
            // panel and "B" typed there, reasonStr becomes "A;B"; with nothing typed it becomes
            // "A;".
            if (myReasonLayout.getVisibility() == View.GONE) { //如果“我方理由”里面的原因都没有显示出来，则取“对方理由”里的原因
                reasonStr += ";" + hisReasonEditText.getText().toString();
                return true;
            } else if (hisReasonLayout.getVisibility() == View.GONE) {//如果“对方理由”里面的原因都没有显示出来，则取“我方理由”里的原因
                reasonStr += ";" + myReasonEditText.getText().toString();
                return true;
            }
            return false;
        }
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        int id = group.getId();
        // A checkedId of -1 comes from clearCheck, both here and from the panel switch in onClick.
        // updatingChecks is true only while this method clears a sibling group, so that nested
        // callback is skipped as well.
        if (group != null && checkedId > -1 && !updatingChecks) {
            // Each branch first clears the sibling group of the same panel, then copies the
            // checked button's label. Example: checking rb_reason3 in myReasonGroup2 clears
            // myReasonGroup1 and sets reasonStr to myReasonButton3's text.
            if (id == R.id.rg_my_reason1) {//我方理由第1行
                updatingChecks = true;
                myReasonGroup2.clearCheck();
                // Reset straight after the clear so the next real user check is handled again.
                updatingChecks = false;

                if (checkedId == R.id.rb_reason1) {
                    reasonStr = myReasonButton1.getText().toString();

                } else if (checkedId == R.id.rb_reason2) {
                    reasonStr = myReasonButton2.getText().toString();
                }
            } else if (id == R.id.rg_my_reason2) {//我方理由第2行
                updatingChecks = true;
                myReasonGroup1.clearCheck();
                updatingChecks = false;

                if (checkedId == R.id.rb_reason3) {
                    reasonStr = myReasonButton3.getText().toString();
                } else if (checkedId == R.id.rb_reason4) {
                    reasonStr = myReasonButton4.getText().toString();
                }
            } else if (id == R.id.rg_his_reason1) {//对方理由第1行
                updatingChecks = true;
                hisReasonGroup2.clearCheck();
                updatingChecks = false;

                if (checkedId == R.id.rb_his_reason1) {
                    reasonStr = hisReasonButton1.getText().toString();
                } else if (checkedId == R.id.rb_his_reason2) {
                    reasonStr = hisReasonButton2.getText().toString();
                }
            } else if (id == R.id.rg_his_reason2) {//对方理由第2行
                updatingChecks = true;
                hisReasonGroup1.clearCheck();
                updatingChecks = false;

                if (checkedId == R.id.rb_his_reason3) {
                    reasonStr = hisReasonButton3.getText().toString();
                } else if (checkedId == R.id.rb_his_reason4) {
                    reasonStr = hisReasonButton4.getText().toString();
                }
            }
        }

    }

    /**
     * 请求取消理由
     */
    private void requestCancelReasons(boolean isShowWaitting) {
        // The request carries no parameters. Its reply is delivered to handler tagged
        // R.id.get_cancel_reason and parsed as KResponseResult<CancelReasonInfo>.
        HashMap<String, String> parameters = new HashMap<String, String>();
        Type type = new TypeToken<KResponseResult<CancelReasonInfo>>() {
        }.getType();
        ApiRequest apiRequest = new ApiRequest(context, parameters, HttpRequest.HttpMethod.POST, ApiConfig.getInstance().cancelReasonUrl, R.id.get_cancel_reason, handler, type);
        apiRequest.setShowWaiting(isShowWaitting);
        RequestExecutor task = new RequestExecutor(apiRequest, parameters, context);
        task.execute();
    }
}

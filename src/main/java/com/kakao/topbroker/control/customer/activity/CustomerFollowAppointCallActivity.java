/*
 * Lets the user schedule a phone follow-up for one customer by choosing a time, writing reminder
 * text and toggling a half-hour reminder. The customer id comes from the launch intent, and the
 * time picker fills the request's planTime. Submit checks that a time is chosen, that it is not in
 * the past and that the text is not empty. It then sends the request with follow type 4. On
 * success it broadcasts the new follow record and closes the screen.
 */
package com.kakao.topbroker.control.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbPickerUtils;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.CustomerFollowDetailBean;
import com.kakao.topbroker.bean.post.FollowRequestBean;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.kakao.topbroker.support.utils.CustomerFollowUpdateHelper;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbDrawableUtil;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.text.ParseException;

/**
 * 功能描述：预约电访，选择时间并填写提醒内容后提交
 */
public class CustomerFollowAppointCallActivity extends CBaseActivity {
    private int customerId;
    private Button submitButton;
    private OptionsView remindOption;
    private OptionsView timeOption;
    /**
     * Created in initData; the time picker writes planTime into it, and submitRequest fills the
     * remaining fields before sending.
     */
    private FollowRequestBean requestBean;
    private EditText remindEdit;

    /**
     * The extra key must match the one read in initView.
     */
    public static void start(Context context, int customerId) {
        Intent intent = new Intent();
        intent.putExtra("follow_id", customerId);
        intent.setClass(context, CustomerFollowAppointCallActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isFlagEnabled() {
        return true;
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this)
                .setTitle(R.string.custom_follow_detail_appoint_call_title)
                .setMode(0);
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_customer_follow_appoint_call);
    }

    @Override
    protected void initView() {
        customerId = getIntent().getIntExtra("follow_id", 0);
        submitButton = findView(R.id.btn_submit);
        remindEdit = findView(R.id.et_remind);
        remindOption = findView(R.id.ov_remind);
        timeOption = findView(R.id.ov_time);
        // The half-hour reminder toggle starts checked.
        remindOption.getRightTb().setChecked(true);
        initSubmitBackground();
    }

    @Override
    protected void initData() {
        requestBean = new FollowRequestBean();
    }

    @Override
    protected void initListener() {
        bindClick(timeOption.getRightTvParent(), new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The picker starts from the current planTime; the chosen time is read from the
                // text view's tag into the request.
                AbPickerUtils.showTimePicker(CustomerFollowAppointCallActivity.this, timeOption.getRightTv(),
                        requestBean.getPlanTime(), new AbPickerUtils.PickCallback() {
                            @Override
                            public void onPicked(TextView view) {
                                requestBean.setPlanTime((String) view.getTag());
                            }
                        });
            }
        });
        bindClick(submitButton, this);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        if (v.getId() == R.id.btn_submit) {
            // Checks run in order: a time is chosen, that time is not earlier than now, and the
            // reminder text is not empty. A time string that fails to parse gets the same message
            // as a past time.
            if (requestBean.getPlanTime() == null) {
                AbToast.show(R.string.custom_follow_appoint_time_right_text);
                return;
            }
            try {
                if (AbStdDateUtils.currentTimeMillis() > AbStdDateUtils.toTimeMillis(AbStdDateUtils.parseDate(requestBean.getPlanTime()))) {
                    AbToast.show(R.string.custom_follow_appoint_time_right_text_again);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                AbToast.show(R.string.custom_follow_appoint_time_right_text_again);
                return;
            }
            if (TextUtils.isEmpty(remindEdit.getText())) {
                AbToast.show(R.string.custom_follow_appoint_call_hint);
                return;
            }
            submitRequest();
        }
    }


    private void initSubmitBackground() {
        GradientDrawable successDr = new AbDrawableUtil(this)
                .setColorRes(R.color.sys_blue)
                .setCornerRadius(4.0F)
                .getDrawable();
        submitButton.setBackgroundDrawable(successDr);
    }

    public void submitRequest() {
        requestBean.setCustomerId(customerId);
        // The follow type is fixed at 4 here, unlike the building follow screen, which takes it
        // from the intent.
        requestBean.setFollowType(4);
        requestBean.setHalfhourRemind(remindOption.getRightTb().isChecked() ? 1 : 0);
        requestBean.setRemindText(remindEdit.getText().toString());
        // Serialized with Gson into the JSON body of the same addFollowRemind call that the
        // building follow screen uses.
        String json = new Gson().toJson(requestBean);
        AbRxJavaUtils.subscribe(TestApi.getInstance()
                .addFollowRemind(json), bindToLifecycle(), new NetSubscriber<Integer>(netWorkLoading) {
            @Override
            public void onResult(KKHttpResult<Integer> httpResult) {
                // On a non-success code nothing happens and the screen stays open. On success the
                // returned id is stored, the record is rebuilt locally with the server time and
                // broadcast with command 1000, and then the screen closes.
                if (httpResult.getCode() != httpResult.getSuccessCode()) return;
                requestBean.setFollowId(httpResult.getData());
                CustomerFollowDetailBean bean = CustomerFollowUpdateHelper.buildNativeFollow(requestBean,httpResult.getServerTime());
                // 广播新建的跟进记录
                BaseResponse response = new BaseResponse();
                response.setCmd(1000);
                response.setData(bean);
                TViewWatcher.getInstance().dispatch(response);
                CustomerFollowAppointCallActivity.this.finish();
            }
        });
    }

}

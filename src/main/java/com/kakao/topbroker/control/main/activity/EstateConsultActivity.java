/*
 * Consultation screen that shows a question list and a process flow, and offers to dial a
 * consultant when submit is tapped. loadData sends two independent requests. loadConsultInfo sorts
 * the returned notes by note code into the two adapters. loadCommissioner stores the consultant in
 * the commissioner field. showCallDialog reads that field at the moment of the tap, so a tap
 * before loadCommissioner succeeds shows the failure message instead of a phone number.
 */
package com.kakao.topbroker.control.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.EstateCommissionerBean;
import com.kakao.topbroker.bean.get.EstateInfoBean;
import com.kakao.topbroker.bean.get.EstateInfoFlowBean;
import com.kakao.topbroker.control.main.adapter.EstateConsultQuestionAdapter;
import com.kakao.topbroker.control.main.adapter.EstateProcessAdapter;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.component.recycleviewhelp.RecyclerBuild;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：房运咨询
 */
public class EstateConsultActivity extends CBaseActivity {
    private RecyclerView questionRecycler, flowRecycler;
    private TextView titleView;
    private Button submitButton;
    private EstateConsultQuestionAdapter questionAdapter;
    private EstateProcessAdapter processAdapter;
    /**
     * Stays null until loadCommissioner succeeds; only showCallDialog reads it.
     */
    private EstateCommissionerBean commissioner;

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_estate_refer);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this).setTitle(R.string.estate_tourism_refer_header_title).setHeaderStyle(0);
    }

    @Override
    protected void initData() {
        questionRecycler = (RecyclerView) findView(R.id.mRecyclerView);
        flowRecycler = (RecyclerView) findView(R.id.mFlowRecyclerView);
        titleView = (TextView) findView(R.id.tv_title);
        submitButton = (Button) findView(R.id.btn_submit);

        //所有问题列表
        initQuestionList();
        //咨询流程列表
        initFlowList();
    }

    @Override
    protected void loadData() {
        //加载文字列表
        loadConsultInfo(true);
        //加载旅居顾问
        loadCommissioner(false);
    }

    @Override
    protected void initListener() {
        // Passes this activity as the click listener for submit, whose id is handled in
        // widgetClick.
        bindClick(submitButton, this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                //提交咨询
                showCallDialog();
                break;
        }
    }

    /**
     * Overridden without calling super, so this screen drops every event delivered here.
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {
    }

    //---------------找房问题列表----------------------------------

    protected void initQuestionList() {
        questionRecycler.setVisibility(View.VISIBLE);
        questionAdapter = new EstateConsultQuestionAdapter(mContext);
        new RecyclerBuild(questionRecycler).setLinearLayout().bindAdapter(questionAdapter, true);
    }

    //---------------找房问题列表 end----------------------------------

    //---------------看房流程列表----------------------------------

    protected void initFlowList() {
        processAdapter = new EstateProcessAdapter(mContext);
        new RecyclerBuild(flowRecycler).setLinearLayout().bindAdapter(processAdapter, true);
    }

    //---------------看房流程列表 end----------------------------------

    //---------------加载房运资讯-----------------------------------
    public void loadConsultInfo(boolean isShowLoading) {
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getEstateInfo(), lifecycleTransformer(), new NetSubscriber<List<EstateInfoBean>>(isShowLoading ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<List<EstateInfoBean>> data) {
                // A null or empty reply leaves both lists and the title as they were.
                if (AbPreconditions.isNotEmpty(data.getData())) {
                    for (EstateInfoBean model : data.getData()) {
                        // Notes are matched by exact code, and notes with any other code are
                        // skipped. The question note's content is a JSON array of strings; for
                        // example, ["a","b"] becomes two question rows. An empty array keeps the
                        // previous rows.
                        if ("hn_consult_question".equals(model.getNoteCode())) {
                            List<String> questions = new Gson().fromJson(model.getNoteContent(), new TypeToken<List<String>>() {
                            }.getType());
                            if (AbPreconditions.isNotEmpty(questions))
                                questionAdapter.replaceAll(questions);
                        } else if ("hn_consult_flow".equals(model.getNoteCode())) {
                            // The flow note's content is a JSON object. Its title goes to
                            // titleView and its content items go to the process list. The title is
                            // only set when the content list is non-empty.
                            EstateInfoFlowBean flowInfo = new Gson().fromJson(model.getNoteContent(), EstateInfoFlowBean.class);
                            if (AbPreconditions.isNotNull(flowInfo) && AbPreconditions.isNotEmpty(flowInfo.getContent())) {
                                titleView.setText(flowInfo.getTitle());
                                // The content beans are copied into a raw List before being handed
                                // to the process adapter.
                                List processBeens = new ArrayList<>();
                                for (EstateInfoFlowBean.ContentBean content : flowInfo.getContent()) {
                                    processBeens.add(content);
                                }
                                processAdapter.replaceAll(processBeens);
                            }
                        }
                    }
                }
            }
        });
    }

    //---------------加载房运资讯 end---------------------------

    //---------------加载旅居顾问-----------------------------------
    public void loadCommissioner(boolean isShowLoading) {
        // Uses the logged-in broker's city when broker details exist and falls back to 112
        // otherwise. getBrokerDetail is called twice, once for the check and once for the value.
        int cityId = AbPreconditions.isNotNull(AbUserCenter.getBrokerDetail()) ?
                AbUserCenter.getBrokerDetail().getCityId() : 112;
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getTravelCommissioner(cityId), lifecycleTransformer(), new NetSubscriber<EstateCommissionerBean>(isShowLoading ? netWorkLoading : null) {
            @Override
            public void onSuccess(KKHttpResult<EstateCommissionerBean> data) {
                // There is no error handling here, so a failed request leaves commissioner as it
                // was, which is null on first load.
                commissioner = data.getData();
            }
        });
    }

    //---------------加载旅居顾问 end---------------------------

    /**
     * 显示旅居顾问电话
     */
    public void showCallDialog() {
        final MaterialDialog dialog = new MaterialDialog(this);
        // The phone dialog needs both a loaded consultant and a non-empty phone number. Otherwise
        // the single-button failure message is shown.
        if (AbPreconditions.isNotNull(commissioner) && !TextUtils.isEmpty(commissioner.getCommissionerPhone())) {
            // The consultant's name is formatted into the hint string resource to make the title;
            // the phone number is the message.
            dialog.setTitle(String.format(BaseLibConfig.getString(R.string.estate_consult_phone_hint), commissioner.getCommissionerName()))
                    .setMessage(commissioner.getCommissionerPhone())
                    .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL with a tel: URI opens the dialer with the number filled
                            // in; it does not place the call itself.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + commissioner.getCommissionerPhone()));
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.sys_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(true)
                    .show();
        } else {
            dialog.setMessageResId(R.string.estate_consult_failed)
                    .setPositiveButton(R.string.sys_affirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(true)
                    .show();
        }
    }
}

/*
 * Shows the current broker's identity verification record: name, ID number and a status text that
 * depends on the verify state. While the record is under review or has failed, the modify button
 * and hint are shown, and the button opens CreditAuditActivity and closes this screen. A caller
 * that passes a from value of 1 also gets a dialog with a submission-success message before the
 * record loads.
 */
package com.kakao.topbroker.control.credit.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.component.optionview.OptionsView;
import com.common.control.activity.CBaseActivity;
import com.common.support.utils.AbUserCenter;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.RealNameStatInfoDTO;
import com.kakao.topbroker.http.apiInterface.CreditApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.view.XiaoGuanButton;

/**
 * 身份认证信息查询页面, 如果未审核通过, 可修改个人信息继续审核
 */
public class RealNameAuditActivity extends CBaseActivity{
    private TextView auditStatusView; // 认证状态
    private TextView hintView; // 审核状态提示
    private OptionsView nameOption; // 真实姓名
    private OptionsView idCardOption; // 身份证号码
    private XiaoGuanButton modifyButton; // 前往修改个人信息
    /**
     * Holds the last successful response; it is set and read only inside the load callback.
     */
    private RealNameStatInfoDTO statInfo;

    /**
     * from is stored under "FROM"; initData only reacts to the value 1.
     */
    public static void start(Context context, int from){
        Intent starter = new Intent(context, RealNameAuditActivity.class);
        starter.putExtra("FROM", from);
        context.startActivity(starter);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_real_name_audit);
    }

    @Override
    protected void findViews() {
        auditStatusView = findView(R.id.tv_audit_status);
        hintView = findView(R.id.tv_hint);
        nameOption = findView(R.id.optv_name);
        idCardOption = findView(R.id.optv_idcard_no);
        modifyButton = findView(R.id.btn_modify);
    }

    @Override
    public void initHeaderBar() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.add_score_item_1);
    }

    @Override
    protected void initData() {
        // getIntExtra falls back to 0 when the extra is missing, so no dialog appears in that
        // case.
        if (getIntent().getIntExtra("FROM", 0) == 1)
            showMessageDialog(getString(R.string.audit_commit_sucess));
        // The load runs whether or not the dialog is shown; the two do not wait for each other.
        loadAuditInfo();
    }

    @Override
    protected void initListeners() {
        setClickListener(modifyButton, this);
    }

    @Override
    public void widgetClick(View v) {
        if(v == modifyButton){
            CreditAuditActivity.start(this);
            finish();
        }
    }

    private void showMessageDialog(String msg) {
        // Declared final so that the click listener below can dismiss this same dialog.
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setMessage(msg).setPositiveButton(R.string.sys_known, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setCancelable(true).show();
    }

    private void loadAuditInfo(){
        // The broker id of the logged-in user is read from AbUserCenter when the request is made.
        AbRxJavaUtils.toSubscribe(CreditApi.getInstance().getAuditInfo(AbUserCenter.getBrokerId()), bindToLifecycle(), new NetSubscriber<RealNameStatInfoDTO>(netWorkLoading){

            @Override
            public void onSuccess(KKHttpResult<RealNameStatInfoDTO> result) {
                // Even in onSuccess, the views are filled only when the result code equals its
                // success code; otherwise the screen keeps its layout defaults.
                if (result.getCode() == result.getSuccessCode()){
                    statInfo = result.getData();
                    // Name and ID number are set before the status is checked, so they appear for
                    // any verify state.
                    nameOption.setRightText(statInfo.getRealName());
                    idCardOption.setRightText(statInfo.getIdcardNumber());
                    // States 0, 1, 2 and 3 are handled; any other value leaves the status text,
                    // the button and the hint as laid out.
                    if (statInfo.getVerifyStat() == 0){ // 审核中
                        modifyButton.setVisibility(View.VISIBLE);
                        hintView.setVisibility(View.VISIBLE);
                        auditStatusView.setText(getString(R.string.auditing));
                    }else if (statInfo.getVerifyStat() == 1){ // 已认证
                        modifyButton.setVisibility(View.GONE);
                        hintView.setVisibility(View.GONE);
                        auditStatusView.setText(getString(R.string.audit_ok));
                    }else if (statInfo.getVerifyStat() == 2 || statInfo.getVerifyStat() == 3){ // 审核失败
                        auditStatusView.setText(R.string.audit_fail);
                        modifyButton.setVisibility(View.VISIBLE);
                        hintView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}

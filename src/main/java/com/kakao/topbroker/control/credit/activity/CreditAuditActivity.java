/*
 * Collects a real name and an ID number and sends them to the credit API. The string that comes
 * back starts the RPSDK verification flow, and a passing result is confirmed with the server.
 * After that confirmation the screen posts update notices through TViewWatcher and EventBus, marks
 * the cached broker detail as authenticated, opens the success screen and closes itself. The ID
 * field groups its characters with spaces while typing, and the spaces are stripped again before
 * upload.
 */
package com.kakao.topbroker.control.credit.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.alibaba.security.rp.RPSDK;
import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.common.support.view.ClearableEditTextWithIcon;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.post.UploadRealNameInfoParam;
import com.kakao.topbroker.http.apimanage.ICreditApi;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.dorvono.component.eventbus.TViewWatcher;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import org.greenrobot.eventbus.EventBus;

public class CreditAuditActivity extends CBaseActivity {
    private ClearableEditTextWithIcon nameEdit;
    private ClearableEditTextWithIcon numberEdit;
    private TextView nextButton;

    public static void start(Activity context) {
        Intent intent = new Intent(context, CreditAuditActivity.class);
        context.startActivity(intent);
    }

    /**
     * Nothing to load; the form starts with empty fields.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_credit_audit);
    }

    @Override
    protected void initView() {
        nameEdit = (ClearableEditTextWithIcon) findViewById(R.id.edt_name);
        numberEdit = (ClearableEditTextWithIcon) findViewById(R.id.edt_number);
        nextButton = (TextView) findViewById(R.id.tv_next);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this, true);
        // 8 is the value of View.GONE, so the header line is hidden.
        headerBar.setLineVisibility(8)
                .setTitle(R.string.credit_audit)
                .setBgColor(getResources().getColor(R.color.cl_fbfbfb));
    }

    @Override
    protected void initListener() {
        nextButton.setOnClickListener(this);

        //身份证号分段显示
        numberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Example: a seventh digit turns 1234567 into 123456 7. The nested call sees a
                // space at index 6 and a length of 8, so it changes nothing.
                if (str.length() > 6 && !str.substring(6, 7).equals(" ")) {
                    String result = str.substring(0, 6) + " " + str.substring(6, str.length());
                    numberEdit.setText(result);
                    // The cursor is placed at the end after each rewrite.
                    numberEdit.setSelection(result.length());
                } else if (str.length() > 15 && !str.substring(15, 16).equals(" ")) {
                    String result = str.substring(0, 15) + " " + str.substring(15, str.length());
                    // The 20-character cap leaves room for 18 characters besides the two spaces.
                    if (result.length() > 20) {
                        result = result.substring(0, 20);
                    }
                    numberEdit.setText(result);
                    numberEdit.setSelection(result.length());
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        if (v == nextButton) {
            // The name is checked before the number. The first empty field gets a hint toast and
            // focus, and nothing is sent.
            if (nameEdit.getText().length() <= 0) {
                AbToast.show(R.string.credit_audit_real_name_hits);
                nameEdit.requestFocus();
                return;
            }

            if (numberEdit.getText().length() <= 0) {
                AbToast.show(R.string.credit_audit_real_num_hits);
                numberEdit.requestFocus();
                return;
            }

            uploadRealNameInfo();
        }
    }

    private void uploadRealNameInfo() {
        UploadRealNameInfoParam param = new UploadRealNameInfoParam();
        // The stored broker id must parse as a decimal int, or parseInt throws before any request
        // is made.
        param.setBrokerId(Integer.parseInt(AbUserCenter.getBrokerId()));
        // Removes the display spaces so the server receives the bare number.
        param.setIdcardNumber(numberEdit.getText().toString().replace(" ", ""));
        param.setRealName(nameEdit.getText().toString());
        BaseBrokerApiManager.getInstance()
                .create(ICreditApi.class)
                .getAuditInfoSdk(param)
                .compose(Transform.applyCommonTransform())
                .subscribe(new NetSubscriber<String>(new NetWorkLoading(this)) {
                    @Override
                    public void onResult(KKHttpResult<String> result) {
                        // The returned string goes straight to RPSDK.start. Only an AUDIT_PASS
                        // result continues, and any other outcome leaves the form open.
                        if (result.getSuccessCode() == result.getCode()) {
                            RPSDK.start(result.getData(), CreditAuditActivity.this, new RPSDK.RPCompletedListener() {
                                @Override
                                public void onAuditResult(RPSDK.AUDIT audit, String s) {
                                    if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                                        finishAudit();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    private void finishAudit() {
        BaseBrokerApiManager.getInstance()
                .create(ICreditApi.class)
                .auditFinish("true", null)
                .compose(Transform.applyCommonTransform())
                .subscribe(new NetSubscriber<String>(new NetWorkLoading(this)){
                    @Override
                    public void onResult(KKHttpResult<String> result) {
                        // The server must both report success and return the text true for the
                        // completion steps to run; otherwise a failure toast is shown.
                        if(result.getSuccessCode() == result.getCode() && "true".equals(result.getData())) {
                            // The status screen opened here with 1 is pushed before the success
                            // screen, so the success screen ends up on top. finish() does not stop
                            // this method, so the cache update and notices below still run.
                            RealNameAuditActivity.start(mContext, 1);
                            BaseResponse baseResponse = new BaseResponse();
                            baseResponse.setWhat(50001);
                            TViewWatcher.getInstance().notifyResponse(baseResponse);

                            CreditAuditSuccessActivity.start(CreditAuditActivity.this);
                            finish();

                            // Marks the cached broker detail as authenticated and saves it before
                            // asking AbUserCenter to refresh it.
                            BrokerDetailBean brokerDetailBean = AbUserCenter.getBrokerDetail();
                            brokerDetailBean.setIsAuth(1);
                            AbUserCenter.saveBrokerDetail(brokerDetailBean);

                            baseResponse = new BaseResponse();
                            baseResponse.setCmd(219);
                            EventBus.getDefault().post(baseResponse);

                            AbUserCenter.refreshBrokerDetail();
                        } else {
                            AbToast.show(R.string.credit_audit_fail);
                        }
                    }
                });
    }

}

/*
 * Form screen that adds one broker from a typed name and phone number. submit checks that the name
 * is not empty and that AbCheckLogin.checkPhone accepts the phone. It then wraps the broker in a
 * one-element list and sends it through the same importBrokers API used by contact import. The
 * first returned entry's result code decides what happens next. Code 1 shows a success toast and
 * finishes with RESULT_OK; any other code opens a dialog whose message comes from
 * getResultMessageRes and keeps the form open so it can be corrected.
 */
package com.kakao.topbroker.control.storemanager;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.view.FormView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.storemanager.ImportBroker;
import com.kakao.topbroker.http.apimanage.IMineApi;
import com.kakao.topbroker.support.utils.AbCheckLogin;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.MaterialDialog;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个添加经纪人
 */
public class SingleAddBrokerActivity extends CBaseActivity {

    private FormView nameForm;
    private FormView phoneForm;
    private TextView affirmText;


    /**
     * Unlike contact import, no permission is needed, so the screen is launched for a result at
     * once.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SingleAddBrokerActivity.class), requestCode);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_single_add_broker);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.txt_add_broker_title).
                setBgColor(getResources().getColor(R.color.cl_fbfbfb)).
                showBack().setLineVisibility(View.VISIBLE).setRightVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        nameForm = (FormView) findViewById(R.id.form_name);
        phoneForm = (FormView) findViewById(R.id.form_phone);
        affirmText = (TextView) findViewById(R.id.tv_affirm);
        // The phone keyboard eases entering digits. setMaxEms limits the field's width in ems, not
        // the number of characters it accepts.
        phoneForm.getEdtContent().setInputType(InputType.TYPE_CLASS_PHONE);
        phoneForm.getEdtContent().setMaxEms(13);
    }

    @Override
    protected void initListener() {
        affirmText.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        super.onClick(v);
        if (v == affirmText) {
            submit();
        }
    }

    private void submit() {
        String name = nameForm.getContent();
        String phone = phoneForm.getContent();
        // An empty name stops here with a hint. When checkPhone rejects the number, submit returns
        // without showing anything of its own.
        if (TextUtils.isEmpty(name)) {
            AbToast.show(R.string.txt_add_broker_name_hint);
            return;
        } else if (!AbCheckLogin.checkPhone("", phone)) {
            return;
        }
        ImportBroker broker = new ImportBroker();
        broker.setBrokerPhone(phone);
        broker.setBrokerName(name);
        List<ImportBroker> brokers = new ArrayList<>();
        brokers.add(broker);
        importBrokers(brokers);
    }

    private void importBrokers(List<ImportBroker> brokers){
        BaseBrokerApiManager.getInstance().create(IMineApi.class).importBrokers(brokers)
                .compose(Transform.<List<ImportBroker>>applyCommonTransform())
                .compose(bindLifecycle()).subscribe(new NetSubscriber<List<ImportBroker>>() {
            @Override
            public void onSuccess(KKHttpResult<List<ImportBroker>> result) {
                if(result != null && result.getData() != null){
                    // The request carried exactly one broker, so the first returned entry is taken
                    // as its outcome.
                    ImportBroker broker = result.getData().get(0);
                    // Only result code 1 counts as success; every other code is reported through
                    // the dialog and the form stays open.
                    if (broker.getResult() != 1) {
                        showResultDialog(broker);
                    } else {
                        AbToast.show(R.string.txt_add_broker_success);
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }
        });
    }

    private void showResultDialog(ImportBroker broker) {
        // The dialog only reports the failure; its single button dismisses it and leaves the form
        // as it was.
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setMessageResId(getResultMessageRes(broker)).
                setPositiveButton(R.string.sys_known, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Codes 2, 3 and 4 each map to their own failure message. Any other code reaching here, such
     * as 0 or 5, falls through to the generic failure text; for example, code 3 gives
     * txt_import_broker_fail_dialog_3.
     */
    private int getResultMessageRes(ImportBroker broker) {
        switch (broker.getResult()) {
            case 2:
                return R.string.txt_import_broker_fail_dialog_2;
            case 3:
                return R.string.txt_import_broker_fail_dialog_3;
            case 4:
                return R.string.txt_import_broker_fail_dialog_4;
        }
        return R.string.txt_import_broker_fail;
    }
}

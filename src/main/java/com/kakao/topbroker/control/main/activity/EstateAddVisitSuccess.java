/*
 * Confirms a visit booking, showing the customer name, first phone number, remark and a success or
 * failure status from the EstateConsultBean passed under the "param" extra. The header's right
 * button returns RESULT_OK and closes the screen. start opens the screen for result with request
 * code 240.
 */
package com.kakao.topbroker.control.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.EstateConsultBean;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.helper.KJActivityManager;

public class EstateAddVisitSuccess extends CBaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_estate_add_visit_success);
    }

    @Override
    public void initHeader() {
        headerBar = new HeaderBar(this);
        headerBar.setTitle(R.string.estate_tourism_visit_order_title)
                .setRightText(R.string.sys_complete)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Reports the click to the GrowingIO agent before the screen's own
                        // handling.
                        VdsAgent.onClick(this, v);
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                });
    }

    @Override
    protected void initView() {
        EstateConsultBean bean = (EstateConsultBean) getIntent().getSerializableExtra("param");
        TextView statusTv = (TextView) findView(R.id.tv_status);
        TextView customerNameTv = (TextView) findView(R.id.tv_customer_name);
        TextView customerPhoneTv = (TextView) findView(R.id.tv_customer_phone);
        TextView remarkTv = (TextView) findView(R.id.tv_remark);
        // Without a bean, every view keeps its layout text.
        if (AbPreconditions.isNotNull(bean)) {
            customerNameTv.setText(bean.getCustomerName());
            statusTv.setText(bean.isStatus() ? R.string.tb_subscribe_success : R.string.tb_subscribe_failed);
            // Shows only the first phone, and only when the list is not empty.
            if (AbPreconditions.isNotEmpty(bean.getCustomerPhones()))
                customerPhoneTv.setText(bean.getCustomerPhones().get(0).getPhone());
            remarkTv.setText(bean.getRemark());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * context is cast to Activity, so callers must pass one. Their onActivityResult sees request
     * code 240.
     */
    public static void start(Context context, EstateConsultBean bean) {
        Intent intent = new Intent(context, EstateAddVisitSuccess.class);
        intent.putExtra("param", bean);
        KJActivityManager.getInstance().startActivityForResult((Activity) context, intent, 240);
    }
}

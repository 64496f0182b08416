/*
 * Lets a broker view or set the shop name on their card, with opening gated by the BIND_OUTLET
 * page right. The screen reads the cached broker detail. With no outlet code the name is editable
 * and the confirm button shown; otherwise the outlet name is shown read-only and the button
 * hidden. Submitting from the button or the header sends the name to the server; a true reply
 * stores it in the cached detail, returns RESULT_OK and finishes.
 */
package com.kakao.topbroker.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.control.activity.CBaseActivity;
import com.common.rightmanage.PageName;
import com.common.rightmanage.parsexml.SAXOperateXmlRight;
import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbUserCenter;
import com.common.support.view.FormView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.http.apimanage.IMineApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.headerbar.HeaderBar;
import com.dorvono.rxlibui.support.http.NetSubscriber;

/**
 * describe:修改门店名称
 */
public class ActivityMyCompany extends CBaseActivity{
    /**门店名称**/
    private FormView shopForm;
    private TextView confirmButton;
    /**
     * Cached broker detail from AbUserCenter, read in initView and updated and re-saved by
     * submitShopName; initView finishes the screen when it is null.
     */
    private BrokerDetailBean broker;

    public static void start(Activity activity, int code) {
        // Without the right, the method returns and nothing is started, so the caller gets no
        // result for code.
        if (!SAXOperateXmlRight.checkPageRight(activity,PageName.BIND_OUTLET.getValue())){
            return;
        }
        Intent intent = new Intent(activity,ActivityMyCompany.class);
        activity.startActivityForResult(intent,code);
    }

    @Override
    public void initHeadBar() {
        headerBar = new HeaderBar(this);
        // The header's right action submits the name, the same as the confirm button, and does
        // nothing while that button is hidden.
        headerBar.setTitle(R.string.tb_shop_name).setBarBackgroundColor(getResources().getColor(R.color.cl_fbfbfb)).showRightView().setLineVisibility(View.GONE).setRightClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
              VdsAgent.onClick(this, v);
              if (confirmButton != null && confirmButton.getVisibility() == View.VISIBLE) {
                  submitShopName();
              }
            }
        });
    }

    @Override
    protected void initLayout() {
       setContentView(R.layout.activity_my_company);
    }

    @Override
    protected void initView() {
        shopForm = (FormView) findViewById(R.id.form_shop);
        confirmButton = (TextView) findViewById(R.id.tv_affirm);
        broker = AbUserCenter.getBrokerDetail();
        if (broker != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                  VdsAgent.onClick(this, v);
                  submitShopName();
                }
            });
            // An empty outlet code lets the name be typed. The form is prefilled with the outlet
            // name, or with the card shop name when the outlet name is empty.
            if (TextUtils.isEmpty(broker.getOutletCode())){
                confirmButton.setVisibility(View.VISIBLE);
                shopForm.setCanEdit(true);
                shopForm.getEdtContent().setMaxEms(50);
                shopForm.setContent(TextUtils.isEmpty(broker.getOutletName())?broker.getCardShopName():broker.getOutletName());
            }else {
                // With an outlet code, the outlet name is shown and cannot be changed here.
                confirmButton.setVisibility(View.GONE);
                shopForm.setCanEdit(false);
                shopForm.setContent(broker.getOutletName());
            }

        }else {
            // With no cached detail, the screen closes at once without setting a result.
            finish();
        }
    }

    /**
     * 提交门店名称
     */
    private void submitShopName() {
        final String shopName = shopForm.getContent();
        // Empty input shows a hint toast and sends nothing.
        if (TextUtils.isEmpty(shopName)){
            AbToast.show(R.string.txt_add_shop_name_hint);
            return;
        }
        // The request is composed with the common transform and bindToLifecycle from the base
        // activity.
        BaseBrokerApiManager.getInstance().create(IMineApi.class).updateCardShopName(shopName)
        .compose(Transform.applyCommonTransform()).compose(bindToLifecycle()).subscribe(new NetSubscriber<Boolean>() {
            @Override
            public void onSuccess(KKHttpResult<Boolean> kkHttpResult) {
                // Only non-null data of true counts, and a false or null reply leaves the screen
                // open with no message. For example, a reply of true copies the name into
                // cardShopName, saves the detail and finishes with RESULT_OK.
                if (kkHttpResult != null && kkHttpResult.getData() != null && kkHttpResult.getData().booleanValue()){
                    broker.setCardShopName(shopName);
                    AbUserCenter.saveBrokerDetail(broker);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}

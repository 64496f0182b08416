/*
 * Dialog that lets the user give a visitor a remark name and an optional phone number, then sends
 * both with the visitor's open id to a phone-check request. Either constructor ends up with a
 * WechatHouseShareVisitDetail. One copies fields from a visitor list entry into a new object; the
 * other keeps the caller's object, so later changes to it reach the caller. initView fills the
 * header from that object and wires the buttons. Confirming validates the name, builds the phone
 * string and calls submitRemark, whose response updates the object and then notifies the CallBack.
 */
package com.kakao.topbroker.control.microstore;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.common.support.utils.AbImageDisplay;
import com.common.support.utils.AbPickerUtils;
import com.common.support.view.RoundImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.app.CheckCustomerBean;
import com.kakao.topbroker.bean.app.HouseShareVisitorList;
import com.kakao.topbroker.bean.app.WechatHouseShareVisitDetail;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.dorvono.utils.AbScreenUtil;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.util.HashMap;
import java.util.Map;

public class EditRemarkDialog extends Dialog {
    private View dialogView;
    private TextView nameText;
    private TextView countryCodeText;
    private EditText remarkNameEdit;
    private EditText remarkPhoneEdit;
    private TextView confirmButton;
    private TextView cancelButton;
    private RoundImageView headImage;
    private Context context;
    private CallBack callBack;
    private WechatHouseShareVisitDetail visitDetail;

    public EditRemarkDialog(@NonNull Context context, @NonNull HouseShareVisitorList houseShareVisitorList,
                            @NonNull CallBack callBack) {
        super(context, R.style.myDialogTheme_transparent);

        // Fields are copied into a fresh object, so updates made after the request do not change
        // the list entry passed in.
        visitDetail = new WechatHouseShareVisitDetail();
        visitDetail.setCustomerId(houseShareVisitorList.getCustomerId());
        visitDetail.setHeadImgUrl(houseShareVisitorList.getHeadImgUrl());
        visitDetail.setRemarkName(houseShareVisitorList.getRemarkName());
        visitDetail.setNickName(houseShareVisitorList.getNickName());
        visitDetail.setOpenId(houseShareVisitorList.getOpenId());
        visitDetail.setRemarkPhone(houseShareVisitorList.getRemarkPhone());

        this.context = context;
        this.callBack = callBack;

        // Runs last because it inflates with context and reads visitDetail, both assigned above.
        initView();
    }

    public EditRemarkDialog(@NonNull Context context, @NonNull WechatHouseShareVisitDetail visitDetail,
                            @NonNull CallBack callBack) {
        super(context, R.style.myDialogTheme_transparent);
        // Kept by reference; submitRemark writes the returned customer id and name into this
        // object, so the caller sees them.
        this.visitDetail = visitDetail;
        this.context = context;
        this.callBack = callBack;

        // Same ordering as the other constructor: context and visitDetail must be set before
        // initView runs.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        // 获取Dialog布局
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_edit_remark, null);

        // 获取自定义Dialog布局中的控件...
        nameText = (TextView) dialogView.findViewById(R.id.tv_name);
        countryCodeText = (TextView) dialogView.findViewById(R.id.tv_country_code);
        remarkNameEdit = (EditText) dialogView.findViewById(R.id.edt_remark_name);
        remarkPhoneEdit = (EditText) dialogView.findViewById(R.id.edt_remark_phone);
        cancelButton = (TextView) dialogView.findViewById(R.id.tv_cancel);
        confirmButton = (TextView) dialogView.findViewById(R.id.tv_affirm);
        headImage = (RoundImageView) dialogView.findViewById(R.id.img_head);

        // Shows the remark name when one is set, otherwise the nickname; the two edit fields start
        // empty and are not filled from the object.
        nameText.setText(TextUtils.isEmpty(visitDetail.getRemarkName()) ? visitDetail.getNickName() : visitDetail.getRemarkName());
        AbImageDisplay.displayCenterCrop(headImage, visitDetail.getHeadImgUrl());

        confirmButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        countryCodeText.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AbPickerUtils.showCountryCodePickerInView(dialogView, countryCodeText, true, null);
            }
        });

        // 将自定义布局加入到Dialog中..
        setContentView(dialogView, new ViewGroup.LayoutParams(AbScreenUtil.getScreenWidth(), AbScreenUtil.getScreenHeight()));
    }

    /**
     * Initialized as a field, so it is assigned before the constructor body runs and is non-null
     * when initView attaches it to both buttons. Any click other than confirm, such as cancel,
     * dismisses without sending anything.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Instrumented
        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int id = v.getId();
            if (id == R.id.tv_affirm) {
                String remarkName = remarkNameEdit.getText().toString();
                String remarkPhone = remarkPhoneEdit.getText().toString();
                String phoneNumber = "";
                // An empty name stops here with a toast, and the dialog stays open.
                if (TextUtils.isEmpty(remarkName)) {
                    Toast toast = Toast.makeText(getContext(), "名字不能为空！", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                } else {
                    // Phone is optional. When given, the country code loses its plus sign and is
                    // joined to the number with a space, so +86 and 12345678 give 86 12345678.
                    if (!TextUtils.isEmpty(remarkPhone)) {
                        String countryCode = countryCodeText.getText().toString();
                        countryCode = countryCode.replace("+", "");
                        phoneNumber = countryCode + " " + remarkPhone;
                    }

                    submitRemark(phoneNumber, remarkName);
                }
            } else {
                dismiss();
            }
        }
    };

    private void submitRemark(String phoneNumber, final String remarkName) {
        Map<String, String> map = new HashMap<>();
        // An empty phone is left out of the request rather than sent as an empty value.
        if (!TextUtils.isEmpty(phoneNumber)) {
            map.put("phone", phoneNumber);
        }
        map.put("customerName", remarkName);
        map.put("openid", visitDetail.getOpenId());

        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).checkPhoneNumber(map)
                .compose(Transform.applyCommonTransform())
                .subscribe(new NetSubscriber<CheckCustomerBean>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Closes the dialog when the request completes; isShowing guards against
                        // dismissing it a second time.
                        if (isShowing()) dismiss();
                    }

                    @Override
                    public void onSuccess(KKHttpResult<CheckCustomerBean> httpResult) {
                        // A missing response or missing data returns without updating the object
                        // or calling back.
                        if (httpResult == null) return;
                        CheckCustomerBean checkCustomerBean = httpResult.getData();
                        if (checkCustomerBean == null) return;

                        // For operation codes 0, 1 and 3, the server's customer id and name
                        // replace the local ones; for any other code only the typed name is
                        // stored.
                        if (checkCustomerBean.getOperation() == 0 || checkCustomerBean.getOperation() == 1
                                || checkCustomerBean.getOperation() == 3) {
                            visitDetail.setCustomerId(checkCustomerBean.getCustomerId());
                            visitDetail.setRemarkName(checkCustomerBean.getCustomerName());
                        } else {
                            visitDetail.setRemarkName(remarkName);
                        }

                        // Runs after visitDetail has been updated, so the listener can read the
                        // new values.
                        if (callBack != null) {
                            callBack.onComplete();
                        }
                    }
                });
    }

    /**
     * Notified only from onSuccess, after a non-null response that carries data.
     */
    public interface CallBack {
        void onComplete();
    }
}

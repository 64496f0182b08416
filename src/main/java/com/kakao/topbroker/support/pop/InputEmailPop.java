/*
 * Popup with three fields, WeChat, email and QQ, that either saves them to the server or only
 * hands them to the caller. With saveToServer true, commit sends an update through
 * UpdateBrokerUtils. On success it updates the locally stored broker detail, posts an EventBus
 * notice, calls the listener and dismisses. With it false, commit only calls the listener and the
 * popup stays open. Close dismisses without submitting.
 */
package com.kakao.topbroker.support.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.support.commonhttp.UpdateBrokerUtils;
import com.common.support.utils.AbUserCenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.kakao.topbroker.bean.get.BrokerDetailBean;
import com.kakao.topbroker.bean.put.UpdateBroker;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.dorvono.component.eventbus.BaseResponse;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.dorvono.rxlibui.component.pop.BasePopWindow;

import org.greenrobot.eventbus.EventBus;

public class InputEmailPop extends BasePopWindow implements View.OnClickListener {
    private View rootView;
    private EditText wechatEdit, emailEdit, qqEdit;
    private TextView commitText, closeText, titleText;
    private Context context;
    private OnClickListener listener;
    private boolean saveToServer;

    public interface OnClickListener {
        void onSubmit(String wechat, String email, String qq);
    }

    public InputEmailPop(Context context, boolean saveToServer, OnClickListener listener) {
        super(context);
        this.context = context;
        this.saveToServer = saveToServer;
        this.listener = listener;
    }

    @Override
    protected View getConView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.input_email_pop, null);
        closeText = (TextView) rootView.findViewById(R.id.tv_close);
        titleText = (TextView) rootView.findViewById(R.id.tv_title);
        commitText = (TextView) rootView.findViewById(R.id.tv_commit);
        wechatEdit = (EditText) rootView.findViewById(R.id.edt_wechat);
        emailEdit = (EditText) rootView.findViewById(R.id.edt_email);
        qqEdit = (EditText) rootView.findViewById(R.id.edt_qq_num);
        closeText.setOnClickListener(this);
        commitText.setOnClickListener(this);
        return rootView;
    }


    /**
     * Needs the fields created in getConView, so it must be called after the popup's view exists;
     * the cursor is placed at the end of the WeChat text.
     */
    public void fillFields(String wechat, String email, String qq) {
        wechatEdit.setText(wechat);
        emailEdit.setText(email);
        qqEdit.setText(qq);
        wechatEdit.setSelection(wechatEdit.getText().length());
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == closeText) {
            dismiss();
        } else if (v == commitText) {
            if (saveToServer) {
                saveInfo(wechatEdit.getText().toString(), emailEdit.getText().toString(), qqEdit.getText().toString());
            } else {
                // In this branch the popup is not dismissed; closing it is left to the listener or
                // the close button.
                if (this.listener != null) {
                    this.listener.onSubmit(wechatEdit.getText().toString(), emailEdit.getText().toString(), qqEdit.getText().toString());
                }

            }
        }
    }


    /**
     * fillInfo copies the three values captured at tap time onto the UpdateBroker that
     * UpdateBrokerUtils sends, with a NetWorkLoading built from the stored context.
     */
    public void saveInfo(final String wechat, final String email, final String qq) {
        UpdateBrokerUtils.getInstance().updateBrokerInfo(new NetWorkLoading(context), new UpdateBrokerUtils.CallBackUpdateInfo() {
            @Override
            public void fillInfo(UpdateBroker broker) {
                broker.setWechat(wechat);
                broker.setQq(qq);
                broker.setEmail(email);
            }
        }, new ACallBack() {
            @Override
            public void onSuccess() {
                // The cached broker detail gets the same saved values, so local reads match what
                // was sent without reloading.
                BrokerDetailBean brokerDetailBean = AbUserCenter.getBrokerDetail();
                brokerDetailBean.setWechat(wechat);
                brokerDetailBean.setQq(qq);
                brokerDetailBean.setEmail(email);
                AbUserCenter.saveBrokerDetail(brokerDetailBean);
                //发通知更新
                BaseResponse response = new BaseResponse();
                // Subscribers on the default EventBus that handle BaseResponse receive this with
                // cmd 219.
                response.setCmd(219);
                EventBus.getDefault().post(response);

                if (InputEmailPop.this.listener != null) {
                    // The listener gets the fields' current text, which can differ from the saved
                    // values if the user typed while the request was running.
                    InputEmailPop.this.listener.onSubmit(wechatEdit.getText().toString(), emailEdit.getText().toString(), qqEdit.getText().toString());
                }
                InputEmailPop.this.dismiss();
            }

            // Nothing is done on error, so the popup stays open with its text unchanged.
            @Override
            public void onError(String s) {

            }
        });
    }
}

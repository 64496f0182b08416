/*
 * Handles the server reply to the phone completion. When the reply is true, it writes the number
 * into the row's first phone bean, redraws the list and shows the QR pop-up with the visit code
 * kept on the callback. Otherwise it shows the server's message as a toast.
 */
package com.kakao.topbroker.control.customer.adapter;

import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.rxlibui.component.dialog.NetWorkLoading;
import com.dorvono.rxlibui.support.http.NetSubscriber;

class ReplacePhoneSubscriber extends NetSubscriber<Boolean> {
    final QrcodeCompleteCallBack callBack;

    ReplacePhoneSubscriber(QrcodeCompleteCallBack callBack, NetWorkLoading netWorkLoading) {
        super(netWorkLoading);
        this.callBack = callBack;
    }

    @Override
    public void onSuccess(KKHttpResult<Boolean> result) {
        if (result.getData()) {
            //替换本地列表显示的号码
            callBack.listener.adapter.getDatas().get(callBack.position).getCustomerPhoneList().get(0).replaceRealPhone(callBack.getResult() + "");
            callBack.listener.adapter.notifyDataSetChanged();
            // The pop-up comes after the refresh, so it reads the row's data once the number has
            // been replaced.
            callBack.listener.adapter.showQrcodeVisit(callBack.position, callBack.qrcodeContent, callBack.view);
        } else {
            AbToast.show(result.getMessage());
        }
    }
}

/*
 * Runs after the phone completion dialog. On success it sends the completed number for the row's
 * recommend id through the hosting DialogBaseActivity, and passes itself to ReplacePhoneSubscriber
 * so the reply can reach the same row and view. The fields hold the click-time state needed for
 * that reply.
 */
package com.kakao.topbroker.control.customer.adapter;

import android.view.View;

import com.kakao.topbroker.support.utils.AbQrcodeVisitTools;
import com.dorvono.dorvono.component.callbackl.ACallBack;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;

class QrcodeCompleteCallBack extends ACallBack {
    final BuyHouseItemClickListener listener;
    final int position;
    final String subfix;
    final String qrcodeContent;
    final View view;

    QrcodeCompleteCallBack(BuyHouseItemClickListener listener, int position, String subfix, String qrcodeContent, View view) {
        this.listener = listener;
        this.position = position;
        this.subfix = subfix;
        this.qrcodeContent = qrcodeContent;
        this.view = view;
    }

    @Override
    public void onSuccess() {
        // The number sent is the stored suffix and the dialog result joined by a space. mContext
        // must be a DialogBaseActivity, whose loading view is shown during the request.
        AbQrcodeVisitTools.completePhoneFromActivity(listener.adapter.getDatas().get(position).getRecommendId(),
                subfix + " " + getResult(), (DialogBaseActivity) listener.adapter.mContext,
                new ReplacePhoneSubscriber(this, ((DialogBaseActivity) listener.adapter.mContext).netWorkLoading));
    }

    /**
     * A failed or cancelled dialog does nothing, so no pop-up appears.
     */
    @Override
    public void onFailure(String info) {

    }
}

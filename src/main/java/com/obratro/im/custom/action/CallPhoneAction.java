/*
 * A chat button that asks the host chat screen to call the customer.
 */
package com.obratro.im.custom.action;

import com.kakao.topbroker.R;
import com.obratro.im.activity.IMActivity;
import com.obratro.uikit.session.actions.BaseAction;

/**
 * @desc 电话呼叫客户
 */
public class CallPhoneAction extends BaseAction {

    public CallPhoneAction() {
        this(R.drawable.im_callphone, R.string.im_call_phone_action);
    }

    public CallPhoneAction(int iconId, int titleId) {
        super(iconId, titleId);
    }

    @Override
    public void onAction() {
        // Does nothing when there is no activity or it is not an IMActivity, because only that
        // class has callCustomer.
        if (getActivity() != null && getActivity() instanceof IMActivity) {
            ((IMActivity) getActivity()).callCustomer();
        }
    }
}

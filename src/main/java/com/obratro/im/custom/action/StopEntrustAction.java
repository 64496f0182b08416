/*
 * A chat button that asks the host chat screen to show the cancel-order dialog.
 */
package com.obratro.im.custom.action;

import com.kakao.topbroker.R;
import com.obratro.im.activity.IMActivity;
import com.obratro.uikit.session.actions.BaseAction;

/**
 * @desc 终止任务
 */
public class StopEntrustAction extends BaseAction {

    public StopEntrustAction() {
        this(R.drawable.stop_entrust, R.string.im_stop_entrust_action);
    }

    public StopEntrustAction(int iconId, int titleId) {
        super(iconId, titleId);
    }

    @Override
    public void onAction() {
        // Does nothing unless the host is an IMActivity, which has showCancelOrderDialog.
        if (getActivity() != null && getActivity() instanceof IMActivity) {
            ((IMActivity) getActivity()).showCancelOrderDialog();
        }
    }
}

/*
 * Opens the visit arrangement detail screen for the chat partner, but only when the host is an
 * IMActivity and the partner's user info is found.
 */
package com.obratro.im.custom.action;

import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivitySellArrangementDetail;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.activity.IMActivity;
import com.obratro.im.model.TIUser;
import com.obratro.uikit.session.actions.BaseAction;

/**
 * @desc 拜访计划
 */
public class VisitPlanAction extends BaseAction {

    /**
     * Given by the one-argument constructor and stays 0 otherwise. It is passed on unchanged as
     * the first id.
     */
    private long prefId;

    public VisitPlanAction(long prefId) {
        this(R.drawable.im_visit_plan_icon, R.string.im_visit_plan);
        this.prefId = prefId;
    }

    public VisitPlanAction(int iconId, int titleId) {
        super(iconId, titleId);
    }

    @Override
    public void onAction() {
        if (getActivity() != null && getActivity() instanceof IMActivity) {
            TIUser tiUser = TIUserInfoHelper.getUserInfo(getAccount());
            // Without user info there is no partner id to pass, so the action does nothing.
            if (tiUser == null) {
                return;
            }
            // getKid must parse as a long, otherwise parseLong throws NumberFormatException.
            ActivitySellArrangementDetail.start(getActivity(), prefId, Long.parseLong(tiUser.getKid()));
        }
    }
}

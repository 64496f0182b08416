/*
 * Opens the house list for sending listings to the chat partner, passing a preference id and the
 * partner's numeric id.
 */
package com.obratro.im.custom.action;

import com.kakao.topbroker.R;
import com.kakao.topbroker.activity.ActivitySendHouseList;
import com.obratro.im.TIUserInfoHelper;
import com.obratro.im.model.TIUser;
import com.obratro.uikit.session.actions.BaseAction;

/**
 * @desc 推荐楼盘(优推)
 */
public class RecommendBuildingAction extends BaseAction {
    /**
     * Set only by the one-argument constructor; with the other constructor it stays 0.
     */
    private long prefId;

    public RecommendBuildingAction(long prefId) {
        this(R.drawable.im_recommendedbuliding, R.string.im_recommended_building_action);
        // Assigned after the delegating call, which has to come first in the constructor.
        this.prefId = prefId;
    }

    public RecommendBuildingAction(int iconId, int titleId) {
        super(iconId, titleId);
    }

    @Override
    public void onAction() {
        TIUser tiUser = TIUserInfoHelper.getUserInfo(getAccount());
        // Nothing opens if there is no user info. Long.parseLong throws NumberFormatException if
        // getKid is not a plain number.
        if (tiUser != null)
            ActivitySendHouseList.open(getActivity(), prefId, Long.parseLong(tiUser.getKid()));

    }
}

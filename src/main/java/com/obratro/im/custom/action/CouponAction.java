/*
 * Opens the coupon list for the chat partner, passing a user id, name, chat account and phone.
 */
package com.obratro.im.custom.action;

import com.kakao.topbroker.activity.coupon.CouponListActivity;
import com.obratro.uikit.session.actions.BaseAction;

/**
 * @desc 优惠券
 */
public class CouponAction extends BaseAction {

    private long mKberUserId;
    private String name;
    private String phone;

    @Override
    public void onAction() {
        // The (int) cast keeps only the low 32 bits of the long id.
        CouponListActivity.start(getActivity(), (int) mKberUserId, name, getAccount(), phone);
    }

    /**
     * Uses 0 for both icon and title.
     */
    protected CouponAction() {
        super(0, 0);
    }
}

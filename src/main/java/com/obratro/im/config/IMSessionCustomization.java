/*
 * Sets the left and right chat bubble backgrounds used by the shared session UI.
 */
package com.obratro.im.config;

import com.kakao.topbroker.R;
import com.obratro.uikit.session.SessionCustomization;

public final class IMSessionCustomization extends SessionCustomization {

    public IMSessionCustomization() {
        leftBackground = R.drawable.bg_msg_left;
        rightBackground = R.drawable.bg_msg_right;
    }
}

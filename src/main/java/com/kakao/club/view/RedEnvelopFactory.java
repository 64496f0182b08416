/*
 * Creates a falling red envelope whose downward speed is random and whose alpha depends on that
 * speed.
 */
package com.kakao.club.view;

import android.content.Context;

public class RedEnvelopFactory {

    public static RedEnvelop createEnvelop(int resource, Context context) {

        RedEnvelop envelop = new RedEnvelop(context);

        envelop.setFrame(resource);

        envelop.resetPosition();

        // calculate trajectory
        envelop.setVelocityY((float) Math.random() * 20.0F + 10.0F);

        envelop.setVelocityX(0.0F);

        // tan(0) is 0, so this value and the scale set from it are always zero.
        float velocityX = envelop.getVelocityY() * (float) Math.tan(Math.toRadians(0.0F));

        envelop.setScale(velocityX * -1.0F);

        // Speed lies in [10, 30): above 25 gives alpha 0.75, above 20 gives 0.9, and anything else
        // gives 1; a speed of 22 gives 0.9.
        if (envelop.getVelocityY() > 25) {
            envelop.setAlpha(0.75f);
        } else if(envelop.getVelocityY() > 20) {
            envelop.setAlpha(0.9f);
        } else {
            envelop.setAlpha(1.0f);
        }

        return envelop;
    }
}

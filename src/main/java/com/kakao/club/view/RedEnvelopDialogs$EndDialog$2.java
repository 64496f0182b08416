package com.kakao.club.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RedEnvelopDialogs$EndDialog$2
implements View.OnClickListener {
    View.OnClickListener listener;
    RedEnvelopDialogs.EndDialog dialog;

    RedEnvelopDialogs$EndDialog$2() {
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The open button is disabled before the flip, so repeated taps cannot start overlapping
        // flips. flipCard re-enables it when progress reaches 100.
        dialog.openButton.setClickable(false);
        dialog.flipCard();
        View.OnClickListener listener = this.listener;
        // The extra listener is optional and runs after the flip has started.
        if (listener != null) {
            listener.onClick(view);
        }
    }
}

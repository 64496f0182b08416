package com.kakao.club.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Dismisses the EndDialog. dialog must be assigned before a click arrives, or the dismiss call
 * throws.
 */
class RedEnvelopDialogs$EndDialog$1
implements View.OnClickListener {
    RedEnvelopDialogs.EndDialog dialog;

    RedEnvelopDialogs$EndDialog$1() {
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        dialog.dismiss();
    }
}

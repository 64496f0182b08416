/*
 * Popup whose content is the view built by OrderGoToApply. That view's close control dismisses the
 * popup, and taps elsewhere on the content go to this class's listener, which does nothing beyond
 * the VdsAgent call.
 */
package com.kakao.topbroker.support.pop;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.support.viewholder.OrderGoToApply;
import com.dorvono.rxlibui.component.pop.BasePopWindow;

public class GoToApplyPop extends BasePopWindow implements View.OnClickListener{


    /**
     * Overridden with an empty body, so nothing runs for this hook in this popup.
     */
    @Override
    protected void setContentViewBackground() {
    }

    public GoToApplyPop(Context context) {
        super(context);
    }

    @Override
    protected View getConView(Context context) {
        OrderGoToApply goToApply=new OrderGoToApply();

        View content=goToApply.createView(context);
        content.setOnClickListener(this);
        goToApply.setCloseListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        setAnimationEable(false);
        return content;
    }



    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }
}

/*
 * Shows an optional tip line below a rollback hint prefix. It is hidden when created and whenever
 * setData receives an empty tip; otherwise it shows the prefix string followed by the tip.
 */
package com.kakao.topbroker.support.viewholder.orderapply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.customview.baseviewhold.BaseViewHoldModle;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.dorvono.utils.AbViewUtil;

public class ApplyTipholder extends BaseViewHoldModle<String> {
    private TextView tipText;

    @Override
    public View createView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.apply_compile_form_tip, null);
        tipText= AbViewUtil.findView(rootView,R.id.tv_tip);
        tipText.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void setData(String tip) {
        // The base class records the data first, then visibility and text are updated to match it.
        super.setData(tip);
        if (AbStringUtils.isEmpty(tip)) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(BaseLibConfig.getString(R.string.tb_rollback_hint)+tip);

        }
    }
}

/*
 * Inflates the system-tip message row and shows the given styled text in its TextView.
 */
package com.easemob.imui.control.emotion.viewhold;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.kakao.topbroker.R;

public  class SystemTipHolder extends BaseViewHoldModle<Spannable> {

    @Override
    public View createView(Context context) {
        rootView = View.inflate(context, R.layout.row_message_systemtip, null);
        return rootView;
    }

    @Override
    public void setViewData(Spannable data) {
        // rootView is read next, so createView must be called before setViewData.
        super.setViewData(data);

        ((TextView) rootView.findViewById(R.id.txt_apply_cancel)).setText(mDate);
    }
}

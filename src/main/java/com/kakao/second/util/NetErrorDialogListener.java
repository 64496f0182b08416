package com.kakao.second.util;

import android.view.View;

import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.MySimpleDialog;

class NetErrorDialogListener implements MySimpleDialog.MySimpleDialogListener {
    AddPublicHouseUtils houseUtils;

    @Override
    public void onClick(MySimpleDialog dialog, View view) {
        // Only the OK button resets isFirst to 0 and fires the callback; any button
        // dismisses the dialog.
        if (view.getId() == R.id.dialog_button_ok) {
            houseUtils.isFirst = 0;
            if (houseUtils.errorCallBack != null) {
                houseUtils.errorCallBack.onNetError();
            }
        }
        dialog.dismiss();
    }
}

/*
 * Dialog listener whose positive button broadcasts a CLOSE_APP intent with no package or extras
 * set; the negative path does nothing.
 */
package com.xg.appupdate.callback;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class CloseAppCallback implements DialogResultListener, Serializable {

    @Override
    public void onPositiveClick(Context mContext, Serializable data) {
        mContext.sendBroadcast(new Intent("CLOSE_APP"));
    }

    @Override
    public void onNegativeClick(Context mContext, Serializable data) {
    }

}

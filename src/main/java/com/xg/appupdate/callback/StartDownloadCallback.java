/*
 * Listener for the new-version dialog that turns button presses into UPDATE_NOW or UPDATE_DELAY
 * broadcasts for the receiver in MyUpdateService.
 */
package com.xg.appupdate.callback;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.UUID;

public class StartDownloadCallback implements DialogResultListener, Serializable {

    public static final String EXTRA_TOKEN = "token";
    /**
     * Created once when the class loads. The receiver compares against this same static field, so
     * sender and receiver must share a process for the values to match.
     */
    public static final String TOKEN = UUID.randomUUID().toString();

    private int mStatus;

    public StartDownloadCallback(int status) {
        mStatus = status;
    }

    @Override
    public void onPositiveClick(Context mContext, Serializable data) {
        mContext.sendBroadcast(createIntent(mContext, "UPDATE_NOW"));
    }

    @Override
    public void onNegativeClick(Context mContext, Serializable data) {
        mContext.sendBroadcast(createIntent(mContext, "UPDATE_DELAY"));
    }

    private static Intent createIntent(Context context, String action) {
        Intent intent = new Intent(action);
        // Restricting the intent to this app's package keeps the broadcast from reaching other
        // apps' receivers.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TOKEN, TOKEN);
        return intent;
    }

}

/*
 * Carries a message send result as a broadcast. sendBroastcast posts an intent with
 * BROADCAST_ACTION and a boolean extra, and a registered receiver calls onSuccess or onError on
 * the EMCallBack it was built with.
 */
package com.easemob.chatuidemo.kber;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;

public class KerMessageSendBroast extends BroadcastReceiver {

	public static final String BROADCAST_ACTION = "KerMessage_BROADCAST_ACTION";

	public static final String MESSAGE_STR_isSendSuccess = "isSendSuccess";
	boolean isSendSuccess = false;
	EMCallBack emCallBack;

	public KerMessageSendBroast(EMCallBack emCallBack) {
		this.emCallBack = emCallBack;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra reads as false, so it counts as a failure and reports code -1.
		isSendSuccess = intent.getBooleanExtra(MESSAGE_STR_isSendSuccess, false);
		if (isSendSuccess) {
			emCallBack.onSuccess();
		} else {
			emCallBack.onError(-1, "error");
		}
	}

	public static void sendBroastcast(Context context, boolean isSendSuccess) {

		Intent mIntent = new Intent();
		mIntent.setAction(BROADCAST_ACTION);
		mIntent.putExtra(MESSAGE_STR_isSendSuccess, isSendSuccess);
		context.sendBroadcast(mIntent);
	}

}

/*
 * On any received broadcast, reports the receiver event to the VdsAgent hook and then asks the
 * application singleton to exit the app.
 */
package com.kakao.topbroker.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.telnono.main.baseplatform.Application.BaseApplication;

public class CloseApp extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    VdsAgent.onBroadcastReceiver(this, context, intent);

    BaseApplication.getInstance().exitApp();
  }
}

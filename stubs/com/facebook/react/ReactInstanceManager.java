// Stand-in for React Native (com.facebook.react.ReactInstanceManager): the engine is not here, so
// no JavaScript runs. It follows the host activity's lifecycle, and a back press, which no
// JavaScript can take, goes to the activity's default handling, as the engine does when it has no
// context.
package com.facebook.react;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class ReactInstanceManager {

    private final DevSupportManager devSupportManager = new DevSupportManager();
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler backBtnHandler;

    ReactInstanceManager() {
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        currentActivity = activity;
        backBtnHandler = handler;
    }

    public void onHostPause(Activity activity) {
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            backBtnHandler = null;
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    public void showDevOptionsDialog() {
    }

    public DevSupportManager getDevSupportManager() {
        return devSupportManager;
    }
}

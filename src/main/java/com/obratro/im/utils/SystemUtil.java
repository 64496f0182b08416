/*
 * Finds the name of the running process and checks whether it is the app's main process.
 */
package com.obratro.im.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

public class SystemUtil {

    public static final String getCurrentProcessName(Context context) {
        String processName = null;
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // Polls the running process list every 100ms until an entry matches this pid with a
        // non-empty name. If none ever matches, the call never returns and blocks its thread.
        while (true) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
            // go home
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            // take a rest and again
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                // An interrupt is only printed; the loop keeps polling.
                e.printStackTrace();
            }
        }
    }

    public static boolean isMainProcess(Context context) {
        String mainProcessName = context.getApplicationContext().getPackageName();
        // The main process name equals the package name, so any secondary process, whose name
        // carries a suffix, returns false.
        return mainProcessName.equals(getCurrentProcessName(context));
    }
}

// Stand-in for the Umeng update SDK (com.umeng.update.UmengUpdateAgent): no update server is
// asked. Every check answers, as the real agent does, a moment later on the main thread, that
// there is no update (UpdateStatus.No = 1) to the listener set, and nothing is downloaded.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class UmengUpdateAgent {

    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;
    private static UmengDownloadListener downloadListener;

    public static void setDefault() {
    }

    public static void setDeltaUpdate(boolean deltaUpdate) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    public static void update(Context context) {
        answerNoUpdate();
    }

    public static void forceUpdate(Context context) {
        answerNoUpdate();
    }

    public static void silentUpdate(Context context) {
        answerNoUpdate();
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }

    public static void startInstall(Context context, File file) {
    }

    private static void answerNoUpdate() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (updateListener != null) {
                    updateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
                }
            }
        });
    }
}

/*
 * Wraps UmengUpdateAgent for three update flows. versionUpdate forces a check and either passes
 * the status to a callback or shows the default dialog or toast. checkVersionMain runs the agent's
 * standard update check. checkVersionMainSilent installs the new file once a silent download
 * finishes. Every flow first calls setDefault, because the agent's settings are static and carry
 * over from earlier calls.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.widget.Toast;

import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateStatus;
import com.umeng.update.UpdateResponse;

import java.io.File;

public class VersionUtils {

    public static void versionUpdate(final Context mContext,
                                     final VersionCallBack versionCallBack) {
        // setDefault resets settings from earlier calls, such as auto-popup being turned off.
        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.setDeltaUpdate(true);

        // 有回调时不自动弹出提示
        if (versionCallBack != null) {
            // With a callback the agent's own popup is turned off, so the callback alone decides
            // what to show.
            UmengUpdateAgent.setUpdateAutoPopup(false);
        }

        // 强制检查更新
        UmengUpdateAgent.forceUpdate(mContext);

        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // Statuses 0 to 3 each go to the callback when one is given. Without a callback, 0
                // shows the update dialog and 1 to 3 show a toast. Other values do nothing.
                switch (updateStatus) {
                    case 0: // has update
                        if (versionCallBack != null) {
                            versionCallBack.callback(updateStatus);
                        } else {
                            UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
                        }
                        break;
                    case 1: // has no update
                        if (versionCallBack != null) {
                            versionCallBack.callback(updateStatus);
                        } else {
                            Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2: // none wifi
                        if (versionCallBack != null) {
                            versionCallBack.callback(updateStatus);
                        } else {
                            Toast.makeText(mContext, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3: // time out
                        if (versionCallBack != null) {
                            versionCallBack.callback(updateStatus);
                        } else {
                            Toast.makeText(mContext, "超时", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 检查主界面版本是否为最新版本,同时弹出提示框提示用户更新
     */
    public static void checkVersionMain(Context context) {
        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.setDeltaUpdate(true);
        UmengUpdateAgent.update(context);
    }

    /**
     * 静默检查更新,下载完成后自动安装
     */
    public static void checkVersionMainSilent(final Context context) {
        UmengUpdateAgent.setDefault();
        UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {
            @Override
            public void OnDownloadStart() {
            }

            @Override
            public void OnDownloadUpdate(int progress) {
            }

            @Override
            public void OnDownloadEnd(int result, String filePath) {
                // Installs only when the download reports success and a file path is given. Start
                // and progress events do nothing.
                if (result == UpdateStatus.DOWNLOAD_COMPLETE_SUCCESS && null != filePath) {
                    File f = new File(filePath);
                    UmengUpdateAgent.startInstall(context, f);
                }
            }
        });
        UmengUpdateAgent.silentUpdate(context);
    }

    /**
     * 版本更新回调方法
     */
    public interface VersionCallBack {
        /**
         * Receives the raw update status, 0 to 3, as handled in versionUpdate.
         */
        public void callback(int status);
    }

}

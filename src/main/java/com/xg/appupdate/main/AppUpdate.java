/*
 * Checks a server for a newer app version, downloads the package in the background and guides the
 * user through the install dialogs. checkUpdate posts the version request, and handleUpdateInfo
 * picks a path by UpgradeType. checkLocalApk then reuses or verifies a cached file, and
 * InitDownloadThread or DownloadTask fetch it on worker threads. Those threads report back through
 * integer message codes to MsgHandler, which runs on the thread that built the AppUpdate and
 * drives the MD5 checks, listener callbacks and install dialog. The static updating flag is shared
 * by every instance and blocks a second check until a failure code, a finished download or a final
 * dialog choice clears it.
 */
package com.xg.appupdate.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xg.appupdate.R;
import com.xg.appupdate.bean.Constants;
import com.xg.appupdate.bean.DownloadThreadInfo;
import com.xg.appupdate.callback.CloseApp;
import com.xg.appupdate.callback.DialogHint;
import com.xg.appupdate.callback.MessageHint;
import com.xg.appupdate.callback.UpdateProcess;
import com.xg.appupdate.db.DownThreadHelper;
import com.xg.appupdate.utils.HttpUtils;
import com.xg.appupdate.utils.LogUtil;
import com.xg.appupdate.utils.UpdateService;
import com.xg.appupdate.view.UpdateDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONObject;

/**
 * 更新App的类
 */
public class AppUpdate {

    // 静默模式
    private boolean silent = true;
    /**
     * Directory that holds the package; checkLocalApk fills it from the app cache dir when it is
     * still empty, and every step that opens the file joins it with fileName.
     */
    private String saveDir = "";
    /**
     * Set by checkLocalApk from the URL's hashCode, so the same URL always maps to the same cached
     * file.
     */
    private String fileName = "";
    private String apkUrl = "";
    /**
     * Expected checksum from the server; checkLocalApk lower-cases it before any comparison.
     */
    private String md5 = "";
    /**
     * Byte count passed as the second argument of onProgress and into a fresh DownloadThreadInfo;
     * it holds either the on-disk length of an existing file or the Content-Length that
     * InitDownloadThread pre-allocates.
     */
    private int downloadedSize = 0;
    protected String comment = "";
    /**
     * Server's UpgradeType: 0 means up to date and 5 means paused; 1 and 9 both lead to a
     * download, and 9 also makes a refused update close the app.
     */
    protected int upgradeType = 0;

    private UpdateProcess updateListener;

    private Activity activity;
    private CloseApp closeListener;

    private Handler handler;
    /**
     * Static, so one check at a time for the whole process; requestUpdateInfo sets it, and codes
     * 150, 200 and 400 or the final dialog choices clear it.
     */
    private static boolean updating;// 正在更新中

    /**
     * Default hint: shows a short Toast for any non-empty message and also passes it to
     * VdsAgent.showToast; setMessageHint replaces it.
     */
    private MessageHint messageHint = new MessageHint() {
        @Override
        public void showMessage(String message) {
            // Empty or null messages are dropped instead of showing a blank toast.
            if (!UpdateService.isEmpty(message)) {
                Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        }
    };
    /**
     * Default dialog: the right button maps to onConfirm and the left to onCancel, and a null
     * callback is tolerated on both.
     */
    private DialogHint dialogHint = new DialogHint() {
        @Override
        public void show(String title, String content, String leftBtnText,
                         String rightBtnText, final OnOperateResult callback) {
            UpdateDialog dialog = new UpdateDialog(activity, title, content,
                    leftBtnText, rightBtnText);
            dialog.setRightListener(new UpdateDialog.OnRightBtnClickListener() {
                @Override
                public void onClick() {
                    if (callback != null) {
                        callback.onConfirm();
                    }
                }
            });
            dialog.setLeftListener(new UpdateDialog.OnLeftBtnClickListener() {
                @Override
                public void onClick() {
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            });
            dialog.show();
        }
    };

    /**
     * new MsgHandler() uses the no-argument Handler constructor, which binds to the calling
     * thread's Looper; every message and Runnable sent from the worker threads is handled on that
     * thread.
     */
    public AppUpdate(Activity context, boolean silent) {
        this.activity = context;
        this.silent = silent;
        handler = new MsgHandler();
    }

    /**
     * 设置关闭应用的监听
     */
    public void setCloseListener(CloseApp closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * 设置提示类型(代替Toast)
     *
     * @param messageHint 提示的接口
     */
    public void setMessageHint(MessageHint messageHint) {
        this.messageHint = messageHint;
    }

    /**
     * 设置更新监听
     *
     * @param updateListener 更新监听
     */
    public void setUpdateListener(UpdateProcess updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * 检查App更新
     */
    public void checkUpdate() {
        // A check already running anywhere in the process is not restarted; only a non-silent call
        // tells the user so.
        if (updating) {
            if (!silent) {
                messageHint.showMessage(activity
                        .getString(R.string.ape_updating));
            }
            return;
        }
        if (!silent) {
            messageHint.showMessage(activity
                    .getString(R.string.ape_check_update));
        }
        requestUpdateInfo();
    }

    /**
     * Turns integer codes into listener calls, hints and dialogs: 100 download started, 300
     * progress with the byte count in arg1, 400 download finished, 200 download failed, 150 check
     * failed, 500 re-verify after the permission screen.
     */
    private class MsgHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            File file;
            switch (msg.what) {

                case 100:// 开始下载
                    if (updateListener != null) {
                        // The second argument is true only for a forced update (type 9).
                        updateListener.onDownloadStateChanged(silent,
                                upgradeType == 9);
                    }
                    break;
                case 300:// 下载进度
                    if (updateListener != null) {
                        updateListener.onProgress(msg.arg1,
                                AppUpdate.this.downloadedSize);
                    }
                    break;
                case 400:// 下载完成
                    // The finished file is verified against md5 before success is reported, so a
                    // corrupt download never reaches onFinished(true) or the installer.
                    file = new File(saveDir, fileName);
                    if (UpdateService.checkFileMd5(file, md5)) {
                        if (updateListener != null) {
                            updateListener.onFinished(true, file);
                        }
                        showInstallDialog(file);
                    } else {
                        // MD5校验失败，需要删除文件
                        LogUtil.error("UpdateService", "校验文件失败");
                        // On a mismatch all resume records and the file are removed, so the next
                        // check starts from zero instead of resuming into bad data.
                        new DownThreadHelper(activity.getApplicationContext())
                                .deleteAll();
                        file.delete();
                        if (!silent) {
                            messageHint.showMessage(activity
                                    .getString(R.string.ape_file_fail));
                        }
                    }
                    // Cleared whether or not the checksum matched, so with a match a new check is
                    // allowed even while the install dialog is still open.
                    updating = false;
                    break;
                case 200:// 下载失败
                    if (updateListener != null) {
                        updateListener.onFinished(false, null);
                    }
                    // The partial file and its DB record are kept, so the next check can resume
                    // from the saved offset.
                    updating = false;
                    break;
                case 150:// 检查更新失败
                    if (!silent) {
                        messageHint.showMessage(activity
                                .getString(R.string.ape_check_fail));
                    }
                    updating = false;
                    break;
                case 500:// 校验文件
                    // Arrives 1 s after the user is sent to the unknown-sources setting; it
                    // repeats the MD5 check and reopens the install dialog, which checks the
                    // permission again. This code does not clear updating.
                    file = new File(saveDir, fileName);
                    if (UpdateService.checkFileMd5(file, md5)) {
                        showInstallDialog(file);
                    } else {
                        // MD5校验失败，需要删除文件
                        LogUtil.error("UpdateService", "校验文件失败");
                        new DownThreadHelper(activity.getApplicationContext())
                                .deleteAll();
                        file.delete();
                        if (!silent) {
                            messageHint.showMessage(activity
                                    .getString(R.string.ape_file_fail));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Marks updating before the request, so every failing path must end in code 150 to clear it.
     */
    private void requestUpdateInfo() {
        updating = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("VersionNumber", UpdateService.getVersionName(activity));
        params.put("ChannelCode", UpdateService.getChannelCode(activity));
        params.put("AppKey", UpdateService.getAppKey(activity));
        params.put("AppCatalog", "2");
        LogUtil.debug("UpdateService", Constants.getLatestVersionUrl());
        // Logs each parameter as key=value, in HashMap iteration order.
        logParams(params);
        HttpUtils.sendPostRequest(Constants.getLatestVersionUrl(), params, new HttpUtils.OnRequestListener() {
            @Override
            public void onSuccess(String response) {
                try {
                    LogUtil.error("UpdateService", response);
                    // A non-JSON body or any missing key throws, and the failure is reported as a
                    // failed check (code 150).
                    JSONObject data = new JSONObject(response).getJSONObject("data");
                    apkUrl = data.getString("ApkUrl");
                    md5 = data.getString("MD5");
                    comment = data.getString("Comment");
                    upgradeType = data.getInt("UpgradeType");
                    handleUpdateInfo();
                } catch (Exception e) {
                    LogUtil.errorWithStack("UpdateService", e.getMessage(), e);
                    handler.sendEmptyMessage(150);
                }
            }

            @Override
            public void onFailure(String error) {
                LogUtil.error("UpdateService", error);
                handler.sendEmptyMessage(150);
            }
        });
    }

    private void logParams(HashMap<String, String> params) {
        Set<String> keys = params.keySet();
        for (String key : keys) {
            LogUtil.debug("UpdateService", key + "=" + params.get(key));
        }
    }

    /**
     * 处理服务器返回的信息
     */
    private void handleUpdateInfo() {
        // An empty or null URL or checksum counts as a failed check; the log line names the
        // version URL whose response should be inspected.
        if (apkUrl == null || "".equals(apkUrl) || md5 == null
                || "".equals(md5)) {
            LogUtil.error("UpdateService", "获取的更新信息有误，请检查"
                    + Constants.getLatestVersionUrl() + "访问返回的内容");
            handler.sendEmptyMessage(150);
            return;
        }

        // Values other than 0, 5, 1 and 9 match no case, so nothing is shown and updating stays
        // set.
        switch (upgradeType) {
            case 0:// 不需要更新
                if (!silent) {
                    messageHint.showMessage(activity
                            .getString(R.string.ape_newest_version));
                }
                updating = false;
                break;
            case 5:// 暂停更新
                // Paused update: only a right button label is given. Confirming closes the app
                // through closeListener and clears updating, while cancelling does nothing.
                dialogHint.show("",
                        activity.getString(R.string.ape_pause_update), "",
                        activity.getString(R.string.ape_get_it),
                        new DialogHint.OnOperateResult() {
                            @Override
                            public void onConfirm() {
                                if (closeListener != null) {
                                    closeListener.onCloseApp();
                                }
                                updating = false;
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                break;
            case 1:
            case 9:
                // Both update types go through the local cache check before any download starts.
                checkLocalApk();
                break;
        }
    }

    /**
     * 弹出新版本对话框
     */
    private void showNewVersionDialog() {
        // Once this dialog appears, later hints are shown even for a silent check, and
        // onDownloadStateChanged receives false.
        silent = false;
        dialogHint.show(activity.getString(R.string.ape_new_version), comment,
                activity.getString(R.string.ape_quit_update),
                activity.getString(R.string.ape_begin_update),
                new DialogHint.OnOperateResult() {
                    @Override
                    public void onConfirm() {
                        startDownloadTasks();
                    }

                    @Override
                    public void onCancel() {
                        // 是否强制升级
                        if (upgradeType == 9) {
                            // Forced update (9): cancelling offers one more chance, and a second
                            // refusal closes the app.
                            dialogHint.show(activity
                                            .getString(R.string.ape_important_hint),
                                    activity.getString(R.string.ape_force_update),
                                    activity.getString(R.string.ape_close),
                                    activity.getString(R.string.ape_update),
                                    new DialogHint.OnOperateResult() {
                                        @Override
                                        public void onConfirm() {
                                            startDownloadTasks();
                                        }

                                        @Override
                                        public void onCancel() {
                                            if (closeListener != null) {
                                                closeListener.onCloseApp();
                                            }
                                            updating = false;
                                        }
                                    });
                        } else {
                            // For a non-forced update a cancel just ends the session.
                            updating = false;
                        }
                    }
                });
    }

    /**
     * 检查本地安装包
     */
    private void checkLocalApk() {
        // 设置文件保存路径
        if (saveDir == null || "".equals(saveDir)) {
            this.saveDir = UpdateService.getCacheDirPath(activity);
        }

        // 设置文件名称
        this.fileName = apkUrl.hashCode() + ".apk";
        md5 = md5.toLowerCase();

        // 判断本地是否有APK安装包
        File file = new File(saveDir, fileName);
        // The file name comes from apkUrl.hashCode() (a hash of 12345 gives 12345.apk), so an
        // earlier download from the same URL is found here. With no file, InitDownloadThread first
        // probes the server and pre-sizes the file.
        if (!file.exists()) {
            new InitDownloadThread().start();
        } else {

            // A file whose checksum matches skips the download entirely; any other file is treated
            // as partial.
            if (UpdateService.checkFileMd5(file, md5)) {
                showInstallDialog(file);
            } else { // 断点续传
                // The file was pre-sized by InitDownloadThread, so this is its full length; the
                // resume offset itself comes from the DB record read in startDownloadTasks.
                downloadedSize = (int) file.length();
                promptDownload();
            }

        }
    }

    private void promptDownload() {
        // On mobile data the user is always asked first. On other networks a silent, non-forced
        // update downloads without asking, and every other case shows the dialog.
        if (UpdateService.getNetworkType(activity) == UpdateService.NETWORK_MOBILE) {
            showNewVersionDialog();
        } else {
            if (upgradeType != 9 && silent) {
                startDownloadTasks();
            } else {
                showNewVersionDialog();
            }
        }
    }

    /**
     * 开始下载任务，先查询数据库中该地址的下载记录，没有记录则从头下载，
     * 有记录则从上一个断点继续下载，其他地址的记录从数据库中删除
     */
    private void startDownloadTasks() {
        DownThreadHelper helper = new DownThreadHelper(
                activity.getApplicationContext());
        List<DownloadThreadInfo> list = helper.queryByUrl(apkUrl);

        if (list.size() == 0) {
            // With no record, a single task starts from a new DownloadThreadInfo built from
            // downloadedSize.
            DownloadTask task = new DownloadTask(
                    activity.getApplicationContext(),
                    handler,
                    new DownloadThreadInfo(0, apkUrl, 0, downloadedSize, 0),
                    saveDir, fileName);
            // Each task runs on its own plain Thread and reports back only through handler.
            new Thread(task).start();
        } else {
            for (int i = 0; i < list.size(); i++) {
                DownloadThreadInfo info = list.get(i);
                // One thread is started per record whose URL matches, so several saved records
                // mean several parallel tasks writing the same file.
                if (apkUrl.equals(info.getUrl())) {
                    DownloadTask task = new DownloadTask(
                            activity.getApplicationContext(), handler, info,
                            saveDir, fileName);
                    new Thread(task).start();
                } else {
                    helper.delete(info.getThreadId(), info.getUrl());
                }
            }
        }
    }

    /**
     * 显示安装界面
     *
     * @param file 要安装的文件
     */
    private void showInstallDialog(final File file) {
        // Confirm installs only when checkInstallPermission returns true. On false nothing more
        // happens here and updating stays set; the settings path later sends code 500 to reopen
        // this dialog.
        dialogHint.show(activity.getString(R.string.ape_down_new), comment,
                activity.getString(R.string.ape_quit_update),
                activity.getString(R.string.ape_download),
                new DialogHint.OnOperateResult() {
                    @Override
                    public void onConfirm() {
                        if (checkInstallPermission(activity)) {
                            UpdateService.installApk(activity, file);
                            // Forced update: after the file is handed to the installer, the app is
                            // closed through closeListener.
                            if (upgradeType == 9) {
                                if (closeListener != null) {
                                    closeListener.onCloseApp();
                                }
                            }
                            updating = false;
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 是否强制升级
                        if (upgradeType == 9) {
                            // Same second-chance pattern as the new-version dialog: refusing again
                            // closes the app.
                            dialogHint.show(activity
                                            .getString(R.string.ape_important_hint),
                                    activity.getString(R.string.ape_force_update),
                                    activity.getString(R.string.ape_close),
                                    activity.getString(R.string.ape_download),
                                    new DialogHint.OnOperateResult() {
                                        @Override
                                        public void onConfirm() {
                                            if (checkInstallPermission(activity)) {
                                                UpdateService.installApk(activity, file);
                                                if (upgradeType == 9) {
                                                    if (closeListener != null) {
                                                        closeListener.onCloseApp();
                                                    }
                                                }
                                                updating = false;
                                            }
                                        }

                                        @Override
                                        public void onCancel() {

                                            if (closeListener != null) {
                                                closeListener.onCloseApp();
                                            }
                                            updating = false;
                                        }
                                    });
                        } else {
                            updating = false;
                        }
                    }
                });
    }

    /**
     * Before Android 8.0 (O) it just returns true. From O on it returns canRequestPackageInstalls,
     * and when that is false it also opens a dialog leading to the unknown-sources screen.
     */
    private boolean checkInstallPermission(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean canInstall = context.getPackageManager().canRequestPackageInstalls();
            if (!canInstall) {
                dialogHint.show(activity
                                .getString(R.string.ape_important_hint),
                        "安装应用需要打开未知来源权限，请去设置中开启权限",
                        "取消",
                        "去设置",
                        new DialogHint.OnOperateResult() {
                            @Override
                            public void onConfirm() {
                                // The package: URI limits the settings screen to this app.
                                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                                //注意这个是8.0新API
                                Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", packageURI);
                                // After settings opens, code 500 is queued for 1000 ms later to
                                // re-verify the file and reopen the install dialog.
                                context.startActivity(intent);
                                //延迟1秒检查
                                handler.sendEmptyMessageDelayed(500, 1000);
                            }

                            @Override
                            public void onCancel() {
                                // Declining the permission ends the update session.
                                updating = false;
                            }
                        });
            }
            // Returned at once, before the user answers the dialog.
            return canInstall;
        }
        return true;
    }

    /**
     * 发送请求，判断是否能连上服务器
     */
    private class InitDownloadThread extends Thread {
        /**
         * Probes apkUrl with a GET on a worker thread, using only the response headers. A 200 with
         * a positive Content-Length creates saveDir if needed, pre-sizes the file and posts
         * promptDownload; anything else sends code 150.
         */
        @Override
        public void run() {
            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            try {
                URL url = new URL(apkUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(30 * 1000);
                conn.setReadTimeout(30 * 1000);
                SSLSocketFactory sslSocketFactory = HttpUtils.createSslSocketFactory();
                // The custom SSL factory is applied only to HTTPS connections and only when
                // HttpUtils returns one.
                if (sslSocketFactory != null && conn instanceof HttpsURLConnection) {
                    ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
                }
                final int code = conn.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    // 获取文件的大小
                    long fileSize = conn.getContentLength();
                    // getContentLength gives -1 when the length is unknown, and a zero or unknown
                    // size cannot be pre-allocated, so both count as a failed check.
                    if (fileSize <= 0) {
                        handler.sendEmptyMessage(150);
                    } else {
                        File dir = new File(saveDir);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        // 在本地创建一个与服务器的文件一样大的文件
                        File file = new File(dir, fileName);
                        raf = new RandomAccessFile(file, "rw");
                        // Allocates the full size up front (5,242,880 bytes for a 5 MB package),
                        // so range writes at any offset land inside the file.
                        raf.setLength(fileSize);

                        // The full size is kept for onProgress and for the DownloadThreadInfo
                        // built in startDownloadTasks.
                        downloadedSize = (int) fileSize;

                        // 提示下载
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Posted rather than called directly, so any dialog it shows is
                                // created on the handler's thread, not on this worker.
                                promptDownload();
                            }
                        });
                    }
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.error("UpdateService", apkUrl + "拒绝访问，code：" + code);
                        }
                    });
                    handler.sendEmptyMessage(150);
                }
            } catch (final Exception e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.error("UpdateService", Log.getStackTraceString(e));
                    }
                });
                handler.sendEmptyMessage(150);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

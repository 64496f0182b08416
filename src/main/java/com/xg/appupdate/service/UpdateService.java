/*
 * Checks a server for a newer APK, then downloads it, verifies its MD5 and hands it to subclass
 * callbacks for installation; all UI and install work is left to the abstract methods.
 * onStartCommand runs requestUpdateInfo once per service instance on a worker thread, and the
 * parsed reply goes to handleUpdateInfo. That method either stops, broadcasts, asks the subclass,
 * or posts code 1. MsgHandler then drives the rest by message code: 1 picks the local file, 100
 * starts DownloadTask threads, 300 reports progress, 400 verifies and installs, and 200 reports
 * failure and stops. Worker threads fill apkUrl, md5, apkName and fileSize, and later handler
 * steps read them, so each step relies on the one before it.
 */
package com.xg.appupdate.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.xg.appupdate.bean.DownloadInfo;
import com.xg.appupdate.bean.UpdateApi;
import com.xg.appupdate.db.DownloadDatabase;
import com.xg.appupdate.util.AppUtils;
import com.xg.appupdate.utils.HttpUtils;
import com.xg.appupdate.utils.LogUtil;
import com.xg.appupdate.util.SignUtils;

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

/**
 * 更新服务
 */
public abstract class UpdateService extends Service {
    // 保存下载的apk的路径
    private String apkPath = "";

    // apk名称
    private String apkName = "";
    // 最新版本apk的下载地址
    private String apkUrl = "";
    // 最新版本apk的md5值
    private String md5 = "";
    // 最新版本的版本名称
    private String versionNumber = "";
    // 最新版本apk文件大小
    private int fileSize = 0;
    // 更新提示信息
    protected String comment = "";
    // 更新类型
    protected int upgradeType = 0;
    // 查询更新的方式
    protected int checkWay = 100;

    // 消息处理器
    protected Handler handler;

    // 标记，确保更新信息只请求一次
    private boolean started = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is used only through startService; binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread. Worker threads post result codes here, so the download chain continues on that
        // thread.
        handler = new MsgHandler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // checkWay is re-read on every start, including repeated ones, so later messages follow
        // the latest caller's mode. An intent without CHECK_WAY falls back to 100.
        checkWay = intent.getIntExtra("CHECK_WAY", 100);
        // The started flag allows only one update request per service instance. A repeated start
        // only calls onCheckAgain, and only when checkWay is 200.
        if (!started) {
            started = true;
            apkPath = intent.getStringExtra("APK_PATH");
            requestUpdateInfo();
        } else {
            if (checkWay == 200) {
                onCheckAgain();
            }
        }
        // START_NOT_STICKY means a killed process does not recreate the service, so an interrupted
        // update waits for the next explicit start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared on destruction, so a start after destroy requests update info again.
        started = false;
    }

    /**
     * 请求最新apk的更新信息
     */
    private void requestUpdateInfo() {
        // handleUpdateInfo is called directly on this worker thread. The subclass callbacks it
        // reaches (onNoUpdate, onForceUpdate, onShowUpdateDialog) therefore run off the main
        // thread.
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // 拼装请求参数
                    String postData = "VersionNumber=" + AppUtils.getVersionNumber(UpdateService.this) +
                            "&ChannelCode=" + AppUtils.getChannelCode(UpdateService.this) +
                            "&AppKey=" + AppUtils.getAppKey(UpdateService.this) +
                            "&AppCatalog=" + 2;

                    // 请求接口
                    URL url = new URL(UpdateApi.getUpdateUrl());
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    conn.setRequestMethod("POST");
                    // md5Data gathers the same header pairs in fixed order joined by '&', e.g.
                    // source=app&agent=android&time=…&random=…. SignUtils.sign digests that string
                    // for the sign header, so changing any value or the order changes the
                    // signature.
                    String md5Data = "";
                    // 拼装签名参数
                    md5Data += "source=app";
                    conn.setRequestProperty("source", "app");
                    md5Data += "&agent=android";
                    conn.setRequestProperty("agent", "android");
                    String time = "" + System.currentTimeMillis();
                    md5Data += "&time=" + time;
                    conn.setRequestProperty("time", time);
                    // The time and the random number make each request's signature string differ,
                    // even when two calls fall in the same millisecond.
                    String random = "" + Math.random();
                    md5Data += "&random=" + random;
                    conn.setRequestProperty("random", random);
                    // 参数摘要
                    conn.setRequestProperty("sign", SignUtils.sign(md5Data));

                    // The body has to be written before getResponseCode, which sends the request.
                    // After that the output stream can no longer be opened.
                    OutputStream os = conn.getOutputStream();
                    os.write(postData.getBytes());
                    os.close();
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        String response = HttpUtils.readStream(conn.getInputStream());
                        LogUtil.debug("UpdateService", response);
                        // Fields come from the nested data object. A missing key makes getString
                        // or getInt throw, and the catch then reports failure through code 200.
                        JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                        apkUrl = jsonObject.getString("ApkUrl");
                        md5 = jsonObject.getString("MD5");
                        comment = jsonObject.getString("Comment");
                        upgradeType = jsonObject.getInt("UpgradeType");
                        versionNumber = jsonObject.getString("VersionNumber");
                        handleUpdateInfo();
                    } else {
                        LogUtil.error("UpdateService", UpdateApi.getUpdateUrl() + "拒绝访问，code：" + conn.getResponseCode());
                        // Code 200 is the shared failure signal: the handler reports it when
                        // checkWay is 200 and always stops the service.
                        handler.sendEmptyMessage(200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.error("UpdateService", e.getMessage());
                    handler.sendEmptyMessage(200);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    private void handleUpdateInfo() {
        // Both values are required: the URL names the cached file and the download source, and the
        // checksum gates installation.
        if (apkUrl == null || "".equals(apkUrl) || md5 == null || "".equals(md5)) {
            // 拿到的更新信息不完整
            LogUtil.error("UpdateService", "获取的更新信息有误，请检查" + UpdateApi.getUpdateUrl() + "访问返回的内容");
            handler.sendEmptyMessage(200);
        } else {
            // Branch order matters. Type 0 ends with no download. Type 5 hands off to
            // onForceUpdate and stops. With checkWay 300, type 1 or 9 only broadcasts NEW_VERSION.
            // Anything else continues, e.g. type 1 with checkWay 100 and install mode other than 1
            // posts code 1.
            if (upgradeType == 0) {
                // 0:不需要更新
                if (checkWay == 200) {
                    onNoUpdate();
                }
                stopSelf();
            } else if (upgradeType == 5) {
                // 5:强制更新
                onForceUpdate();
                stopSelf();
            } else if (checkWay == 300 && (upgradeType == 1 || upgradeType == 9)) {
                // 只通知有新版本
                Intent intent = new Intent("NEW_VERSION");
                intent.putExtra("VersionNumber", versionNumber);
                sendBroadcast(intent);
                stopSelf();
            } else {
                // In install mode 1 this method posts nothing further and leaves the next step to
                // the subclass's dialog.
                if (AppUtils.getInstallMode(this) == 1) {
                    onShowUpdateDialog();
                } else {
                    // 直接准备下载apk
                    handler.sendEmptyMessage(1);
                }
            }
        }
    }

    /**
     * 确定将要下载的apk文件
     */
    private void prepareApkFile() {
        // An unset path from the starting intent falls back to the app's default APK directory.
        if (apkPath == null || "".equals(apkPath)) {
            // 未指定路径时使用默认路径
            apkPath = AppUtils.getDefaultApkPath(this);
        }
        // 以下载地址的hashCode作为文件名
        apkName = apkUrl.hashCode() + ".apk";
        // The file name is apkUrl.hashCode() plus .apk, so the same URL maps to the same cached
        // file across runs; a negative hash gives a name like -42.apk. md5 is lowercased here,
        // before every checkMd5 call, including the one at code 400.
        md5 = md5.toLowerCase();
        File apk = new File(apkPath, apkName);
        // An existing file whose MD5 matches skips the network and goes straight to code 400. On a
        // mismatch it is treated as partial: fileSize is taken from its length and code 100
        // resumes the download.
        if (apk.exists()) {
            // 存在同名的apk文件
            if (AppUtils.checkMd5(apk, md5)) {
                // apk文件完整，准备安装
                handler.sendEmptyMessage(400);
            } else {
                // apk文件不完整，继续下载/更新
                fileSize = (int) apk.length();
                handler.sendEmptyMessage(100);
            }
        } else {
            // 本地没有缓存文件
            new PrepareDownloadThread().start();
        }
    }

    /**
     * 线程下载之前的准备工作
     */
    private class PrepareDownloadThread extends Thread {
        /**
         * Opens a GET to learn the content length and pre-sizes the target file to it with
         * setLength. It then records fileSize and posts 100 so the handler starts the download
         * tasks.
         */
        @Override
        public void run() {
            HttpURLConnection conn = null;
            RandomAccessFile raf = null;
            try {
                URL url = new URL(apkUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    long length = conn.getContentLength();
                    // getContentLength returns -1 when the server omits the length. That, or a
                    // zero length, is reported as failure because the file cannot be pre-sized.
                    if (length <= 0L) {
                        handler.sendEmptyMessage(200);
                        return;
                    }
                    File dir = new File(apkPath);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File apk = new File(dir, apkName);
                    raf = new RandomAccessFile(apk, "rw");
                    raf.setLength(length);
                    // 设置下载的文件大小
                    fileSize = (int) length;
                    handler.sendEmptyMessage(100);
                } else {
                    LogUtil.error("UpdateService", apkUrl + "拒绝访问，code：" + conn.getResponseCode());
                    handler.sendEmptyMessage(200);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.error("UpdateService", e.getMessage());
                handler.sendEmptyMessage(200);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
                // The RandomAccessFile is only used to set the length, so it is closed here
                // whether or not sizing succeeded.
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

    /**
     * 开始下载
     */
    private void startDownloadTasks() {
        // 查询是否有断点下载任务
        DownloadDatabase db = new DownloadDatabase(getApplicationContext());
        // Saved records for apkUrl decide between resuming and starting over. With none, a new
        // DownloadInfo built from apkUrl and fileSize feeds one DownloadTask thread. Otherwise
        // each record whose url equals apkUrl gets its own thread, and the rest are deleted.
        List<DownloadInfo> list = db.queryByUrl(apkUrl);
        if (list.size() == 0) {
            // 没有断点下载任务————全新的下载任务
            DownloadInfo info = new DownloadInfo(0, apkUrl, 0, fileSize, 0);
            new Thread(new DownloadTask(getApplicationContext(), handler, info, apkPath, apkName)).start();
        } else {
            // 有则继续下载，其他地址的记录删除
            for (int i = 0; i < list.size(); i++) {
                DownloadInfo info = list.get(i);
                if (apkUrl.equals(info.getUrl())) {
                    new Thread(new DownloadTask(getApplicationContext(), handler, info, apkPath, apkName)).start();
                } else {
                    db.delete(info.getId(), info.getUrl());
                }
            }
        }
    }

    private class MsgHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Each case is one stage of the update chain. Cases 200 and 400 end by calling
            // stopSelf; other codes are ignored.
            switch (msg.what) {
                case 1:
                    prepareApkFile();
                    break;
                case 100:
                    startDownloadTasks();
                    if (checkWay == 200) {
                        onDownloadStart();
                    }
                    break;
                case 300:
                    if (checkWay == 200) {
                        // arg1 carries the bytes downloaded so far, reported against fileSize from
                        // the preparation step.
                        onDownloadProgress(msg.arg1, fileSize);
                    }
                    break;
                case 200:
                    if (checkWay == 200) {
                        // 提示下载失败
                        onDownloadFailed();
                    }
                    // 无论是拿到更新信息失败，还是下载失败，都停止服务
                    stopSelf();
                    break;
                case 400: {
                    // NEW_VERSION is broadcast before the MD5 check, so receivers hear of it even
                    // when verification then fails.
                    Intent intent = new Intent("NEW_VERSION");
                    intent.putExtra("VersionNumber", versionNumber);
                    sendBroadcast(intent);
                    File apk = new File(apkPath, apkName);
                    // 安装前再次校验md5
                    if (AppUtils.checkMd5(apk, md5)) {
                        // Install mode 1 routes a verified APK to the silent-install callback
                        // instead of the normal one.
                        if (AppUtils.getInstallMode(UpdateService.this) == 1) {
                            // 静默安装的独自处理
                            onSilentInstallApk(apk);
                        } else {
                            onInstallApk(apk);
                        }
                    } else {
                        // md5校验失败，清除下载记录并删除文件
                        DownloadDatabase db = new DownloadDatabase(getApplicationContext());
                        // deleteAll clears every download record, not just this URL's, and the
                        // file is removed, so the next attempt downloads from scratch.
                        db.deleteAll();
                        apk.delete();
                        // A failed check is reported when checkWay is 200 or in install mode 1,
                        // even where code 200 alone would stay silent.
                        if (checkWay == 200 ||
                                AppUtils.getInstallMode(UpdateService.this) == 1) {
                            // 提示下载失败
                            onDownloadFailed();
                        }
                    }
                    // The service stops after this stage whether installation was handed off or
                    // the file was discarded.
                    stopSelf();
                    break;
                }
            }
        }
    }

    /**
     * 开始下载
     */
    protected abstract void onDownloadStart();

    /**
     * 显示下载进度
     *
     * @param downloaded 已经下载的文件大小
     * @param total      文件总大小
     */
    protected abstract void onDownloadProgress(int downloaded, int total);

    /**
     * 下载失败
     */
    protected abstract void onDownloadFailed();

    /**
     * 静默安装apk
     *
     * @param apk apk文件
     */
    protected abstract void onSilentInstallApk(File apk);

    /**
     * 安装apk
     *
     * @param apk apk文件
     */
    protected abstract void onInstallApk(File apk);

    /**
     * 显示更新对话框
     */
    protected abstract void onShowUpdateDialog();

    /**
     * 强制更新
     */
    protected abstract void onForceUpdate();

    /**
     * 没有新版本
     */
    protected abstract void onNoUpdate();

    /**
     * 再次检测更新
     */
    protected abstract void onCheckAgain();
}

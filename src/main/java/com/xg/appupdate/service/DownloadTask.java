/*
 * Resumable single-range download meant for a worker thread. It ensures a resume row exists,
 * requests bytes from start plus finished onward, writes them at the same offset in the target
 * file, and records progress after every chunk. Failure is reported from the catch block or the
 * non-206 branch; completion is reported from finally, and only after the whole body was read and
 * the row removed.
 */
package com.xg.appupdate.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.xg.appupdate.bean.DownloadInfo;
import com.xg.appupdate.db.DownloadDatabase;
import com.xg.appupdate.utils.HttpUtils;
import com.xg.appupdate.utils.LogUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * 更新服务的下载任务：断点续传，进度发消息300（arg1为已下载的大小），失败200，完成400
 */
public class DownloadTask implements Runnable {

    private Handler handler;
    private DownloadDatabase db;
    private DownloadInfo info;
    private String savePath;
    private String fileName;

    public DownloadTask(Context context, Handler handler, DownloadInfo info, String savePath, String fileName) {
        this.handler = handler;
        this.info = info;
        this.db = new DownloadDatabase(context);
        this.savePath = savePath;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream in = null;
        RandomAccessFile raf = null;
        boolean finished = false;
        // Insert only when no row exists for this id and URL, so an existing row is left as it is.
        if (!db.exists(info.getId(), info.getUrl())) {
            db.insert(info);
        }
        int downloaded = info.getFinished();
        try {
            conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            if (conn instanceof HttpsURLConnection) {
                SSLSocketFactory factory = HttpUtils.createSslSocketFactory();
                if (factory != null) {
                    ((HttpsURLConnection) conn).setSSLSocketFactory(factory);
                }
            }
            // Resume offset example: start 0 and finished 1000 give Range bytes=1000- and a file
            // seek to 1000, so the bytes already on disk are kept.
            int startPtr = info.getStart() + info.getFinished();
            conn.setRequestProperty("Range", "bytes=" + startPtr + "-");
            raf = new RandomAccessFile(new File(savePath, fileName), "rw");
            raf.seek(startPtr);
            int code = conn.getResponseCode();
            // Only 206 Partial Content counts as success; any other code, including a plain 200,
            // is reported with message 200 and nothing is written.
            if (code == HttpURLConnection.HTTP_PARTIAL) {
                // 1024 << 2 is 4096 bytes per read at most.
                byte[] buffer = new byte[1024 << 2];
                in = conn.getInputStream();
                int length;
                long time = System.currentTimeMillis();
                while ((length = in.read(buffer)) != -1) {
                    raf.write(buffer, 0, length);
                    downloaded += length;
                    // The database is updated after every read, so a later run resumes from the
                    // last recorded chunk.
                    db.updateFinished(info.getId(), info.getUrl(), downloaded);
                    long now = System.currentTimeMillis();
                    // Progress is throttled to at most one message per second; the call after the
                    // loop always reports the final count.
                    if (now - time > 1000) {
                        time = now;
                        sendProgress(downloaded);
                    }
                }
                sendProgress(downloaded);
                // The resume row is removed only after the body ends without an exception.
                db.delete(info.getId(), info.getUrl());
                finished = true;
            } else {
                LogUtil.error("UpdateService", info.getUrl() + "拒绝访问，code：" + code);
                handler.sendEmptyMessage(200);
            }
        } catch (Exception e) {
            LogUtil.errorWithStack("UpdateService", e.getMessage(), e);
            handler.sendEmptyMessage(200);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (raf != null) {
                    raf.close();
                }
            } catch (Exception e) {
            }
            if (conn != null) {
                conn.disconnect();
            }
            // Sent from finally, after the streams are closed and the connection released, so the
            // receiver sees a complete, closed file.
            if (finished) {
                handler.sendEmptyMessage(400);
            }
        }
    }

    private void sendProgress(int downloaded) {
        Message msg = Message.obtain();
        msg.what = 300;
        msg.arg1 = downloaded;
        handler.sendMessage(msg);
    }
}

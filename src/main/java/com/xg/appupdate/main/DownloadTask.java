/*
 * Downloads the update package from a resume position kept in a database record, on a worker
 * thread. It requests bytes from start plus finished onward, writes them at the same offset in the
 * file and stores the new finished count after every chunk, so an interrupted run can continue. It
 * sends code 100 at the start, then progress (300), failure (200) and completion (400) to the
 * handler.
 */
package com.xg.appupdate.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.xg.appupdate.bean.DownloadThreadInfo;
import com.xg.appupdate.db.DownThreadHelper;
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
 * 下载文件的任务
 */
public class DownloadTask implements Runnable {

	private Handler handler;
	private DownThreadHelper helper;
	private DownloadThreadInfo threadInfo;
	private String savePath;
	private String fileName;

	public DownloadTask(Context context, Handler handler,
			DownloadThreadInfo threadInfo, String savePath, String fileName) {
		this.handler = handler;
		this.threadInfo = threadInfo;
		this.helper = new DownThreadHelper(context);
		this.savePath = savePath;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile raf = null;
		boolean isFinish = false;
		handler.sendEmptyMessage(100);// 提示预下载
		// The record is inserted only once, so a resumed task keeps its saved finished count.
		if (!helper.exists(threadInfo.getThreadId(), threadInfo.getUrl())) {
			helper.insert(threadInfo);
		}
		int totalFinished = threadInfo.getFinished();
		try {
			URL url = new URL(threadInfo.getUrl());
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			SSLSocketFactory sslSocketFactory = HttpUtils.createSslSocketFactory();
			if (sslSocketFactory != null && conn instanceof HttpsURLConnection) {
				((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
			}
			// With start 0 and finished 5000, the header is bytes=5000- and the seek goes to byte
			// 5000, so new data follows what is already on disk.
			int startPtr = threadInfo.getStart() + threadInfo.getFinished();
			conn.setRequestProperty("Range",
					"bytes=" + (startPtr) + "-");// 设置获取实体数据的范围
			File file = new File(savePath, fileName);
			raf = new RandomAccessFile(file, "rw");
			raf.seek(startPtr);// 跳到文件中指定的位置开始写数据
			final int code = conn.getResponseCode();
			// Only 206 counts as success; a server that ignores Range and answers 200 is reported
			// as a failure (code 200).
			if (code == HttpURLConnection.HTTP_PARTIAL) {// 206：请求部分资源成功码
				// Data is read in chunks of 4096 bytes (1024 << 2).
				byte[] buffer = new byte[1024 << 2];
				in = conn.getInputStream();
				int length = -1;
				long time = System.currentTimeMillis();
				while ((length = in.read(buffer)) != -1) {
					raf.write(buffer, 0, length);
					// The DB is updated after every chunk, so an interruption loses at most one
					// buffer of progress.
					totalFinished += length;
					// 把当前下载的位置保存到数据库中
					helper.updateFinished(threadInfo.getThreadId(),
							threadInfo.getUrl(), totalFinished);
					Message msg = Message.obtain();
					long newTime = System.currentTimeMillis();
					// Progress messages go out at most once per second; the message after the loop
					// always reports the final count.
					if (newTime - time > 1000) {
						time = newTime;
						msg.what = 300;
						msg.arg1 = totalFinished;
						handler.sendMessage(msg);
					}
				}
				Message msg = Message.obtain();
				msg.what = 300;
				msg.arg1 = totalFinished;
				handler.sendMessage(msg);

				// 下载完成后删除数据库中的记录
				helper.delete(threadInfo.getThreadId(), threadInfo.getUrl());
				isFinish = true;
			} else{
				handler.sendEmptyMessage(200);
				handler.post(new Runnable() {
					@Override
					public void run() {
						LogUtil.error("UpdateService", threadInfo.getUrl() + "拒绝访问，code：" + code);
					}
				});
			}
		} catch (final Exception e) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					LogUtil.error("UpdateService", Log.getStackTraceString(e));
				}
			});
			handler.sendEmptyMessage(200);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (conn != null) {
					conn.disconnect();
				}
				if (raf != null) {
					raf.close();
				}
			} catch (Exception e) {
			}
			// Code 400 is sent only after the file is closed, so the handler's MD5 check reads the
			// complete data.
			if (isFinish) {
				handler.sendEmptyMessage(400);
			}
		}
	}
}

/*
 * Runs HTTP GET requests on a shared cached thread pool and hands the body either to a file or to
 * a string. One lazily created instance owns the pool. download saves the response through
 * FileUtil.saveStream, downloadAsString reads it through FileUtil.readStream, and both report
 * through a DownLoadCallBack. Callbacks fire on a pool thread, except the early answer for empty
 * input, which fires on the caller's thread.
 */
package com.alvevan.webviewcache;

import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadUtil {

    /**
     * Cached pool: each queued download starts at once on an idle or new thread, so many downloads
     * run in parallel.
     */
    private ExecutorService executor;
    private static DownloadUtil instance;

    private DownloadUtil() {
        executor = Executors.newCachedThreadPool();
    }

    /**
     * Builds the single instance on first use; the second null check inside the lock keeps a
     * thread that waited for the lock from building another one.
     */
    public static DownloadUtil getInstance() {
        if (instance == null) {
            synchronized (DownloadUtil.class) {
                if (instance == null) {
                    instance = new DownloadUtil();
                }
            }
        }
        return instance;
    }

    public void download(final String url, final String savePath, final DownLoadCallBack callback) {

        Log.i("DownloadUtil", "downLoad_url="+url);
        Log.i("DownloadUtil", "downLoad_savePath="+savePath);
        // An empty URL or target path fails at once on the calling thread with result false, and
        // no task is queued.
        if (TextUtils.isEmpty(url)||TextUtils.isEmpty(savePath)) {
            if (callback != null) {
                callback.onFileLoaded(url, savePath, false);
            }
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    URL loadUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) loadUrl.openConnection();
                    // Connect and read each give up after 5000 ms; a timeout lands in the catch
                    // below and reports false.
                    conn.setReadTimeout(5 * 1000);
                    conn.setConnectTimeout(5 * 1000);
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestMethod("GET");
                    // Only status 200 counts as success; any other code reports false.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = conn.getInputStream();
                        try {
                            // saveStream copies the body but leaves the stream open, so the
                            // finally block closes it and the connection whether saving succeeded
                            // or threw.
                            boolean result = FileUtil.saveStream(savePath, inputStream);
                            if (callback != null) {
                                callback.onFileLoaded(url, savePath, result);
                            }
                        } finally {
                            inputStream.close();
                            conn.disconnect();
                        }
                    } else {
                        if (callback != null) {
                            callback.onFileLoaded(url, savePath, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFileLoaded(url, savePath, false);
                    }
                }
            }
        };
        executor.execute(task);
    }

    public void downloadAsString(final String url, final DownLoadCallBack callback) {

        Log.i("DownloadUtil", "downLoadAsString_url="+url);
        // With a callback present, an empty URL is answered with null at once on the calling
        // thread.
        if (TextUtils.isEmpty(url)&&callback!=null) {
            callback.onStringLoaded(url, null);
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    URL loadUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) loadUrl.openConnection();
                    conn.setReadTimeout(5 * 1000);
                    conn.setConnectTimeout(5 * 1000);
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestMethod("GET");
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream inputStream = conn.getInputStream();
                        try {
                            if (callback != null) {
                                // The whole body is read into memory and decoded with the platform
                                // default charset before the callback gets it.
                                callback.onStringLoaded(url, FileUtil.readStream(inputStream));
                            }
                        } finally {
                            inputStream.close();
                            conn.disconnect();
                        }
                    } else {
                        if (callback != null) {
                            callback.onStringLoaded(url, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onStringLoaded(url, null);
                    }
                }
            }
        };
        executor.execute(task);
    }
}

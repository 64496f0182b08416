/*
 * Minimal HTTP client for the update library. sendPostRequest starts a new thread per call, posts
 * URL-encoded form data and hands the outcome to the listener on the main thread through one
 * shared Handler. HTTPS connections get a TLS socket factory from createSslSocketFactory, which
 * DownloadTask also uses; readStream is public and closes the stream it reads.
 */
package com.xg.appupdate.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * 更新库的网络请求：在子线程中请求，结果回到主线程
 */
public class HttpUtils {

    private static final int TIMEOUT = 30 * 1000;

    /**
     * Bound to the main looper when the class loads, so results reach the UI thread whichever
     * thread made the request.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface OnRequestListener {
        void onSuccess(String response);

        void onFailure(String error);
    }

    /**
     * 以表单方式POST请求
     *
     * @param url      请求地址
     * @param params   请求参数
     * @param listener 结果回调（主线程）
     */
    public static void sendPostRequest(final String url, final Map<String, String> params,
                                       final OnRequestListener listener) {
        // A new unpooled thread is started per request; nothing limits how many run at once.
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    if (conn instanceof HttpsURLConnection) {
                        SSLSocketFactory factory = createSslSocketFactory();
                        if (factory != null) {
                            ((HttpsURLConnection) conn).setSSLSocketFactory(factory);
                        }
                    }
                    // Connect and read timeouts are 30 seconds each, the read one applying to each
                    // read.
                    conn.setConnectTimeout(TIMEOUT);
                    conn.setReadTimeout(TIMEOUT);
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // The body is written before getResponseCode, which completes the request and
                    // waits for the status.
                    OutputStream os = conn.getOutputStream();
                    os.write(buildForm(params).getBytes("UTF-8"));
                    os.flush();
                    os.close();
                    final int code = conn.getResponseCode();
                    // Only 200 counts as success; any other status, such as 201 or 204, goes to
                    // onFailure with the code in the message.
                    if (code == HttpURLConnection.HTTP_OK) {
                        final String response = readStream(conn.getInputStream());
                        postResult(listener, true, response);
                    } else {
                        postResult(listener, false, url + "拒绝访问，code：" + code);
                    }
                } catch (Exception e) {
                    // Exceptions from connecting, writing or reading become a failure message, so
                    // a non-null listener gets one callback per request.
                    postResult(listener, false, url + "请求失败：" + e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    /**
     * https 使用的 SSLSocketFactory（系统默认的证书校验），创建失败时返回null
     */
    public static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make the context use the
            // platform defaults, so certificates are checked as usual.
            context.init(null, null, null);
            return context.getSocketFactory();
        } catch (Exception e) {
            LogUtil.errorWithStack("UpdateService", e.getMessage(), e);
            return null;
        }
    }

    /**
     * Example: {"a":"1 2","b":null} becomes a=1+2&b= in the map's iteration order; null or empty
     * params give an empty body.
     */
    private static String buildForm(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    public static String readStream(InputStream is) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        try {
            while ((length = is.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
        } finally {
            is.close();
        }
        // All bytes are buffered before decoding as UTF-8, so multibyte characters split across
        // reads stay intact.
        return bos.toString("UTF-8");
    }

    private static void postResult(final OnRequestListener listener, final boolean success, final String result) {
        // With a null listener the result is dropped and nothing is posted.
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess(result);
                } else {
                    listener.onFailure(result);
                }
            }
        });
    }
}

/*
 * Sends form-encoded HTTP requests with signed common headers and downloads files, reporting
 * results through a ResultCallback. execute starts a thread that turns the stored map into a form
 * body and passes it, with the stored url and method, to sendRequest. sendRequest writes the body,
 * adds the common and sign headers, and reads the reply. sendRequest blocks its caller, while
 * execute and downloadFile each run on a new thread, so their callbacks arrive off the caller's
 * thread.
 */
package com.kakao.utils.config;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

import com.xg.appupdate.util.SignUtils;

public class HttpUtils {
    /**
     * url, method and headers are read only by execute; the package-private constructor sets them,
     * and they stay null with the public no-arg one.
     */
    private String url;
    private Method method;
    private HashMap<String, String> headers;
    private static String logTag = "HttpUtils";

    HttpUtils(String url, HashMap<String, String> headers, Method method) {
        this.headers = headers;
        this.method = method;
        this.url = url;
    }

    public HttpUtils() {

    }

    /**
     * Runs on a new thread, so the callback fires on that thread, not the caller's. Only a 200
     * response writes the file. Other codes are passed to onError.
     */
    public void downloadFile(final String url, final String filePath, final ResultCallback callback) {

        new Thread() {
            public void run() {
                URL uurl = null;
                HttpURLConnection urlConn = null;
                InputStream is = null;
                FileOutputStream fos = null;

                try {
                    //下载的路径
                    uurl = new URL(url);
                    urlConn = (HttpURLConnection) uurl.openConnection();

                    //如果返回值正常，数据在网络中是以流的形式得到服务端返回的数据
                    if (urlConn.getResponseCode() == 200) {
                        //从服务器获取一个输入流
                        is = urlConn.getInputStream();

                        fos = new FileOutputStream(filePath);

                        //对获取到的输入流进行读取
                        byte[] buf = new byte[1024];
                        int len = 0;
                        // Copies in 1024-byte chunks until read returns -1 at end of stream.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        // Reached only after the whole stream is copied; the file is closed in
                        // finally, after this callback runs.
                        callback.onResponse("sucess");

                    } else {
                        callback.onError(new Exception("error code : " + urlConn.getResponseCode()));
                    }

                } catch (Exception e) {
                    callback.onError(e);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e2) {

                    }

                }
            }
        }

                .start();
    }

    /**
     * Blocks until the reply is read. A 200 reply passes the body to onResponse, and any other
     * code also goes to onResponse as the text "error code : " plus the code; only exceptions
     * reach onError.
     */
    public static void sendRequest(String url, String requestParams,
                                   Method method, final ResultCallback callback) {
        HttpURLConnection connection = null;
        try {
            URL _url = new URL(url);
            connection = (HttpURLConnection) _url
                    .openConnection();
            connection.setRequestMethod(method.toString());

            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded");
            // Content-Length counts UTF-8 bytes, not chars: "name=张" is 6 chars but 8 bytes.
            byte[] body = requestParams.getBytes("UTF-8");
            connection.setRequestProperty("Content-Length", ""
                    + Integer.toString(body.length));
            connection.setRequestProperty("Content-Language", "en-US");
            // Headers are added before the output stream is opened, because request properties can
            // no longer be set once the connection is made.
            addCommonHeaders(connection);

            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(
                    connection.getOutputStream());
            wr.write(body);
            wr.flush();
            wr.close();

            if (connection.getResponseCode() == 200) {
                InputStream is = connection.getInputStream();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is));
                StringBuffer sb = new StringBuffer();
                String line = null;
                // Each line is followed by a carriage return whatever terminator it had, so a
                // two-line reply "a" and "b" comes back as a, CR, b, CR.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                    sb.append('\r');
                }
                reader.close();
                callback.onResponse(sb.toString());

            } else {
                callback.onResponse("error code : " + connection.getResponseCode());
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        } finally {
            if (null != connection) {
                connection.disconnect();
            }
        }
    }

    /**
     * A LinkedHashMap keeps the order source, agent, time, random, which is the order
     * addSignHeader joins them, e.g. source=app&agent=android&time=...&random=0.42; time and
     * random change on each call, so each request gets a new sign.
     */
    public static void addCommonHeaders(HttpURLConnection connection) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("source", "app");
        map.put("agent", "android");
        map.put("time", DateUtils2.getCurrentTime(DateUtils2.TIME_FORMAT));
        map.put("random", Math.random() + "");
        Set<String> keySet = map.keySet();
        for (String key : keySet) {
            connection.setRequestProperty(key, map.get(key));
        }
        addSignHeader(map, connection);
    }

    /**
     * Joins entries as key=value pairs separated by & and drops the trailing &; an empty map gives
     * an empty string, and the result is passed to SignUtils.sign and sent as the sign header.
     */
    public static void addSignHeader(LinkedHashMap<String, String> map, HttpURLConnection connection) {
        StringBuffer str = new StringBuffer();
        for (String key : map.keySet()) {
            str.append(key).append("=").append(map.get(key)).append("&");
        }
        String headerStr = str.toString();
        if (headerStr.length() > 0) {
            headerStr = headerStr.substring(0, headerStr.length() - 1);
        }

        Logger.log(logTag, "headerStr--" + headerStr);

        String sign = SignUtils.sign(headerStr);

        Logger.log(logTag, "sign--" + sign);
        connection.setRequestProperty("sign", sign);
    }

    /**
     * 将字典类型转换
     */
    public static String buildQueryString(HashMap<String, String> params) {
        // Joins key=value pairs with & in HashMap iteration order, which is unspecified, and a
        // null value becomes the text null; the trailing & is cut, so {a=1} gives a=1, and an
        // empty map gives an empty string.
        StringBuilder sb = new StringBuilder();
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            sb.append(key + "=" + params.get(key) + "&");
        }
        String s = sb.toString();
        if (s.indexOf("&") > 0) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    public void execute(final ResultCallback callback) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The stored headers map becomes the form body here, not HTTP headers; the real
                // headers come from addCommonHeaders inside sendRequest.
                sendRequest(url, buildQueryString(headers), method, callback);
            }
        }).start();
    }

    /**
     * toString returns the stored verb, which sendRequest passes to setRequestMethod.
     */
    enum Method {
        POST("POST"), GET("GET");

        private String method;

        private Method(String method) {
            this.method = method;
        }

        @Override
        public String toString() {
            return String.valueOf(method);
        }
    }
}

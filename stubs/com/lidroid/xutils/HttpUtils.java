/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.HttpUtils) as this project extended it, which no registry
 * serves here: sends requests and downloads over okhttp 3 on a pool of three threads and hands every
 * answer to the RequestCallBack on the main looper.
 * - A status under 300 goes to onSuccess, any other to onFailure with an HttpException that carries
 *   the status; no answer at all (no network, time-out) gives exceptionCode 0.
 * - GET and HEAD carry no body: their body parameters join the query string.
 * - sHttpCache: answers of the methods switched on, kept in memory for a short time.
 * - sHttpDbCache with setCache(true): each text answer is stored in its database under a key made of
 *   the method, the address and the parameters (less those named by RequestParams.setInogreParas);
 *   when no answer comes back, the stored one is handed on (isCache) while its lifetime lasts.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.cache.entity.DBCache;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpCache;
import com.lidroid.xutils.http.HttpDbCache;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.MD5Util;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class HttpUtils {

    public static final HttpCache sHttpCache = new HttpCache();
    public static final HttpDbCache sHttpDbCache = new HttpDbCache();

    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    private static final String DEFAULT_CHARSET = "UTF-8";

    private static OkHttpClient sClient;
    private static Handler sMainHandler;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private int count;

        @Override
        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils #" + (++count));
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Stays null unless setUserAgent is called, and then okhttp's own User-Agent goes out. xUtils
     * fills in a default agent built from the device when none is given.
     */
    private String userAgent;
    private boolean cache;

    public HttpUtils() {
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /** Whether text answers go through sHttpDbCache. */
    public void setCache(boolean cache) {
        this.cache = cache;
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
        }
        return sClient;
    }

    /** Runs the task on the main looper (at once when already there). */
    public static void runOnMain(Runnable task) {
        synchronized (HttpUtils.class) {
            if (sMainHandler == null) {
                sMainHandler = new Handler(Looper.getMainLooper());
            }
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sMainHandler.post(task);
        }
    }

    // ---------------------------------------------------------------- send

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url, RequestParams params,
                                   final RequestCallBack<T> callBack) {
        final RequestParams requestParams = params == null ? new RequestParams() : params;
        final HttpHandler<T> handler = new HttpHandler<T>(callBack);
        final boolean useDbCache = cache;
        final String agent = userAgent;
        notifyStart(handler);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                doSend(handler, method, url, requestParams, useDbCache, agent);
            }
        });
        return handler;
    }

    @SuppressWarnings("unchecked")
    private <T> void doSend(HttpHandler<T> handler, HttpRequest.HttpMethod method, String url, RequestParams params,
                            boolean useDbCache, String agent) {
        if (handler.isStopped()) {
            return;
        }
        String key;
        Request request;
        try {
            key = cacheKey(method, url, params);
            request = buildRequest(method, url, params, agent);
        } catch (Exception e) {
            notifyFailure(handler, new HttpException(e.getMessage(), e), e.getMessage());
            return;
        }
        boolean dbCacheOn = useDbCache && sHttpDbCache.getDb() != null && sHttpDbCache.getDbCacheConfig() != null;

        if (sHttpCache.isEnabled(method)) {
            // The memory cache is keyed by method, address and sorted parameters, less the ignored
            // ones. xUtils keys it by the request address alone, so there two bodies sent to one
            // address share an entry, but here they do not.
            String cached = sHttpCache.get(key);
            if (cached != null) {
                notifySuccess(handler, new ResponseInfo<T>(200, "OK", null, (T) cached, cached.length(), true));
                return;
            }
        }

        Call call = client().newCall(request);
        handler.setCall(call);
        Response response = null;
        try {
            // A failed call is not tried again here, though okhttp may retry a dropped connection
            // on its own. xUtils tries some failed requests again, by default up to three times.
            response = call.execute();
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            int code = response.code();
            if (code < 300) {
                if (sHttpCache.isEnabled(method)) {
                    sHttpCache.put(key, text);
                }
                if (dbCacheOn) {
                    DBCache dbCache = new DBCache();
                    dbCache.setUrlKey(MD5Util.stringToMD5(key));
                    dbCache.setValue(text);
                    sHttpDbCache.saveDbCache(dbCache, url);
                }
                // Only downloads call onLoading here, so send never reports progress. xUtils
                // reports both the sending of a body (isUploading true) and the reading of the
                // answer.
                notifySuccess(handler, new ResponseInfo<T>(code, response.message(), response.headers().toMultimap(),
                        (T) text, text.length(), false));
            } else {
                notifyFailure(handler, new HttpException(code, response.message()), response.message());
            }
        } catch (IOException e) {
            if (dbCacheOn && !handler.isStopped()) {
                DBCache dbCache = sHttpDbCache.getDbCache(MD5Util.stringToMD5(key), true, url);
                if (dbCache != null && dbCache.getValue() != null) {
                    String text = dbCache.getValue();
                    notifySuccess(handler, new ResponseInfo<T>(200, "OK", null, (T) text, text.length(), true));
                    return;
                }
            }
            notifyFailure(handler, new HttpException(e.getMessage(), e), e.getMessage());
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /** method, address, then the parameters sorted by name, less the ignored ones. */
    private static String cacheKey(HttpRequest.HttpMethod method, String url, RequestParams params) throws IOException {
        List<String> ignored = params.getInogreParas();
        List<String> parts = new ArrayList<String>();
        for (NameValuePair p : params.getQueryStringParams()) {
            if (!ignored.contains(p.getName())) {
                parts.add("q:" + p.getName() + "=" + p.getValue());
            }
        }
        for (NameValuePair p : params.getBodyParams().values()) {
            if (!ignored.contains(p.getName())) {
                parts.add("b:" + p.getName() + "=" + p.getValue());
            }
        }
        for (Map.Entry<String, RequestParams.FilePart> e : params.getFileParams().entrySet()) {
            RequestParams.FilePart part = e.getValue();
            parts.add("f:" + e.getKey() + "=" + (part.file != null ? part.file.getAbsolutePath() : part.fileName));
        }
        Collections.sort(parts);
        StringBuilder sb = new StringBuilder(method.toString()).append(' ').append(url);
        for (String p : parts) {
            sb.append('&').append(p);
        }
        HttpEntity entity = params.getBodyEntity();
        if (entity != null && entity.isRepeatable()) {
            sb.append('#').append(EntityUtils.toString(entity, DEFAULT_CHARSET));
        }
        return sb.toString();
    }

    private static Request buildRequest(HttpRequest.HttpMethod method, String url, RequestParams params, String agent)
            throws IOException {
        String charset = params.getCharset() == null ? DEFAULT_CHARSET : params.getCharset();
        boolean hasBody = HttpMethod.permitsRequestBody(method.toString());

        List<NameValuePair> query = new ArrayList<NameValuePair>(params.getQueryStringParams());
        if (!hasBody) {
            query.addAll(params.getBodyParams().values());
        }
        StringBuilder full = new StringBuilder(url);
        for (NameValuePair p : query) {
            full.append(full.indexOf("?") < 0 ? '?' : '&');
            full.append(URLEncoder.encode(p.getName(), charset)).append('=');
            if (p.getValue() != null) {
                full.append(URLEncoder.encode(p.getValue(), charset));
            }
        }
        HttpUrl httpUrl = HttpUrl.parse(full.toString());
        if (httpUrl == null) {
            throw new IOException("bad url: " + url);
        }

        Request.Builder builder = new Request.Builder().url(httpUrl);
        for (NameValuePair h : params.getHeaders()) {
            if (h.getValue() != null) {
                builder.addHeader(h.getName(), h.getValue());
            }
        }
        if (agent != null && !agent.isEmpty()) {
            builder.header("User-Agent", agent);
        }

        RequestBody body = null;
        if (hasBody) {
            body = buildBody(params, charset);
        }
        if (body == null && HttpMethod.requiresRequestBody(method.toString())) {
            body = RequestBody.create(null, new byte[0]);
        }
        builder.method(method.toString(), body);
        return builder.build();
    }

    private static RequestBody buildBody(RequestParams params, String charset) throws IOException {
        String contentType = params.getContentType();
        HttpEntity entity = params.getBodyEntity();
        if (entity != null) {
            String type = contentType;
            if (type == null && entity.getContentType() != null) {
                type = entity.getContentType().getValue();
            }
            if (type != null && !type.contains("charset") && (type.startsWith("text/") || type.contains("json"))) {
                type = type + "; charset=" + charset;
            }
            return RequestBody.create(type == null ? null : MediaType.parse(type), EntityUtils.toByteArray(entity));
        }
        if (!params.getFileParams().isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (NameValuePair p : params.getBodyParams().values()) {
                multipart.addFormDataPart(p.getName(), p.getValue() == null ? "" : p.getValue());
            }
            for (Map.Entry<String, RequestParams.FilePart> e : params.getFileParams().entrySet()) {
                RequestParams.FilePart part = e.getValue();
                MediaType type = MediaType.parse(part.mimeType != null ? part.mimeType : "application/octet-stream");
                String fileName = part.fileName == null ? e.getKey() : part.fileName;
                if (part.file != null) {
                    multipart.addFormDataPart(e.getKey(), fileName, RequestBody.create(type, part.file));
                } else if (part.stream != null) {
                    multipart.addFormDataPart(e.getKey(), fileName, streamBody(type, part.stream, part.length));
                }
            }
            return multipart.build();
        }
        StringBuilder form = new StringBuilder();
        for (NameValuePair p : params.getBodyParams().values()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(p.getName(), charset)).append('=');
            if (p.getValue() != null) {
                form.append(URLEncoder.encode(p.getValue(), charset));
            }
        }
        String type = contentType != null ? contentType : "application/x-www-form-urlencoded";
        if (!type.contains("charset")) {
            type = type + "; charset=" + charset;
        }
        return RequestBody.create(MediaType.parse(type), form.toString().getBytes(charset));
    }

    private static RequestBody streamBody(final MediaType type, final InputStream stream, final long length) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public long contentLength() {
                return length > 0 ? length : -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = Okio.source(stream);
                try {
                    sink.writeAll(source);
                } finally {
                    source.close();
                }
            }
        };
    }

    // ---------------------------------------------------------------- download

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        return download(url, target, false, false, callBack);
    }

    public HttpHandler<File> download(String url, String target, boolean autoResume, RequestCallBack<File> callBack) {
        return download(url, target, autoResume, false, callBack);
    }

    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      final boolean autoRename, RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<File>(callBack);
        final String agent = userAgent;
        notifyStart(handler);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                doDownload(handler, url, target, autoResume, autoRename, agent);
            }
        });
        return handler;
    }

    private void doDownload(HttpHandler<File> handler, String url, String target, boolean autoResume,
                            boolean autoRename, String agent) {
        if (handler.isStopped()) {
            return;
        }
        File file = new File(target);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        long start = autoResume && file.isFile() ? file.length() : 0;
        Request.Builder builder = new Request.Builder();
        try {
            builder.url(url);
        } catch (IllegalArgumentException e) {
            notifyFailure(handler, new HttpException(e.getMessage(), e), e.getMessage());
            return;
        }
        if (agent != null && !agent.isEmpty()) {
            builder.header("User-Agent", agent);
        }
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        Call call = client().newCall(builder.build());
        handler.setCall(call);
        Response response = null;
        try {
            response = call.execute();
            int code = response.code();
            if (code == 416 && start > 0) {
                // the file is whole already
                notifySuccess(handler, new ResponseInfo<File>(code, response.message(), response.headers().toMultimap(),
                        file, file.length(), false));
                return;
            }
            if (code >= 300) {
                notifyFailure(handler, new HttpException(code, response.message()), response.message());
                return;
            }
            boolean append = code == 206 && start > 0;
            long current = append ? start : 0;
            ResponseBody body = response.body();
            long length = body == null ? -1 : body.contentLength();
            long total = length < 0 ? -1 : length + current;
            RequestCallBack<File> callBack = handler.getRequestCallBack();
            long rate = callBack == null ? 1000 : callBack.getRate();
            long last = 0;
            if (body != null) {
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(file, append);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (handler.isStopped()) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        current += n;
                        long now = System.currentTimeMillis();
                        if (now - last >= rate) {
                            last = now;
                            notifyLoading(handler, total, current, false);
                        }
                    }
                    out.flush();
                } finally {
                    out.close();
                    in.close();
                }
            }
            notifyLoading(handler, total, current, false);
            if (autoRename) {
                String name = fileNameOf(response.header("Content-Disposition"));
                if (name != null) {
                    File renamed = new File(file.getParentFile(), name);
                    if (!renamed.exists() && file.renameTo(renamed)) {
                        file = renamed;
                    }
                }
            }
            notifySuccess(handler, new ResponseInfo<File>(code, response.message(), response.headers().toMultimap(),
                    file, file.length(), false));
        } catch (IOException e) {
            notifyFailure(handler, new HttpException(e.getMessage(), e), e.getMessage());
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private static String fileNameOf(String contentDisposition) {
        if (contentDisposition == null) {
            return null;
        }
        Matcher m = Pattern.compile("filename=\"?([^\";]+)\"?").matcher(contentDisposition);
        if (m.find()) {
            String name = m.group(1).trim();
            name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
            return name.isEmpty() ? null : name;
        }
        return null;
    }

    // ---------------------------------------------------------------- callbacks on the main looper

    private static <T> void notifyStart(final HttpHandler<T> handler) {
        final RequestCallBack<T> callBack = handler.getRequestCallBack();
        if (callBack == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!handler.isStopped()) {
                    callBack.onStart();
                }
            }
        });
    }

    private static <T> void notifyLoading(final HttpHandler<T> handler, final long total, final long current,
                                          final boolean isUploading) {
        final RequestCallBack<T> callBack = handler.getRequestCallBack();
        if (callBack == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!handler.isStopped()) {
                    callBack.onLoading(total, current, isUploading);
                }
            }
        });
    }

    private static <T> void notifySuccess(final HttpHandler<T> handler, final ResponseInfo<T> info) {
        final RequestCallBack<T> callBack = handler.getRequestCallBack();
        if (callBack == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!handler.isStopped()) {
                    callBack.onSuccess(info);
                }
            }
        });
    }

    private static <T> void notifyFailure(final HttpHandler<T> handler, final HttpException error, final String msg) {
        final RequestCallBack<T> callBack = handler.getRequestCallBack();
        if (callBack == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!handler.isStopped()) {
                    callBack.onFailure(error, msg);
                }
            }
        });
    }
}

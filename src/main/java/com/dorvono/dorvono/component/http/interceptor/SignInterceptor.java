/*
 * The signature is an MD5 over a concatenated string: the lowercased host and path, the optional
 * lowercased query, a digest of the body, the server date string and the broker key, prefixed with
 * "v4:". The body is read by copying it into an in-memory buffer through BufferSink. The same date
 * string is sent as the Date header, so the signed and sent dates match. The token, locale and
 * geolocation come from BaseLibConfig on every request, while the user agent is built once and
 * cached.
 */
package com.dorvono.dorvono.component.http.interceptor;

import android.os.Build;
import android.text.TextUtils;

import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbMD5;
import com.dorvono.dorvono.utils.AbStdDateUtils;

import java.io.IOException;
import java.net.URL;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Sink;
import okio.Timeout;

/**
 * Adds the gateway headers and the request signature.
 */
public class SignInterceptor implements Interceptor {
    public static final String PATTERN_RFC1123 = "EEE, dd MMM yyyy HH:mm:ss";

    /**
     * Used as the body digest when there is no body, the body is multipart, or it reads as empty.
     */
    public static final String EMPTY_SIGN = "00000000000000000000000000000000";

    private final String consumer_key_release = "YOUR_RELEASE_CONSUMER_KEY";
    private final String consumer_key_pre = "YOUR_PRE_CONSUMER_KEY";

    public static class Key {
        public static String BROKER = "YOUR_BROKER_SIGN_KEY";
        public static String ADMIN = "YOUR_ADMIN_SIGN_KEY";
    }
    /**
     * Built on the first intercept, then shared by all later requests and instances because the
     * field is static.
     */
    private static String mUserAgent = null;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();

        RequestBody requestBody = requestBuilder.build().body();
        String servicePath = getUrlName(request.url().url()).toLowerCase();

        String bodyMD5Digest = EMPTY_SIGN;
        // Multipart bodies are not read, so their signature always uses EMPTY_SIGN.
        if (requestBody != null && !(requestBody instanceof MultipartBody)) {
            String body = getBodyString(requestBody); // 不会把原requestBody的内容清空
            if (!TextUtils.isEmpty(body)) bodyMD5Digest = AbMD5.md5(body);
        }

        if (mUserAgent == null)
            mUserAgent = getUserAgent();

        // If the server reports a time error, TimeCheckInterceptor resets the stored server time
        // and replaces only this Date header.
        String dateString = AbStdDateUtils.getServerDateString();
        String query = request.url().encodedQuery();
        String encode;
        if (TextUtils.isEmpty(query)) {
            // Without a query, the parts are path, body digest, date and key, with no "?" between
            // them.
            encode = servicePath + bodyMD5Digest + dateString + Key.BROKER;
        } else {
            // Only the encoded query is lowercased here. The body digest and the date go in
            // unchanged.
            encode = servicePath + "?" + query.toLowerCase() + bodyMD5Digest + dateString + Key.BROKER;
        }

        String sign = "v4:" + AbMD5.md5(encode);


        String token = BaseLibConfig.requestInfoProvider.getToken();
        Locale locale = BaseLibConfig.getContext().getResources().getConfiguration().locale;

        // The release key is chosen only when buildType equals "release" exactly. Any other value,
        // including null, gets the pre key.
        String appEnvKey = "release".equals(BaseLibConfig.buildType) ? consumer_key_release : consumer_key_pre;

        // header() replaces any existing value under the same name rather than adding a second
        // one. Accept-Language is language and country joined by "_", for example "en_US", or
        // "en_" when the locale has no country.
        requestBuilder.header("Authorization", token)
                .header("Gateway-Version", "1")
                .header("Date", dateString)
                .header("User-Agent", mUserAgent)
                .header("Consumer-Key", appEnvKey)
                .header("Disable-Function", "Cookie")
                .header("Accept-Language", locale.getLanguage() + "_" + locale.getCountry())
                .header("Geolocation", BaseLibConfig.requestInfoProvider != null ? BaseLibConfig.requestInfoProvider.getGeolocation() : "")
                .header("Signature", sign);
        return chain.proceed(requestBuilder.build());
    }

    private String getUrlName(URL url) {
        if (url == null) return "";
        String original = url.toString();
        int index = original.indexOf("?");
        if (index > 0) {
            original = original.substring(0, index);
        }
        String[] split = original.split("//");
        return split[split.length - 1];
    }


    /**
     * The result looks like "Name/<versionName> (Android <release>;Linux) ART/1.0.0 (<model>;
     * <device>) Suffix". "ART" is used above API level KITKAT_WATCH, "Dalvik" otherwise.
     */
    public static String getUserAgent() {
        String userAgent = String.format("%s/%s (%s;%s) %s/%s (%s; %s) %s",
                "TopBroker",
                BaseLibConfig.versionName,
                "Android " + android.os.Build.VERSION.RELEASE,
                "Linux",
                (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH ? "ART" : "Dalvik"),
                "1.0.0",
                android.os.Build.MODEL,
                android.os.Build.DEVICE,
                "TopsV5"
        );
        return userAgent;
    }

    private String getBodyString(RequestBody requestBody) throws IOException {
        Buffer buffer = new Buffer();
        BufferSink bufferSink = new BufferSink(buffer);
        BufferedSink bufferedSink = Okio.buffer(bufferSink);

        requestBody.writeTo(bufferedSink);
        // close() flushes the buffered sink's pending bytes into BufferSink. Reading before it
        // would miss them.
        bufferedSink.close();
        return buffer.readUtf8();
    }

    /**
     * This minimal Sink appends into the given Buffer and rejects writes after close. Flush does
     * nothing because the data is already in memory, and there is no timeout.
     */
    class BufferSink implements Sink{

        private boolean closed;
        private Buffer buffer;

        public BufferSink(Buffer buffer) {
            this.buffer = buffer;
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {

            if(closed) throw new IOException("closed");
            buffer.write(source, byteCount);
        }

        @Override
        public void flush() throws IOException {

        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }

        @Override
        public void close() throws IOException {
            closed = true;
        }
    }
}

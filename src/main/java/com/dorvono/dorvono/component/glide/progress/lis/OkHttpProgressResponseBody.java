/*
 * Wraps an OkHttp response body so that every read from its source reports the running byte count
 * and full length, with the request URL, to a ResponseProgressListener. The content type and
 * length come straight from the wrapped body, and only the source is replaced.
 */
package com.dorvono.dorvono.component.glide.progress.lis;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class OkHttpProgressResponseBody extends ResponseBody {

    private final HttpUrl url;
    private final ResponseBody body;
    private final ResponseProgressListener listener;
    /**
     * Built once on first use so every caller of source() reads the same counting stream, because
     * wrapping again would restart the count.
     */
    private BufferedSource bufferedSource;

    public OkHttpProgressResponseBody(HttpUrl url, ResponseBody body, ResponseProgressListener listener) {
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(body.source()));
        }
        return bufferedSource;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            // Running total for this wrapped source.
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                long fullLength = body.contentLength();
                // At end of stream the total is set to the full length, so the last report has
                // equal values, which the dispatcher treats as complete.
                if (bytesRead == -1) {
                    totalBytesRead = fullLength;
                } else {
                    totalBytesRead += bytesRead;
                }
                // Called on every read, including the final read that returns -1, on the thread
                // that is reading.
                listener.onProgress(url, totalBytesRead, fullLength);
                return bytesRead;
            }
        };
    }
}

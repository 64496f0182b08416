/*
 * Wraps a RequestBody so that content type and length pass through unchanged, while writeTo counts
 * the bytes that reach the real sink and hands each running total to a UIProgressListener.
 */
package com.dorvono.dorvono.component.http.coreprogress.helper;

import com.dorvono.dorvono.component.http.coreprogress.listener.impl.UIProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps request bodies so that the bytes written are reported to a progress listener.
 */
public class ProgressHelper {

    /**
     * The body as it is when the listener is null, else a body that reports its progress.
     */
    public static RequestBody addProgressRequestListener(RequestBody requestBody, UIProgressListener listener) {
        if (listener == null) {
            return requestBody;
        }
        return new ProgressRequestBody(requestBody, listener);
    }

    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody requestBody;
        private final UIProgressListener listener;

        ProgressRequestBody(RequestBody requestBody, UIProgressListener listener) {
            this.requestBody = requestBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return requestBody.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return requestBody.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The length can be -1 when it is unknown; in that case no report from this body has
            // done set to true.
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // The count goes up only after the underlying write returns, so a failed write
                    // is not counted.
                    super.write(source, byteCount);
                    written += byteCount;
                    // For example, with a total of 1000, writes of 400 and 600 report (400, 1000,
                    // false) and then (1000, 1000, true).
                    listener.onProgress(written, total, total >= 0 && written >= total);
                }
            };
            // The wrapped body writes into this buffer, and the counting sink sees bytes in the
            // chunks the buffer passes on, so reports come per chunk and not per call from the
            // body.
            BufferedSink buffered = Okio.buffer(counting);
            requestBody.writeTo(buffered);
            // Flushing pushes the bytes still held in the buffer through the counting sink;
            // without it the last chunk and the final report could be missing when writeTo
            // returns.
            buffered.flush();
        }
    }
}

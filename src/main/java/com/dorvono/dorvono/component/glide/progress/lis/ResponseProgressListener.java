/*
 * Receives the running byte count and full length of a response, together with the response's URL.
 */
package com.dorvono.dorvono.component.glide.progress.lis;

import okhttp3.HttpUrl;

public interface ResponseProgressListener {
    void onProgress(HttpUrl url, long bytesRead, long contentLength);
}

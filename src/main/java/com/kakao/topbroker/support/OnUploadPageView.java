/*
 * Single no-argument callback, onUpload, for implementers to react to.
 */
package com.kakao.topbroker.support;

public interface OnUploadPageView {
    void onUpload();
}

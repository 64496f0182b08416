/*
 * Callback for finished playback, with a fullscreen flag and an untyped payload.
 */
package com.kakao.topbroker.support;

public interface OnPlayCompleteListener {
    void onPlayComplete(boolean isFullscreen, Object obj);
}

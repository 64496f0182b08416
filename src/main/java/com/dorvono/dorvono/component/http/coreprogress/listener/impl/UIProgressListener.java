package com.dorvono.dorvono.component.http.coreprogress.listener.impl;

import android.os.Message;

import com.dorvono.dorvono.component.http.coreprogress.listener.impl.handler.ProgressHandler;
import com.dorvono.dorvono.component.http.coreprogress.listener.impl.model.ProgressModel;

/**
 * Progress of an upload or download, reported on the UI thread: onUIStart once at the first
 * report, onUIProgress at every report, onUIFinish once at the end. onProgress may be called from
 * any thread (OkHttp's workers call it).
 */
public abstract class UIProgressListener {

    private boolean started = false;

    private static class UIHandler extends ProgressHandler {

        UIHandler(UIProgressListener listener) {
            super(listener);
        }

        @Override
        public void start(UIProgressListener listener, long currentBytes, long contentLength, boolean done) {
            listener.onUIStart(currentBytes, contentLength, done);
        }

        @Override
        public void progress(UIProgressListener listener, long currentBytes, long contentLength, boolean done) {
            listener.onUIProgress(currentBytes, contentLength, done);
        }

        @Override
        public void finish(UIProgressListener listener, long currentBytes, long contentLength, boolean done) {
            listener.onUIFinish(currentBytes, contentLength, done);
        }
    }

    private final ProgressHandler handler = new UIHandler(this);

    /**
     * Called with the bytes written or read so far.
     */
    public void onProgress(long currentBytes, long contentLength, boolean done) {
        if (!started) {
            started = true;
            send(ProgressHandler.START, currentBytes, contentLength, done);
        }
        send(ProgressHandler.UPDATE, currentBytes, contentLength, done);
        if (done) {
            send(ProgressHandler.FINISH, currentBytes, contentLength, done);
        }
    }

    private void send(int what, long currentBytes, long contentLength, boolean done) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = new ProgressModel(currentBytes, contentLength, done);
        handler.sendMessage(message);
    }

    public abstract void onUIProgress(long currentBytes, long contentLength, boolean done);

    public void onUIStart(long currentBytes, long contentLength, boolean done) {
    }

    public void onUIFinish(long currentBytes, long contentLength, boolean done) {
    }
}

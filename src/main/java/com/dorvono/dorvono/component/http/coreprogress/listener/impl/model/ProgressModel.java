/*
 * A mutable holder for one progress report, which UIProgressListener sends as the message object
 * to its handler.
 */
package com.dorvono.dorvono.component.http.coreprogress.listener.impl.model;

import java.io.Serializable;

/**
 * One progress report: bytes done so far, bytes in all (-1 when unknown) and whether it is done.
 */
public class ProgressModel implements Serializable {

    private long currentBytes;
    private long contentLength;
    private boolean done;

    public ProgressModel(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    /**
     * Setters change the instance in place and return it, so calls can be chained; anyone holding
     * the same instance sees the change.
     */
    public ProgressModel setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
        return this;
    }

    public long getContentLength() {
        return contentLength;
    }

    public ProgressModel setContentLength(long contentLength) {
        this.contentLength = contentLength;
        return this;
    }

    public boolean isDone() {
        return done;
    }

    public ProgressModel setDone(boolean done) {
        this.done = done;
        return this;
    }

    @Override
    public String toString() {
        return "ProgressModel{currentBytes=" + currentBytes + ", contentLength=" + contentLength + ", done=" + done + '}';
    }
}

/*
 * Base action that sends requests through TViewWatcher and broadcasts responses to the bound view
 * handlers; subclasses override the one-argument execute or callback to add work before delegating
 * to super.
 */
package com.telnono.main.baseplatform.common.action;

import com.telnono.main.baseplatform.common.infra.TViewWatcher;
import com.telnono.main.baseplatform.request.BaseRequest;
import com.telnono.main.baseplatform.response.BaseResponse;

public abstract class UIAction implements Action {

    protected static final void requestExecute(final BaseRequest remote,
                                               boolean callback) {
        TViewWatcher.newInstance().execute(remote, callback);
    }

    protected static final void requestSend(final BaseRequest remote) {
        TViewWatcher.newInstance().send(remote);
    }

    @Override
    public void callback(BaseResponse message, boolean partial) {
        callback(message);
    }

    @Override
    public final void execute(BaseRequest remote, boolean callback) {
        execute(remote);
    }

    protected void execute(BaseRequest remote) {
        send(remote);
    }

    public void callback(BaseResponse message) {
        callBackMessage(message);
    }

    protected void callBackMessage(BaseResponse message) {
        TViewWatcher.newInstance().notifyAll(message);
    }

    protected final void send(BaseRequest remote) {
        TViewWatcher.newInstance().send(remote);
    }
}

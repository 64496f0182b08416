/*
 * Base for receivers of dispatched responses: bind(true) registers a fresh MessageHandler with
 * TViewWatcher, bind(false) unregisters it, and onReceive gets each response on the main thread.
 */
package com.telnono.main.baseplatform.common.infra;

import android.os.Handler;

import com.telnono.main.baseplatform.response.BaseResponse;

public abstract class MessageProxy {
	private Handler handler;
    public void bind(boolean attach) {
        if (handler != null) {
        	TViewWatcher.newInstance().unbindView(handler);
            handler = null;
        }
        if (attach) {
            handler = new MessageHandler(this);
            TViewWatcher.newInstance().bindView(handler);
        }
    }

    public void receive(Handler handler, BaseResponse message) {
        // Messages already queued on a handler that bind has since replaced or removed are
        // ignored.
        if (handler == this.handler) {
            onReceive(message);
        }
    }

    public abstract void onReceive(BaseResponse message);

}

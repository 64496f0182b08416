/*
 * AbstractAdapter with constructors for a context, with or without a handler. Its nested
 * ItemActionListener adds nothing to the parent interface, so implementations of it can be passed
 * to setItemActionListener.
 */
package com.telnono.main.baseplatform.adapter;

import android.content.Context;
import android.os.Handler;

/**
 * 带行内操作回调的列表适配器：行内的点击调用 itemActionListener.onItemAction(位置, view id)。
 */
public class AdapterListeners<T> extends AbstractAdapter<T> {

    /**
     * 行内操作回调
     */
    public interface ItemActionListener extends AbstractAdapter.ItemActionListener {
    }

    public AdapterListeners(Context context, Handler handler) {
        super(context, handler);
    }

    public AdapterListeners(Context context) {
        // No handler, so handler and mHandler are null.
        super(context, null);
    }
}

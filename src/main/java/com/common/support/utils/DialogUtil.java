package com.common.support.utils;

import android.app.Dialog;

public class DialogUtil extends Dialog {
    /**
     * Callable only by subclasses; always passes a null Context to Dialog.
     */
    protected DialogUtil() {
        super(null);
    }
}

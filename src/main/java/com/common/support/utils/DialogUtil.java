package com.common.support.utils;

import android.app.Dialog;
import android.content.Context;

public class DialogUtil extends Dialog {
    /**
     * Callable only by subclasses; always passes a null Context to Dialog.
     */
    protected DialogUtil() {
        super((Context)null);
    }
}

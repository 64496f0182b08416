package com.common.support.utils;

import android.app.Dialog;
import android.content.Context;

public class DialogUtil extends Dialog {
    /**
     * Callable only by subclasses, with the context the dialog shows on.
     */
    protected DialogUtil(Context context) {
        super(context);
    }
}

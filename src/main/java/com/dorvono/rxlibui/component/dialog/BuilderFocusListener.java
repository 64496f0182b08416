/*
 * Forces the soft keyboard visible whenever a watched view's focus changes, using the dialog's
 * context and the builder's window. Both fields are package-visible and must be assigned before
 * the first focus event. It also runs when focus is lost, since hasFocus is not checked.
 */
package com.dorvono.rxlibui.component.dialog;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class BuilderFocusListener implements View.OnFocusChangeListener {

    MaterialDialog dialog;
    MaterialDialog.Builder builder;

    @Override
    @Instrumented
    public void onFocusChange(View v, boolean hasFocus) {
        VdsAgent.onFocusChange(this, v, hasFocus);
        builder.window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager imm = (InputMethodManager) dialog.context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}

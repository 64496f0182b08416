/*
 * A modal dialog with one message and one confirm button. Texts passed to the setters before the
 * dialog is created are stored and then applied in initViews. The back key is swallowed, so the
 * confirm click is the only exit offered. That click goes to the listener, which must dismiss the
 * dialog itself.
 */
package com.obratro.im.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.dorvono.dorvono.utils.AbStringUtils;

public class DismissDialog extends Dialog implements View.OnClickListener {

    /**
     * These hold the texts until the views exist; the two TextViews stay null until onCreate runs.
     */
    private String messageText;
    private String confirmText;
    private TextView messageView;
    private TextView confirmView;
    private DialogListener listener;

    public DismissDialog(Context context, int themeResId, DialogListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    public void setMessage(String messageText) {
        // The stored value goes through safeString before being kept for initViews.
        this.messageText = AbStringUtils.safeString(messageText);
        if (messageView != null) messageView.setText(messageText);
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = AbStringUtils.safeString(confirmText);
        if (confirmView != null) confirmView.setText(this.confirmText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_dismiss_broker);
        initViews();
    }

    /**
     * Must run after setContentView, otherwise findViewById finds no views. It applies any text
     * set before creation.
     */
    private void initViews() {
        messageView = (TextView) findViewById(R.id.tv_message);
        if (messageText != null) {
            messageView.setText(messageText);
        }

        confirmView = (TextView) findViewById(R.id.tv_confirm);
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
        // The dialog only listens to the confirm view; taps elsewhere in the layout do not reach
        // the listener.
        confirmView.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // There is no null check, so the listener given to the constructor must not be null.
        listener.onDialogClick(this, v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the dialog stays open until the listener
        // closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface DialogListener {
        void onDialogClick(DismissDialog dialog, View v);
    }
}

/*
 * Shows a dialog-style screen that the static showing flag lets only one copy of open at a time.
 * The flag is set by show() and cleared only by the OK button. OK closes every activity tracked by
 * KJActivityManager and then this one. Back presses are ignored, so OK is the only way out.
 */
package com.kakao.topbroker.control.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kakao.topbroker.R;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;
import com.dorvono.rxlibui.support.helper.KJActivityManager;

public class MaintainDialogActivity extends DialogBaseActivity {

    /**
     * Reset only in the OK handler, so a later show() call does nothing until the user has pressed
     * OK.
     */
    public static boolean showing = false;

    public static void show(Context context) {
        if (!showing) {
            showing = true;
            Intent intent = new Intent(context, MaintainDialogActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        findViewById(R.id.dialog_button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole tracked activity stack before clearing the flag and finishing
                // this screen.
                KJActivityManager.getInstance().finishAllActivities();
                showing = false;
                finish();
            }
        });
    }

    protected void initView() {

    }

    protected void initData() {

    }

    protected void initContentView() {

    }

    protected void initListener() {

    }

    @Override
    public void onBackPressed() {
        // Swallowing back keeps the dialog up until OK is pressed.
        return;
    }
}

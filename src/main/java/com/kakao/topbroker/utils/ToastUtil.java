/*
 * Shows a message in a full-width toast built from a custom layout, and shows a tip dialog with
 * given text that the user cannot cancel.
 */
package com.kakao.topbroker.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.FreeBrokerTipDialog;

public class ToastUtil {
    private static Toast toast = null;

    /**
     * A new Toast is created on every call, so quick calls queue one after another instead of
     * replacing each other.
     */
    public static void showMessage(Context act, String msg) {
        LayoutInflater inflater = (LayoutInflater) act
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(
                R.layout.toast_guoqi, null);
        TextView tishi = (TextView) view.findViewById(R.id.tishi);
        tishi.setText(msg);
        Toast toastt = Toast.makeText(act, "", 1000);
        toastt.setView(view);
        // FILL_HORIZONTAL stretches the toast across the screen width.
        toastt.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
        toastt.setDuration(1000);
        toastt.show();
    }

    public static void freeBrokerTipDialog(Context context, String freeBrokerCheckTipText) {
        FreeBrokerTipDialog dialog = new FreeBrokerTipDialog(context, R.style.myDialogTheme_transparent);
        dialog.setText(freeBrokerCheckTipText);
        // Neither the back key nor a touch outside dismisses this dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

}

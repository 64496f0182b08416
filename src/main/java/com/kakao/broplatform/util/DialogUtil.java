/*
 * Builds three small dialogs from layouts, and each goes through create, which drops the title bar
 * and closes the dialog on a touch outside it. Every builder shows its dialog before returning it,
 * so callers get back a dialog that is already visible. The dialogs differ in who closes them. The
 * copy and remark actions dismiss the dialog themselves, while the one-line and report clicks are
 * left entirely to the caller's listener.
 */
package com.kakao.broplatform.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.broplatform.R;
import com.kakao.broplatform.activity.UpdateRemarkActivity;
import com.kakao.broplatform.vo.BrokerInfo;
import com.telnono.main.baseplatform.util.ActivityManager;
import com.telnono.main.baseplatform.util.ToastUtils;

/**
 * Small long-press dialogs of the club screens.
 */
public class DialogUtil {

    private static Dialog create(Context context, View content) {
        Dialog dialog = new Dialog(context);
        // A window feature has to be requested before setContentView adds the content, or Android
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * A dialog of one line of text; tapping it calls the listener (which dismisses the dialog).
     */
    public static Dialog createOneLineDialog(Context context, String text, View.OnClickListener clickListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.club_dialog_one_line, null);
        TextView tvText = (TextView) view.findViewById(R.id.tvText);
        tvText.setText(text);
        // The listener receives the text view, not the dialog, so closing it goes through the
        // returned Dialog.
        tvText.setOnClickListener(clickListener);
        Dialog dialog = create(context, view);
        dialog.show();
        return dialog;
    }

    /**
     * 复制 copies the text to the clipboard and closes the dialog; 举报 (R.id.tvReport) goes to the
     * listener.
     */
    public static Dialog createCopyDialog(final Context context, final String text, View.OnClickListener reportListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.club_dialog_copy, null);
        // The dialog is created before the copy handler so that the handler can dismiss it.
        final Dialog dialog = create(context, view);
        view.findViewById(R.id.tvCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // When no clipboard service is available, nothing is copied and no toast appears,
                // but the dialog still closes.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
                    ToastUtils.show(context, context.getString(R.string.club_copied), Toast.LENGTH_SHORT);
                }
                dialog.dismiss();
            }
        });
        // The report listener is attached as it is, so the dialog stays open unless that listener
        // closes it.
        view.findViewById(R.id.tvReport).setOnClickListener(reportListener);
        dialog.show();
        return dialog;
    }

    /**
     * Offers to set a remark name for a followed broker; the editor answers the activity with
     * result 21 and the position.
     */
    public static Dialog updateRemarkDialog(final Context context, final BrokerInfo brokerInfo, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.club_dialog_update_remark, null);
        final Dialog dialog = create(context, view);
        view.findViewById(R.id.tvUpdateRemark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first so the dialog does not stay over the activity while the editor
                // opens.
                dialog.dismiss();
                Intent intent = new Intent(context, UpdateRemarkActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("targetBrokerId", brokerInfo.getId());
                // The editor gets the name the list shows: the alias when one is set, otherwise
                // the broker's own name.
                if (StringUtil.isNull(brokerInfo.getAliasName())) {
                    intent.putExtra("targetBrokerName", brokerInfo.getBrokerName());
                } else {
                    intent.putExtra("targetBrokerName", brokerInfo.getAliasName());
                }
                // Context must be an Activity here, because the cast fails on a tap otherwise; the
                // request code is 1.
                ActivityManager.getManager().goFoResult((Activity) context, intent, 1);
            }
        });
        dialog.show();
        return dialog;
    }
}

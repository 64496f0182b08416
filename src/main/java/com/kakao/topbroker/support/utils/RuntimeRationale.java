/*
 * Rationale for the permission library: before a runtime permission request goes on, it shows a
 * dialog listing the permissions' readable names and lets the user resume or drop the request
 * through the executor. The confirm button calls execute and the cancel button calls cancel, and
 * each click is passed to VdsAgent first.
 */
package com.kakao.topbroker.support.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.kakao.topbroker.R;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

public final class RuntimeRationale implements Rationale<List<String>>
{
    @Override
    public void showRationale(final Context context, List<String> permissions, final RequestExecutor executor)
    {
        // Readable permission names are joined one per line and inserted into the
        // message_permission_rationale format string.
        String message = context.getString(R.string.message_permission_rationale, TextUtils.join("\n", Permission.transformText(context, permissions)));
        // The dialog is not cancelable, so the back key cannot close it without one of the two
        // buttons and its executor call.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which)
                    {
                        VdsAgent.onClick(this, dialog, which);
                        executor.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which)
                    {
                        VdsAgent.onClick(this, dialog, which);
                        executor.cancel();
                    }
                });
        AlertDialog dialog = builder.show();
        // VdsAgent gets both the builder and the dialog that is already shown, so this call has to
        // come after show.
        VdsAgent.showAlertDialogBuilder(builder,dialog);
    }
}

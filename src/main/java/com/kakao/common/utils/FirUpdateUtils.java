/*
 * Holds the latest parsed update info and turns it into a prompt. isNewerVersion compares the
 * installed version code with the remote version. showUpdateDialog shows a confirm dialog with the
 * changelog, and confirming starts UpdateFirService with the install URL to download the package.
 * Both methods read the static firResult, so it must be set first, as FirResultCallback does.
 */
package com.kakao.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kakao.common.service.UpdateFirService;
import com.kakao.common.vo.FirResult;
import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.MySimpleDialog;
import com.telnono.main.baseplatform.util.LogUtils;
import com.telnono.main.baseplatform.util.VersionChose;

/**
 * 第三方fir更新工具类
 * 
 *
 */


public class FirUpdateUtils {

    /**
     * Shared by the response callback, the version comparison and the dialog listener, and
     * overwritten on each successful check.
     */
    public static FirResult firResult;


    static boolean isNewerVersion(Context context) {
        LogUtils.debug("FirUpdateUtils", "onSuccess == " + VersionChose.getVersionCode(context));
        // The remote version must be an integer string. For example, installed 41 against "42"
        // gives true, while a non-numeric value throws NumberFormatException.
        return VersionChose.getVersionCode(context) < Integer.parseInt(firResult.getVersion());
    }

    public static void showUpdateDialog(final Context context) {

        MySimpleDialog.MySimpleDialogListener dialogListener = new MySimpleDialog.MySimpleDialogListener() {
            @Override
            public void onClick(MySimpleDialog dialog, View v) {
                // Only the OK button starts the download. Any other button just dismisses the
                // dialog.
                switch (v.getId()) {
                    case R.id.dialog_button_ok:

                        Intent intent = new Intent(context, UpdateFirService.class);

                        // Read when the button is pressed, not when the dialog was built.
                        intent.putExtra("url", firResult.getInstall_url());
                        context.startService(intent);

                        break;

                    default:
                        break;
                }
                dialog.dismiss();
            }
        };

        MySimpleDialog mySimpleDialog = new MySimpleDialog(context, R.style.myDialogTheme_transparent, dialogListener);
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(context.getString(R.string.fir_download_hint));
        // The changelog, with its heading text, is added only when it is non-empty.
        if (!TextUtils.isEmpty(firResult.getChangelog())) {
            stringBuffer.append(context.getString(R.string.fir_download_update_hint));
            stringBuffer.append(firResult.getChangelog());
        }
        mySimpleDialog.setText(stringBuffer.toString());
        mySimpleDialog.setTextGravity(Gravity.START);

        mySimpleDialog.setCancelText(context.getString(R.string.fir_download_hint_no));
        mySimpleDialog.setComfirmText(context.getString(R.string.fir_download_hint_yes));
        mySimpleDialog.show();
        VdsAgent.showDialog((Dialog) mySimpleDialog);

    }

}

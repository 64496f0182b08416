package com.kakao.broplatform.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Publishing a house: the server may answer that the house stands already (code -20161022); the
 * broker then confirms, and the request is sent again as not the first one ("isfirst" 0).
 */
public class AddPublicHouseUtils {

    public interface OnNetErrorCallBack {
        /** sends the request again */
        void onNetError();
    }

    private Context context;
    private OnNetErrorCallBack onNetErrorCallBack;
    /** 1 first submit, 0 after the broker confirmed */
    private int isFirst = 1;

    public AddPublicHouseUtils(Context context) {
        this.context = context;
    }

    public void setOnNetErrorCallBack(OnNetErrorCallBack onNetErrorCallBack) {
        this.onNetErrorCallBack = onNetErrorCallBack;
    }

    public int getIsFirst() {
        return isFirst;
    }

    /**
     * Shows the server's message; on 确定 the request goes again with isfirst 0.
     */
    public void showConfirmDialog(String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isFirst = 0;
                        if (onNetErrorCallBack != null) {
                            onNetErrorCallBack.onNetError();
                        }
                    }
                }).create().show();
    }
}

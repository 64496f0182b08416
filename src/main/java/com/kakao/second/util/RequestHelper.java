/*
 * Handles the server's "already exists" reply by asking the broker to confirm and then calling
 * back so the form can be submitted again. isFirst and errorCallBack are inherited from
 * AddPublicHouseUtils; the constructor sets isFirst to 1 and registers this helper as
 * errorCallBack. The three dialog methods and the three isFirst getters are aliases for
 * showConfirmDialog and isFirst. setListener must be called before a confirmation, or the retry is
 * dropped.
 */
package com.kakao.second.util;

import android.content.Context;

import com.kakao.topbroker.R;
import com.kakao.topbroker.widget.MySimpleDialog;

/**
 * 发布房源或需求时，服务器可能回答房源已存在（错误码 -20161022），消息里是提示语。
 * 这时弹框给经纪人确认；点确定后 isfirst 置 0，由监听者以非首次的身份再提交一次。
 */
public class RequestHelper extends AddPublicHouseUtils implements AddPublicHouseUtils.OnNetErrorCallBack {

    /**
     * 确认后再次提交。各界面以不同的名字实现这一回调，默认方法依次转到下一个名字，
     * 所以实现其中任何一个即可。
     */
    public interface RequestHelperListener {

        /**
         * If a listener overrides none of the four methods, the chain ends in the empty
         * submitForm, so confirming does nothing.
         */
        default void onRetry() {
            onConfirmSubmit();
        }

        default void onConfirmSubmit() {
            onSubmit();
        }

        default void onSubmit() {
            submitForm();
        }

        default void submitForm() {
        }
    }

    private Context context;
    private RequestHelperListener listener;

    public RequestHelper(Context context) {
        this.context = context;
        // 1: 首次提交
        isFirst = 1;
        // Registering this helper as errorCallBack is what makes onNetError below the callback
        // behind the retry.
        errorCallBack = this;
    }

    public void setListener(RequestHelperListener listener) {
        this.listener = listener;
    }

    /**
     * 提交参数 isfirst：1 首次提交，0 经纪人确认后再次提交
     */
    public int isFirst() {
        return isFirst;
    }

    public int getFirstFlag() {
        return isFirst();
    }

    public int getIsFirst() {
        return isFirst();
    }

    /**
     * 显示服务器的提示语，确定后再次提交
     */
    public void showConfirmDialog(String message) {
        NetErrorDialogListener dialogListener = new NetErrorDialogListener();
        // Passing this helper, not the context, gives the dialog listener access to isFirst and to
        // the callback registered in the constructor.
        dialogListener.houseUtils = this;
        MySimpleDialog dialog = new MySimpleDialog(context, R.style.myDialogTheme_transparent, dialogListener);
        dialog.setText(message);
        dialog.show();
    }

    public void showDialog(String message) {
        showConfirmDialog(message);
    }

    public void handleToken(String message) {
        showConfirmDialog(message);
    }

    public void handleResultMessage(String message) {
        showConfirmDialog(message);
    }

    @Override
    public void onNetError() {
        // With no listener set, nothing is submitted again.
        if (listener != null) {
            listener.onRetry();
        }
    }
}

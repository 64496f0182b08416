package com.kakao.second.util;

/**
 * Package-private fields; NetErrorDialogListener resets isFirst and calls errorCallBack.
 */
public class AddPublicHouseUtils {

    OnNetErrorCallBack errorCallBack;
    int isFirst;

    public interface OnNetErrorCallBack {
        void onNetError();
    }
}

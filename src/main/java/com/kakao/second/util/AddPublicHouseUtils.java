package com.kakao.second.util;

/**
 * Package-private fields; NetErrorDialogListener resets selectedIndex and calls errorCallBack.
 */
public class AddPublicHouseUtils {

    OnNetErrorCallBack errorCallBack;
    int selectedIndex;

    public interface OnNetErrorCallBack {
        void onNetError();
    }
}

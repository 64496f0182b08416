package com.xg.appupdate.callback;

/**
 * 显示对话框的接口
 */
public interface DialogHint {

    /**
     * @param title        标题，为空时不显示
     * @param content      内容
     * @param leftBtnText  左边按钮文字，为空时不显示
     * @param rightBtnText 右边按钮文字
     * @param callback     按钮的回调
     */
    void show(String title, String content, String leftBtnText, String rightBtnText,
              OnOperateResult callback);

    /**
     * 对话框的操作结果
     */
    interface OnOperateResult {
        // 右边按钮
        void onConfirm();

        // 左边按钮
        void onCancel();
    }
}

package com.telnono.main.baseplatform.view.pop;

public class IMBottomPopup extends android.widget.PopupWindow {
    public interface OnPopupItemOnClickListener {}
}

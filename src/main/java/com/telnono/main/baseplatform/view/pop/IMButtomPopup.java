package com.telnono.main.baseplatform.view.pop;

public class IMButtomPopup extends android.widget.PopupWindow {
    public interface OnPopupItemOnClickListener {}
}

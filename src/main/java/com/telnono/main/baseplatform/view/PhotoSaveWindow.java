package com.telnono.main.baseplatform.view;

public class PhotoSaveWindow extends android.widget.PopupWindow {

}

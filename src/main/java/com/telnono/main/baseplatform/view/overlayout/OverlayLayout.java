package com.telnono.main.baseplatform.view.overlayout;

public class OverlayLayout extends android.widget.FrameLayout {

}

package com.telnono.main.baseplatform.mediapicker;

public class ActivityClipImage extends android.app.Activity {

}

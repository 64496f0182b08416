/*
 * A subclass of the like-named window in another package; the constructor forwards the activity
 * and click listener.
 */
package com.telnono.main.baseplatform.view;

import android.app.Activity;
import android.view.View;

/**
 * 保存图片的底部弹窗，同 {@link com.kakao.second.view.PhotoSaveWindow}
 */
public class PhotoSaveWindow extends com.kakao.second.view.PhotoSaveWindow {

    public PhotoSaveWindow(Activity context, View.OnClickListener clickListener) {
        super(context, clickListener);
    }
}

package com.xg.photoselectlibrary;

import android.app.Activity;
import android.content.Intent;

/**
 * 照片裁剪页（inner.ClipImageActivity）：传入 "photoPath"，裁剪后的路径在结果的 "clip_result" 中
 */
public class ClipImageActivity extends com.xg.photoselectlibrary.inner.ClipImageActivity {

    /**
     * 打开裁剪页
     *
     * @param activity    发起的页面
     * @param photoPath   要裁剪的图片路径
     * @param requestCode 请求码
     */
    public static void start(Activity activity, String photoPath, int requestCode) {
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra("photoPath", photoPath);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.pop_window_in, R.anim.empty_anim);
    }
}

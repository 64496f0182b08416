/*
 * Shows the image named by the photoPath extra in a ClipImageView, decoded to fit the screen, and
 * returns the cropped result's path. Cancel ends with RESULT_CANCELED and no data. OK ends with
 * RESULT_OK and the path from getClipImagePath under the clip_result key.
 */
package com.xg.photoselectlibrary.inner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.xg.photoselectlibrary.ImageUtils;
import com.xg.photoselectlibrary.R;

/**
 * 页面：照片裁剪
 */
public class ClipImageActivity extends Activity implements View.OnClickListener {
    //取消按钮
    private TextView cancelButton;

    //确定按钮
    private TextView okButton;

    //图片裁剪控件
    private ClipImageView clipImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_clip_image);

        clipImageView = (ClipImageView) findViewById(R.id.civ_photo);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        okButton = (TextView) findViewById(R.id.btn_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        // Runs after the views are bound because it sets the bitmap on clipImageView.
        loadImage();
    }

    private void loadImage() {
        String photoPath = getIntent().getStringExtra("photoPath");
        // A missing or whitespace-only path asks the activity to finish.
        if (photoPath == null || "".equals(photoPath.trim())) {
            finish();
        }
        // The screen's pixel width and height are passed as the bounds for decoding the bitmap.
        Bitmap bitmap = ImageUtils.decodeBitmap(photoPath, getDisplayWidth(), getDisplayHeight());
        clipImageView.setSrc(bitmap);
    }

    private int getDisplayWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private int getDisplayHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the VdsAgent library before the button is handled.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.btn_cancel) {
            setResult(RESULT_CANCELED, null);
            finish();
        } else if (v.getId() == R.id.btn_ok) {
            Intent intent = new Intent();
            // The cropped image's path from the view is returned to the caller under clip_result.
            intent.putExtra("clip_result", clipImageView.getClipImagePath());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}

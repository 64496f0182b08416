/*
 * Shows a picture passed in the "srcpath" extra and, on confirm, crops the centred square out of
 * the decoded bitmap, shrinks it to at most 800 pixels a side, writes it as a JPEG under the cache
 * directory and returns that new path to the caller in "srcpath". onCreate decodes the bitmap once
 * into a field that clip later reads. Cancel ends with RESULT_CANCELED and no data.
 */
package com.telnono.main.baseplatform.mediapicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.telnono.main.baseplatform.R;
import com.telnono.main.baseplatform.util.BitmapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片：传入 "srcpath"（路径或 file:// 地址），确定后取图片中间的正方形区域另存，
 * 以 "srcpath" 返回新文件路径（RESULT_OK）。
 */
public class ActivityClipImage extends Activity implements View.OnClickListener {

    /** 裁剪结果的最大边长 */
    private static final int MAX_SIZE = 800;

    private String srcPath;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_clip_image);
        srcPath = getIntent().getStringExtra("srcpath");
        if (srcPath != null && srcPath.startsWith("file://")) {
            srcPath = srcPath.substring("file://".length());
        }
        ImageView imageView = (ImageView) findViewById(R.id.iv_clip_image);
        // Decoded with twice the output limit as the size argument; if this yields null the image
        // view stays empty and clip later returns null.
        bitmap = BitmapUtil.decodeScaledBitmap(srcPath, MAX_SIZE * 2);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        findViewById(R.id.btn_clip_ok).setOnClickListener(this);
        findViewById(R.id.btn_clip_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clip_ok) {
            String path = clip();
            // On failure the activity stays open, so the user can confirm again or cancel.
            if (path == null) {
                Toast.makeText(this, R.string.media_clip_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("srcpath", path);
            setResult(RESULT_OK, intent);
            finish();
        } else if (v.getId() == R.id.btn_clip_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * 取中间的正方形并保存，失败返回 null
     */
    private String clip() {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int side = Math.min(w, h);
        // The offsets centre the square: a 1200x800 bitmap gives side 800 and origin (200, 0).
        Bitmap square = Bitmap.createBitmap(bitmap, (w - side) / 2, (h - side) / 2, side, side);
        // Only shrinks: a 1000-pixel square becomes 800x800, while a 600-pixel square keeps its
        // size.
        if (side > MAX_SIZE) {
            square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
        }
        File dir = new File(getCacheDir(), "clip");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // JPEG quality 90; only an IOException from opening or flushing the stream leads to
            // the null result.
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

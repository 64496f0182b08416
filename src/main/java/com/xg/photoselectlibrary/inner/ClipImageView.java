/*
 * Shows a bitmap behind a centred square crop frame that the user drags and pinches, then renders
 * what lies in the frame into a new bitmap or JPEG file. One matrix holds the image's scale and
 * offset: resetMatrix sets it so the image just covers the frame, touch and scale gestures post
 * changes onto it, and keepCoverFrame shifts it back after each change so the frame stays covered.
 * The frame comes from the view size in onSizeChanged, so setSrc before layout leaves the matrix
 * unset until then.
 */
package com.xg.photoselectlibrary.inner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片裁剪控件：图片可拖动、双指缩放，正方形裁剪框外的部分变暗；getClipImagePath 保存框内的图片
 */
public class ClipImageView extends View {

    // 裁剪框与控件左右边的距离（dp）
    private static final int FRAME_MARGIN_DP = 20;
    // 裁剪结果的最大边长（px）
    private static final int MAX_OUTPUT_SIZE = 800;
    // 最大放大倍数（相对于刚好铺满裁剪框）
    private static final float MAX_SCALE_TIMES = 4f;

    private Bitmap bitmap;
    private Matrix matrix = new Matrix();
    private RectF frame = new RectF();
    /**
     * Scale at which the image just covers the frame; the zoom range is minScale to four times it.
     */
    private float minScale = 1f;

    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Paint shadowPaint = new Paint();
    private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;
    /**
     * Pointer count at the last event, used to spot fingers being added or lifted.
     */
    private int activePointerCount;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * 设置要裁剪的图片
     */
    public void setSrc(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetMatrix();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float margin = FRAME_MARGIN_DP * getResources().getDisplayMetrics().density;
        // Square side is the shorter view side less 20dp each way, at least 1: a 1080x1920 view at
        // density 3 gives side 960 and frame (60, 480, 1020, 1440).
        float side = Math.max(Math.min(w, h) - 2 * margin, 1);
        frame.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
        resetMatrix();
    }

    /**
     * 图片刚好铺满裁剪框并居中
     */
    private void resetMatrix() {
        matrix.reset();
        // Before layout the frame is empty, so the matrix stays at identity until onSizeChanged
        // calls back here.
        if (bitmap == null || frame.width() <= 0) {
            return;
        }
        // Larger of the two ratios so both sides cover the frame: a 2000x1000 bitmap in a 960
        // frame scales by max(0.48, 0.96) = 0.96 to 1920x960 and is shifted to x = -420 so its
        // centre meets the frame's.
        minScale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.postScale(minScale, minScale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * minScale / 2f,
                frame.centerY() - bitmap.getHeight() * minScale / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        int w = getWidth();
        int h = getHeight();
        // Four rectangles darken everything around the frame without overdrawing its inside.
        canvas.drawRect(0, 0, w, frame.top, shadowPaint);
        canvas.drawRect(0, frame.bottom, w, h, shadowPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadowPaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, shadowPaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // 手指数变化时重新记录拖动的起点
        float x = 0;
        float y = 0;
        int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        if (count != activePointerCount) {
            activePointerCount = count;
            lastX = x;
            lastY = y;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Pan is the centroid's movement since the last event, then clamped back over the
                // frame.
                matrix.postTranslate(x - lastX, y - lastY);
                keepCoverFrame();
                invalidate();
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activePointerCount = 0;
                break;
        }
        return true;
    }

    private void scale(float factor, float focusX, float focusY) {
        float current = getCurrentScale();
        float target = current * factor;
        // Clamps the factor so the result stays in range: with minScale 0.96, current 3.5 and
        // factor 1.2 the target 4.2 exceeds 3.84, so the factor becomes 3.84 / 3.5.
        if (target < minScale) {
            factor = minScale / current;
        } else if (target > minScale * MAX_SCALE_TIMES) {
            factor = minScale * MAX_SCALE_TIMES / current;
        }
        matrix.postScale(factor, factor, focusX, focusY);
        keepCoverFrame();
        invalidate();
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // MSCALE_X is the scale because the matrix only ever receives uniform scales and
        // translations.
        return values[Matrix.MSCALE_X];
    }

    /**
     * 图片始终盖住整个裁剪框
     */
    private void keepCoverFrame() {
        // Since the scale never drops below minScale the image is at least frame-sized, so at most
        // one edge per axis can gap, and that gap is the shift.
        RectF rect = getBitmapRect();
        float dx = 0;
        float dy = 0;
        if (rect.left > frame.left) {
            dx = frame.left - rect.left;
        } else if (rect.right < frame.right) {
            dx = frame.right - rect.right;
        }
        if (rect.top > frame.top) {
            dy = frame.top - rect.top;
        } else if (rect.bottom < frame.bottom) {
            dy = frame.bottom - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    private RectF getBitmapRect() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * 裁剪框内的图片
     *
     * @return 没有图片时返回null
     */
    public Bitmap getClipBitmap() {
        if (bitmap == null || frame.width() <= 0) {
            return null;
        }
        // Output side is the frame measured in bitmap pixels, capped at 800: a 960 frame at scale
        // 0.96 spans 1000 bitmap pixels and yields 800.
        int size = (int) Math.min(frame.width() / getCurrentScale(), MAX_OUTPUT_SIZE);
        size = Math.max(size, 1);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        float ratio = size / frame.width();
        // Scaling by size over frame width, then moving the frame's corner to the origin, maps the
        // frame exactly onto the output.
        canvas.scale(ratio, ratio);
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        return result;
    }

    /**
     * 把裁剪框内的图片保存到缓存目录
     *
     * @return 保存的文件路径，失败时返回null
     */
    public String getClipImagePath() {
        Bitmap clip = getClipBitmap();
        if (clip == null) {
            return null;
        }
        // Falls back to the internal cache when external storage is unavailable; files go under a
        // clip subfolder named by the current time in milliseconds.
        File dir = getContext().getExternalCacheDir();
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        dir = new File(dir, "clip");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "clip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The clip is recycled on both success and failure since only the file is returned.
            clip.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }
}

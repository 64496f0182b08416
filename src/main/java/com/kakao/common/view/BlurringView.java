/*
 * Frosted-glass view: each onDraw snapshots the part of the target view lying under this view at
 * one eighth scale. It box-blurs that snapshot in software, scales it back up onto its own canvas
 * and covers it with translucent white. With no target, or with a zero size on either view, only
 * the white layer is drawn.
 */
package com.kakao.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * 毛玻璃背景：把 setBlurredView 给出的视图缩小截图、模糊后画在自己下面，再盖一层半透明白色。
 */
public class BlurringView extends View {

    private static final int DOWNSAMPLE = 8;
    private static final int BLUR_RADIUS = 4;
    private static final int OVERLAY_COLOR = Color.argb(0xAA, 0xFF, 0xFF, 0xFF);

    private View blurredView;
    private int clipHeight;

    /**
     * Reused between frames while the scaled size stays the same.
     */
    private Bitmap snapshot;
    private Canvas snapshotCanvas;

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 要模糊的视图（通常是对话框下面的页面）
     */
    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
    }

    /**
     * 截图的高度最多比自己高出这么多像素（被模糊的视图可能比自己高得多）
     */
    public void setClipHeight(int clipHeight) {
        this.clipHeight = clipHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurredView == null || blurredView.getWidth() <= 0 || blurredView.getHeight() <= 0
                || getWidth() <= 0 || getHeight() <= 0) {
            canvas.drawColor(OVERLAY_COLOR);
            return;
        }
        // Example: a 1080×2000 target under a 400-high view with clipHeight 200 gives a height of
        // 600, so the snapshot is 135×75; Math.max keeps each side at least 1.
        int height = Math.min(blurredView.getHeight(), getHeight() + clipHeight);
        int scaledWidth = Math.max(1, blurredView.getWidth() / DOWNSAMPLE);
        int scaledHeight = Math.max(1, height / DOWNSAMPLE);
        if (snapshot == null || snapshot.getWidth() != scaledWidth || snapshot.getHeight() != scaledHeight) {
            snapshot = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            snapshotCanvas = new Canvas(snapshot);
        }
        // The blurred view is drawn from the point that lies under this view.
        int[] myLocation = new int[2];
        int[] blurredLocation = new int[2];
        getLocationInWindow(myLocation);
        blurredView.getLocationInWindow(blurredLocation);
        // The white fill keeps transparent parts of the target from blurring toward black.
        snapshot.eraseColor(Color.WHITE);
        snapshotCanvas.save();
        // Scaling first and then translating in the scaled space draws the target at one eighth
        // size, shifted by its window offset from this view, so the part under this view lands at
        // the origin.
        snapshotCanvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        snapshotCanvas.translate(blurredLocation[0] - myLocation[0], blurredLocation[1] - myLocation[1]);
        blurredView.draw(snapshotCanvas);
        snapshotCanvas.restore();
        boxBlur(snapshot, BLUR_RADIUS);

        canvas.save();
        // Scaling by 8 stretches the small blurred bitmap back over the view.
        canvas.scale(DOWNSAMPLE, DOWNSAMPLE);
        canvas.drawBitmap(snapshot, 0, 0, null);
        canvas.restore();
        canvas.drawColor(OVERLAY_COLOR);
    }

    /**
     * 横竖各做一遍均值模糊
     */
    private static void boxBlur(Bitmap bitmap, int radius) {
        // The horizontal pass writes into out and the vertical pass writes back into pixels, which
        // is then copied into the bitmap.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blurPass(pixels, out, w, h, radius, true);
        blurPass(out, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clamped at the edges and n counts the pixels actually summed: with
                // radius 4, i = 0 averages 5 pixels and a middle pixel averages 9.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha in 0..255; each channel sum is at most 9×255,
                    // far from overflow.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                out[index] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}

package com.kakao.topbroker.support.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Waves spreading from the centre while a search runs: a new ring starts every interval ms and
 * grows to maxRadius while it fades out, so at most maxCount rings are seen at once.
 */
public class WaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> waveStarts = new ArrayList<>();
    private int color = Color.parseColor("#FF801A");
    private float maxRadius = 0;
    private int maxCount = 2;
    private long interval = 1000;
    private boolean running = false;
    private long lastStart = 0;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Radius in pixels a ring grows to; 0 (the default) means half the view's smaller side.
     */
    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = Math.max(1, maxCount);
    }

    /**
     * Time between two rings, in ms.
     */
    public void setInterval(long interval) {
        this.interval = Math.max(1, interval);
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        waveStarts.clear();
        lastStart = 0;
        invalidate();
    }

    /**
     * Stops at once and clears the rings.
     */
    public void stop() {
        running = false;
        waveStarts.clear();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        waveStarts.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (lastStart == 0 || now - lastStart >= interval) {
            waveStarts.add(now);
            lastStart = now;
        }
        // One ring lives for maxCount intervals, so maxCount rings are seen at once.
        long life = interval * maxCount;
        float radiusLimit = maxRadius > 0 ? maxRadius : Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = waveStarts.size() - 1; i >= 0; i--) {
            float fraction = (now - waveStarts.get(i)) / (float) life;
            if (fraction >= 1f) {
                waveStarts.remove(i);
                continue;
            }
            paint.setColor(color);
            paint.setAlpha((int) (Color.alpha(color) * (1f - fraction)));
            canvas.drawCircle(cx, cy, radiusLimit * fraction, paint);
        }
        postInvalidateOnAnimation();
    }
}

/*
 * Draws samples as a row of horizontal bars along the top edge, each bar sized by its value
 * relative to maxLength and separated by a fixed gap. Callers add a zero sample when a segment
 * starts, then overwrite the last sample with its running duration, and may remove it. Updates and
 * removals redraw the view, but adding does not. While any sample exists, a translucent tint fills
 * the view behind the bars.
 */
package com.kakao.club.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbScreenUtil;

import java.util.ArrayList;

public class RecorderLineView extends View {

    // record max length in custom view
    private int maxLength;
    // the data to save
    private ArrayList<Integer> values;
    // the space of line data
    private int lineSpacing;
    // the paint recorder need use
    private Paint paint;


    public RecorderLineView(Context context) {
        this(context, null);
    }


    public RecorderLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecorderLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineSpacing = AbScreenUtil.dip2px(2f);
        values = new ArrayList<>();
        maxLength = 1;
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.sys_blue));
        paint.setStrokeWidth(AbScreenUtil.dip2px(6f));
        paint.setAntiAlias(true);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public void setMaxLength(int maxLength) {
        // Clamped to at least 1, so valueToLength never divides by zero.
        this.maxLength = Math.max(1, maxLength);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (isEmpty()) {
            canvas.drawColor(Color.TRANSPARENT);
        } else {
            canvas.drawColor(getResources().getColor(R.color.transparent_alpha40));
        }
        int startX = 0;
        // Each bar starts where the previous one ended plus lineSpacing.
        for (int i = 0; i < values.size(); i++) {
            int len = valueToLength(values.get(i));
            canvas.drawLine(startX, 0, startX + len, 0, paint);
            startX += (len + lineSpacing);
        }

    }

    // 按 maxLength 的比例换算成可用宽度（扣除段间距）上的长度
    private int valueToLength(int value) {
        // The available width is the screen width minus the gaps between bars. With maxLength 60,
        // screen width 1080, lineSpacing 4 and three samples, a value of 30 gives 30/60 × (1080 −
        // 8) = 536. The 1.0 factor keeps the division from being integer division.
        return (int) (1.0 * value / maxLength * (BaseLibConfig.screenWidth - (lineSpacing * Math.max(values.size() - 1, 0))));
    }

    public void addEmptySample() {
        // The view is not invalidated here, so the zero-length bar, and the gap after it, appear
        // only at the next redraw.
        values.add(0);
    }

    /**
     * percent is ignored; with no segments nothing happens.
     */
    public void updateLastSample(int percent, int duration) {
        if (AbPreconditions.isNotEmpty(values)) {
            values.remove(values.size() - 1);
            values.add(duration);
            invalidate();
        }
    }

    public void removeLastSample() {
        if (AbPreconditions.isNotEmpty(values)) {
            values.remove(values.size() - 1);
            invalidate();
        }
    }

    // 更新最后一段并打印累计时长
    public void recordUsedTime(int recordedTime) {
        // Replaces the last sample with recordedTime, then sums all samples for the debug log.
        updateLastSample(0, recordedTime);
        int total = 0;
        for (int i = 0; i < values.size(); i++) {
            total += values.get(i);
        }
        Log.d("hasUsedTime--view",String.valueOf(total));
    }

    public boolean isEmpty() {
        return values == null || values.size() == 0;
    }
}

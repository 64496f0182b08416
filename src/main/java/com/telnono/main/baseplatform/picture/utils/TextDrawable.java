/*
 * Draws a filled shape with a centred text label, optionally outlined in a darker shade of the
 * fill. A Builder collects shape, size, font and colour settings, and each build call copies them
 * into a new drawable. The constructor prepares one paint for the text and one for the border, and
 * sets ShapeDrawable's own paint to the fill colour. At draw time ShapeDrawable fills the shape,
 * the border is stroked over it, and the text is sized either from the configured values or from
 * the current bounds.
 */
package com.telnono.main.baseplatform.picture.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * 画着文字的色块（矩形、圆或圆角矩形），用 builder() 配置：
 * TextDrawable.builder().beginConfig().textColor(..).fontSize(..).endConfig().buildRect(text, color)
 */
public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint;
    private final Paint borderPaint;
    private final String text;
    private final int color;
    private final RectShape shape;
    private final int height;
    private final int width;
    private final int fontSize;
    private final float radius;
    private final int borderThickness;

    private TextDrawable(Builder builder) {
        super(builder.shape);
        shape = builder.shape;
        height = builder.height;
        width = builder.width;
        radius = builder.radius;
        text = builder.toUpperCase ? builder.text.toUpperCase() : builder.text;
        color = builder.color;
        fontSize = builder.fontSize;

        textPaint = new Paint();
        textPaint.setColor(builder.textColor);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(builder.isBold);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(builder.font);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(builder.borderThickness);

        borderThickness = builder.borderThickness;
        borderPaint = new Paint();
        borderPaint.setColor(getDarkerShade(color));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderThickness);

        // ShapeDrawable's own paint gets the fill colour, and super.draw uses it to fill the
        // shape.
        getPaint().setColor(color);
    }

    /**
     * Scales each RGB channel by 0.9 and truncates. Alpha is dropped, so the border is always
     * opaque: red 200 becomes 180, and a channel of 1 becomes 0.
     */
    private int getDarkerShade(int color) {
        return Color.rgb((int) (0.9f * Color.red(color)), (int) (0.9f * Color.green(color)),
                (int) (0.9f * Color.blue(color)));
    }

    @Override
    public void draw(Canvas canvas) {
        // The order matters: the fill comes first, the border goes over it, and the text is drawn
        // last so the label stays on top.
        super.draw(canvas);
        Rect r = getBounds();
        if (borderThickness > 0) {
            drawBorder(canvas);
        }
        // The translation makes text coordinates relative to the top-left of the bounds.
        // restoreToCount removes it, so the caller's canvas state is unchanged afterwards.
        int count = canvas.save();
        canvas.translate(r.left, r.top);
        // A negative configured width or height (the builder default is -1) falls back to the
        // bounds, so an unsized drawable fits whatever area it is given.
        int w = this.width < 0 ? r.width() : this.width;
        int h = this.height < 0 ? r.height() : this.height;
        // The default font size is half the shorter side: bounds of 120x80 give size 40.
        int size = this.fontSize < 0 ? (Math.min(w, h) / 2) : this.fontSize;
        textPaint.setTextSize(size);
        // Align.CENTER centres the text horizontally on w/2. Subtracting half of descent+ascent
        // centres the glyph box on h/2: for h=100, ascent=-30 and descent=8, the baseline is
        // 50+11=61.
        canvas.drawText(text, w / 2, h / 2 - ((textPaint.descent() + textPaint.ascent()) / 2), textPaint);
        canvas.restoreToCount(count);
    }

    private void drawBorder(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        // Strokes are centred on the path, so insetting by half the thickness keeps the stroke
        // inside the bounds. Integer division rounds odd widths down: thickness 5 insets by 2.
        rect.inset(borderThickness / 2, borderThickness / 2);
        // The outline follows the shape type. RoundRectShape uses the radius saved by roundRect,
        // and any other non-oval shape gets a plain rectangle.
        if (shape instanceof OvalShape) {
            canvas.drawOval(rect, borderPaint);
        } else if (shape instanceof RoundRectShape) {
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        } else {
            canvas.drawRect(rect, borderPaint);
        }
    }

    /**
     * Alpha and the colour filter reach the text paint only; the fill and border paints keep their
     * own settings.
     */
    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        textPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Returns -1 when no size was configured, which Drawable treats as having no intrinsic size.
     */
    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    public static IShapeBuilder builder() {
        return new Builder();
    }

    public interface IConfigBuilder {
        IConfigBuilder width(int width);

        IConfigBuilder height(int height);

        IConfigBuilder textColor(int color);

        IConfigBuilder withBorder(int thickness);

        IConfigBuilder useFont(Typeface font);

        IConfigBuilder fontSize(int size);

        IConfigBuilder bold();

        IConfigBuilder toUpperCase();

        IShapeBuilder endConfig();
    }

    public interface IBuilder {
        TextDrawable build(String text, int color);
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        IBuilder rect();

        IBuilder round();

        IBuilder roundRect(int radius);

        TextDrawable buildRect(String text, int color);

        TextDrawable buildRoundRect(String text, int color, int radius);

        TextDrawable buildRound(String text, int color);
    }

    /**
     * One object implements all three stage interfaces, and every chaining method returns this;
     * the interface types only limit which calls may come next. Settings persist across builds, so
     * a second build from the same builder reuses the earlier shape, font and colours.
     */
    public static class Builder implements IConfigBuilder, IShapeBuilder, IBuilder {

        private String text = "";
        private int color = Color.GRAY;
        private int borderThickness = 0;
        private int width = -1;
        private int height = -1;
        private Typeface font = Typeface.create("sans-serif-light", Typeface.NORMAL);
        private RectShape shape = new RectShape();
        private int textColor = Color.WHITE;
        private int fontSize = -1;
        private boolean isBold = false;
        private boolean toUpperCase = false;
        private float radius;

        private Builder() {
        }

        @Override
        public IConfigBuilder width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public IConfigBuilder height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public IConfigBuilder textColor(int color) {
            this.textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder withBorder(int thickness) {
            this.borderThickness = thickness;
            return this;
        }

        @Override
        public IConfigBuilder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        @Override
        public IConfigBuilder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        @Override
        public IConfigBuilder bold() {
            this.isBold = true;
            return this;
        }

        @Override
        public IConfigBuilder toUpperCase() {
            this.toUpperCase = true;
            return this;
        }

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public IBuilder rect() {
            this.shape = new RectShape();
            return this;
        }

        @Override
        public IBuilder round() {
            this.shape = new OvalShape();
            return this;
        }

        @Override
        public IBuilder roundRect(int radius) {
            this.radius = radius;
            // RoundRectShape takes an x and a y radius for each of the four corners, hence eight
            // equal values. A null inner rectangle gives a solid shape.
            float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
            this.shape = new RoundRectShape(radii, null, null);
            return this;
        }

        @Override
        public TextDrawable buildRect(String text, int color) {
            // The build shortcuts replace any shape chosen earlier, then build with the given text
            // and colour.
            rect();
            return build(text, color);
        }

        @Override
        public TextDrawable buildRoundRect(String text, int color, int radius) {
            roundRect(radius);
            return build(text, color);
        }

        @Override
        public TextDrawable buildRound(String text, int color) {
            round();
            return build(text, color);
        }

        @Override
        public TextDrawable build(String text, int color) {
            // Null text becomes an empty string, so the constructor's upper-casing and drawText
            // never receive null.
            this.color = color;
            this.text = text == null ? "" : text;
            return new TextDrawable(this);
        }
    }
}

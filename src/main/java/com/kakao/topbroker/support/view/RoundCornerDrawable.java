/*
 * Paints a bitmap stretched over a width-by-height rectangle whose corners are rounded by a radii
 * array. setRoundedBitmap must run before draw: it stores the bitmap and builds a shader scaled to
 * the target size and the rounded path. draw then fills that path with the shader. With a null
 * bitmap both methods do nothing.
 */
package com.kakao.topbroker.support.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundCornerDrawable extends Drawable {
    private Paint paint;
    private Bitmap bitmap;
    private Path path;
    private RectF rect;
    private Matrix matrix;

    public RoundCornerDrawable() {
        paint = new Paint();
        path = new Path();
        rect = new RectF();
        matrix = new Matrix();
    }

    /**
     * radii takes eight values, an x and y pair per corner, clockwise from the top left. Scaling
     * example: a 200x100 bitmap drawn into 400x400 gets factors 2.0 and 4.0, so the image
     * stretches unevenly to fill.
     */
    public void setRoundedBitmap(Bitmap bitmap,float[] radii,int width,int height){
        this.bitmap = bitmap;
        if(this.bitmap == null){
            return;
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // CLAMP repeats edge pixels wherever the path reaches past the scaled bitmap.
        BitmapShader mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        matrix.reset();
        matrix.setScale(width * 1.0f/bitmap.getWidth(),height * 1.0f/bitmap.getHeight());
        mBitmapShader.setLocalMatrix(matrix);
        paint.setShader(mBitmapShader);
        path.reset();
        rect.set(0,0,width,height);
        path.addRoundRect(rect, radii, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        if(this.bitmap == null){
            return;
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Relies on setRoundedBitmap having stored a non-null bitmap first.
     */
    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }
}

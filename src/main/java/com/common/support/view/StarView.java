/*
 * Animated background of falling meteors: three Star objects each draw one copy of the meteor
 * bitmap and move diagonally down and to the left. While the view is attached, a daemon Timer
 * posts an invalidate every period milliseconds. Each onDraw draws every star and then advances
 * it, resetting any star that has left the view. Motion is therefore per frame, so speeds are
 * pixels per 50 ms tick.
 */
package com.common.support.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.common.support.view.entity.Star;
import com.kakao.topbroker.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StarView extends View {
    private Matrix matrix = new Matrix();
    private Bitmap meteorBitmap;// 流星的Bitmap
    private List<Star> stars = new LinkedList<Star>();
    private Paint paint = new Paint();
    /**
     * Milliseconds between redraws; 50 gives about 20 frames per second.
     */
    private int period = 50;// 定时刷新的周期
    private int screenWidth;
    private Timer timer;

    public StarView(Context context) {
        super(context);
        init(context);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        meteorBitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.meteor);

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Read once at init and passed to each Star; it does not follow the view's own width.
        screenWidth = wm.getDefaultDisplay().getWidth();
        createStars();// 创建流星
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 定时器,每隔固定时间调用一下postInvalidate(); it runs while the view is attached
        timer = new Timer(true);
        TimerTask task = new TimerTask() {
            public void run() {
                postInvalidate();
            }
        };
        // Starts at once; postInvalidate is used because TimerTask runs on the timer thread, not
        // the UI thread.
        timer.schedule(task, 0, period);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the timer thread; a new one is created on the next attach.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < stars.size(); i++) {
            drawStar(canvas, i);
        }
    }

    /**
     * 绘制第i颗流星
     *
     * @param canvas
     * @param i
     */
    public void drawStar(Canvas canvas, int i) {
        Star star = stars.get(i);

        // 重置矩阵
        matrix.setTranslate(0, 0);

        // 缩放为原始大小
        matrix.setScale(1f, 1f);

        // Centres the bitmap on the star's x and y; setScale has already cleared the earlier
        // translate.
        matrix.postTranslate(star.getX() - meteorBitmap.getWidth() / 2, star.getY() - meteorBitmap.getHeight() / 2);

        // 使用这个矩形去拟合图片
        RectF meteorRect = new RectF(0, 0, meteorBitmap.getWidth(), meteorBitmap.getHeight());

        // 把这个矩形根据变换矩阵matrix做处理
        matrix.mapRect(meteorRect);

        // 重新设置paint的alpha
        paint.setAlpha(star.getAlpha());

        // 绘制流星
        canvas.drawBitmap(meteorBitmap, matrix, paint);

        // 移动位置
        star.setY(star.getY() + star.getSpeedY());
        star.setX(star.getX() + star.getSpeedX());

        star.applyViewHeight(this.getHeight());

        // A star is reset once its y passes the bottom, its x plus the bitmap width drops below 0,
        // or its x passes the right edge.
        if (star.getY() > this.getHeight()
                || star.getX() + meteorBitmap.getWidth() < 0
                || star.getX() > this.getWidth()) {
            star.reset();
        }
    }

    /**
     * 创建3个流星
     */
    public void createStars() {
        int starsCount = 3;
        for (int i = 0; i < starsCount; i++) {
            Star star = new Star(screenWidth, meteorBitmap.getWidth());
            star.reset();
            // Vertical speed is random in [3, 8) px per frame.
            star.setSpeedY((float) (3.0 + (Math.random() * 5)));
            // 横向速度与纵向速度大小相同,方向向左
            float speedX = star.getSpeedY() * (float) Math.tan(Math.toRadians(45)) * -1;
            star.setSpeedX(speedX);
            // The three stars get delays of 50, 100 and 150.
            star.setDelay((i + 1) * 50);
            stars.add(star);
        }
    }

}

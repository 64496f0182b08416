/*
 * Runs a timed rain of envelope bitmaps that the user taps to grab. Envelope creation, the
 * countdown and all listener calls run on the main thread. A daemon Timer task reaches the main
 * thread through post(), adds a batch of envelopes each tick, counts down the time left and
 * reports whole seconds and the end. A background loop started on the first draw asks for a redraw
 * and posts a position update each frame. Drawing stores each falling envelope's on-screen box,
 * which touch handling hit-tests to mark an envelope grabbed; a grabbed envelope is then drawn as
 * a short sequence of three images.
 */
package com.kakao.club.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.kakao.club.vo.campaign.redEnvelop.RedEnvelopData;
import com.kakao.topbroker.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Falling red envelopes. A Timer adds envelopes every intervalMillis, and MyThread moves them
 * about every 17 ms until stop() is called. Each envelope's state is 0 while falling, -1 once
 * grabbed and -2 off screen.
 */
public class RedEnvelopRainView extends View {

    private Bitmap redBagBitmap, airBitmapA, airBitmapB, airBitmapC;
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint();
    private Random random;
    /**
     * Every envelope created so far, in creation order; entries are only re-marked by state and
     * never removed here.
     */
    private List<RedEnvelop> envelops = new LinkedList<RedEnvelop>();
    /**
     * Grabbed envelopes in grab order; drawGrabbedEnvelops counts down their hover frames on each
     * draw.
     */
    private List<RedEnvelop> grabbedEnvelops = new LinkedList<RedEnvelop>();
    /**
     * Set when the countdown reaches zero; after that onTouchEvent stops consuming touches.
     */
    private boolean finished = false;
    private int remainingCount = 100; // 红包最大个数
    private int durationMillis = 15000; // 红包雨持续时间
    private int intervalMillis = 250; // 红包间隔时间
    private EventListener listener;
    private MyThread rainThread;

    /**
     * Written by stop() on the caller's thread and read by the rain loop on its own thread, so
     * volatile makes the loop see the change.
     */
    private volatile boolean stopped = false;

    /**
     * Ends only the frame loop, after its current sleep; the Timer countdown and the envelopes
     * already created are not affected.
     */
    public void stop() {
        this.stopped = true;
    }

    private Context context;

    public RedEnvelopRainView(Context context) {
        super(context);
        this.context = context;
        redBagBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_redbag);
        airBitmapA = BitmapFactory.decodeResource(getResources(), R.drawable.ico_air_a);
        airBitmapB = BitmapFactory.decodeResource(getResources(), R.drawable.ico_air_b);
        airBitmapC = BitmapFactory.decodeResource(getResources(), R.drawable.ico_air_c);
        random = new Random();
        // The Timer is a daemon, so it does not keep the process alive. Its task only posts to the
        // view, so the lists and counters change on the main thread.
        final Timer timer = new Timer(true);
        TimerTask task = new TimerTask() {
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        int dropNumber = getDropNumber();
                        for (int i = 0; i < dropNumber; i++) {
                            RedEnvelop envelop = RedEnvelopFactory.createEnvelop(redBagBitmap.getWidth(), context);
                            envelops.add(envelop);
                        }
                        // The countdown drops by one interval per tick. With 15000 and 250, the
                        // fourth tick leaves 14000, and the listener hears 14.
                        remainingCount -= dropNumber;
                        durationMillis -= intervalMillis;
                        if (durationMillis % 1000 == 0 && listener != null) {
                            listener.onSecondsLeft(durationMillis / 1000);
                        }
                        // For 15000 ms at 250 ms intervals, this is reached on the 60th tick.
                        if (durationMillis == 0) {
                            finished = true;
                            if (listener != null) {
                                listener.onRainFinished();
                            }
                            // cancel stops further ticks, and purge drops the cancelled task from
                            // the timer's queue.
                            timer.cancel();
                            timer.purge();
                        }
                    }
                });
            }
        };
        // The first tick runs at once, then one runs every intervalMillis.
        timer.schedule(task, 0, intervalMillis);
    }

    public RedEnvelopRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Spreads the remaining envelopes over the ticks left before the last second. Each tick drops
     * remaining / ticks plus a random 0 or 1, capped at what remains. With 100 left at 15000 ms
     * and 250 ms, ticks = 14000 / 250 = 56, and 100 / 56 = 1, so 1 or 2 drop. Once 1000 ms or less
     * remain, ticks is 0 or negative and nothing drops.
     */
    private int getDropNumber() {
        if (remainingCount <= 0) return 0;
        int ticks = (durationMillis - 1000) / intervalMillis;
        if (ticks > 0) {
            return Math.min(remainingCount, remainingCount / ticks + ((random.nextInt(100) % 2 == 0) ? 1 : 0));
        }
        return 0;
    }

    /**
     * Applies the campaign's seconds and total count only when both data levels are present;
     * otherwise 15 s and 100 stay. The timer scheduled by this(context) reads these fields on each
     * tick.
     */
    public RedEnvelopRainView(Context context, EventListener listener, RedEnvelopData data) {
        this(context);
        this.listener = listener;
        if (data != null && data.data != null) {
            durationMillis = data.data.durationSeconds * 1000;
            remainingCount = data.data.totalCount;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (finished) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) { // single touch
            grabEnvelopAt(event.getX(), event.getY());
        } else if (event.getAction() == MotionEvent.ACTION_POINTER_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_1_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_2_DOWN || event.getAction() == MotionEvent.ACTION_POINTER_3_DOWN) {
            // multi touch
            int actionIndex = event.getActionIndex();
            // The listed constants match getAction() values that carry pointer indices 0 to 2;
            // getActionIndex selects that pointer's coordinates.
            grabEnvelopAt(event.getX(actionIndex), event.getY(actionIndex));
        }
        // Consuming the events keeps the rest of the gesture, including later fingers, coming to
        // this view.
        return true;
    }

    /**
     * Scans from the newest envelope back, because later envelopes are drawn on top, and grabs at
     * most one envelope per touch. The boxes tested are those stored by the last draw, so an
     * envelope that has not been drawn yet (null bounds) cannot be hit.
     */
    private void grabEnvelopAt(float x, float y) {
        for (int i = envelops.size() - 1; i >= 0; i--) {
            RedEnvelop envelop = envelops.get(i);
            if (envelop.getState() == -1) {
                continue;
            }
            if (envelop.getBounds() != null && envelop.getBounds().contains(x, y)) {
                envelop.setState(-1);
                grabbedEnvelops.add(envelop);
                if (listener != null) {
                    listener.onEnvelopGrabbed(envelop.getSize(), envelop.getLabel());
                }
                break;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The loop starts on the first draw. Because rainThread stays set, a stopped loop is not
        // started again.
        if (rainThread == null) {
            rainThread = new MyThread();
            rainThread.start();
        }
        drawEnvelops(canvas);
    }

    private void drawEnvelops(Canvas canvas) {
        for (int i = 0; i < envelops.size(); i++) {
            drawEnvelop(canvas, i);
        }
        drawGrabbedEnvelops(canvas);
    }

    private void drawEnvelop(Canvas canvas, int pos) {
        RedEnvelop envelop = envelops.get(pos);
        if (envelop.getState() != 0) {
            return;
        }

        matrix.setTranslate(0, 0);
        // The envelope's alpha value is the scale factor and its horizontal velocity is the
        // rotation in degrees, both about the bitmap's top-left corner. The translate then places
        // that corner half an unscaled bitmap up and left of (x, y).
        matrix.setScale(envelop.getAlpha(), envelop.getAlpha());
        matrix.postRotate(envelop.getVelocityX());

        matrix.postTranslate(envelop.getX() - redBagBitmap.getWidth() / 2, envelop.getY() - redBagBitmap.getHeight() / 2);

        // Mapping the whole bitmap rectangle through the same matrix gives the axis-aligned box
        // around the scaled, rotated image.
        RectF bounds = new RectF(0, 0, redBagBitmap.getWidth(), redBagBitmap.getHeight());
        matrix.mapRect(bounds);
        canvas.drawBitmap(redBagBitmap, matrix, paint);
        envelop.setBounds(bounds);

    }

    /**
     * Runs once per frame through post. It moves each falling envelope down by its vertical
     * velocity, leaves x unchanged, and retires an envelope once its y passes the view height plus
     * one bitmap height or its right edge is left of 0.
     */
    private void updateEnvelops() {
        for (int i = 0; i < envelops.size(); i++) { //循环红包列表
            RedEnvelop envelop = envelops.get(i);
            if (envelop.getState() == 0) { //不是抢过的
                envelop.setY(envelop.getY() + envelop.getVelocityY());
                envelop.setX(envelop.getX());
                if (envelop.getY() > (this.getHeight() + redBagBitmap.getHeight()) ||
                        envelop.getX() + redBagBitmap.getWidth() < 0) { //滑出屏幕的标记为-2，不再绘制
                    envelop.setState(-2);
                }
            }
        }
    }

    private void drawGrabbedEnvelops(Canvas canvas) {
        // The iterator advances in step with the index loop. The list only grows on the main
        // thread, so it cannot change during this walk.
        Iterator it = grabbedEnvelops.listIterator();
        for (int i = 0; i < grabbedEnvelops.size(); i++) {
            RedEnvelop e = (RedEnvelop) it.next();

            //是否存在滞空
            int framesLeft = e.getHoverFramesLeft();
            int totalFrames = e.getHoverFrames();
            matrix.setTranslate(0, 0);
            matrix.setScale(e.getAlpha(), e.getAlpha());
            // With 30 frames in all, image A shows while more than 20 frames remain, B while more
            // than 10, then C.
            if (framesLeft > 0) {//按剩余滞空FRAME选择图片
                if (framesLeft > totalFrames * 2 / 3) {
                    // Each image is centred on the envelope's position at the moment it was
                    // grabbed, using that image's own size.
                    matrix.postTranslate(e.getX() - airBitmapA.getWidth() / 2, e.getY() - airBitmapA.getHeight() / 2);
                    canvas.drawBitmap(airBitmapA, matrix, paint);
                } else if (framesLeft > totalFrames / 3) {
                    matrix.postTranslate(e.getX() - airBitmapB.getWidth() / 2, e.getY() - airBitmapB.getHeight() / 2);
                    canvas.drawBitmap(airBitmapB, matrix, paint);
                } else if (framesLeft > 0) {
                    matrix.postTranslate(e.getX() - airBitmapC.getWidth() / 2, e.getY() - airBitmapC.getHeight() / 2);
                    canvas.drawBitmap(airBitmapC, matrix, paint);
                }
            }
            framesLeft--;//减去FRAME
            e.setHoverFramesLeft(framesLeft);
        }
    }

    /**
     * Never touches the lists itself: postInvalidate and post hand both the redraw and the update
     * to the main thread.
     */
    private class MyThread extends Thread {

        // One instance posted every frame; each post queues it again.
        private final Runnable updateTask = new Runnable() {
            @Override
            public void run() {
                updateEnvelops();
            }
        };

        @Override
        public void run() {
            while (!stopped) {
                postInvalidate();
                // post does not wait, so if the main thread falls behind, updates queue up and an
                // envelope can move several steps between two draws.
                post(updateTask);
                try {
                    sleep(17L);
                } catch (InterruptedException e) {
                    // An interrupt is only logged; only the stopped flag ends the loop.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * All callbacks arrive on the main thread: the timer callbacks through post, and the grab
     * callback from touch handling.
     */
    public interface EventListener {
        void onRainFinished();

        void onEnvelopGrabbed(float size, String label);

        /**
         * Called at each whole second the countdown crosses, down to 0, just before
         * onRainFinished.
         */
        void onSecondsLeft(int secondsLeft);
    }
}

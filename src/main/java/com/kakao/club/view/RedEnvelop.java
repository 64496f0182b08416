/*
 * Stores the state of one falling envelope: position, velocities, scale, alpha, frame, a state
 * code, hover counters, hit bounds and a label. The class only keeps these values and has no
 * update or drawing logic of its own.
 */
package com.kakao.club.view;

import android.content.Context;
import android.graphics.RectF;
import android.view.WindowManager;

public class RedEnvelop {

    private float x;
    private float y;
    private float velocityY;
    private float velocityX;
    /**
     * Stays 0 until setState changes it; this class gives no meaning to any code.
     */
    private int state = 0;
    private float scale;
    private float alpha;
    private int frame;
    private float size;
    /**
     * Hover frames after a grab: both start at 30; only hoverFramesLeft can be changed.
     */
    private int hoverFrames = 30;
    private int hoverFramesLeft = 30;
    private Context context;
    private int screenWidth;

    /**
     * 圆点坐标
     */
    private RectF bounds;
    private String label;

    public RedEnvelop(Context context) {
        this.context = context;
        // The width is read once from the default display, so resetPosition keeps using this value
        // even if the display later changes.
        screenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getY() {
        return y;
    }

    public void resetPosition() {
        // Math.random() returns a value in [0,1), so x lands in [0, screenWidth); for example,
        // 0.25 on a 1080-pixel screen gives 270. y is reset to the top.
        this.setX((float) Math.random()*screenWidth);
        this.setY(0);
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public float getVelocityY() {
        return velocityY;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public float getVelocityX() {
        return velocityX;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public float getSize() {
        return size;
    }

    public int getHoverFramesLeft() {
        return hoverFramesLeft;
    }

    public void setHoverFramesLeft(int hoverFramesLeft) {
        this.hoverFramesLeft = hoverFramesLeft;
    }

    public int getHoverFrames() {
        return hoverFrames;
    }

    /**
     * Returns the stored RectF itself, so a caller's changes alter this envelope's bounds; the
     * value is null until setBounds is called.
     */
    public RectF getBounds() {
        return bounds;
    }

    public void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    public String getLabel() {
        return label;
    }

}

package com.common.support.view.entity;

public class Star {
    //position
    private float x;
    private float y;
    private int startTime;
    private int meteorWidth;

    //Screen width and speed
    private int screenWidth;
    private float speed;

    //Distance from starting point
    private float distance;

    //Alpha value
    private int alpha;

    //Velocity per frame
    private float speedX;
    private float speedY;

    //Frames to wait before moving
    private int delay;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Star(int screenWidth, int meteorWidth) {
        this.screenWidth = screenWidth;
        this.meteorWidth = meteorWidth;
    }

    /**
     * screenWidth/2 and screenWidth/3 are integer divisions, so a width of 10 gives a speed in [3, 8).
     */
    public void reset() {
        //Speed is random, based on the screen width
        setSpeed((float) (((Math.random() * (screenWidth / 2))) + screenWidth / 3));
        setDistance(0);

        //Reset alpha
        setAlpha(255);

        //Start again just above the top, somewhere in the right half of the width
        setX((float) (screenWidth / 2 + Math.random() * (screenWidth / 2)));
        setY(-meteorWidth);
    }

    public float getSpeedX() {
        return speedX;
    }

    public void setSpeedX(float speedX) {
        this.speedX = speedX;
    }

    public float getSpeedY() {
        return speedY;
    }

    public void setSpeedY(float speedY) {
        this.speedY = speedY;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Called once a frame after the move. While the delay lasts the move is taken back, so the
     * star waits at its start. Otherwise the star fades as it falls through the view's height.
     */
    public void applyViewHeight(int viewHeight) {
        if (delay > 0) {
            delay--;
            setX(x - speedX);
            setY(y - speedY);
            return;
        }
        if (viewHeight > 0) {
            int alpha = (int) (255 * (1 - Math.max(0, y) / viewHeight));
            setAlpha(Math.max(0, Math.min(255, alpha)));
        }
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * Float division: distance 50 after 100 time units gives 255 - 127.5, stored as 127. When time
     * equals the start time, a distance of 0 or more makes the quotient infinite or NaN, and alpha
     * ends at 0.
     */
    public void updateAlpha(int time) {
        //Alpha is based on distance traveled
        int alpha = (int) (255 - ((distance / (time - getStartTime())) * 255));

        if(alpha > 0){
            setAlpha(alpha);
        } else {
            setAlpha(0);
        }
    }
}

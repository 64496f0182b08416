package com.common.support.view.entity;

public class Circle {

    private int offsetX;//x平移量
    private int offsetY;//y平移量

    private boolean clockwise = false;//顺时针或逆时针

    private int maxAngle = 120;
    private int minAngle = 60;

    private int angle = 180;

    private int span = 300;
    private int radius = 100;

    private int step = 2;

    /**
     * Inside [minAngle, maxAngle], inclusive, the angle keeps moving by step in its current
     * direction. Outside that range, the direction first turns toward the range and then one step is taken.
     */
    public void animate() {
        int ang = this.angle;
        if (ang <= maxAngle && ang >= minAngle) {
            if (this.clockwise)
                this.angle += step;
            else
                this.angle -= step;
        } else {
            this.clockwise = ang < minAngle;
            if (this.clockwise)
                this.angle += step;
            else
                this.angle -= step;
        }
        // Angle is in degrees and the int cast truncates toward zero: at 90° with radius 100,
        // offsetX is 0 and offsetY is 100.
        double r = radius;
        //每次获取x,y
        offsetX = (int) ((r * Math.cos(angle * Math.PI / 180)));
        offsetY = (int) ((r * Math.sin(angle * Math.PI / 180)));
    }

    public void setMinAngle(int minAngle) {
        this.minAngle = minAngle;
    }

    public void setMaxAngle(int maxAngle) {
        this.maxAngle = maxAngle;
    }

    public void setClockwise(boolean clockwise) {
        this.clockwise = clockwise;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public int getSpan() {
        return span;
    }

    public void setSpan(int span) {
        this.span = span;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }
}

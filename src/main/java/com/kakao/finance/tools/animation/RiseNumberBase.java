/*
 * Declares the calls a rising-number view offers: the number and duration setters return
 * RiseNumberTextView so calls can chain, and setOnEnd takes its EndListener.
 */
package com.kakao.finance.tools.animation;

public interface RiseNumberBase {
    public void start();

    public RiseNumberTextView withNumber(float number);

    public RiseNumberTextView withNumber(int number);

    public RiseNumberTextView setDuration(long duration);

    public void setOnEnd(RiseNumberTextView.EndListener callback);

}

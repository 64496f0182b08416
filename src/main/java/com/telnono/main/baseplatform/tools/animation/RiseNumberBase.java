package com.telnono.main.baseplatform.tools.animation;

public interface RiseNumberBase{
	 /**
	  * The with/set methods return the view, so calls can be chained before start().
	  */
	 public RiseNumberTextView withNumber(int number);
	 public RiseNumberTextView withNumber(float number);
	 public RiseNumberTextView setDuration(long duration);
	 public void setOnEnd(RiseNumberTextView.EndListener callback);
	 public void start();
}

package com.telnono.main.baseplatform.view;

public class IntervalButton extends Intervalbutton {
    public IntervalButton(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

package com.telnono.main.baseplatform.view.wheel;

public class WheelView extends android.view.View {
    public WheelView(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

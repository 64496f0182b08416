package com.telnono.main.baseplatform.tools.animation;

public class RiseNumberTextView extends android.widget.TextView {
    public interface EndListener {}
    public RiseNumberTextView(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

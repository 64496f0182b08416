package com.telnono.main.baseplatform.view.manager;

public class PagerSlidingTabStrip extends android.widget.HorizontalScrollView {
    public PagerSlidingTabStrip(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

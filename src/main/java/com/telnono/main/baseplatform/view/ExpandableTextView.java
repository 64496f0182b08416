package com.telnono.main.baseplatform.view;

public class ExpandableTextView extends android.widget.LinearLayout {
    public ExpandableTextView(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

package com.telnono.main.baseplatform.view;

public class MultiGridView extends android.widget.GridView {
    public MultiGridView(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

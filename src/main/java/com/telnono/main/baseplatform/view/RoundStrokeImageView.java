package com.telnono.main.baseplatform.view;

public class RoundStrokeImageView extends android.widget.ImageView {
    public RoundStrokeImageView(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

package com.telnono.main.baseplatform.view;

public class RoundImageView extends android.widget.ImageView {
    public RoundImageView(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

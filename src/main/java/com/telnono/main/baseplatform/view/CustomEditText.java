package com.telnono.main.baseplatform.view;

public class CustomEditText extends android.widget.EditText {
    public CustomEditText(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

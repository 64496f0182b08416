package com.telnono.main.baseplatform.view;

public class CustomEdit extends android.widget.EditText {
    public CustomEdit(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

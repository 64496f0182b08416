package com.telnono.main.baseplatform.view;

public class XiaoGuanButton extends android.widget.Button {
    public XiaoGuanButton(android.content.Context c, android.util.AttributeSet a){super(c,a);}
}

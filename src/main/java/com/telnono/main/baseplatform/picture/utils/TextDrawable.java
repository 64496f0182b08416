package com.telnono.main.baseplatform.picture.utils;

public class TextDrawable extends android.graphics.drawable.ShapeDrawable {

    public static TextDrawable builder(){return null;}
}

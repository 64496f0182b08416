package com.telnono.main.baseplatform.util;

public class ImageLoader {

    public static ImageLoader getInstance(){return null;}
}

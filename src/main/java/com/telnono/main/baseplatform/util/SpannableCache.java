package com.telnono.main.baseplatform.util;

public class SpannableCache {

    public static SpannableCache getInstance(){return null;}
}

package com.telnono.main.baseplatform.util;

public class AES {

    public static AES getInstance(){return null;}
}

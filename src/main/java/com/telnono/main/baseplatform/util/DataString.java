package com.telnono.main.baseplatform.util;

public class DataString {

    public static DataString getInstance(){return null;}
}

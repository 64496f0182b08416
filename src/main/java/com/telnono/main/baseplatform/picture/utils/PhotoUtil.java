package com.telnono.main.baseplatform.picture.utils;

public class PhotoUtil {

}

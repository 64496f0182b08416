package com.telnono.main.baseplatform.util;

public class AppVersionUtil {

}

/*
 * App-wide static settings that are public and not final, so any code can reassign them; pageSize
 * starts at 40.
 */
package com.telnono.main.baseplatform.util;

public class PublicCommon {
    public static String  token_key="YOUR_TOKEN_KEY";
    public static String  aes_key="YOUR_AES_KEY";
    public static String app_key = "YOUR_APP_KEY";
    public static String top_broker_key = "YOUR_BROKER_KEY";
    public static int pageSize = 40;

    public static String SOURCE_TYPE = "APPAndroid";
}

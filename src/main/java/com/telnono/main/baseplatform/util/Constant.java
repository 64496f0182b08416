/*
 * Shared constants: the debug switch, the two app identifiers, preference keys, a date pattern and
 * storage paths. It also holds the request codes for getting an image.
 */
package com.telnono.main.baseplatform.util;

import android.os.Environment;

/**
 * describe:常量
 */
public class Constant {

    /**
     * A compile-time constant, so code guarded by it is fixed when compiled.
     */
    public static final boolean DEBUG = true;

    //商务通，销售通标识
    public static final String PHONE = "R";
    public static final String VISIT = "A";

    /**
     * Per-role key strings, one for the broker app and one for the admin app.
     */
    static class Key {
        public static String BROKER = "YOUR_BROKER_KEY";
        public static String ADMIN = "YOUR_ADMIN_KEY";
    }

    /**
     * App names paired with the keys above.
     */
    static class App {
        public static String BROKER = "app_broker";
        public static String ADMIN = "app_sales";
    }

    public static final String LOGINNAME = "login_name";
    public static final String PASSWORD = "password";
    public static final String NICKPICURL = "nick_picurl";
    public static final String NICKNAME = "nickname";
    public static final String BROKERNAME = "brokerName";
    public static final String PICURL = "picurl";
    public static final String USER_ID = "user_id";

    // 是否切换用户
    public static final String IS_USER_CHANGE = "user_change";

    // 日期格式
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";

    public static final String LOG_TOPSALES_DIR = "topsales_log/";


    /** 外部SDcard存储路径根目录 */
    public static final String XNM_SDCARD_PATH = "/xnm/picture";
    /**
     * Resolved once, when the class loads, from the external storage root.
     */
    public static final String APP_SDCARD_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/kakaoApp/";
    /**
     * A mutable flag that any code can set.
     */
    public static boolean IS_CAMERA_PIC = false;
    /**
     * Derived from APP_SDCARD_PATH, so it is the app folder plus "upload/". It is not final, so it
     * can be reassigned.
     */
    public static String UP_PATH = APP_SDCARD_PATH + "upload/";

    /** 通过SD卡获取照片 */
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 1;
    /** 启动摄像头 */
    public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 2;
    /** 剪裁图片 */
    public static final int REQUEST_CODE_GETIMAGE_BYCROP = 3;
    /** 用户头像 */
    public static final int REQUEST_CODE_PIC = 3;


}

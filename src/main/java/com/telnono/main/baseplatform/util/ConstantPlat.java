/*
 * Platform-wide constants: registration ways and channel, the login success code, the preferences
 * file name and publish category codes. It also holds the list page size, photo types, request
 * codes for picking or taking photos, rank types, submit results, app identifiers and a date
 * pattern.
 */
package com.telnono.main.baseplatform.util;

/**
 * describe:长量
 */
public class ConstantPlat {

    //用户注册方式
    public static final String REG_WAY_GER = "0"; // 普通注册
    public static final String REG_WAY_QQ = "1"; // QQ注册
    public static final String REG_WAY_WEIXIN = "2"; // 微信注册
    public static final String REG_WAY_WEIBO = "3"; // 微博注册

    //登录返回值
    public static final String IS_LOGIN_SUCCESS = "101";

    //用户注册渠道
    public static final String REG_CHANNEL = "1"; //移动端

    //App提交数据通过SharedPreference保存
    public static final String APP_SP_DATA = "xnmapp";

    //数据发布类型
    public static final String ZP_CATEGORY = "1";//招聘	zp
    public static final String IMG_CATEGORY = "0";//图文	hwz
    public static final String MSG_CATEGORY = "2";//信息	xx
    public static final String MY_CATEGORY = "4";//我的	wd

    //list页数量
    public static final int LIST_PAGE_COUNT = 20;

    //photo类型
    public static final String PHOTO_USER_IMG = "1";//用户头像
    public static final String PHOTO_COMMON = "2";//通用图片

    /**
     * List refresh and update position codes, kept distinct from one another.
     */
    public static final int LIST_REFRESH_NEED = 10;

    public static final int LIST_COMMENT_UPDATE_POSTION = 20;
    public static final int LIST_UPDATE_REMARK_POSTION = 21;

    /**
     * Code used for the login result.
     */
    public final static int LOGIN_RESULT = 100;

    /** 外部SDcard存储路径根目录 */
    public static final String XNM_SDCARD_PATH = "/topbroker";
    /** 图片路径 */
    public static boolean IS_CAMERA_PIC = false;
    /**
     * Mutable and empty at start; it is meant to hold the camera photo path once one is set.
     */
    public static String CAMERA_PATH = "";

    /** 通过SD卡获取照片 */
    public static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 1;
    /** 启动摄像头 */
    public static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 2;
    /** 用户头像 */
    public static final int REQUEST_CODE_PIC = 3;
    /** 拍照*/
    public static final  int TAKE_PHOTO_REQUEST = 2;
    /** 选照片*/
    public static final  int PICK_PHOTO_RESULT = 123;

    //排行类型
    public static final String RANK_TYPE1 = "1";//销售顾问
    public static final String RANK_TYPE2 = "2";//置业顾问
    public static final String RANK_TYPE3 = "3";//销售经理

    //提交结果
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAIL = 0;

    //App ID
    public static final String APPKEY="YOUR_APP_KEY";
    public static final String APPSECRET="YOUR_APP_SECRET";
    //QQOpenID
    public static final String QQ_APPID = "YOUR_QQ_APP_ID";
    /**
     * The permission scope asked for during QQ login.
     */
    public static final String QQ_SCOPE = "get_simple_userinfo";

    // 日期格式
    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final int LIST_DELETE_POSTION = 13;
    public static final int AT_BACK=12 ;
}

/*
 * Holds int codes that tie activity requests to their results. Request codes fall in 300 to 305
 * and 400 to 405, and result codes are 100, 101 and 201, so no value repeats.
 */
package com.kakao.topbroker.utils;

public class ActivityForResultCode {
    public static final int REQUEST_NEW_PASSWORD = 400;
    public static final int REQUEST_NAME = 401;
    public static final int REQUEST_PERSONAL_PROFILE = 402;
    public static final int REQUEST_REFERRER = 403;
    public static final int REQUEST_COMPANY = 404;
    public static final int REQUEST_MYBUILDING_UNLOGIN = 405;
    public static final int REQUEST_EDIT_CUSTOMER = 300;
    public static final int REQUEST_CUSTOMER_DETAILS = 301;
    public static final int REQUEST_FOLLOW_CUSTOMER = 302;
    public static final int REQUEST_SELECT_BUILDS = 303;
    public static final int REQUEST_SELECT_CUSTOMER = 304;
    public static final int REQUEST_FROM_CONTACT = 305;
    public static final int RESULTCITYCODE = 100;
    public static final int RESULT__FROM_CONTACT=101;
    public static final int RESULT_FROM_ALBUM=201;
}

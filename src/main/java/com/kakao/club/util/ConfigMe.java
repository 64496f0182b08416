/*
 * Holds app-wide numeric settings and one platform string as public static fields with fixed
 * starting values. The class has no methods, so code reads the fields directly.
 */
package com.kakao.club.util;

/**
 * No field is final, so none is a compile-time constant: readers see the current value, and any
 * code can overwrite a field for the whole process.
 */
public class ConfigMe {

    public static int activeFlag = 1;

    public static int baseYear = 1975;

    public static int pageSizeSmall = 30;

    public static int pageSizeLarge = 40;

    public static int timeoutSeconds = 15;

    public static int maxImageCount = 10;

    public static int maxTextLength = 500;

    public static int maxInputLength = 500;

    public static int maxPicNum = 9;

    public static int errorCodeOffset = -111;

    public static String appPlatform = "APPAndroid";

    public static int cacheDays = 6;

    public static int firstPageIndex = 1;

    public static int thumbnailColumns = 3;

    public static int reservedLevelOne = 0;

    public static int pollIntervalMinutes = 2;

    public static int reservedLevelTwo = 0;

    public static int maxRetainedItems = 6;

    public static int reservedLevelThree = 0;

    public static int visibleTabCount = 5;

    public static int reservedLevelFour = 0;

    public static int defaultPageSize = 30;

    public static int sortOrder = 1;

    public static int maxConcurrentRequests = 20;

    public static int showHintFlag = 1;

    public static int enableCacheFlag = 1;

    public static int maxErrorCode = 99;

    public static int minErrorCode = -2;

    public static int maxRatingScore = 99;

}

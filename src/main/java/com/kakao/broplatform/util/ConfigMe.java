package com.kakao.broplatform.util;

/**
 * Fixed limits of the club and house screens: list page sizes, photo counts, text length and the
 * ranges of the house wheels (rooms, halls, kitchens, toilets, balconies, building/unit/floor/room
 * numbers, building year).
 */
public class ConfigMe {

    /** 列表每页条数 */
    public static int pageSize = 20;
    public static int pageSizeSmall = 30;

    /** 发帖、举报、跟进最多照片数 */
    public static int maxPhoto = 9;
    /** 发布房源最多照片数 */
    public static int maxAddHousePhotos = 20;
    public static int houseAddMaxPhoto = 20;

    /** 发帖、评论最多字数 */
    public static int maxTextLength = 500;

    /** 室、厅、厨、卫、阳台 */
    public static int homeMinRooms = 0;
    public static int homeMaxRooms = 9;
    public static int homeMinHalls = 0;
    public static int homeMaxHalls = 9;
    public static int homeMinKitchens = 0;
    public static int homeMaxKitchens = 9;
    public static int homeMinToilets = 0;
    public static int homeMaxToilets = 9;
    public static int homeMinBalconys = 0;
    public static int homeMaxBalconys = 9;

    /** 栋、单元、楼层（0楼不用）、房号、总楼层 */
    public static int homeCellMinBulidings = 1;
    public static int homeCellMaxBulidings = 99;
    public static int homeCellMinCells = 1;
    public static int homeCellMaxCells = 20;
    public static int homeCellMinFloors = -3;
    public static int homeCellMaxFloors = 99;
    public static int homeCellMinRooms = 1;
    public static int homeCellMaxRooms = 50;
    public static int homeCellMinAllFloors = 1;

    /** 建筑年代最早的一年 */
    public static int homeAgeMinRooms = 1950;
}

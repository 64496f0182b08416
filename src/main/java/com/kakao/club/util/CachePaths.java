/*
 * Builds fixed cache paths once, at class load, from FileUtil.getBaseDir() plus "club". Those two
 * strings are joined with no separator between them, and each subdirectory adds its own "/".
 */
package com.kakao.club.util;

import com.telnono.main.baseplatform.util.FileUtil;

/**
 * 俱乐部与房源录入的缓存目录，都在程序目录的 club 子目录下（不以 "/" 结尾）。
 */
public class CachePaths {

    /** 根目录 */
    public static final String ROOT = FileUtil.getBaseDir() + "club";
    /** 一般缓存 */
    public static final String cacheDir = ROOT + "/cache";
    /** 压缩后待上传的图片 */
    public static final String IMAGE_DIR = ROOT + "/image";
    public static final String IMAGE_CACHE_DIR = IMAGE_DIR;
    public static final String picCacheDir = IMAGE_DIR;
    /** 房源草稿 */
    public static final String HOUSE_CACHE = ROOT + "/house";
}

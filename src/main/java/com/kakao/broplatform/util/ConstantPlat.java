package com.kakao.broplatform.util;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the club screens' temporary pictures (taken photos, compressed copies to upload).
 */
public class ConstantPlat {

    /** 拍照、发帖的临时图片 */
    public static final String TEMP_IMGDIR = Environment.getExternalStorageDirectory() + File.separator + "xnm"
            + File.separator + "picture" + File.separator + "temp";

    /** 房源、跟进压缩后待上传的图片 */
    public static final String TEMP_IMGDIR_HELPER = Environment.getExternalStorageDirectory() + File.separator + "xnm"
            + File.separator + "picture" + File.separator + "helper";
}

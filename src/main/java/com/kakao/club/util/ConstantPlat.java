/*
 * Builds two picture directory paths, temp and gen, under a shared xnm/picture folder in external
 * storage, once at class load.
 */
package com.kakao.club.util;

import android.os.Environment;

import java.io.File;

public class ConstantPlat
{
    public static final String tempPicturePath= Environment.getExternalStorageDirectory() + File.separator + "xnm" + File.separator + "picture" + File.separator + "temp";
    public static final String genPicturePath= Environment.getExternalStorageDirectory() + File.separator + "xnm" + File.separator + "picture" + File.separator + "gen";
}

package com.telnono.main.baseplatform.util;

/**
 * 程序目录下的文件读写，同 {@link FileUtil}（iconUrl 等字段也是同一个）
 */
public class BFileUtil extends FileUtil {

    private BFileUtil() {
    }
}

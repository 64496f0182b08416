/*
 * Checks whether a name consists only of Chinese characters and Latin letters; getInstance returns
 * one shared instance, created when the holder class first loads.
 */
package com.dorvono.dorvono.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * function: 名字 验证类
 */

public class AbNameUtils {
    public AbNameUtils() {
    }

    private static class HelperHolder {
        public static final AbNameUtils INSTANCE = new AbNameUtils();
    }

    public static AbNameUtils getInstance() {
        return HelperHolder.INSTANCE;
    }

    /**
     * 验证 中文和字母(汉字及英文大小写)
     *
     * @param name 待验证的字符串
     * @return 验证成功返回true，验证失败返回false
     * @throws PatternSyntaxException
     */
    public boolean isChineseOrLetters(String name) throws PatternSyntaxException {
        // The range 4E00 to 9FA5 covers the common CJK ideographs; + requires at least one
        // character, so an empty string returns false, and digits or spaces fail.
        String regex = "^[\\u4e00-\\u9fa5a-zA-Z]+$"; // 验证汉字和英文大小写字母
        Pattern   pattern              = Pattern.compile(regex);
        Matcher   matcher              = pattern.matcher(name);
        boolean isChineseOrLetters     = matcher.matches();
        return isChineseOrLetters;
    }
}

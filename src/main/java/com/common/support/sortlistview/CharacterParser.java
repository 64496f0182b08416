/*
 * Eagerly created single instance of the parent parser; toPinyin only forwards to the inherited
 * getSelling, so its output is whatever that method returns.
 */
package com.common.support.sortlistview;

/**
 * 汉字转拼音（用于按首字母排序），即 com.tools.sortlistview.CharacterParser
 */
public class CharacterParser extends com.tools.sortlistview.CharacterParser {

    private static CharacterParser characterParser = new CharacterParser();

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * 汉字转成拼音（小写，无声调），其他字符不变
     */
    public String toPinyin(String chs) {
        return getSelling(chs);
    }
}

package com.kakao.broplatform.util;

import android.content.Context;
import android.widget.Toast;

import com.kakao.broplatform.R;
import com.telnono.main.baseplatform.util.ToastUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers of the club screens.
 */
public class StringUtil {

    /**
     * null, empty, blank or the text "null"
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isListNoNull(Collection<?> list) {
        return list != null && list.size() > 0;
    }

    public static String getNotNullString(String str) {
        return str == null ? "" : str;
    }

    /**
     * Praise and comment counts: under 10000 as they are, above in 万 with one decimal (12345 -> 1.2万).
     */
    public static String getCountStr(int count) {
        if (count < 0) {
            count = 0;
        }
        if (count < 10000) {
            return String.valueOf(count);
        }
        return (count / 10000) + "." + (count / 1000 % 10) + "万";
    }

    /**
     * Heat of a post: under 10000 as it is, above in 万 with one decimal.
     */
    public static String getHeatString(int popCount) {
        return getCountStr(popCount);
    }

    /**
     * Index letter of a name: the upper-case first letter (pinyin initial for Chinese),
     * "#" for a name that starts with anything else, "@" for an empty name.
     */
    public static String getFirstChar(String name) {
        if (isNullOrEmpty(name)) {
            return "@";
        }
        char c = name.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        String[] pinyin = null;
        try {
            pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        } catch (Exception e) {
            pinyin = null;
        }
        if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
            char p = pinyin[0].charAt(0);
            if ((p >= 'a' && p <= 'z') || (p >= 'A' && p <= 'Z')) {
                return String.valueOf(Character.toUpperCase(p));
            }
        }
        return "#";
    }

    /**
     * Longest common substring of a text and the search word (what the search hit in it).
     */
    public static String getLcsString(String text, String keyWord) {
        if (isNullOrEmpty(text) || isNullOrEmpty(keyWord)) {
            return "";
        }
        int[][] len = new int[text.length() + 1][keyWord.length() + 1];
        int max = 0;
        int end = 0;
        for (int i = 1; i <= text.length(); i++) {
            for (int j = 1; j <= keyWord.length(); j++) {
                if (text.charAt(i - 1) == keyWord.charAt(j - 1)) {
                    len[i][j] = len[i - 1][j - 1] + 1;
                    if (len[i][j] > max) {
                        max = len[i][j];
                        end = i;
                    }
                }
            }
        }
        return text.substring(end - max, end);
    }

    /**
     * True (and a toast) when the text holds a special symbol.
     */
    public static boolean hasSpecialChar(Context context, String input) {
        if (input == null) {
            return false;
        }
        Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            ToastUtils.show(context, context.getString(R.string.no_special_symbols), Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }
}

/*
 * Static string helpers: emptiness checks, null-to-empty conversion, truncation, level letters,
 * phone number extraction, password strength tests and the daily motto. The emptiness checks
 * differ. isEmpty counts only null and "". isNullOrEmpty and isBlank also count whitespace, and
 * isNull also counts the word "null" in any case. Several methods are plain aliases of another and
 * give exactly the same result.
 */
package com.telnono.main.baseplatform.util;

import android.content.Context;
import android.text.TextUtils;

import com.telnono.main.baseplatform.R;

import java.util.Calendar;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串与集合判空、截取、显示文字的处理
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * null、空串、纯空白或文字 "null" 都算空
     */
    public static boolean isNull(String str) {
        // Trimming happens before the word check, e.g. " NULL " trims to "NULL" and counts as
        // empty.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 数值型字段：0 表示未填写
     */
    public static boolean isNull(int value) {
        return value == 0;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isBlank(String str) {
        // Gives the same result as isNullOrEmpty, because length < 1 and length == 0 are the same
        // test.
        return str == null || str.trim().length() < 1;
    }

    /**
     * 集合非空
     */
    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && list.size() > 0;
    }

    public static boolean isListNoNull(Collection<?> list) {
        return list != null && list.size() > 0;
    }

    public static boolean hasItems(Collection<?> list) {
        return list != null && list.size() > 0;
    }

    /**
     * null（或 "null"）显示为空串
     */
    public static String nullOrString(String str) {
        // Non-empty input is returned untrimmed, so " a " stays " a ", while "null" becomes "".
        return isNull(str) ? "" : str;
    }

    public static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    public static String safeString(String str) {
        return str == null ? "" : str;
    }

    public static String getNotNullString(String str) {
        return str == null ? "" : str;
    }

    public static String toDisplayText(String str) {
        return nullOrString(str);
    }

    /**
     * 作为请求参数：null 传空串，并去掉两端空白
     */
    public static String toParam(String str) {
        // Unlike the display helpers, "null" text is passed through as it is.
        return str == null ? "" : str.trim();
    }

    /**
     * 超过 length 个字时截取前 length 个字并加 "..."
     */
    public static String subMyString(String str, int length) {
        // Null input gives "" rather than "...".
        if (str == null) {
            return "";
        }
        // Counts UTF-16 chars, e.g. "abcdef" with length 3 gives "abc...". A negative length makes
        // substring throw.
        if (str.length() > length) {
            return str.substring(0, length) + "...";
        }
        return str;
    }

    public static String cutString(String str, int length) {
        return subMyString(str, length);
    }

    /**
     * 客户等级，如 1 显示为 "A"
     */
    public static String formatLevel(int level) {
        // Zero and negative values give "".
        if (level <= 0) {
            return "";
        }
        // Values 1 to 26 map to letters A to Z, e.g. 3 gives 'A' + 2 = "C". Values above 26 stay
        // as digits, e.g. 27 gives "27".
        if (level <= 26) {
            return String.valueOf((char) ('A' + level - 1));
        }
        return String.valueOf(level);
    }

    public static String formatLevel(String level) {
        if (isNull(level)) {
            return "";
        }
        try {
            return formatLevel(Integer.parseInt(level.trim()));
        } catch (NumberFormatException e) {
            // Non-numeric text such as "VIP" is returned as given, untrimmed.
            return level;
        }
    }

    /**
     * 取文字中的第一个电话号码（手机号或带区号的固话），没有时返回 null
     */
    public static String findPhoneNumber(String text) {
        if (text == null) {
            return null;
        }
        // The mobile form is 1, a digit 3-9, then 9 more digits (11 in all). The landline form is
        // 0, 2 or 3 digits, an optional dash, then 7 or 8 digits. There are no word boundaries, so
        // the first 11 digits of a longer run starting with 13 also match.
        Matcher matcher = Pattern.compile("(1[3-9]\\d{9})|(0\\d{2,3}-?\\d{7,8})").matcher(text);
        if (matcher.find()) {
            return matcher.group();
        }
        return null;
    }

    /**
     * 简单密码：全部同一个字符，或连续递增 / 递减的字符（如 123456、abcdef、654321）
     */
    public static boolean isSimplePassword(String password) {
        // Empty input is not judged simple. A single character is judged simple, since it is
        // trivially all the same.
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        if (password.length() == 1) {
            return true;
        }
        boolean same = true;
        boolean up = true;
        boolean down = true;
        // Compares neighbouring chars. In "abc" each diff is 1, so up stays true. In "1357" the
        // diff of 2 clears all three flags.
        for (int i = 1; i < password.length(); i++) {
            int diff = password.charAt(i) - password.charAt(i - 1);
            if (diff != 0) {
                same = false;
            }
            if (diff != 1) {
                up = false;
            }
            if (diff != -1) {
                down = false;
            }
        }
        return same || up || down;
    }

    /**
     * 弱密码：少于8位且只有数字或只有字母
     */
    public static boolean isWeakPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        // "abc123" mixes digits and letters, so it is not weak even though it is short. "abcdefgh"
        // has 8 chars, so it is not weak either.
        return password.length() < 8 && (password.matches("\\d+") || password.matches("[a-zA-Z]+"));
    }

    /**
     * 密码不合规则（过于简单）时返回 true
     */
    public static boolean isPasswordRule(String password) {
        return isSimplePassword(password);
    }

    /**
     * 密码需要修改（强度太弱）时返回 true
     */
    public static boolean needChangPassword(String password) {
        return isWeakPassword(password);
    }

    /**
     * 今日格言，按一年中的第几天轮换
     */
    public static String getMotto(Context context) {
        // Fetches the string array from resources on every call.
        String[] mottos = context.getResources().getStringArray(R.array.motto_list);
        if (mottos.length == 0) {
            return "";
        }
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // DAY_OF_YEAR runs from 1 to 366 in the device time zone. With 10 mottos, day 1 picks
        // index 1 and day 10 picks index 0.
        return mottos[day % mottos.length];
    }

    /**
     * 节气格言
     */
    public static String getSolarTermMotto(Context context, String solarTerm) {
        // solarTerm fills the format argument of the solar_term_motto string.
        return context.getString(R.string.solar_term_motto, solarTerm);
    }
}

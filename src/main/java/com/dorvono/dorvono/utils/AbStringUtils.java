package com.dorvono.dorvono.utils;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * String helpers that never throw on null or bad input: texts become "" and numbers 0 (or the
 * default given).
 */
public class AbStringUtils {

    private static final Pattern NUMBER = Pattern.compile("^[0-9]+$");
    private static final Pattern LETTERS = Pattern.compile("^[A-Za-z]+$");
    private static final Pattern ENGLISH = Pattern.compile("^[A-Za-z\\s]+$");
    /** Characters that a name may not hold: anything but Chinese, letters, digits, blank and dot. */
    private static final Pattern RESTRICTED = Pattern.compile("[^\\u4e00-\\u9fa5A-Za-z0-9\\s\\u00b7.]");

    //region empty checks
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    /**
     * True for null, empty or only white space.
     */
    public static boolean isBlank(CharSequence text) {
        if (text == null) return true;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) return false;
        }
        return true;
    }
    //endregion

    //region to string
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String safeString(String text) {
        return nullToEmpty(text);
    }

    public static String nullOrString(String text) {
        return nullToEmpty(text);
    }

    public static String defaultIfEmpty(String text, String defaultText) {
        return isEmpty(text) ? defaultText : text;
    }

    /**
     * String.valueOf of the object, or "" for null.
     */
    public static String toStr(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    public static String toSafeString(Object o) {
        return toStr(o);
    }

    public static String toStringSafe(Object o) {
        return toStr(o);
    }

    public static String objectToString(Object o) {
        return toStr(o);
    }

    public static String asString(Object o) {
        return toStr(o);
    }

    public static String valueOf(Object o) {
        return toStr(o);
    }

    public static String join(Collection<?> items, String separator) {
        if (items == null) return "";
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) sb.append(separator);
            sb.append(toStr(item));
        }
        return sb.toString();
    }

    public static String join(Object[] items, String separator) {
        if (items == null) return "";
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) sb.append(separator);
            sb.append(toStr(item));
        }
        return sb.toString();
    }
    //endregion

    //region numbers
    private static String numberText(Object o) {
        return o == null ? "" : String.valueOf(o).trim();
    }

    public static int toInt(Object o, int defaultValue) {
        if (o instanceof Number) return ((Number) o).intValue();
        String text = numberText(o);
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e1) {
                return defaultValue;
            }
        }
    }

    public static int toInt(Object o) {
        return toInt(o, 0);
    }

    public static int toIntOrDefault(Object o, int defaultValue) {
        return toInt(o, defaultValue);
    }

    public static int toIntValue(Object o) {
        return toInt(o, 0);
    }

    public static int parseInt(Object o, int defaultValue) {
        return toInt(o, defaultValue);
    }

    public static int parseInt(Object o) {
        return toInt(o, 0);
    }

    public static long toLong(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        String text = numberText(o);
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(text);
            } catch (NumberFormatException e1) {
                return 0L;
            }
        }
    }

    public static float toFloat(Object o) {
        if (o instanceof Number) return ((Number) o).floatValue();
        try {
            return Float.parseFloat(numberText(o));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public static double toDouble(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            return Double.parseDouble(numberText(o));
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static double parseDouble(Object o) {
        return toDouble(o);
    }

    public static double parseNumber(Object o) {
        return toDouble(o);
    }

    public static double parseAmount(Object o) {
        return toDouble(o);
    }

    public static boolean isNumber(CharSequence text) {
        return text != null && NUMBER.matcher(text).matches();
    }
    //endregion

    //region letters
    public static boolean isLetters(String text) {
        return text != null && LETTERS.matcher(text).matches();
    }

    /**
     * Only English letters (blanks allowed between words).
     */
    public static boolean isEnglish(String text) {
        return text != null && ENGLISH.matcher(text).matches();
    }

    public static boolean isAllEnglish(String text) {
        return isEnglish(text);
    }

    /**
     * An English name must be checked for its length (3 letters at least); a Chinese one need not.
     */
    public static boolean needsLengthCheck(String text) {
        return isEnglish(text) && text.length() < 3;
    }

    public static boolean containsRestrictedChars(String text) {
        return text != null && RESTRICTED.matcher(text).find();
    }

    /**
     * Drops the characters that containsRestrictedChars objects to.
     */
    public static String filterText(String text) {
        if (text == null) return "";
        return RESTRICTED.matcher(text).replaceAll("");
    }

    public static int countMatches(String text, String sub) {
        if (isEmpty(text) || isEmpty(sub)) return 0;
        int count = 0;
        int index = 0;
        while ((index = text.indexOf(sub, index)) != -1) {
            count++;
            index += sub.length();
        }
        return count;
    }
    //endregion

    //region word count
    /**
     * Number of characters as a reader counts them: a character outside the BMP (an emoji, as a
     * surrogate pair) counts once.
     */
    public static int getWordCount(String text) {
        if (text == null) return 0;
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            count += getCharWordCount(text.charAt(i));
        }
        return count;
    }

    /**
     * Words of one char: 0 for the second half of a surrogate pair, else 1.
     */
    public static int getCharWordCount(char c) {
        return Character.isLowSurrogate(c) ? 0 : 1;
    }

    /**
     * The first maxLength characters of the text.
     */
    public static String cutString(String text, int maxLength) {
        if (text == null) return "";
        return text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public static String limitLength(String text, int maxLength) {
        return cutString(text, maxLength);
    }

    /**
     * The first maxLength characters and "..." when the text is longer.
     */
    public static String ellipsize(String text, int maxLength) {
        return ellipsize(text, maxLength, "...");
    }

    /**
     * The first maxLength characters and the suffix when the text is longer.
     */
    public static String ellipsize(String text, int maxLength, String suffix) {
        if (text == null) return "";
        return text.length() > maxLength ? text.substring(0, maxLength) + suffix : text;
    }
    //endregion
}

/*
 * Regular-expression checks for signed integer strings and all-Chinese strings.
 */
package com.dorvono.dorvono.utils;

import java.util.regex.Pattern;

public class AbRegexUtils {

    public AbRegexUtils () {
    }

    private static class HelperHolder {
        public static final AbRegexUtils INSTANCE = new AbRegexUtils ();
    }

    public static boolean isInteger (String integer) {
        // Pattern.matches needs the whole string to match: an optional minus, a digit from 1 to 9,
        // then at least one more digit.
        return Pattern.matches ("\\-?[1-9]\\d+", integer);
    }

    public static boolean isChinese (String desc) {
        // The Java compiler turns the Unicode escapes in this literal into characters, so the
        // regex sees a literal character range.
        return Pattern.matches ("^[\u4e00-\u9fa5]+$", desc);
    }


}

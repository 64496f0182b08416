package com.telnono.main.baseplatform.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataRegx {

    /**
     * Accepts 15 or 18 characters: 14 or 17 digits, then a final digit or x/X.
     */
    public static String identityRegx = "^(\\d{14}|\\d{17})(\\d|[xX])$";

    /**
     * An empty string returns the given valid flag unchanged. A null input reaches matcher() and throws
     * NullPointerException.
     */
    public static boolean checkIdentity(String identity, boolean valid) {
        if (!"".equals(identity)) {
            Pattern p = Pattern.compile(identityRegx);
            Matcher matcher = p.matcher(identity);
            valid = matcher.matches();
        }
        return valid;
    }
}

/*
 * Validates phone number strings with regular expressions through a lazily created shared
 * instance: isMobile checks mobile numbers and isTelephone checks digit-only landline numbers.
 */
package com.dorvono.dorvono.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * function: 手机和固定电话验证类
 */

public class AbPhoneFormatCheckUtils {
    public AbPhoneFormatCheckUtils() {
    }

    private static class HelperHolder {
        public static final AbPhoneFormatCheckUtils INSTANCE = new AbPhoneFormatCheckUtils();
    }

    public static AbPhoneFormatCheckUtils getInstance() {
        return HelperHolder.INSTANCE;
    }

    /**
     * 验证手机号码
     *
     * @param mobile 手机号码
     * @return 验证成功返回true，验证失败返回false
     * @throws PatternSyntaxException
     */
    public boolean isMobile(String mobile) throws PatternSyntaxException {
        // Accepts an optional + and an optional 86 prefix, then 1, a second digit from 3 to 9 and
        // nine more digits, so eleven digits follow the prefix.
        String regExp = "^([+])?(86)?(1[3456789])\\d{9}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(mobile);
        return m.matches();
    }


    /**
     * 验证固定电话号码
     *
     * @param phone 电话号码，8到11位数字
     */
    public boolean isTelephone(String phone) throws PatternSyntaxException {
        // Digits only: separators such as dashes or spaces make the check fail.
        String regExp = "^[0-9]{8,11}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phone);
        return m.matches();
    }
}

package com.kakao.topbroker.support.utils;

import android.text.TextUtils;

/**
 * Phone numbers as the screens show them.
 */
public class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * A mainland mobile number in groups of 3, 4 and 4 digits ("138 1234 5678"); any other text
     * as it is, null as "".
     */
    public static String formatPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        String digits = phone.replace(" ", "");
        if (digits.length() != 11 || !TextUtils.isDigitsOnly(digits)) {
            return phone;
        }
        return digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7);
    }
}

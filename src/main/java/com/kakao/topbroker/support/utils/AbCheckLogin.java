package com.kakao.topbroker.support.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dorvono.dorvono.utils.AbToast;
import com.kakao.topbroker.R;

import java.util.regex.Pattern;

/**
 * Checks of the login, register and account inputs. Each check but isValidEmail tells the user
 * what is wrong in a toast and returns false; true means the input may be sent.
 */
public class AbCheckLogin {

    /**
     * A mainland mobile number: 11 digits, 1 then 3 to 9.
     */
    private static final Pattern CHINA_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * A number of another country: 5 to 15 digits.
     */
    private static final Pattern OTHER_MOBILE = Pattern.compile("^\\d{5,15}$");
    private static final Pattern CODE = Pattern.compile("^\\d{4,6}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 16;

    private AbCheckLogin() {
    }

    /**
     * The phone number for the country code ("+86", "86" or "" for the mainland).
     */
    public static boolean checkPhone(String countryCode, String phone) {
        if (TextUtils.isEmpty(phone)) {
            AbToast.show(R.string.tb_check_phone_empty);
            return false;
        }
        String code = countryCode == null ? "" : countryCode.replace("+", "").trim();
        boolean valid = TextUtils.isEmpty(code) || "86".equals(code)
                ? CHINA_MOBILE.matcher(phone).matches()
                : OTHER_MOBILE.matcher(phone).matches();
        if (!valid) {
            AbToast.show(R.string.tb_check_phone_wrong);
        }
        return valid;
    }

    /**
     * The verification code: 4 to 6 digits.
     */
    public static boolean checkCode(String code) {
        if (TextUtils.isEmpty(code)) {
            AbToast.show(R.string.tb_check_code_empty);
            return false;
        }
        if (!CODE.matcher(code).matches()) {
            AbToast.show(R.string.tb_check_code_wrong);
            return false;
        }
        return true;
    }

    public static boolean checkVerifyCode(String code) {
        return checkCode(code);
    }

    public static boolean isValidCode(String code) {
        return checkCode(code);
    }

    /**
     * The password: 6 to 16 characters, no spaces.
     */
    public static boolean checkPassword(String password, Context context) {
        if (TextUtils.isEmpty(password)) {
            AbToast.show(R.string.tb_check_password_empty);
            return false;
        }
        if (password.length() < PASSWORD_MIN || password.length() > PASSWORD_MAX || password.contains(" ")) {
            AbToast.show(R.string.tb_check_password_length);
            return false;
        }
        return true;
    }

    public static boolean isValidPassword(String password, Context context) {
        return checkPassword(password, context);
    }

    public static boolean checkPasswordLength(String password, Context context) {
        return checkPassword(password, context);
    }

    /**
     * Phone, code and new password of the register and reset forms, in that order.
     */
    public static boolean checkRegisterInput(Context context, String countryCode, String phone, String code,
                                             String password) {
        return checkPhone(countryCode, phone) && checkCode(code) && checkPassword(password, context);
    }

    /**
     * Whether the text is an e-mail address (no toast).
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }
}

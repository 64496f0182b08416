/*
 * Wraps the shared phone helper. Most calls run one helper routine and then copy its static
 * results into three display fields, three submit fields and phoneNumber. All results live in
 * public static fields that every caller shares, so each value must be read right after the call
 * that set it, before another call replaces it. The load and parse variants first run the read and
 * split variants, then only switch phoneNumber to the submit form. The extra getter and checker
 * names are aliases that delegate to one implementation.
 */
package com.kakao.second.util.record;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.kakao.broplatform.util.record.PhoneUtil;

/**
 * 业主（客户）电话：从通讯录选取联系人、把存着的号码分出区号并分组显示、校验输入的号码。
 * 结果放在静态字段里，调用后立即读取：
 * <ul>
 * <li>contactName：选中的联系人名字；</li>
 * <li>显示用（分组，带空格，不带区号）：phone、displayPhone、displayNumber；</li>
 * <li>提交用（不带空格）：fullPhone、rawPhone、number；</li>
 * <li>phoneNumber：readContact / splitPhone 之后是显示用的，loadContact / parsePhone / checkPhone 之后是提交用的。</li>
 * </ul>
 * 号码的分组、区号与校验规则同 {@link PhoneUtil}。
 */
public class ContactPhoneUtil {

    /**
     * Only readContact and loadContact set this; splitPhone, parsePhone and checkPhone leave it
     * unchanged.
     */
    public static String contactName = "";

    public static String phone = "";
    public static String displayPhone = "";
    public static String displayNumber = "";

    public static String fullPhone = "";
    public static String rawPhone = "";
    public static String number = "";

    public static String phoneNumber = "";

    /**
     * Writes one helper result into all three display names, so reading any of them gives the same
     * value.
     */
    private static void keepDisplay(String display) {
        phone = display;
        displayPhone = display;
        displayNumber = display;
    }

    /**
     * Writes one helper result into all three submit names, so reading any of them gives the same
     * value.
     */
    private static void keepRaw(String raw) {
        fullPhone = raw;
        rawPhone = raw;
        number = raw;
    }

    /**
     * 读取通讯录选中的联系人：名字与号码；phoneNumber 为显示用的号码
     */
    public static void readContact(Activity activity, Uri uri) {
        // The helper leaves its results in its own static fields (username, formatString,
        // phoneString), which are read right after this call.
        PhoneUtil.getPhone(activity, uri);
        contactName = PhoneUtil.username;
        keepDisplay(PhoneUtil.formatString);
        keepRaw(PhoneUtil.phoneString);
        phoneNumber = PhoneUtil.formatString;
    }

    /**
     * 同 readContact；phoneNumber 为提交用的号码
     */
    public static void loadContact(Activity activity, Uri uri) {
        readContact(activity, uri);
        // Replaces the display value that readContact just stored, so after this call phoneNumber
        // equals fullPhone rather than phone.
        phoneNumber = PhoneUtil.phoneString;
    }

    /**
     * 把存着的号码（已去掉 +86）分组显示；phoneNumber 为显示用的号码
     */
    public static void splitPhone(String str) {
        PhoneUtil.formatPhone(str);
        keepDisplay(PhoneUtil.formatString);
        keepRaw(PhoneUtil.phoneString);
        phoneNumber = PhoneUtil.formatString;
    }

    /**
     * 同 splitPhone；phoneNumber 为提交用的号码
     */
    public static void parsePhone(String str) {
        splitPhone(str);
        phoneNumber = PhoneUtil.phoneString;
    }

    /**
     * Works exactly like splitPhone, so phoneNumber is left in the display form, not the submit
     * form that parsePhone leaves.
     */
    public static void parseNumber(String str) {
        splitPhone(str);
    }

    /**
     * 号码所属的区号：+852、+853，其他为 +86
     */
    public static String getAreaCode(String str) {
        return PhoneUtil.getPhoneTag(str);
    }

    /**
     * Alias of getAreaCode; getCountryCode below returns the same tag for the same input.
     */
    public static String getPhoneCode(String str) {
        return getAreaCode(str);
    }

    public static String getCountryCode(String str) {
        return getAreaCode(str);
    }

    /**
     * 校验输入框里的号码：0 正确（去掉空格的号码放入提交用的字段），2 座机号前缺 0，1 格式错误
     */
    public static int checkPhone(EditText phoneEdit, String areaCode) {
        int result = PhoneUtil.checkPhone(phoneEdit, areaCode);
        // On 1 or 2 the submit fields and phoneNumber keep whatever an earlier call left there, so
        // callers must check the result before reading them.
        if (result == 0) {
            keepRaw(PhoneUtil.phoneString);
            phoneNumber = PhoneUtil.phoneString;
        }
        return result;
    }

    public static int checkNumber(EditText phoneEdit, String areaCode) {
        return checkPhone(phoneEdit, areaCode);
    }

    /**
     * 输入时按区号把号码分组（如 138 0000 0000），有内容时显示清除按钮
     */
    public static class PhoneNumberWatcher extends PhoneUtil.PhoneTextWatcher {

        /**
         * Grouping and the clear button come wholly from the parent watcher; this subclass only
         * makes it available under this package.
         */
        public PhoneNumberWatcher(EditText phoneEdit, View cleanView) {
            super(phoneEdit, cleanView);
        }
    }
}

/*
 * Translates dictionary ids into display names by scanning the education and gender option lists
 * supplied by AbPickerUtils.
 */
package com.common.support.utils;

import android.text.TextUtils;

import com.dorvono.rxlibui.component.pickview.commonpicker.CommonModel;

/**
 * <pre>
 *     desc   : 数据字典
 * </pre>
 */

public class AbDirectory {

    public static String findEducationName(String id) {
        String result = "";
        // An empty or null id returns the empty string without scanning.
        if (TextUtils.isEmpty(id)) {
            return result;
        }
        // Linear scan that stops at the first matching id; an id with no match also yields the
        // empty string.
        for (CommonModel m : AbPickerUtils.getEducationList()) {
            if (TextUtils.equals(id, m.getId())) {
                result = m.getName();
                break;
            }
        }

        return result;
    }

    public static String findGenderName(String id) {
        String result = "";
        if (TextUtils.isEmpty(id)) {
            return result;
        }
        for (CommonModel m : AbPickerUtils.getGenderList()) {
            if (TextUtils.equals(id, m.getId())) {
                result = m.getName();
                break;
            }
        }
        return result;
    }


}

/*
 * Formats a person's name for display and resolves gender codes to localized labels. A gender
 * label is appended only when the name is a single character, and the TextView and String variants
 * apply the same rule.
 */
package com.kakao.topbroker.support.utils;

import android.widget.TextView;

import com.kakao.topbroker.R;
import com.dorvono.dorvono.config.BaseLibConfig;
import com.dorvono.dorvono.utils.AbStringUtils;

public class AbNameAndGenderUtils {
    public static void setNameWithGender(TextView tv_name, String name, int gender) {
        // For example, name "W" with gender 2 gives "W" plus the woman label. "Wu" is shown as-is,
        // and null is shown as empty.
        if (name != null && name.length() == 1) {
            tv_name.setText(AbStringUtils.nullToEmpty(name) + getGenderText(gender));
        } else {
            tv_name.setText(AbStringUtils.nullToEmpty(name));
        }
    }

    public static String getNameWithGender(String name, int gender) {
        if (name != null && name.length() == 1) {
            return AbStringUtils.nullToEmpty(name) + getGenderText(gender);
        } else {
            return AbStringUtils.nullToEmpty(name);
        }
    }

    public static String getGenderText(int gender) {
        // Codes 1 and 2 map to the man and woman strings. Any other code, including 0, yields both
        // labels joined by a slash.
        switch (gender) {
            case 1:
                return BaseLibConfig.getString(R.string.sys_man);
            case 2:
                return BaseLibConfig.getString(R.string.sys_woman);
            default:
                return BaseLibConfig.getString(R.string.sys_man) + "/" + BaseLibConfig.getString(R.string.sys_woman);
        }
    }
}

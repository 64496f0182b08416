/*
 * Key/value row holding either plain text or a prepared spannable; each constructor fills one form
 * and leaves the other null.
 */
package com.kakao.topbroker.vo;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class DemandDetailProperty {

    public String key;
    public String value;

    public SpannableStringBuilder spanString;

    public DemandDetailProperty(String key, String value) {
        super();
        this.key = key;
        this.value = value;
        // Null or empty text becomes a fixed placeholder, so value is never empty here.
        if (TextUtils.isEmpty(value)) {
            this.value = "不限";
        }
    }

    public DemandDetailProperty(String key, SpannableStringBuilder spanString) {
        super();
        this.key = key;
        this.spanString = spanString;
    }

}

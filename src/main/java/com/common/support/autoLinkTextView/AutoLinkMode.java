/*
 * Link kinds the auto-link view can find; digit lookarounds in each pattern stop a match inside a
 * longer run of digits.
 */
package com.common.support.autoLinkTextView;

import java.util.regex.Pattern;

/**
 * AutoLinkTextView 识别的链接类型
 */
public enum AutoLinkMode {

    /** 手机号 */
    MODE_PHONE(Pattern.compile("(?<!\\d)1[3-9]\\d{9}(?!\\d)")),

    /** 固定电话、400 电话 */
    MODE_TELPHONE(Pattern.compile("(?<!\\d)(0\\d{2,3}-?\\d{7,8}|400-?\\d{3}-?\\d{4})(?!\\d)"));

    private final Pattern pattern;

    AutoLinkMode(Pattern pattern) {
        this.pattern = pattern;
    }

    public Pattern getPattern() {
        return pattern;
    }
}

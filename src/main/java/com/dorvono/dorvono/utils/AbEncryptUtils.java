/*
 * Encodes and decodes UTF-8 strings with the project's Base64 class; decoding only runs when the
 * startDataDecode flag read through AbSharedUtil is true, and otherwise the input comes back
 * unchanged.
 */
package com.dorvono.dorvono.utils;

import java.io.UnsupportedEncodingException;

/**
 * 加密解密工具类
 */
public class AbEncryptUtils {
    /**
     * 编码
     */
    public static String encodeBase64(String value) {
        // An encoding failure leaves the empty string as the result.
        String base64Value = "";
        Base64 base64 = new Base64();
        try {
            base64Value = base64.encode(value.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return base64Value;
    }

    /**
     * 解码（未开启 startDataDecode 时原样返回）
     */
    public static String decodeBase64(String base64Value) {
        if (!AbSharedUtil.getBoolean("startDataDecode", false)) {
            return base64Value;
        }
        String value = "";
        Base64 base64 = new Base64();
        try {
            value = new String(base64.decode(base64Value), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }
}

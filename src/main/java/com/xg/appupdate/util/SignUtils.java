/*
 * MD5 digest of a UTF-8 string as 32 lowercase hex characters; any failure returns an empty
 * string.
 */
package com.xg.appupdate.util;

import java.security.MessageDigest;

/**
 * 请求参数的摘要
 */
public class SignUtils {

    /**
     * @param data 拼装好的签名参数
     * @return data 的md5（小写十六进制）
     */
    public static String sign(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking makes each byte unsigned, so -1 becomes "ff" rather than a sign-extended
                // value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}

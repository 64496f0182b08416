/*
 * Computes MD5 digests of text as hex strings; the instance method forwards to the static one.
 */
package com.telnono.main.baseplatform.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要计算
 */
public class Encryption {

    /**
     * UTF-8 文字的 MD5，32 位小写十六进制
     */
    public String topsalesMD5(String text) {
        return md5(text);
    }

    public static String md5(String text) {
        // Null input returns null rather than a digest.
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff makes the byte unsigned, so -1 becomes ff instead of ffffffff;
                // a one-digit result such as a for 10 is padded to 0a so each byte gives exactly
                // two characters.
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
            // rewrapped as unchecked ones.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

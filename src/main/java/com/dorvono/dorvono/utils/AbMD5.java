/*
 * Hashes raw bytes, or a string's UTF-8 bytes, with MessageDigest's MD5. Each of the 16 digest
 * bytes is written as two hex digits, high half first.
 */
package com.dorvono.dorvono.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class AbMD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String md5(String text) {
        // A null string is hashed as the empty string.
        if (text == null) text = "";
        return md5(text.getBytes(Charset.forName("UTF-8")));
    }

    public static String md5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Example: byte 0xA7 (-89) gives HEX[10] 'a' then HEX[7] '7'; the & 0xf drops the
                // sign bits that >> brings into the high bits.
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this path is not expected.
            throw new IllegalStateException(e);
        }
    }
}

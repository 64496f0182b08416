package com.dorvono.dorvono.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) of text with a key that the caller supplies; cipher text travels as
 * Base64. Keys shorter or longer than 16, 24 or 32 bytes are taken through SHA-256 to 32 bytes.
 * A failure gives an empty string.
 */
public class AbAES {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static SecretKeySpec keySpec(String key) throws Exception {
        byte[] raw = key.getBytes(UTF8);
        if (raw.length != 16 && raw.length != 24 && raw.length != 32) {
            raw = MessageDigest.getInstance("SHA-256").digest(raw);
        }
        return new SecretKeySpec(raw, "AES");
    }

    public static String encrypt(String content, String key) {
        if (content == null || key == null) return "";
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            return Base64.encodeToString(cipher.doFinal(content.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decrypt(String content, String key) {
        if (content == null || key == null) return "";
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), UTF8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

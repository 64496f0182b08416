/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, building a fresh Cipher
 * on each call so the static methods share no cipher state. Text and keys are taken as UTF-8
 * bytes, cipher text travels as unwrapped base64, and a failure in either direction becomes a null
 * return instead of an exception.
 */
package com.telnono.main.baseplatform.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密（AES/ECB/PKCS5Padding，结果为 base64）。
 * key 按 UTF-8 取字节，补 0 或截断到 16 字节。
 */
public class AES {

    private static final AES instance = new AES();

    private AES() {
    }

    public static AES getInstance() {
        return instance;
    }

    private static SecretKeySpec keySpec(String key) throws UnsupportedEncodingException {
        // The length counts UTF-8 bytes, not characters: a key of six Chinese characters is 18
        // bytes and is cut to its first 16, which splits the last character.
        byte[] raw = Arrays.copyOf(key.getBytes("UTF-8"), 16);
        return new SecretKeySpec(raw, "AES");
    }

    /**
     * 加密，失败返回 null
     */
    public static String Encrypt(String src, String key) {
        if (src == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] encrypted = cipher.doFinal(src.getBytes("UTF-8"));
            // NO_WRAP keeps the base64 output on one line with no line breaks.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解密，失败返回 null
     */
    public static String Decrypt(String src, String key) {
        if (src == null || key == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            // A wrong key or damaged data fails the padding check and ends in the
            // GeneralSecurityException branch.
            byte[] decrypted = cipher.doFinal(Base64.decode(src, Base64.NO_WRAP));
            return new String(decrypted, "UTF-8");
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

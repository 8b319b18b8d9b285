package com.garvidor.didi.util;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the values the app hands between its own parts (uid, transfer data), with a
 * key derived from a shared string.
 */
public class CryptoUtils {

    /** A 128-bit AES key from the md5 of the given string. */
    public static byte[] deriveKey(String seed) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return md.digest((seed == null ? "" : seed).getBytes("UTF-8"));
        } catch (Exception e) {
            return new byte[16];
        }
    }

    /** AES of the UTF-8 text, in Base64 without line breaks. */
    /** Null when the text cannot be encrypted. */
    public static String encrypt(String plain, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Null when the text is not what encrypt made with this key. */
    public static String decrypt(String encoded, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.decode(encoded, Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}

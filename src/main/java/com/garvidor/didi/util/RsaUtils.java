/*
 * Encrypts a string with a fixed RSA public key embedded in the code and returns the ciphertext as
 * Base64 text, or null on any failure.
 */
package com.garvidor.didi.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密工具
 */
public class RsaUtils {
    private static final String ALGORITHM = "RSA";

    /**
     * An RSA cipher encrypts a single block, so the UTF-8 input must fit within one PKCS#1-padded
     * block for the key.
     */
    private static final String ALGORITHM_COMBINED = "RSA/ECB/PKCS1Padding";

    /**
     * 加密函数，失败时返回null
     */
    public static String encryptRsa(String str) {
        String result = null;

        // 使用加密公钥加密
        String input = str;
        // Any exception, including one from a null str or from input too long for the key, is
        // swallowed and leaves result null.
        try {
            PublicKey publicKey = loadPublicKey();
            Cipher cipher = Cipher.getInstance(ALGORITHM_COMBINED);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] cipherData = cipher.doFinal(input.getBytes("UTF-8"));
            // Base64.DEFAULT wraps its output with line breaks, so callers may receive multi-line
            // text.
            result = new String(Base64.encode(cipherData, Base64.DEFAULT));

        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Decodes the embedded key as an X.509 SubjectPublicKeyInfo structure and builds it with the
     * RSA KeyFactory on every call.
     */
    private static PublicKey loadPublicKey() throws NoSuchAlgorithmException, Exception {
        // 读取公钥
        String key = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAxYuXXyU/n+zQ12Uw4NzL\r" +
                "vUu4m1FCYS10u1kqkKie8bRkg6/yhG7WoEHwNNyWS/KqAnnO0hGbnIHdpbXNxE4H\r" +
                "TNCf2hIwf78dZ+W1bjm+YjN2OeFtjJiKJQ39yIyFqwlFy7l1VZriaOULdikJMJcF\r" +
                "/B5c/NA2PUXkbpupfSbD9pkojtOqUUdtJbOz+VRgAboiXNRXL19tfvjMLnJtUyZm\r" +
                "wU51h2mm/NBCnZNNvNw8i/lFigp5xgLMA91RKdN38XnELaOsTDf5B+sneH1tLShW\r" +
                "GVQ1x1gSTuHzgIi+kSEQ+NwQdKSEhrk7x/l3mPJthmOdwr85P5tlOTCtM5BCM+3F\r" +
                "EDPe19X+wRcfbG4OuvNsbz3ZUuGbN5EwTmj7NxTxduY3Mri3RjXIufKafHZ6kGLb\r" +
                "bUOWEBDhuUH0Ky2/Rjf1TbcCCskYq+gzFhxcVvHUmAceDKoRzFyDLrJwBssCys5x\r" +
                "jky4PU3bmzhITkT/fE/S16QQACU321oBbhZV2MGdLSTq2jVoOwkhHFjWmS4WWdj7\r" +
                "EnLFXNSQI9nS/7g4CLqi7coJka06MVbGYONMfWoj7Lt3GdfjvgtuU6RZE3qqD34W\r" +
                "PMflucb4AczRjKWiaemAD4s8WnKI5PTMh5XMFgjVeSxEbpnm2gBNff/UKOE/mW9x\r" +
                "spCmacCg5zhlEYRySDG7+lsCAwEAAQ==";

        byte[] bkey = Base64.decode(key, Base64.DEFAULT);

        X509EncodedKeySpec keyspec = new X509EncodedKeySpec(bkey);

        KeyFactory factory = KeyFactory.getInstance(ALGORITHM);
        return factory.generatePublic(keyspec);
    }

}

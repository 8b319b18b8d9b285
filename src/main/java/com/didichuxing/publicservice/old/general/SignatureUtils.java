package com.didichuxing.publicservice.old.general;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signs request parameters: MD5 of the secret and the parameters sorted by name.
 */
public class SignatureUtils {
    private static final SignatureUtils INSTANCE = new SignatureUtils();

    public static SignatureUtils getInstance() {
        return INSTANCE;
    }

    public String generateSignature(Map<String, ?> params, String secret) {
        StringBuilder text = new StringBuilder(secret);
        for (Map.Entry<String, ?> param : new TreeMap<String, Object>(params).entrySet()) {
            text.append('&').append(param.getKey()).append('=').append(param.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

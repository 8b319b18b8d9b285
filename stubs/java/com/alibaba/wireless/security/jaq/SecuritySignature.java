// Stand-in for the request-signing SDK: signs the parameter string with HMAC-SHA256 under the app key.
package com.alibaba.wireless.security.jaq;

import android.content.Context;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecuritySignature {

    public SecuritySignature(Context context) {
    }

    /** Hex HMAC-SHA256 of the input under the key. */
    public String sign(String input, String appKey) throws JAQException {
        if (!SecurityInit.initialized) {
            throw new JAQException("not initialized");
        }
        if (input == null || appKey == null) {
            throw new JAQException("nothing to sign");
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appKey.getBytes("UTF-8"), "HmacSHA256"));
            byte[] d = mac.doFinal(input.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new JAQException(e.toString());
        }
    }
}

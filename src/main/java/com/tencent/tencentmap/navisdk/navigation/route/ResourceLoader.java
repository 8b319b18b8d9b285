package com.tencent.tencentmap.navisdk.navigation.route;

public interface ResourceLoader {

    /**
     * Both calls may throw; callers handle the failure.
     */
    byte[] fetch(String url) throws Exception;

    byte[] post(String url, byte[] data) throws Exception;

    /** The bytes of a text (UTF-8), empty for null. */
    static byte[] load(String text) {
        return text == null ? new byte[0] : text.getBytes(java.nio.charset.Charset.forName("UTF-8"));
    }
}

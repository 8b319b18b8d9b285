package com.tencent.tencentmap.navisdk.navigation.route;

public interface ResourceLoader {

    /**
     * Both calls may throw; callers handle the failure.
     */
    byte[] fetch(String url) throws Exception;

    byte[] post(String url, byte[] data) throws Exception;

}

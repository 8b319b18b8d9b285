package com.didi.sdk.numsecurity;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.didi.sdk.numsecurity";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    // Fields from build type: release
    public static final String NP_URL = "http://mp.provider.example/api-mobile-protect/MobileProtect";
    public static final String NS_URL = "http://mp.provider.example";
}

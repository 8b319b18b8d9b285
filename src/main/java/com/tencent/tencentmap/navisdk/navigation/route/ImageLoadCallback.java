package com.tencent.tencentmap.navisdk.navigation.route;

public interface ImageLoadCallback {
}

package com.tencent.tencentmap.navisdk.navigation;

public class MapUpdate {
}

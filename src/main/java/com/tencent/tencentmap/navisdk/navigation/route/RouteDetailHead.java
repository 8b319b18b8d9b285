package com.tencent.tencentmap.navisdk.navigation.route;

public class RouteDetailHead {
}

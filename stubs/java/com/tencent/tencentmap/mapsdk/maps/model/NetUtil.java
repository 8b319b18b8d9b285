package com.tencent.tencentmap.mapsdk.maps.model;

public class NetUtil {
}

/*
 * Empty generic type used as the container bound for overlay groups and their selection callbacks.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

public class OverlayContainer<T> {
}

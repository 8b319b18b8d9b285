/*
 * Contract for drawable map items that can also report whether a screen point hits them.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

public interface Overlay {

	public void draw(GlContext gl, MapCamera mapCamera);

	public boolean hitTest(MapCamera mapCamera, float x, float y);

}

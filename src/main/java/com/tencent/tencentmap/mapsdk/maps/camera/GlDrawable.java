/*
 * Contract for drawable map layers: hit-testing a point, drawing with GL10, reporting readiness
 * and releasing.
 */
package com.tencent.tencentmap.mapsdk.maps.camera;

import javax.microedition.khronos.opengles.GL10;

/**
 * 地图自定义图层的基础接口，用于渲染
 */
public interface GlDrawable {

    public boolean hitTest(float x, float y);
    
    public void onDraw(GL10 gl);

    public boolean isReady();
    
    public void release();
}

package com.tencent.tencentmap.navisdk.navigation.route;

/**
 * The navigation callback a NavConfig supplies: told every guidance event that the engine's
 * NavListener2 is told.
 */
public interface NavCallback2 extends NavListener2 {
}

/*
 * Callback contract: a reset, a state update carrying GuidanceDataSource, and a route setter.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public interface NavListener3 {

    public void reset();
    public void onState(GuidanceDataSource stateInfo);
    public void setRoute(Route route);

}

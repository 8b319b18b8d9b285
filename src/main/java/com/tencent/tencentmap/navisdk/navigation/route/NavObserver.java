/*
 * Empty interface with no methods.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public interface NavObserver {}

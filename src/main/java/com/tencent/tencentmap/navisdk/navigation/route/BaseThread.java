/*
 * Thread subclass with no members of its own; PointDispatcher extends it.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

public class BaseThread extends Thread {}

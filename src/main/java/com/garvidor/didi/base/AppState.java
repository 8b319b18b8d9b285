/*
 * Keeps process-wide status values as public static fields with fixed start values, so every class
 * reads and writes one shared copy directly.
 */
package com.garvidor.didi.base;

/**
 * <p>标题：AppState.java</p>
 * <p>描述：状态值</p>
 */
public class AppState {
    public static boolean mIsNavigating = false;
    public static boolean mIsCalling = false;
    public static boolean mIsSetting = false;
    public static int mAppCheckState = -1;
    public static int mLinkState = 0; // 长连接状态
    public static boolean mIsDevelop = false;
    public static boolean mIsCurrentPageNotSupportOrder = false; // 当前界面不支持订单
    public static boolean mAtWork = false; //是否在工作状态
}

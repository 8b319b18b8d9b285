/*
 * Mutable holder passed to NaviCallback.onShowTipInfo, with four int constants for type values.
 */
package com.tencent.tencentmap.navisdk.navigation;

public class TipInfo {
    /**
     * The constants run from 1 to 4, so a type left at its default of 0 matches none of them.
     */
    public static final int kTipTollStation = 1;
    public static final int kTipRest = 2;
    public static final int kTipRedLight = 3;
    public static final int kTipSpeed = 4;
    public boolean isShown;
    public int type;
    public int info;

    public TipInfo() {
    }
}

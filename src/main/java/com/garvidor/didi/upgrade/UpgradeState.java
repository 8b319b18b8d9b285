/*
 * Integer codes sent as Message.what to the upgrade monitor Handler; positive values mark progress
 * steps such as loading and OTA merge start or end, and negative values mark errors.
 */
package com.garvidor.didi.upgrade;

public class UpgradeState {

    /**
     * 检查升级进度对话框开始动画
     */
    public static final int MSG_CHECK_LOADING_BEGIN = 1;
    /**
     * 检查升级进度对话框结束动画
     */
    public static final int MSG_CHECK_LOADING_END = 2;
    /**
     * 手机错误_存储空间不足
     */
    public static final int ERROR_OTA_NO_ENOUGH_SPACE = -9;
    /**
     * OTA差分升级错误信息
     */
    public static final int ERROR_OTA_JNI = -10;
    /**
     * OTA升级进度框开始动画
     */
    public static final int MSG_OTA_APK_BEGIN = 6;
    /**
     * OTA升级进度框结束动画
     */
    public static final int MSG_OTA_APK_END = 7;

    public static final int ERROR_RESPONSE_APK_UPGRADE_ERROR = -8;

}

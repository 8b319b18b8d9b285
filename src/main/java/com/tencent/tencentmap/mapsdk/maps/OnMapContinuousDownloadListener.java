/*
 * Callback that receives a single string from the continuous-download feature.
 */
package com.tencent.tencentmap.mapsdk.maps;

public interface OnMapContinuousDownloadListener {

    /**
     * 持续下载功能使用的回调接口
     */
    void onContinuousDownload(String string);
}

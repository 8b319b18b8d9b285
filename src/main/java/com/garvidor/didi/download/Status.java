/*
 * Mutable record of one download's thread state, parameters and progress; each new instance starts
 * IDLE with zero progress.
 */
package com.garvidor.didi.download;

public class Status {

    // 下载线程的状态
    public DownloadService.DownloadState mState;
    // 下载任务的参数
    public DownloadParam mDownParam;
    // 总长度
    public int mMax;
    // 当前位置
    public int mProgress;

    public Status() {
        mState = DownloadService.DownloadState.IDLE;
        mMax = 0;
        mProgress = 0;
    }
}

/*
 * Holds one download's changing state: its parameters, state, progress percent and retry count.
 */
package com.garvidor.didi.download;

public class DownloadTask {

    public DownloadParam param;

    public DownloadService.DownloadState state = DownloadService.DownloadState.IDLE;

    public int progressPercent = 0;

    public int retryCount = 0;
}

/*
 * An immutable Serializable pair of a download URL and the directory to store it in, carried to
 * DownloadService as the "down_param" intent extra.
 */
package com.garvidor.didi.download;

import java.io.Serializable;

/**
 * 下载任务下发参数
 *
 */
public class DownloadParam implements Serializable {

    private static final long serialVersionUID = -3353840613675360044L;

    private final String mUrl;// 下载地址
    private final String mPath;// 存储路径

    public DownloadParam(String url, String path) {
        this.mUrl = url;
        this.mPath = path;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getPath() {
        return mPath;
    }

}

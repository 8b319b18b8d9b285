/*
 * Log control message with flags to start recording and to upload, a log type, and a collect type.
 * The collect type defaults to the common value from DriverUploadLogReq.
 */
package com.garvidor.didi.model;

import com.garvidor.didi.protobuf.DriverUploadLogReq;

public class LogMsg extends BaseModel {

    private boolean mStartRecord = false;
    private boolean mUpload = false;
    private int mLogType = 0;
    private int mCollectType = DriverUploadLogReq.CollectType.kCollectTypeCommon.getValue();

    public boolean isStartRecord() {
        return mStartRecord;
    }

    public void setStartRecord(boolean startRecord) {
        this.mStartRecord = startRecord;
    }

    public boolean isUpload() {
        return mUpload;
    }

    public void setUpload(boolean upload) {
        this.mUpload = upload;
    }

    public void setLogType(int logType) {
        this.mLogType = logType;
    }

    public int getLogType() {
        return mLogType;
    }

    public void setCollectType(int tmpCollectType) {
        // Keeps only the low 8 bits, so 0x1FF is stored as 0xFF and -1 as 255.
        tmpCollectType = (tmpCollectType & 0xff);
        if (mCollectType < DriverUploadLogReq.CollectType.kCollectTypeCommon.getValue()) {
            mCollectType = DriverUploadLogReq.CollectType.kCollectTypeCommon.getValue();
        }

        mCollectType = tmpCollectType;
    }

    public int getCollectType() {
        return mCollectType;
    }
}

/*
 * Holds one chat message: ids, sender, time, content type, body and send status, as read by
 * MessageAdapter to pick the bubble, content view and status icon. Content type and status take
 * the int constants declared below.
 */
package com.garvidor.didi.gui.main.im;

import android.os.Parcel;
import android.os.Parcelable;

public class IMMessage implements Parcelable {

    public static final int MSG_CONTENT_TYPE_TXT = 0;

    public static final int MSG_CONTENT_TYPE_VOICE = 1;

    public static final int MSG_CONTNT_TYPE_PIC = 2;

    public static final int MSG_CONTENT_TYPE_FILE = 3;

    public static final int MSG_CONTNT_TYPE_LOC = 4;

    public static final int MSG_CONTNT_TYPE_VIDEO = 5;

    public static final int MSG_STATUS_IN_PROGRESS = 1;

    public static final int MSG_STATUS_OK = 2;

    public static final int MSG_STATUS_NG = 3;

    /**
     * 0 means no request id has been assigned yet; setRequestId relies on this value.
     */
    private long mRequestId = 0;

    public long mMsgId;

    public long mSessionId;

    public long mUsrId;

    public long mMsgTime;

    public int mContentType;

    public MessageBody mMsgBody;

    public int mMsgStatus;

    public int mMsgFetchType = 0;

    /**
     * Set-once: only the first call made while the id is still 0 stores a value, and later calls
     * are ignored. Passing 0 leaves the id unassigned.
     */
    public void setRequestId(final long requestId) {
        if (mRequestId == 0) {
            mRequestId = requestId;
        }
    }

    public long getRequestId() {
        return mRequestId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

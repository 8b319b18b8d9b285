/*
 * Callbacks for room entry with elapsed time, room exit, endpoint update events and errors.
 */
package com.didi.sdk.numsecurity.callback;

public interface AVRoomListener {
    void onEnterRoomComplete(final int result, final long elapsed);

    void onExitRoomComplete(final int result);

    void onEndpointsUpdateInfo(int eventid, String[] eventMsgs);

    void onError(final int err);
}

/*
 * Response carrying a user id and a session id, each -1 until assigned.
 */
package com.garvidor.didi.model;

public class CreateSessionResponse extends BaseResponse {
    public long mUsrId = -1;
    public long mSessionId = -1;
}

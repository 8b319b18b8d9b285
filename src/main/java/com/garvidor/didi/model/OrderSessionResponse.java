/*
 * Response with a user id (-1 until set), a string-to-long map and an int mProType.
 */
package com.garvidor.didi.model;

import java.util.HashMap;

public class OrderSessionResponse extends BaseResponse{
    public long mUsrId = -1;
    public HashMap<String, Long> mMap = new HashMap<String, Long>();

    public int mProType;
}

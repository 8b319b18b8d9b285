/*
 * Nearby response whose cancel texts and toast all start as empty strings.
 */
package com.garvidor.didi.model;

public class DriverNearbyResponse extends BaseResponse {

    public String mCancelMsg = "";
    public String mCancelReason = "";

    public String mToastMsg = "";
}

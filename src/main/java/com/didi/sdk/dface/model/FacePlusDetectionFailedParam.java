/*
 * Request carrying the token, an error code string, an error message and an integer plan value.
 */
package com.didi.sdk.dface.model;

public class FacePlusDetectionFailedParam extends BaseParam {
    public String aliveErrorCode;
    public String aliveErrorMsg;
    public int facePlan;
}

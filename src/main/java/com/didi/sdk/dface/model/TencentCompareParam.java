/*
 * Compare request carrying the token and a session identifier string.
 */
package com.didi.sdk.dface.model;

public class TencentCompareParam extends BaseParam {
    public String sessionId;
}

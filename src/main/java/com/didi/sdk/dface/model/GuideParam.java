/*
 * Request carrying the token, a business code, an event prefix, a product type, a name string and
 * an SDK version.
 */
package com.didi.sdk.dface.model;

public class GuideParam extends BaseParam {
    public int bizCode;
    public String bizEventPrefix;
    public int productType;
    public String apolloName;
    public String sdkVersion;
}

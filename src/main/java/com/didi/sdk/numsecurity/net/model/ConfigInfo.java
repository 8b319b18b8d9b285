package com.didi.sdk.numsecurity.net.model;

/**
 * The texts and limits of the "new config" answer; only a sequence of 1 is kept.
 */
public class ConfigInfo {
    public int sequence;
    /** How many times the guide may show for landlines; 0 keeps the default. */
    public int showNo;
    public String guideText1;
    public String guideText2;
    public String guideText3;
    public String modifyText1;
    public String modifyText2;
}

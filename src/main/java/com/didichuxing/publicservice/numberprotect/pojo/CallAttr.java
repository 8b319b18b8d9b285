/*
 * Public-field pair of a display-number string and a long call id, with no behavior.
 */
package com.didichuxing.publicservice.numberprotect.pojo;

public class CallAttr {

    public String displayNum;

    public long callId;
}

/*
 * Server config that NumberProtectManager parses from its config response; the manager reads four
 * of these fields: isSupportMP, mobileNameNote, mobileBillUrl and orderOverCallLimitTimes
 * (seconds).
 */
package com.didichuxing.publicservice.numberprotect.pojo;

public class ProtectConfig {

    public String cityId;

    public int isSupportMP;

    public int orderOverCallLimitTimes;

    public int checkStatuswaitTimes;

    public String mobileNameNote;

    public String mobileBillUrl;

    public String driverTeachNote;

    public String waitCallBackNote;

    public String waitCallBackNote2;

    public String waitCallBackNote3;

    public String tripNote;

    public String waitDriverNote1;

    public String waitDriverNote2;


}

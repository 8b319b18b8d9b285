/*
 * Response body for the alarm endpoints: errno and errmsg carry status, the rest alarm state.
 */
package com.didi.sdk.onealarm.net;

import java.io.Serializable;

public class AlarmResponse implements Serializable {
    public int     errno;
    public String  errmsg;

    public int     alarming;  // 是否正在报警
    public int     period;    // 报警间隔
    public int     duration;  // 报警总时长
    public String  hint;      // 报警提示
}

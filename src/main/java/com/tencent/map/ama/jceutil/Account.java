/*
 * A plain mutable holder for a user's identity, session and token fields. Strings default to
 * empty, loginType to -1 and the other ints to 0, while faceBitmap and qqA8 start null.
 */
package com.tencent.map.ama.jceutil;

import android.graphics.Bitmap;

public class Account {
    public Bitmap faceBitmap;
    public byte[] qqA8;
    public String  userId       = "";
    public String  qq           = "";
    public String  name         = "";
    public String  faceUrl      = "";
    public String  sessionId    = "";
    public String  KSID         = "";
    public int     employeeType = 0;
    /**
     * Wechat info
     */
    public int     loginType    = -1;
    public String  openid       = "";
    /** Wechat info END */

    public String  access_token  = "";
    public String  refresh_token = "";
    public String  phone_number  = "";
    public int     tencent_bus_mode = 0;
}

/*
 * Plain holder for a result code, a tag and a Bundle of extras.
 */
package com.garvidor.didi.basemodule.message;

import android.os.Bundle;

public class MessageData {
    public int code = 0;
    public String tag;
    public Bundle extras;
}

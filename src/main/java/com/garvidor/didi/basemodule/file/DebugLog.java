/*
 * Writes an info log line only when the app is debuggable and both tag and message are non-empty.
 */
package com.garvidor.didi.basemodule.file;

import android.text.TextUtils;
import android.util.Log;

import com.garvidor.didi.basemodule.BaseModule;

public class DebugLog {
    public static void log(String tag, String s) {
        if(BaseModule.isDebuggable()) {
            if(!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(s)) {
                Log.i(tag, s);
            }
        }
    }
}

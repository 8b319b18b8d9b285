/*
 * Receives HttpRequestThread results on the main thread; only onError must be implemented.
 */
package com.garvidor.didi.basemodule.net;

import com.garvidor.didi.basemodule.message.MessageData;

public abstract class ResponseCallback
{

    public void onStringReceived(String tag, String result)
    {
    }
    
    public void onDataReceived(String tag, byte[] result)
    {
    }
    
    public abstract void onError(String tag, MessageData msg);
    
}

// Stand-in for the TAF runtime: receives the replies of asynchronous servant calls.
package com.qq.taf.proxy;

import com.qq.taf.ResponsePacket;

public abstract class ServantProxyCallback {

    public ServantProxyCallback() {
    }

    public abstract int _onDispatch(String funcName, ResponsePacket response);
}

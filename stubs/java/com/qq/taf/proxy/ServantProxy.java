// Stand-in for the TAF runtime: a servant proxy with no communicator; every call fails as unreachable.
package com.qq.taf.proxy;

import com.qq.taf.ResponsePacket;
import java.util.Map;

public class ServantProxy {

    private int hash;

    public ServantProxy() {
    }

    /** Picks the server by hash for the next call. */
    public ServantProxy taf_hash(int hash) {
        this.hash = hash;
        return this;
    }

    protected byte[] taf_invoke(String funcName, byte[] body, Map ctx, Map status) {
        throw new IllegalStateException("no TAF endpoint for " + funcName + " (hash " + hash + ")");
    }

    protected void taf_invokeAsync(ServantProxyCallback callback, String funcName, byte[] body, Map ctx, Map status) {
        ResponsePacket response = new ResponsePacket();
        response.iRet = -1;
        callback._onDispatch(funcName, response);
    }
}

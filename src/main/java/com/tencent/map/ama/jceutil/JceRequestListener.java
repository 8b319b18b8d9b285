/*
 * A callback for an async JCE request, given its task, error code, response header and response
 * struct.
 */
package com.tencent.map.ama.jceutil;

import com.qq.taf.jce.JceStruct;
import com.tencent.map.ama.protocol.sosomap.Header;

public interface JceRequestListener {
    public void onResult(JceRequestTask jceTask, int errCode, Header rspHeader, JceStruct jceRsp);
}

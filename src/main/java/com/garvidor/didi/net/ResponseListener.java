/*
 * Callbacks for one request, identified by requestID: an error response, a text body, or a raw
 * byte body.
 */
package com.garvidor.didi.net;

import com.garvidor.didi.model.BaseResponse;

public interface ResponseListener {
	public void onReceiveError(String requestID,BaseResponse resp);
	public void onReceiveResponse(String requestID, String msg);
	public void onReceiveResponse(String requestID, byte[] data);
}

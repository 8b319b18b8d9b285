package com.garvidor.didi.net;

import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.net.Param.RequestType;

/**
 * Requests of the chat screen that the IM host serves beside those in HttpRequest.
 */
public class NetRequests {

	/**
	 * Tells the IM host that the driver's first chat message for the order went through; nobody
	 * waits for the answer.
	 */
	public static void reportSendSuccess(String oid) {
		Param p = new Param();
		p.mUrl = HttpRequest.getIMUrl() + "reportsendsuccess?";
		p.mType = RequestType.REQUEST_TYPE_GET;
		p.mParamMap.put("token", Preferences.getInstance().getToken());
		p.mParamMap.put("datatype", "2");
		p.mParamMap.put("oid", oid);
		HttpThread t = new HttpThread(null, p);
		t.start();
	}
}

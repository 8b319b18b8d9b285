package com.garvidor.didi.net;

import com.garvidor.didi.config.Preferences;
import com.garvidor.didi.net.Param.RequestType;

/**
 * Requests of the screens that the older request calls name and HttpRequest and ApiRequests don't
 * hold.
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

	/** Recommends a phone number: type 1 a passenger, 2 a driver. */
	public static void sendRecommend(NetCallback callback, int type, String phone) {
		Param param = new Param();
		param.url = ApiRequests.getBaseUrl() + "d_recommend?";
		param.requestType = Param.RequestType.REQUEST_TYPE_GET;
		param.params.put("phone", phone);
		param.params.put("type", type + "");
		RequestHelper.send(callback == null ? null : callback.toResultCallback(), param);
	}
}

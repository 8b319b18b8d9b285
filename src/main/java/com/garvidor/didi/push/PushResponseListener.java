package com.garvidor.didi.push;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Callbacks receive the markData bundle that was registered with the request.
 */
public interface PushResponseListener extends Serializable {

	/**
	 * @param markData markData
	 * @param buffer server return data
	 */
	public void onSuccess(Bundle markData, byte[] buffer);

	public void onFail(Bundle markData);
	
	public void onCancel(Bundle markData);

}

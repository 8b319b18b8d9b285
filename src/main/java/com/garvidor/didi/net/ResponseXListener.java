/*
 * Typed callbacks that receive the parsed result on success, failure or error.
 */
package com.garvidor.didi.net;

import com.garvidor.didi.model.BaseObject;

public interface ResponseXListener<T extends BaseObject> {
	void onSuccess(T ret);
	void onFail(T ret);
	void onError(T ret);
}

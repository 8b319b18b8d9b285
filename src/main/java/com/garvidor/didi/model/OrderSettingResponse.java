/*
 * A server response that records which fields had errors; the array can be set but is not read
 * anywhere here.
 */
package com.garvidor.didi.model;

public class OrderSettingResponse extends BaseResponse {
	private String[] mErrorFields;

	public void setErrorFields(String[] errorFields) {
		mErrorFields = errorFields;
	}
}

package com.garvidor.didi.model;

/**
 * Plain holder of an error code and message; code defaults to 0 and message to null.
 */
public class ErrorInfo
{
	private int errCode;
	private String errMsg;

	/**
	 * @return the errCode
	 */
	public int getErrCode() {
		return errCode;
	}

	/**
	 * @param i the errCode to set
	 */
	public void setErrCode(int i) {
		this.errCode = i;
	}

	/**
	 * @return the errMsg
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * @param errMsg the errMsg to set
	 */
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}



}

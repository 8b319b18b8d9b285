/*
 * Checked exception that carries the failing command string along with the message, readable
 * through getCMD().
 */
package com.garvidor.didi.network.diagnosis;

public class CMDRunningException extends Exception{

	private String mCMD;
	
	public CMDRunningException(String errMsg, String cmd) {
		super(errMsg);
		mCMD = cmd;
	}
	
	public String getCMD(){
		return mCMD;
	}

}

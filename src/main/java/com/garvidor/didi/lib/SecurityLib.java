/*
 * Loads the security native library and wraps its token encoding, token decoding, verify-code and
 * transfer-key calls in static methods. The token and verify-code wrappers return null without a
 * native call when their input is missing.
 */
package com.garvidor.didi.lib;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class SecurityLib {
	static {
		try {
			System.loadLibrary("security");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	public static String encryptToken(Context cx,String token){
		String result = null;
		// Returns null when the context is null, the token is null or empty, or native encoding
		// yields null. The bytes are read as UTF-8, which every Java runtime must support, so the
		// catch is not expected to run.
		if(cx != null && !TextUtils.isEmpty(token)){
		    byte[] eToken = encodeToken(cx,token);
			try {
				if(eToken != null){
					result = new String(eToken,"utf-8");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} 
        }
		return result;
	}
	
	public static String decryptToken(Context cx,String token){
        String result = null;
		// Follows the same null rules and UTF-8 reading as encryptToken, using the native decoder.
		if(cx != null && !TextUtils.isEmpty(token)){
		    byte[] eToken = decodeToken(cx,token);
			try {
				if(eToken != null){
					result = new String(eToken,"utf-8");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} 
		}
		return result;
    }
	
	public static String getVerifyCode(Context cx,String time_stamp){
		String result = null;
		// Only the timestamp is checked, so a null context still reaches the native call.
		if(TextUtils.isEmpty(time_stamp)){
			return result;
		}else{
			result = generateVerifyCode(cx,time_stamp);
		}
		return result;
	}
	
	public static String fetchTransferKey(Context context){
	    // The context goes to native code with no check.
	    return getTransferKey(context);
	}
	
	private static native byte[] encodeToken(Context cx,String token);
	private static native byte[] decodeToken(Context cx,String token);
	private static native String generateVerifyCode(Context cx,String time_stamp);
	private static native String getTransferKey(Context context);	

}

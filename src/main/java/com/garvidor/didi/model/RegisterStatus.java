/*
 * A registration result with a token and a user id; toString prints the inherited errno and errmsg
 * together with the token, under the label SMSCode.
 */
package com.garvidor.didi.model;

public class RegisterStatus extends BaseObject{
	public String token;
	public long usrId;
	@Override
	public String toString()
	{
		return "SMSCode [errno=" + errno + ", errmsg=" + errmsg
				+ ", token=" + token + "]";
	}
	
}

/*
 * A generic response carrying an error code that defaults to 0, an error message and a list of
 * models of type T.
 */
package com.garvidor.didi.model;

import java.util.List;

/**
 *  这个接口是客服消息通道传过来的消息
 */
public class ResponseInformation <T extends BaseModel>
		extends BaseModel
{
	// 错误码
	public int mErrCode = 0;
	// 错误信息
	public String mErrMsg;
	
	public List<T> baseMsgs;
}

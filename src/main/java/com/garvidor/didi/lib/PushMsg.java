/*
 * Holds a message content string and a table of integer result codes for a push connection,
 * running from 0 for success through 18, plus 100 for unknown.
 */
package com.garvidor.didi.lib;

public class PushMsg {
	
	public String mMsgContent;     /*返回消息内容*/
	
	/**
	 * These failure codes are positive and numbered apart from PushLib's enums, so an int from one
	 * table cannot be read with the other. For example, 3 means a server IP error here but
	 * ConnectDone in PushRetCode.
	 */
	public static class MsgRet {
		/*结果返回码*/
		public static final int RT_OK = 0; // 成功
		public static final int RT_FUNC_PARAM_ERR = 1; // 参数错误
		public static final int RT_CREATE_SOCKET_ERR = 2; // 创建Socket失败
		public static final int RT_CONN_IP_ERR = 3; // 服务器IP错误
		public static final int RT_CONN_PORT_ERR = 4; // 服务器端口错误
		public static final int RT_CONN_ERR = 5; // 网络连接错误
		public static final int RT_CONN_ISCONNED = 6; // 已经连接过了
		public static final int RT_CONN_SEND_ERR = 7; // 网络发送数据错误
		public static final int RT_CONN_RECV_ERR = 8; // 网络接收数据错误
		public static final int RT_CONN_BUFFER_TOO_LESS = 9; // 分配的缓存过小
		public static final int RT_CONN_BUFFER_NULL = 10; // 分配的缓存为空
		public static final int RT_CONN_DATA_EAGAIN = 11; // 数据尚未接收完成
		public static final int RT_CONN_DATA_ERR = 12; // 数据错误
		public static final int RT_CONN_DATA_EMPTY = 13; // 无数据
		public static final int RT_LOGIN_USERACCOUNT_ERR = 14; // 登录用户名错误
		public static final int RT_LOGIN_USERTOKEN_ERR = 15; // 登录TOKEN错误
		public static final int RT_LOGIN_DENY = 16; // 登录被拒绝
		public static final int RT_LOGOUT = 17; // 连接断开(登出)
		public static final int RT_HEARTBEAT_TIMEOUT = 18; // 心跳超时
		public static final int RT_UNKNOWN = 100; // 未知错误
	};
}

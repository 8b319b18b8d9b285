/*
 * Bridges the app to a native push library. Static wrappers start, configure and stop its
 * connection, its file channel and its loop, and send requests or files at a fixed Normal
 * priority. The static PushCallback methods turn results into Android Messages for PushManager's
 * handler, with the PUSH_* values as Message.what and the string constants as Bundle keys.
 * Handlers must therefore read the keys that match each what code. onStriveOrder gathers account
 * and device details on a new thread before calling native code.
 */
package com.garvidor.didi.lib;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.net.ApiRequests;
import com.garvidor.didi.push.PushManager;
import com.garvidor.didi.util.DeviceInfoUtil;

import java.math.BigInteger;

/**
 * Push SDK JNI 接口封装 
 * 
 */
public class PushLib {
	static {
		try {
			// 加载动态库
			System.loadLibrary("push");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}
	
	private static native int Request(int reqId, byte[] name, int taskPriority, byte[] req, int time_out);
	private static native int RecvFile(Context context,long userID, int isDriver, String name, String filePath, int taskPriority, byte[] key_path);
	private static native int SendFileMsg(Context context,long userID, int isDriver, long reqID, String strName, int taskPriority, byte[] file, byte[] name);
	
	private static native int SetFileChannel(Context context, String host, int port); // transfer files
	private static native int StartConnChannel(Context context, String host, int port, String phone, String token, byte[] strSeqIdFilePath, int longitude);
	private static native int PushSdkLiteConfig(Context context, int loopTimeoutMs, int connTimeoutMs, int maxStoreHttpSize);
	
	private static native int StartLoop(Context context);
	
	private static native int StopConnChannel();
	private static native int StopFileChannel();
	private static native int StopLoop();
	
	public static native boolean isConnected();
	
	private static native void onStriveOrder(String orderid, String token, String driverid, String driverVersion, String driverModel, String driverOsVersion);
	/**
	 * PUSH 传输优先级
	 * 
	 */
	public enum PushTaskPriority {
		PushTaskPriorityImportant(1), // 重要，虽然IM channel 能让服务器立即保存离线，但客户端断线重连也比较耗时
		PushTaskPriorityNormal(2), // 普通
		PushTaskPriorityLow(3); // 低优先级， 应该不会使用
		private int mValue;
		private PushTaskPriority(int v) {
			mValue = v;
		}
		/**
		 * getValue is the int handed to the native taskPriority parameters by the wrappers below.
		 */
		public int getValue() {
			return mValue;
		}
	}
	
	/**
	 * SDK 错误码
	 * 
	 */
	public enum PushRetCode {
		/**
		 * Positive codes mark finished connect, receive or send steps, zero is success, negatives
		 * are failures, and 10000 is a separate local result.
		 */
		PushRetCode_LocalVerifyError(10000), // 本地的验证结果
		PushRetCode_ConnectDone(3),
		PushRetCode_RecvDone(2),
		PushRetCode_SendDone(1),
		PushRetCode_OK(0),
		PushRetCode_InvalidIP(-1), 
		PushRetCode_InvalidPort(-2),
		PushRetCode_InvalidPhoneNumber(-3), 
		PushRetCode_InvalidToken(-4), 
		PushRetCode_SocketCreateFailed(-5),
		PushRetCode_ConnectFailed(-6),
		PushRetCode_ConnectionAlive(-7), 
		PushRetCode_ConnectionNotAlive(-8),
		PushRetCode_TaskQueueFull(-9), 
		PushRetCode_SendError(-10),
		PushRetCode_RecvBufferFull(-11), 
		PushRetCode_ConnectionCloseByPeer(-12),
		PushRetCode_RecvError(-13),
		PushRetCode_EncodeError(-14),
		PushRetCode_RecvChallengeFailed(-15),
		PushRetCode_ChallengeDecodeFailed(-16), 
		PushRetCode_ChallengePayloadDecodeFailed(-17),
		PushRetCode_EncodeConnectReqFailed(-18), 
		PushRetCode_SendConnectReqFailed(-19), 
		PushRetCode_RecvConnectRspFailed(-20), 
		PushRetCode_ConnectRspDecodeFailed(-21),
		PushRetCode_ConnectRspPayloadDecodeFailed(-22), 
		PushRetCode_ConnectRspMsgFailed(-23), 
		PushRetCode_EncodeHeaderFailed(-24), 
		PushRetCode_BadPackage(-25), 
		PushRetCode_DecodeHeaderFailed(-26), 
		PushRetCode_DecodePayloadFailed(-27), 
		PushRetCode_InvalidRandomStringLength(-28),
		PushRetCode_InvalidData(-29),
		PushRetCode_InvalidLength(-30),
		PushRetCode_ConnectionForceClose(-31),
		PushRetCode_InvalidHost(-32),
		PushRetCode_GetHostByNameFailed(-33),
		PushRetCode_GetHostByNameNotFound(-34),
		;

		/**
		 * This enum has no reverse lookup from int to constant, so callers compare getValue()
		 * results themselves.
		 */
		private int mValue;
		private PushRetCode(int v) {
			mValue = v;
		}
		public int getValue() {
			return mValue;
		}
	}
	
	/**
	 * A second code table with its own numbering, so the same int means different things here and
	 * in PushRetCode. For example, -9 is TaskQueueFull there but ConnectError here, so the caller
	 * must know which table a code belongs to.
	 */
	public enum NewPushRetCode {
		PushRetCode_LocalVerifyError(10000),

		// socket error.
		PushRetCode_RetCodeConnectionStoped(2),
		PushRetCode_RetCodeRequestCanceled(1),
		PushRetCode_RetCodeOk(0),
		PushRetCode_RetCodeSystemError(-1),
		PushRetCode_RetCodeParamError(-2),
		PushRetCode_RetCodeQueueFullError(-3),
		PushRetCode_RetCodeQueueEmptyError(-4),
		PushRetCode_RetCodeNotFound(-5),
		PushRetCode_RetCodeMemoryError(-6),
		PushRetCode_RetCodeNotInited(-7),
		PushRetCode_RetCodeHasTask(-8),
		PushRetCode_RetCodeConnectError(-9),
		PushRetCode_RetCodeSendError(-10),
		PushRetCode_RetCodeRecvError(-11),
		PushRetCode_RetCodeRecvBufferExhausted(-12),
		PushRetCode_RetCodeRecvBadData(-13),
		PushRetCode_RetCodeFileError(-14),
		PushRetCode_RetCodeServerError(-15),

		// new lib error.
		PushRetCode_RetCodeHasStartedError(-16),
		PushRetCode_RetCodeAuthFailed(-17),
		PushRetCode_RetCodeNotAlive(-18),
		PushRetCode_RetCodeServClose(-19),
		PushRetCode_RetCodeHeartBeatFailed(-20),
		PushRetCode_RetCodeServKickOff(-21),
		
		;
		
		private int mValue;
		private NewPushRetCode(int v) {
			mValue = v;
		}
		public int getValue() {
			return mValue;
		}
	}
		
	/**
	 * IM 发送返回码
	 * 
	 */
	public enum SendIMRetCode {
		SendRetCode_OK(0),
		/**
		 * 0x0A01 is 2561 in decimal, the value getValue returns for this constant.
		 */
		SendRetCode_SESSION_INVAILD(0x0A01);

		private int mValue;

		private SendIMRetCode(int v) {
			mValue = v;
		}

		public int getValue() {
			return mValue;
		}
	}

	/**
	 * 文件传输处理
	 */
	public enum FileTransferSTATE {
		/**
		 * Each value equals the constant's ordinal, so ordinal() and getValue() agree.
		 */
		ProgressStateStart(0), 	
		ProgressStateGoing(1), 	
		ProgressStateEnd(2); 	

		private int mValue;

		private FileTransferSTATE(int v) {
			mValue = v;
		}

		public int getValue() {
			return mValue;
		}
	}
	
	/**
	 * Push SDK 异步请求的回调编码 
	 * 
	 */
	public static class PushCallback {
		/**
		 * Posts PUSH_SEND_MSG_CALLBACK with the sequence id as a number under SEQ_ID and the
		 * result code under RETURN_CODE.
		 */
		public static void sendMsgCallback(int ret_code, byte[] sequence_id){
			DriverLog.logInfo("pushCallback", "send ret:" + ret_code);
			sequence_id = DeviceInfoUtil.reverseBytes(sequence_id);
			// Signum 1 makes BigInteger read the bytes as an unsigned big-endian magnitude, so the
			// single byte 0xFF gives 255, not -1.
			BigInteger sequence_id_long = new BigInteger(1, sequence_id);
			// Message.obtain takes a Message from the global pool, and getData creates the Bundle
			// when none is attached, so the puts below fill a fresh Bundle.
			Message msg = Message.obtain();
			msg.what = PUSH_SEND_MSG_CALLBACK;
			msg.getData().putSerializable(SEQ_ID, sequence_id_long);
			msg.getData().putInt(RETURN_CODE, ret_code);
			// sendMessage queues the Message for the handler's thread, so this method returns
			// before the result is handled.
			PushManager.getInstance(BaseApplication.getAppContext()).mHandler.sendMessage(msg);
		}
		
		/**
		 * Posts PUSH_RECEIVE_PUSH_MSG with the content array passed whole and the type as an int.
		 * file_server_path goes under SEQ_ID_BYTES, the key progressRefresh also uses for a file
		 * name.
		 */
		public static void receiveLocateMsg(byte[] msg_content, int msg_content_len, int msg_type, byte[] file_server_path) {
			DriverLog.logInfo("pushCallback", "reve eType:" + msg_type);
			Message msg = Message.obtain();
			msg.what = PUSH_RECEIVE_PUSH_MSG;
			msg.getData().putByteArray(MSG_CONTENT, msg_content);
			msg.getData().putInt(MSG_TYPE, msg_type);
			msg.getData().putByteArray(SEQ_ID_BYTES, file_server_path);
			PushManager.getInstance(BaseApplication.getAppContext()).mHandler.sendMessage(msg);
		}
		
		/**
		 * Posts the text under MSG_LOG_CONTENT with what PUSH_LOG_MSG. Unlike the other callbacks,
		 * it writes nothing to DriverLog here.
		 */
		public static void logMsg(String log_content) {
		    Message msg = Message.obtain();
            msg.what = PUSH_LOG_MSG;
            msg.getData().putString(MSG_LOG_CONTENT, log_content);
            PushManager.getInstance(BaseApplication.getAppContext()).mHandler.sendMessage(msg);
		}
		
		/**
		 * The connection result travels in arg1 rather than the Bundle, so handlers for
		 * PUSH_CONN_CHANNEL_CALLBACK must read msg.arg1. The code is logged after the Message is
		 * posted.
		 */
		public static void connChannelCallback(int ret_code){
			Message msg = Message.obtain();
			msg.what = PUSH_CONN_CHANNEL_CALLBACK;
			msg.arg1 = ret_code;
			PushManager.getInstance(BaseApplication.getAppContext()).mHandler.sendMessage(msg);
			DriverLog.logInfo("pushConnectState", "retCode:" + ret_code);
		}

		/**
		 * Posts the percent and the state as ints with what PUSH_FILE_PROCESS_CALLBACK.
		 */
		public static void progressRefresh(int percent, int state, byte[] file_name){
			DriverLog.logInfo("progressRefress", "progressRefress | percent:" + percent);
			Message msg = Message.obtain();
			msg.what = PUSH_FILE_PROCESS_CALLBACK;
			msg.getData().putInt(FILE_PROGRESS_PERCENT, percent);
			msg.getData().putInt(FILE_PROGRESS_STATE, state);
			// The file name is stored under the SEQ_ID_BYTES key.
			msg.getData().putByteArray(SEQ_ID_BYTES, file_name);
			PushManager.getInstance(BaseApplication.getAppContext()).mHandler.sendMessage(msg);
		}
	}
	
	/*
	 * PUSH 请求的回调函数
	 */
	public final static int PUSH_SEND_MSG_CALLBACK = 300;
	/**
	 * These what codes, 300 to 304, are set by the PushCallback methods, one per kind of callback.
	 */
	public final static int PUSH_RECEIVE_PUSH_MSG = 301;
	public final static int PUSH_LOG_MSG = 302;
	public final static int PUSH_CONN_CHANNEL_CALLBACK = 303;
    public final static int PUSH_FILE_PROCESS_CALLBACK = 304;
	
	/*
	 * msg keys
	 */
	public final static String MSG_CONTENT = "msg_content";
	public final static String RETURN_CODE = "return_code"; // 自的定义返回码
	public final static String FILE_PROGRESS_PERCENT = "file_progress_percent"; // 文件传输的进度
	public final static String FILE_PROGRESS_STATE = "file_progress_state"; // 文件传输的状态
	/**
	 * SEQ_ID carries a BigInteger from sendMsgCallback, while SEQ_ID_BYTES carries raw byte
	 * arrays, namely a file server path or a file name.
	 */
	public final static String SEQ_ID = "seq_id";
	public final static String SEQ_ID_LONG = "seq_id_long";
	public final static String SEQ_ID_BYTES = "seq_id_bytes";
	public final static String MSG_TYPE = "msg_type";
	public final static String MSG_LOG_CONTENT = "msg_log_content";
	
	/**
	 * 断开推送连接
	 */
	public static void ClosePushConnection() {
		// Stops the connection channel, then the file channel, then the loop. Their return codes
		// are discarded, so a failing stop does not prevent the later ones.
		DriverLog.logPush("ClosePushConnection");
		StopConnChannel();
		StopFileChannel();
		StopLoop();
	}
	
	/**
	 * 初始化PUSH 长连接
	 */
	public static int startConnChannel(Context context, String host, int port, String driver_phone, String token, byte[] strSeqIdFilePath, int versionCode) {
		// versionCode is passed as the native method's last int argument, declared there as
		// longitude. The native return code is returned unchanged.
		int result = StartConnChannel(context, host, port, driver_phone, token, strSeqIdFilePath, versionCode);
		return result;
	}
	
	/**
	 * Passes both timeouts and the size limit straight to the native config and returns its code.
	 */
	public static int pushSdkLiteConfig(Context cx, int loopTimeoutMs, int connTimeoutMs, int maxStoreHttpSize){
		return PushSdkLiteConfig(cx, loopTimeoutMs, connTimeoutMs, maxStoreHttpSize);
	}
	
	public static int startLoop(Context cx){
		return StartLoop(cx);
	}

	/**
	 *设置文件服务器的地址
	 */
	public static int setFileChannel(String host, int port) {
	    // Uses the application context, so callers supply none.
	    Context context = BaseApplication.getAppContext();
		int result = PushLib.SetFileChannel(context, host, port);
		return result;
	}

	/**
	 * 发送文件
	 */
	public static int sendFileMsg(long userID, int isDriver, long reqID, String strName, byte[] file, byte[] file_server_path) {
	    Context cx = BaseApplication.getAppContext();
	    // Files always go at Normal priority (2), and file_server_path fills the native name
	    // parameter.
	    int priority = PushTaskPriority.PushTaskPriorityNormal.getValue();
		return PushLib.SendFileMsg(cx, userID, isDriver, reqID, strName, priority, file, file_server_path);
	}



	/**
	 * 接收文件
	 */
	public static int recvFile(long userID, int isDriver, String strName, String path, byte[] md5) {
	    Context cx = BaseApplication.getAppContext();
	    // Normal priority (2) again, and the md5 bytes fill the native key_path parameter.
	    int priority = PushTaskPriority.PushTaskPriorityNormal.getValue();
		return PushLib.RecvFile(cx, userID, isDriver, strName, path, priority, md5);
	}

	/**
	 * 以普通优先级发送 PUSH 请求
	 */
	public static void sendPushMsg(int cmd, byte[] content, byte[] callback, int priority) {
		// Task priority is fixed at Normal (2). The caller's priority argument goes into Request's
		// time_out position, content into name and callback into req, and Request's return code is
		// dropped.
		int taskPriority = PushTaskPriority.PushTaskPriorityNormal.getValue();
		PushLib.Request(cmd, content, taskPriority, callback,priority);
	}

	/**
	 * Starts a new thread on each call, so the config lookups, the native call and the network
	 * report run off the caller's thread. The method returns at once and gives no result.
	 */
	public static void onStriveOrder(final String orderid){//--抢单--
		new Thread(){
			@Override
			public void run() {
				String token = ImConfig.getInstance().getUserToken();
				String driverid = ImConfig.getInstance().getDriverId();
				String driverVersion = DeviceInfoUtil.getAppVersionName();
				String driverModel = DeviceInfoUtil.getDeviceModel();
				String driverOsVersion = DeviceInfoUtil.getSdkVersion()+"";
				PushLib.onStriveOrder(orderid, token, driverid, driverVersion, driverModel, driverOsVersion+"");

				// A report is sent only when a non-empty accessibility service id comes back,
				// together with the order id, driver phone and token. TextUtils.isEmpty treats
				// null as empty.
				String service = DeviceInfoUtil.getEnabledAccessibilityServiceId(BaseApplication.getAppContext());
				if(!TextUtils.isEmpty(service)) {
					String phone = ImConfig.getInstance().getDriverPhone();
					ApiRequests.reportAssistAppCheck(service, orderid, phone, token);
				}
			}
		}.start();
	}
}

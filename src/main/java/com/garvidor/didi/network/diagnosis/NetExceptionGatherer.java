/*
 * Records network failures per request and, after enough I/O failures, runs a ping followed by a
 * traceroute and logs the combined result. addException hands each failure to a
 * HandleExceptionRunnable posted through MainThreadHelper. That runnable writes one formatted log
 * line and counts IOExceptions; past two, it sets mIsDiagnosising and starts a ping. The ping
 * listener then starts the traceroute, whose listener writes the diagnosis line and clears the
 * flag. Separately, a per-domain IP map is filled by updateIPCache on success, dropped after
 * repeated failures, and persisted by saveIPCache and readIPCache through Java serialization.
 * uploadExceptionLog zips the logs on a background thread and deletes them once the server
 * answers.
 */
package com.garvidor.didi.network.diagnosis;

import android.content.Context;
import android.text.TextUtils;

import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.threading.MainThreadHelper;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.HttpRequest;
import com.garvidor.didi.net.ResponseListener;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.DeviceUtil;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.basemodule.file.TimeUtils2;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;

/**
 * 
 * 网络异常收集
 * 
 */
public class NetExceptionGatherer {
	
	/**
	 * Hop limit passed to every traceroute started here.
	 */
	private final int mMaxTtl = 40;
	
	/**
	 * Keyed by domain name; saveIPCache serializes it whole and readIPCache replaces the whole
	 * reference.
	 */
	private ConcurrentHashMap<String, DNSCacheUsageRecord> mDnsCacheHashMap = new ConcurrentHashMap<String, DNSCacheUsageRecord>();
	/**
	 * Consecutive failures for one cached IP before its entry is removed; a success resets the
	 * count to 0.
	 */
	private final int DNS_IP_MAX_FAIL_COUNT = 3;
	private final String DNS_CACHE_FILE_NAME = "DNSCache";
	/**
	 * IOExceptions counted since the last diagnosis start or cleanIOException.
	 */
	private Vector<IOExceptionRecord> iOExceptionRecords = new Vector<IOExceptionRecord>();
	
	private String mPingURL = "www.baidu.com";
	/**
	 * Set when a ping starts and cleared only by the traceroute listener; while set, new I/O
	 * failures are logged but start no new diagnosis.
	 */
	private boolean mIsDiagnosising; 	// 是否正在诊断
	private long mDiagnosisBeginTime;
	
	private TracerouteWithPing mTracerouteWithPing;
	private PingTask mPingTask;
	
	/**
	 * 1 or 0 from the ping, held until the traceroute finishes and both go into one log line.
	 */
	private int mPingBaiduSuccess;
	private String mCurDiagnosisHostName;
	
	/**
	 * Diagnosis
	 */
	private PingTask.OnPingResultListener mOnPingResultListener = new PingTask.OnPingResultListener() {
		
		@Override
		public void pingSuccess(boolean result) {
			mPingBaiduSuccess = result ? 1 : 0;
			// The ping result starts the traceroute, so the two always run in this order against
			// mCurDiagnosisHostName.
			mTracerouteWithPing = new TracerouteWithPing();
			try {
				mTracerouteWithPing.setOnTracerouteResultListener(mOnTracerouteResultListener);
				mTracerouteWithPing.executeTraceroute(mCurDiagnosisHostName, mMaxTtl);
			} catch (CMDRunningException e) {
				e.printStackTrace();
			}
		}
	};
	
	private TracerouteWithPing.OnTracerouteResultListener mOnTracerouteResultListener = new TracerouteWithPing.OnTracerouteResultListener() {
		
		@Override
		public void tracerouteSuccess(boolean result, String cmdResult) {
			// Measured from mDiagnosisBeginTime, so it covers both the ping and the traceroute.
			int duration = (int) (TimeUtils2.nowMillis() - mDiagnosisBeginTime);
			String log = NetExceptionTextGenerator.generateNetDiagnosis(
					mPingBaiduSuccess, cmdResult, duration);
			DriverLog.writeNetExceptionLog(log);
			mIsDiagnosising = false;
		}
	};
	
	/**
	 * Traces a fixed host without pinging first; it shares the normal listener, so it also writes
	 * a diagnosis line, with a stale ping value, and clears the flag.
	 */
	public void testTraceroutePing() {
		mTracerouteWithPing = new TracerouteWithPing();
		try {
			mTracerouteWithPing.setOnTracerouteResultListener(mOnTracerouteResultListener);
			DriverLog.logInfo("TraceroutePing","begin:"+mCurDiagnosisHostName);
			mTracerouteWithPing.executeTraceroute("api.rideshare.example", mMaxTtl);
		} catch (CMDRunningException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts the full ping-then-traceroute chain; the traceroute target is whatever
	 * mCurDiagnosisHostName last held, or null if no diagnosis has run.
	 */
	public void testPing() {
		mPingTask = new PingTask();
		try {
			mPingTask.setOnPingResultListener(mOnPingResultListener);
			mPingTask.beginPing("www.baidu.com");
		} catch (CMDRunningException e) {
			e.printStackTrace();
		}
	}
	
	//------------------------ExceptionHandle-----------------------------

	private static class SingletonHolder {
		/**
		 * Created on first getInstance call through class loading; the public constructor still
		 * allows other instances with separate state.
		 */
		private static final NetExceptionGatherer mInstance =
				new NetExceptionGatherer();
	}
	
	public static final NetExceptionGatherer getInstance() {
		return SingletonHolder.mInstance;
	}
	
	public NetExceptionGatherer() {
		
	}
	
	public void addException(Exception e,
			final String apiName, final String hostIp,
			final int duration,	// 时长，单位毫秒
			final String hostName) {
		// The caller returns at once; logging and counting happen later inside the posted
		// runnable.
		MainThreadHelper.post(new HandleExceptionRunnable(
				e, apiName, hostIp, duration, hostName));
	}
	
	/**
	 * 增加域名缓存，如果域名不存在，同时响应成功，则缓存
	 * @param domainName 域名
	 * @param ip 解析 ip
	 * @param connectIsSuccess 连接是否成功
	 */
	public void updateIPCache(String domainName, String ip, boolean connectIsSuccess) {
		// Also skips calls where the domain already is the IP, so literal-address hosts are never
		// cached.
		if (StringUtil.isEmpty(domainName) || StringUtil.isEmpty(ip) || domainName.equalsIgnoreCase(ip)) {
			return;
		}
		Context context = BaseApplication.getAppContext();
		// When the device is offline, a failure says nothing about the IP, so the record is left
		// unchanged.
		if (!AppUtils.haveInternet(context)) {
			return;
		}
		DNSCacheUsageRecord record = mDnsCacheHashMap.get(domainName);
		if (record != null) {
			if (record.getIp().equals(ip)) {
				if (connectIsSuccess) {
					record.setInvalidCount(0);
				} else {
					record.increaseInvalidCount();
				}
				// Uses ==, so removal happens on reaching exactly 3: fail, fail, fail goes 1, 2, 3
				// and removes; fail, success, fail goes 1, 0, 1.
				if (record.getInvalidCount() == DNS_IP_MAX_FAIL_COUNT) {
					mDnsCacheHashMap.remove(domainName);
				}
			} else {
				// A different IP replaces the cached one only on success, so a failing new IP
				// never evicts a known one.
				if (connectIsSuccess) { // 请求成功，才将ip/域名 写入dns缓存
					mDnsCacheHashMap.put(domainName, new DNSCacheUsageRecord(ip));
				}
			}
			
		} else {
			if (connectIsSuccess) { // 请求成功，才将ip/域名 写入dns缓存
				mDnsCacheHashMap.put(domainName, new DNSCacheUsageRecord(ip));
			}
		}
	}
	
	/**
	 * Returns null for an empty name or an uncached domain.
	 */
	public DNSCacheUsageRecord getDNSCacheUsageRecord(String domainName) {
		DNSCacheUsageRecord record = null;
		if (!StringUtil.isEmpty(domainName)) {
			record = mDnsCacheHashMap.get(domainName);
		}
		return record;
	}
	
	private class HandleExceptionRunnable implements Runnable {
		private Exception mException;
		private String mApiName;
		private String mHostIp;
		private int mDuration;
		private String mHostName;
		
		public HandleExceptionRunnable(Exception e,
				final String apiName, final String hostIp, final int duration,
				final String hostName) {
			mException = e;
			mApiName = apiName;
			mHostIp = hostIp;
			mDuration = duration;
			mHostName = hostName;
		}
		
		@Override
		public void run() {
			String log = null;
			if (mException instanceof IOException) {
				Context context = BaseApplication.getAppContext();
				// While offline, I/O failures are neither logged nor counted.
				if (!AppUtils.haveInternet(context)) {
					return;
				}
				long time = TimeUtils2.nowMillis();
				IOExceptionRecord record = new IOExceptionRecord(
						mApiName, time);
				iOExceptionRecords.add(record);
				int dnsServer;
				// 0 marks a name that did not resolve; anything else counts as resolved. The log
				// then gets connect 0, status -1 and parse -1.
				if (mException instanceof UnknownHostException) {
					dnsServer = 0;
				} else {
					dnsServer = 1;
				}
				log = NetExceptionTextGenerator.generateNetExceptionLog(
						mApiName, mHostIp, getLocalDnsServer(), dnsServer, 0, -1, -1,
						mDuration, mException.getMessage());
				
				DriverLog.writeNetExceptionLog(log);
				
				// Records are added before this check, so failures during a diagnosis still count
				// until the next trigger clears them.
				if (mIsDiagnosising) {
					return;
				}
				
				// 只要IO状态存在，且大于2个的时候，就开启网络诊断
				if (iOExceptionRecords.size() > 2) {
					mIsDiagnosising = true;
					mDiagnosisBeginTime = TimeUtils2.nowMillis();
					mCurDiagnosisHostName = mHostName;
			        if (mPingTask == null) {
			        	mPingTask = new PingTask();
					}
			        // Cleared here, so each later diagnosis needs three fresh failures.
			        iOExceptionRecords.clear();
			        // The ping only starts when the SD card is mounted.
			        if (DeviceUtil.isSdcardMounted()) {
			        	try {
			        		mPingTask.setOnPingResultListener(mOnPingResultListener);
						    mPingTask.beginPing(mPingURL);
						} catch (CMDRunningException e2) {
							e2.printStackTrace();
						}
			        }
				}
			} else if (mException instanceof NetResponseCodeException){
				int responseCode = ((NetResponseCodeException) mException)
						.getResponseCode();
				// The server was reached: DNS and connect are 1, the status code comes from the
				// exception, and parse is -1.
				log = NetExceptionTextGenerator.generateNetExceptionLog(
						mApiName, mHostIp, getLocalDnsServer(), 1, 1, responseCode, -1,
						mDuration, mException.getMessage());
				DriverLog.writeNetExceptionLog(log);
			} else if (mException instanceof JSONException) {
				// Logged as a parse failure on a 200 response; any other exception type writes
				// nothing.
				log = NetExceptionTextGenerator.generateNetExceptionLog(
						mApiName, mHostIp, getLocalDnsServer(), 1, 1, 200, 0,
						mDuration, mException.getMessage());
				DriverLog.writeNetExceptionLog(log);
			}
			
		}
		
	}
	
	/**
	 * 
	 * 获取 本地dns server 地址，一般是路由器的内网地址
	 * 
	 * 用反射
	 * 
	 * @return 服务器 默认null
	 */
	private String getLocalDnsServer() {
		// Reads the system property net.dns1 through reflection on SystemProperties.get. Any
		// failure along the way returns null, which the log builder appends as "null".
		Class<?> spClass = null;
		String dnsServer = null;
		try {
			spClass = Class.forName("android.os.SystemProperties"); 
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		if (spClass != null) {
			Method get = null;
			try {
				get = spClass.getMethod("get",String.class);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			if (get != null) {
				try {
					dnsServer = (String) get.invoke(null, "net.dns1");
					
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}
		}
		return dnsServer;
	}
	
	/**
	 * 清除异常事件
	 */
	public void cleanIOException() {
		// Resets the failure count that triggers a diagnosis.
		iOExceptionRecords.clear();
	}

	/**
	 * diagnosis
	 */
	private static ResponseListener mUploadNetExceptionLogListener = new ResponseListener() {

		// Local logs are deleted only after a successful response; on error they stay for a later
		// upload.
		@Override
		public void onReceiveResponse(String requestUri, String serverJsonString) {
			DriverLog.deleteNetExceptionLogs();
			DriverLog.logInfo("uploadNetException", serverJsonString);
		}

		@Override
		public void onReceiveResponse(String apiFlag, byte[] imgBuf) {
		}

		@Override
		public void onReceiveError(String requestUri, BaseResponse response) {
			DriverLog.logInfo("uploadNetException", "ee");
		}

	};
	
	/**
	 * Upload the exception logs to the server
	 */
	public void uploadExceptionLog() {
		// Zipping and starting the upload run off the caller's thread; nothing is sent when the
		// zip name is empty.
		new Thread() {
			@Override
			public void run() {
				String zipName = DriverLog.zipNetExceptionLogs();
				if (!TextUtils.isEmpty(zipName)) {
					HttpRequest.doUploadNetExceptionLog(
							mUploadNetExceptionLogListener, zipName);
				}
			}
		}.start();
	}
	
	/**
	 * 保存到本地
	 */
	public void saveIPCache() {
		
		// Overwrites the private DNSCache file with the whole map.
		ObjectOutputStream out = null;
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = BaseApplication.getAppContext()
					.openFileOutput(DNS_CACHE_FILE_NAME, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			out = new ObjectOutputStream(fileOutputStream);
			out.writeObject(mDnsCacheHashMap);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 从本地读取dns cache缓存
	 */
	public void readIPCache() {
		
		// A missing file returns early and keeps the in-memory map. Read errors also keep it,
		// because the assignment runs only after readObject succeeds.
		ObjectInputStream in = null;
		FileInputStream fileInputStream = null;
		try {
			fileInputStream = BaseApplication.getAppContext()
					.openFileInput(DNS_CACHE_FILE_NAME);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return;
		}
		try {
			in = new ObjectInputStream(fileInputStream);
			mDnsCacheHashMap = (ConcurrentHashMap<String, DNSCacheUsageRecord>) in.readObject();
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
}

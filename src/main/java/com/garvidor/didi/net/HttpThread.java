/*
 * Runs one HTTP request on a worker thread and reports its outcome to a ResponseListener on the
 * main thread. The constructor saves the caller's URL and, when sequencing is requested, takes a
 * sequence number from HttpRequestManager. run() then builds the signed query string with
 * prepareUrl() and opens the connection in prepareConnection(), through a cached IP, the
 * accelerate proxy or the APN proxy. It writes any body, reads the status and the response, and
 * turns the result into a message for a main-looper Handler. That Handler's callback ignores stale
 * results, builds BaseResponse errors, or hands the same Param back to HttpRequestManager for a
 * retry; cancel() shares mLock with run() to disconnect the live connection from another thread.
 */
package com.garvidor.didi.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.albetor.sdk.proxy.Address;
import com.albetor.sdk.proxy.Proxy;
import com.garvidor.didi.base.BaseApplication;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.model.BaseResponse;
import com.garvidor.didi.net.Param.RequestType;
import com.garvidor.didi.network.diagnosis.DNSCacheUsageRecord;
import com.garvidor.didi.network.diagnosis.NetExceptionGatherer;
import com.garvidor.didi.network.diagnosis.NetResponseCodeException;
import com.garvidor.didi.util.AppUtils;
import com.garvidor.didi.util.HttpUtils;
import com.garvidor.didi.util.StringUtil;
import com.garvidor.didi.basemodule.file.TimeUtils2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each attempt is one thread. A retry passes the same Param to HttpRequestManager.retry, so the
 * retry counter, sequence number and restored URL carried in Param persist across attempts.
 */
public class HttpThread extends Thread {
    private static final String TAG = HttpThread.class.getSimpleName();

    /**
     * Used as the connect timeout for every request, but as the read timeout only for the GET-type
     * requests; POST requests get no read timeout here.
     */
    private static final int DEFAULT_TIME_OUT = 15 * 1000;

    /**
     * The Content-Type header set in prepareConnection and the part separators written in run()
     * must use the same value. Each part opens with "--" + BOUNDARY, and the body closes with "--"
     * + BOUNDARY + "--".
     */
    private static final String BOUNDARY = "--------------et567z";

    /**
     * These are Message.what codes. For MSG_TYPE_LOCAL_ERR, arg1 is -1 (no connection), -2 (I/O
     * failure with retries exhausted, or a failed byte read) or -3 (a GET_DATA body declared at
     * 500 KB or more). For MSG_TYPE_SERVER_ERR, arg1 is the HTTP status.
     */
    private static final int MSG_TYPE_LOCAL_ERR = -1;
    private static final int MSG_TYPE_SERVER_ERR = 1;
    private static final int MSG_TYPE_OK = 0;
    private static final int MSG_TYPE_RETRY = 2;

    private final Context mContext;
    private final Param mParam;
    /**
     * Held softly so that a pending request does not keep the listener alive; every use calls
     * get() and skips the callback when it returns null.
     */
    private final SoftReference<ResponseListener> mListener;
    private final Handler mHandler;
    /**
     * Volatile and guarded by mLock, because cancel() on another thread and the finally block of
     * run() both disconnect it and set it to null.
     */
    private volatile HttpURLConnection mConn = null;

    private ReentrantLock mLock = new ReentrantLock();

    private int mCurrentReconnectCount = 0;

    /**
     * Used as the api name in NetExceptionGatherer records and as the default sequencing label.
     */
    private String mApiName; // 去问号之后的url
    /**
     * This is mParam.mUrl before prepareUrl() appends the query and sig. It is copied back into
     * mParam.mUrl before a retry so that parameters are not appended twice.
     */
    private String mInitialApiName;
    /**
     * Requests that share this label are numbered by HttpRequestManager, and a result is
     * dispatched only while isNewest reports this request's number as current.
     */
    private String mCustomLabel;

    /**
     * Once the DNS cache route puts an IP in the URL, mHostName holds that IP. mInitHostName keeps
     * the original name for the Host header and as the IP cache key.
     */
    private String mHostName;
    private String mInitHostName;

    /**
     * Recomputed in prepareConnection from AccelerateManager; it also decides whether success and
     * failure update the IP cache.
     */
    private boolean mUseDnsCache = true; // 默认启用dns缓存 false表示用代理（加速）
    private long mStartTime = 0;
    /**
     * Written on the worker before the OK message is posted and read in the callback on the main
     * thread.
     */
    private String mIPAddress; // 完成请求时请求域名对应的ip

    /**
     * filter() runs first, and the URL is recorded before anything else. Only mApiName loses its
     * trailing '?', so mParam.mUrl keeps it for prepareUrl() to append to.
     */
    public HttpThread(ResponseListener listener, Param param) {
        mListener = new SoftReference<ResponseListener>(listener);
        mParam = param;
        mParam.filter();
        mInitialApiName = mParam.mUrl; // 记录初始url
        mApiName = mParam.mUrl;
        delQuestionMark(); // 这里去掉问号 因此之前已经存储了initialApiName
        if (!StringUtil.isEmpty(mParam.mCustomLabel)) {
            mCustomLabel = mParam.mCustomLabel;
        } else {
            mCustomLabel = mApiName;
        }
        // The constructor treats a retry count of -1 as a first attempt (run() increments it
        // before the first request), so only the first attempt takes a sequence number and a retry
        // keeps the one it already has.
        if (mParam.mNeedSequency && mParam.mCurrentRetryCount == -1) {
            mParam.mSequency = HttpRequestManager.getInstance().updateApiNameSequency(mCustomLabel);
        }
        mContext = BaseApplication.getAppContext();
        // Binding to the main looper makes mCallback run on the UI thread, so listener callbacks
        // and retries are started from there.
        mHandler = new Handler(mContext.getMainLooper(), mCallback); // 回调在主线程执行
    }

    /**
     * When sequencing is on and this request is no longer the newest for its label, every message
     * is dropped, including errors and retry requests.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 如果 不需要比较 或者是 最新的 才操作
            if (!mParam.mNeedSequency || HttpRequestManager.getInstance().isNewest(mCustomLabel, mParam.mSequency)) {
                switch (msg.what) {
                    case MSG_TYPE_OK:
                        // Only the DNS cache route records the resolved IP as good; on the proxy
                        // route mIPAddress is resolved but not cached.
                        if (mUseDnsCache) {
                            NetExceptionGatherer.getInstance().updateIPCache(mInitHostName, mIPAddress, true);
                        }

                        // onNetworkOk is reported for every dispatched success, even if the
                        // listener has already been collected.
                        AccelerateManager am = AccelerateManager.getInstance();
                        am.onNetworkOk();

                        if (mListener != null) {
                            // GET, POST and POST_FILE deliver a String, and the two GET_DATA types
                            // deliver a byte[]. Each cast must match what run() placed in msg.obj
                            // for that type.
                            if (mParam.mType == RequestType.REQUEST_TYPE_GET) {
                                NetExceptionGatherer.getInstance().cleanIOException();
                                if (mListener != null) {
                                    ResponseListener l = mListener.get();
                                    if (l != null) {
                                        l.onReceiveResponse(mParam.mId, (String) msg.obj);
                                    }
                                }
                            } else if (mParam.mType == RequestType.REQUEST_TYPE_GET_DATA) {
                                NetExceptionGatherer.getInstance().cleanIOException();
                                if (mListener != null) {
                                    ResponseListener l = mListener.get();
                                    if (l != null) {
                                        l.onReceiveResponse(mParam.mId, (byte[]) msg.obj);
                                    }
                                }
                            } else if (mParam.mType == RequestType.REQUEST_TYPE_SIMPLE_GET_DATA) {
                                NetExceptionGatherer.getInstance().cleanIOException();
                                if (mListener != null) {
                                    ResponseListener l = mListener.get();
                                    if (l != null) {
                                        l.onReceiveResponse(mParam.mId, (byte[]) msg.obj);
                                    }
                                }
                            } else if (mParam.mType == RequestType.REQUEST_TYPE_POST) {
                                NetExceptionGatherer.getInstance().cleanIOException();
                                if (mListener != null) {
                                    ResponseListener l = mListener.get();
                                    if (l != null) {
                                        l.onReceiveResponse(mParam.mId, (String) msg.obj);
                                    }
                                }
                            } else if (mParam.mType == RequestType.REQUEST_TYPE_POST_FILE) {
                                NetExceptionGatherer.getInstance().cleanIOException();
                                if (mListener != null) {
                                    ResponseListener l = mListener.get();
                                    if (l != null) {
                                        l.onReceiveResponse(mParam.mId, (String) msg.obj);
                                    }
                                }
                            }
                        }
                        break;
                    case MSG_TYPE_LOCAL_ERR:
                        // Each arg1 maps to the same error code and a localized message; only -2
                        // also carries the Param's mark bundle.
                        BaseResponse r = null;
                        if (msg.arg1 == -1) {
                            r = new BaseResponse();
                            r.mErrCode = -1;
                            r.mErrMsg = mContext.getString(R.string.local_err_1);
                        } else if (msg.arg1 == -2) {
                            r = new BaseResponse();
                            r.mErrCode = -2;
                            r.mErrMsg = mContext.getString(R.string.local_err_2);
                            r.mMarkParamBundle = mParam.mMarkBundle;
                        } else if (msg.arg1 == -3) {
                            r = new BaseResponse();
                            r.mErrCode = -3;
                            r.mErrMsg = mContext.getString(R.string.local_err_3);
                        }
                        if (mListener != null) {
                            ResponseListener l = mListener.get();
                            if (l != null) {
                                l.onReceiveError(mParam.mId, r);
                            }
                        }
                        break;
                    case MSG_TYPE_SERVER_ERR:
                        BaseResponse r1;
                        // A positive arg1 is the HTTP status; for example, 404 yields mErrCode 404
                        // with "404" inserted into the server_err_code text. Any other value is
                        // reported as local error -2.
                        if (msg.arg1 > 0) {
                            r1 = new BaseResponse();
                            r1.mErrCode = msg.arg1;
                            r1.mErrMsg = mContext.getString(R.string.server_err_code, msg.arg1 + "");
                        } else {
                            // other exception
                            r1 = new BaseResponse();
                            r1.mErrCode = -2;
                            r1.mErrMsg = mContext.getString(R.string.local_err_2);
                        }
                        if (mListener != null) {
                            ResponseListener l = mListener.get();
                            if (l != null) {
                                l.onReceiveError(mParam.mId, r1);
                            }
                        }
                        break;
                    case MSG_TYPE_RETRY:
                        /*
                         * 重试时使用之前储存的初始URL
                         */
                        mParam.mUrl = mInitialApiName;
                        // mParam.mUrl has to be restored first because it holds the URL with query
                        // and sig appended. The listener is unwrapped here and can be null if it
                        // has been collected.
                        HttpRequestManager.getInstance().retry(mListener.get(), mParam);
                        break;
                }
            }
            // Returning true marks every message as handled, including the ones dropped as stale.
            return true;
        }
    };

    /**
     * Taking mLock keeps this from racing the disconnect in run()'s finally block. run() releases
     * the lock before any network I/O, so cancel() can acquire it while a request is in progress.
     */
    public void cancel() {
        mLock.lock();
        if (mConn != null) {
            mConn.disconnect();
            mConn = null;
        }
        mLock.unlock();
    }

    /**
     * Removes a single trailing '?', so "…/api?" becomes "…/api"; a '?' anywhere else in the URL
     * is kept.
     */
    private void delQuestionMark() {
        if (!StringUtil.isEmpty(mApiName) && mApiName.endsWith("?")) {
            mApiName = mApiName.substring(0, mApiName.length() - 1);
        }
    }

    /**
     * Builds the final URL, chooses a route, and sets the method and headers. It returns null if
     * the URL is malformed or opening fails, and run() reports that as local error -1.
     */
    private HttpURLConnection prepareConnection() {
        // The overwrite stores the full signed URL in Param, which is why the retry path restores
        // mInitialApiName first.
        mParam.mUrl = prepareUrl();
        HttpURLConnection conn = null;
        try {
            String urlString = mParam.mUrl.trim();
            URL url = new URL(urlString);
            mHostName = url.getHost();
            mInitHostName = mHostName;

            AccelerateManager am = AccelerateManager.getInstance();
            // The proxy route is used only when acceleration is active and shouldDoAccelerate()
            // agrees; in every other case the DNS cache route is used.
            if (am.startAccelerate()) {
                if (am.shouldDoAccelerate()) {
                    mUseDnsCache = false;
                }
                else {
                    mUseDnsCache = true;
                }
            }
            else {
                mUseDnsCache = true;
            }

            if (mUseDnsCache) {
                String ip = null;
                NetExceptionGatherer gather = NetExceptionGatherer.getInstance();
                // With no cache record, ip stays null and the URL keeps its host name, so ordinary
                // system resolution applies.
                DNSCacheUsageRecord record = gather.getDNSCacheUsageRecord(mHostName);
                // 先找到缓存对应的ip
                if (record != null) {
                    // 如果最近dns解析过，就直接使用缓存上的ip，省去一次域名解析的时间
                    if (record.isRecentlyDNS()) {
                        ip = record.getIp();
                    }
                    else {
                        // A successful fresh lookup refreshes the record's DNS time; an empty
                        // result falls back to the IP already in the record.
                        ip = AppUtils.getHostIpByHostName(mHostName);
                        if (StringUtil.isEmpty(ip)) {
                            ip = record.getIp();
                        }
                        else {
                            record.updateLatestDNSTime();
                        }
                    }
                }
                // 有可用ip时用ip替换url中的域名
                if (!StringUtil.isEmpty(ip)) {
                    // String.replace swaps every occurrence of the host name, including any in the
                    // path or query. mHostName then holds the IP that was used, which the failure
                    // path reports to the IP cache.
                    urlString = urlString.replace(mHostName, ip);
                    url = new URL(urlString);
                    mHostName = ip;
                }
            }

            DriverLog.logInfo("url", urlString);
            DriverLog.logNet("mUseDnsCache:" + mUseDnsCache + " url:" + urlString);
            if (!mUseDnsCache) {
                // On the accelerated route, the SDK proxy address is used when one exists.
                // Otherwise it falls back, like the DNS cache route, to the APN proxy or to a
                // direct connection.
                Address address = Proxy.getAddress();
                if (address != null) {
                    String host = address.getHost();
                    int port = address.getPort();

                    java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, new InetSocketAddress(host, port));
                    conn = (HttpURLConnection) url.openConnection(proxy);
                }
                else {
                    java.net.Proxy proxy = HttpUtils.getApnProxy(mContext);
                    if (proxy != null) {
                        conn = (HttpURLConnection) url.openConnection(proxy);
                    }
                    else {
                        conn = (HttpURLConnection) url.openConnection();
                    }
                }
            }
            else {
                java.net.Proxy proxy = HttpUtils.getApnProxy(mContext);
                if (proxy != null) {
                    conn = (HttpURLConnection) url.openConnection(proxy);
                }
                else {
                    conn = (HttpURLConnection) url.openConnection();
                }
            }

            conn.setRequestProperty("Connection", "Keep-Alive");

            conn.setConnectTimeout(DEFAULT_TIME_OUT);
            conn.setRequestProperty("User-Agent", "");
            // The URL may carry an IP, so the Host header is set to the original name to keep the
            // server seeing the intended host.
            conn.setRequestProperty("host", mInitHostName);

            if (mParam.mType == RequestType.REQUEST_TYPE_GET || mParam.mType == RequestType.REQUEST_TYPE_GET_DATA || mParam.mType == RequestType.REQUEST_TYPE_SIMPLE_GET_DATA) {
                conn.setReadTimeout(DEFAULT_TIME_OUT);
                conn.setRequestMethod("GET");
            }
            else { // REQUEST_TYPE_POST / REQUEST_TYPE_POST_FILE
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                // Multipart is chosen for POST_FILE and for a POST that has byte data. This must
                // agree with run(), which writes a multipart body for POST only when mPostData is
                // non-empty.
                if (mParam.mType == RequestType.REQUEST_TYPE_POST_FILE || !mParam.mPostData.isEmpty()) {
                    conn.setRequestProperty("Content-Type", "Multipart/form-data;boundary=" + BOUNDARY);
                }
                else {
                    conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
                }
            }
        } 
        catch (MalformedURLException urlException) {
            urlException.printStackTrace();
            DriverLog.logNetThrowable(urlException);
        } 
        catch (IOException e) {
            e.printStackTrace();
            DriverLog.logNetThrowable(e);
        }

        return conn;
    }

    /**
     * Appends the device fields and mParamMap as query parameters, followed by sig;
     * SIMPLE_GET_DATA URLs are returned unchanged. Pairs are appended with no leading separator,
     * so mParam.mUrl must already end in '?' or '&'.
     */
    private String prepareUrl() {
        if (mParam.mType != RequestType.REQUEST_TYPE_SIMPLE_GET_DATA) {
            HashMap<String, String> tempParam;
            if (!mParam.mParamMap.isEmpty()) {
                // Cloning keeps the device fields out of mParam.mParamMap, so a retry that
                // rebuilds the URL starts again from the caller's map.
                tempParam = (HashMap<String, String>) mParam.mParamMap.clone();
            }
            else {
                tempParam = new HashMap<String, String>();
            }
            String model = AppUtils.getModel();
            String imei = AppUtils.getIMEI(mContext);
            String uuid = AppUtils.getUUID(mContext);
            String appversion = AppUtils.getCurrentVersion(mContext);
            String networkType = AppUtils.getNetworkType();
            int versionCode = AppUtils.getAppVersionCode();
            int osVer = AppUtils.getSystemVersion();

            if (!TextUtils.isEmpty(model)) {
                tempParam.put("model", model);
            }
            if (!TextUtils.isEmpty(imei)) {
                tempParam.put("imei", imei);
            }
            if (!TextUtils.isEmpty(uuid)) {
                tempParam.put("uuid", uuid);
            }
            if (!TextUtils.isEmpty(appversion)) {
                tempParam.put("appversion", appversion);
            }
            if (!TextUtils.isEmpty(networkType)) {
                tempParam.put("networkType", networkType);
            }
            // These two fields are added unconditionally, whereas the string fields above are
            // skipped when they are empty.
            tempParam.put("version_code", versionCode + "");
            tempParam.put("os", osVer + "");

            // The signature covers the query and POST parameters together, but only the query
            // parameters go into the URL; run() writes the POST values into the body.
            HashMap<String, String> tempMap = (HashMap<String, String>) tempParam.clone();
            if (!mParam.mPostMap.isEmpty()) {
                tempMap.putAll(mParam.mPostMap);
            }
            String sig = AppUtils.generateSig(tempMap);

            String url = mParam.mUrl;
            Iterator iterator = tempParam.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // Values are URL-encoded and keys are not, and HashMap iteration sets the order.
                // For example, a URL ending in "?" with a="x y" gives "…?a=x+y&…&sig=" followed by
                // the signature.
                url += key + "=" + URLEncoder.encode(tempParam.get(key)) + "&";
            }
            url += "sig=" + sig;
            return url;
        }
        else {
            return mParam.mUrl;
        }
    }

    @Override
    public void run() {
        long beginTime = TimeUtils2.nowMillis();
        // Incrementing first means the attempt count is up to date for the log tag and the give-up
        // check further down.
        mParam.mCurrentRetryCount++;
        mConn = prepareConnection();
        // The null check runs under mLock, and both branches release the lock before any network
        // I/O.
        mLock.lock();
        if (mConn == null) {
            Message message = mHandler.obtainMessage(MSG_TYPE_LOCAL_ERR);
            message.arg1 = -1;
            message.sendToTarget();
            DriverLog.logNet("创建网络连接失败!");
            mLock.unlock();
        }
        else {
            // 这个再后面会用到，但由于是同步的，这里可以提前开锁，以便后面请求过程中
            // 取消请求的地方可以尽早获得锁
            mLock.unlock();
            try {
                // A POST without byte data sends key=value pairs joined by '&'; a POST with byte
                // data sends a multipart body instead.
                if (mParam.mType == RequestType.REQUEST_TYPE_POST) {
                    if (mParam.mPostData.isEmpty()) {
                        StringBuffer sb = new StringBuffer();
                        Iterator<Entry<String, String>> it = mParam.mPostMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Entry<String, String> entry = it.next();
                            sb.append(entry.getKey() + "=" + URLEncoder.encode(entry.getValue()) + "&");
                        }
                        DataOutputStream out = new DataOutputStream(mConn.getOutputStream());
                        // 去掉末尾的"&"
                        out.writeBytes(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
                        out.flush();
                        out.close();
                    }
                    else {
                        DataOutputStream out = new DataOutputStream(mConn.getOutputStream());
                        // 表单的属性参数
                        Iterator<Entry<String, String>> it = mParam.mPostMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Entry<String, String> entry = it.next();
                            out.writeBytes("--" + BOUNDARY + "\r\n");
                            out.writeBytes("Content-Disposition: form-data; name=\"" + URLEncoder.encode(entry.getKey()) + "\"\r\n\r\n");
                            // Field values are written as UTF-8 bytes; only the field names are
                            // URL-encoded.
                            out.write((entry.getValue() + "\r\n").getBytes("UTF-8"));
                        }
                        // 发送文件图片数据
                        if (!mParam.mPostData.isEmpty()) {
                            Iterator<String> it2 = mParam.mPostData.keySet().iterator();
                            while (it2.hasNext()) {
                                String k = it2.next();
                                byte[] bytes = mParam.mPostData.get(k);
                                out.writeBytes("--" + BOUNDARY + "\r\n");
                                // Each byte entry becomes a part named after its map key with a
                                // fixed filename. The key is not URL-encoded, and writeBytes keeps
                                // only the low byte of each char.
                                out.writeBytes("Content-Disposition: form-data; name=\"" + k + "\"; filename=\"byteData\"\r\n");
                                out.writeBytes("Content-Type: application/x-www-form-urlencoded\r\n\r\n");
                                out.write(bytes);
                                out.writeBytes("\r\n");
                            }
                        }
                        // 结束byte数据流
                        out.writeBytes("--" + BOUNDARY + "--" + "\r\n");
                        out.flush();
                        out.close();
                    }
                }
                else if (mParam.mType == RequestType.REQUEST_TYPE_POST_FILE) {
                    // Text fields are built into one string and written with the platform default
                    // charset. The file then follows as a part named __x_log.
                    StringBuffer sb = new StringBuffer();
                    Iterator<Entry<String, String>> it = mParam.mPostMap.entrySet().iterator();
                    while (it.hasNext()) {
                        Entry<String, String> entry = it.next();
                        sb.append("--");
                        sb.append(BOUNDARY);
                        sb.append("\r\n");
                        sb.append("Content-Disposition: form-data; name=\"" + URLEncoder.encode(entry.getKey()) + "\"\r\n\r\n");
                        sb.append(entry.getValue());
                        sb.append("\r\n");
                    }
                    DataOutputStream outStream = new DataOutputStream(mConn.getOutputStream());
                    outStream.write(sb.toString().getBytes());

                    // The whole file is read into memory before any of it is written.
                    byte[] bytes = HttpUtils.readFileBytes(mParam.mFile);
                    StringBuilder split = new StringBuilder();
                    split.append("--");
                    split.append(BOUNDARY);
                    split.append("\r\n");
                    split.append("Content-Disposition: form-data;name=\"__x_log\";filename=\"android.log\"\r\n");
                    split.append("Content-Type: Multipart/form-data\r\n\r\n");
                    outStream.write(split.toString().getBytes());
                    outStream.write(bytes, 0, bytes.length);

                    outStream.write("\r\n".getBytes());
                    byte[] end_data = ("--" + BOUNDARY + "--\r\n").getBytes();// 数据结束标志
                    outStream.write(end_data);
                    outStream.flush();
                    outStream.close();
                }

                // mStartTime is taken after the body is written, so the time given to doStatistics
                // covers the wait for the status, not the upload.
                mStartTime = TimeUtils2.nowMillis();
                mConn.connect();

                int code = mConn.getResponseCode();
                AccelerateManager am = AccelerateManager.getInstance();
                if (am.startAccelerate()) {
                    long time = TimeUtils2.nowMillis() - mStartTime;
                    // Passes whether the proxy route was used, along with the elapsed
                    // milliseconds.
                    am.doStatistics(!mUseDnsCache, time);
                }
                DriverLog.logNet("code:" + code + "|id:" + mParam.mId + "|url:" + mParam.mUrl);
                DriverLog.writeAppLog("code:" + code + "|id:" + mParam.mId + "|url:" + mParam.mUrl);
                // Only 200 counts as success; any other status, including other 2xx codes, goes to
                // the server error branch.
                if (code == HttpURLConnection.HTTP_OK) {

                    // On the DNS cache route mHostName may already be an IP at this point.
                    mIPAddress = AppUtils.getHostIpByHostName(mHostName);
                    Message message;
                    String content;
                    switch (mParam.mType) {
                        case REQUEST_TYPE_GET_DATA:
                        case REQUEST_TYPE_SIMPLE_GET_DATA:
                            int len = mConn.getContentLength();
                            DriverLog.logNet("len:" + len + "|id:" + mParam.mId + "|url:" + mParam.mUrl);
                            // The declared Content-Length is checked before anything is read. 500
                            // * 1024 = 512000 bytes or more is refused with local error -3. An
                            // unknown length (-1) passes, which leaves the limit to
                            // readToByteLimit500K.
                            if (len >= 500 * 1024) {
                                message = mHandler.obtainMessage(MSG_TYPE_LOCAL_ERR);
                                message.arg1 = -3;
                                message.sendToTarget();
                            }
                            else {
                                message = mHandler.obtainMessage(MSG_TYPE_OK);
                                try {
                                    // If the read fails here, local error -2 is sent to the
                                    // listener.
                                    message.obj = HttpUtils.readToByteLimit500K(mConn.getInputStream());
                                    message.sendToTarget();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    DriverLog.logNetThrowable(e);
                                    message = mHandler.obtainMessage(MSG_TYPE_LOCAL_ERR);
                                    message.arg1 = -2;
                                    message.sendToTarget();
                                }
                            }
                            break;
                        default:
                            if (mParam.mType == RequestType.REQUEST_TYPE_POST) {
                                content = HttpUtils.read(mConn.getInputStream());
                                message = mHandler.obtainMessage(MSG_TYPE_OK);
                                message.obj = content;
                                message.sendToTarget();
                            }
                            else if (mParam.mType == RequestType.REQUEST_TYPE_POST_FILE) {
                                content = HttpUtils.read(mConn.getInputStream());
                                message = mHandler.obtainMessage(MSG_TYPE_OK);
                                message.obj = content;
                                message.sendToTarget();
                            }
                            else { // 兼容旧的api jSONObject异常时的处理逻辑
                                content = HttpUtils.read(mConn.getInputStream());
                                message = mHandler.obtainMessage(MSG_TYPE_OK);
                                message.obj = content;

                                // url为空或是"onlinelog"接口时不需要检测是否为json结构
                                if (TextUtils.isEmpty(mParam.mUrl) || mParam.mUrl.contains("onlinelog")) {
                                    message.sendToTarget();
                                    // Returning here skips the JSON check, but the finally block
                                    // still disconnects.
                                    return;
                                }

                                // 检测是否为正确的json结构，不是则记录异常，结果仍然回调
                                try {
                                    // The parsed object is discarded. Besides the exception
                                    // record, a failed parse also counts as a network error for
                                    // AccelerateManager.
                                    new JSONObject(content);
                                } catch (JSONException e) {
                                    // The duration runs from beginTime, so it includes URL and
                                    // connection setup.
                                    int duration = (int) (TimeUtils2.nowMillis() - beginTime);
                                    String ip = AppUtils.getHostIpByHostName(mConn.getURL().getHost());

                                    NetExceptionGatherer.getInstance().addException(e, mApiName, ip, duration, mHostName);
                                    am.onNetworkErr();
                                    DriverLog.logError(content);
                                    e.printStackTrace();
                                    DriverLog.logNetThrowable(content, e);
                                }
                                message.sendToTarget();
                            }
                            break;
                    }

                }
                else {
                    // A non-200 status is recorded as a NetResponseCodeException and counted as a
                    // network error before the listener receives the code; this path never posts a
                    // retry.
                    Message message = mHandler.obtainMessage(MSG_TYPE_SERVER_ERR);
                    message.arg1 = code;
                    
                    int duration = (int) (TimeUtils2.nowMillis() - beginTime);
                    String ip = AppUtils.getHostIpByHostName(mConn.getURL().getHost());
                    NetResponseCodeException netResponseCodeException = new NetResponseCodeException(code);

                    NetExceptionGatherer.getInstance().addException(netResponseCodeException, mApiName, ip, duration, mHostName);
                    am.onNetworkErr();
                    
                    message.sendToTarget();
                }
            } 
            catch (IOException e) {
                // This catch covers failures during the body write, connect, status and response
                // reads. The first attempt logs normally, and later attempts log under the
                // "httpRetry" tag.
                e.printStackTrace();
                if (mParam.mCurrentRetryCount < 1) {
                    DriverLog.logNetThrowable(e);
                }
                else {
                    DriverLog.logNetThrowable2("httpRetry", e);
                }
                
                int duration = (int) (TimeUtils2.nowMillis() - beginTime);
                String ip = AppUtils.getHostIpByHostName(mHostName);

                NetExceptionGatherer.getInstance().addException(e, mApiName, ip, duration, mHostName);
                AccelerateManager.getInstance().onNetworkErr();
                // Marks the IP actually used (mHostName, which is the cached IP when it replaced
                // the host) as failing for the original host name.
                if (mUseDnsCache) {
                    NetExceptionGatherer.getInstance().updateIPCache(mInitHostName, mHostName, false);
                }

                // Gives up only when the count has reached mRetryCount and mMaxRetryTime has
                // passed. For example, with mRetryCount 2, counts 0 and 1 retry, and count 2 fails
                // if the deadline has also passed; before the deadline, retries are posted
                // whatever the count.
                if (mParam.mCurrentRetryCount >= mParam.mRetryCount && mParam.mMaxRetryTime <= TimeUtils2.nowMillis()) {
                    Message message = mHandler.obtainMessage(MSG_TYPE_LOCAL_ERR);
                    message.arg1 = -2;
                    message.sendToTarget();
                }
                else {
                    mHandler.obtainMessage(MSG_TYPE_RETRY).sendToTarget();
                }
            }
            finally {
                // Runs on every exit, including the early return. Holding mLock keeps this from
                // racing cancel(); whichever runs first sets mConn to null, so the other skips the
                // disconnect.
                mLock.lock();
                if (mConn != null) {
                    mConn.disconnect();
                    mConn = null;
                }
                mLock.unlock();
            }
        }
    }

}

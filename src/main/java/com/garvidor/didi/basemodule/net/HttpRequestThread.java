/*
 * Runs one HTTP attempt on a background thread and delivers the outcome to a ResponseCallback on
 * the main thread. The constructor saves the original URL and, for DNS-cached requests on their
 * first attempt, takes a token from RequestRateLimiter. run() then signs the parameters into the
 * query string, may swap the host for a resolved IP, writes a form or multipart body and reads the
 * response. It posts a message whose what code (0 success, 1 HTTP error, -1 local error, 2 retry)
 * selects the branch in messageCallback. DNS outcomes go back to DnsCacheManager, and retries
 * re-enter RequestRateLimiter with the same BaseParam, whose url, headerParams and retryCount
 * carry state between attempts.
 */
package com.garvidor.didi.basemodule.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garvidor.didi.basemodule.BaseModule;
import com.garvidor.didi.basemodule.BaseModuleResources;
import com.garvidor.didi.basemodule.file.DebugLog;
import com.garvidor.didi.basemodule.file.NetUtils;
import com.garvidor.didi.basemodule.file.NetworkUtils;
import com.garvidor.didi.basemodule.file.TimeUtils2;
import com.garvidor.didi.basemodule.message.MessageData;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.http.conn.util.InetAddressUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestThread extends Thread {
    private final BaseParam param;
    private final ResponseCallback callback;
    private String baseUrl;
    private String hostHeader;
    private String host;
    private String dnsServerIp;
    private String requestUrl;
    /**
     * Written by run() and cleared in its finally block. The disconnect and null-out happen under
     * connectionLock.
     */
    private volatile HttpURLConnection connection = null;
    private ReentrantLock connectionLock = new ReentrantLock();
    /**
     * Set only when the host was replaced by a looked-up IP. It stays null otherwise and is passed
     * as-is to the stats listener.
     */
    private volatile String resolvedIp;
    /**
     * Starts from param.resolveDomain. openConnection() clears it when the URL host is already a
     * literal IPv4 or IPv6 address, which also skips every DnsCacheManager report.
     */
    private volatile boolean needsDnsResolve = true;
    /**
     * True when the IP came from NetworkUtils rather than DnsCacheManager, or when no IP was found
     * at all. It is passed along with every DNS result report.
     */
    private volatile boolean usedFallbackIp = false;
    private long connectStartTime = 0;
    /**
     * Runs on the main looper, so all ResponseCallback methods are called on the main thread.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // For DNS-cached requests, a message is dropped without any callback when the limiter
            // rejects this key and token. This covers success, error and retry messages alike.
            if (
                    param.useDnsCache
                            && !RequestRateLimiter.getInstance().isAllowed(cacheKey, param.cacheToken)
            ) {
                return true;
            }

            switch (msg.what) {
                case 0:
                    // A successful attempt with a looked-up IP reports success for the original
                    // host name, using the address that run() fetched after the 200 response.
                    if (needsDnsResolve) {
                        DnsCacheManager.getInstance().reportResult(hostHeader, dnsServerIp, true, usedFallbackIp);
                    }

                    if (callback != null) {
                        // Text types (GET, POST, POST_FILE) receive the String that run() posted,
                        // and byte types (GET_DATA, SIMPLE_GET_DATA) receive the byte[]. The cast
                        // must match what run() put in msg.obj for the same type.
                        if (param.requestType == BaseParam.RequestType.REQUEST_TYPE_GET) {
                            if (callback != null) {
                                callback.onStringReceived(param.tag, (String) msg.obj);
                            }
                        } else if (param.requestType == BaseParam.RequestType.REQUEST_TYPE_GET_DATA) {
                            if (callback != null) {
                                callback.onDataReceived(param.tag, (byte[]) msg.obj);
                            }
                        } else if (param.requestType == BaseParam.RequestType.REQUEST_TYPE_SIMPLE_GET_DATA) {
                            if (callback != null) {
                                callback.onDataReceived(param.tag, (byte[]) msg.obj);
                            }
                        } else if (param.requestType == BaseParam.RequestType.REQUEST_TYPE_POST) {
                            if (callback != null) {
                                callback.onStringReceived(param.tag, (String) msg.obj);
                            }
                        } else if (param.requestType == BaseParam.RequestType.REQUEST_TYPE_POST_FILE) {
                            if (callback != null) {
                                callback.onStringReceived(param.tag, (String) msg.obj);
                            }
                        }
                    }
                    break;

                case 1:
                {
                    MessageData error = null;
                    // arg1 holds the HTTP status code, so for example 404 produces a server-error
                    // message that includes 404. A non-positive value falls back to local error
                    // -2.
                    if (msg.arg1 > 0) {
                        error = new MessageData();
                        error.code = msg.arg1;
                        error.tag = context
                                .getString(BaseModuleResources.ResourceIds.base_module_server_err_code, msg.arg1 + "");
                    } else {
                        error = new MessageData();
                        error.code = -2;
                        error.tag = context.getString(BaseModuleResources.ResourceIds.base_module_local_err_2);
                    }

                    if (callback != null) {
                        callback.onError(param.tag, error);
                    }

                    break;
                }
                case -1:
                {
                    MessageData error = null;
                    // Maps run()'s local codes: -1 means no connection could be opened, -2 means
                    // an I/O or read failure, -3 means the body was too large. Any other arg1
                    // leaves error null, and null is what gets passed to onError.
                    if (msg.arg1 == -1) {
                        error = new MessageData();
                        error.code = -1;
                        error.tag = context.getString(BaseModuleResources.ResourceIds.base_module_local_err_1);
                    } else if (msg.arg1 == -2) {
                        error = new MessageData();
                        error.code = -2;
                        error.tag = context.getString(BaseModuleResources.ResourceIds.base_module_local_err_2);
                        // Only the -2 case passes the caller's extras back with the error.
                        error.extras = param.extras;
                    } else if (msg.arg1 == -3) {
                        error = new MessageData();
                        error.code = -3;
                        error.tag = context.getString(BaseModuleResources.ResourceIds.base_module_local_err_3);
                    }

                    if (callback != null) {
                        callback.onError(param.tag, error);
                    }
                    break;
                }
                // Retry path: openConnection() had replaced param.url with the signed URL that
                // includes the query. Restoring the original keeps the next attempt from appending
                // the pairs a second time.
                case 2:
                {
                    param.url = requestUrl;
                    // The old signature is removed before the retry because signParams() signs all
                    // header params and would otherwise include the stale signature.
                    param.headerParams.remove("signature");
                    RequestRateLimiter.getInstance().execute(callback, param);
                    break;
                }
            }

            return true;
        }
    };
    /**
     * The key under which RequestRateLimiter counts requests: hostOverride when it is set,
     * otherwise the URL with any trailing "?" removed.
     */
    private String cacheKey;
    private NetLogCallback statsListener;
    private final Context context;
    private final Handler handler;

    public HttpRequestThread(ResponseCallback callback, BaseParam param) {
        this.statsListener = BaseModule.getCallback();
        this.context = BaseModule.appContext;
        this.callback = callback;
        this.param = param;
        requestUrl = this.param.url;
        baseUrl = this.param.url;
        // Both copies keep the URL as the caller gave it. requestUrl restores param.url on retry,
        // and baseUrl becomes the limiter key.
        needsDnsResolve = this.param.resolveDomain;
        stripTrailingQuestionMark();
        if (!TextUtils.isEmpty(this.param.hostOverride)) {
            cacheKey = this.param.hostOverride;
        } else {
            cacheKey = baseUrl;
        }
        // A token is taken only on the first attempt (retryCount still -1), so retries reuse the
        // token from the original request.
        if (this.param.useDnsCache && this.param.retryCount == -1) {
            this.param.cacheToken = RequestRateLimiter.getInstance()
                    .incrementCount(cacheKey);
        }
        // Built on the main looper so that run() can post results from the worker thread.
        handler = new Handler(context.getMainLooper(), messageCallback);
    }

    private void stripTrailingQuestionMark() {
        if (!TextUtils.isEmpty(baseUrl) && baseUrl.endsWith("?")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
    }

    /**
     * Returns null if the URL is malformed, and run() turns that into local error -1. Throws
     * IOException when DNS lookup finds no IP, which run() handles as a retryable failure.
     */
    private HttpURLConnection openConnection() throws IOException {
        // Overwrites param.url with the signed URL including the query. This is why a retry must
        // restore it from requestUrl.
        param.url = buildRequestUrl();
        HttpURLConnection conn = null;
        try {
            String urlStr = param.url.trim();
            URL url = new URL(urlStr);
            host = url.getHost();
            hostHeader = host;
            // A literal IP host needs no lookup, and clearing the flag also turns off the DNS
            // result reports for this attempt.
            if (needsDnsResolve && (InetAddressUtils.isIPv4Address(host) || InetAddressUtils.isIPv6Address(host))) {
                needsDnsResolve = false;
            }
            // Builds a log prefix from the body params, for example "a=1&b=2& || ". Keys starting
            // with "__x_" are left out, and there is no prefix when the body is empty.
            StringBuilder logSb = !param.bodyParams.isEmpty() ? new StringBuilder("") : null;
            for (Map.Entry<String, String> entry : param.bodyParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!key.startsWith("__x_") && logSb != null) {
                    logSb.append(key).append("=").append(value).append("&");
                }
            }
            if (logSb != null) {
                logSb.append(" || ");
            }
            if (needsDnsResolve) {
                // Tries the DNS cache first and then NetworkUtils. An IP from the second source is
                // flagged as a fallback.
                String ip = DnsCacheManager.getInstance().getIp(host);
                if (TextUtils.isEmpty(ip)) {
                    ip = NetworkUtils.resolveHostAddress(host);
                    if (!TextUtils.isEmpty(ip)) {
                        usedFallbackIp = true;
                    }
                }
                if (TextUtils.isEmpty(ip)) {
                    usedFallbackIp = true;
                    if (logSb != null) {
                        DebugLog.log("url", logSb.toString() + urlStr);
                    } else {
                        DebugLog.log("url", urlStr);
                    }
                    // With no IP the attempt cannot go on. run() catches this IOException, reports
                    // a DNS failure and decides whether to retry.
                    throw new IOException();
                } else {
                    // Connect to the resolved IP; the original host is still sent in the "host" header.
                    String ipStr = InetAddressUtils.isIPv6Address(ip) ? "[" + ip + "]" : ip;
                    // Only the first occurrence of the host text is replaced, so the path and
                    // query stay as they were. An IPv6 address is put in brackets first so the URL
                    // still parses.
                    String newUrl = urlStr.replaceFirst(host, ipStr);
                    url = new URL(newUrl);
                    host = ip;
                    resolvedIp = ip;
                    if (logSb != null) {
                        DebugLog.log("url", logSb.toString() + newUrl);
                    } else {
                        DebugLog.log("url", newUrl);
                    }
                }
            } else {
                if (logSb != null) {
                    DebugLog.log("url", logSb.toString() + urlStr);
                } else {
                    DebugLog.log("url", urlStr);
                }
            }
            // Uses the proxy that NetUtils returns for the current network if there is one,
            // otherwise a direct connection.
            Proxy proxy = NetUtils.getProxy(context);
            if (proxy != null) {
                conn = (HttpURLConnection) url.openConnection(proxy);
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setConnectTimeout(15 * 1000);
            conn.setRequestProperty("User-Agent", "");
            // hostHeader still holds the original name even after the URL host became an IP, so
            // the server sees the name it expects.
            conn.setRequestProperty("host", hostHeader);
            // Only the GET types set a 15-second read timeout. POST types get the connect timeout
            // alone.
            if (param.requestType == BaseParam.RequestType.REQUEST_TYPE_GET
                    || param.requestType == BaseParam.RequestType.REQUEST_TYPE_GET_DATA
                    || param.requestType == BaseParam.RequestType.REQUEST_TYPE_SIMPLE_GET_DATA) {
                conn.setReadTimeout(15 * 1000);
                conn.setRequestMethod("GET");
            } else {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                // A form-encoded body is used only for POST without file params. POST with files
                // and POST_FILE are sent as multipart with a fixed boundary, and run() must write
                // part delimiters that match it.
                if (param.requestType != BaseParam.RequestType.REQUEST_TYPE_POST_FILE && param.fileParams.isEmpty()) {
                    conn.setRequestProperty("Content-type",
                            "application/x-www-form-urlencoded");
                } else {
                    conn.setRequestProperty("Content-Type",
                            "multipart/form-data;boundary=--------------et567z");
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (statsListener != null) {
                statsListener.onException(-1, resolvedIp, e, param.url);
            }
        }

        return conn;
    }

    /**
     * Signs a merged copy of the header and body params; where a key appears in both, the body
     * value wins. A non-empty result is stored as the "signature" header param, so it ends up in
     * the query string.
     */
    private void signParams(BaseParam p) {
        HashMap<String, String> signMap;
        if (!p.headerParams.isEmpty()) {
            signMap = (HashMap<String, String>) p.headerParams.clone();
        } else {
            signMap = new HashMap<String, String>();
        }
        if (!p.bodyParams.isEmpty()) {
            signMap.putAll(p.bodyParams);
        }
        TimeUtils2.nowMillis();
        String signature = NetworkUtils.signParams(signMap, statsListener);
        if (!TextUtils.isEmpty(signature)) {
            p.headerParams.put("signature", signature);
        }
    }

    private String buildRequestUrl() {
        signParams(param);
        if (param.requestType != BaseParam.RequestType.REQUEST_TYPE_SIMPLE_GET_DATA) {
            HashMap<String, String> map = param.headerParams;
            String url = param.url;
            int mapLength = map.size();
            Set<String> keys = map.keySet();
            int j = 0;
            for (String key : keys) {
                // Every pair except the last is followed by "&", so the result has no trailing
                // separator.
                if (j < (mapLength - 1)) {
                    url += (key + "=" + URLEncoder.encode(map.get(key)) + "&");
                } else if (j == mapLength - 1) {
                    url += (key + "=" + URLEncoder.encode(map.get(key)));
                }
                j++;
            }
            return url;
        } else {
            return param.url;
        }
    }

    /**
     * One attempt: opening the connection, writing the body, reading the response and posting the
     * outcome. I/O failures either end in local error -2 or post a retry, depending on the attempt
     * count and timeoutTime.
     */
    @Override
    public void run() {
        long startTime = TimeUtils2.nowMillis();
        // The first attempt moves from -1 to 0, and each retry adds one more.
        param.retryCount++;
        try {
            connection = openConnection();
            connectionLock.lock();
            // A null connection means the URL was malformed. This is reported as local error -1
            // with no retry.
            if (connection == null) {
                Message msg = handler.obtainMessage(-1);
                msg.arg1 = -1;
                msg.sendToTarget();
                if (statsListener != null) {
                    statsListener.onFinish();
                }
                return;
            }
            connectionLock.unlock();
            if (param.requestType == BaseParam.RequestType.REQUEST_TYPE_POST) {
                // Form body: pairs are joined with "&" and the last "&" is dropped before writing.
                // An empty body map writes nothing.
                if (param.fileParams.isEmpty()) {
                    StringBuffer sb = new StringBuffer();
                    for (Map.Entry<String, String> entry : param.bodyParams
                            .entrySet()) {
                        sb.append(entry.getKey() + "="
                                + URLEncoder.encode(entry.getValue()) + "&");
                    }
                    DataOutputStream ds = new DataOutputStream(
                            connection.getOutputStream());
                    if (sb.length() > 0) {
                        ds.writeBytes(sb.substring(0, sb.length() - 1));
                    }
                    ds.flush();
                    ds.close();
                } else {
                    // Multipart body: each part opens with "--" plus the boundary from the
                    // Content-Type header. Text values are written as UTF-8, and the closing
                    // delimiter ends with "--".
                    DataOutputStream ds = new DataOutputStream(
                            connection.getOutputStream());
                    for (Map.Entry<String, String> entry : param.bodyParams
                            .entrySet()) {
                        ds.writeBytes("----------------et567z\r\n");
                        ds.writeBytes("Content-Disposition: form-data; name=\""
                                + entry.getKey() + "\"\r\n\r\n");
                        String value = entry.getValue();
                        if (value != null) {
                            ds.write(value.getBytes("utf-8"));
                        }
                        ds.writeBytes("\r\n");
                    }
                    if (!param.fileParams.isEmpty()) {
                        for (String key : param.fileParams.keySet()) {
                            final byte[] mData = (byte[]) param.fileParams
                                    .get(key);
                            ds.writeBytes("----------------et567z\r\n");
                            ds.writeBytes("Content-Disposition: form-data; name=\""
                                    + key
                                    + "\"; filename=\"byteData\"\r\n  \r\n\r\n");
                            ds.write(mData);
                            ds.writeBytes("\r\n");
                        }
                    }
                    ds.writeBytes("----------------et567z--\r\n");
                    ds.flush();
                    ds.close();
                }
            } else if (param.requestType == BaseParam.RequestType.REQUEST_TYPE_POST_FILE) {
                // POST_FILE body: text params become multipart parts, followed by one file part
                // named "__x_log". Its bytes are read from the path in param.baseUrl.
                StringBuffer bodyBuffer = new StringBuffer();
                for (Map.Entry<String, String> entry : param.bodyParams
                        .entrySet()) {
                    bodyBuffer
                            .append("--");
                    bodyBuffer.append("--------------et567z");
                    bodyBuffer.append("\r\n");
                    bodyBuffer
                            .append("Content-Disposition: form-data; name=\""
                                    + entry.getKey() + "\"\r\n\r\n");
                    bodyBuffer.append(entry.getValue());
                    bodyBuffer.append("\r\n");
                }

                DataOutputStream ds = new DataOutputStream(
                        connection.getOutputStream());
                ds.write(bodyBuffer.toString().getBytes());
                byte[] fileData = NetUtils.readFileBytes(param.baseUrl);
                StringBuilder bodyHeader = new StringBuilder();
                bodyHeader.append("--");
                bodyHeader.append("--------------et567z");
                bodyHeader.append("\r\n");
                bodyHeader
                        .append("Content-Disposition: form-data;name=\"__x_log\";filename=\"android.log\"\r\n");
                bodyHeader.append("Content-Type: Multipart/form-data\r\n\r\n");
                ds.write(bodyHeader.toString().getBytes());
                ds.write(fileData, 0, fileData.length);
                ds.write("\r\n".getBytes());
                ds.write("----------------et567z--\r\n".getBytes());
                ds.flush();
                ds.close();
            }

            // For POST types the body is already written at this point, which opens the connection
            // implicitly. connect() then has no further effect.
            connectStartTime = TimeUtils2.nowMillis();

            connection.connect();
            int responseCode = connection.getResponseCode();
            // Reports the status code of every completed response to the stats listener, whether
            // or not it is 200.
            if (statsListener != null) {
                statsListener.onFailureWithBody(responseCode, resolvedIp, param.tag,
                        param.url);
            }
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // host holds the looked-up IP when the host was swapped, otherwise the original
                // name. The resulting address is what the success handler reports to
                // DnsCacheManager.
                dnsServerIp = NetworkUtils.resolveHostAddress(host);

                switch (param.requestType) {
                    case REQUEST_TYPE_GET_DATA:
                    case REQUEST_TYPE_SIMPLE_GET_DATA:
                        int contentLength = connection.getContentLength();
                        if (statsListener != null) {
                            statsListener.onFailure(contentLength, param.tag, param.url);
                        }
                        // Bodies with a declared length of 512000 bytes or more are refused as
                        // local error -3. A length of -1 (unknown) passes this check.
                        if (contentLength >= 512 * 1000) {
                            Message msg = handler.obtainMessage(-1);
                            msg.arg1 = -3;
                            msg.sendToTarget();
                        } else {
                            Message msg = handler.obtainMessage(0);
                            try {
                                msg.obj = NetUtils.readStreamBytes(connection
                                        .getInputStream());
                                msg.sendToTarget();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                if (statsListener != null) {
                                    statsListener.onException(-1, resolvedIp, e1, param.url);
                                }
                                Message errMsg = handler.obtainMessage(-1);
                                errMsg.arg1 = -2;
                                errMsg.sendToTarget();
                            }
                        }
                        break;
                    case REQUEST_TYPE_POST_FILE: {
                        String responseStr = NetUtils
                                .readStreamAsString(connection.getInputStream());
                        Message msg = handler.obtainMessage(0);
                        msg.obj = responseStr;
                        msg.sendToTarget();
                        break;
                    }
                    case REQUEST_TYPE_POST: {
                        String responseStr = NetUtils
                                .readStreamAsString(connection.getInputStream());
                        Message msg = handler.obtainMessage(0);
                        msg.obj = responseStr;
                        msg.sendToTarget();
                        break;
                    }
                    default: {
                        String responseStr = NetUtils
                                .readStreamAsString(connection.getInputStream());
                        Message msg = handler.obtainMessage(0);
                        msg.obj = responseStr;
                        // The JSON parse only detects and logs bodies that are not JSON. The
                        // response string is delivered either way, and URLs containing "onlinelog"
                        // skip the check.
                        if (!TextUtils.isEmpty(param.url) && !param.url.contains("onlinelog")) {
                            try {
                                JSONObject jb = new JSONObject(responseStr);
                            } catch (JSONException e) {
                                int cost = (int) (TimeUtils2.nowMillis() - startTime);
                                String ip = NetworkUtils.resolveHostAddress(connection.getURL().getHost());
                                e.printStackTrace();
                                if (statsListener != null) {
                                    statsListener.onError(responseStr, e);
                                }
                            }
                        }
                        msg.sendToTarget();
                    }
                }
            } else {
                // A status other than 200 goes to the error callback with the code in arg1 and is
                // not retried. A DNS failure is also reported for the IP that was used.
                Message msg = handler.obtainMessage(1);
                msg.arg1 = responseCode;
                msg.sendToTarget();
                if (needsDnsResolve) {
                    DnsCacheManager.getInstance().reportResult(hostHeader, host, false, usedFallbackIp);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (statsListener != null) {
                statsListener.onException(param.retryCount, resolvedIp, e, param.url);
            }
            if (needsDnsResolve) {
                DnsCacheManager.getInstance().reportResult(hostHeader, host, false, usedFallbackIp);
            }
            // Gives up only when both limits are reached: retryCount is at least maxRetries and
            // timeoutTime has passed. With the defaults (0 and -1) the first failure ends the
            // request, while a future timeoutTime keeps retrying whatever the count.
            if ((param.retryCount >= param.maxRetries) && (param.timeoutTime <= TimeUtils2.nowMillis())) {
                Message msg = handler.obtainMessage(-1);
                msg.arg1 = -2;
                msg.sendToTarget();
            } else {
                // The retry is started from the main thread by the handler, which resets url and
                // signature before resubmitting param.
                handler.obtainMessage(2).sendToTarget();
            }

        } catch (Throwable e) {
            // Any other failure, such as a runtime exception while building the request, ends the
            // request as local error -2 with no retry and no DNS report.
            if (statsListener != null) {
                statsListener.onException(param.retryCount, resolvedIp, e, param.url);
            }
            Message msg = handler.obtainMessage(-1);
            msg.arg1 = -2;
            msg.sendToTarget();

        } finally {
            // Disconnecting under the lock and clearing the field releases the socket once per
            // attempt, whatever the outcome.
            connectionLock.lock();
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
            connectionLock.unlock();
        }
    }
}

/*
 * A static front over one JceRequestClient that sends JCE requests synchronously or
 * asynchronously. getInstance creates the manager and the client, and init must follow to give the
 * client its JceAssist, HTTP client and debug-host flag. The static send and encode methods use
 * the static client directly, so getInstance must have run once before them. The doAsyncSendJce
 * overloads forward to the matching client.send and return its JceRequestTask, while the
 * doSyncSendJce overloads return an int result code. readResponse decodes a received Package's
 * header and, when its error code is 0, its business buffer into the caller's response struct.
 */
package com.tencent.map.ama.jceutil;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.halley.scheduler.accessext.http.HttpAccessClientFactory;
import com.tencent.map.ama.protocol.sosomap.Header;
import com.tencent.map.ama.protocol.sosomap.Package;
import com.tencent.map.jceutil.BusiBufferDecoder;
import com.tencent.map.jceutil.JceRequestClient;
import com.tencent.net.NetCanceledException;
import com.tencent.net.NetDataEmptyException;
import com.tencent.net.NetLocalException;
import com.tencent.net.NetUnavailableException;
import com.tencent.net.SearchDataException;
import com.tencent.net.http.HttpCanceler;

public class JceRequestManager {

    private static JceRequestManager instance;
    /**
     * Shared by every static method here; it is assigned only in getInstance.
     */
    private static JceRequestClient  client;

    /**
     * The first call also builds the shared client; later calls return the same manager and
     * client.
     */
    public static JceRequestManager getInstance() {
        if (instance == null) {
            instance = new JceRequestManager();
            client = new JceRequestClient();
        }
        return instance;
    }

    /**
     * Must come after getInstance and before any send. It reads isDebugHost from the assist it has
     * just stored, so assist must be non-null.
     */
    public void init(JceAssist assist) {
        client.jceAssist = assist;
        client.httpClient = HttpAccessClientFactory.getHttpAccessClient();
        client.debugHost = client.jceAssist.isDebugHost();
    }

    private JceRequestManager() {

    }

    /**
     * Holds a single listener, so registering again replaces the previous one.
     */
    public void registerJceListener(JceRequestNetListener l) {
        client.netListener = l;
    }

    public static String getAPPVersion() {
        return client.getAppVersion();
    }

    /**
     * Takes the saved user id from AccountJceManager, or "0" when it is null or blank, so a saved
     * "  " is sent as "0". It encodes with UTF-8 and encode type 3, the type that readResponse
     * passes through BusiBufferDecoder on the way back.
     */
    public static Package encodePackage(final int cmdId, final String sFunctionName,
                                                 final JceStruct request) {
        String userId = AccountJceManager.getInstance().getSavedUserId();
        return client.encode(sFunctionName, (userId == null || userId.trim().length() == 0) ? "0" : userId, cmdId,
                request, "UTF-8", 3);
    }
    
    /**
     * Passes the user id, encoding and encode type through unchanged, with no lookup of the saved
     * account.
     */
    public static Package encodePackage(final String servant, final String sUserId, final int cmdId, final JceStruct request, String encodingName, int cEncodeType){
    	return client.encode(servant, sUserId, cmdId, request, encodingName, cEncodeType);
    }

    public static Package getPackage(byte[] data, String key) {
        // decodePackage is static on JceRequestClient, so this call does not touch the shared
        // client field.
        return JceRequestClient.decodePackage(data, key);
    }
    
    //根据解析结果返回错误码，无结果时返回-1
    public static int readResponse(Package pack, JceStruct rsp, String key) {
    	// decode package
        Header rspHeader = new Header();
        // The header is decoded first because its stResult decides whether the body is read at
        // all.
        rspHeader.readFrom(new JceInputStream(pack.head));
        if (rspHeader.stResult != null) {
            // Only a zero error code leads to reading the body; any other code is returned with
            // rsp left untouched by this method.
            if (rspHeader.stResult.iErrCode == 0) {
                JceInputStream jis = null;
                // With encode type 3 the business buffer goes through BusiBufferDecoder before JCE
                // reading; any other type is read as is.
                if(3 == pack.getCEncodeType()) {
                    byte[] busia = BusiBufferDecoder.decode(pack.getBusiBuff());
                    jis = new JceInputStream(busia);
                }
                else {
                    jis = new JceInputStream(pack.getBusiBuff());
                }
                getJceAssist().printLog("doSyncSendJce jis:" + jis);
                // key is applied as the string encoding used while reading rsp.
                jis.setServerEncoding(key);
                rsp.readFrom(jis);
                getJceAssist().printLog("doSyncSendJce rsp:" + rsp);
            }
            return rspHeader.stResult.iErrCode;
        }

        return -1;
    }

    /**
     * Every doAsyncSendJce overload is static synchronized on this class, so two async sends never
     * run their client.send calls at the same time.
     */
    public static synchronized JceRequestTask doAsyncSendJce(final String sFunctionName, final int cmdId,
                                                             final JceStruct request,
                                                             final JceStruct rsp,
                                                             final JceRequestListener l) {
        return client.send(sFunctionName, cmdId, request, rsp, l);
    }

    public static synchronized JceRequestTask doAsyncSendJce(final String sFunctionName, final int cmdId,
                                                             final JceStruct request,
                                                             final JceStruct rsp,
                                                             final String key,
                                                             final JceRequestListener l) {
        return client.send(sFunctionName, cmdId, request, rsp, key, l);
    }

    public static synchronized JceRequestTask doAsyncSendJce(final String sFunctionName, final int cmdId,
                                                             final JceStruct request,
                                                             final JceStruct rsp,
                                                             final Header h,
                                                             final JceRequestListener l) {
        return client.send(sFunctionName, cmdId, request, rsp, h, l);
    }

    public static synchronized JceRequestTask doAsyncSendJce(final String sFunctionName, final int cmdId,
                                                             final JceStruct request,
                                                             final JceStruct rsp,
                                                             final int iEncode,
                                                             final JceRequestListener l) {
        return client.send(sFunctionName, cmdId, request, rsp, iEncode, l);
    }

    public static synchronized JceRequestTask doAsyncSendJce(final String sFunctionName, final int cmdId,
                                                             final JceStruct request,
                                                             final JceStruct rsp,
                                                             final int iEncode,
                                                             final  Header h,
                                                             final JceRequestListener l) {
        return client.send(sFunctionName, cmdId, request, rsp, iEncode, h, l);
    }

    public static synchronized JceRequestTask doAsyncSendJce(final String servant, final String sFunctionName, final int cmdId,
                                                             final JceStruct request,
                                                             final JceStruct rsp,
                                                             final Header h,
                                                             final JceRequestListener l) {
        return client.send(servant, sFunctionName, cmdId, request, rsp, h, l);
    }

    public static synchronized JceRequestTask doAsyncSendJce(final String servant, final String sFunctionName, final int cmdId,
                                                             final JceStruct request,
                                                             final JceStruct rsp,
                                                             final JceRequestListener l) {
        return client.send(servant, sFunctionName, cmdId, request, rsp, l);
    }

    /**
     * 业务带服务名的异步发送请求
     */
    public static synchronized JceRequestTask doAsyncSendJce(final String servant, final String sFunctionName, final int cmdId,
                                                             final JceStruct request,
                                                             final JceStruct rsp,
                                                             final String key,
                                                             final JceRequestListener l) {
        return client.send(servant, sFunctionName, cmdId, request, rsp, key, l);
    }

    /**
     * 业务带服务名的异步发送请求
     */
    public static synchronized JceRequestTask doAsyncSendJce(final String sServantName,
                                                             final String sFunctionName, final int cmdId,
                                                             final JceStruct request,
                                                             final JceStruct rsp,
                                                             final String key, final Header h,
                                                             final JceRequestListener l) {

        return client.send(sServantName, sFunctionName, cmdId, request, rsp, key, h, l);
    }


    public static synchronized JceRequestTask doAsyncSendJce(final String servant,
                                                              final String sFunctionName,
                                                              final int cmdId,
                                                              final JceStruct request,
                                                              final JceStruct rsp,
                                                              final String key,
                                                              final int iEncode,
                                                              final Header h,
                                                              final JceRequestListener l){
        return client.send(servant, sFunctionName, cmdId, request, rsp, key, iEncode, h, l);
    }

    public static synchronized JceRequestTask doAsyncSendJce(final String servant,
            final String sUserId, final String sFunctionName,
            final int cmdId, final JceStruct request, final JceStruct rsp,
            final String key, final int iEncode, final  Header h,
            final JceRequestListener l) {
    	return client.send(servant, sUserId, sFunctionName, cmdId, request, rsp, key, iEncode, h, l);
    }
    

    /**
     * Sends to client.getHost() as user "0", with UTF-8, encode type 0, no header and a fresh
     * JceRequestTask; the client's int result is returned unchanged.
     */
    public static int doSyncSendJce(final String sFunctionName, final int cmdId, final JceStruct request,
                                    final JceStruct rsp) {
        return client.send(client.getHost(), sFunctionName, "0", cmdId, request, rsp, "UTF-8", 0, null, new JceRequestTask());
    }

    /**
     * The same as the four-argument form, except that the caller's uid replaces "0".
     */
    public static int doSyncSendJce(final String sFunctionName, final int cmdId, final JceStruct request,
                                    final JceStruct rsp, String uid) {
        return client.send(client.getHost(), sFunctionName, uid, cmdId, request, rsp, "UTF-8", 0, null, new JceRequestTask());
    }

    /**
     * 业务同步发送请求
     */
    public static int doSyncSendJce(final String sFunctionName, final int cmdId, final JceStruct request,
                                    final JceStruct rsp, final int iEncode) {
    	// The (Header) cast selects the sync send taking a Header instead of the async one taking
    	// a JceRequestListener, which has the same leading parameters.
    	return client.send(sFunctionName, cmdId, request, rsp, iEncode, (Header) null);
    }

    /**
     * 加入业务自定义Header的同步发送请求
     */
    public static int doSyncSendJce(final String sFunctionName, final int cmdId, final JceStruct request,
                                    final JceStruct rsp, final Header h) {
        // Like the four-argument form, but it also carries the caller's header h.
        return client.send(client.getHost(), sFunctionName, "0", cmdId, request, rsp, "UTF-8", 0, h, new JceRequestTask());
    }

    /**
     * 加入业务自定义Header的同步发送请求
     */
    public static int doSyncSendJce(final String sFunctionName, final int cmdId, final JceStruct request,
                                    final JceStruct rsp, final int iEncode, final Header h) {

        return client.send(sFunctionName, cmdId, request, rsp, iEncode, h);
    }

    /**
     * 加入业务自定义Header和自定义服务名的同步发送请求
     */
    public static int doSyncSendJce(final String servant, final String sUserId, final String sFunctionName, final int cmdId, final JceStruct request, final JceStruct rsp, final String key, final int iEncode, final Header h) {
    	JceRequestTask jceRequestTask = new JceRequestTask();
    	return client.send(servant, sUserId, sFunctionName, cmdId, request, rsp, key, iEncode, h, jceRequestTask);
    }

    /**
     * 加入业务自定义服务名的同步发送请求
     */
    public static int doSyncSendJce(String servant, String sFunctionName, int cmdId, JceStruct request, JceStruct rsp) throws Exception {
    	// Passes no canceler, so it gets the same exception mapping as the cancelable form.
    	return doSyncSendJce(servant, sFunctionName, cmdId, request, rsp, null);
    }
    
    /**
     * 加入业务自定义服务名的同步发送请求，可取消
     */
    public static int doSyncSendJce(String servant, String sFunctionName, int cmdId, JceStruct request, JceStruct rsp, final HttpCanceler canceler) throws Exception {
        // The canceler is handed to the task given to client.send; afterwards the task also
        // supplies the fail info for NetLocalException.
        JceRequestTask jceRequestTask = new JceRequestTask(canceler);
        int ret = client.send(servant, sFunctionName, "0", cmdId, request, rsp, "UTF-8", 0, null, jceRequestTask);
        // Only 0 returns normally, so this overload's return value is always 0. -15001 and -8 both
        // become NetLocalException with the task's fail info. Any code not listed, for example -1,
        // becomes a plain Exception whose message includes the code.
        switch (ret) {
        case 0:
        	return ret;
        case -15002:
            throw new NetCanceledException("HttpGetRequest error:" + ret);
        case -4:
            throw new NetUnavailableException();
        case -2:
            throw new NetDataEmptyException();
        case -15003:
            throw new SearchDataException("wrong data");
        case -15001:
        case -8:
            throw new NetLocalException(jceRequestTask.getFailInfo());
        default:
            throw new Exception("HttpGetRequest error:" + ret);
        }
    }

    /**
     * 直接同步发送请求，不解析Response
     */
    public static byte[] doSyncSendRequest(String url, String request) {
    	return client.sendRaw(url,request);
    }

    /**
     * Returns whatever init stored; AccountJceManager's getters reach the account store through
     * this call.
     */
    public static JceAssist getJceAssist() {
        return client.jceAssist;
    }

	public String getDomainFromUrl(String url) {
		return client.getDomain(url);
	}

	public int getPortFromUrl(String url) {
		return client.getPort(url);
	}

	public String getResourceFromUrl(String url, String type, int connectTag) {
		return client.getResource(url);
	}

	public int getMaxResponseDataSize() {
		// A fixed 524288, equal to 512 × 1024, for every caller.
		return 524288;
	}
}

/*
 * Builds request envelopes for the navigation route service and decodes the envelopes it returns,
 * using Jce serialization. init must run first, because every identity getter and
 * buildRequestPacket read through the stored NavContext. On the way out, buildRequestPacket fills
 * a ResponseData envelope with routing fields. It serializes a RequestHeader of device and app
 * identity into headerData and the caller's struct into bodyData. On the way back, parsePackage
 * decodes the envelope and rejects a non-zero header result code, then parseResponse decodes the
 * body into the caller's struct. Identity strings are fetched lazily and cached in fields for the
 * life of the instance.
 */
package com.tencent.tencentmap.navisdk.navigation.route;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.halley.scheduler.accessext.http.HttpAccessClient;
import com.tencent.halley.scheduler.accessext.http.HttpAccessClientFactory;

class NavRequestClient {
    private HttpAccessClient client;
    /**
     * Set only by init; until then every getter and buildRequestPacket fail with a
     * NullPointerException when they dereference it.
     */
    private NavContext callback;
    private final String charset = "UTF-8";
    /**
     * Lazily filled caches: null means not fetched yet, and a non-null value is never refreshed.
     * If the source returns null, the lookup simply repeats on the next call.
     */
    private String appVersion = null;
    private String guid = null;
    private String deviceId = null;
    private String userId = null;
    private String channel = null;
    private boolean ready = false;

    /**
     * Must be called before any other method that touches the context; it also obtains the HTTP
     * access client from the shared factory.
     */
    public void init(NavContext context) {
        callback = context;
        client = HttpAccessClientFactory.getHttpAccessClient();
        ready = callback.isDebug();
    }

    /**
     * Builds "versionName.versionCode" once and caches it; for example, name "2.3" and code 15
     * give "2.3.15". If the first package lookup throws, the result is "-1.0".
     */
    public String getAppVersion() {
        if (appVersion == null) {
            String versionName;
            int versionCode = 0;
            try {
                versionName = callback.getContext().getPackageManager().getPackageInfo(callback.getContext().getApplicationInfo().packageName, 0).versionName;
                // A second, separate lookup: if only this one throws, the already read name is
                // replaced by "-1" and the code stays 0.
                versionCode = callback.getContext().getPackageManager().getPackageInfo(callback.getContext().getApplicationInfo().packageName, 0).versionCode;
            } catch (Exception e) {
                versionName = "-1";
            }
            appVersion = versionName + "." + versionCode;
        }
        return appVersion;
    }

    private String getGuid() {
        if (guid == null) {
            // The same value is sent as both guid and appGuid in the request header.
            guid = callback.getDeviceId();
        }
        return guid;
    }

    private String getDeviceId2() {
        if (deviceId == null) {
            // Reads the telephony device id through the "phone" system service and caches it after
            // the first call.
            TelephonyManager tm = (TelephonyManager) callback.getContext().getSystemService("phone");
            deviceId = tm.getDeviceId();
        }
        return deviceId;
    }

    private String getUserId() {
        if (userId == null) {
            userId = callback.getKey();
        }
        return userId;
    }

    private String getChannel() {
        if (channel == null) {
            channel = callback.getPackageName();
        }
        return channel;
    }

    /**
     * Not cached: the current Wi-Fi connection is queried on every call, and buildRequestPacket
     * calls it only for request type 17.
     */
    private String getMacAddress2() {
        WifiManager wifiManager = (WifiManager) callback.getContext().getSystemService("wifi");
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    /**
     * Always uses module "0", UTF-8 encoding and compress type 0, as the body is not compressed.
     */
    public ResponseData buildRequest(int reqType, String funcName, JceStruct jceReqPacket) {
        // funcName becomes the envelope command, and reqType is also the value buildRequestPacket
        // checks for the type-specific header fields.
        return this.buildRequestPacket(funcName, "0", reqType, jceReqPacket, "UTF-8", 0);
    }

    /**
     * Version and seqNo are fixed at 0 and reserved at "0". The same encoding is used to serialize
     * both header and body, and the receiver must decode them with a matching encoding.
     */
    public ResponseData buildRequestPacket(String command, String module, int request, JceStruct jsonRequest, String encoding, int zip) {
        ResponseData requestData = new ResponseData();
        requestData.version = 0;
        requestData.requestType = request;
        requestData.command = command;
        requestData.seqNo = 0;
        // Overwritten below by the zip argument; zip is cast to byte, so 3 stays 3 but 200 would
        // become -56.
        requestData.compressType = 0;
        requestData.reserved = "0";
        requestData.module = module;
        RequestHeader base_header = new RequestHeader();
        base_header.guid = this.getGuid();
        base_header.imei = this.getDeviceId2();
        // No separator is inserted, so release "10" yields "Android10"; platform below gets the
        // identical string.
        base_header.osVersion = "Android" + Build.VERSION.RELEASE;
        base_header.sdkVersion = "1.0.35";
        base_header.productId = callback.getPackageName();
        base_header.networkType = NetworkUtil.getNetworkType(callback);
        base_header.userId = this.getUserId();
        base_header.appGuid = this.getGuid();
        base_header.platform = "Android" + Build.VERSION.RELEASE;
        base_header.channel = this.getChannel();
        base_header.appVersion = this.getAppVersion();
        base_header.model = Build.MODEL;

        // Only types 10 and 17 set extraInfo; for every other type it keeps RequestHeader's
        // default.
        if (request == 10) {
            // request type 10 carries a timestamp and the app version
            base_header.timestamp = System.currentTimeMillis();
            // Uses the context's own app version, not the "name.code" string cached by
            // getAppVersion above.
            if (callback.getAppVersion() != null) {
                base_header.extraInfo = callback.getAppVersion();
            } else {
                base_header.extraInfo = "";
            }
        } else if (request == 17) {
            // request type 17 carries the Wi-Fi MAC address
            base_header.extraInfo = this.getMacAddress2();
        }
        requestData.compressType = (byte) zip;
        // Header and body are stored as opaque byte arrays, so the receiver decodes them in a
        // second pass, as parsePackage and parseResponse do.
        requestData.headerData = base_header.toByteArray(encoding);
        requestData.bodyData = jsonRequest.toByteArray(encoding);
        return requestData;
    }

    /**
     * 解析返回包的包头，包头返回的错误码非0, 会包解析失败
     */
    public ResponseData parsePackage(byte[] bufferData, String encoding) throws Exception {
        // Decodes in two stages: the outer envelope with the given server encoding, then the
        // RequestHeader held in its headerData.
        try {
            ResponseData responsePacket = new ResponseData();
            JceInputStream i = new JceInputStream(bufferData);
            i.setServerEncoding(encoding);
            responsePacket.readFrom(i);
            byte[] rsp = responsePacket.headerData;
            JceInputStream jceStream2 = new JceInputStream(rsp);
            RequestHeader header = new RequestHeader();
            header.readFrom(jceStream2);
            // Result code 0 returns the whole envelope for parseResponse; any other code becomes
            // an exception carrying the code and message. Every failure is printed and then
            // rethrown unchanged.
            if (header != null && header.result.code == 0) {
                return responsePacket;
            } else {
                throw new Exception("getPackage Header error:" + header.result.code + ", " + header.result.message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 解析返回的包体
     */
    public int parseResponse(ResponseData responsePacket, JceStruct jceRspPacket, String encoding) {
        // Decodes the header again from the envelope and returns its result code. It returns -1
        // only when the header has no result. On a non-zero code, jceRspPacket is left untouched.
        RequestHeader header = new RequestHeader();
        byte[] rsp = responsePacket.headerData;
        JceInputStream jceStream2 = new JceInputStream(rsp);
        header.readFrom(jceStream2);

        if (header != null && header.result != null) {
            if (header.result.code == 0) {
                JceInputStream jceStream;
                // compressType 3 routes the body through Decompressor.inflate. Any other value,
                // including the 0 set by buildRequestPacket for buildRequest, is read as-is.
                if (3 == responsePacket.compressType) {
                    jceStream = new JceInputStream(Decompressor.inflate(responsePacket.getBodyData()));
                } else {
                    jceStream = new JceInputStream(responsePacket.getBodyData());
                }
                // Passes a text trace of the input stream, and after decoding of the filled
                // response, to the context's setToken.
                callback.setToken("doSyncSendJce jis:" + jceStream);

                jceStream.setServerEncoding(encoding);
                jceRspPacket.readFrom(jceStream);

                callback.setToken("doSyncSendJce rsp:" + jceRspPacket);
            }
            return header.result.code;
        }
        return -1;
    }
}

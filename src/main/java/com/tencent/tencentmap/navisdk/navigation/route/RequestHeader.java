package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The JCE header of a route packet: the device and app fields of a request, and the result
 * (code 0 is success) of a reply.
 */
public final class RequestHeader extends JceStruct {
    public String guid = "";
    public String imei = "";
    public String osVersion = "";
    public String sdkVersion = "";
    public String productId = "";
    public String networkType = "";
    public String userId = "";
    public String appGuid = "";
    public String platform = "";
    public String channel = "";
    public String appVersion = "";
    public String model = "";
    public long timestamp;
    public String extraInfo = "";
    public Result result;

    /** The reply's outcome. */
    public static final class Result extends JceStruct {
        public int code;
        public String message = "";

        public Result() {
        }

        public Result(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public void writeTo(JceOutputStream os) {
            os.write(code, 0);
            if (message != null) os.write(message, 1);
        }

        @Override
        public void readFrom(JceInputStream is) {
            code = is.read(code, 0, false);
            message = is.readString(1, false);
        }
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (guid != null) os.write(guid, 0);
        if (imei != null) os.write(imei, 1);
        if (osVersion != null) os.write(osVersion, 2);
        if (sdkVersion != null) os.write(sdkVersion, 3);
        if (productId != null) os.write(productId, 4);
        if (networkType != null) os.write(networkType, 5);
        if (userId != null) os.write(userId, 6);
        if (appGuid != null) os.write(appGuid, 7);
        if (platform != null) os.write(platform, 8);
        if (channel != null) os.write(channel, 9);
        if (appVersion != null) os.write(appVersion, 10);
        if (model != null) os.write(model, 11);
        os.write(timestamp, 12);
        if (extraInfo != null) os.write(extraInfo, 13);
        if (result != null) os.write(result, 14);
    }

    @Override
    public void readFrom(JceInputStream is) {
        guid = is.readString(0, false);
        imei = is.readString(1, false);
        osVersion = is.readString(2, false);
        sdkVersion = is.readString(3, false);
        productId = is.readString(4, false);
        networkType = is.readString(5, false);
        userId = is.readString(6, false);
        appGuid = is.readString(7, false);
        platform = is.readString(8, false);
        channel = is.readString(9, false);
        appVersion = is.readString(10, false);
        model = is.readString(11, false);
        timestamp = is.read(timestamp, 12, false);
        extraInfo = is.readString(13, false);
        result = (Result) is.read(new Result(), 14, false);
    }
}

package com.tencent.tencentmap.navisdk.navigation.route;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The outer packet of a route request or reply: the command, the JCE header bytes and the body
 * bytes (deflated when compressType is 3).
 */
public final class ResponseData extends JceStruct {
    public int version;
    public int requestType;
    public String command = "";
    public int seqNo;
    public byte compressType;
    public String reserved = "";
    public String module = "";
    public byte[] headerData = new byte[0];
    public byte[] bodyData = new byte[0];

    public byte[] getBodyData() {
        return bodyData;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(version, 0);
        os.write(requestType, 1);
        if (command != null) os.write(command, 2);
        os.write(seqNo, 3);
        os.write(compressType, 4);
        if (reserved != null) os.write(reserved, 5);
        if (module != null) os.write(module, 6);
        if (headerData != null) os.write(headerData, 7);
        if (bodyData != null) os.write(bodyData, 8);
    }

    @Override
    public void readFrom(JceInputStream is) {
        version = is.read(version, 0, false);
        requestType = is.read(requestType, 1, false);
        command = is.readString(2, false);
        seqNo = is.read(seqNo, 3, false);
        compressType = is.read(compressType, 4, false);
        reserved = is.readString(5, false);
        module = is.readString(6, false);
        headerData = is.read(new byte[0], 7, false);
        bodyData = is.read(new byte[0], 8, false);
    }
}

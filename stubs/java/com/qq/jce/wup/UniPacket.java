// Stand-in for the WUP runtime: a version-2 request/response packet holding named JCE values.
package com.qq.jce.wup;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Layout: a 4-byte big-endian total length, then a request packet struct (tags 1-10: version,
 * packet type, message type, request id, servant, function, buffer, timeout, context, status)
 * whose buffer is the JCE map name -> (type name -> JCE bytes of the value at tag 0).
 */
public class UniPacket {

    private static final short VERSION = 2;

    private String encodeName = "GBK";
    private int requestId;
    private String servantName = "";
    private String funcName = "";
    private HashMap<String, HashMap<String, byte[]>> data = new HashMap<String, HashMap<String, byte[]>>();

    public UniPacket() {
    }

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public <T> void put(String name, T value) {
        if (name == null || value == null) {
            throw new IllegalArgumentException("put: name and value must not be null");
        }
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(encodeName);
        os.write(value, 0);
        HashMap<String, byte[]> typed = new HashMap<String, byte[]>();
        typed.put(typeName(value), os.toByteArray());
        data.put(name, typed);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String name) {
        HashMap<String, byte[]> typed = data.get(name);
        if (typed == null || typed.isEmpty()) {
            return null;
        }
        Map.Entry<String, byte[]> e = typed.entrySet().iterator().next();
        JceInputStream is = new JceInputStream(e.getValue());
        is.setServerEncoding(encodeName);
        return (T) is.read(prototype(e.getKey()), 0, true);
    }

    public byte[] encode() {
        JceOutputStream body = new JceOutputStream(0);
        body.setServerEncoding(encodeName);
        body.write(data, 0);

        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(encodeName);
        os.write(VERSION, 1);
        os.write((byte) 0, 2);
        os.write(0, 3);
        os.write(requestId, 4);
        os.write(servantName, 5);
        os.write(funcName, 6);
        os.write(body.toByteArray(), 7);
        os.write(0, 8);
        os.write(new HashMap<String, String>(), 9);
        os.write(new HashMap<String, String>(), 10);
        byte[] packet = os.toByteArray();

        ByteBuffer out = ByteBuffer.allocate(4 + packet.length);
        out.putInt(4 + packet.length).put(packet);
        return out.array();
    }

    @SuppressWarnings("unchecked")
    public void decode(byte[] buffer) {
        if (buffer == null || buffer.length < 4) {
            throw new JceDecodeException("packet shorter than its length field");
        }
        int length = ByteBuffer.wrap(buffer).getInt();
        if (length != buffer.length) {
            throw new JceDecodeException("packet length " + length + " but " + buffer.length + " bytes");
        }
        byte[] packet = new byte[buffer.length - 4];
        System.arraycopy(buffer, 4, packet, 0, packet.length);
        JceInputStream is = new JceInputStream(packet);
        is.setServerEncoding(encodeName);
        short version = is.read((short) 0, 1, true);
        if (version != VERSION) {
            throw new JceDecodeException("unsupported packet version " + version);
        }
        requestId = is.read(0, 4, true);
        servantName = is.readString(5, true);
        funcName = is.readString(6, true);
        byte[] body = is.read(new byte[0], 7, true);

        HashMap<String, byte[]> typedTemplate = new HashMap<String, byte[]>();
        typedTemplate.put("", new byte[0]);
        HashMap<String, HashMap<String, byte[]>> template = new HashMap<String, HashMap<String, byte[]>>();
        template.put("", typedTemplate);
        JceInputStream bodyStream = new JceInputStream(body);
        bodyStream.setServerEncoding(encodeName);
        data = (HashMap<String, HashMap<String, byte[]>>) bodyStream.read(template, 0, true);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        ds.display(requestId, "requestId");
        ds.display(servantName, "servantName");
        ds.display(funcName, "funcName");
        ds.display(data.keySet(), "names");
    }

    private static String typeName(Object value) {
        if (value instanceof Integer) {
            return "int32";
        } else if (value instanceof Long) {
            return "int64";
        } else if (value instanceof String) {
            return "string";
        } else if (value instanceof JceStruct) {
            return ((JceStruct) value).className();
        }
        throw new IllegalArgumentException("no packet type for " + value.getClass().getName());
    }

    private static Object prototype(String typeName) {
        if ("int32".equals(typeName)) {
            return Integer.valueOf(0);
        } else if ("int64".equals(typeName)) {
            return Long.valueOf(0);
        } else if ("string".equals(typeName)) {
            return "";
        }
        try {
            return Class.forName(typeName).newInstance();
        } catch (Exception e) {
            throw new JceDecodeException("unknown packet type " + typeName);
        }
    }
}

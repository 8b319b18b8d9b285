// Stand-in for a repackaged commons-codec Base64: hands on to the served commons-codec.
package org.apache.commons.codec2.binary;

public class Base64 {
    public static byte[] decodeBase64(String base64) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(base64);
    }

    public static String encodeBase64String(byte[] data) {
        return org.apache.commons.codec.binary.Base64.encodeBase64String(data);
    }
}

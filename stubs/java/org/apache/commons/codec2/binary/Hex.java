// Stand-in for a repackaged commons-codec Hex: hands on to the served commons-codec.
package org.apache.commons.codec2.binary;

public class Hex {
    public static String encodeHexString(byte[] data) {
        return org.apache.commons.codec.binary.Hex.encodeHexString(data);
    }
}

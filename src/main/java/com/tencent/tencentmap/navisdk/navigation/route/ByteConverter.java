package com.tencent.tencentmap.navisdk.navigation.route;

import java.nio.charset.Charset;

/**
 * Converts the fixed-size fields of the guidance records to bytes and back (little-endian, as the
 * engine records are laid out). Strings are UTF-8, ended by the first zero byte of their slot.
 */
public class ByteConverter {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static byte[] intToBytes(int v) {
        return new byte[] {(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    public static int bytesToInt(byte[] b) {
        return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
    }

    public static byte[] floatToBytes(float v) {
        return intToBytes(Float.floatToIntBits(v));
    }

    public static float bytesToFloat(byte[] b) {
        return Float.intBitsToFloat(bytesToInt(b));
    }

    public static byte[] stringToBytes(String s) {
        return s == null ? new byte[0] : s.getBytes(UTF8);
    }

    public static String bytesToString(byte[] b) {
        int n = 0;
        while (n < b.length && b[n] != 0) n++;
        return new String(b, 0, n, UTF8);
    }
}

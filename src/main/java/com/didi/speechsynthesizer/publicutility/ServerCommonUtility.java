package com.didi.speechsynthesizer.publicutility;

import java.util.Arrays;

public class ServerCommonUtility {

    /**
     * Index of the first occurrence of pattern in data at or after from, or -1.
     */
    public static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    public static byte[] copyBytesOfRange(byte[] data, int start, int end) {
        return Arrays.copyOfRange(data, start, end);
    }

    /**
     * Puts a RIFF/WAVE header for 16 kHz 16-bit mono before the PCM data.
     */
    public static byte[] addCAFHeaderForPCMData(byte[] pcm) {
        int sampleRate = 16000;
        int byteRate = sampleRate * 2;
        byte[] out = new byte[44 + pcm.length];
        putAscii(out, 0, "RIFF");
        putInt(out, 4, 36 + pcm.length);
        putAscii(out, 8, "WAVE");
        putAscii(out, 12, "fmt ");
        putInt(out, 16, 16);
        putShort(out, 20, 1);
        putShort(out, 22, 1);
        putInt(out, 24, sampleRate);
        putInt(out, 28, byteRate);
        putShort(out, 32, 2);
        putShort(out, 34, 16);
        putAscii(out, 36, "data");
        putInt(out, 40, pcm.length);
        System.arraycopy(pcm, 0, out, 44, pcm.length);
        return out;
    }

    private static void putAscii(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }
}

package com.didi.speechsynthesizer.data;

/**
 * One piece of synthesized audio, or the error a synthesis reply carried.
 */
public class AudioChunk {
    public byte[] data;
    public int index;
    public int progress;
    public int errorNo;
    public String errorMsg;
    public String serialNumber;
}

package com.velvalia.hcicloudsdk.recorder;

/**
 * A source of recorded audio. initRecorder returns the size of the reads it prefers; read
 * returns the bytes read, 0 for none yet, -1 at the end.
 */
public interface AudioRecorderInterface {
    int initRecorder(String config);

    void startRecorder();

    int read(byte[] buffer, int offset, int length);

    void stopRecorder();

    void releaseRecorder();
}

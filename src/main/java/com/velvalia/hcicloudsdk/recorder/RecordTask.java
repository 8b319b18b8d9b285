package com.velvalia.hcicloudsdk.recorder;

/**
 * One pass of the record loop: moves what the wrapped recorder has into the buffer. Returns
 * false when the recorder reports its end.
 */
class RecordTask {
    private final BufferedAudioRecorder recorder;
    private byte[] chunk;

    RecordTask(BufferedAudioRecorder recorder) {
        this.recorder = recorder;
    }

    boolean runOnce() {
        if (chunk == null) {
            chunk = new byte[recorder.minLoadDataBufferSize > 0 ? recorder.minLoadDataBufferSize : 3200];
        }
        int n = recorder.audioRecorder.read(chunk, 0, chunk.length);
        if (n < 0) {
            return false;
        }
        if (n > 0) {
            recorder.accessBuffer(chunk, 0, n, 1);
        } else {
            try {
                Thread.sleep(10L);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return true;
    }
}

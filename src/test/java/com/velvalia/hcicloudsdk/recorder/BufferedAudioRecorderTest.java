package com.velvalia.hcicloudsdk.recorder;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BufferedAudioRecorderTest {

    /** A microphone that yields a fixed recording in 4000-byte reads, then ends. */
    static class FakeMicrophone implements AudioRecorderInterface {
        final byte[] recording;
        int position;

        FakeMicrophone(byte[] recording) {
            this.recording = recording;
        }

        @Override public int initRecorder(String config) { return 4000; }
        @Override public void startRecorder() { }
        @Override public synchronized int read(byte[] buffer, int offset, int length) {
            if (position >= recording.length) {
                return -1;
            }
            int n = Math.min(length, recording.length - position);
            System.arraycopy(recording, position, buffer, offset, n);
            position += n;
            return n;
        }
        @Override public void stopRecorder() { }
        @Override public void releaseRecorder() { }
    }

    @Test
    public void recordingLargerThanTheBufferIsReadBackWhole() throws Exception {
        byte[] recording = new byte[1200000];
        for (int i = 0; i < recording.length; i++) {
            recording[i] = (byte) (i * 31 + i / 997);
        }
        BufferedAudioRecorder recorder = new BufferedAudioRecorder(new FakeMicrophone(recording));
        recorder.initRecorder("");
        recorder.startRecorder();

        ByteArrayOutputStream read = new ByteArrayOutputStream();
        byte[] buf = new byte[7000];
        long deadline = System.currentTimeMillis() + 20000;
        while (read.size() < recording.length && System.currentTimeMillis() < deadline) {
            int n = recorder.read(buf, 0, buf.length);
            read.write(buf, 0, n);
        }
        recorder.stopRecorder();
        recorder.releaseRecorder();

        assertArrayEquals(recording, read.toByteArray());
    }
}

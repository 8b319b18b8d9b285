/*
 * Wraps another AudioRecorderInterface and sits a growable ring buffer between capture and
 * reading. initRecorder allocates a 512000-byte buffer and initializes the wrapped recorder.
 * startRecorder starts that recorder and a RecordThread built with a RecordTask on this object; it
 * asserts the buffer exists, so initRecorder must come first. read pulls bytes through
 * accessBuffer, and writeToBuffer stores data, enlarging the buffer in 512000-byte steps rather
 * than dropping bytes. Equal read and write positions mean empty. accessBuffer and releaseRecorder
 * change the positions under this object's lock.
 */
package com.velvalia.hcicloudsdk.recorder;

import com.velvalia.hcicloudsdk.common.utils.CloudAssert;
import com.velvalia.hcicloudsdk.common.utils.CloudLog;

public class BufferedAudioRecorder implements AudioRecorderInterface {
    /**
     * Null before initRecorder and after releaseRecorder; accessBuffer then reports an assertion
     * failure.
     */
    private byte[] voiceBuffer = null;
    /**
     * Unread bytes run from readPosition up to writePosition, wrapping past the end of the buffer.
     */
    private int readPosition = 0;
    private int writePosition = 0;
    /**
     * The value returned by the wrapped recorder's initRecorder; startRecorder asserts it is not
     * negative.
     */
    int minLoadDataBufferSize = 0;
    AudioRecorderInterface audioRecorder = null;
    private RecordThread recordThread = null;
    /**
     * Once true, read returns -1 without touching the buffer; initRecorder clears it.
     */
    boolean finished = false;

    public BufferedAudioRecorder(AudioRecorderInterface audioRecorder) {
        // A null wrapped recorder is rejected at once with a NullPointerException.
        if (audioRecorder == null) {
            throw new NullPointerException("\u672c\u5730AudioRecorder\u4e3a\u7a7a");
        }
        this.audioRecorder = audioRecorder;
    }

    // mode 0 reads from the ring buffer, any other mode writes to it
    final synchronized int accessBuffer(byte[] data, int offset, int length, int mode) {
        int result = 0;
        if (voiceBuffer == null) {
            CloudAssert.assertTrue("BufferedAudioRecorder", "voice buffer is not null", false);
        } else {
            result = mode == 0 ? readFromBuffer(data, offset, length) : writeToBuffer(data, length);
        }
        return result;
    }

    @Override
    public int initRecorder(String config) {
        CloudLog.i("BufferedAudioRecorder", "initRecorder() start");
        // Logs the positions left from a previous session before they are reset.
        CloudLog.v("BufferedAudioRecorder", "init revoke " + readPosition + " : " + writePosition);
        // A fresh buffer each time drops any bytes left from an earlier session.
        voiceBuffer = new byte[512000];
        minLoadDataBufferSize = audioRecorder.initRecorder(config);
        readPosition = 0;
        writePosition = 0;
        finished = false;
        CloudLog.i("BufferedAudioRecorder", "initRecorder() stop");
        return minLoadDataBufferSize;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        int count;
        if (finished) {
            count = -1;
        } else {
            count = accessBuffer(buffer, offset, length, 0);
            // Zero means the buffer is empty; the 50 ms sleep keeps a caller that polls in a loop
            // from spinning.
            if (count == 0) {
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        return count;
    }

    /**
     * Returns the number of bytes actually copied, which can be less than length, and 0 when
     * empty.
     */
    public int readFromBuffer(byte[] buffer, int offset, int length) {
        if (writePosition == readPosition) {
            length = 0;
        } else if (writePosition > readPosition) {
            // Contiguous data, e.g. read 100, write 300, length 500: it copies 200, returns 200
            // and sets readPosition to 300.
            if (writePosition - readPosition >= length) {
                System.arraycopy(voiceBuffer, readPosition, buffer, offset, length);
                readPosition += length;
            } else {
                System.arraycopy(voiceBuffer, readPosition, buffer, offset, writePosition - readPosition);
                length = writePosition - readPosition;
                readPosition = writePosition;
            }
        } else if (voiceBuffer.length - readPosition >= length) {
            System.arraycopy(voiceBuffer, readPosition, buffer, offset, length);
            readPosition += length;
            if (readPosition == voiceBuffer.length) {
                readPosition = 0;
            }
        } else if (voiceBuffer.length - readPosition + writePosition >= length) {
            System.arraycopy(voiceBuffer, readPosition, buffer, offset, voiceBuffer.length - readPosition);
            System.arraycopy(voiceBuffer, 0, buffer, offset + (voiceBuffer.length - readPosition), length - (voiceBuffer.length - readPosition));
            readPosition = length - (voiceBuffer.length - readPosition);
        } else {
            System.arraycopy(voiceBuffer, readPosition, buffer, offset, voiceBuffer.length - readPosition);
            System.arraycopy(voiceBuffer, 0, buffer, offset + (voiceBuffer.length - readPosition), writePosition);
            length = voiceBuffer.length - readPosition + writePosition;
            readPosition = writePosition;
        }
        return length;
    }

    @Override
    public void releaseRecorder() {
        CloudLog.i("BufferedAudioRecorder", "releaseRecorder() start");
        try {
            // Waits for the record thread to end before the wrapped recorder and the buffer are
            // released. An interrupted join is printed and release goes on.
            if (recordThread != null) {
                recordThread.requestStop();
                recordThread.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (this.audioRecorder != null) {
            this.audioRecorder.releaseRecorder();
        }
        // Cleared under the lock so a concurrent accessBuffer sees either the old buffer or null.
        synchronized (this) {
            voiceBuffer = null;
            readPosition = 0;
            writePosition = 0;
        }
        System.gc();
        CloudLog.i("BufferedAudioRecorder", "releaseRecorder() stop");
    }

    @Override
    public void startRecorder() {
        CloudLog.i("BufferedAudioRecorder", "startRecorder() start");
        CloudAssert.assertTrue("BufferedAudioRecorder", "mMinLoadDataBufferSize is larger than zero", minLoadDataBufferSize >= 0);
        CloudAssert.assertTrue("BufferedAudioRecorder", "voiceBuffer is not null", voiceBuffer != null);
        // The wrapped recorder is started before the record thread; priority 10 equals
        // Thread.MAX_PRIORITY.
        audioRecorder.startRecorder();
        recordThread = new RecordThread(this, new RecordTask(this));
        recordThread.setPriority(10);
        recordThread.start();
        System.currentTimeMillis();
        CloudLog.i("BufferedAudioRecorder", "startRecorder() stop");
    }

    @Override
    public void stopRecorder() {
        CloudLog.i("BufferedAudioRecorder", "stopRecorder() start");
        if (recordThread != null) {
            // Only asks the thread to stop; the join happens in releaseRecorder.
            recordThread.requestStop();
        }
        if (audioRecorder != null) {
            audioRecorder.stopRecorder();
        }
        CloudLog.i("BufferedAudioRecorder", "stopREcorder() stop");
    }

    /**
     * Returns length unchanged and does nothing for zero or negative length. Bytes are always
     * taken from data starting at index 0.
     */
    public int writeToBuffer(byte[] data, int length) {
        if (length > 0) {
            if (writePosition >= readPosition) {
                // Room up to the end of the array; reaching the end wraps writePosition to 0.
                if (voiceBuffer.length - writePosition >= length) {
                    System.arraycopy(data, 0, voiceBuffer, writePosition, length);
                    writePosition += length;
                    if (writePosition == voiceBuffer.length) {
                        writePosition = 0;
                    }
                } else if (voiceBuffer.length - writePosition + readPosition >= length) {
                    System.arraycopy(data, 0, voiceBuffer, writePosition, voiceBuffer.length - writePosition);
                    System.arraycopy(data, voiceBuffer.length - writePosition, voiceBuffer, 0, length - (voiceBuffer.length - writePosition));
                    writePosition = length - (voiceBuffer.length - writePosition);
                } else {
                    // required is unread plus new bytes. The loop picks the smallest old length
                    // plus a multiple of 512000 that is strictly larger: unread 500000 and length
                    // 20000 give 520000, so 1024000.
                    int required = writePosition - readPosition + length;
                    int newLength;
                    for (newLength = voiceBuffer.length; newLength <= required; newLength += 512000) {}
                    byte[] grown = new byte[newLength];
                    // Unread bytes move to the front, so the recursive call finds room in the
                    // first branch.
                    System.arraycopy(voiceBuffer, readPosition, grown, 0, writePosition - readPosition);
                    writePosition -= readPosition;
                    readPosition = 0;
                    voiceBuffer = grown;
                    System.gc();
                    writeToBuffer(data, length);
                }
            } else if (readPosition - writePosition >= length) {
                System.arraycopy(data, 0, voiceBuffer, writePosition, length);
                writePosition += length;
            } else {
                // required counts the tail part, the head part and the new bytes; both parts are
                // copied in order to the front of the new buffer.
                int required = voiceBuffer.length - readPosition + writePosition + length;
                int newLength;
                for (newLength = voiceBuffer.length; newLength <= required; newLength += 512000) {}
                byte[] grown = new byte[newLength];
                System.arraycopy(voiceBuffer, readPosition, grown, 0, voiceBuffer.length - readPosition);
                System.arraycopy(voiceBuffer, 0, grown, voiceBuffer.length - readPosition, writePosition);
                writePosition = voiceBuffer.length - readPosition + writePosition;
                readPosition = 0;
                voiceBuffer = grown;
                System.gc();
                writeToBuffer(data, length);
            }
            // a full buffer leaves both positions equal, so grow it to keep the data
            if (writePosition == readPosition) {
                // E.g. a 512000 buffer that filled exactly becomes 1024000 bytes with readPosition
                // 0 and writePosition 512000.
                byte[] grown = new byte[voiceBuffer.length + 512000];
                System.arraycopy(voiceBuffer, readPosition, grown, 0, voiceBuffer.length - readPosition);
                System.arraycopy(voiceBuffer, 0, grown, voiceBuffer.length - readPosition, writePosition);
                readPosition = 0;
                writePosition = voiceBuffer.length;
                voiceBuffer = grown;
                System.gc();
            }
        }
        return length;
    }
}

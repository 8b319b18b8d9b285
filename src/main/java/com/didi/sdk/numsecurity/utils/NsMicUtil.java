/*
 * Checks whether the microphone delivers audio. It records one buffer of 44.1 kHz mono 16-bit PCM
 * and looks for any non-zero byte.
 */
package com.didi.sdk.numsecurity.utils;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

public class NsMicUtil {

    static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
    static final int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
    static final int frequency = 44100;



    public static boolean checkMic() {

        // The buffer is four times the platform minimum on Samsung devices and twice the minimum
        // elsewhere.
        int multiplier = 4;
        if (!Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            multiplier = 2;
        }

        int bufferSize = AudioRecord.getMinBufferSize(frequency, channelConfiguration, audioEncoding) * multiplier;
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, frequency, channelConfiguration, audioEncoding, bufferSize);
        try {
            audioRecord.startRecording();
            byte[] record = new byte[bufferSize];
            int readSize = audioRecord.read(record, 0, record.length);
            audioRecord.stop();
            boolean isAllBufferZero = true;
            for (byte recordV : record) {
                if (recordV != 0) {
                    isAllBufferZero = false;
                    break;
                }
            }

            // Returns false when nothing was read, when every byte is zero, or when recording
            // throws. A negative error code from read is not tested on its own, so in that case
            // the result depends on the zero check.
            if (readSize == 0 || isAllBufferZero) {
                return false;
            } else {
                return true;
            }

        } catch (Exception e) {
            Log.i("Exception", "NsMicUtil.checkMic.startRecording, e = " + e.getMessage());
            return false;
        } finally {
            // Runs on every path, so the recorder is always stopped and released. Errors thrown
            // here are logged and ignored.
            if (audioRecord != null) {
                try {

                    audioRecord.stop();
                    audioRecord.release();

                } catch (Exception e) {
                    Log.i("Exception", "NsMicUtil.checkMic.stop, e = " + e.getMessage());
                }
            }
        }


    }

}

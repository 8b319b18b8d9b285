/*
 * Uploads recorded audio files one at a time on a background HandlerThread. Each file path arrives
 * in a message, and every file is zipped and then sent through alarmManager.alarmService together
 * with the order id, token, device id, time and last known location. The thread and its handler
 * are static, so startUploadThread must run before either send method, and all instances share the
 * same queue. A message sent with sendLastUploadFileMessage is uploaded and then quits the thread.
 * The listener hears each upload's outcome.
 */
package com.didi.sdk.onealarm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.didi.sdk.net.rpc.RpcCallback;
import com.didi.sdk.onealarm.net.AlarmResponse;
import com.didi.sdk.onealarm.util.FileUtil;
import com.didi.sdk.onealarm.util.Logger;

import java.io.File;

public class AudioUploader {

    /**
     * Marks the message whose file is the final one. After it is handled, the upload thread is
     * quit.
     */
    private static final int UPLOAD_LAST_FILE_MESSAGE = 666;
    private OneAlarmManager alarmManager;
    private Context context;
    private static HandlerThread uploadThread;
    private static Handler uploadHandler;
    private AudioUploadListener listener;

    public AudioUploader(Context context, OneAlarmManager alarmManager) {
        this.alarmManager = alarmManager;
        this.context = context;

    }

    /*
     *  for upload already generated audio file
     */
    void startUploadThread() {
        uploadThread = new HandlerThread("upload audio thread");
        uploadThread.start();
        // Messages are handled in the order they were sent, so the last-file message is processed
        // after every file queued before it.
        uploadHandler = new Handler(uploadThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg != null) {
                    // Reads null when the bundle has no "file" entry, for example from
                    // sendLastUploadFileMessage(null). uploadAudio then only logs.
                    String filePath = msg.getData().getString("file");
                    uploadAudio(filePath);
                    if (msg.what == UPLOAD_LAST_FILE_MESSAGE){
                        stopUploadThread();
                    }

                }
            }
        };
    }

    /*
     * stop upload thread
     */
    void stopUploadThread() {
        // Looper quit drops any messages still queued. Another startUploadThread call is needed
        // before more files can be sent.
        uploadThread.quit();
    }

    /*
     * send message for upload file
     */
    public void sendUploadFileMessage(String filePath) {
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        data.putString("file", filePath);
        msg.setData(data);
        uploadHandler.sendMessage(msg);
    }

    /*
     * send message for last upload file
     */
    public void sendLastUploadFileMessage(String filePath) {
        // A null path is allowed here: the message still quits the thread, but no file is
        // uploaded.
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        if (filePath != null) {
            data.putString("file", filePath);
        }

        msg.setData(data);
        msg.what = UPLOAD_LAST_FILE_MESSAGE;
        uploadHandler.sendMessage(msg);
    }

    private void uploadAudio(final String filePath) {

        // Both a null path and an empty path are only logged. Neither notifies the listener.
        if (filePath != null && !filePath.equals("")) {
            File mediaFile = new File(filePath);
            if (!mediaFile.exists()) {
                Logger.log("file not found: " + mediaFile.getAbsolutePath());
                return;
            }

            // file zip
            final File zipFile = FileUtil.zipFile(mediaFile);
            if (zipFile == null) {
                Logger.log("zip error");
                return;
            }

            if (zipFile != null) {
                // The original file is deleted once a zip exists, so from this point only the zip
                // holds the audio.
                mediaFile.delete();

                Logger.log("uploadAudio:" + zipFile.getAbsolutePath());
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String IMEI = telephonyManager.getDeviceId();

                // Without a location, 0 is sent for both latitude and longitude.
                float alat = 0;
                float alon = 0;
                GeoPoint geoPoint = alarmManager.getLocation();
                if (geoPoint != null) {
                    alat = (float) geoPoint.getLat();
                    alon = (float) geoPoint.getLon();
                }
                alarmManager.alarmService.alarmupload(alarmManager.getOid(), alarmManager.getToken(),
                        IMEI, System.currentTimeMillis(), null, alon,
                        alat, zipFile, new RpcCallback<AlarmResponse>() {
                            @Override
                            public void onSuccess(Object tag, AlarmResponse alarmResponse) {
                                Logger.log("alarmupload onSuccess");
                                Logger.log("alarmResponse:" + (alarmResponse != null
                                        ? alarmResponse.errno + "," + alarmResponse.errmsg : null));
                                // Only errno 0 counts as success, and only then is the zip
                                // deleted. A null response or a non-zero errno keeps the zip on
                                // disk and reports failure.
                                if (alarmResponse != null && alarmResponse.errno == 0) { // success
                                    zipFile.delete();

                                    if (listener != null) {
                                        listener.onUploadSuccess();
                                    }
                                } else {
                                    doFail();
                                }
                            }

                            @Override
                            public void onFailure(Object tag, Throwable throwable) {
                                Logger.log("alarmupload onFail");
                                doFail();
                                throwable.printStackTrace();
                            }

                            // Shared by the error-response and failure paths. It does nothing when
                            // no listener is set.
                            private void doFail() {
                                if (listener != null) {
                                    listener.onUploadFail();
                                }
                            }
                        });
            }
        } else {
            Logger.log("upload file error. file is null or empty");
        }
    }

    public void setListener(AudioUploadListener listener) {
        this.listener = listener;
    }

    public interface AudioUploadListener {
        void onUploadSuccess();

        void onUploadFail();
    }
}

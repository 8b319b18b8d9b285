/*
 * Static helpers for the number-protection feature: URL encoding and query-string building,
 * boolean flags in a private SharedPreferences file that is opened lazily and cached, toasts,
 * debug logging behind a switch, a repeating audio prompt and a guarded direct phone call. The
 * audio prompt runs as a task on the shared audio queue from TaskManager. The call path depends on
 * the static hang-up flag, which starts true, so setHangUp(false) must be called before
 * makeDirectCall does anything.
 */
package com.didichuxing.publicservice.numberprotect.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.didi.sdk.numsecurity.R;
import com.didichuxing.publicservice.numberprotect.manager.NumberProtectManager;
import com.didichuxing.publicservice.old.network.Task;
import com.didichuxing.publicservice.old.network.TaskManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ProtectUtils {

    private static final String NUMBERPROTECT_PREFERENCE_NAME = "numberprotect_preference";
    /**
     * Opened on the first preference read or write with whatever context is passed at that moment,
     * then reused by both accessors for every later call.
     */
    private static SharedPreferences mSharedPreference;
    private static String TAG = ProtectUtils.class.getSimpleName();

    public static String encodeParam(String param) {
        // Null or empty input returns an empty string rather than null, so callers can concatenate
        // the result directly.
        String res = "";
        if (!TextUtils.isEmpty(param)) {
            try {
                res = URLEncoder.encode(param, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this branch only
                // rethrows unchecked, which keeps the method free of a throws clause.
                throw new RuntimeException(e);
            }
        }
        return res;
    }

    public static void setBooleanToSPreference(Context context, String key, boolean vlaue) {
        if (mSharedPreference == null) {
            mSharedPreference = context.getSharedPreferences(NUMBERPROTECT_PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        // commit() writes synchronously and blocks the calling thread until the value is stored.
        mSharedPreference.edit().putBoolean(key, vlaue).commit();
    }

    public static boolean getBooleanFromSPrerence(Context context, String key, boolean defValue) {
        if (mSharedPreference == null) {
            mSharedPreference = context.getSharedPreferences(NUMBERPROTECT_PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return mSharedPreference.getBoolean(key, defValue);
    }

    public static void makeShortToast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void makeLongToast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
    /**
     * 播放提示音，正常播放完会再播一遍
     *
     * @param context
     * @param resource
     *  2002 为客服电话接通情况
     */
    public static void playAudioHint(final Context context, final int resource){
        // Cancels any prompt already queued on the audio queue, so only the newest hint plays.
        TaskManager.getInstance().getAudioTaskQueue().cancelAll();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The audio mode is switched to in-call before the task is queued and is not restored in
        // this method.
        audioManager.setMode(AudioManager.MODE_IN_CALL);

        Task task = new Task("play_audio_hint");
        task.setTaskCallback(new Task.TaskCallback() {
            @Override
            public void setTaskContent() {
                int count = 0;
                boolean failed = false;
                // Plays the clip at most twice: count rises in the finally block after every pass,
                // and an exception stops the loop by setting failed.
                while(count < 2 && !failed){
                    AudioTrack audioTrack = null;
                    InputStream io = null;
                    try {
                        int sample_hz = 44100;

                        // Only 2002 opens a raw resource; any other value leaves io null and
                        // reaches the else branch.
                        if(resource == 2002){
                            io = context.getResources().openRawResource(R.raw.voice_customer_call);
                        }

                        if (io != null && (resource == 2002 || resource == 2001)) {
                            // STREAM_TYPE
                            int audioSource = AudioManager.STREAM_MUSIC;
                            // SAMPLE_RATE
                            int sampleRateInHz = sample_hz;
                            // CHANNEL 单声道
                            int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
                            // ENCODING_PCM_16BIT
                            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

                            // 获取音频最小大小
                            int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
                            // Streaming mode with the minimum buffer lets the clip be fed in
                            // 512-byte chunks as it is read instead of being loaded whole.
                            int mode = AudioTrack.MODE_STREAM;
                            // 初始化AudioTrack，用于播放
                            audioTrack = new AudioTrack(audioSource, sampleRateInHz, channelConfig, audioFormat, minBufferSize, mode);

                            byte[] buffer = new byte[512];
                            int len = 0;
                            // Checking isCanceled for each chunk lets a later playAudioHint call,
                            // which cancels this task, cut playback short mid-clip.
                            while ((len = io.read(buffer)) != -1 && !task.isCanceled()) {
                                audioTrack.write(buffer, 0, len);
                                audioTrack.play();
                            }
                        } else {
                            // break still runs the finally block, so count is incremented and the
                            // thread sleeps 2 s before the loop exits.
                            break;
                        }
                    } catch (Exception e) {
                        failed = true;
                        e.printStackTrace();
                    } finally {
                        if (audioTrack != null) {
                            audioTrack.stop();
                            audioTrack.release();
                        }
                        count++;
                        if (io != null) {
                            try {
                                io.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                        // A 2 s pause follows every pass, including the last one and a failed one,
                        // and it holds the audio queue thread for that time.
                        SystemClock.sleep(2000);
                    }
                }

            }
        });
        TaskManager.getInstance().getAudioTaskQueue().addTask(task);


    }

    private static boolean isHungUp = true;

    public static enum CallState {
        SUCCESS,
        FAIL,
        CANCEL
    }

    public static void setHangUp(boolean bool) {
        isHungUp = bool;
    }

    public static boolean getHangUp(){
        return isHungUp;
    }

    public static void makeDirectCall(Context context, String phoneNumber) {

        // Checks run in the order hang-up flag, null context, empty number, absent SIM; if any of
        // them fails, the method returns silently without placing a call.
        if (isHungUp) {
            return;
        }

        if (context == null) {
            return;
        }

        log(TAG + " ======= make direct call..........");
        if (TextUtils.isEmpty(phoneNumber)) {
            log(TAG + " ======= the number is null ..........");
            return;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null TelephonyManager skips the SIM check and the call still goes ahead; only a SIM
        // reported as absent stops it.
        if (tm != null && TelephonyManager.SIM_STATE_ABSENT == tm.getSimState()) {
            log(TAG + " ======= 没有sim卡..........");
            return;
        }

        // ACTION_CALL dials at once without a confirmation screen and needs the CALL_PHONE
        // permission.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        context.startActivity(intent);

    }



    public static void log(String msg) {
        // Output depends on the global printLog switch in NumberProtectManager, which is read on
        // every call.
        if (NumberProtectManager.printLog) {
            Log.d("NumberProtect ===== ", msg);
        }
    }

    /**
     * Builds a query string that starts with '?', taking entries in the map's iteration order;
     * values have all spaces stripped but are not URL-encoded. Example: {a="x y", b=null} gives
     * "?a=xy&b=null", because appending a null String writes the text null. A null or empty map
     * returns an empty string.
     */
    public static String map2UrlString(Map<String, String> param) {
        String urlParamsStr = "";
        if (null != param && param.size() != 0) {
            StringBuilder urlParams = new StringBuilder();
            urlParams.append("?");

            for (Map.Entry<String, String> parameter : param.entrySet()) {
                if (null != parameter.getValue()) {
                    String value = parameter.getValue().replace(" ", "");
                    urlParams.append(parameter.getKey()).append("=").append(value).append("&");
                } else {
                    urlParams.append(parameter.getKey()).append("=").append(parameter.getValue()).append("&");
                }
            }

            String end = "&";
            int end_char_index = urlParams.lastIndexOf(end);
            // Cuts at the last '&', which always exists because every entry appends one, and so
            // drops the trailing separator.
            urlParamsStr = urlParams.substring(0, end_char_index);
        }
        return urlParamsStr;
    }
    public static String PREFERENCE_KEY_DRIVER_FIRST_USE = "sp_key_driver_first_use_numberprotect";
    public static String PREFERENCE_KEY_DIDI_CONTACT_NAME = "sp_key_didi_contact_name";
}

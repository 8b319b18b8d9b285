/*
 * Shows a recording overlay whose visibility drives the recorder: making it VISIBLE starts
 * recording into voiceSavePath, so the path must be set first. While recording, a runnable polls
 * the recorder's amplitude every 250 ms and lights one of four volume icons until 30 s have
 * passed, then hides the overlay and stops. A background tap, dismiss() or cancelRecording() marks
 * the take as cancelled and too short before stopping. stopRecording() measures the duration,
 * marks takes under 2 s as too short and reports that flag to the listener.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvidor.didi.audio.AudioRecorder;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.main.im.IMVoiceRecordListener;
import com.garvidor.didi.threading.MainThreadHelper;

public class VoiceRecorderView extends RelativeLayout {
    private VolumeUpdater volumeUpdater = new VolumeUpdater();
    private CancelClickListener cancelClickListener = new CancelClickListener();

    private ImageView recordBgView;
    private ImageView volumeIcon0;
    private ImageView volumeIcon1;
    private ImageView volumeIcon2;
    private ImageView volumeIcon3;

    /**
     * Both limits are in milliseconds.
     */
    private final long maxRecordDuration = 30 * 1000;
    private final long minRecordDuration = 2 * 1000;

    private boolean recording = false;
    private boolean tooShort = false;
    private boolean userCancelled = false;
    private String voiceSavePath;
    private IMVoiceRecordListener imVoiceRecordListener;

    private long recordStartTime;// 录音开始时间
    private long voiceRecordTimeLen; // 录音时长

    private final int volumeLevelCount =4;

    public void setVoiceSavePath(String path) {
        voiceSavePath = path;
    }

    public String getVoiceSavePath() {
        return voiceSavePath;
    }

    public long getVoiceRecordTimeLen() {
        return  voiceRecordTimeLen;
    }

    public void setIMVoiceRecordListener(IMVoiceRecordListener listener) {
        imVoiceRecordListener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    /** Showing the overlay starts a recording into the save path. */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing the overlay while already recording changes nothing; otherwise the flags from
        // the last take are reset. If startRecording returns false, recording stays false, no
        // polling starts and the overlay stays visible.
        if (visibility == View.VISIBLE && !recording) {
            tooShort = false;
            userCancelled = false;
            recording = AudioRecorder.getInstance().startRecording(voiceSavePath);
            if (recording) {
                recordStartTime = System.currentTimeMillis();
                MainThreadHelper.postDelayed(volumeUpdater, 250);
            }
        }
    }

    /** Ends the recording as the user's cancel: the take is not to be used. */
    public void cancelRecording() {
        // tooShort is forced, so the listener gets true even for takes over 2 s; unlike dismiss(),
        // this leaves the visibility as it is.
        tooShort = true;
        userCancelled = true;
        stopRecording();
    }

    /** Closes the overlay the way a tap on its background does. */
    public void dismiss() {
        cancelClickListener.onClick(this);
    }

    private class CancelClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            tooShort = true;
            userCancelled = true;
            // Hiding first has no side effect because the override only acts on VISIBLE;
            // stopRecording then reports with tooShort already true.
            VoiceRecorderView.this.setVisibility(View.GONE);
            stopRecording();
        }

    }

    public VoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VoiceRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.activity_voice_recorder, this);

        recordBgView = (ImageView) findViewById(R.id.im_record_bg);
        recordBgView.setOnClickListener(cancelClickListener);

        volumeIcon0 = (ImageView) findViewById(R.id.im_icon_volume0);
        volumeIcon1 = (ImageView) findViewById(R.id.im_icon_volume1);
        volumeIcon2 = (ImageView) findViewById(R.id.im_icon_volume2);
        volumeIcon3 = (ImageView) findViewById(R.id.im_icon_volume3);
    }

    public void stopRecording() {
        // Because of this guard, a second stop, such as a cancel after the time limit, neither
        // reaches the recorder nor notifies the listener again.
        if (!recording) {
            return;
        }

        // The duration is taken before the recorder is stopped, and the pending volume poll is
        // then removed so it cannot run after the take ends.
        voiceRecordTimeLen = System.currentTimeMillis() - recordStartTime;
        AudioRecorder.getInstance().stopRecording();
        recording = false;
        MainThreadHelper.removeTask(volumeUpdater);

        // A take of 1500 ms falls under the 2000 ms minimum and is reported as too short.
        if (voiceRecordTimeLen < minRecordDuration) {
            tooShort = true;

            if (userCancelled) {
            }
        }
        if (imVoiceRecordListener != null) {
            imVoiceRecordListener.onRecordStop(tooShort);
        }
    }

    private class VolumeUpdater implements Runnable {

        @Override
        public void run() {
            // Elapsed time is checked only on each 250 ms poll, so the take ends on the first poll
            // at or after 30 s.
            if (System.currentTimeMillis() - recordStartTime < maxRecordDuration) {
                AudioRecorder recorder = AudioRecorder.getInstance();
                updateVolumeIcon(recorder.getAmplitude());

                MainThreadHelper.postDelayed(volumeUpdater, 250);
            } else {
                VoiceRecorderView.this.setVisibility(View.GONE);
                stopRecording();
            }
        }

    }

    /**
     * Exactly one icon is VISIBLE and the rest are INVISIBLE, so they keep their layout space. An
     * amplitude of 20000 gives 20000 * 4 / 32768 = 2, the third icon; 32767 gives 3 and falls to
     * the default, the fourth icon.
     */
    private void updateVolumeIcon(int volume) {

        // map the amplitude (0..32767) onto one of the four volume icons
        switch (volume * volumeLevelCount/ 32768) {
        case 0:
            volumeIcon0.setVisibility(View.VISIBLE);
            volumeIcon1.setVisibility(View.INVISIBLE);
            volumeIcon2.setVisibility(View.INVISIBLE);
            volumeIcon3.setVisibility(View.INVISIBLE);
            break;
        case 1:
            volumeIcon1.setVisibility(View.VISIBLE);
            volumeIcon0.setVisibility(View.INVISIBLE);
            volumeIcon2.setVisibility(View.INVISIBLE);
            volumeIcon3.setVisibility(View.INVISIBLE);
            break;
        case 2:
            volumeIcon2.setVisibility(View.VISIBLE);
            volumeIcon0.setVisibility(View.INVISIBLE);
            volumeIcon1.setVisibility(View.INVISIBLE);
            volumeIcon3.setVisibility(View.INVISIBLE);
            break;

        default:
            volumeIcon3.setVisibility(View.VISIBLE);
            volumeIcon0.setVisibility(View.INVISIBLE);
            volumeIcon1.setVisibility(View.INVISIBLE);
            volumeIcon2.setVisibility(View.INVISIBLE);
            break;
        }
    }
}

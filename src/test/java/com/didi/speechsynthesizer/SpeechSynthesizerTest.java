package com.didi.speechsynthesizer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioTrack;

import org.robolectric.RuntimeEnvironment;

import com.didi.speechsynthesizer.config.SpeechConstants;
import com.didi.speechsynthesizer.publicutility.SpeechError;
import com.didi.speechsynthesizer.publicutility.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioTrack;

import android.net.ConnectivityManager;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMarkerAudioTrack.class)
public class SpeechSynthesizerTest {

    private SynthesisHost host;

    @Before
    public void startHost() throws IOException {
        host = new SynthesisHost();
    }

    @After
    public void stopHost() {
        host.stop();
    }

    static class Recorder implements SpeechSynthesizerListener {
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch synthesized = new CountDownLatch(1);
        final CountDownLatch failed = new CountDownLatch(1);
        final CountDownLatch finished = new CountDownLatch(1);
        final ByteArrayOutputStream arrived = new ByteArrayOutputStream();
        volatile SpeechError error;

        @Override public void onStartWorking(SpeechSynthesizer s) { }
        @Override public synchronized void onNewDataArrive(SpeechSynthesizer s, byte[] data, boolean isLast) {
            arrived.write(data, 0, data.length);
        }
        @Override public void onSynthesizeFinish(SpeechSynthesizer s) { synthesized.countDown(); }
        @Override public void onSpeechStart(SpeechSynthesizer s) { started.countDown(); }
        @Override public void onSpeechPause(SpeechSynthesizer s) { }
        @Override public void onSpeechResume(SpeechSynthesizer s) { }
        @Override public void onSpeechFinish(SpeechSynthesizer s) { finished.countDown(); }
        @Override public void onCancel(SpeechSynthesizer s) { }
        @Override public void onError(SpeechSynthesizer s, SpeechError e) { error = e; failed.countDown(); }
    }

    @Test
    public void textIsSynthesizedOnlineAndItsAudioPlayed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener tap = (track, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
            }
        };
        ShadowAudioTrack.addAudioDataListener(tap);
        try {
            SpeechSynthesizer synthesizer = SpeechSynthesizer.newInstance(SpeechSynthesizer.MODE_MIX, context, null);
            synthesizer.initEngine();
            Recorder recorder = new Recorder();
            String text = "前方路口右转";

            assertEquals(0, synthesizer.synthesizeAndSpeak(text, true, recorder));

            assertTrue(recorder.synthesized.await(10, TimeUnit.SECONDS));
            assertTrue(recorder.started.await(10, TimeUnit.SECONDS));
            assertEquals(text, host.last());
            byte[] expected = SynthesisHost.pcmFor(text);
            assertArrayEquals(expected, recorder.arrived.toByteArray());
            long deadline = System.currentTimeMillis() + 10000;
            while (played.size() < expected.length && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            byte[] audio;
            synchronized (played) {
                audio = played.toByteArray();
            }
            assertTrue(audio.length >= expected.length);
            byte[] head = new byte[expected.length];
            System.arraycopy(audio, 0, head, 0, head.length);
            assertArrayEquals(expected, head);
            assertTrue(recorder.finished.await(10, TimeUnit.SECONDS));
            synthesizer.release();
        } finally {
            ShadowAudioTrack.removeAudioDataListener(tap);
        }
    }

    @Test
    public void serverErrorAndEmptyTextAreReported() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SpeechSynthesizer synthesizer = SpeechSynthesizer.newInstance(SpeechSynthesizer.MODE_MIX, context, null);
        synthesizer.initEngine();
        Recorder recorder = new Recorder();

        assertEquals(SpeechError.ERROR_EMPTY_TEXT, synthesizer.synthesizeAndSpeak("", true, recorder));

        host.failing = true;
        assertEquals(0, synthesizer.synthesizeAndSpeak("你好", true, recorder));
        assertTrue(recorder.failed.await(10, TimeUnit.SECONDS));
        assertEquals(501, recorder.error.code);
        assertEquals(1, recorder.started.getCount());
        synthesizer.release();
    }

    @Test
    public void withoutNetworkTheOfflineEngineSpeaksFromItsModelFiles() throws Exception {
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SpeechSynthesizer synthesizer = SpeechSynthesizer.newInstance(SpeechSynthesizer.MODE_MIX, context, null);
        synthesizer.setParam(SpeechSynthesizer.TTS_SPEECH_MODEL_FILE, Utils.AssetsFileToString(context, SpeechConstants.TTS_SPEECH_MODLE));
        synthesizer.setParam(SpeechSynthesizer.TTS_TEXT_MODEL_FILE, Utils.AssetsFileToString(context, SpeechConstants.TTS_TEXT_MODLE));
        synthesizer.initEngine();
        Recorder recorder = new Recorder();
        final AudioTrack[] track = new AudioTrack[1];
        ShadowAudioTrack.OnAudioDataWrittenListener tap = (t, data, format) -> track[0] = t;
        ShadowAudioTrack.addAudioDataListener(tap);
        try {
            assertEquals(0, synthesizer.synthesizeAndSpeak("请系好安全带", true, recorder));

            assertTrue(recorder.started.await(10, TimeUnit.SECONDS));
            assertTrue(recorder.finished.await(10, TimeUnit.SECONDS));
            assertEquals(6 * 3200, recorder.arrived.size());
            assertEquals(null, host.last());
            // once finished, the track stays stopped
            Thread.sleep(500);
            assertEquals(AudioTrack.PLAYSTATE_STOPPED, track[0].getPlayState());
        } finally {
            ShadowAudioTrack.removeAudioDataListener(tap);
        }
        synthesizer.release();
        // no executor thread of the utterance is left running
        Set<Thread> left = new HashSet<>();
        for (int i = 0; i < 100; i++, Thread.sleep(20)) {
            left = new HashSet<>(Thread.getAllStackTraces().keySet());
            left.removeAll(before);
            left.removeIf(t -> !t.getName().startsWith("pool-"));
            if (left.isEmpty()) break;
        }
        assertEquals(new HashSet<Thread>(), left);

        SpeechSynthesizer withoutModels = SpeechSynthesizer.newInstance(SpeechSynthesizer.MODE_MIX, context, null);
        withoutModels.initEngine();
        Recorder failing = new Recorder();
        assertEquals(0, withoutModels.synthesizeAndSpeak("请系好安全带", true, failing));
        assertTrue(failing.failed.await(10, TimeUnit.SECONDS));
        assertEquals(SpeechError.ERROR_OFFLINE_ENGINE, failing.error.code);
        withoutModels.release();
    }
}

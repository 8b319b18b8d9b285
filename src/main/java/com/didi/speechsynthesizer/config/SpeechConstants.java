package com.didi.speechsynthesizer.config;

public class SpeechConstants {
    public static final int DEFAULT_CONNECTION_TIMEOUT = 8000;
    public static final int DEFAULT_SO_TIMEOUT = 8000;

    /** Model files of the offline engine, shipped in assets. */
    public static final String TTS_SPEECH_MODLE = "tts/speech_model.dat";
    public static final String TTS_TEXT_MODLE = "tts/text_model.dat";
}

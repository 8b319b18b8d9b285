package com.didi.speechsynthesizer.publicutility;

/**
 * An error of synthesis or playback: a 3xxx request code, an HTTP status, a server err_no, or
 * one of the codes below.
 */
public class SpeechError {
    public static final int ERROR_EMPTY_TEXT = 1001;
    public static final int ERROR_NOT_INITIALIZED = 1002;
    public static final int ERROR_OFFLINE_ENGINE = 2001;

    public final int code;
    public final String description;

    public SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return code + ": " + description;
    }
}

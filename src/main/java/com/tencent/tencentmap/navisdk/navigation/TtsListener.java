/*
 * Text-to-speech hook with an initialization method and a method that takes the text to be spoken.
 */
package com.tencent.tencentmap.navisdk.navigation;

public interface TtsListener {
    public void initTts();
    public void textToSpeech(String content);
}

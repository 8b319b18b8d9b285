package com.garvidor.didi.gui.main.im;

/**
 * Told when voice recording ends; the flag is true when the take is not to be used (cancelled or
 * shorter than the minimum).
 */
public interface IMVoiceRecordListener {

    void onRecordStop(boolean isCanceled);

}

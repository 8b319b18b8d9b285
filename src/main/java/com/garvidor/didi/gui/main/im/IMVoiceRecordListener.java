package com.garvidor.didi.gui.main.im;

/**
 * Told when voice recording ends; the flag reports whether it stopped for running too long.
 */
public interface IMVoiceRecordListener {

    void onRecordStop(boolean isTooLong);

}

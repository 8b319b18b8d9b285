package com.garvidor.didi.gui.main.controlpanel;

/**
 * 计时器监听
 *
 */
public interface CountdownListener {
    /**
     * 计时中
     * @param time
     */
    void onCountdown(int time);

    /**
     * 计时结束
     */
    void onCountdownFinish();
}

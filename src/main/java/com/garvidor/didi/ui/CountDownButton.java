/*
 * Button that counts down once per second from the value given to setMaxCountdown, writing each
 * value into its text and passing it to the CountdownListener. start bumps a generation number and
 * builds a fresh ticker, so runnables still queued from an earlier start ignore themselves.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.gui.main.controlpanel.CountdownListener;
import com.garvidor.didi.util.StringUtil;

public class CountDownButton extends Button {

    protected int maxCountdown;
    private CountdownListener countdownListener;
    private int textResId;
    private int countdownStart;
    private Runnable tickRunnable;
    private boolean cancelled;
    private boolean running;
    private boolean paused;

    private int generation;

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Sets both the running count and the value that finish restores it to.
     */
    public void setMaxCountdown(int time){
        maxCountdown = time;
        countdownStart = time;
    }

    public void start(){
        paused = false;
        cancelled = false;
        running = true;
        generation++;
        createTicker();
        tick();
    }

    public void setCountDownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    public void pause(){
        paused = true;
    }

    public void cancel(){
        cancelled = true;
    }

    public boolean isRunning(){
        return running;
    }

    private void createTicker() {
        tickRunnable = new Runnable() {
            // 仅响应创建时所属的那一轮倒计时
            private int startGeneration = generation;

            @Override
            public void run() {
                if (startGeneration == generation) {
                    if (cancelled) {
                        removeCallbacks(tickRunnable);
                    } else if (maxCountdown <= 0 || paused) {
                        finish();
                        removeCallbacks(tickRunnable);
                    } else {
                        tick();
                    }
                }
            }
        };
    }

    private void finish(){
        running = false;
        maxCountdown = countdownStart;
        if (countdownListener != null) {
            countdownListener.onCountdownFinish();
        }
    }

    private void notifyTick(int maxCountdown){
        if (countdownListener != null) {
            countdownListener.onCountdown(maxCountdown);
        }
    }

    /**
     * Shows the current value, then decrements: with a max of 3 the text reads 3, 2, 1 a second
     * apart, and finish runs a second after 1.
     */
    private void tick(){
        updateText(maxCountdown--);
        postDelayed(tickRunnable, 1000);
    }

    private void updateText(int time){
        String strNum = String.valueOf(time);
        if (textResId == 0) {
            textResId = R.string.main_control_panel_grab_count_down;
        }
        setText(StringUtil.format(textResId, new Object[]{time}));
        notifyTick(time);
    }

}

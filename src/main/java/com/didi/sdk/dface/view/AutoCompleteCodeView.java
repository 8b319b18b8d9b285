/*
 * Compound view that shows four placeholder dots and then reveals a four-character code one
 * character at a time. setCode stores the code. startCodeInput notifies the listener and starts a
 * chain of handler messages whose what value is the step index; each step swaps one dot for its
 * character and schedules the next. The last step calls stopCodeInput, which notifies the listener
 * again and drops pending messages. showCodeView animates the code row in and resets the dots
 * before running its callback, so input is normally started from that callback.
 */
package com.didi.sdk.dface.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.dface.ResourceIds;
import com.didi.sdk.dface.util.AnimationHelper;

import java.lang.ref.WeakReference;

public class AutoCompleteCodeView extends RelativeLayout {

    /**
     * The step constants serve both as message codes and as character positions: 0 to 3 index the
     * code in showDigit, and 4 ends the sequence.
     */
    private final static int STEP_1ST_DOT = 0;
    private final static int STEP_2ND_DOT = 1;
    private final static int STEP_3RD_DOT = 2;
    private final static int STEP_4TH_DOT = 3;
    private final static int STEP_TO_COMPLETE = 4;

    public interface CodeStatusListener {
        void onStart();

        void onStop();
    }

    private RelativeLayout rootLayout;

    private View dot1, dot2, dot3, dot4;

    private TextView code1, code2, code3, code4;

    private String code;

    private DotAnimationHandler handler;

    private LinearLayout codeContainer;

    private LinearLayout dotContainer;

    private CodeStatusListener statusListener;

    /**
     * Holds the view only weakly, so queued delayed messages do not keep a detached view in
     * memory; once the view is collected, the next message clears the whole queue.
     */
    public static class DotAnimationHandler extends Handler {

        WeakReference<AutoCompleteCodeView> viewRef;

        public void bindView(AutoCompleteCodeView view) {
            viewRef = new WeakReference<>(view);
        }

        /**
         * Timeline after startCodeInput: characters appear at about 50, 1050, 2050 and 3050 ms,
         * and stopCodeInput runs at about 3850 ms, because each step schedules the next relative
         * to when it ran.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AutoCompleteCodeView view = viewRef.get();
            if (view == null) {
                removeCallbacksAndMessages(null);
                return;
            }

            switch (msg.what) {
                case STEP_1ST_DOT:
                    view.showDigit(STEP_1ST_DOT);
                    sendEmptyMessageDelayed(STEP_2ND_DOT, 1000);
                    break;
                case STEP_2ND_DOT:
                    view.showDigit(STEP_2ND_DOT);
                    sendEmptyMessageDelayed(STEP_3RD_DOT, 1000);
                    break;
                case STEP_3RD_DOT:
                    view.showDigit(STEP_3RD_DOT);
                    sendEmptyMessageDelayed(STEP_4TH_DOT, 1000);
                    break;
                case STEP_4TH_DOT:
                    view.showDigit(STEP_4TH_DOT);
                    sendEmptyMessageDelayed(STEP_TO_COMPLETE, 800);
                    break;
                case STEP_TO_COMPLETE:
                    view.stopCodeInput();
                    break;
            }

        }
    }

    public AutoCompleteCodeView(Context context) {
        super(context);
        initViews();
    }

    public AutoCompleteCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AutoCompleteCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoCompleteCodeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }


    private void initViews() {
        View view = LayoutInflater.from(getContext())
                .inflate(ResourceIds.LayoutIds.one_face_layout_v_ac_code_view,
                        this);

        rootLayout = (RelativeLayout) view.findViewById(ResourceIds.ViewIds.rl);
        dotContainer = (LinearLayout) view.findViewById(ResourceIds.ViewIds.ll_dot);
        dot1 = view.findViewById(ResourceIds.ViewIds.dot1);
        dot2 = view.findViewById(ResourceIds.ViewIds.dot2);
        dot3 = view.findViewById(ResourceIds.ViewIds.dot3);
        dot4 = view.findViewById(ResourceIds.ViewIds.dot4);

        codeContainer = (LinearLayout) view.findViewById(ResourceIds.ViewIds.ll_code);
        code1 = (TextView) view.findViewById(ResourceIds.ViewIds.code1);
        code2 = (TextView) view.findViewById(ResourceIds.ViewIds.code2);
        code3 = (TextView) view.findViewById(ResourceIds.ViewIds.code3);
        code4 = (TextView) view.findViewById(ResourceIds.ViewIds.code4);

        // Created without a Looper argument, the handler uses the looper of the thread that builds
        // the view.
        handler = new DotAnimationHandler();
        handler.bindView(this);

        // Starting state: every dot shown, every character hidden and no pending steps.
        resetDots();
    }

    private void resetDots() {
        dot1.setVisibility(VISIBLE);
        dot2.setVisibility(VISIBLE);
        dot3.setVisibility(VISIBLE);
        dot4.setVisibility(VISIBLE);
        code1.setVisibility(INVISIBLE);
        code2.setVisibility(INVISIBLE);
        code3.setVisibility(INVISIBLE);
        code4.setVisibility(INVISIBLE);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Makes the code row visible and plays the loaded animation on it; the dots are reset only
     * when the animation ends, and the callback runs after that reset.
     */
    public void showCodeView(final Runnable callback) {
        Animation animation = AnimationHelper.loadLeftOutAnimation(getContext());
        codeContainer.setVisibility(VISIBLE);
        codeContainer.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The reset comes before the callback, so steps the callback queues are not
                // removed by the reset's message clearing.
                resetDots();
                handler.removeCallbacksAndMessages(null);
                codeContainer.clearAnimation();
                if (callback != null) {
                    callback.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Accepts only strings of exactly four characters: null, "", "123" or "12345" throw
     * IllegalArgumentException, and "1234" is stored. Must be called before the first step runs,
     * because showDigit reads code without a null check.
     */
    public void setCode(String code) {
        if (TextUtils.isEmpty(code) || code.length() != 4) {
            throw new IllegalArgumentException("not supported");
        } else {
            this.code = code;
        }
    }

    /**
     * Hides the dot at pos and shows that character of code in the matching text view; any pos
     * outside 0 to 3 does nothing.
     */
    private void showDigit(int pos) {
        switch (pos) {
            case STEP_1ST_DOT:
                dot1.setVisibility(INVISIBLE);
                code1.setText(String.valueOf(code.charAt(0)));
                code1.setVisibility(VISIBLE);
                break;
            case STEP_2ND_DOT:
                dot2.setVisibility(INVISIBLE);
                code2.setText(String.valueOf(code.charAt(1)));
                code2.setVisibility(VISIBLE);
                break;
            case STEP_3RD_DOT:
                dot3.setVisibility(INVISIBLE);
                code3.setText(String.valueOf(code.charAt(2)));
                code3.setVisibility(VISIBLE);
                break;
            case STEP_4TH_DOT:
                dot4.setVisibility(INVISIBLE);
                code4.setText(String.valueOf(code.charAt(3)));
                code4.setVisibility(VISIBLE);
                break;

        }
    }

    /**
     * Leaves the dots and any pending messages as they are, so a repeated run starts from what is
     * currently shown unless showCodeView reset it first.
     */
    public void startCodeInput() {
        if (statusListener != null) {
            statusListener.onStart();
        }
        handler.sendEmptyMessageDelayed(STEP_1ST_DOT, 50);
    }

    /**
     * Runs both when called directly and from the final step; characters already revealed stay
     * visible, and only future steps are cancelled.
     */
    public void stopCodeInput() {
        if (statusListener != null) {
            statusListener.onStop();
        }
        handler.removeCallbacksAndMessages(null);
    }

    public void setCodeStatusListener(CodeStatusListener listener) {
        this.statusListener = listener;
    }
}

/*
 * Drives one image view through two animations: a linking animation while connecting and a
 * listening animation otherwise. When ImConfig reports a nonzero forbidden status, it shows a
 * forbid label instead. Each animation's end listener restarts that same animation while the
 * linking flag still matches and the status is zero, so each loops until the state changes.
 * setVisibility calls refresh when shown and stops both animations when hidden. startLinking and
 * stopLinking flip the flag and swap the label text, text color and backgrounds to match.
 */
package com.garvidor.didi.gui.main.controlpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.util.DeviceInfoUtil;

public class ListeningButton extends CountdownButton {
    /**
     * Kept for the theme attribute lookups in stopLinking.
     */
    private Context mContext;

    // 是否再链接中
    private boolean mIsLinking;

    // 正在链接动画
    private Animation mAnimLinking;

    // 正在听单动画
    private Animation mAnimListening;

    // 听单动画主体
    private ImageView mAnimView;

    //底色背景
    private ImageView mBkgImageView;

    // 正在听单(链接中)文案
    private TextView mTxtListening;

    //禁止听单文案
    private TextView mForbidTextView;
    
    /**
     * 听单动画监听
     */
    private Animation.AnimationListener mListeningAnimListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The animation restarts only in listening mode with a zero forbidden status; once
            // startLinking sets the flag, the next end callback lets the loop stop.
            if (!mIsLinking && ImConfig.getInstance().getForbiddenStatus() == 0) {
                startListeningAnimation();
            }
        }
    };

    private Animation.AnimationListener mLinkingAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
            // This is the mirror of the listening loop: it repeats only while the linking flag
            // stays set and the status is zero.
            if (mIsLinking && ImConfig.getInstance().getForbiddenStatus() == 0) {
                startLinking();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {}
    };
    
    public ListeningButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The button starts in linking mode, so the listening animation that initView starts plays
        // once and does not loop until stopLinking clears the flag.
        mIsLinking = true;
        mContext = context;
        initView();
    }
    
    private void initView() {
        inflate(getContext(), R.layout.main_control_panel_listening_button, this);
        // 初始化动画
        mAnimListening = AnimationUtils.loadAnimation(getContext(), R.anim.listening);
        mAnimListening.setAnimationListener(mListeningAnimListener);

        mAnimLinking = AnimationUtils.loadAnimation(getContext(), R.anim.linking);
        mAnimLinking.setAnimationListener(mLinkingAnimListener);

        // 初始化视图
        mAnimView = (ImageView) findViewById(R.id.anim_view);
        mTxtListening = (TextView) findViewById(R.id.txt_listening_order);

        mForbidTextView = (TextView) findViewById(R.id.tv_controlpanel_forbid);

        //初始化底色背景
        mBkgImageView = (ImageView) findViewById(R.id.iv_listening_bkg);

        startListeningAnimation();
    }
    
    @Override
    public void setVisibility(int visibility) {
        // The super call comes first so that refresh's getVisibility check sees the new value.
        super.setVisibility(visibility);
        
        if (View.VISIBLE == visibility) {   //可见
            refresh();
        } else {    //不可见时停止动画
            stopListeningAnimation();
            stopLinking();
        }
    }

    /**
     * 刷新禁止请求单
     * */
    public void refresh(){
        // This does nothing while the button is hidden; changes to the forbidden status are
        // applied on the next setVisibility(VISIBLE).
        if(getVisibility() == View.VISIBLE) {
            if (ImConfig.getInstance().getForbiddenStatus() == 0) {
                mForbidTextView.setVisibility(View.GONE);
                mTxtListening.setVisibility(View.VISIBLE);
                mAnimView.setVisibility(View.VISIBLE);
                mBkgImageView.setVisibility(View.VISIBLE);
                startListeningAnimation();

                // The branch decides which animation remains. In linking mode, startLinking
                // replaces the listening animation started above. Otherwise, stopLinking clears it
                // and starts listening again.
                if (mIsLinking) {
                    startLinking();
                    stopListeningAnimation();
                } else {
                    stopLinking();
                    startListeningAnimation();
                }
            } else {
                // A nonzero forbidden status shows only the forbid label and stops both loops.
                mForbidTextView.setVisibility(VISIBLE);
                mTxtListening.setVisibility(GONE);
                mAnimView.setVisibility(View.GONE);
                mBkgImageView.setVisibility(View.GONE);

                stopLinking();
                stopListeningAnimation();
            }
        }
    }
    
    /**
     * 开始正在听单的动画
     */
    private void startListeningAnimation() {
        Animation animation = mAnimView.getAnimation();
        // The view is cleared only when it holds the linking animation. startAnimation then
        // restarts listening from the beginning.
        if (animation != null && animation == mAnimLinking) {
            mAnimView.clearAnimation();
        }
        mAnimView.startAnimation(mAnimListening);
    }
    
    /**
     * 停止正在听单的动画
     */
    private void stopListeningAnimation() {
        Animation animation = mAnimView.getAnimation();
        // Only the listening animation is cleared, so a running linking animation keeps going.
        if (animation != null && animation == mAnimListening) {
            mAnimView.clearAnimation();
        }
    }
    
    /**
     * 开始链接
     */
    public void startLinking() {
        // The flag is set before the animation starts so the linking end listener keeps the loop
        // going.
        mIsLinking = true;
        mTxtListening.setText(R.string.main_control_panel_linking);
        mTxtListening.setTextColor(getResources().getColor(R.color.c_white_ffffff));
        stopListeningAnimation();
        //关闭白点闪烁
        mBkgImageView.setBackgroundResource(R.drawable.ctrl_pannel_grab_btn_disabled);
        mAnimView.setBackgroundResource(R.drawable.ctrl_pannel_grab_btn_disabled);
        mAnimView.startAnimation(mAnimLinking);
    }

    /**
     * 停止链接
     */
    public void stopLinking() {
        // The flag is cleared first so the linking animation's end callback does not restart it.
        mIsLinking = false;
        mTxtListening.setText(R.string.main_control_panel_listening);
        mTxtListening.setTextColor(getResources().getColor(R.color.c_gray_66686E));
        // Both backgrounds come from theme attributes, so they follow the active theme.
        mBkgImageView.setBackgroundResource(DeviceInfoUtil.getThemeAttrResourceId(R.attr.control_panel_listening, mContext));
        TypedValue taobaoValue = new TypedValue();
        // The last argument true resolves attribute references, so resourceId is the final
        // drawable resource.
        mContext.getTheme().resolveAttribute(R.attr.control_panel_grab_normal, taobaoValue, true);
        mAnimView.setBackgroundResource(taobaoValue.resourceId);
        // Whatever animation is running is cleared before listening restarts below.
        mAnimView.clearAnimation();
        startListeningAnimation();
    }
}

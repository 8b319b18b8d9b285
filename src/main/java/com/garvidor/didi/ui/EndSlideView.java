/*
 * Builds a collapsible panel whose title row asks the owner to fold or unfold it, while the owner
 * runs the matching animations here. A tap on the title row reaches the TitleListener as
 * onShowAnimate or onHideAnimate. The owner answers with showEditAnimation or hideEditAnimation on
 * this panel, and moveLayoutAnimation or downLayoutAnimation on the panels below it. Show and hide
 * switch the edit area's visibility and report start and end to the listener. The move animations
 * last 300 ms, then shiftViewVertically makes the offset permanent. A TitleListener must be set
 * before the first tap or animation, because every callback calls it directly.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvidor.didi.gui.R;
import com.garvidor.didi.util.ScreenUtils;

/**
 * Collapsible panel: a clickable title row toggles an edit area, and the owner drives the actual
 * animation through TitleListener callbacks.
 */
public class EndSlideView extends RelativeLayout {
    private LinearLayout editLayout;
    private RelativeLayout reasonLayout;
    private EditText contentEdit;
    private ImageView reasonSign;
    private TextView titleView;
    private TitleListener listener;

    public EndSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EndSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public EndSlideView(Context context) {
        super(context);
        init();
    }

    /**
     * The direction comes from the edit area's current visibility, not from a stored flag. This
     * listener only notifies the owner and never animates by itself.
     */
    private OnClickListener reasonClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isEditShow()) {
                listener.onHideAnimate();
            } else {
                listener.onShowAnimate();
            }
        }
    };

    /**
     * Inflating with this as the root attaches the layout's children to this panel. Every other
     * method relies on the fields set here, and the layout must contain all five ids.
     */
    private void init() {
        View view = inflate(getContext(), R.layout.end_slide_view, this);
        editLayout = (LinearLayout) view.findViewById(R.id.end_order_layout_edit);

        reasonLayout = (RelativeLayout) view.findViewById(R.id.end_order_layout_reason);
        // Field initialisers run before any constructor body, so reasonClickListener is already
        // non-null when init runs, even though it is declared after the constructors.
        reasonLayout.setOnClickListener(reasonClickListener);
        contentEdit = (EditText) view.findViewById(R.id.end_order_content_edit);
        reasonSign = (ImageView) view.findViewById(R.id.end_order_reason_sign);
        titleView = (TextView) view.findViewById(R.id.end_order_reason_title);
        // The edit area is as tall as the panels below it move, so they clear it exactly.
        editLayout.getLayoutParams().height = (int) ScreenUtils.scaleDimension(R.dimen.end_order_title_animate_y);

    }

    /** Title row look: icon, text colour and background resources. */
    public void setTitleResource(int iconRes, int colorRes, int bgRes) {
        // colorRes is resolved through getResources().getColor, so callers pass a colour resource
        // id, not an ARGB value.
        reasonSign.setImageResource(iconRes);
        titleView.setTextColor(getResources().getColor(colorRes));
        reasonLayout.setBackgroundResource(bgRes);
    }

    /** Unfolds the edit area from the title row down. */
    public void showEditAnimation() {
        // The scale keeps X at 1 and takes Y from 0 to 1 around the default top-left pivot.
        // showAnimListener makes the area visible as the animation starts.
        runAnimation(editLayout, new ScaleAnimation(1f, 1f, 0f, 1f), showAnimListener);
    }

    public void hideEditAnimation() {
        // Y shrinks from 1 to 0, but the area stays VISIBLE until hideAnimListener's end callback.
        // Until then it keeps its space, and isEditShow still reports true.
        runAnimation(editLayout, new ScaleAnimation(1f, 1f, 1f, 0f), hideAnimListener);
    }

    /** Moves this panel up by the edit area's height, as the one above folds. */
    public void moveLayoutAnimation() {
        // A negative Y delta moves upward. TranslateAnimation moves only the drawing, so
        // moveUpListener applies the real shift when it ends.
        runAnimation(this, new TranslateAnimation(0, 0, 0, -ScreenUtils.scaleDimension(R.dimen.end_order_title_animate_y)), moveUpListener);
    }

    /** Moves this panel down by the edit area's height, as the one above unfolds. */
    public void downLayoutAnimation() {
        runAnimation(this, new TranslateAnimation(0, 0, 0, ScreenUtils.scaleDimension(R.dimen.end_order_title_animate_y)), moveDownListener);
    }

    private static void runAnimation(View v, Animation animation, Animation.AnimationListener l) {
        // All four animations use this fixed 300 ms. The listener is attached before
        // startAnimation so the start callback is not missed.
        animation.setDuration(300);
        animation.setAnimationListener(l);
        v.startAnimation(animation);
    }

    public void setTitleContent(String content) {
        titleView.setText(content);
    }

    public boolean isEditShow() {
        // INVISIBLE counts as hidden here, the same as GONE.
        return editLayout.getVisibility() == VISIBLE;
    }

    public void setTitleClickable(boolean clickable) {
        // With false, taps on the title row no longer reach reasonClickListener.
        reasonLayout.setClickable(clickable);
    }

    public String getReasonContent() {
        return contentEdit.getText().toString();
    }

    /**
     * onShowAnimate and onHideAnimate are requests from a tap. onStartAnimate and onEndAnimate
     * bracket only the show and hide animations, not the move ones.
     */
    public interface TitleListener {
        void onShowAnimate();

        void onHideAnimate();

        void onStartAnimate();

        void onEndAnimate();
    }

    public void setTitleListener(TitleListener listener) {
        this.listener = listener;
    }

    private Animation.AnimationListener showAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            editLayout.setVisibility(VISIBLE);
            listener.onStartAnimate();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            listener.onEndAnimate();
        }
    };

    private Animation.AnimationListener hideAnimListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            listener.onStartAnimate();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            editLayout.setVisibility(GONE);
            listener.onEndAnimate();
        }
    };

    /**
     * clearAnimation comes first so a finished translate's offset is not drawn on top of the new
     * position. layout moves the view at once, and the top margin keeps that position on the next
     * layout pass. Example: with top 300 and shift 120, the view lays out at 420 and topMargin
     * grows by 120. If the params are null or not MarginLayoutParams, only the immediate layout
     * move happens.
     */
    public static void shiftViewVertically(View v, int shift) {
        v.clearAnimation();
        v.layout(v.getLeft(), v.getTop() + shift, v.getRight(), v.getBottom() + shift);
        ViewGroup.MarginLayoutParams params;
        try {
            params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            if (params == null) return;
        } catch (ClassCastException e) {
            return;
        }
        params.setMargins(params.leftMargin, params.topMargin + shift, params.rightMargin, params.bottomMargin);
        v.setLayoutParams(params);
    }

    private Animation.AnimationListener moveDownListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A positive shift moves the panel down by the same amount the translate showed, so it
            // stays where the animation left it.
            shiftViewVertically(EndSlideView.this, (int) ScreenUtils.scaleDimension(R.dimen.end_order_title_animate_y));
        }
    };

    private Animation.AnimationListener moveUpListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The dimension is cast to int before negation, so the upward shift has the same
            // magnitude as the downward one in moveDownListener.
            shiftViewVertically(EndSlideView.this, -(int) ScreenUtils.scaleDimension(R.dimen.end_order_title_animate_y));
        }
    };
}

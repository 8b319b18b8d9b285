/*
 * Shows a row of five star images as a rating selector and keeps the chosen level in starLevel.
 * The constructor inflates the layout, starts every star dimmed with level 0, and can resize all
 * stars to one square size taken from a styled attribute. Touch input stays off until
 * setIsCanTouch(true) attaches the touch listener to the selector layout. Drags and taps then pass
 * their x position to updateLevelByX, which relights the stars and sets the level. setLevel sets
 * the level and images directly from code, and the listener is asked on each press whether to
 * ignore the gesture and is told when the finger lifts.
 */
package com.garvidor.didi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.garvidor.didi.gui.AppStyles;
import com.garvidor.didi.gui.R;

public class StarView extends TableLayout {

    private StarViewListener listener;
    private boolean moved;
    /**
     * Current rating: 0 after construction, 1 to 5 after a touch, or whatever value setLevel was
     * given, since setLevel does not clamp it.
     */
    private int starLevel;

    private View selectorLayout;
    private ImageView starOne;
    private ImageView starTwo;
    private ImageView starThree;
    private ImageView starFour;
    private ImageView starFive;

    /**
     * Each flag is set while the touch position is inside that star's band, and cleared when the
     * position leaves it or when setLevel runs.
     */
    private boolean starOneActive;
    private boolean starTwoActive;
    private boolean starThreeActive;
    private boolean starFourActive;
    private boolean starFiveActive;

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.star_selector, this);
        selectorLayout = findViewById(R.id.selector_layout);

        starOne = (ImageView) findViewById(R.id.star_one);
        starTwo = (ImageView) findViewById(R.id.star_two);
        starThree = (ImageView) findViewById(R.id.star_three);
        starFour = (ImageView) findViewById(R.id.star_four);
        starFive = (ImageView) findViewById(R.id.star_five);

        starOne.setImageResource(R.drawable.order_detail_evaluate_bad_star);
        starTwo.setImageResource(R.drawable.order_detail_evaluate_bad_star);
        starThree.setImageResource(R.drawable.order_detail_evaluate_bad_star);
        // The level starts at 0 to match the five dimmed stars.
        starLevel = 0;
        starFour.setImageResource(R.drawable.order_detail_evaluate_bad_star);
        starFive.setImageResource(R.drawable.order_detail_evaluate_bad_star);

        // Stays 0 when there are no attributes or the first styled attribute is absent, and then
        // the layout's own star sizes are kept.
        int size = 0;
        if (attrs != null) {
            TypedArray themArray = context.obtainStyledAttributes(attrs, AppStyles.StyleableAttrs.StartView);
            // Index 0 is the first attribute in the StartView styleable array, read as a pixel
            // dimension.
            size = themArray.getDimensionPixelSize(0, 0);
            // recycle hands the TypedArray back to the framework, so it must not be read after
            // this.
            themArray.recycle();
        }

        // A positive size makes each star a size-by-size square; for example, 48 gives 48x48
        // pixels. The params are fetched, changed and set back so that the change triggers a
        // relayout.
        if (size > 0) {
            ViewGroup.LayoutParams starOneLayoutParams = starOne.getLayoutParams();
            starOneLayoutParams.width = size;
            starOneLayoutParams.height = size;
            starOne.setLayoutParams(starOneLayoutParams);
            ViewGroup.LayoutParams starTwoLayoutParams = starTwo.getLayoutParams();
            starTwoLayoutParams.width = size;
            starTwoLayoutParams.height = size;
            starTwo.setLayoutParams(starTwoLayoutParams);
            ViewGroup.LayoutParams starThreeLayoutParams = starThree.getLayoutParams();
            starThreeLayoutParams.width = size;
            starThreeLayoutParams.height = size;
            starThree.setLayoutParams(starThreeLayoutParams);
            ViewGroup.LayoutParams starFourLayoutParams = starFour.getLayoutParams();
            starFourLayoutParams.width = size;
            starFourLayoutParams.height = size;
            starFour.setLayoutParams(starFourLayoutParams);
            ViewGroup.LayoutParams starFiveLayoutParams = starFive.getLayoutParams();
            starFiveLayoutParams.width = size;
            starFiveLayoutParams.height = size;
            starFive.setLayoutParams(starFiveLayoutParams);
        }
    }

    public int getStarLevel() {
        return starLevel;
    }

    /**
     * The constructor attaches no touch listener, so the stars ignore touches until this is called
     * with true; false removes the listener again.
     */
    public void setIsCanTouch(boolean isCanTouch) {
        if (isCanTouch) {
            selectorLayout.setOnTouchListener(touchListener);
        } else {
            selectorLayout.setOnTouchListener(null);
        }
    }

    public void setListener(StarViewListener listener) {
        this.listener = listener;
    }


    /**
     * Handles one gesture. A press resets moved, and each move sets the level from the finger's x.
     * A release sets the level from its own x only if there was no move, then notifies the
     * listener.
     */
    private OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (listener != null) {
                        // Returning false from ACTION_DOWN declines the gesture, so this listener
                        // gets no move or up events for it and the level stays unchanged.
                        if (listener.shouldIntercept()) {
                            return false;
                        }
                    }
                    moved = false;
                    return true;

                case MotionEvent.ACTION_MOVE:
                    moved = true;
                    float moveX = event.getX();
                    updateLevelByX(moveX);
                    return true;

                case MotionEvent.ACTION_UP:
                    // A tap without dragging sets the level at the release point
                    if (!moved) {
                        float upX = event.getX();
                        updateLevelByX(upX);
                    }
                    if (listener != null) {
                        listener.onTouchUp();
                    }
                    return true;
            }
            // Other actions, such as cancel, are consumed without changing the level.
            return true;
        }

    };

    /**
     * Compares x with the stars' left edges. Each star owns the band from its own left edge up to
     * the next star's left edge, and star five owns everything from its left edge onward. The
     * checks run from star one to star five, and each matching branch relights all lower stars
     * because earlier else branches may have dimmed them. With left edges 0, 40, 80, 120 and 160,
     * x = 95 dims star two in its own check. The star-three branch then relights stars one to
     * three, and stars four and five are dimmed, giving level 3.
     */
    private int updateLevelByX(float x) {
        if (x >= starOne.getLeft() && x < starTwo.getLeft()) {
            starOne.setImageResource(R.drawable.order_detail_evaluate_good_star);
            starLevel = 1;
            if (!starOneActive) {
                starOneActive = true;
            }
        } else {
            // Both branches light star one and set level 1, so a drag never gives a level below 1,
            // even to the left of the first star.
            starOne.setImageResource(R.drawable.order_detail_evaluate_good_star);
            starOneActive = false;
            starLevel = 1;
        }

        if (x >= starTwo.getLeft() && x < starThree.getLeft()) {
            starOne.setImageResource(R.drawable.order_detail_evaluate_good_star);
            starTwo.setImageResource(R.drawable.order_detail_evaluate_good_star);
            starLevel = 2;
            if (!starTwoActive) {
                starTwoActive = true;
            }
        } else {
            starTwo.setImageResource(R.drawable.order_detail_evaluate_bad_star);
            starTwoActive = false;
        }

        if (x >= starThree.getLeft() && x < starFour.getLeft()) {
            starThree.setImageResource(R.drawable.order_detail_evaluate_good_star);
            starOne.setImageResource(R.drawable.order_detail_evaluate_good_star);
            starTwo.setImageResource(R.drawable.order_detail_evaluate_good_star);
            starLevel = 3;
            if (!starThreeActive) {
                starThreeActive = true;
            }
        } else {
            starThree.setImageResource(R.drawable.order_detail_evaluate_bad_star);
            starThreeActive = false;
        }

        if (x >= starFour.getLeft() && x < starFive.getLeft()) {
            starFour.setImageResource(R.drawable.order_detail_evaluate_good_star);
            starThree.setImageResource(R.drawable.order_detail_evaluate_good_star);
            starOne.setImageResource(R.drawable.order_detail_evaluate_good_star);
            starTwo.setImageResource(R.drawable.order_detail_evaluate_good_star);
            starLevel = 4;
            if (!starFourActive) {
                starFourActive = true;
            }
        } else {
            starFour.setImageResource(R.drawable.order_detail_evaluate_bad_star);
            starFourActive = false;
        }

        if (x >= starFive.getLeft()) {
            starFour.setImageResource(R.drawable.order_detail_evaluate_good_star);
            starThree.setImageResource(R.drawable.order_detail_evaluate_good_star);
            starOne.setImageResource(R.drawable.order_detail_evaluate_good_star);
            starTwo.setImageResource(R.drawable.order_detail_evaluate_good_star);
            starFive.setImageResource(R.drawable.order_detail_evaluate_good_star);
            starLevel = 5;
            if (!starFiveActive) {
                starFiveActive = true;
            }
        } else {
            starFive.setImageResource(R.drawable.order_detail_evaluate_bad_star);
            starFiveActive = false;
        }

        return starLevel;
    }

    /**
     * Lights each star whose position is at most level and dims the rest. The level is stored as
     * given, so 0 or less dims all five stars and 5 or more lights all five.
     */
    public void setLevel(int level){
        starLevel = level;
        if (starLevel >= 1) {
            starOne.setImageResource(R.drawable.order_detail_evaluate_good_star);
        } else {
            starOne.setImageResource(R.drawable.order_detail_evaluate_bad_star);
        }
        if (starLevel >= 2) {
            starTwo.setImageResource(R.drawable.order_detail_evaluate_good_star);
        } else {
            starTwo.setImageResource(R.drawable.order_detail_evaluate_bad_star);
        }
        if (starLevel >= 3) {
            starThree.setImageResource(R.drawable.order_detail_evaluate_good_star);
        } else {
            starThree.setImageResource(R.drawable.order_detail_evaluate_bad_star);
        }
        if (starLevel >= 4) {
            starFour.setImageResource(R.drawable.order_detail_evaluate_good_star);
        } else {
            starFour.setImageResource(R.drawable.order_detail_evaluate_bad_star);
        }
        if (starLevel >= 5) {
            starFive.setImageResource(R.drawable.order_detail_evaluate_good_star);
        } else {
            starFive.setImageResource(R.drawable.order_detail_evaluate_bad_star);
        }
        starOneActive = false;
        starTwoActive = false;
        starThreeActive = false;
        starFourActive = false;
        starFiveActive = false;
    }
    /**
     * shouldIntercept is asked on each press, and onTouchUp is called after any level change from
     * the release has been applied.
     */
    public interface StarViewListener {
        boolean onTouchUp();

        boolean shouldIntercept();
    }
}

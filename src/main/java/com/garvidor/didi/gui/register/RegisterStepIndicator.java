/*
 * Shows a three-step indicator by switching the enabled state of two end images, three labels and
 * two separators. Each constructor calls initViews, which inflates the layout, finds the seven
 * views and shows the step-one state. Every selectStep method sets all seven views, so the result
 * does not depend on which step was shown before.
 */
package com.garvidor.didi.gui.register;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.garvidor.didi.gui.R;

public class RegisterStepIndicator extends RelativeLayout {

    private View leftImage;
    private View rightImage;
    private View firstText;
    private View secondText;
    private View thirdText;
    private View firstSplit;
    private View secondSplit;

    public RegisterStepIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public RegisterStepIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RegisterStepIndicator(Context context) {
        super(context);
        initViews();
    }

    /**
     * Shows the step-one state: only the left image, the first text and the first split are
     * enabled.
     */
    public void updateEnabledState() {
        leftImage.setEnabled(true);
        rightImage.setEnabled(false);
        firstText.setEnabled(true);
        secondText.setEnabled(false);
        thirdText.setEnabled(false);
        firstSplit.setEnabled(true);
        secondSplit.setEnabled(false);
    }

    public void selectStepOne() {
        updateEnabledState();
    }

    /**
     * Enables only the second text and the splits on either side of it.
     */
    public void selectStepTwo() {
        // The two splits around the middle label are enabled along with it.
        leftImage.setEnabled(false);
        rightImage.setEnabled(false);
        firstText.setEnabled(false);
        secondText.setEnabled(true);
        thirdText.setEnabled(false);
        firstSplit.setEnabled(true);
        secondSplit.setEnabled(true);
    }

    /**
     * Enables only the right image, the third text and the second split, as step one does on the
     * left.
     */
    public void selectStepThree() {
        leftImage.setEnabled(false);
        rightImage.setEnabled(true);
        firstText.setEnabled(false);
        secondText.setEnabled(false);
        thirdText.setEnabled(true);
        firstSplit.setEnabled(false);
        secondSplit.setEnabled(true);
    }

    /**
     * Must run in each constructor because the select methods use these views without null checks.
     */
    private void initViews() {
        inflate(getContext(), R.layout.register_indicator_layout, this);
        leftImage = findViewById(R.id.img_register_indicator_left);
        rightImage = findViewById(R.id.img_register_indicator_right);
        firstText = findViewById(R.id.txt_register_indicator_first_txt);
        secondText = findViewById(R.id.txt_register_indicator_second_txt);
        thirdText = findViewById(R.id.txt_register_indicator_third_txt);
        firstSplit = findViewById(R.id.img_register_indicator_split_first);
        secondSplit = findViewById(R.id.img_register_indicator_split_second);

        updateEnabledState();
    }

}

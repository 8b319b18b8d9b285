/*
 * Runs a three-step registration screen whose view fields are filled by afinal's
 * FinalActivity.initInjectedView from their @ViewInject ids. One shared click listener moves
 * forward from step one or two, and the starting step comes from RegisterFlowConfig. The hardware
 * back key and the title's back button both go back one step, and only leaving from step one
 * clears RegisterFlowConfig and closes the screen. Activity results go to whichever of steps two
 * and three is visible. Each step gets a reference to this activity, through which getModel lets
 * them share one RegisterModel.
 */
package com.garvidor.didi.gui.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;

import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.RegisterFlowConfig;
import com.garvidor.didi.model.RegisterModel;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.helper.ViewHelper;
import com.garvidor.didi.tracker.ActivityTracker;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.util.ScrollHelper;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class RegisterActivity extends RawActivity {

    /**
     * The injected fields stay null until initInjectedView runs in onCreate.
     */
    @ViewInject(id = R.id.title_view)
    private TitleView titleView;
    @ViewInject(id = R.id.register_view_step_one)
    private RegisterStepOne stepOne;
    @ViewInject(id = R.id.register_view_step_two)
    private RegisterStepTwo stepTwo;
    @ViewInject(id = R.id.register_view_step_three)
    private RegisterStepThree stepThree;
    @ViewInject(id = R.id.register_indicator)
    private RegisterStepIndicator stepIndicator;
    @ViewInject(id = R.id.scroll_view)
    private ScrollView scrollView;

    private RegisterModel model;

    private View.OnClickListener backClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.register_activity_layout);
        // Must come after setContentView, because the injected ids are looked up in the inflated
        // layout.
        FinalActivity.initInjectedView(this);

        View.OnClickListener clickListener = createNextClickListener();
        // Has to run before titleView.setup below, or the title would be given a null listener.
        initBackClickListener();
        stepOne.setNextOnClickListener(clickListener);
        stepTwo.setNextOnClickListener(clickListener);
        stepOne.setActivity(this);
        stepTwo.setActivity(this);
        stepThree.setActivity(this);
        titleView.setup(getString(R.string.register), backClickListener);
        ScrollHelper.configure(scrollView);
        // Set up after the listeners are attached, so whichever step shows first can already move
        // forward.
        showStepFromConfig();
        ActivityTracker.getInstance().register(this, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        stepOne.onDestroy();
        stepTwo.onDestroy();
        stepThree.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When step two isn't visible, the result goes to step three, even if step one is the step
        // on screen.
        if(ViewHelper.isVisible(stepTwo)) {
            stepTwo.onActivityResult(requestCode, resultCode, data);
        }
        else {
            stepThree.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Step three is checked first, so back always moves exactly one step toward step one.
        if(stepThree.isShown()) {
            showStepTwo();
        }
        else if(stepTwo.isShown()) {
            showStepOne();
        }
        else {
            // Leaving from step one clears the saved flow step before the activity closes.
            RegisterFlowConfig.clear();
            super.onBackPressed();
        }
    }

    /**
     * Creates the model on first use and then returns the same instance for the life of this
     * activity.
     */
    public RegisterModel getModel() {
        if(model == null) {
            model = new RegisterModel();
        }
        return model;
    }

    private void showStepFromConfig() {
        // Any value other than 1, 2 or 3 (for example 0) falls back to step one.
        int step = RegisterFlowConfig.getStep();
        switch(step) {
        case 1:
            showStepOne();
            break;
        case 2:
            showStepTwo();
            break;
        case 3:
            showStepThree();
            break;
        default:
            showStepOne();
            break;
        }
    }

    private void initBackClickListener() {
        backClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        };
    }

    private View.OnClickListener createNextClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the two next-button ids are handled; clicks from any other id are ignored,
                // and step three is given no next listener.
                switch(view.getId()) {
                case R.id.btn_register_step_one_next:
                    showStepTwo();
                    break;
                case R.id.btn_register_step_two_next:
                    showStepThree();
                    break;
                }
            }
        };
    }

    /**
     * Each show method selects the matching indicator step and hides the other two step views, so
     * only one step is visible at a time.
     */
    private void showStepOne() {
        stepIndicator.selectStepOne();
        stepOne.show();
        stepTwo.hide();
        stepThree.hide();
    }

    private void showStepTwo() {
        stepIndicator.selectStepTwo();
        stepOne.hide();
        stepTwo.show();
        stepThree.hide();
    }

    private void showStepThree() {
        stepIndicator.selectStepThree();
        stepOne.hide();
        stepTwo.hide();
        stepThree.show();
    }
}

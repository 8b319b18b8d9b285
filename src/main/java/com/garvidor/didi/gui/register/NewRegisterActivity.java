/*
 * Native registration flow shown as steps 0 to 3 in one fragment container. currentStep and the
 * RegisterIndicator track the step on screen. Steps move forward when onStepChanged is called from
 * outside, and move back through onBackPressed. Each change hides the keyboard, swaps the fragment
 * and resets the title bar, which gains a help link only on step 3. Step 3's certificate fragment
 * gets its items from the city config held in RegisterPrefs.
 */
package com.garvidor.didi.gui.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.RegisterPrefs;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.ui.TitleView;
import com.garvidor.didi.webview1.WebActivity1;

import java.util.ArrayList;

public class NewRegisterActivity extends RawActivity implements RegisterStepListener {

    private TitleView titleView;
    private RegisterIndicator indicator;

    /**
     * Public so other classes can read and write them; onBackPressed blanks the first three when
     * the flow returns to step 0.
     */
    public String verifyCode;
    public String phoneNumber;
    public String password;
    public String confirmPassword;

    /**
     * Expected range is 0 to 3; any other value shows the phone verification fragment through the
     * default case of createStepFragment.
     */
    private int currentStep;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    private View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(NewRegisterActivity.this, WebActivity1.class);
            intent.putExtra("web_activity_title", NewRegisterActivity.this.getString(R.string.do_not_work_title));
            intent.putExtra("web_activity_url", "http://static.driverapp.example/activity/pages/register.html?native=1");
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_register_activity_layout);

        indicator = (RegisterIndicator) findViewById(R.id.register_indicator);

        titleView = (TitleView) findViewById(R.id.title_view);
        String title = getString(R.string.register);
        titleView.setTitle(title, backClickListener);

        indicator.setSelectedIndex(0);
        currentStep = 0;

        showStep(currentStep);
    }

    @Override
    public void onBackPressed() {
        // Back moves one step down, for example from 2 to 1; only at step 0 does it leave the
        // activity.
        if (currentStep > 0) {
            currentStep--;
            // Returning to the first step discards what was entered, so the user starts the flow
            // again from scratch.
            if (currentStep == 0) {
                phoneNumber = "";
                password = "";
                verifyCode = "";
            }
            // Goes through onStepChanged rather than showStep, so the keyboard is hidden on
            // backward moves too.
            onStepChanged(currentStep);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onStepChanged(int step) {
        // The keyboard can only be hidden through a window token, so nothing is done when no view
        // has focus.
        View curFocus = this.getCurrentFocus();
        if (null != curFocus) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(curFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        this.currentStep = step;
        showStep(step);
    }

    private void showStep(int step) {

        // Only step 3 has the extra right-side title text, which opens the help page.
        if (step == 3) {
            String title = getString(R.string.register);
            String text = getString(R.string.do_not_work);
            titleView.setTitleWithRightText(title, text, backClickListener, helpClickListener);
            titleView.setRightTextColor(getResources().getColor(R.color.c_orange_ff8b01));
        } else {
            String title = getString(R.string.register);
            titleView.setTitle(title, backClickListener);
        }

        indicator.setSelectedIndex(step);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Steps are never added to the back stack, so the back key moves between steps only
        // through onBackPressed.
        fragmentManager.popBackStack();

        fragmentTransaction.replace(R.id.register_fragment, createStepFragment(step));
        fragmentTransaction.commit();
    }

    /**
     * Wraps each CertificateInfo in a new CertificateItem; a null or empty input gives an empty
     * list.
     */
    private ArrayList<CertificateItem> buildCertificateItems(ArrayList<CertificateInfo> pics) {

        ArrayList<CertificateItem> dst = new ArrayList<CertificateItem>();
        if (null != pics && !pics.isEmpty()) {
            for (CertificateInfo certificateInfo : pics) {
                CertificateItem item = new CertificateItem();
                item.info = certificateInfo;
                dst.add(item);
            }
        }

        return dst;
    }

    private Fragment createStepFragment(int step) {

        Fragment fragment;
        // Step 0, the default case, maps to PhoneVerifyFragment; step 1 to
        // RegisterStepTwoFragment; step 2 to RegisterStepThreeFragment; step 3 to
        // CertificateUploadFragment.
        switch (step) {
        case 1:
            fragment = new RegisterStepTwoFragment();
            break;
        case 2:
            fragment = new RegisterStepThreeFragment();
            break;
        case 3:
            CertificateUploadFragment certificateFragment = new CertificateUploadFragment();

            fragment = certificateFragment;

            RegisterPrefs prefs = RegisterPrefs.getInstance();
            // With no stored city config, setItems is never called and the fragment keeps its own
            // default items.
            if (prefs.getCityConfig() != null) {
                ArrayList<CertificateItem> dst = this.buildCertificateItems(prefs.getCityConfig().mPic);
                certificateFragment.setItems(dst);
            }
            break;
        default:
            fragment = new PhoneVerifyFragment();
            break;
        }

        return fragment;
    }

}

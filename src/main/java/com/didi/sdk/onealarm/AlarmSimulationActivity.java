/*
 * Runs a guided, simulated one-tap alarm that walks the user through recording, emergency-contact
 * and location checks without raising a real alarm. The first press of the alarm button stops the
 * pulsing button animation, shows the record, message and position rows, and starts the
 * elapsed-time timer. After the record row animates in, a chain of tips starts: each tip's close
 * listener moves the CoverAnimationView highlight to the next row and shows the next tip. The
 * chain goes record, then contact (with a detour through the contact picker when no contact
 * exists), then location. It ends in toAllPermission, which re-enables the buttons and sets page
 * so that onResume refreshes the GPS row. A second press opens a dialog that either resets for
 * another run or closes the page.
 */
package com.didi.sdk.onealarm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.sdk.onealarm.util.GpsUtil;
import com.didi.sdk.onealarm.util.TimeUtil;
import com.didi.sdk.view.tips.TipsContainer;
import com.didi.sdk.view.tips.TipsView;

import java.util.Timer;
import java.util.TimerTask;

public class AlarmSimulationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The state and page values are tested with bit masks. Each constant is used as a single-bit
     * flag.
     */
    private static final byte STATE_NO_FOR_HELP = 1;
    private static final byte STATE_IS_FOR_HELP = 2;
    private static final byte ADD_CONTACTER_REQUEST_CODE = 1;
    public static final byte GPS_SETTING_REQUEST_CODE = 2;
    private static final byte PAGE_ALL_PERMISSION = 1;
    private TipsContainer startTipsContainer;
    private TipsContainer safeTipsContainer;
    Animation tipScaleAni;
    /**
     * Toggles between the two STATE_ values on each alarm-button press that onClick accepts.
     */
    private byte state = STATE_NO_FOR_HELP;
    /**
     * Cleared in onDestroy so that showCompleteDialog does not build a dialog once the activity is
     * gone.
     */
    private boolean isAlive = true;
    private Handler handler;


    private View back;
    private Button alarmBtn;
    private View scroolLayout;
    private View alarmDescription;
    private TextView alarmDescriptionTitle;
    private TextView contentRecordTime;
    private View recordLayout;
    private View msgLayout;
    private View positionLayout;
    private ImageView msgIcon;
    private ImageView positionIcon;
    private TextView msgTip;
    private TextView positionTip;
    private TextView msgDescription;
    private CoverAnimationView onealarmCover;
    private AnimationSet alarmBtnAniSet;
    private ImageView alarmAnimationView;
    /**
     * Set while the alarm-button pulse must stay stopped. The animation's end listener reads it
     * before re-posting alarmAnimationRunnalbe.
     */
    private boolean hasStopAlarmAnimation;
    private View recordImage;
    private Runnable alarmAnimationRunnalbe;
    private Button locationPermissionBtn;
    private Button emcPermissionBtn;
    private View emcPermissionBtnCon;

    /**
     * Holds PAGE_ALL_PERMISSION once the guided tips finish, and 0 after reset. Only then does
     * onResume re-check GPS, for example on return from the GPS settings screen.
     */
    private int page;
    /**
     * Static, so it is shared by every instance of this activity. The timer tick reads it on the
     * UI thread to compute the elapsed time.
     */
    private static long startRecordTime;
    private Timer timer;
    private com.didi.sdk.view.dialog.AlertDialogFragment simulationFinishDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onealarm_simulation);
        handler = new Handler();

        back = findViewById(R.id.onealarm_back);
        back.setOnClickListener(this);
        alarmBtn = (Button) findViewById(R.id.onealarm_start_stop_btn);
        alarmBtn.setOnClickListener(this);

        scroolLayout = findViewById(R.id.onealarm_scroll_layout);
        alarmDescriptionTitle = (TextView) findViewById(R.id.onealarm_title);
        alarmDescription = findViewById(R.id.onealarm_description);

        contentRecordTime = (TextView) findViewById(R.id.onealarm_content_record_time);
        recordLayout = findViewById(R.id.onealarm_record_layout);
        msgLayout = findViewById(R.id.onealarm_msg_content);
        positionLayout = findViewById(R.id.onealarm_content_uploadposition);
        msgTip = (TextView) findViewById(R.id.onealarm_msg_tip);
        positionTip = (TextView) findViewById(R.id.onealarm_position_tip);
        msgDescription = (TextView) findViewById(R.id.onealarm_content_sendsms_des);
        msgIcon = (ImageView) findViewById(R.id.onealarm_msg_icon);
        positionIcon = (ImageView) findViewById(R.id.onealarm_position_icon);
        // Starts the repeating alarm-button pulse and schedules the start tip before the cover
        // view and permission buttons below are looked up.
        initBottomView();
        startRecordBtnAnimation();
        this.onealarmCover = (CoverAnimationView) findViewById(R.id.onealarm_cover);
        emcPermissionBtn = (Button) findViewById(R.id.onealarm_add_emcontact);
        emcPermissionBtnCon = findViewById(R.id.onealarm_add_emcontact_con);
        emcPermissionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSystemContacts();
            }
        });
        locationPermissionBtn = (Button) findViewById(R.id.onealarm_open_locate_permission);
        locationPermissionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GpsUtil.openGps(AlarmSimulationActivity.this);
            }
        });
    }


    /**
     * Resets the shown time to 00:00:00 and updates it once per second after a 1 s delay. The tick
     * runs on the Timer thread and hands the text update to the UI thread. Each call cancels the
     * previous timer before replacing it.
     */
    void startTimer() {
        stopTimer();
        startRecordTime = System.currentTimeMillis();
        timer = new Timer();
        contentRecordTime.setText("00:00:00");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Elapsed wall-clock milliseconds since the last startTimer call.
                        long during = System.currentTimeMillis() - startRecordTime;
                        String s = TimeUtil.formatDuring(during);
                        contentRecordTime.setText(s);
                    }
                });
            }
        }, 1000, 1000);
    }

    /**
     * Cancels only. The cancelled Timer stays referenced until startTimer replaces it, and calling
     * this again is harmless.
     */
    void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * The highlight chain waits for this scale animation to end, so that the row's final top and
     * bottom are used when the cover band is measured.
     */
    private void startRecordLayoutAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.onealarm_record_layout_scale);
        recordLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onealarmCover.setVisibility(View.VISIBLE);
                highlightRecordCoverArea();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Places the uncovered band from the top of the scroll layout down to the bottom of the record
     * row. For example, scroll top 100 and record bottom 200 leave the band at [100, 300]. Closing
     * this tip hands over to the contact step.
     */
    private void highlightRecordCoverArea() {
        int scroolTop = scroolLayout.getTop();
        onealarmCover.setAboveEndY(scroolTop);
        int recordBottom = scroolTop + recordLayout.getBottom();
        onealarmCover.setBelowStartY(recordBottom);
        final TipsContainer tipsContainer = new com.didi.sdk.view.tips.TipsContainer(this);
        final TipsView tipsView = new com.didi.sdk.view.tips.TipsView(getApplication());
        tipsView.setTips(getString(R.string.onealarm_tip_record));
        tipsView.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsContainer.clearAllTips();
                highlightEmergenceContact();
            }
        });
        tipsContainer.showTips(tipsView, contentRecordTime, 2, 0);
    }

    /**
     * Shifts the band from the record row to the message row, extended upward by the permission
     * padding. Example: record row 0..200 and message row 220..400 with padding 10 give transY 210
     * and end 200, which moves the band [100, 300] to [310, 500].
     */
    private void highlightEmergenceContact() {
        int coverPadding = getResources().getDimensionPixelOffset(R.dimen.onealarm_permission_padding);
        int top = msgLayout.getTop() - coverPadding;
        int toY = recordLayout.getTop();
        int transY = top - toY;
        int end = msgLayout.getBottom() - recordLayout.getBottom();
        onealarmCover.startTransAnimation(transY, end);

        // The tip text depends on whether a contact already exists. That same check later decides
        // whether closing the tip opens the contact picker.
        String contactNmae = OneAlarmManager.getInstance().hasEmergencyContact() ? this.getString(R.string.onealarm_has_emergency_contact) : this.getString(R.string.onealarm_no_emergency_contact);
        final TipsContainer tipsContainer = new com.didi.sdk.view.tips.TipsContainer(this);
        TipsView tipsView = new com.didi.sdk.view.tips.TipsView(getApplication());
        tipsView.setTips(contactNmae);
        tipsView.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsContainer.clearAllTips();
                afterEmergencContact();
            }
        });
        tipsContainer.showTips(tipsView, msgLayout, 2, 0);

    }

    /**
     * Shifts both band edges by the offset between the message and position rows. The padding
     * added in the contact step is kept. Example: message row 220..400 and position row 420..600
     * move the band [310, 500] to [510, 700]. Closing this tip runs afterLocation.
     */
    private void hightlightLocation(boolean needCheck) {
        int start = positionLayout.getTop() - msgLayout.getTop();
        int end = positionLayout.getBottom() - msgLayout.getBottom();
        onealarmCover.startTransAnimation(start, end);
        String content = null;
        content = GpsUtil.isGpsEnabled(getApplicationContext()) ? this.getString(R.string.onealarm_has_locate_permission) : this.getString(R.string.onealarm_simulation_no_gps_permission);
        final TipsContainer tipsContainer = new TipsContainer(this);
        TipsView tipsView = new TipsView(getApplication());
        tipsView.setTips(content);
        tipsView.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsContainer.clearAllTips();
                afterLocation();
            }
        });
        tipsContainer.showTips(tipsView, positionLayout, 2, 0);
    }

    /**
     * Posted to the handler, so the tip is shown after the current click or callback work
     * finishes. It anchors on the alarm button, which now reads as the already-safe action.
     */
    private void showAlreadySafeTip() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                safeTipsContainer = new TipsContainer(AlarmSimulationActivity.this);
                TipsView tipsView = new TipsView(getApplication());
                tipsView.setTips(getString(R.string.onealarm_background));
                safeTipsContainer.showTips(tipsView, alarmBtn, 1, 0);
            }
        });
    }

    /**
     * Syncs the position row with the current GPS state. The open-location button is shown only
     * while GPS is off.
     */
    private void checkLocationStatus() {
        if (GpsUtil.isGpsEnabled(getApplicationContext())) {
            positionIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.onealarm_red_ok));
            positionTip.setText(R.string.onealarm_uploadposition);
            locationPermissionBtn.setVisibility(View.GONE);
            positionTip.setTextColor(getResources().getColor(R.color.simulation_tip_ok));
        } else {
            positionIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.onealarm_no_permission));
            positionTip.setText(R.string.onealarm_simulation_no_gps_permission);
            locationPermissionBtn.setVisibility(View.VISIBLE);
            positionTip.setTextColor(getResources().getColor(R.color.simulation_tip_fail));
        }
    }

    /*
     *  set record image animation
     */
    private void startRecordBtnAnimation() {
        recordImage = findViewById(R.id.onealarm_record_image);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.onealarm_record_sound);
        // A repeat count of -1 makes the record-image animation loop indefinitely.
        animation.setRepeatCount(-1);
        animation.setInterpolator(new LinearInterpolator());

        recordImage.startAnimation(animation);
    }

    private void initBottomView() {
        alarmAnimationView = (ImageView) findViewById(R.id.onealarm_start_stop_btn_ani);
        // Re-runs the pulse each time it is posted. It is posted again 500 ms after each run ends,
        // until hasStopAlarmAnimation is set.
        alarmAnimationRunnalbe = new Runnable() {
            @Override
            public void run() {
                Log.d("chenyi", " call animation");
                alarmAnimationView.clearAnimation();
                alarmAnimationView.startAnimation(alarmBtnAniSet);

            }
        };
        // The true argument makes the alpha and scale animations share this set's interpolator.
        alarmBtnAniSet = new AnimationSet(true);
        Animation alphAnimation = AnimationUtils.loadAnimation(this, R.anim.onealarm_btn_alpha);
        Animation scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.onealarm_btn_scale);
        alarmBtnAniSet.addAnimation(alphAnimation);
        alarmBtnAniSet.addAnimation(scaleAnimation);
        alarmBtnAniSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!hasStopAlarmAnimation) {
                    Log.d("chenyi", " repost animation");
                    handler.postDelayed(alarmAnimationRunnalbe, 500);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startBottomAnimation();
    }

    /*
     *  alarm btn animation
     */
    private void startBottomAnimation() {
        // Clears the stop flag first. Otherwise, after a reset, the end listener would not re-post
        // the pulse and the animation would play only once.
        hasStopAlarmAnimation = false;
        alarmAnimationView.startAnimation(alarmBtnAniSet);


        // The start tip appears 200 ms after the pulse begins. startTipsContainer is assigned only
        // when this runnable runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startTipsContainer = new TipsContainer(AlarmSimulationActivity.this);
                TipsView tipsView = new TipsView(getApplication());
                tipsView.setTips(getString(R.string.onealarm_simulation_btn_tip));
                startTipsContainer.showTips(tipsView, alarmAnimationView, 1, 0);
            }
        }, 200);

        tipScaleAni = AnimationUtils.loadAnimation(this, R.anim.onealarm_btn_tip_scale);
    }

    /**
     * Final step of the tip chain. It removes the highlight overlay, asks for GPS if it is off,
     * then shows the safe tip and unlocks the page.
     */
    private void afterLocation() {
        onealarmCover.setVisibility(View.GONE);

        if (!GpsUtil.isGpsEnabled(getApplicationContext())) {
            GpsUtil.openGps(this);
        }
        showAlreadySafeTip();
        toAllPermission();
    }

    /**
     * Without a contact, the picker opens and onActivityResult continues the chain to the location
     * step. Otherwise the chain moves straight to the location step.
     */
    private void afterEmergencContact() {
        if (!OneAlarmManager.getInstance().hasEmergencyContact()) {
            openSystemContacts();
        } else {
            hightlightLocation(true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == ADD_CONTACTER_REQUEST_CODE) {
            // Moves to the location step whether or not a contact was picked. The message row is
            // updated only when the picker returned data.
            hightlightLocation(false);

            if (data != null) {
                msgIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.onealarm_red_ok));
                msgTip.setText(R.string.onealarm_send_sms_to_emc);
                String contactName = OneAlarmManager.getInstance().getEmcName(data);
                // Falls back to the literal "xxx" when the picked contact has no name.
                msgDescription.setText(String.format(getString(R.string.onealarm_emc_receive_msg), TextUtils.isEmpty(contactName) ? "xxx" : contactName));
                emcPermissionBtnCon.setVisibility(View.GONE);
                OneAlarmManager.getInstance().uploadEmergencyContact(data);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Bitwise test of page against the all-permission flag. page is 0 before the tip chain
        // ends and after reset.
        if ((page & PAGE_ALL_PERMISSION) == PAGE_ALL_PERMISSION) {
            checkLocationStatus();
        }
    }

    private void toAllPermission() {

        if (!(OneAlarmManager.getInstance().hasEmergencyContact() && GpsUtil.isGpsEnabled(getApplicationContext()))) {
        }
        // Undoes the disabling done in showRecordView. The user can now end the simulation or
        // leave the page.
        alarmBtn.setEnabled(true);
        back.setEnabled(true);
        page = PAGE_ALL_PERMISSION;
        // The line describing who receives the message stays hidden while no emergency contact
        // exists.
        msgDescription.setVisibility(OneAlarmManager.getInstance().hasEmergencyContact() ? View.VISIBLE : View.GONE);
        checkEmContactStatus();
        checkLocationStatus();
    }

    /**
     * Mirrors checkLocationStatus for the message row. The add-contact container is shown only
     * when no contact exists.
     */
    private void checkEmContactStatus(){
        if (OneAlarmManager.getInstance().hasEmergencyContact()) {
            msgIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.onealarm_red_ok));
            msgTip.setText(R.string.onealarm_send_sms_to_emc);
            emcPermissionBtnCon.setVisibility(View.GONE);
            msgTip.setTextColor(getResources().getColor(R.color.simulation_tip_ok));
        } else {
            msgIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.onealarm_no_permission));
            msgTip.setText(R.string.onealarm_simulation_no_emergency_contact);
            emcPermissionBtnCon.setVisibility(View.VISIBLE);
            msgTip.setTextColor(getResources().getColor(R.color.simulation_tip_fail));
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.onealarm_back) {
            finishPage();

        } else if (vId == R.id.onealarm_start_stop_btn) {
            // The first accepted press starts a simulation. Because showRecordView disables
            // alarmBtn, the second press is accepted only after toAllPermission re-enables it.
            if ((state & STATE_NO_FOR_HELP) == STATE_NO_FOR_HELP) {
                state = STATE_IS_FOR_HELP;
                hideDescriptionView();
                showRecordView();
                startRecordLayoutAnimation();
                startTimer();
                startTipsContainer.clearAllTips();
            } else if ((state & STATE_IS_FOR_HELP) == STATE_IS_FOR_HELP) {
                state = STATE_NO_FOR_HELP;
                showCompleteDialog();
                safeTipsContainer.clearAllTips();
            }
        }
    }

    private void hideDescriptionView() {
        alarmDescription.setVisibility(View.GONE);
        alarmDescriptionTitle.setVisibility(View.GONE);
    }

    /**
     * Locks the back and alarm buttons for the whole tip chain. It also stops the pulse on three
     * levels: the flag for the end listener, any pending re-post, and the running animation.
     */
    private void showRecordView() {
        Log.d("chenyi", " remove animation");
        alarmBtn.setEnabled(false);
        back.setEnabled(false);
        hasStopAlarmAnimation = true;
        handler.removeCallbacks(alarmAnimationRunnalbe);
        alarmAnimationView.clearAnimation();
        alarmBtn.setTextColor(Color.parseColor("#ff4653"));
        alarmBtn.setText(R.string.onealarm_alread_safe);
        alarmBtn.setBackgroundResource(R.drawable.onealarm_btn_alarm_cancel);
        alarmDescriptionTitle.setText(R.string.onealarm_title2);
        recordLayout.setVisibility(View.VISIBLE);
        msgLayout.setVisibility(View.VISIBLE);
        // Falls back to "xxx" when no emergency contact exists.
        String contactNmae = OneAlarmManager.getInstance().hasEmergencyContact() ? OneAlarmManager.getInstance().getEmergencyContact() : "xxx";
        msgDescription.setText(String.format(getString(R.string.onealarm_emc_receive_msg), contactNmae));
        positionLayout.setVisibility(View.VISIBLE);
    }

    private void showCompleteDialog() {
        // Skips the dialog once the activity is finishing or destroyed, because showing a fragment
        // dialog then would act on a dead activity.
        if (!isFinishing() && isAlive) {
            com.didi.sdk.view.dialog.AlertDialogFragment.Builder builder = new com.didi.sdk.view.dialog.AlertDialogFragment.Builder(this);
            builder.setIcon(R.drawable.common_dialog_icon_info).setCancelable(false).setMessage(getResources().getString(R.string.onealarm_simulation_complete))
                    .setPositiveButton(R.string.onealarm_resimulation, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            simulationFinishDlg.dismiss();
                            // Restarting the simulation restarts the timer from 00:00:00. reset
                            // then restores the idle layout and the button pulse.
                            startTimer();
                            reset();
                        }
                    }).setPositiveButtonDefault().setNegativeButton(R.string.onealarm_dialog_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    simulationFinishDlg.dismiss();
                    finishPage();
                }
            });
            simulationFinishDlg = builder.create();
            simulationFinishDlg.show(getSupportFragmentManager(), "AlarmActivity");
        }

    }

    /**
     * Used by both the back view and the dialog's close button. It runs the default back handling
     * and then stops the timer.
     */
    private void finishPage() {
        onBackPressed();
        stopTimer();

    }

    /**
     * Returns the page to its state before the first press. It hides the three status rows and
     * restores the alarm button's text, color and background. page is cleared so that onResume
     * skips the GPS check.
     */
    private void reset() {
        page = 0;
        state = STATE_NO_FOR_HELP;
        alarmDescription.setVisibility(View.VISIBLE);
        alarmDescriptionTitle.setVisibility(View.VISIBLE);
        msgDescription.setVisibility(View.VISIBLE);
        recordLayout.setVisibility(View.GONE);
        msgLayout.setVisibility(View.GONE);
        positionLayout.setVisibility(View.GONE);
        msgTip.setText(R.string.onealarm_send_sms_to_emc);
        positionTip.setText(R.string.onealarm_uploadposition);
        emcPermissionBtnCon.setVisibility(View.GONE);
        locationPermissionBtn.setVisibility(View.GONE);
        alarmBtn.setTextColor(Color.parseColor("#ffffff"));
        alarmBtn.setBackgroundResource(R.drawable.onealarm_btn_alarm);
        alarmBtn.setText(getResources().getString(R.string.onealarm_onealarm));
        startBottomAnimation();
    }

    /**
     * Uses the system contact picker. Its result returns under ADD_CONTACTER_REQUEST_CODE to
     * onActivityResult.
     */
    private void openSystemContacts() {

        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, ADD_CONTACTER_REQUEST_CODE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing isAlive and stopping the timer keep the tick and the dialog from touching this
        // destroyed activity.
        isAlive = false;
        stopTimer();
    }


}

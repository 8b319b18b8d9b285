/*
 * Shown by `checkInAlarm` when the server still reports an active alarm, this activity puts up a
 * dialog asking whether to continue. It either reopens the alarm screen in continue mode or asks
 * the server to cancel, and it finishes in both cases.
 */
package com.didi.sdk.onealarm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.didi.sdk.view.dialog.AlertDialogFragment;

public class RestoreAlarmActivity extends AppCompatActivity {

    private AlertDialogFragment dlg;
    public static final String EXTRA_HINT = "EXTRA_HINT";
    private String hint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // `hint` stays null when the extra is absent; the continue branch then omits it.
        if (getIntent().hasExtra(EXTRA_HINT)) {
            hint = getIntent().getStringExtra(EXTRA_HINT);
        }

        AlertDialogFragment.Builder commonDialogBuilder = new AlertDialogFragment.Builder(RestoreAlarmActivity.this);
        // Not cancelable, so the user must pick one of the two buttons to leave.
        commonDialogBuilder.setIcon(R.drawable.common_dialog_icon_info)
                .setCancelable(false)
                .setMessage(getResources().getString(R.string.onealarm_is_safe))
                .setPositiveButton(R.string.onealarm_is_end_cancel, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();

                        // Continuing opens `AlarmActivity` with `EXTRA_CONTINUE` set to true and
                        // passes on a non-empty hint.
                        Intent intent = new Intent(RestoreAlarmActivity.this, AlarmActivity.class);
                        intent.putExtra("EXTRA_CONTINUE", true);
                        if (hint != null && !hint.equals("")) {
                            intent.putExtra(EXTRA_HINT, hint);
                        }

                        startActivity(intent);
                        // Finishing keeps this dialog activity out of the back stack behind the
                        // alarm screen.
                        finish();
                    }
                }).setPositiveButtonDefault()
                .setNegativeButton(R.string.onealarm_is_end_ok, new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dlg.dismiss();
                        // Cancellation is asynchronous; the activity finishes without waiting for
                        // the server's reply.
                        OneAlarmManager.getInstance().cancelAlarm();
                        finish();
                    }
                });
        dlg = commonDialogBuilder.create();
        dlg.show(getSupportFragmentManager(), "RestoreAlarmActivity");
    }

}

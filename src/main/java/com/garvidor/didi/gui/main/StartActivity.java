/*
 * Decides where the app goes on launch and then finishes itself. If a RawActivity is already on
 * top, it relaunches that activity's intent. Otherwise it opens the guide, or the splash screen
 * carrying a target of the main screen or the login screen.
 */
package com.garvidor.didi.gui.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.garvidor.didi.analytics.DriverLog;
import com.garvidor.didi.base.RawActivity;
import com.garvidor.didi.config.ImConfig;
import com.garvidor.didi.gui.H5.SplashActivity1;
import com.garvidor.didi.gui.LoginActivity;
import com.garvidor.didi.gui.R;
import com.garvidor.didi.util.DeviceInfoUtil;

public class StartActivity extends RawActivity {
    private ImConfig mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RawActivity activity = RawActivity.getTopActivity();
        if (activity != null) {
            Intent intent = activity.getIntent();
            // SINGLE_TOP lets the existing top instance receive the intent instead of stacking a
            // copy. The protobuf extra is dropped so that payload is not delivered again.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.removeExtra("msg_extra_protobuf_bytes");
            try {
                startActivity(intent);
                finish();
                return;
            } catch (ActivityNotFoundException ex) {
                // If the relaunch fails, control falls through to the normal startup routing
                // below.
                ex.printStackTrace();
            }
        }

        setContentView(R.layout.activity_start);

        mPref = ImConfig.getInstance();

        // the guide is only shown on devices with more than 48 MB of memory
        if (DeviceInfoUtil.getMemoryClassMb() > 48 && mPref.isNewVersionShown()) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        } else if (mPref.hasUserToken() && mPref.getUserId() >= 0) {
            Intent intentMain = new Intent(this, MainActivity.class);

            Intent i = new Intent(this, SplashActivity1.class);
            // The splash screen receives its next destination through the "targetIntent" extra
            // rather than starting it here.
            i.putExtra("targetIntent", intentMain);
            startActivity(i);
        } else {
            Intent intentMain = new Intent(this, LoginActivity.class);
            intentMain.putExtra("to_main", true);

            Intent i = new Intent(this, SplashActivity1.class);
            i.putExtra("targetIntent", intentMain);
            startActivity(i);

            DriverLog.writeAppLog("infsreq:KickOff-StartActivity 1");
        }

        if (ImConfig.getInstance().getLogEnable() == 1) {
            DriverLog.writeAppLog("-------------StartActivity onCreate---------------");
        }

        // Every routing path reaches this call, so this launcher never stays on the back stack.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (ImConfig.getInstance().getLogEnable() == 1) {
            DriverLog.writeAppLog("-------------StartActivity onResume---------------");
        }
    }

}

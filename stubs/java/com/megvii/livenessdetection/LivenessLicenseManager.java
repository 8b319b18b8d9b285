// Stand-in for the liveness engine's licence manager: no licence is ever granted.
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    /** Seconds the licence is still valid; 0 as none was granted. */
    public long b() {
        return 0;
    }
}

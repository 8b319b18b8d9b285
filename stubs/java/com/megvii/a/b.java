// Stand-in for the liveness engine's licence fetcher: the licence server always refuses.
package com.megvii.a;

import android.content.Context;

import com.megvii.livenessdetection.LivenessLicenseManager;

public class b {
    private LivenessLicenseManager manager;

    public b(Context context) {
    }

    public void a(LivenessLicenseManager licenseManager) {
        manager = licenseManager;
    }

    /** Asks for a licence for the device; refused, so the manager keeps none. */
    public boolean c(String deviceId) {
        return false;
    }
}

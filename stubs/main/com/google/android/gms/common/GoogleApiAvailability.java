package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for Google Play services' availability check: reports whether the services' package is
 * installed and enabled on this host; its error dialog is not shown here.
 */
public class GoogleApiAvailability {
    static final String SERVICES_PACKAGE = "com.google.android.gms";
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        try {
            boolean enabled = context.getPackageManager().getApplicationInfo(SERVICES_PACKAGE, 0).enabled;
            // Never answers SERVICE_VERSION_UPDATE_REQUIRED; the real check also compares the
            // installed version.
            return enabled ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    public boolean showErrorDialogFragment(Activity activity, int errorCode, int requestCode) {
        return errorCode != ConnectionResult.SUCCESS;
    }
}

/*
 * Checks whether Google Play services can be used and, when it can't, lets the caller show the
 * library's error dialog. getGoogleServiceStatus passes four known codes through unchanged and
 * turns every other code into -1. A caller can then hand one of the passed-through error codes to
 * confirmServiceUpdate.
 */
package jp.co.velnovio.band.lib;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class GoogleServiceVerifier {

    private static final int REQUEST_CODE_CONNECTION_ERROR = 10001;
    private static final int RESULT_CODE_SERVICE_UNAVAILABLE = -1;

    public static int getGoogleServiceStatus(Context context) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int result = availability.isGooglePlayServicesAvailable(context);
        // For example, ConnectionResult.SERVICE_INVALID reaches default and comes back as -1.
        switch (result) {
            case ConnectionResult.SUCCESS:
            case ConnectionResult.SERVICE_MISSING:
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
            case ConnectionResult.SERVICE_DISABLED:
                return result;
            default:
                return RESULT_CODE_SERVICE_UNAVAILABLE;
        }
    }

    public static void confirmServiceUpdate(Activity activity, int errorCode) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        availability.showErrorDialogFragment(activity, errorCode, REQUEST_CODE_CONNECTION_ERROR);
    }
}

/*
 * Exposes location services as static helpers. init forwards SDK identifiers to the
 * GSLocationManager singleton. getLocationInfo asks that same singleton for a location on the main
 * thread and repackages its five-string callback into a LocationInfo. checkLocationPermission
 * reports fine-location permission as "1" or "0". Each method first passes its arguments to
 * PatchProxy along with the class-wide changeQuickRedirect; when the returned result isSupported,
 * that result replaces the method body.
 */
package com.base.commonlib.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.locationlib.GSLocationManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

public class LocationBridge {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Object locationManagerInstance;

    public static String checkLocationPermission(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 614,
                new Class[]{Activity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The answer is a string flag rather than a boolean, so it can go straight into
        // LocationInfo.permission_granted: "1" when ACCESS_FINE_LOCATION is granted, otherwise
        // "0".
        return checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) ? "1" : "0";
    }

    public static boolean checkSelfPermission(Activity activity, String permission) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, permission}, null, changeQuickRedirect, true, 613,
                new Class[]{Activity.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only PERMISSION_GRANTED counts as true; any other state returns false.
        return ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Deprecated
    public static void getLocationInfo(final Activity activity, final LocationManagerCallback callback) {
        // A null callback returns before any request is made, since there would be nowhere to
        // deliver the result.
        if (callback == null)
            return;
        try {
            // The request is posted to the main looper, so it runs later on the UI thread and this
            // method returns before any callback fires.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 615, new Class[0], void.class).isSupported) {
                        return;
                    }
                    GSLocationManager.getInstance().getLocationInfo(activity, new com.base.locationlib.LocationManagerCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLocationCallback(String status, String country, String province, String city, String city_geocode) {
                            if (PatchProxy.proxy(new Object[]{status, country, province, city, city_geocode}, this, changeQuickRedirect, false, 616,
                                    new Class[]{String.class, String.class, String.class, String.class, String.class},
                                    void.class).isSupported) {
                                return;
                            }
                            // Each callback builds a fresh LocationInfo. The permission flag is
                            // read when the callback arrives, not when the request was made.
                            LocationInfo locationInfo = new LocationInfo();
                            locationInfo.setCountry(country);
                            locationInfo.setProvince(province);
                            locationInfo.setCity(city);
                            locationInfo.setCity_geocode(city_geocode);
                            locationInfo.setPermission_granted(checkLocationPermission(activity));
                            callback.onLocationCallback(status, locationInfo);
                        }
                    });
                }
            });
        } catch (Throwable e) {
            // Only errors raised while posting are caught here. Exceptions thrown later inside
            // run() on the main thread are outside this try.
            e.printStackTrace();
        }
    }
    public static void init(Context context, String gameId, String appKey, String sdkType, String sdkVersion) {
        if (PatchProxy.proxy(new Object[]{context, gameId, appKey, sdkType, sdkVersion}, null, changeQuickRedirect, true, 612,
                new Class[]{Context.class, String.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            // Failures are printed and swallowed, so the caller gets no signal that the location
            // manager did not start.
            GSLocationManager.getInstance().init(context, gameId, appKey, sdkType, sdkVersion);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}

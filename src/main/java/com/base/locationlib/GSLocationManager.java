/*
 * Provides a process-wide singleton that reads the device's last known position and asks a geocode
 * endpoint to turn it into country, province, city and city geocode. init must run first: it keeps
 * the application context and settings, creates the preferences store and registers an HTTP client
 * under HTTP_CLIENT_TAG whose interceptor signs form posts. getLocationInfo may first show a
 * permission prompt through LocationPermissionFragment and then re-enter itself. It then builds
 * the form parameters, posts them to REQUEST_HOSTS, and maps the reply or error to a status code
 * passed through callback to the caller's LocationManagerCallback. Each method first offers the
 * call to PatchProxy and returns its result instead when isSupported is true.
 */
package com.base.locationlib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.commonlib.bridge.LocationInfo;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.config.HttpConfig;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;

import org.json.JSONObject;

import static com.base.locationlib.GSLocationConstants.*;

public class GSLocationManager {

    /**
     * Passed to each PatchProxy.proxy call of the instance methods; the shown code never assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only print reads this, so logging stays off until setEnableLog(true).
     */
    private boolean enableLog = false;
    /**
     * Set by init; getLocation and getLocationInfo treat null as not initialised and return early.
     */
    private Context context;

    /**
     * Stored by init and sent as the game_id form field in every geocode request, as sdkType and
     * sdkVersion are sent as sdk_type and sdk_ver.
     */
    private String gameId;
    /**
     * Stored by init and only handed out by getAppKey in the shown code.
     */
    private String appKey;
    private String sdkType;
    private String sdkVersion;

    /**
     * The holder class is initialised on the first call, so the instance is created lazily, under
     * the JVM's class-initialisation lock.
     */
    public static GSLocationManager getInstance(){
        return GSLocationManager.ManagerHolder.MANAGER;
    }

    /**
     * 定位的SP
     */
    private LocationSharedPreferences sharedPreferences;

    /**
     * Creates a store only if none exists yet; init replaces the field, so a store obtained here
     * before init is not the one getLocationInfo uses afterwards.
     */
    public LocationSharedPreferences getSharedPreferences() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1679, new Class[0], LocationSharedPreferences.class);
        if (result.isSupported) {
            return (LocationSharedPreferences) result.result;
        }
        if (sharedPreferences == null) {
            sharedPreferences = new LocationSharedPreferences();
        }
        return sharedPreferences;
    }

    public void init(Context context, String gameId, String appKey, String sdkType, String sdkVersion){
        if (PatchProxy.proxy(new Object[]{context, gameId, appKey, sdkType, sdkVersion}, this, changeQuickRedirect, false, 1680, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keeps the application context so the singleton does not hold on to an Activity passed
        // in.
        this.context = context.getApplicationContext();
        this.gameId = gameId;
        this.appKey = appKey;
        this.sdkType = sdkType;
        this.sdkVersion = sdkVersion;
        // getLocationInfo reads this field directly, not through getSharedPreferences; its context
        // check guarantees init has run, because context is set on the same call as this field.
        this.sharedPreferences = new LocationSharedPreferences();
        // The POST in getLocationInfo selects this client by the same tag, which is how its form
        // body gets the sign field added by LocationParamsSignInterceptors.
        HttpClientUtils.getInstance()
                .init(context)
                .config()
                .setHttpClient(new HttpConfig.Builder(context)
                        .setInterceptors(new Interceptor[]{new LocationParamsSignInterceptors()})
                        .build(GSLocationConstants.HTTP_CLIENT_TAG));

    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    private void print(String msg){
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1683, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (enableLog){
            Log.d("GSLocationManager", msg);
        }
    }

    public String getLocation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1681, new Class[0], String.class);
        if (result.isSupported){
            return (String) result.result;
        } else {
            try {
                if (context != null) {
                    LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
                    Criteria criteria = new Criteria();
                    criteria.setAccuracy(Criteria.ACCURACY_COARSE);
                    criteria.setSpeedRequired(false);
                    criteria.setAltitudeRequired(false);
                    criteria.setBearingRequired(false);
                    criteria.setPowerRequirement(Criteria.POWER_LOW);
                    if (locationManager != null) {
                        // getProviders(true) lists only enabled providers; getLocationByProvider
                        // takes the first one with a cached fix, in this order.
                        List<String> providers = locationManager.getProviders(true);

                        return this.getLocationByProvider(locationManager, providers);
                    } else {
                        print("locationManager is null");
                        return "";
                    }
                } else {
                    print("context is null");
                    return "";
                }
            } catch (Throwable e) {
                LocationTracker.track("location_exception", e.getMessage());
                return "";
            }
        }
    }

    /**
     * Returns the first cached fix as "latitude,longitude", for example 31.23 and 121.47 give
     * "31.23,121.47"; no fresh fix is requested. Returns "" without location permission, for a
     * null or empty list, when no provider has a fix, or on any exception.
     */
    public String getLocationByProvider(LocationManager locationManager, List<String> providerList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{locationManager, providerList}, this, changeQuickRedirect, false, 1682, new Class[]{LocationManager.class, List.class}, String.class);
        if (result.isSupported){
            return (String) result.result;
        } else {
            try {
                // Either fine or coarse permission is enough; with neither granted the method
                // returns before calling getLastKnownLocation.
                if (ActivityCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    print("no permission");
                    return "";
                }

                if (providerList != null && providerList.size() > 0) {
                    for (String provider : providerList) {
                        print("provider: " + provider);

                        Location location = locationManager.getLastKnownLocation(provider);
                        if (location != null) {
                            print(" location: " + location.getLatitude() + "," + location.getLongitude());

                            return location.getLatitude() + "," + location.getLongitude();
                        }
                    }
                }
            } catch (Throwable e) {
                LocationTracker.track("location_exception", e.getMessage());
            }
            return "";
        }
    }

    /**
     * Tracks status and message, then forwards status and the place fields; the message goes only
     * to tracking. With a null callback the result is dropped, tracking included.
     */
    public void callback(LocationManagerCallback callback, String status, String country, String province, String city, String cityGeoCode, String message) {
        if (PatchProxy.proxy(new Object[]{callback, status, country, province, city, cityGeoCode, message}, this, changeQuickRedirect, false, 1685, new Class[]{LocationManagerCallback.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported){
            return;
        } else if (callback != null) {
            LocationTracker.track("location_request_RESULT", (new LocationTracker.ExtensionBuilder()).setParams("result", status).setParams("message", message).build());
            callback.onLocationCallback(status, country, province, city, cityGeoCode);
        }
    }


    /**
     * Entry point: may prompt for location permission, then posts the geocode request; the answer
     * arrives asynchronously with status CALL_BACK_CODE_SUCCESS, CALL_BACK_CODE_NO_GEOCODE or
     * CALL_BACK_CODE_FAILED. Requires a non-null callback and a prior init, otherwise only a
     * termination event is tracked.
     */
    public void getLocationInfo(final Activity activity, final LocationManagerCallback locationManagerCallback) {
        if (PatchProxy.proxy(new Object[]{activity, locationManagerCallback}, this, changeQuickRedirect, false, 1684, new Class[]{Activity.class, LocationManagerCallback.class}, Void.TYPE).isSupported){
            return;
        } else {
            if (locationManagerCallback != null && this.context != null) {
                try {
                    // SP_TIME holds the epoch seconds of the last denied prompt; when absent the
                    // default 0 makes the gap enormous, so a first call may prompt.
                    long lastRequestTime = this.sharedPreferences.getLong(SP_TIME, 0L);
                    // Prompts only when more than PERMISSION_INTERVAL (172800 s, 48 hours) has
                    // passed since the last denial, the activity is alive, and neither permission
                    // is held. Example: denied at t=1000000 s, a call at t=1100000 s gives 100000,
                    // not above 172800, so no prompt and the request goes out without a position.
                    if ((System.currentTimeMillis() / 1000L - lastRequestTime) > PERMISSION_INTERVAL && activity != null && !activity.isFinishing() && ActivityCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                        LocationPermissionFragment.requestPermission(activity, new LocationPermissionFragment.PermissionCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            public void onPermissionResult(boolean is_success) {
                                if (PatchProxy.proxy(new Object[]{new Byte(is_success ? (byte)1 : 0)}, this, changeQuickRedirect, false, 1687, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported){
                                    return;
                                } else {
                                    if (!is_success) {
                                        // Only a denial stamps the time; this makes the interval
                                        // test fail on the re-entry below, so the user is not
                                        // asked again at once.
                                        GSLocationManager.this.sharedPreferences.putLong(SP_TIME, System.currentTimeMillis()/1000L);
                                    }

                                    LocationTracker.track("location_permission_result", (new LocationTracker.ExtensionBuilder()).setParams("result", is_success ? "1" : "0").build());
                                    // Re-enters from the top; after a grant the permission test
                                    // normally fails, after a denial the time test fails, so the
                                    // second pass goes on to the request.
                                    GSLocationManager.this.getLocationInfo(activity, locationManagerCallback);
                                }
                            }
                        });
                        // The request is left to the re-entered call, so this call sends nothing
                        // itself.
                        return;
                    }
                } catch (Throwable e) {
                    LocationTracker.track("location_exception", e.getMessage());
                }

                String location = this.getLocation();
                HashMap<String, Object> params = new HashMap<>();
                // Without a fix the position field is left out rather than sent empty; the other
                // fields are still sent.
                if (!TextUtils.isEmpty(location)) {
                    params.put(REQUEST_PARAM_POSITION, location);
                }
                params.put(REQUEST_PARAM_GAME_ID, this.gameId);
                // Each call gets its own random request_id.
                params.put(REQUEST_PARAM_REQUEST_ID, UUID.randomUUID().toString());
                params.put(REQUEST_PARAM_SDK_LOG_TYPE, this.sdkType);
                params.put(REQUEST_PARAM_SDK_VERSION, this.sdkVersion);
                // Milliseconds here, unlike the seconds kept under SP_TIME.
                params.put(REQUEST_PARAM_TIMESTAMP, String.valueOf(System.currentTimeMillis()));
                // Goes through the client registered by init, matched by HTTP_CLIENT_TAG, so the
                // signing interceptor adds sign before sending.
                HttpClientUtils.doPost(REQUEST_HOSTS)
                        .setHttpClientTag(HTTP_CLIENT_TAG)
                        .setRequestPath(REQUEST_PATH)
                        .setParams(params)
                        .execute(new StringCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            public void onError(Request request, HttpException httpException) {
                                if (PatchProxy.proxy(new Object[]{request, httpException}, this, changeQuickRedirect, false, 1689, new Class[]{Request.class, HttpException.class}, Void.TYPE).isSupported){
                                    return;
                                } else {
                                    super.onError(request, httpException);
                                    GSLocationManager.this.print("onError: " + httpException.getMessage());
                                    // Transport errors map to CALL_BACK_CODE_FAILED with empty
                                    // place fields.
                                    GSLocationManager.this.callback(locationManagerCallback, CALL_BACK_CODE_FAILED, "", "", "", "", httpException.getMessage());
                                }
                            }

                            @Override
                            public void onSuccess(Request request, String response) {
                                if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 1688, new Class[]{Request.class, String.class}, Void.TYPE).isSupported){
                                    return;
                                } else {
                                    super.onSuccess(request, response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        String code = jsonObject.getString(GSLocationConstants.RESPONSE_CODE);
                                        // Any code other than "0" ends the request as failed; a
                                        // missing code field throws and is caught below, also as
                                        // failed.
                                        if (!GSLocationConstants.REQUEST_SUCCESS.equals(code)) {
                                            GSLocationManager.this.callback(locationManagerCallback, CALL_BACK_CODE_FAILED, "", "", "", "", "response code is not zero");
                                            return;
                                        }

                                        LocationInfo locationInfo = new LocationInfo();
                                        // A missing or non-object data field throws and becomes
                                        // failed in the catch below; each place field on its own
                                        // is optional.
                                        JSONObject data = jsonObject.getJSONObject(GSLocationConstants.RESPONSE_DATA);
                                        if (data.has("city")) {
                                            locationInfo.setCity(data.getString("city"));
                                        }

                                        if (data.has("country")) {
                                            locationInfo.setCountry(data.getString("country"));
                                        }

                                        if (data.has("province")) {
                                            locationInfo.setProvince(data.getString("province"));
                                        }

                                        if (data.has("city_geocode")) {
                                            locationInfo.setCity_geocode(data.getString("city_geocode"));
                                        }

                                        // The geocode alone decides the status: present gives
                                        // success, absent or empty gives
                                        // CALL_BACK_CODE_NO_GEOCODE, together with whatever
                                        // country, province and city arrived.
                                        if (!TextUtils.isEmpty(locationInfo.getCity_geocode())) {
                                            GSLocationManager.this.callback(locationManagerCallback, CALL_BACK_CODE_SUCCESS, locationInfo.getCountry(), locationInfo.getProvince(), locationInfo.getCity(), locationInfo.getCity_geocode(), "");
                                        } else {
                                            GSLocationManager.this.callback(locationManagerCallback, CALL_BACK_CODE_NO_GEOCODE, locationInfo.getCountry(), locationInfo.getProvince(), locationInfo.getCity(), locationInfo.getCity_geocode(), "geocode is null");
                                        }
                                    } catch (Throwable e) {
                                        GSLocationManager.this.callback(locationManagerCallback, CALL_BACK_CODE_FAILED, "", "", "", "", e.getMessage());
                                    }
                                }
                            }
                        });
            } else {
                // Nothing is sent and no callback fires when the callback is null or init has not
                // run.
                LocationTracker.track("location_terminated", "context or callback is null");
            }
        }
    }

    /**
     * Returns the key given to init, or null before init.
     */
    public String getAppKey(){
        return this.appKey;
    }


    public Context getCommonContext(){
        return this.context;
    }

    /**
     * Holds the singleton so it is built on first use; its private constructor keeps the holder
     * itself from being instantiated.
     */
    public static final class ManagerHolder{
        static final GSLocationManager MANAGER = new GSLocationManager();

        private ManagerHolder() {
        }
    }
}

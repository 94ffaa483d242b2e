/*
 * Drives LocationBridge against a MockWebServer using GeocodeServer with the test's app key, and
 * records each status and LocationInfo the callback receives. One test grants location permission
 * and simulates a network location, then checks that the signed form carries the coordinates and
 * the callback gets success with the geocoded city. The other denies permission through the
 * permission fragment, expects a request without coordinates and a no-geocode status, then checks
 * that a second request does not ask again.
 */
package com.base.locationlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.base.commonlib.bridge.LocationBridge;
import com.base.commonlib.bridge.LocationInfo;
import com.base.stubserver.SignedForm;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GSLocationManagerTest {

    /**
     * Given to both GeocodeServer and LocationBridge.init, and used by signedWith to check the
     * form.
     */
    private static final String APP_KEY = "location-app-key";

    private final MockWebServer server = new MockWebServer();
    private final List<String> statuses = new ArrayList<>();
    private final List<LocationInfo> infos = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new GeocodeServer(APP_KEY));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String host = server.url("/").toString();
        GSLocationConstants.REQUEST_HOSTS = new String[]{host.substring(0, host.length() - 1)};
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** As AbsGameSdk.getLocationInfo calls it. */
    private void getLocationInfo() {
        LocationBridge.init(activity, "game-7", APP_KEY, "4", "3.6.4");
        // statuses and infos grow together, one entry per callback.
        LocationBridge.getLocationInfo(activity, (status, info) -> {
            statuses.add(status);
            infos.add(info);
        });
        // Idling the main looper runs work the call posted there before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitAnswer() throws InterruptedException {
        // Waits up to about five seconds for the first callback, idling the main looper between 10
        // ms sleeps.
        for (int i = 0; i < 500 && statuses.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void lastKnownLocationIsGeocodedToItsCity() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(31.2);
        location.setLongitude(121.5);
        // simulateLocation gives the enabled network provider this location at 31.2, 121.5.
        shadowOf(locationManager).simulateLocation(location);

        getLocationInfo();
        awaitAnswer();

        // takeRequest returns null after one second with no request, which would fail the next
        // line.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        Map<String, String> form = SignedForm.parse(request.getBody().readUtf8());
        // Latitude then longitude, joined by a comma.
        assertEquals("31.2,121.5", form.get("lat_longitude"));
        assertTrue(SignedForm.signedWith(form, APP_KEY));
        assertEquals(List.of(GSLocationConstants.CALL_BACK_CODE_SUCCESS), statuses);
        assertEquals("上海市", infos.get(0).getCity());
        assertEquals("310100", infos.get(0).getCity_geocode());
        assertEquals("1", infos.get(0).getPermission_granted());
    }

    @Test
    public void deniedPermissionIsReportedAndNotAskedAgainSoon() throws Exception {
        getLocationInfo();
        LocationPermissionFragment asking = (LocationPermissionFragment) activity.getFragmentManager().findFragmentByTag("PermissionFragment");
        // Called directly with request code 888 and both permissions denied, as the system would
        // after a refusal.
        asking.onRequestPermissionsResult(888, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        awaitAnswer();

        Map<String, String> form = SignedForm.parse(server.takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8());
        // A denial sends no coordinates but still makes the request.
        assertFalse(form.containsKey("lat_longitude"));
        assertEquals(List.of(GSLocationConstants.CALL_BACK_CODE_NO_GEOCODE), statuses);
        assertEquals("0", infos.get(0).getPermission_granted());

        // within 48 hours of a denial the request goes out without asking again
        statuses.clear();
        // Removing the old fragment means any fragment found under the tag later was added by the
        // second call.
        activity.getFragmentManager().beginTransaction().remove(asking).commitNow();
        getLocationInfo();
        awaitAnswer();
        assertEquals(null, activity.getFragmentManager().findFragmentByTag("PermissionFragment"));
        assertEquals(List.of(GSLocationConstants.CALL_BACK_CODE_NO_GEOCODE), statuses);
    }
}

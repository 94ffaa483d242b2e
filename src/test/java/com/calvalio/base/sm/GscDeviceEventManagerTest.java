/*
 * Checks touch capture on an activity end to end: it fills the battery sticky broadcast, starts
 * the cache and HTTP singletons, and fetches feature flags from a local config server that turns
 * uo_screen_monitor on. Only after the flag fetch does the test hook an activity, so the order of
 * setup calls matters. A touch sent through the hooked window callback must then land in the
 * "login" capture task. Battery info must reflect the broadcast, and a second, unhooked activity
 * must keep the platform's callback.
 */
package com.calvalio.base.sm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.base.cachelib.CacheInstaller;
import com.base.featureflag.FeatureConfigServer;
import com.base.featureflag.FeatureFlagsAPI;
import com.http.lib.HttpClientUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GscDeviceEventManagerTest {

    /**
     * Polls up to 500 times, 10 ms apart, idling the main looper each time, so it gives up after
     * about 5 s without failing; the caller does not check the flag, so a missed fetch shows up
     * later as the hook assertion failing.
     */
    private static void idleUntil(AtomicBoolean done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.get(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void touchOnAnActivityIsCapturedWhenItsFlagIsOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the platform's battery state, kept as a sticky broadcast
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 85)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        // The cache and HTTP client are set up before FeatureFlagsAPI.init, which then fetches the
        // flags.
        CacheInstaller.getInstance().configDiskCache(app.getFilesDir().getPath(), 52428800L, 1).init(app);
        HttpClientUtils.getInstance().init(app);
        FeatureConfigServer server = new FeatureConfigServer().start();
        // Set before init so that the fetch sees uo_screen_monitor as "1".
        server.flags.put("uo_screen_monitor", "1");
        final AtomicBoolean fetched = new AtomicBoolean();
        FeatureFlagsAPI.getInstance().init(app, server.url() + "/", "sdk-hot-deploy/featureFlag/client/config", "",
                "", "", "35", "", "1001", "2", "1", "3.6.4", new FeatureFlagsAPI.OnFinish() {
                    @Override
                    public void onFinish() {
                        fetched.set(true);
                    }
                });
        // The callback may be delivered through the main looper, which only runs when idled here.
        idleUntil(fetched);
        // Once the fetch is done the server is no longer needed; the flag read below comes from
        // FeatureFlagsAPI, not from the server.
        server.stop();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // as the SDK's activity callbacks do on each new activity
        if ("1".equals(FeatureFlagsAPI.getInstance().getFeatureFlagByKey("uo_screen_monitor", "0"))) {
            GscDeviceEventManager.hookCallback(activity);
        }
        assertTrue(activity.getWindow().getCallback() instanceof TrackWindowCallback);

        // Registers the task that is read back below by the same key.
        GscDeviceEventManager.addCaptureEventTask("login", 5000, null);
        long now = SystemClock.uptimeMillis();
        // Goes through the window's callback so the TrackWindowCallback wrapper sees the
        // ACTION_DOWN at (120, 240), with down time and event time both set to now.
        activity.getWindow().getCallback().dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120f, 240f, 0));
        final CaptureEventTask task = GscDeviceEventManager.getCaptureEventTasks().get("login");
        AtomicBoolean captured = new AtomicBoolean();
        // Capture is not assumed to be synchronous: this polls for up to about 5 s, idling the
        // main looper, until the task holds an event.
        for (int i = 0; i < 500 && !captured.get(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            captured.set(!task.getMotionEvents().isEmpty());
        }
        assertTrue(captured.get());
        // The first recorded entry keeps the action of the dispatched event.
        assertEquals(MotionEvent.ACTION_DOWN, task.getMotionEvents().peekFirst().action);

        // the report's battery comes from the receiver the monitor registered
        String battery = BatteryHelper.getBatteryInfo();
        // A level of 85 from the sticky intent is expected as "0.85", and USB plugged as
        // is_in_charging 1.
        assertTrue(battery, battery.contains("\"val\":\"0.85\""));
        assertTrue(battery, battery.contains("\"is_in_charging\":1"));
        // A fresh activity that was never passed to hookCallback keeps its own window callback, so
        // hooking happens per activity and not by itself.
        assertFalse(Robolectric.buildActivity(Activity.class).setup().get().getWindow().getCallback()
                instanceof TrackWindowCallback);
    }
}

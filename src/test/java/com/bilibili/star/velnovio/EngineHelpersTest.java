/*
 * Exercises the engine-side helpers. Battery is checked reading the sticky ACTION_BATTERY_CHANGED
 * broadcast, and SignatureUtil hashing the certificate of a single signer. Two RefreshRateSetter
 * and SetDisplayRefreshRate pairs, the shell's and the band library's, are tested side by side.
 * One rate test asks for a rate from a background thread and destroys the surface before the main
 * looper runs the posted task. The other asks for a rate before any surface exists, then creates
 * the surface through a proxied SurfaceHolder and checks that RateSurface received the rate.
 */
package com.bilibili.star.velnovio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.SurfaceTexture;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.RuntimeEnvironment;

import com.unity3d.player.UnityPlayer;

import jp.co.velnovio.band.lib.RefreshRateSetter;
import jp.co.velnovio.band.lib.SetDisplayRefreshRate;

import java.lang.reflect.Proxy;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineHelpersTest {

    @Test
    public void batteryHelperReadsTheStickyBatteryIntent() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // The Battery getters take no context, so the activity is published here before they are
        // called.
        UnityPlayer.currentActivity = activity;
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        activity.getApplicationContext().sendStickyBroadcast(battery);

        assertEquals(57, Battery.GetBatteryLevel());
        // BATTERY_STATUS_CHARGING is expected to come back as state 1.
        assertEquals(1, Battery.GetBatteryState());
    }

    @Test
    public void signatureHelperGivesTheSha256OfTheSingleSigner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Any bytes serve as certificate data; the expected value is the upper-case hex of their
        // SHA-256 digest.
        byte[] cert = {1, 2, 3, (byte) 0xFF};
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.signatures = new Signature[]{new Signature(cert)};
        shadowOf(app.getPackageManager()).installPackage(info);

        StringBuilder expected = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(cert)) {
            // %02X gives two upper-case hex digits per byte, so the 32-byte digest becomes 64
            // characters, and a byte of 0x0F becomes "0F".
            expected.append(String.format("%02X", b));
        }
        assertEquals(expected.toString(), SignatureUtil.getSignatureHash(app));

        // With two signers the helper returns null rather than choosing one of them.
        info.signatures = new Signature[]{new Signature(cert), new Signature(new byte[]{9})};
        shadowOf(app.getPackageManager()).installPackage(info);
        assertNull(SignatureUtil.getSignatureHash(app));
    }

    @Test
    public void frameRateTaskRunsSafelyAfterTheSurfaceIsDestroyed() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        com.bilibili.star.bili.RefreshRateSetter shell = new com.bilibili.star.bili.RefreshRateSetter();
        RefreshRateSetter band = new RefreshRateSetter();
        shell.setUnitySurface(new Surface(new SurfaceTexture(0)));
        // Each setter gets its own Surface, so the two implementations share nothing.
        band.setUnitySurface(new Surface(new SurfaceTexture(0)));
        // the engine asks for a rate from its own thread, so the UI task is only posted
        Thread engine = new Thread(() -> {
            shell.setFrameRate(60f);
            band.setFrameRate(60f);
        });
        engine.start();
        // join ensures both calls have posted their tasks before the surfaces are destroyed.
        engine.join();
        // the surface goes away before the UI thread runs the task: the task must not throw
        shell.surfaceDestroyed(null);
        band.surfaceDestroyed(null);
        // Running the looper now executes the posted tasks; the test passes if none of them
        // throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A surface that keeps the rate it is given. */
    static class RateSurface extends Surface {
        /**
         * Left package-private so the assertions can read what setFrameRate received.
         */
        float rate;

        RateSurface() {
            super(new SurfaceTexture(0));
        }

        @Override
        public void setFrameRate(float frameRate, int compatibility) {
            rate = frameRate;
        }
    }

    @Test
    public void aRateAskedForBeforeTheSurfaceIsValidIsAppliedOnceItIsCreated() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SurfaceView view = new SurfaceView(activity);
        // The view gets the resource id named unitySurfaceView from the app's package.
        view.setId(activity.getResources().getIdentifier("unitySurfaceView", "id", activity.getPackageName()));
        activity.setContentView(view);
        UnityPlayer.currentActivity = activity;

        // Both rates are requested while no surface has been created yet.
        com.bilibili.star.bili.SetDisplayRefreshRate.setRefreshRateInit(90f);
        SetDisplayRefreshRate.setRefreshRateInit(90f);
        RateSurface shell = new RateSurface();
        RateSurface band = new RateSurface();
        com.bilibili.star.bili.SetDisplayRefreshRate.refreshRateSetter.surfaceCreated(holderOf(shell));
        SetDisplayRefreshRate.refreshRateSetter.surfaceCreated(holderOf(band));
        // Applying the held rate may be posted to the main thread, so the looper is drained before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();

        // The comparison is exact (delta 0), since 90 must arrive unchanged.
        assertEquals(90f, shell.rate, 0f);
        assertEquals(90f, band.rate, 0f);
    }

    private static SurfaceHolder holderOf(Surface surface) {
        // The proxy answers getSurface with the given surface and null for every other method. Any
        // call to a method returning a primitive would therefore fail when the null is unboxed.
        return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("getSurface") ? surface : null);
    }
}

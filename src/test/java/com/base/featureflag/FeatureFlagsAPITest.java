/*
 * Fetches feature flags from a local FeatureConfigServer through FeatureFlagsAPI and checks
 * reading them by key, with a default for missing keys. setUp prepares the disk cache and HTTP
 * client first; the second half shows that a new FeatureFlagsAPI finds the flags from the earlier
 * fetch and still has them after a fetch from a failing server.
 */
package com.base.featureflag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.base.cachelib.CacheInstaller;
import com.http.lib.HttpClientUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FeatureFlagsAPITest {
    private final FeatureConfigServer server = new FeatureConfigServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // as the SDK's init sets them up
        CacheInstaller.getInstance().configDiskCache(app.getFilesDir().getPath(), 52428800L, 1).init(app);
        HttpClientUtils.getInstance().init(app);
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Runs the main looper until the flags' OnFinish has been called. */
    static void awaitMain(AtomicBoolean done) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, idling the main looper each time so a
        // callback posted there can run.
        for (int i = 0; i < 500 && !done.get(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.get());
    }

    private void fetch(FeatureFlagsAPI api) throws InterruptedException {
        final AtomicBoolean done = new AtomicBoolean();
        // The trailing slash is added to server.url() here, and the config path is passed as its
        // own argument.
        api.init(app, server.url() + "/", "sdk-hot-deploy/featureFlag/client/config", "XW0", "brand", "model",
                "35", "", "1001", "2", "1", "3.6.4", new FeatureFlagsAPI.OnFinish() {
                    @Override
                    public void onFinish() {
                        done.set(true);
                    }
                });
        awaitMain(done);
    }

    @Test
    public void flagsFetchedFromTheServerAreReadByNameAndKeptForTheNextStart() throws Exception {
        server.flags.put("uo_screen_monitor", "1");
        server.flags.put("uo_max_motion_count", "20");
        FeatureFlagsAPI api = FeatureFlagsAPI.getInstance();
        fetch(api);

        assertEquals("1", api.getFeatureFlagByKey("uo_screen_monitor", "0"));
        assertEquals("20", api.getFeatureFlagByKey("uo_max_motion_count", "10"));
        // A key the server never sent returns the given default.
        assertEquals("1000", api.getFeatureFlagByKey("uo_screen_monitor_pre_duration", "1000"));

        // the next start reads the flags from disk before any fetch, and keeps them when the
        // server fails
        FeatureFlagsAPI next = new FeatureFlagsAPI();
        assertEquals("1", next.getCacheFeatureFlagByKey("uo_screen_monitor", "0"));
        server.failing = true;
        fetch(next);
        // 20 came from the first fetch, so the failed fetch must leave the kept flags in place.
        assertEquals("20", next.getFeatureFlagByKey("uo_max_motion_count", "10"));
    }
}

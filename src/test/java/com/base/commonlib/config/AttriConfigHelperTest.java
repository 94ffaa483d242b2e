/*
 * Serves an attribute config from FeatureConfigServer, lets AttriConfigHelper fetch it, and checks
 * that it blocks the device model, maps a request path to its attribute codes and is stored. A
 * second fetch against a failing server must restore the blacklist from the stored copy.
 */
package com.base.commonlib.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.base.commonlib.device.AttriBlackHelper;
import com.base.commonlib.device.AttriMapTable;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.ValueType;
import com.base.featureflag.FeatureConfigServer;
import com.http.lib.HttpClientUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AttriConfigHelperTest {
    private final FeatureConfigServer server = new FeatureConfigServer();

    @After
    public void tearDown() throws Exception {
        // AttriBlackHelper's blacklist is static, so it is emptied to keep it out of later tests.
        AttriBlackHelper.setBlackList(Collections.<Integer>emptyList());
        server.stop();
    }

    private void fetch(Application app) throws InterruptedException {
        final AtomicBoolean done = new AtomicBoolean();
        AttriConfigHelper.getConfig(app, server.url(), "1", "1001", "3.6.4", new AttriConfigHelper.OnCompletionListener() {
            @Override
            public void onComplete() {
                done.set(true);
            }
        });
        // The listener may run through the main looper, which Robolectric runs only when idled, so
        // the wait idles it every 10 ms for about five seconds.
        for (int i = 0; i < 500 && !done.get(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.get());
    }

    @Test
    public void configIsFetchedStoredAndAppliedAndTheStoredCopyServesWhenTheServerFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpClientUtils.getInstance().init(app);
        server.start();
        // blockedField lists the codes to stop reading, paramsMap names lists of codes, and
        // dataList links a path to one of those names.
        server.attriConfig = "{\"blockedField\":[" + AttriMapTable.CODE_MODEL + "],"
                + "\"paramsMap\":{\"login\":[101,102]},"
                + "\"dataList\":[{\"pathName\":\"/api/client/login\",\"paramsKey\":\"login\"}]}";
        DeviceUtil util = DeviceUtil.getInstance(app);
        // Non-empty before the fetch, so the empty value after it comes from the config.
        assertFalse(util.getModel(ValueType.REAL_TIME).isEmpty());

        fetch(app);
        // applied: the blocked attribute is no longer read, the paths get their codes
        assertEquals("", util.getModel(ValueType.REAL_TIME));
        assertFalse(util.getDeviceInfo().contains("\"model\""));
        assertEquals(Arrays.asList(101, 102), AttriConfigHelper.getCodeListByPath("/api/client/login"));
        assertTrue(util.getConfigInfo().contains("blockedField"));

        // next start, server down: the stored copy is applied
        AttriBlackHelper.setBlackList(Collections.<Integer>emptyList());
        server.failing = true;
        fetch(app);
        assertTrue(AttriBlackHelper.isAttriInBlack(AttriMapTable.CODE_MODEL));
    }
}

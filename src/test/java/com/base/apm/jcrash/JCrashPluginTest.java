/*
 * Starts Skynet with JCrashPlugin inside a Robolectric test, lets a thread die from an uncaught
 * exception and reads the single report logged under the Skynet tag. Before each test the static
 * Skynet instance is cleared by reflection so that init takes the new builder; after each test the
 * default uncaught handler saved beforehand is put back.
 */
package com.base.apm.jcrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.base.apm.Skynet;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class JCrashPluginTest {
    private Thread.UncaughtExceptionHandler defaultHandler;

    @Before
    public void freshProcess() throws Exception {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Skynet keeps its first instance for the life of the process
        Field instance = Skynet.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        // Null lets the next Skynet.init store the instance this test builds.
        instance.set(null, null);
    }

    @After
    public void restoreDefaultHandler() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
    }

    @Test
    public void uncaughtExceptionOnTheWatchedThreadIsReportedAsCrashIssue() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final AtomicReference<Throwable> passedOn = new AtomicReference<>();
        final IllegalStateException crash = new IllegalStateException("role list is empty");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // as GameSdkProxyCommonImp.initSkynet does, on the thread it then watches
                Skynet.init(new Skynet.Builder(app).plugin(new JCrashPlugin()).build());
                Skynet.with().startAllPlugins();
                // Thrown after startAllPlugins returns, so the plugin is running when this thread
                // dies.
                throw crash;
            }
        });
        // Set before the thread starts, so it is the handler already in place when the plugin
        // starts on this thread.
        thread.setUncaughtExceptionHandler((t, e) -> passedOn.set(e));
        thread.start();
        // join returns only after the uncaught handler has run, so logs and passedOn are ready
        // without polling.
        thread.join();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Skynet");
        // Exactly one entry: a crash that passes through both the plugin and the thread's handler
        // is logged once.
        assertEquals(1, logs.size());
        String report = logs.get(0).msg;
        assertTrue(report, report.contains("type=1,"));
        assertTrue(report, report.contains("errorType=java.lang.IllegalStateException"));
        assertTrue(report, report.contains("errorMessage=role list is empty"));
        assertTrue(report, report.contains("errorStack=java.lang.IllegalStateException: role list is empty"));
        // The anonymous Runnable's class, JCrashPluginTest$1, starts with this name, so its frame
        // satisfies the check.
        assertTrue(report, report.contains("at " + JCrashPluginTest.class.getName()));
        // the handler that was there before still gets the crash
        assertSame(crash, passedOn.get());
    }

    @Test
    public void uncaughtExceptionOnAnotherThreadIsReportedAsCrashIssue() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // This thread ends normally, so the worker below crashes on a thread that was not running
        // when the plugin started.
        Thread init = new Thread(() -> {
            Skynet.init(new Skynet.Builder(app).plugin(new JCrashPlugin()).build());
            Skynet.with().startAllPlugins();
        });
        init.start();
        init.join();
        // a thread that sets no handler of its own crashes after init
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("save slot is missing");
        });
        worker.start();
        worker.join();

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Skynet");
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).msg, logs.get(0).msg.contains("errorMessage=save slot is missing"));
    }
}

/*
 * Drives the patch flow against a MockWebServer whose dispatcher serves a patch list and patch
 * files. One test runs CobblerTask with a custom HTTP client: it checks which requests are made,
 * the stored file's MD5, that SizeUtil now answers from the patch, and that a second init only
 * lists the patch again. The other test serves a file whose checksum does not match and expects a
 * failed result and no stored file. After each test, SizeUtil's static redirect field is reset, so
 * a patch applied in one test cannot change another.
 */
package com.calvalio.cobbler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.base.apm.network.SkynetEventListenerFactory;
import com.base.cachelib.utils.SizeUtil;
import com.base.taskcontainer.listener.TaskStateListener;
import com.calvalio.cobbler.bean.Patch;
import com.calvalio.cobbler.callback.CobblerCallback;
import com.calvalio.cobbler.patch.PatchProxyTest;
import com.calvalio.cobbler.patch.PatchedClassInfo;
import com.calvalio.cobbler.patch.PatchesInfo;
import com.obratix.android.uo.cobbler.CobblerConfig;
import com.http.lib.HttpClientUtils;
import com.http.lib.config.HttpConfig;
import com.obratix.android.uo.cobbler.CobblerTask;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Interceptor;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The patch flow against the stand-in hot-deploy server. A dex file can't be loaded on the JVM:
 * PatchManager's DexClassLoader finds the patch's classes through its parent, the test class path,
 * and everything else (list, download, MD5, setting changeQuickRedirect) runs as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class CobblerTest {
    /**
     * Receives every request and keeps it for takeRequest.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Serves the list and file endpoints; patches are registered through addPatch.
     */
    private final HotDeployServer hotDeploy = new HotDeployServer();
    private final Application app = RuntimeEnvironment.getApplication();

    /** The class a patch file names, listing what it patches: SizeUtil, by PatchProxyTest's SizePatch. */
    public static class SizeUtilPatchesInfo implements PatchesInfo {
        @Override
        public List<PatchedClassInfo> getPatchedClassesInfo() {
            // Pairs the patched class name with the class that answers for it; SizePatch answers
            // 42 for the method it supports.
            return Collections.singletonList(new PatchedClassInfo(SizeUtil.class.getName(), PatchProxyTest.SizePatch.class.getName()));
        }
    }

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(hotDeploy);
        // Port 0 lets the system pick a free port on loopback.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // A static setting, so the client built later in the test lists patches from this server.
        CobblerConfig.patchListUrl = server.url("/patch/list").toString();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        // SizeUtil's redirect is a static field, so clearing it returns the method to its own body
        // for the next test.
        Field field = SizeUtil.class.getDeclaredField("changeQuickRedirect");
        field.setAccessible(true);
        field.set(null, null);
    }

    private static String md5(byte[] data) throws Exception {
        // A signum of 1 keeps the digest positive, and %032x pads leading zero bytes back, so the
        // hex string always has 32 characters.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    private static void runMainLooperUntil(AtomicBoolean done) throws InterruptedException {
        // Idles the main looper up to 1000 times, 10 ms apart, which is about 10 s, then fails
        // with "timed out" if the flag is still false.
        for (int i = 0; i < 1000 && !done.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.get());
    }

    private List<String> requestedPaths() throws InterruptedException {
        List<String> paths = new ArrayList<>();
        // Drains the requests recorded so far and stops once none arrives within 100 ms, so each
        // call returns only requests made since the previous call.
        for (RecordedRequest request; (request = server.takeRequest(100, TimeUnit.MILLISECONDS)) != null; ) {
            paths.add(request.getRequestUrl().encodedPath());
        }
        return paths;
    }

    private boolean logged(String text) {
        // Matches a substring in the messages logged under the Cobbler tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cobbler")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void taskDownloadsChecksAndAppliesTheHighPriorityPatchBeforeInitGoesOn() throws Exception {
        byte[] file = "patch p1 classes".getBytes("UTF-8");
        // The file's real MD5 is given, so the checksum check passes.
        hotDeploy.addPatch("p1", file, md5(file), true, SizeUtilPatchesInfo.class.getName());
        final AtomicBoolean finished = new AtomicBoolean();
        final List<String> throughHotDeployClient = Collections.synchronizedList(new ArrayList<String>());
        // Before any patch, the method's own body returns 1 for null.
        assertEquals(1L, SizeUtil.getValueSize(null));
        // the client GameSdkProxyCommonImp.initCobbler builds, here with an interceptor that notes
        // what passes through it
        HttpClientUtils.getInstance().init(app).config().setHttpClient(new HttpConfig.Builder(app)
                .setInterceptors(new Interceptor[]{chain -> {
                    throughHotDeployClient.add(chain.request().url().encodedPath());
                    return chain.proceed(chain.request());
                }})
                .setFactory(new SkynetEventListenerFactory())
                .build("HotDeployClient"));

        // the init's path when the flag uo_cobbler_priority is not "0"
        new CobblerTask(app).run(new TaskStateListener() {
            @Override
            public void onError(Throwable error) {
                // Any error from the task becomes an AssertionError instead of a finish.
                throw new AssertionError(error);
            }

            @Override
            public void onFinish() {
                finished.set(true);
            }
        });
        runMainLooperUntil(finished);

        // Exactly one list request and one file request, in that order.
        assertEquals(List.of("/patch/list", "/patch/file/p1"), requestedPaths());
        assertEquals(List.of("/patch/list", "/patch/file/p1"), throughHotDeployClient);
        // The downloaded file is kept in the app's cobbler directory as the patch id plus ".jar".
        File patchFile = new File(app.getDir("cobbler", 0), "p1.jar");
        assertEquals(md5(file), md5(java.nio.file.Files.readAllBytes(patchFile.toPath())));
        // SizeUtil's method is now answered by the patch
        assertEquals(42L, SizeUtil.getValueSize(null));

        // the init after consent lists the same patch again: the file is checked, not fetched,
        // and the patch is not applied twice
        Cobbler.getInstance().init(new CobblerConfig(app, null));
        final AtomicBoolean checked = new AtomicBoolean();
        // Polls the log up to 500 times, 10 ms apart, for the message that the patch was skipped.
        for (int i = 0; i < 500 && !checked.get(); i++) {
            checked.set(logged("patch p1: already applied"));
            Thread.sleep(10);
        }
        assertTrue(checked.get());
        // Only the list is requested since the previous drain, so the stored file was reused.
        assertEquals(List.of("/patch/list"), requestedPaths());
    }

    @Test
    public void fileWhoseMd5DiffersIsRefusedAndRecorded() throws Exception {
        byte[] file = "patch p2 classes".getBytes("UTF-8");
        // The listed MD5 is that of other content, so the check on the downloaded bytes must fail.
        hotDeploy.addPatch("p2", file, md5("another file".getBytes("UTF-8")), true, SizeUtilPatchesInfo.class.getName());
        final List<Boolean> results = new ArrayList<>();
        final AtomicBoolean ended = new AtomicBoolean();

        Cobbler.getInstance().init(new CobblerConfig(app, new CobblerCallback() {
            @Override
            public void onResultForHighPriorityPatch(Patch patch, boolean isSuccess) {
                results.add(isSuccess);
            }

            @Override
            public void onAllHighPriorityPatchEnd() {
                ended.set(true);
            }
        }));
        // Waits for the end callback that follows all high-priority patches.
        runMainLooperUntil(ended);

        assertEquals(List.of("/patch/list", "/patch/file/p2"), requestedPaths());
        // One result for the one patch, reported as failed.
        assertEquals(List.of(false), results);
        // A file that fails the check is not left on disk.
        assertFalse(new File(app.getDir("cobbler", 0), "p2.jar").exists());
        assertTrue(logged("patch p2: verify error " + "com.calvalio.cobbler.data.PatchMD5NotMatchException"));
        // The method still runs its own body, so nothing was applied.
        assertEquals(1L, SizeUtil.getValueSize(null));
    }
}

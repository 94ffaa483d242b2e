/*
 * Runs GSCloudStorage against a local CloudSaveServer: refusals and server error codes, the
 * archive screen opened by its route, and the upload of an empty folder. setUp starts the server
 * and initialises the storage singleton with it as the only host. It then waits for the first
 * request and for CSConfig.probePath before writing a two-file save. Each operation goes through
 * call, which passes in a Result and polls, idling the main looper, until onComplete has run.
 * server.paths records every request path so that tests can count them.
 */
package com.gs.cloudstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.gs.base.mvp.ICallback;
import com.gs.base.utils.ResourceUtil;
import com.gs.cloudstorage.archive.ArchiveManagerActivity;
import com.http.lib.HttpClientUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GSCloudStorageTest {
    private final CloudSaveServer server = new CloudSaveServer();
    /**
     * The singleton is shared by all tests, which is why setUp clears its registration.
     */
    private final GSCloudStorage storage = GSCloudStorage.getInstance();
    private Activity activity;
    private File save;

    /** What reaches the caller's callback. */
    static class Result implements ICallback<Bundle> {
        Bundle data;
        String errMsg;
        String code;
        /**
         * Set by onComplete; call waits on this flag, so an operation that never completes fails
         * by timeout.
         */
        boolean complete;

        @Override
        public void onSuccess(Bundle data) {
            this.data = data;
        }

        @Override
        public void onFailure(String errMsg, String code) {
            this.errMsg = errMsg;
            this.code = code;
        }

        @Override
        public void onComplete() {
            complete = true;
        }
    }

    interface Call {
        void run(Result result);
    }

    @Before
    public void setUp() throws Exception {
        String host = server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        HttpClientUtils.getInstance().init(activity);
        // Clears any registration an earlier test left on the shared singleton.
        storage.resetRegisterInfo(null, null, null);
        storage.init(activity, "game1", "1.0.0", "channel7", Collections.singletonList(host));
        // Waiting for the first request and for probePath means the later path counts start from
        // exactly one recorded request.
        await(() -> server.paths.size() == 1 && CSConfig.probePath != null);
        save = new File(activity.getFilesDir(), "save1");
        write(new File(save, "player.dat"), "level 12".getBytes(StandardCharsets.UTF_8));
        write(new File(save, "slots/ship.bin"), new byte[]{0, 1, 2, (byte) 255});
    }

    @After
    public void tearDown() throws Exception {
        server.server.shutdown();
    }

    @Test
    public void refusalsAndServerErrorsReachOnFailure() throws Exception {
        // An upload before registering fails with CODE_NOT_REGISTERED, and the count staying at 1
        // shows that no request reached the server.
        Result early = call(r -> storage.upload(save.getPath(), "d", 1L, "1", r));
        assertEquals(GSCloudStorage.CODE_NOT_REGISTERED, early.code);
        assertEquals(1, server.paths.size());

        // An empty token is refused by the server with 4001; the code reaches the callback as a
        // string, and registration stays off.
        Result badToken = call(r -> storage.register("u1", "", null, r));
        assertEquals("4001", badToken.code);
        assertEquals("invalid user or token", badToken.errMsg);
        assertFalse(storage.isRegistered());

        call(r -> storage.register("u1", "token1", null, r));
        Result missing = call(r -> storage.delete("999", r));
        assertEquals("4004", missing.code);
        assertEquals("archive not found", missing.errMsg);
        Result missingDownload = call(r -> storage.download("999", save.getPath(), r));
        assertEquals("4004", missingDownload.code);
        // A failed download of a missing archive leaves the local save in place.
        assertTrue(new File(save, "player.dat").exists());

        // After a reset, fetchCloudInfo is refused without registering, and a new register adds
        // exactly one registerAccount request, after which the fetch succeeds.
        storage.resetRegisterInfo(null, null, null);
        int registers = Collections.frequency(server.paths, "/cloud-storage/account/registerAccount");
        assertEquals(GSCloudStorage.CODE_NOT_REGISTERED, call(r -> storage.fetchCloudInfo(r)).code);
        assertNull(call(r -> storage.register("u1", "token1", null, r)).errMsg);
        assertNull(call(r -> storage.fetchCloudInfo(r)).errMsg);
        assertEquals(registers + 1, Collections.frequency(server.paths, "/cloud-storage/account/registerAccount"));
    }

    @Test
    public void archiveScreenOpensByItsRouteWithLocalAndRemoteArchives() throws Exception {
        call(r -> storage.register("u1", "token1", null, r));
        // The upload goes to slot "2", which the screen shows as cloudArchiveItem1, while
        // cloudArchiveItem0 keeps the text for an empty slot.
        call(r -> storage.upload(save.getPath(), "chapter 3", 1700000000000L, "2", r));

        storage.open(save.getPath(), "chapter 3", 1700000000000L);
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(ArchiveManagerActivity.class.getName(), started.getComponent().getClassName());
        ArchiveManagerActivity screen = Robolectric.buildActivity(ArchiveManagerActivity.class, started).setup().get();
        // The list request and the size text both arrive after the screen is set up, so the wait
        // covers both.
        await(() -> server.paths.contains("/cloud-storage/storage/mult/list") && text(screen, "tv_size").length() > 0);

        // 12B is the local save: 8 bytes of "level 12" in player.dat plus the 4 bytes of ship.bin.
        assertEquals("(12B)", text(screen, "tv_size"));
        View remote0 = screen.findViewById(ResourceUtil.getId(screen, "cloudArchiveItem0"));
        View remote1 = screen.findViewById(ResourceUtil.getId(screen, "cloudArchiveItem1"));
        assertEquals("暂无云存档", ((TextView) remote0.findViewById(ResourceUtil.getId(screen, "tv_time_content"))).getText().toString());
        assertTrue(((TextView) remote1.findViewById(ResourceUtil.getId(screen, "tv_name"))).getText().toString().startsWith("云存档-2"));
    }

    @Test
    public void anEmptySaveUploads() throws Exception {
        call(r -> storage.register("u1", "token1", null, r));
        File empty = new File(activity.getFilesDir(), "save2");
        // mkdirs returning true confirms the folder is new, and so empty.
        assertTrue(empty.mkdirs());
        Result uploaded = call(r -> storage.upload(empty.getPath(), "new game", 1L, "1", r));
        assertNull(uploaded.errMsg);
        assertNotNull(uploaded.data);
    }

    private static String text(Activity activity, String id) {
        return ((TextView) activity.findViewById(ResourceUtil.getId(activity, id))).getText().toString();
    }

    private Result call(Call call) {
        Result result = new Result();
        call.run(result);
        // onComplete runs after failures too, as the refusal test shows, so this wait also returns
        // failed results.
        await(() -> result.complete);
        return result;
    }

    private static void await(java.util.function.BooleanSupplier done) {
        // The loop has a 10-second deadline; each turn idles the main looper so posted callbacks
        // run, then sleeps 10 ms so the network threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void write(File file, byte[] data) throws Exception {
        // Parent folders are created first so that nested paths such as slots/ship.bin can be
        // written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
    }
}

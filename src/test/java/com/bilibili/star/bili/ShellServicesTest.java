package com.bilibili.star.bili;

import static com.bilibili.star.bili.ShellRun.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.gs.cloudstorage.model.ArchiveInfo;
import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.imp.GameSdkProxy;
import com.obratix.android.uo.utils.CloudStorageUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The SDK's services from the launcher, each reaching its stand-in server: the hot patch list at
 * init, and after login tracking, cloud save and the heartbeat. One session a process, so one run.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellServicesTest {
    private ShellRun run;

    @Before
    public void setUp() throws Exception {
        run = new ShellRun();
    }

    @After
    public void tearDown() throws Exception {
        run.stop();
    }

    /** Calls a cloud-save operation; returns what reached its listener once it has answered count times. */
    private static List<Object> answers(int count, Consumer<CallbackListener> call) throws InterruptedException {
        List<Object> answers = Collections.synchronizedList(new ArrayList<>());
        call.accept(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                answers.add(bundle);
            }

            @Override
            public void onFailed(ObraTixError error) {
                answers.add(error);
            }
        });
        return await(() -> answers.size() >= count ? answers : null);
    }

    @Test
    public void servicesReachTheirServersFromTheStart() throws Exception {
        String uid = run.startLoggedIn();
        MainActivity main = run.main;
        // the hot patch list was fetched once the protocol was agreed
        await(() -> run.hotDeployServer.getRequestCount() > 0);
        assertEquals("/patch/list", run.hotDeployServer.takeRequest().getRequestUrl().encodedPath());

        // a game event reaches the collector, signed
        GameSdkProxy.sharedInstance().trackEvent("shell.track.check", Collections.singletonMap("result", "ok"));
        await(() -> run.trackServer.accepted().stream().anyMatch(body -> body.contains("shell.track.check")));

        // cloud save: the first call registers the user, then uploads; the game hears the upload alone
        File save = new File(main.getFilesDir(), "save1");
        new File(save, "slots").mkdirs();
        Files.write(new File(save, "player.dat").toPath(), "level 12".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(save, "slots/ship.bin").toPath(), new byte[]{0, 1, 2, (byte) 255});
        CloudStorageUtil storage = CloudStorageUtil.getInstance();
        List<Object> uploaded = answers(1, l -> storage.uploadArchive(main, save.getPath(), "chapter 3", 1700000000000L, "1", l));
        assertEquals(Bundle.class, uploaded.get(0).getClass());
        Bundle info = (Bundle) answers(1, l -> storage.fetchArchiveInfo(main, l)).get(0);
        assertEquals(1, uploaded.size());
        ArchiveInfo archive = new Gson().fromJson(info.getString("archives"), ArchiveInfo[].class)[0];
        assertEquals("1", archive.getArchiveSlot());
        assertEquals("chapter 3", archive.getArchiveDesc());
        assertEquals(1700000000000L, archive.getArchiveTime());

        Files.write(new File(save, "player.dat").toPath(), "level 1".getBytes(StandardCharsets.UTF_8));
        new File(save, "slots/ship.bin").delete();
        answers(1, l -> storage.downloadArchive(main, archive.getId(), save.getPath(), l));
        assertEquals("level 12", new String(Files.readAllBytes(new File(save, "player.dat").toPath()), StandardCharsets.UTF_8));
        assertArrayEquals(new byte[]{0, 1, 2, (byte) 255}, Files.readAllBytes(new File(save, "slots/ship.bin").toPath()));

        assertEquals(Bundle.class, answers(1, l -> storage.deleteArchive(main, archive.getId(), l)).get(0).getClass());
        // deleted: the server refuses it again, and its code reaches the game as a number
        ObraTixError gone = (ObraTixError) answers(1, l -> storage.deleteArchive(main, archive.getId(), l)).get(0);
        assertEquals(4004, gone.getErrorCode());
        assertEquals("archive not found", gone.getErrorMessage());

        // the heartbeat, on the data server's rate: 30 s (real time) after the login
        Map<String, String> beat = null;
        for (int turn = 0; turn < 60 && beat == null; turn++) {
            shadowOf(Looper.getMainLooper()).idle();
            beat = run.dataServer.takeHeartbeat(1);
        }
        assertNotNull("no heartbeat", beat);
        assertEquals(uid, beat.get("uid"));
        assertEquals(BSGameInfo.getInstance().appId, beat.get("app_id"));
        assertEquals("30", beat.get("interval_time"));
    }
}

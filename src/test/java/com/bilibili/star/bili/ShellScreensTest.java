package com.bilibili.star.bili;

import static com.bilibili.star.bili.ShellRun.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calvalio.networkprobe.bean.ProbeHostResult;
import com.calvalio.networkprobe.listener.NetworkProbeListener;
import com.calvalio.networkprobe.view.NetworkProbeActivity;
import com.obratix.android.uo.imp.GameSdkProxy;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screens the SDK opens for a logged-in user, from the launcher: the engine's WeChat mini
 * program and the network probe. One session a process, as in ShellTest.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {
    private ShellRun run;

    @Before
    public void setUp() throws Exception {
        run = new ShellRun();
    }

    @After
    public void tearDown() throws Exception {
        run.stop();
    }

    @Test
    public void theMiniProgramAndTheNetworkProbeAfterLogin() throws Exception {
        // startLoggedIn also sets run.main, and its uid is later expected as the probe intent's
        // "uid" extra.
        String uid = run.startLoggedIn();
        MainActivity main = run.main;

        // the engine opens a mini program: WeChat is sent its user name and path
        UnityAgent.getInstance().openMiniProgram("gh_1234", "pages/index");
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) await(() -> WXAPIFactory.SENT.isEmpty() ? null : WXAPIFactory.SENT.get(0));
        assertEquals("gh_1234", req.userName);
        assertEquals("pages/index", req.path);
        // The registered id is the one ShellRun stored in the mini-program preferences before
        // launch.
        assertEquals(ShellRun.WECHAT_APP_ID, WXAPIFactory.REGISTERED.get(0));

        // the probe's hosts came from the config server: the screen opens for the user
        GameSdkProxy.sharedInstance().showNetworkProbeUI(main);
        // The probe screen is started from the application context, so its intent is read from the
        // application's shadow.
        Intent probe = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(NetworkProbeActivity.class.getName(), probe.getComponent().getClassName());
        assertEquals(uid, probe.getStringExtra("uid"));
        AtomicReference<Set<String>> reached = new AtomicReference<>();
        GameSdkProxy.sharedInstance().startNetworkProbe(main, new NetworkProbeListener() {
            @Override
            public void onComplete(List<ProbeHostResult> list) {
                Set<String> hosts = new HashSet<>();
                for (ProbeHostResult result : list) {
                    // A failed host keeps its message in the set, so a mismatch shows why in the
                    // assertion's output.
                    hosts.add(result.host + (result.result ? "" : " failed: " + result.msg));
                }
                reached.set(hosts);
            }

            @Override
            public void onError(String message) {
                // A one-element set ends the wait, so the assertion below fails with the error
                // text.
                reached.set(Set.of("error: " + message));
            }
        });
        // The await returns once either callback has set the reference; the expected ports are
        // those of the TCP and UDP echo servers.
        assertEquals(Set.of("127.0.0.1:" + run.tcpHost.getLocalPort(), "127.0.0.1:" + run.udpHost.getLocalPort()),
                await(reached::get));
    }
}

/*
 * Drives the mini-program launcher against a loopback HTTP server that answers config requests. A
 * package under the WeChat package name is installed in Robolectric's package manager. Each launch
 * builds a delegate pointing at that server and waits until the server has seen the expected
 * number of requests. The test then checks the requests taken from the server, the static lists
 * the WeChat API factory records into, and the latest toast. The server hands back requests in
 * arrival order, so the test discards the first before reading the second.
 */
package com.base.minilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.base.stubserver.SignedForm;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MPLauncherTest {

    /**
     * The same key goes to the config server and to the delegate, and the test later checks that
     * the config request was signed with it.
     */
    private static final String APP_KEY = "mini-program-app-key";

    private final MockWebServer server = new MockWebServer();
    /**
     * Serves as the mock server's dispatcher; a game id not passed to register gets no WeChat app
     * id, which the launcher answers with the network-error toast.
     */
    private final MiniProgramConfigServer configServer = new MiniProgramConfigServer(APP_KEY);
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(configServer);
        // Port 0 lets the system pick a free port; the delegate reads the real URL from the server
        // each time it is built.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WXAPIFactory.WECHAT_PACKAGE;
        // Registering a package under the WeChat package name makes the activity's package manager
        // report it as installed.
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        // SENT is static and outlives each test, so it is emptied before every test starts.
        WXAPIFactory.SENT.clear();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** The delegate AbsGameSdk.openMiniProgram hands in, with the config URL on the loopback server. */
    private MPConfigDelegate delegate(String gameId) {
        String url = server.url("/").toString();
        return new MPConfigDelegate() {
            public String getGameId() { return gameId; }
            public String getChannelId() { return "1"; }
            public String getCpId() { return "cp-3"; }
            public String getSdkVersion() { return "3.6.4"; }
            public ArrayList<String> getConfigRequestUrl() { return new ArrayList<>(Collections.singletonList(url.substring(0, url.length() - 1))); }
            public String getConfigRequestPath() { return MPConstants.REQUEST_PATH; }
            public String getAppKey() { return APP_KEY; }
            public String getMiniProgramAppId() { return "gh_mini_123"; }
            public String getMiniProgramPath() { return "pages/index?from=game"; }
            public int getMiniProgramType() { return 0; }
        };
    }

    /**
     * Polls for up to 500 × 10 ms = 5 s until the server has seen count requests, then idles the
     * main looper 20 times so callbacks posted there by the HTTP answers run. It does not fail on
     * timeout; the assertions after it do.
     */
    private void awaitRequests(int count) throws InterruptedException {
        for (int i = 0; i < 500 && server.getRequestCount() < count; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void failedConfigSendsNothing_thenSignedConfigLaunchesTheMiniProgram() throws Exception {
        // no WeChat app id for this game: failure is shown and nothing reaches WeChat
        MPLauncher.getInstance().launch(activity, delegate("game-without-config"));
        awaitRequests(1);
        assertTrue(WXAPIFactory.SENT.isEmpty());
        assertEquals(MPConstants.MESSAGE_NET_ERROR, ShadowToast.getTextOfLatestToast());

        configServer.register("game-7", "wx-app-7");
        MPLauncher.getInstance().launch(activity, delegate("game-7"));
        awaitRequests(2);

        // Drops the first, failed request so that the next take is the config request of the
        // second launch.
        server.takeRequest(1, TimeUnit.SECONDS);
        Map<String, String> form = SignedForm.parse(server.takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8());
        assertTrue(SignedForm.signedWith(form, APP_KEY));
        // Across both launches exactly one request reached WeChat, the one for the registered
        // game.
        assertEquals(1, WXAPIFactory.SENT.size());
        WXLaunchMiniProgram.Req req = (WXLaunchMiniProgram.Req) WXAPIFactory.SENT.get(0);
        assertEquals("gh_mini_123", req.userName);
        assertEquals("pages/index?from=game", req.path);
        // The app id registered last comes from the config response, not from the delegate.
        assertEquals("wx-app-7", WXAPIFactory.REGISTERED.get(WXAPIFactory.REGISTERED.size() - 1));

        // the launcher's signing client is its own: other requests are not signed with its key
        HttpClientUtils.doPost(server.url("/other").toString()).setRequestPath("").setParams("k", "v")
                .execute(new StringCallback() { });
        // The third request is the unrelated post, and its form must carry no sign field.
        awaitRequests(3);
        RecordedRequest other = server.takeRequest(1, TimeUnit.SECONDS);
        assertFalse(other.getBody().readUtf8().contains("sign="));
    }
}

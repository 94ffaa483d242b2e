package com.bilibili.star.bili;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.android.data.sdk.DataServer;
import com.base.featureflag.FeatureConfigServer;
import com.base.locationlib.GSLocationConstants;
import com.base.locationlib.GeocodeServer;
import com.base.minilauncher.MPContext;
import com.base.minilauncher.MPSharedPreferences;
import com.base.stubserver.ServerStop;
import com.base.trackingdata.TrackServer;
import com.calvalio.cobbler.HotDeployServer;
import com.calvalio.networkprobe.EchoServers;
import com.gs.cloudstorage.CloudSaveServer;
import com.obratix.android.dc.Config;
import com.obratix.android.dc.service.DcUpService;
import com.obratix.android.uo.AbsGameSdk;
import com.obratix.android.uo.Constants;
import com.obratix.android.uo.GameSdkProxyCommonImp;
import com.obratix.android.uo.SdkApiServer;
import com.obratix.android.uo.api.BSCollectApi;
import com.obratix.android.uo.api.ObraTixProxyApi;
import com.obratix.android.uo.cobbler.CobblerConfig;
import com.obratix.android.uo.utils.CloudStorageUtil;
import com.obratix.android.uo.utils.ResourceUtil;
import com.obratix.android.uo.view.BSGameProtocolH5Activity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Supplier;

import jp.co.velnovio.band.keystore.AndroidKeyStore;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app as Android starts it, on Robolectric: the SDK's hosts pointed at the stand-in servers on
 * loopback (SDK, config, hot deploy, tracking, data SDK, cloud save, geocode; the config server lists
 * the loopback echo servers as the network probe's hosts), WeChat installed, then the manifest's
 * launcher, the protocol page (agreed), the splash and the engine's activity. Used by the start
 * command ({@link AppStart}) and the shell's tests.
 */
public class ShellRun {
    /** The app key of the manifest's BILIGAME_APPKEY, which the SDK signs its requests with. */
    public static final String APP_KEY = "blhx-uc-app-key";
    /** The game id of the manifest's BILIGAME_APPID. */
    public static final String GAME_ID = "101";
    /** The WeChat app id that an earlier mini-program config fetch cached. */
    public static final String WECHAT_APP_ID = "wx-blhx-uc";

    public final SdkApiServer server;
    public final FeatureConfigServer configServer;
    public final TrackServer trackServer = new TrackServer();
    public final DataServer dataServer = new DataServer();
    public final CloudSaveServer cloudSaveServer = new CloudSaveServer();
    /** The hot-deploy server's loopback server, which records the requests it got. */
    public final MockWebServer hotDeployServer;
    private final List<MockWebServer> stubServers = new ArrayList<>();
    public final ServerSocket tcpHost;
    public final DatagramSocket udpHost;
    public final List<String> screens = new ArrayList<>();
    public MainActivity main;

    /**
     * The hosts below are static fields. Each ShellRun repoints them for the whole process, so a
     * second run overrides the first.
     */
    public ShellRun() throws Exception {
        server = new SdkApiServer(APP_KEY);
        Constants.setHttpList(server.url());
        // Wrapped in a LinkedList so the list can be changed; Collections.singletonList alone
        // cannot be.
        Constants.deviceUpdateList = new LinkedList<>(Collections.singletonList(server.url()));
        Constants.GAME_INFO_URL = server.url();
        ObraTixProxyApi.HOT_CONFIG_HOST = server.url();
        BSCollectApi.COLLECT_URL = server.url();
        AbsGameSdk.QRCODE_LOGIN_HOST = server.url();
        // The server is started first, because its URL is read on the next line.
        configServer = new FeatureConfigServer().start();
        GameSdkProxyCommonImp.SDK_CONFIG_HOST = configServer.url();
        tcpHost = EchoServers.tcp();
        udpHost = EchoServers.udp();
        // The ports are read back from the open echo servers, so this list has to be built after
        // they start. The probe test compares against the same ports.
        configServer.probeHosts.put(GAME_ID, "[{\"protocol\":2,\"host\":\"127.0.0.1\",\"port\":" + tcpHost.getLocalPort()
                + "},{\"protocol\":3,\"host\":\"127.0.0.1\",\"port\":" + udpHost.getLocalPort() + "}]");
        // The hot-deploy server has to be serving before its URL is taken for the patch list.
        hotDeployServer = serve(new HotDeployServer());
        CobblerConfig.patchListUrl = hotDeployServer.url("/patch/list").toString();
        String track = url(serve(trackServer));
        // One tracking server receives all three tracking hosts.
        GameSdkProxyCommonImp.TRACK_LOG_HOST = GameSdkProxyCommonImp.TRACK_SLS_HOST = GameSdkProxyCommonImp.TRACK_BI_HOST = track;
        String data = url(serve(dataServer));
        Config.HTTP_LIST = Config.HTTPS_LIST = new String[]{data};
        Config.GAMESDK_FREE_DATA_URL = Config.GAMESDK_FREE_DATA_SECURE_URL = new String[]{data};
        // The hot config is fetched from the data server too, under this path.
        Config.CDN_URL = data + "/gamesdk/dataSdkHotConfig.json";
        CloudStorageUtil.CLOUD_STORAGE_URL = cloudSaveServer.start();
        GSLocationConstants.REQUEST_HOSTS = new String[]{url(serve(new GeocodeServer(APP_KEY)))};
        Application app = RuntimeEnvironment.getApplication();
        // the device's Android Keystore, which the engine's key-store ciphers use
        AndroidKeyStore.install();
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = WXAPIFactory.WECHAT_PACKAGE;
        // An installed package under WeChat's name is enough for the SDK to treat WeChat as
        // present.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // The mini-program config URL is a resource, not a setting: the launcher starts from the
        // WeChat app id in its own store, as an earlier successful fetch left it.
        MPContext.CONTEXT = app;
        // MPContext is given the app before the store is written.
        new MPSharedPreferences().putString("wechat_app_id", WECHAT_APP_ID);
        // Robolectric binds no service by itself: the data SDK's heartbeat service is handed over
        // as Android would on bindService.
        DcUpService service = Robolectric.buildService(DcUpService.class).create().get();
        // Any bindService call for DcUpService now gets this binder directly.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DcUpService.class),
                service.onBind(new Intent()));
        // sentMessages is static. Messages from an earlier run would otherwise satisfy
        // awaitEngine's counts.
        UnityPlayer.sentMessages.clear();
    }

    /**
     * Port 0 makes the server pick a free loopback port. It is listed in stubServers so that
     * stop() shuts it down.
     */
    private MockWebServer serve(Dispatcher dispatcher) throws java.io.IOException {
        MockWebServer stub = new MockWebServer();
        stub.setDispatcher(dispatcher);
        stub.start(InetAddress.getByName("127.0.0.1"), 0);
        stubServers.add(stub);
        return stub;
    }

    /**
     * The URL has no trailing slash; callers append paths that start with "/".
     */
    private static String url(MockWebServer stub) {
        return "http://127.0.0.1:" + stub.getPort();
    }

    /** Runs the main looper, a little time at a time, until the value is there. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T found = value.get();
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            // The real sleep lets server and background threads move on between looper turns.
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Waits for the screen to start the next one, and returns its intent. */
    static Intent started(Activity from, Class<? extends Activity> next) throws InterruptedException {
        // The intent is only peeked first, so it is taken off the queue only when it is for the
        // expected activity. A different next intent is left in place and the wait goes on.
        return await(() -> {
            Intent started = shadowOf(from).peekNextStartedActivity();
            return started != null && started.getComponent().getClassName().equals(next.getName())
                    ? shadowOf(from).getNextStartedActivity() : null;
        });
    }

    private <T extends Activity> T follow(Activity from, Class<T> next) throws InterruptedException {
        return show(Robolectric.buildActivity(next, started(from, next)).setup().get());
    }

    private <T extends Activity> T show(T screen) {
        screens.add(screen.getClass().getName());
        return screen;
    }

    /** Opens the manifest's launcher, which starts the SDK's init. */
    public Activity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return show(Robolectric.buildActivity(
                PermissionActivity.class.getName().equals(launch.getComponent().getClassName())
                        ? PermissionActivity.class : null, launch).setup().get());
    }

    /** From the launcher, once the SDK's init is through: the splash, then the engine's activity. */
    public MainActivity toEngine(Activity launcher) throws InterruptedException {
        SplashActivity splash = follow(launcher, SplashActivity.class);
        // Kept in main for tests that read run.main.
        main = follow(splash, MainActivity.class);
        return main;
    }

    /** From the launcher to the engine's activity: returns it once the engine may call the SDK. */
    public MainActivity start() throws InterruptedException {
        Activity launcher = launch();
        // a new user is shown the protocol page; the user agrees
        BSGameProtocolH5Activity protocol = follow(launcher, BSGameProtocolH5Activity.class);
        // Clicking this view agrees to the protocol; the launcher then goes on to the splash.
        protocol.findViewById(ResourceUtil.getId(protocol, "bsgame_privacy_protocol")).performClick();
        return toEngine(launcher);
    }

    /** From the launcher to a logged-in user, as the engine's title screen does: returns the uid. */
    public String startLoggedIn() throws Exception {
        start();
        UnityAgent.getInstance().initGameSDK();
        // Login is sent only after the engine has been told the init is through.
        awaitEngine("Sdk_Inited", 1);
        UnityAgent.getInstance().login();
        // sendData is a JSON string of its own. optString gives "" when there is no uid.
        return new JSONObject(awaitEngine("Login_result", 1).getString("sendData")).optString("uid");
    }

    /** What reached the engine, as {sendType, sendCode, sendData} objects. */
    public static List<JSONObject> engineMessages() {
        List<JSONObject> messages = new ArrayList<>();
        // The list is locked while it is read, since messages can be added to it meanwhile.
        synchronized (UnityPlayer.sentMessages) {
            for (String[] sent : UnityPlayer.sentMessages) {
                try {
                    // The third field of each sent message is the JSON payload.
                    messages.add(new JSONObject(sent[2]));
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return messages;
    }

    /** Waits for the engine to be sent the count-th message of this type, and returns it. */
    public static JSONObject awaitEngine(String sendType, int count) throws InterruptedException {
        return await(() -> {
            int seen = 0;
            for (JSONObject message : engineMessages()) {
                if (sendType.equals(message.optString("sendType")) && ++seen == count) {
                    return message;
                }
            }
            return null;
        });
    }

    /**
     * This closes every server and both echo sockets. Tests call it from tearDown.
     */
    public void stop() throws Exception {
        server.stop();
        configServer.stop();
        ServerStop.shutdown(cloudSaveServer.server);
        for (MockWebServer stub : stubServers) {
            ServerStop.shutdown(stub);
        }
        tcpHost.close();
        udpHost.close();
    }
}

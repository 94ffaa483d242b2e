package com.obratix.android.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.data.sdk.DataServer;
import com.android.data.sdk.api.BaseContext;
import com.android.data.sdk.domain.model.DataParamsModel;
import com.obratix.android.dc.activity.BSGameAntiIndulegnceActivity;
import com.obratix.android.dc.service.DcUpService;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataCollectTest {
    private final MockWebServer server = new MockWebServer();
    private final DataServer dataServer = new DataServer();

    /** Thrown by the game's exit listener, standing for the game ending there. */
    private static class GameEnded extends RuntimeException {
    }

    @Before
    public void freshProcess() throws Exception {
        // DataCollect keeps its first setup (hosts, bound service) for the life of the process
        Field instance = DataCollect.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        // ends the beat a test left running
        DataCollect.getInstance().stop(null);
        server.shutdown();
    }

    /**
     * The heartbeat as the SDK starts it after login (its beat from the start: ShellServicesTest):
     * the server's anti-addiction answer opens the notice, its exit action reaches the game's
     * listener, and stop ends the beat.
     */
    @Test
    public void heartbeatNoticeEndsTheGameAndStopEndsTheBeat() throws Exception {
        // The '#' marks around the time are not shown on screen, as the text check below expects.
        dataServer.addNotice("2", "今日游戏时间已用完，#22:00#后不能游戏");
        serve(dataServer);
        Application app = RuntimeEnvironment.getApplication();
        final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] exited = {false};
        login(game, new ExitCallbackListener() {
            @Override
            public void onExit() {
                exited[0] = true;
                // stop is called before the throw, because nothing after the throw would run.
                DataCollect.getInstance().stop(game);
                throw new GameEnded();
            }
        });

        final Intent[] notice = {null};
        // The lambda stores the started intent so it can be inspected once the wait succeeds.
        assertTrue("no notice", await(() -> (notice[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(BSGameAntiIndulegnceActivity.class.getName(), notice[0].getComponent().getClassName());

        BSGameAntiIndulegnceActivity screen = Robolectric.buildActivity(BSGameAntiIndulegnceActivity.class, notice[0]).setup().get();
        TextView text = screen.findViewById(id(screen, "obratix_dc_themetwo_anti_firsttext"));
        assertEquals("今日游戏时间已用完，22:00后不能游戏", text.getText().toString());
        try {
            screen.findViewById(id(screen, "bagamesdk_dc_themetwo_anti_submit")).performClick();
            fail("the game was not told to exit");
        } catch (GameEnded expected) {
        }
        assertTrue(exited[0]);

        // An unchanged timer index across 2.5 s shows the beat is no longer ticking.
        int tick = BaseContext.getInstance().getTimerIndex();
        Thread.sleep(2500);
        assertEquals(tick, BaseContext.getInstance().getTimerIndex());
    }

    /**
     * A config request that the first config host answers with 500 goes on to the next one (the
     * https list, then the http list: both this server), and the timer starts with its answer.
     */
    @Test
    public void configFailedByTheFirstHostIsSentToTheNext() throws Exception {
        final AtomicInteger configs = new AtomicInteger();
        serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // the first config request gets an error page
                if (request.getPath().endsWith("/time/conf") && configs.incrementAndGet() == 1)
                    return new MockResponse().setResponseCode(500).setBody("server error");
                return dataServer.dispatch(request);
            }
        });
        final int tick = BaseContext.getInstance().getTimerIndex();
        login(Robolectric.buildActivity(Activity.class).setup().get(), null);

        assertTrue("the timer did not start", await(() -> BaseContext.getInstance().getTimerIndex() != tick));
        // One failed request plus one retry.
        assertEquals(2, configs.get());
    }

    /**
     * A config answer with a non-zero code still starts the timer, on the saved or default config.
     */
    @Test
    public void configRefusedByTheServerStillStartsTheTimer() throws Exception {
        serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().endsWith("/time/conf"))
                    return new MockResponse().setBody("{\"code\":1,\"message\":\"busy\",\"timestamp\":" + System.currentTimeMillis() + "}");
                return dataServer.dispatch(request);
            }
        });
        final int tick = BaseContext.getInstance().getTimerIndex();
        login(Robolectric.buildActivity(Activity.class).setup().get(), null);

        assertTrue("the timer did not start", await(() -> BaseContext.getInstance().getTimerIndex() != tick));
    }

    /** Starts the server and points the data SDK's hosts and CDN config at it. */
    private void serve(Dispatcher dispatcher) throws Exception {
        server.setDispatcher(dispatcher);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        String host = "http://127.0.0.1:" + server.getPort();
        // Both lists point at this one server, so the "next host" in failover is this same server.
        Config.HTTP_LIST = Config.HTTPS_LIST = new String[]{host};
        Config.GAMESDK_FREE_DATA_URL = Config.GAMESDK_FREE_DATA_SECURE_URL = new String[]{host};
        Config.CDN_URL = host + "/gamesdk/dataSdkHotConfig.json";
    }

    /** The SDK's call after login: the heartbeat service is bound for this user. */
    private static void login(Activity game, ExitCallbackListener listener) {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created and bound by hand. Robolectric then hands this binder to the
        // SDK's bindService call.
        DcUpService service = Robolectric.buildService(DcUpService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, DcUpService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DcUpService.class), binder);

        DataParamsModel user = new DataParamsModel();
        user.setUid("10086");
        user.setApp_id("7001");
        user.setServer_id("1");
        user.setMerchant_id("1");
        user.setAge("18");
        DataCollect.getInstance().dCInitV2(game, user, "appkey", listener);
    }

    /** Runs the main looper until the condition holds, for up to 90 s. */
    private static boolean await(BooleanSupplier done) throws InterruptedException {
        // 900 turns × 100 ms gives 90 s. The looper is idled before each check so posted work has
        // run.
        for (int turn = 0; turn < 900; turn++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return true;
            Thread.sleep(100);
        }
        return false;
    }

    private static int id(Activity activity, String name) {
        // Ids are looked up by name at run time.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }
}

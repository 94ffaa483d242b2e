package com.bilibili.star.bili;

import static com.bilibili.star.bili.ShellRun.await;
import static com.bilibili.star.bili.ShellRun.awaitEngine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.calvalio.webcontainer.outer.WebContainerActivity;
import com.obratix.android.uo.SdkApiServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app from its launcher, driven as the engine's scripts drive it through UnityAgent; what the
 * engine is told is read from the engine stand-in. The SDK keeps one instance a process (each
 * test class runs in a JVM of its own), so the engine's session is one run, step by step.
 */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    private ShellRun run;

    @Before
    public void setUp() throws Exception {
        run = new ShellRun();
    }

    @After
    public void tearDown() throws Exception {
        // The SDK is one instance per process, so the paid answer set during the session would
        // otherwise carry into the next test in this JVM.
        UCGameSdk.defaultSdk().setPayAnswer(false);
        run.stop();
    }

    private SdkApiServer.Call awaitCall(String path) throws InterruptedException {
        // Null while nothing has reached that path, so await keeps polling. Once calls exist, the
        // first one is returned.
        return await(() -> run.server.calls(path).isEmpty() ? null : run.server.calls(path).get(0));
    }

    @Test
    public void theEnginesSessionFromLauncherToLogout() throws Exception {
        MainActivity main = run.start();
        // The launcher's chain of screens, in the order they were shown, ending on MainActivity.
        assertEquals(List.of(PermissionActivity.class.getName(),
                com.obratix.android.uo.view.BSGameProtocolH5Activity.class.getName(),
                SplashActivity.class.getName(), MainActivity.class.getName()), run.screens);
        UnityAgent engine = UnityAgent.getInstance();

        engine.initGameSDK();
        // The second argument counts messages of that name. The later Login_result and Pay_result
        // reads ask for 2 so that the first answer is not read again.
        assertEquals(0, awaitEngine("Sdk_Inited", 1).getInt("sendCode"));

        // a pay before login, from the engine's own thread: no crash, the user is told to log in again
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        // An exception thrown on another thread does not fail the test by itself. The handler
        // collects it so the empty-list check can.
        Thread engineThread = new Thread(() -> engine.pay("{}"));
        engineThread.setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        engineThread.start();
        engineThread.join();
        assertEquals(List.of(), thrown);
        // The toast is posted to the main looper from the engine thread and only shows once the
        // looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录信息超时，请退出游戏重新登录", ShadowToast.getTextOfLatestToast());

        // a login the server refuses, then one it accepts
        run.server.refuseNextLogin(500002);
        engine.login();
        JSONObject refused = awaitEngine("Login_result", 1);
        assertEquals(1, refused.getInt("sendCode"));
        assertEquals(500002, new JSONObject(refused.getString("sendData")).getInt("errorCode"));
        engine.login();
        JSONObject loggedIn = awaitEngine("Login_result", 2);
        assertEquals(0, loggedIn.getInt("sendCode"));
        JSONObject user = new JSONObject(loggedIn.getString("sendData"));
        String uid = user.getString("uid");
        assertTrue(uid.matches("\\d+"));
        assertTrue(user.getString("token").startsWith("sid-"));

        // role reports: the engine passes the role id first
        engine.createRole("42", "Alice", "1700000000");
        engine.notifyZone("42", "Alice", "1700000000", 7);
        engine.levelUp(8, "1700000100");
        assertEquals("42", awaitCall("/api/client/createrole").params.get("role_id"));
        assertEquals("Alice", awaitCall("/api/client/notify.zone").params.get("role_name"));
        assertEquals(uid, awaitCall("/api/client/notify.zone").params.get("user_id"));
        // the level reaches the channel's role data
        assertEquals(8L, UCGameSdk.defaultSdk().getRoleData().get("roleLevel"));

        // pay: the order is made on the server; the channel answers unpaid, then paid
        String order = new JSONObject().put("totalFee", "600").put("star", "60").put("orderId", "cp-1")
                .put("proName", "gems").put("proDesc", "60 gems").put("url", "").put("orderSign", "").toString();
        engine.pay(order);
        assertEquals(1, awaitEngine("Pay_result", 1).getInt("sendCode"));
        assertEquals("600", awaitCall("/api/client/add.pay.order").params.get("amount"));
        UCGameSdk.defaultSdk().setPayAnswer(true);
        engine.pay(order);
        JSONObject paid = awaitEngine("Pay_result", 2);
        assertEquals(0, paid.getInt("sendCode"));
        assertTrue(new JSONObject(paid.getString("sendData")).getString("sdkOrderId").startsWith("BS"));

        // the screens the engine opens
        engine.openWebContainer("https://help.example/", "Help");
        Intent web = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(WebContainerActivity.class.getName(), web.getComponent().getClassName());
        engine.closeAccountWithUserInfo("[]");
        // Pending transactions are run on each poll, so a commit posted after the call is still
        // found. The result is null until the tag exists.
        Fragment closeAccount = await(() -> {
            main.getFragmentManager().executePendingTransactions();
            return main.getFragmentManager().findFragmentByTag("CloseAccountDescDialogFragment");
        });
        assertTrue(closeAccount.isAdded());

        engine.logout();
        assertEquals(1, awaitEngine("Back_To_Title", 1).getInt("sendCode"));
    }
}

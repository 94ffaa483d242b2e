/*
 * Drives GameSdkProxy the way a game would, through init, login, logout, role reporting, payment,
 * exit and account closure, under Robolectric. Every server URL the SDK uses points at a local
 * SdkApiServer, and DcUpService is bound in-process. The user listener and the per-call callbacks
 * record each thing the game hears, in order, in `told`. Tests then poll that list, or the
 * server's recorded calls, with `await`, because the SDK's requests finish on other threads.
 * Tear-down destroys the proxy, drops ProtocolObserver observers, resets the channel's pay answer
 * and stops the server.
 */
package com.obratix.android.uo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.obratix.android.dc.service.DcUpService;
import com.obratix.android.uo.api.BSCollectApi;
import com.obratix.android.uo.api.ObraTixProxyApi;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.ExiterListener;
import com.obratix.android.uo.callback.UserListener;
import com.obratix.android.uo.imp.GameSdkProxy;
import com.obratix.android.uo.model.User;
import com.obratix.android.uo.utils.ResourceUtil;
import com.obratix.android.uo.utils.SPUtils;
import com.obratix.android.uo.view.BSGameProtocolH5Activity;
import com.obratix.android.uo.widget.BaseDialogFragment;
import com.obratix.android.uo.widget.CloseAccountWaitingDialogFragment;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK as the game drives it, against the channel stand-in and the SDK server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameSdkProxyTest {
    private SdkApiServer server;
    private Activity activity;
    private GameSdkProxy proxy;
    /** What the game was told, in order. */
    private final List<Object> told = new CopyOnWriteArrayList<>();

    /**
     * Records the three outcomes as distinct entries: the User itself, the ObraTixError itself, or
     * the string "logout". `awaitTold` can therefore find each by type or value.
     */
    private final UserListener userListener = new UserListener() {
        @Override
        public void onLoginSuccess(User user) {
            told.add(user);
        }

        @Override
        public void onLoginFailed(ObraTixError error) {
            told.add(error);
        }

        @Override
        public void onLogout() {
            told.add("logout");
        }
    };

    /**
     * Success appends two entries, "name ok" and then the Bundle right after it, so a test reads
     * the bundle at `indexOf("name ok") + 1`. Failure appends only "name failed". `told` is a
     * CopyOnWriteArrayList, so these worker-thread appends can happen while `await` iterates it.
     */
    private CallbackListener callback(final String name) {
        return new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                told.add(name + " ok");
                told.add(bundle);
            }

            @Override
            public void onFailed(ObraTixError error) {
                told.add(name + " failed");
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        // Runs before the server is built, because the server takes `SdkGameInfo.APP_KEY`.
        SdkGameInfo.load();
        server = new SdkApiServer(SdkGameInfo.APP_KEY);
        // Each host the SDK reads (HTTP list, device update list, hot config, collect) is
        // redirected to the server before any proxy call can send a request.
        Constants.setHttpList(server.url());
        Constants.deviceUpdateList = new LinkedList<>(Collections.singletonList(server.url()));
        ObraTixProxyApi.HOT_CONFIG_HOST = server.url();
        BSCollectApi.COLLECT_URL = server.url();

        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DcUpService service = Robolectric.buildService(DcUpService.class).create().get();
        // Robolectric hands back this service's binder when the SDK binds DcUpService, so the
        // service runs in the test process.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DcUpService.class), service.onBind(new Intent()));
        proxy = new GameSdkProxy();
        proxy.setUserListener(userListener);
    }

    @After
    public void tearDown() throws Exception {
        // the game's activity goes; the SDK lets go of the channel
        proxy.onDestroy(activity);
        // ProtocolObserver is a process-wide instance; without this, observers added in one test
        // would still be notified in the next.
        ProtocolObserver.getInstance().deleteObservers();
        // The pay answer lives on the default UCGameSdk instance, so a test that sets it to true
        // would otherwise make later payments succeed.
        UCGameSdk.defaultSdk().setPayAnswer(false);
        server.stop();
    }

    /** Runs the main looper until the value is there; the SDK's requests run on other threads. */
    private <T> T await(Supplier<T> value) throws InterruptedException {
        // Up to 1000 tries with a 10 ms sleep each, roughly ten seconds plus looper time, before
        // giving up.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = value.get();
            // Both null and Boolean.FALSE mean "not yet". A `Supplier<Boolean>` such as
            // `told.contains(...)` therefore waits until it turns true, and any other non-null
            // value is returned.
            if (found != null && !Boolean.FALSE.equals(found)) {
                return found;
            }
            Thread.sleep(10);
        }
        // The message carries everything the game was told, to show where the flow stopped.
        throw new AssertionError("timed out; the game was told " + told);
    }

    /**
     * Returns the earliest entry of the given type in `told` order, waiting until one exists.
     */
    private <T> T awaitTold(Class<T> type) throws InterruptedException {
        return await(() -> {
            for (Object o : told) {
                if (type.isInstance(o)) {
                    return type.cast(o);
                }
            }
            return null;
        });
    }

    private BSGameProtocolH5Activity awaitProtocolPage(Activity from) throws InterruptedException {
        Intent page = await(() -> {
            // Each call pops one started intent, so intents for other activities are consumed and
            // skipped until the protocol page's intent appears.
            Intent next = shadowOf(from).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(BSGameProtocolH5Activity.class.getName()) ? next : null;
        });
        // The page is built from the captured intent so it gets the extras the SDK put there.
        return Robolectric.buildActivity(BSGameProtocolH5Activity.class, page).setup().get();
    }

    private static void click(Activity screen, String id) {
        // Views are looked up by resource name through ResourceUtil, not by a generated id.
        screen.findViewById(ResourceUtil.getId(screen, id)).performClick();
    }

    private BaseDialogFragment awaitDialog(String tag) throws InterruptedException {
        return await(() -> {
            // Flushes committed transactions so a dialog the SDK just showed can be found by its
            // tag.
            activity.getFragmentManager().executePendingTransactions();
            DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            // A dialog counts as ready only once it is added and its rootView exists, because
            // clicks go through rootView.
            return dialog != null && dialog.isAdded() && ((BaseDialogFragment) dialog).rootView != null ? (BaseDialogFragment) dialog : null;
        });
    }

    private static void click(BaseDialogFragment dialog, String id) {
        dialog.rootView.findViewById(ResourceUtil.getId(dialog.getActivity(), id)).performClick();
    }

    /**
     * Init shows the protocol page; clicking the privacy protocol view agrees, and init reports
     * success only after that.
     */
    private void initAndAgree() throws InterruptedException {
        proxy.init(activity, callback("init"));
        click(awaitProtocolPage(activity), "bsgame_privacy_protocol");
        await(() -> told.contains("init ok"));
    }

    private User login() throws InterruptedException {
        initAndAgree();
        proxy.login(activity);
        return awaitTold(User.class);
    }

    @Test
    public void initShowsTheProtocolPageToANewUserAndAgreeingFinishesInit() throws Exception {
        proxy.init(activity, callback("init"));
        BSGameProtocolH5Activity page = awaitProtocolPage(activity);
        // Init has not reported yet, because the page is still open and nothing has been agreed.
        assertFalse(told.contains("init ok"));

        click(page, "bsgame_privacy_protocol");
        await(() -> told.contains("init ok"));
        assertTrue(page.isFinishing());
        // Init fetched the privacy URL exactly once.
        assertEquals(1, server.calls("/api/client/privacy.url").size());
    }

    @Test
    public void refusingTheProtocolDoesNotFinishInit() throws Exception {
        proxy.init(activity, callback("init"));
        BSGameProtocolH5Activity page = awaitProtocolPage(activity);

        // Nothing is expected to arrive, so instead of `await` this gives background work a fixed
        // 200 ms between looper runs, then checks that the page closed and the game heard nothing.
        click(page, "bsgame_icon_close");
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertTrue(told.isEmpty());
    }

    @Test
    public void loginBindsTheChannelSessionOnTheServer() throws Exception {
        User user = login();

        SdkApiServer.Call bind = server.calls("/api/client/bind.session").get(0);
        // The session sent for binding carries the channel token, which begins with "sid-". The
        // server answers with a user token formed as "token-" plus the user id.
        assertTrue(bind.params.get("channel_token").startsWith("sid-"));
        assertEquals("token-" + user.userID, ((com.obratix.android.uo.model.UserParam) user).user_token);
        assertTrue(proxy.isLogin(activity));
        // The logged-in user id is also kept in shared preferences under SP_KEY_UID.
        assertEquals(user.userID, SPUtils.get(activity, "SP_KEY_UID", ""));
    }

    @Test
    public void aLoginTheServerRefusesReachesOnLoginFailedWithItsCode() throws Exception {
        initAndAgree();
        // Only the next login is refused, and the server's code 500002 must reach onLoginFailed
        // unchanged.
        server.refuseNextLogin(500002);
        proxy.login(activity);

        assertEquals(500002, awaitTold(ObraTixError.class).getErrorCode());
        assertFalse(proxy.isLogin(activity));
    }

    @Test
    public void logoutClearsTheUser() throws Exception {
        login();
        proxy.logout(activity);

        await(() -> told.contains("logout"));
        assertFalse(proxy.isLogin(activity));
    }

    @Test
    public void roleEntryAndCreationReachTheServerWithTheRolesIdAndName() throws Exception {
        User user = login();
        proxy.notifyZone(activity, "Alice", "42", "7", "zone seven");
        proxy.createRole(activity, "Bob", "43", "7", "zone seven");

        // notifyZone and createRole send their requests asynchronously, so each waits for the
        // first recorded call to its path.
        SdkApiServer.Call zone = await(() -> server.calls("/api/client/notify.zone").isEmpty() ? null : server.calls("/api/client/notify.zone").get(0));
        assertEquals("42", zone.params.get("role_id"));
        assertEquals("Alice", zone.params.get("role_name"));
        assertEquals(user.userID, zone.params.get("user_id"));
        SdkApiServer.Call role = await(() -> server.calls("/api/client/createrole").isEmpty() ? null : server.calls("/api/client/createrole").get(0));
        assertEquals("43", role.params.get("role_id"));
        // The create-role request names the role under "role", while notify.zone uses "role_name".
        assertEquals("Bob", role.params.get("role"));
        // The channel SDK's role data holds the last role reported, Bob with id 43.
        assertEquals("43", UCGameSdk.defaultSdk().getRoleData().get("roleId"));
    }

    @Test
    public void payBuildsTheOrderAndFailsUnpaidThenSucceedsPaid() throws Exception {
        login();
        proxy.notifyZone(activity, "Alice", "42", "7", "zone seven");

        // The pay answer is false at this point, so the channel reports the payment unpaid and the
        // callback fails. The order is still created on the server with amount 600.
        proxy.pay(activity, 600, "gems", 60, "cp-1", "", "", callback("pay"));
        await(() -> told.contains("pay failed"));
        assertEquals("600", server.calls("/api/client/add.pay.order").get(0).params.get("amount"));

        UCGameSdk.defaultSdk().setPayAnswer(true);
        proxy.pay(activity, 600, "gems", 60, "cp-2", "", "", callback("pay"));
        await(() -> told.contains("pay ok"));
        // The success Bundle follows "pay ok" and carries an out-trade number beginning with "BS".
        Bundle paid = (Bundle) told.get(told.indexOf("pay ok") + 1);
        assertTrue(paid.getString("bs_out_trade_no").startsWith("BS"));
        // Each pay call created its own order, the failed one included.
        assertEquals(2, server.calls("/api/client/add.pay.order").size());
    }

    @Test
    public void exitReachesTheExitListener() throws Exception {
        initAndAgree();
        exitReachesTheGame();
    }

    @Test
    public void aGameStartedAgainInTheSameProcessStillHearsTheChannel() throws Exception {
        initAndAgree();
        // the game's activity goes, then the game inits the SDK again
        proxy.onDestroy(activity);
        // A second init in the same process sends a second config request, which the next line
        // waits for. The exit check then shows that the channel still reaches the game.
        proxy.init(activity, callback("init"));
        await(() -> server.calls("/api/client/config").size() == 2);

        exitReachesTheGame();
    }

    private void exitReachesTheGame() throws Exception {
        // onNo3rdExiterProvide records nothing, so only onExit can end the wait.
        proxy.exit(activity, new ExiterListener() {
            @Override
            public void onExit() {
                told.add("exit");
            }

            @Override
            public void onNo3rdExiterProvide() {
            }
        });
        await(() -> told.contains("exit"));
    }

    @Test
    public void closeAccountGoesFromItsFirstDialogToTheServersAnswer() throws Exception {
        User user = login();
        // The user info passed is an empty JSON array.
        proxy.closeAccountWithUserInfo("[]", callback("close"));

        BaseDialogFragment desc = awaitDialog("CloseAccountDescDialogFragment");
        // Apply is clicked only after the close/init request has reached the server.
        await(() -> !server.calls("/api/client/account/close/init").isEmpty());
        click(desc, "tc_bsgame_account_unregister_apply");
        // Applying opens the protocol page, which must be agreed to. The flow then returns to the
        // description dialog, moves on to the confirm dialog and ends on the ending dialog's
        // continue button.
        click(awaitProtocolPage(activity), "bsgame_privacy_protocol");
        click(awaitDialog("CloseAccountDescDialogFragment"), "tv_bsgame_account_unregister_record_abandon");
        click(awaitDialog("CloseAccounConfirmDialogFragment"), "tv_bsgame_account_unregister_record_abandon");
        click(awaitDialog("CloseAccountEndingDialogFragment"), "bsgame_account_unregister_ending_continue");

        await(() -> told.contains("close ok"));
        Bundle closed = (Bundle) told.get(told.indexOf("close ok") + 1);
        // The close result carries a voucher number beginning with "V" and, in "data", a JSON
        // object with a positive close_time.
        assertTrue(closed.getString("voucher_no").startsWith("V"));
        assertTrue(new JSONObject(closed.getString("data")).getLong("close_time") > 0);
        // The close request is made with the user token issued at login.
        assertEquals("token-" + user.userID, server.calls("/api/client/account/close/apply").get(0).params.get("user_token"));
    }

    @Test
    public void aWaitingDialogRebuiltByTheSystemClosesOnContinue() throws Exception {
        // the system rebuilds a dialog through its empty constructor, without the login's user
        activity.getFragmentManager().beginTransaction()
                .add(new CloseAccountWaitingDialogFragment(), "CloseAccountWaitingDialogFragment").commit();
        // The waiting dialog here was created through its empty constructor with no logged-in
        // user, and its continue button must still close it.
        click(awaitDialog("CloseAccountWaitingDialogFragment"), "bsgame_account_unregister_waiting_continue");
        activity.getFragmentManager().executePendingTransactions();
        // Continuing removed the dialog from the fragment manager.
        assertNull(activity.getFragmentManager().findFragmentByTag("CloseAccountWaitingDialogFragment"));
    }
}

/*
 * Runs the account features reached after login in the session ShellRun starts: purchase history
 * and QR login. The engine pays the same order twice, once with the SDK's pay answer off and once
 * with it on, and the history queried afterwards must list only the paid order. A login code is
 * then rendered to a PNG, picked through the scanner's gallery button and confirmed in the
 * fragment that opens. The test server's recorded calls must show the issued ticket and the
 * logged-in token passed on to confirm.
 */
package com.bilibili.star.bili;

import static com.bilibili.star.bili.ShellRun.await;
import static com.bilibili.star.bili.ShellRun.awaitEngine;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import cn.uc.gamesdk.UCGameSdk;

import com.base.qrcodeimpl.zxing.CaptureActivity;
import com.base.qrcodeimpl.zxing.CaptureFragment;
import com.base.qrcodeimpl.zxing.util.CodeUtils;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.callback.OrderListCallbackListener;
import com.obratix.android.uo.imp.GameSdkProxy;
import com.obratix.android.uo.model.HistoryOrderModel;
import com.obratix.android.uo.utils.ResourceUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account's SDK calls after the engine's login, from the launcher through {@link ShellRun}:
 * the purchase history and the QR login. One session (the SDK keeps one instance a process).
 */
@RunWith(RobolectricTestRunner.class)
public class ShellAccountTest {
    private ShellRun run;

    @Before
    public void setUp() throws Exception {
        run = new ShellRun();
    }

    @After
    public void tearDown() throws Exception {
        // The SDK instance is shared across the process, so the pay answer is set back to false
        // before the session stops.
        UCGameSdk.defaultSdk().setPayAnswer(false);
        run.stop();
    }

    @Test
    public void paidOrderIsInTheHistory_scannedLoginCodeIsConfirmed() throws Exception {
        run.startLoggedIn();
        MainActivity main = run.main;
        UnityAgent engine = UnityAgent.getInstance();
        engine.notifyZone("42", "Alice", "1700000000", 7);

        // one order left unpaid, one paid: the history lists the paid one
        String order = new JSONObject().put("totalFee", "600").put("star", "60").put("orderId", "cp-1")
                .put("proName", "gems").put("proDesc", "60 gems").put("url", "").put("orderSign", "").toString();
        // The pay answer is still false here, so the first Pay_result carries sendCode 1.
        engine.pay(order);
        assertEquals(1, awaitEngine("Pay_result", 1).getInt("sendCode"));
        UCGameSdk.defaultSdk().setPayAnswer(true);
        engine.pay(order);
        // The second pay succeeds, and its sdkOrderId is the order the history must list.
        String paid = new JSONObject(awaitEngine("Pay_result", 2).getString("sendData")).getString("sdkOrderId");
        AtomicReference<List<HistoryOrderModel>> history = new AtomicReference<>();
        GameSdkProxy.sharedInstance().queryHistoryOrders(main, 30, 10, "", new OrderListCallbackListener() {
            @Override
            public void onSuccess(List<HistoryOrderModel> orders, boolean hasNext, String nextPageToken) {
                history.set(orders);
            }

            @Override
            public void onFailed(ObraTixError error) {
                // Turns an SDK error into an assertion error that carries its code and message.
                throw new AssertionError(error.getErrorCode() + " " + error.getErrorMessage());
            }
        });
        List<HistoryOrderModel> orders = await(history::get);
        assertEquals(1, orders.size());
        assertEquals(paid, orders.get(0).order_no);
        assertEquals("gems", orders.get(0).product_id);

        // a login code shown on another device, picked from the gallery in the SDK's scanner
        String ticket = run.server.issueLoginTicket();
        AtomicReference<Bundle> confirmed = new AtomicReference<>();
        GameSdkProxy.sharedInstance().scanLoginQRCode(new CallbackListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                confirmed.set(bundle);
            }

            @Override
            public void onFailed(ObraTixError error) {
                throw new AssertionError(error.getErrorCode() + " " + error.getErrorMessage());
            }
        });
        // The scan call starts the scanner through the application, and its intent is used to
        // build the activity by hand.
        Intent scan = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        CaptureFragment fragment = await(() -> (CaptureFragment) scanner.getFragmentManager().findFragmentByTag("qrcode"));
        // The gallery button starts a picker, whose intent is answered below.
        fragment.getView().findViewById(ResourceUtil.getId(scanner, "layout_qr_gallery_vert")).performClick();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The code holds a URL with the issued ticket, drawn at 400 pixels and saved as a lossless
        // PNG.
        CodeUtils.createQRCode("https://uosdk.example/qrcode?ticket=" + ticket
                + "&fromNative=biligameuo://portal/auth/login/qrcode", 400).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Opening the picked URI through the scanner's resolver yields the PNG bytes.
        shadowOf(scanner.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        // Answers the picker with RESULT_OK and the URI, as a gallery would.
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picked));
        // The confirmation fragment shows up in the main activity's fragment manager, not in the
        // scanner's.
        Fragment confirm = await(() -> main.getFragmentManager().findFragmentByTag("LoginQRCodeFragment"));
        confirm.getView().findViewById(ResourceUtil.getId(main, "btn_qrcode_agree")).performClick();
        // After the agree click, the listener's bundle must carry result "0".
        assertEquals("0", await(confirmed::get).getString("result"));
        // The token sent by the check call must be the same one confirm sends, together with the
        // issued ticket.
        String token = run.server.calls("/api/client/qrcode.login/check").get(0).params.get("user_token");
        assertEquals(ticket, run.server.calls("/api/client/qrcode.login/confirm").get(0).params.get("ticket"));
        assertEquals(token, run.server.calls("/api/client/qrcode.login/confirm").get(0).params.get("user_token"));
    }
}
